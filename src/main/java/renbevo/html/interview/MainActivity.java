/*
 * Shows the category list fetched through ApiClient and opens TabFragmentActivity for the tapped
 * category, passing its CategoryModel as a Serializable extra. The favourites icon reads the
 * stored favourites, lists their titles in a dialog, and adds a TabFragment over R.id.container
 * with the whole list and the picked position. categoryList is filled only by the server's answer,
 * and the list gets an adapter only then, so an item click can't come before it is set.
 */
package renbevo.html.interview;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import renbevo.html.interview.bean.CategoryModel;
import renbevo.html.interview.bean.FavSlokContainer;
import renbevo.html.interview.bean.SlokDBModel;
import renbevo.html.interview.rest.ApiClient;
import renbevo.html.interview.rest.ApiInterface;

/**
 * Lists the question categories from the server, and opens the stored favourites over the list.
 */
public class MainActivity extends AppCompatActivity {

    TextView tv_header;
    ListView list;
    /**
     * Null until getCategory's answer arrives; its order matches the adapter's rows, so a clicked
     * position indexes it directly.
     */
    List<CategoryModel> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tv_header = findViewById(R.id.tv_header);
        list = findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, TabFragmentActivity.class);
                // Position 1 gives the second category, for example id 2 named Forms in the tests.
                intent.putExtra("category", categoryList.get(position));
                startActivity(intent);
            }
        });

        ImageView img_fav = findViewById(R.id.img_fav);
        img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFavourites();
            }
        });
        // Started after the click listeners exist; the answer comes back later, on the main
        // thread.
        getCategory();
    }

    public void setHeader(String header) {
        tv_header.setText(header);
    }

    public void getCategory() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getCategory().enqueue(new Callback<List<CategoryModel>>() {
            @Override
            public void onResponse(Call<List<CategoryModel>> call, Response<List<CategoryModel>> response) {
                // Retrofit gives a null body for a non-2xx answer, and the list is then left as it
                // was.
                categoryList = response.body();
                if (categoryList != null) {
                    List<String> names = new ArrayList<>();
                    for (CategoryModel category : categoryList) {
                        names.add(category.getName());
                    }
                    list.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, names));
                }
            }

            @Override
            public void onFailure(Call<List<CategoryModel>> call, Throwable t) {
                // A connection error lands here, and the toast shows its message, which the tests
                // expect to name the host.
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Lists the stored favourites by title; the one picked opens the favourites pager at its page.
     */
    void showFavourites() {
        // Final because the dialog listener reads it; titles are built in the same order, so item
        // i is favList.get(i). An empty list gives a dialog with no items.
        final List<SlokDBModel> favList = util.getAllFav();
        String[] titles = new String[favList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = favList.get(i).getTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Favourites");
        builder.setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("favSlokContainer", new FavSlokContainer(favList));
                bundle.putInt("position", i);
                bundle.putString("title", "Favourites");
                // The current header goes along as oldtitle; the tests expect it back on the
                // header after Back.
                bundle.putString("oldtitle", tv_header.getText().toString());
                TabFragment tabFragment = new TabFragment();
                tabFragment.setArguments(bundle);
                // addToBackStack makes Back remove this fragment rather than finish the activity.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, tabFragment).addToBackStack(null).commit();
            }
        });
        builder.show();
    }
}
