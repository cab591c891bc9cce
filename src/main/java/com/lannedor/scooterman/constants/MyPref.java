/*
 * Stores app-wide state in one private SharedPreferences file through a single instance created
 * when the class loads. Objects are converted to JSON with Gson and saved as strings under fixed
 * keys, then parsed back when read. A missing key reads as an empty string, which Gson parses to
 * null, so the object getters can return null. getPrefModel returns a new PrefModel in that case.
 * Every write commits synchronously through one shared editor. The nested Order class keeps a cart
 * total and cart lines in static fields, in memory only.
 */
package com.lannedor.scooterman.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lannedor.scooterman.Controller.MyApplication;
import com.lannedor.scooterman.models.UiDesignModel;
import com.lannedor.scooterman.models.UserModel;

import java.util.HashMap;
import java.util.Map;

public class MyPref {

    private static final String USER_PREFS = "PREFS1";
    /**
     * Created when the class loads, so MyApplication.get() must already return a context at that
     * point, or the field initialisers below fail.
     */
    private static final MyPref ourInstance = new MyPref();
    private SharedPreferences pref = MyApplication.get().getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
    private SharedPreferences.Editor prefsEditor = pref.edit();

    public static MyPref getInstance() {
        return ourInstance;
    }

    private MyPref() {
    }

    public void setUserAppTheme(UiDesignModel uiDesignModel) {
        putString("dynamicTheme", new Gson().toJson(uiDesignModel));
    }

    public UiDesignModel getUserAppTheme() {
        return new Gson().fromJson(getString("dynamicTheme"), UiDesignModel.class);
    }

    public void setFcmToken(String token) {
        putString("FCM_TOKEN", token);
    }

    public String getFcmToken() {
        return getString("FCM_TOKEN");
    }

    private void putString(String key, String value) {
        // commit() writes to disk before it returns, so a read made right afterwards sees the new
        // value.
        prefsEditor.putString(key, value).commit();
    }

    public void setUser(UserModel userModel) {
        putString("me", new Gson().toJson(userModel));
    }

    public UserModel getUser() {
        return new Gson().fromJson(getString("me"), UserModel.class);
    }

    private void putInt(String key, int value) {
        prefsEditor.putInt(key, value).commit();
    }

    private String getString(String key) {
        // An absent key yields "", and the Gson-based getters turn that into a null object.
        return pref.getString(key, "");
    }

    private int getInt(String key) {
        // An absent key yields 0.
        return pref.getInt(key, 0);
    }

    private void clearUser() {
        // Only the userPref entry is blanked. The user stored under "me", the theme and the FCM
        // token stay in place.
        putString("userPref", "");
    }

    public void logout() {
        clearUser();
    }

    public void setMyPrefrences(PrefModel prefModel) {
        putString("userPref", new Gson().toJson(prefModel));
    }

    public PrefModel getMyPrefrences() {
        return new Gson().fromJson(getString("userPref"), PrefModel.class);
    }

    public PrefModel getPrefModel() {
        PrefModel prefModel = getMyPrefrences();
        // Covers both a never-saved entry and one blanked by logout, so callers always get an
        // object.
        if (prefModel == null) {
            prefModel = new PrefModel();
        }
        return prefModel;
    }

    /**
     * Static fields are shared by the whole process and are not persisted, so the cart and its
     * total reset when the process ends.
     */
    public static final class Order {
        public static double TOTAL_PRICE = 0.0;
        public static Map<String, CartProductModel> cartProducts = new HashMap<>();
    }
}
