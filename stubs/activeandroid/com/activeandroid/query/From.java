/* Stand-in for ActiveAndroid (see com.activeandroid.ActiveAndroid): a Select or Delete on one model's table. */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final String verb;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    From(Class<? extends Model> type, String verb) {
        this.type = type;
        this.verb = verb;
    }

    /**
     * Adds a condition whose ? marks take the given values; successive conditions are joined with AND.
     */
    public From where(String clause, Object... values) {
        where.append(where.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        for (Object value : values) {
            args.add(String.valueOf(value));
        }
        return this;
    }

    public boolean exists() {
        Cursor cursor = query();
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs a Delete and gives null, or a Select and gives its rows as models.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (verb.equals("DELETE")) {
            ActiveAndroid.getDatabase().execSQL(sql(), args.toArray());
            return null;
        }
        List<T> models = new ArrayList<>();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                T model = (T) type.newInstance();
                for (Field field : Model.columns(type)) {
                    // Every column is read with getString, so only String fields load, and the
                    // model gets no Id; ActiveAndroid converts by field type and sets the Id.
                    field.set(model, cursor.getString(cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name())));
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return models;
    }

    private Cursor query() {
        return ActiveAndroid.getDatabase().rawQuery(sql(), args.toArray(new String[0]));
    }

    private String sql() {
        return verb + " FROM " + Model.table(type) + where;
    }
}
