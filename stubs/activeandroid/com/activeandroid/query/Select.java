/* Stand-in for ActiveAndroid (see com.activeandroid.ActiveAndroid): starts a query for rows. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> type) {
        return new From(type, "SELECT *");
    }
}
