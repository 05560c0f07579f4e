/*
 * Singleton over one private SharedPreferences file. It stores strings and booleans and keeps
 * objects as fastjson text under a key. Every call looks the file up again through AppContext, so
 * the application context must be set there before any use.
 */
package com.ng.foundation.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储，对象以 JSON 保存
 */
public class SharedPreferenceHelper {

    private static final SharedPreferenceHelper instance = new SharedPreferenceHelper();

    public static SharedPreferenceHelper getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return AppContext.getApplicationContext().getSharedPreferences("ng_foundation", Context.MODE_PRIVATE);
    }

    public void saveKey(String key, String value) {
        // commit writes synchronously, blocking the calling thread until the write finishes; the
        // same holds for the boolean save and for removal.
        preferences().edit().putString(key, value).commit();
    }

    public String loadKey(String key) {
        // A missing key returns null.
        return preferences().getString(key, null);
    }

    public void saveBooleanKey(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void removeKey(String key) {
        preferences().edit().remove(key).commit();
    }

    public void saveObject(String key, Object obj) {
        saveKey(key, FastJsonUtil.toJson(obj));
    }

    /**
     * A missing key passes null from loadKey straight into the parser.
     */
    public <T> T loadObj(String key, Class<T> clazz) {
        return FastJsonUtil.toObject(loadKey(key), clazz);
    }
}
