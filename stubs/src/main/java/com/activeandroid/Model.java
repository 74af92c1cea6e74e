// Stand-in for the ActiveAndroid library (not served by any registry): a small replacement over
// android.database.sqlite with only the members this app calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.util.SQLiteUtils;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

/**
 * A row of the table named by the subclass's @Table. The id is null until the row is first
 * saved or while it is not loaded from the database.
 */
public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row when it has no id yet, else updates the row with its id.
     */
    public final void save() {
        TableInfo info = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : info.getColumns().entrySet()) {
                Object value = SQLiteUtils.toSql(column.getValue().get(this));
                if (value instanceof Number) {
                    values.put(column.getKey(), ((Number) value).longValue());
                } else {
                    values.put(column.getKey(), value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = Cache.openDatabase().insertOrThrow(info.getTableName(), null, values);
        } else {
            Cache.openDatabase().update(info.getTableName(), values, info.getIdName() + "=?", new String[]{mId.toString()});
        }
    }

    public final void delete() {
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(info.getTableName(), info.getIdName() + "=?", new String[]{String.valueOf(mId)});
    }

    /**
     * Fills the id and the column fields from the cursor's current row. Columns missing from the
     * row leave their field as it is; NULL leaves a primitive field as it is.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = Cache.getTableInfo(getClass());
        int idIndex = cursor.getColumnIndex(info.getIdName());
        if (idIndex >= 0) {
            mId = cursor.getLong(idIndex);
        }
        try {
            for (Map.Entry<String, Field> column : info.getColumns().entrySet()) {
                int i = cursor.getColumnIndex(column.getKey());
                if (i < 0) {
                    continue;
                }
                Field field = column.getValue();
                Class<?> type = field.getType();
                Object value = null;
                if (!cursor.isNull(i)) {
                    if (type == boolean.class || type == Boolean.class) {
                        value = cursor.getInt(i) != 0;
                    } else if (type == int.class || type == Integer.class) {
                        value = cursor.getInt(i);
                    } else if (type == long.class || type == Long.class) {
                        value = cursor.getLong(i);
                    } else if (type == Date.class) {
                        value = new Date(cursor.getLong(i));
                    } else if (type.isEnum()) {
                        value = Enum.valueOf((Class) type, cursor.getString(i));
                    } else {
                        value = cursor.getString(i);
                    }
                }
                if (value != null || !type.isPrimitive()) {
                    field.set(this, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
