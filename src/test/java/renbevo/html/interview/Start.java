/*
 * Starts a QuestionServer on a free port, points ApiClient at it, launches MainActivity through
 * AppTest.startMain, which waits for the category answer, and prints the header and each listed
 * category indented by two spaces.
 */
package renbevo.html.interview;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import questions.QuestionServer;
import renbevo.html.interview.rest.ApiClient;

/**
 * Starts the app under Robolectric: the questions server's stand-in, then the launcher MainActivity;
 * prints its header and the categories it lists.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        QuestionServer server = new QuestionServer(0);
        ApiClient.BASE_URL = server.url();
        MainActivity main = AppTest.startMain();
        System.out.println(((TextView) main.findViewById(R.id.tv_header)).getText());
        ListAdapter categories = ((ListView) main.findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < categories.getCount(); i++) {
            // getItem gives each row's category name, since the adapter holds the names.
            System.out.println("  " + categories.getItem(i));
        }
        server.stop();
    }
}
