package com.fenvemex.distributor;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The signed-in distributor and the offline order cart, in the preferences file
 * "simplifiedcodingsharedpref".
 */
public class SharedPrefManager {
    private static final String SHARED_PREF_NAME = "simplifiedcodingsharedpref";
    private static final String KEY_ID = "keyid";
    private static final String KEY_OFFPROD = "offprod";

    private final SharedPreferences sharedPreferences;

    private SharedPrefManager(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    public User getUser() {
        return new User(sharedPreferences.getInt(KEY_ID, -1));
    }

    /** The stored cart, or null when none is stored. */
    public ArrayList<OfflineProducts> getoffprod() {
        String json = sharedPreferences.getString(KEY_OFFPROD, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<OfflineProducts>>(){}.getType());
    }

    /** Stores the list as the whole cart. */
    public void saveofflineorder(ArrayList<OfflineProducts> products) {
        sharedPreferences.edit().putString(KEY_OFFPROD, new Gson().toJson(products)).apply();
    }
}
