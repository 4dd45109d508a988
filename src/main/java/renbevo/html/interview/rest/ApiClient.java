/*
 * Builds the Retrofit instance that turns ApiInterface calls into HTTP requests against BASE_URL,
 * with JSON mapped by Gson and callbacks handed to the main thread.
 */
package renbevo.html.interview.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The questions server; ApiInterface's paths resolve against it.
     */
    public static String BASE_URL = "http://localhost/";

    /**
     * Callbacks run on the main thread, where the screens update their views.
     */
    public static Retrofit getClient() {
        // Built anew on each call, so a BASE_URL changed by a test applies to the next request;
        // Retrofit requires the base URL to end with a slash.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable runnable) {
                        // Under Robolectric these posted callbacks run only when the main looper
                        // is idled.
                        handler.post(runnable);
                    }
                })
                .build();
    }
}
