/*
 * Static helpers that read or write one string or int field in a named private SharedPreferences
 * store. Each setter clears the whole store first, so a store keeps only the last field written.
 * commit makes the write synchronous.
 */
package com.example.tevhid02.tevhidmeali.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    public static String getString(Context context, String PREFERANCES_DB, String PREFERANCE_FIELD){
        SharedPreferences settings = context.getSharedPreferences(PREFERANCES_DB, Context.MODE_PRIVATE);
        // Returns the fallback given here when the field has never been written.
        return settings.getString(PREFERANCE_FIELD, "");
    }

    public static void setString(Context context, String PREFERANCES_DB, String PREFERANCE_FIELD, String value){
        SharedPreferences preferences = context.getSharedPreferences(PREFERANCES_DB,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Wipes every other key in this store before the put, so two fields that share one store
        // name overwrite each other.
        editor.clear();
        editor.putString(PREFERANCE_FIELD,value);
        editor.commit();
    }

    public static Integer getInt(Context context, String PREFERANCES_DB, String PREFERANCE_FIELD){
        SharedPreferences settings = context.getSharedPreferences(PREFERANCES_DB, Context.MODE_PRIVATE);
        // A missing field reads as 0, which SettingsChanger treats as the light palette. If the
        // field was stored as another type, getInt throws ClassCastException.
        return settings.getInt(PREFERANCE_FIELD, 0);
    }

    /**
     * A null value throws NullPointerException when it is unboxed for putInt.
     */
    public static void setInt(Context context, String PREFERANCES_DB, String PREFERANCE_FIELD, Integer value){
        SharedPreferences preferences = context.getSharedPreferences(PREFERANCES_DB,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.putInt(PREFERANCE_FIELD,value);
        editor.commit();
    }

}
