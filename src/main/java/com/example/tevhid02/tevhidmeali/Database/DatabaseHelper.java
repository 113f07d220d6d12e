/*
 * Opens the mealdb.sqlite database through SQLiteAssetHelper at version 1 and keeps one readable
 * handle, myDataBase, which callers query directly after constructing a helper.
 */
package com.example.tevhid02.tevhidmeali.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "mealdb.sqlite";
    private static final int DATABASE_VERSION = 1;
    private Context mycontext;
    public SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        myDataBase = this.getReadableDatabase();
    }



}
