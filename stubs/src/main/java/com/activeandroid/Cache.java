// Stand-in for the ActiveAndroid library (not served by any registry): a small replacement over
// android.database.sqlite with only the members this app calls.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the one database open now and the table of each model class.
 */
public final class Cache {
    private static final Map<Class<?>, TableInfo> tableInfos = new HashMap<>();
    private static SQLiteDatabase database;

    private Cache() {
    }

    /**
     * Closes the database open before, opens (or creates) the named one and creates the missing
     * tables of the given model classes. Classes naming the same table add their columns together.
     */
    public static synchronized void initialize(Context context, String databaseName, List<Class<? extends Model>> models) {
        if (database != null) {
            database.close();
        }
        database = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
        Map<String, Map<String, String>> tables = new LinkedHashMap<>();
        for (Class<? extends Model> model : models) {
            TableInfo info = getTableInfo(model);
            Map<String, String> columns = tables.get(info.getTableName());
            if (columns == null) {
                columns = new LinkedHashMap<>();
                columns.put(info.getIdName(), "INTEGER PRIMARY KEY AUTOINCREMENT");
                tables.put(info.getTableName(), columns);
            }
            for (Map.Entry<String, Field> column : info.getColumns().entrySet()) {
                Class<?> type = column.getValue().getType();
                columns.put(column.getKey(), type == String.class || type.isEnum() ? "TEXT" : "INTEGER");
            }
        }
        for (Map.Entry<String, Map<String, String>> table : tables.entrySet()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.getKey()).append("\" (");
            for (Map.Entry<String, String> column : table.getValue().entrySet()) {
                sql.append('"').append(column.getKey()).append("\" ").append(column.getValue()).append(", ");
            }
            database.execSQL(sql.substring(0, sql.length() - 2) + ")");
        }
    }

    public static synchronized SQLiteDatabase openDatabase() {
        return database;
    }

    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = tableInfos.get(type);
        if (info == null) {
            info = new TableInfo(type);
            tableInfos.put(type, info);
        }
        return info;
    }
}
