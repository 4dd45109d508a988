/*
 * Stand-in for the ActiveAndroid library, which no registry serves: a small working replacement with only
 * what the app calls, backed by android.database.sqlite. Tables are created when first used.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

    private static SQLiteDatabase database;

    /**
     * Opens the app's database.
     */
    public static void initialize(Context context) {
        database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
    }

    /**
     * The database that initialize opened.
     */
    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
