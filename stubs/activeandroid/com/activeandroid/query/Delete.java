/* Stand-in for ActiveAndroid (see com.activeandroid.ActiveAndroid): starts a deletion of rows. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> type) {
        return new From(type, "DELETE");
    }
}
