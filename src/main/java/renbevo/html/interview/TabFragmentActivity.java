/*
 * Loads the questions of one category from a REST call and shows each as a tab page. From that
 * page the user can mark or unmark the current question as a favourite and share its text. The
 * category comes from the "category" intent extra. The network callback fills slokList and the
 * adapter, and onPageSelected keeps currentPage in step with the visible page. The favourite and
 * share buttons act on slokList.get(currentPage). The filled and unfilled heart icons are kept
 * exclusive: one shows when the current question is saved in the local database, the other when it
 * is not.
 */
package renbevo.html.interview;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import renbevo.html.interview.bean.CategoryModel;
import renbevo.html.interview.bean.RequestSlokModel;
import renbevo.html.interview.bean.SlokDBModel;
import renbevo.html.interview.bean.SlokModel;
import renbevo.html.interview.rest.ApiClient;
import renbevo.html.interview.rest.ApiInterface;

public class TabFragmentActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    CategoryModel category;
    ImageView img_fill,img_unfill;
    /**
     * Stays null until the network response arrives, so every click handler checks it before
     * indexing.
     */
    List<SlokModel> slokList;
    /**
     * Index of the visible page. It starts at 0 and is updated only by onPageSelected.
     */
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Pages exist only after onResponse has set both slokList and the adapter, so
                // slokList is filled whenever this runs.
                currentPage = position;
                // A saved row counts only if both the question id and the category id match.
                if(util.isSlokExist(slokList.get(position).getId(),slokList.get(position).getCatid())){
                    img_fill.setVisibility(View.VISIBLE);
                    img_unfill.setVisibility(View.GONE);
                }
                else
                {
                    img_unfill.setVisibility(View.VISIBLE);
                    img_fill.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TextView tv_title = findViewById(R.id.tv_title);
        // setupWithViewPager runs after layout. The tabs are built from whatever adapter the pager
        // holds; onResponse installs the adapter later.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

         // getExtras() must be non-null. With no category, no request is made and the title stays
         // unset.
         category = (CategoryModel) getIntent().getExtras().getSerializable("category");
        if(category != null){
            // The request is asynchronous, and Retrofit delivers its callback on the main thread
            // after onCreate returns. So img_fill and img_unfill, found below, are already
            // assigned when onResponse uses them.
            getTabData(category.getId());
            tv_title.setText(category.getName());
        }


        img_unfill = findViewById(R.id.img_unfill);
        // Both icons start hidden, so neither can be tapped before any question has loaded.
        img_unfill.setVisibility(View.GONE);
        img_fill = findViewById(R.id.img_fill);
        img_fill.setVisibility(View.GONE);

        img_unfill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slokList != null && slokList.size() > 0) {

                    // Copies the current question into a new database row, with the server id
                    // stored as p_id. The icon swap then hides this button and shows the filled
                    // one.
                    SlokDBModel slokDBModel = new SlokDBModel();
                    SlokModel slokModel = slokList.get(currentPage);
                    slokDBModel.setP_id(slokModel.getId());
                    slokDBModel.setCat_name(slokModel.getCat_name());
                    slokDBModel.setCatid(slokModel.getCatid());
                    slokDBModel.setTitle(slokModel.getTitle());
                    slokDBModel.setContent(slokModel.getContent());
                    slokDBModel.save();
                    img_unfill.setVisibility(View.GONE);
                    img_fill.setVisibility(View.VISIBLE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(TabFragmentActivity.this);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage("Question Added to your favourite list!");
                    // The dialog is only a notice; its button closes it and does nothing else.
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.show();
                }
        }
        });
        img_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (slokList != null && slokList.size() > 0) {
                        // Removes every saved row with this id, whatever its category, then shows
                        // the unfilled icon.
                        util.deleteSlok(slokList.get(currentPage).getId());
                        img_unfill.setVisibility(View.VISIBLE);
                        img_fill.setVisibility(View.GONE);
                    }
            }
        });

        ImageView img_share = findViewById(R.id.img_share);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (slokList != null && slokList.size() > 0)
                {
                    SlokModel slokModel = slokList.get(currentPage);
                    // Title and content are converted from HTML to plain text. API 24 and up use
                    // the FROM_HTML_MODE_LEGACY overload, and older versions use the one-argument
                    // form.
                    String s = ""; String t = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                      s=  Html.fromHtml(slokModel.getContent(), Html.FROM_HTML_MODE_LEGACY).toString();
                      t=  Html.fromHtml(slokModel.getTitle(), Html.FROM_HTML_MODE_LEGACY).toString();

                    }
                    else
                    {
                       s =  Html.fromHtml(slokModel.getContent()).toString();
                       t = Html.fromHtml(slokModel.getTitle()).toString();
                    }


                    Intent sendIntent = new Intent();
                    // The send intent is limited to one fixed package instead of showing a
                    // chooser.
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Message layout: "Question: ", the title, a blank line, "Answer: ", the
                    // content, then a footer with the app name and a store address built from
                    // getPackageName().
                    sendIntent.putExtra(Intent.EXTRA_TEXT,"Question: "+t+"\n\nAnswer: "+s+"\n\nShared via "+getString(R.string.app_name)+" Android App https://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            }
        });
    }



    /**
     * Fetches the questions of category catid, fills the pager and sets the favourite icons for the
     * first page. The progress dialog closes on both success and failure.
     */
    public void getTabData(int catid) {
        try {
            // The dialog is shown before the call is queued. Both onResponse and onFailure dismiss
            // it, so it closes whatever the outcome.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            RequestSlokModel request = new RequestSlokModel();
           request.setCat(catid);
            // A service is built from the shared client, and the request body carries only the
            // category id.
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<List<SlokModel>> call = apiService.getSloks(request);
            call.enqueue(new Callback<List<SlokModel>>() {
                @Override
                public void onResponse(Call<List<SlokModel>> call, Response<List<SlokModel>> response)
                {
                    // body() is null for an unsuccessful response, so that case loads nothing but
                    // still closes the dialog.
                    slokList = response.body();
                    if (slokList != null && slokList.size() > 0) {
                        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(),slokList));
                        // Setting an adapter does not fire onPageSelected for page 0, so the icons
                        // for the first question are set here.
                        if(util.isSlokExist(slokList.get(0).getId(),slokList.get(0).getCatid()))
                        {
                            img_fill.setVisibility(View.VISIBLE);
                            img_unfill.setVisibility(View.GONE);
                        }
                        else
                        {
                            img_unfill.setVisibility(View.VISIBLE);
                            img_fill.setVisibility(View.GONE);
                        }
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<List<SlokModel>> call, Throwable t) {
                    if (TabFragmentActivity.this != null) {
                        Toast.makeText(TabFragmentActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyAdapter extends FragmentPagerAdapter {
        List<SlokModel> slokModels;
        public MyAdapter(FragmentManager fm, List<SlokModel> slokModels) {
            super(fm);
            this.slokModels = slokModels;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Passes the list's own SlokModel as the page argument, with no copy made here.
            bundle.putSerializable("slokModel", slokModels.get(position));
            TabItemFragment itemFragment = new TabItemFragment();
            itemFragment.setArguments(bundle);
            return itemFragment;
        }

        @Override
        public int getCount() {
            return slokModels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return  slokModels.get(position).getTitle();
        }
    }
}
