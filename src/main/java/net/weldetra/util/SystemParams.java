/*
 * Keeps a SharedPreferences file named system_data behind a lazily created singleton. The
 * preferences object and one shared editor are held in static fields. Every put goes through that
 * editor and commits synchronously.
 */
package net.weldetra.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemParams {

    private static final String SYSTEM_PARAMS_KEY = "system_data";
    private static SystemParams instance;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    //用户是否同意过用户协议
    public static final String SYSTEM_AGREE_USER_PROTOCOL = "system_agree_user_protocol";

    private Context mContext;
    public static final String WAKEUPER_SETTING_KEY = "wakeuper"; // 是否打开唤醒


    private SystemParams(Context context){
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences(SYSTEM_PARAMS_KEY, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static SystemParams getInstance(Context context){
        if(instance == null){
            // Only the first context passed is used; later calls return the existing instance and
            // ignore their argument.
            instance = new SystemParams(context);
        }
        return instance;
    }

    public int getInt(String key){
        // Missing keys read as -1, so a stored -1 cannot be told apart from no value without
        // contains; longs behave the same, strings default to null and booleans to false.
        return sharedPreferences.getInt(key , -1);
    }

    public void putInt(String key , int value){
        editor.putInt(key, value);
        editor.commit();
    }

    public long getLong(String key){
        return sharedPreferences.getLong(key , -1);
    }

    public void putLong(String key , long value){
        editor.putLong(key, value);
        editor.commit();
    }

    public String getString(String key){
        return sharedPreferences.getString(key , null);
    }

    public void putString(String key , String value){
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key,value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean contains(String key){
        return sharedPreferences.contains(key);
    }
}
