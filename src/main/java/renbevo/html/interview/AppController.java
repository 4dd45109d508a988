/*
 * Initializes ActiveAndroid once when the application process starts, so later model queries and
 * saves in any screen can reach the database.
 */
package renbevo.html.interview;

import android.app.Application;

import com.activeandroid.ActiveAndroid;

public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
