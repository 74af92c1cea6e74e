// Stand-in for the ActiveAndroid library (not served by any registry): a small replacement over
// android.database.sqlite with only the members this app calls.
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SQLiteUtils {
    private SQLiteUtils() {
    }

    /**
     * Each row of the query as an instance of type, whatever subclass saved it.
     */
    public static <T extends Model> List<T> rawQuery(Class<T> type, String sql, String[] selectionArgs) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = Cache.openDatabase().rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * The first column of the first row, or 0 when there is no row or it is NULL.
     */
    public static int intQuery(String sql, String[] selectionArgs) {
        Cursor cursor = Cache.openDatabase().rawQuery(sql, selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static void execSql(String sql, Object... bindArgs) {
        Object[] args = new Object[bindArgs.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = toSql(bindArgs[i]);
        }
        Cache.openDatabase().execSQL(sql, args);
    }

    /**
     * A value as it is stored: booleans as 1/0, enums by name, dates in milliseconds.
     */
    public static Object toSql(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    public static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(toSql(args.get(i)));
        }
        return strings;
    }
}
