/*
 * Stores and reads string values in the private SharedPreferences file named cache.
 */
package net.weldetra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存数据工具类
 */

public class CacheUtils {
    /**
     * 以String形式获取缓存数据
     *
     * @param key 缓存名称
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("cache",
                Context.MODE_PRIVATE);
        // A key that was never saved reads back as an empty string, not null.
        return sp.getString(key, "");
    }

    /**
     * 缓存字符串
     *
     * @param key 缓存名称
     * @param value 缓存数据
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("cache",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit().putString(key, value);
        // apply queues an asynchronous write, and commit then writes synchronously on the calling
        // thread; commit's success result is discarded.
        editor.apply();
        editor.commit();

    }
}
