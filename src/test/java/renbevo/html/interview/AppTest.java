/*
 * Drives the app under Robolectric against a local QuestionServer: each test points
 * ApiClient.BASE_URL at a fresh server, starts MainActivity or TabFragmentActivity, and uses await
 * until the network callbacks posted to the main looper have run. save seeds favourites straight
 * through the model, and the assertions then check views, started Intents, dialogs and the stored
 * rows. The expected titles, ids and counts come from the server's question data.
 */
package renbevo.html.interview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import questions.QuestionServer;
import renbevo.html.interview.bean.CategoryModel;
import renbevo.html.interview.bean.FavSlokContainer;
import renbevo.html.interview.bean.SlokDBModel;
import renbevo.html.interview.rest.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    QuestionServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() then reports.
        server = new QuestionServer(0);
        // Reset before every test, so the unreachable URL set in one test never carries into the
        // next.
        ApiClient.BASE_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, with short sleeps, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; each round idles the main looper so
        // Retrofit's posted callbacks run, and the assert after the loop fails the test on
        // timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static MainActivity startMain() throws InterruptedException {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter is set only once the category answer is handled, so this waits for the
        // network round trip.
        await(() -> ((ListView) main.findViewById(R.id.list)).getAdapter() != null);
        return main;
    }

    static TabFragmentActivity open(String categoryJson) throws InterruptedException {
        // Gson's fromJson parses leniently, so this loose JSON with unquoted keys and single
        // quotes is accepted.
        Intent intent = new Intent().putExtra("category", new Gson().fromJson(categoryJson, CategoryModel.class));
        final TabFragmentActivity activity = Robolectric.buildActivity(TabFragmentActivity.class, intent).setup().get();
        // Requires the activity to show a dialog while loading, since getLatestDialog is null
        // otherwise; its closing means the questions answer, or its failure, was handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // One more idle runs anything posted while the answer was handled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void save(String p_id, String catid, String title) {
        SlokDBModel row = new SlokDBModel();
        row.setP_id(p_id);
        row.setCatid(catid);
        row.setTitle(title);
        row.save();
    }

    /** Checks which favourite icon shows: the filled one exactly when the page's question is stored. */
    static void assertFilled(TabFragmentActivity activity, boolean filled) {
        assertEquals(filled ? View.VISIBLE : View.GONE, activity.findViewById(R.id.img_fill).getVisibility());
        assertEquals(filled ? View.GONE : View.VISIBLE, activity.findViewById(R.id.img_unfill).getVisibility());
    }

    @Test
    public void startShowsAppNameOverTheAppDatabase() throws Exception {
        MainActivity main = startMain();
        assertTrue(main.getApplication() instanceof AppController);
        assertEquals("HTML Interview Questions", ((TextView) main.findViewById(R.id.tv_header)).getText().toString());
        assertTrue(util.getAllFav().isEmpty());
    }

    @Test
    public void categoriesAreListedAndTapOpensOne() throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.list);
        // Three categories; row 1 reads Forms, and clicking it must send the CategoryModel at the
        // same index, id 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Forms", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TabFragmentActivity.class.getName(), intent.getComponent().getClassName());
        CategoryModel category = (CategoryModel) intent.getSerializableExtra("category");
        assertEquals(2, category.getId());
        assertEquals("Forms", category.getName());
    }

    @Test
    public void categoryPagesThroughItsQuestionsAndNavigationCloses() throws Exception {
        TabFragmentActivity activity = open("{id: 2, name: 'Forms'}");
        assertEquals("Forms", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // Tab titles keep the raw markup, so the <i> tags appear as text.
        assertEquals("What is a <i>placeholder</i>?", tabs.getTabAt(1).getText().toString());
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("What does <form> do?", ((TextView) page.findViewById(R.id.tv_detail)).getText().toString());
        WebView web = page.findViewById(R.id.tv_translation);
        // The answer reaches the WebView as HTML data unchanged, with entities like &amp; left for
        // the WebView to render.
        assertEquals("It sends its <b>fields</b> &amp; values, e.g. #id, to a server.",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertFalse(web.getSettings().getJavaScriptEnabled());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child; clicking it must finish the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrFailedAnswerLeavesPagerEmptyAndClosesDialog() throws Exception {
        // Category 9 has no questions, so the empty answer leaves the pager without an adapter and
        // hides both favourite icons.
        TabFragmentActivity activity = open("{id: 9, name: 'None'}");
        assertNull(((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.img_fill).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_unfill).getVisibility());
        // Port 1 refuses the connection, so onFailure runs; open still waits for the dialog, so a
        // failure must close it too, and the toast carries the error message with the host.
        ApiClient.BASE_URL = "http://127.0.0.1:1/";
        open("{id: 2, name: 'Forms'}");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    @Test
    public void markingSavesTheQuestionAndShowsFilledIcon() throws Exception {
        TabFragmentActivity activity = open("{id: 2, name: 'Forms'}");
        // The first page is question 21 of category 2; tapping the empty icon stores it with its
        // category name and swaps in the filled icon.
        activity.findViewById(R.id.img_unfill).performClick();
        List<SlokDBModel> favs = util.getAllFav();
        assertEquals(1, favs.size());
        assertEquals("21", favs.get(0).getP_id());
        assertEquals("2", favs.get(0).getCatid());
        assertEquals("Forms", favs.get(0).getCat_name());
        assertFilled(activity, true);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Question Added to your favourite list!", message.getText().toString());
    }

    @Test
    public void unmarkingDeletesThatIdInEveryCategory() throws Exception {
        // Two rows share p_id 21 in different categories; the third has another id.
        save("21", "2", "stored");
        save("21", "3", "same id, other category");
        save("22", "2", "other id");
        TabFragmentActivity activity = open("{id: 2, name: 'Forms'}");
        assertFilled(activity, true);
        activity.findViewById(R.id.img_fill).performClick();
        // Unmarking deletes by p_id alone, so both rows with 21 go and only the row with 22
        // remains.
        assertFilled(activity, false);
        List<SlokDBModel> rest = util.getAllFav();
        assertEquals(1, rest.size());
        assertEquals("other id", rest.get(0).getTitle());
    }

    @Test
    public void favouriteIconFollowsThePage() throws Exception {
        // For the first page only 21 in category 3 is stored, and it doesn't count: the filled
        // icon needs p_id and catid both to match, unlike the delete above.
        save("22", "2", "stored");
        save("21", "3", "same id, other category");
        TabFragmentActivity activity = open("{id: 2, name: 'Forms'}");
        assertFilled(activity, false);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Switching pages must recheck the store: page 1 is question 22 of category 2, which is
        // stored.
        pager.setCurrentItem(1);
        assertFilled(activity, true);
        pager.setCurrentItem(0);
        assertFilled(activity, false);
    }

    @Test
    public void shareSendsPlainTextToWhatsapp() throws Exception {
        TabFragmentActivity activity = open("{id: 2, name: 'Forms'}");
        activity.findViewById(R.id.img_share).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The question keeps its markup while the answer is stripped to text: <b>fields</b> &amp;
        // becomes fields &.
        assertEquals("Question: What does <form> do?\n\nAnswer: It sends its fields & values, e.g. #id, to a server.\n\n"
                + "Shared via HTML Interview Questions Android App "
                + "https://play.google.com/store/apps/details?id=renbevo.html.interview",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesOpenAtThePickedPageAndBackRestoresHeader() throws Exception {
        save("11", "1", "First");
        save("22", "2", "Second");
        MainActivity main = startMain();
        main.findViewById(R.id.img_fav).performClick();
        // Item 1 of the dialog, Second, must open the pager at position 1 over all favourites,
        // with tabs numbered from 1 and the header switched to Favourites.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("1 - First", tabs.getTabAt(0).getText().toString());
        assertEquals("2 - Second", tabs.getTabAt(1).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        TextView header = main.findViewById(R.id.tv_header);
        assertEquals("Favourites", header.getText().toString());
        // Back pops the fragment from the back stack, and the header must return to the text saved
        // as oldtitle.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HTML Interview Questions", header.getText().toString());
    }

    @Test
    public void emptyFavouritesOpenAnEmptyPager() throws Exception {
        MainActivity main = startMain();
        Bundle args = new Bundle();
        // Only the list is passed, without position or title, so the fragment has to cope with
        // those keys missing.
        args.putSerializable("favSlokContainer", new FavSlokContainer(util.getAllFav()));
        TabFragment fragment = new TabFragment();
        fragment.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
    }
}
