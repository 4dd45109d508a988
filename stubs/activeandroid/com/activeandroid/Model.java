/* Stand-in for ActiveAndroid (see com.activeandroid.ActiveAndroid): a row of its class's @Table. */
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    /**
     * Creates the table of the given model class if it is not there yet, and gives its name.
     */
    public static String table(Class<?> type) {
        String name = type.getAnnotation(Table.class).name();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            // Every column is TEXT here; ActiveAndroid picks column types from the field types.
            sql.append(", ").append(field.getAnnotation(Column.class).name()).append(" TEXT");
        }
        ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
        return name;
    }

    /**
     * The @Column fields of the given model class, made accessible.
     */
    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Inserts this model's column values as a new row.
     */
    public final void save() {
        String table = table(getClass());
        List<Field> fields = columns(getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] values = new Object[fields.size()];
        try {
            for (int i = 0; i < values.length; i++) {
                names.append(i == 0 ? "" : ", ").append(fields.get(i).getAnnotation(Column.class).name());
                marks.append(i == 0 ? "?" : ", ?");
                values[i] = fields.get(i).get(this);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Always a fresh INSERT, with no Id kept or returned, so saving one object twice gives two
        // rows; ActiveAndroid updates the saved row and returns its Id.
        ActiveAndroid.getDatabase().execSQL("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", values);
    }
}
