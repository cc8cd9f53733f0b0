/*
 * Opens a database named by the database_name string and versioned by the database_version integer
 * resource, building its tables by running each statement of the create_app_tables string array in
 * order.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class DatabaseHelper extends SQLiteOpenHelper{
    public Resources resources;
    public static String APP_DIR;
    public static String dirName;
    static {
        // Computed once at class initialization: APP_DIR plus a slash only when storage reports
        // "mounted" and APP_DIR is non-null at that point, otherwise empty; it prefixes every
        // database name.
        dirName = "mounted".equals(Environment.getExternalStorageState()) && APP_DIR != null ? APP_DIR + "/" : "";
    }


    public DatabaseHelper(Context context) {
        this(context, context.getString(R.string.database_name), context.getResources().getInteger(R.integer.database_version));
    }

    public DatabaseHelper(Context context, String name, int version) {
        super(context, dirName + name, null, version);
        this.resources = context.getResources();
    }

    private void createTables(SQLiteDatabase db) {
        for (String query : resources.getStringArray(R.array.create_app_tables)) {
            db.execSQL(query);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db , int oldVersion, int newVersion){
        // Reruns the same create statements as onCreate; nothing is dropped first.
        createTables(db);
    }
}
