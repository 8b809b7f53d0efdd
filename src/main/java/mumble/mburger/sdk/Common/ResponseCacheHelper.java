/*
 * Caches API responses in a local SQLite table keyed by request name, with each row stamped with
 * its write time in milliseconds. put inserts or updates a row after checking contains, and get
 * returns the stored value only while it is within CacheSettings.cacheDuration; a stale row is
 * deleted through remove and get returns null.
 */
package mumble.mburger.sdk.Common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mumble.mburger.sdk.Common.constants.CacheSettings;

public class ResponseCacheHelper extends SQLiteOpenHelper {
    private static final String DB_NAME="cache.sqlite";
    private static final int DB_VERSION=1;

    private static final String KEY = "api";
    private static final String VALUE = "response";
    private static final String TIME = "time";
    private static final String TABLE = "requests";

    public ResponseCacheHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // api is the primary key, so each request name has at most one row; time is declared TEXT
        // but holds the millisecond stamp from buildValues, which is read back with getLong.
        db.execSQL("CREATE TABLE "+TABLE+" ( "+KEY+" TEXT PRIMARY KEY, "+VALUE+" TEXT, "+TIME+" TEXT"+")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE);
    }

    public void put(String api, String value) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = buildValues(api, value);

        // Inserting a key that already exists would break the primary-key rule, so an existing row
        // is updated instead, which refreshes both its value and its timestamp.
        if(!contains(api))
            db.insert(TABLE, null, cv);
        else
            db.update(TABLE, cv, KEY + " = ?", new String[]{api});
        db.close();

    }
    public String get(String api) {
        String query="SELECT * FROM "+TABLE+" WHERE "+KEY+" = ?";
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery(query,new String[]{api});
        String value = null;
        if (c.moveToFirst()) {
            do {
                // Column 1 is response and column 2 is time, following the column order in the
                // CREATE TABLE statement.
                value=c.getString(1);
                // Expired entries are deleted and reported as missing
                if(!ResponseCacheHelper.isFresh(c.getLong(2)))
                {
                    remove(api);
                    value = null;
                }
            }
            while (c.moveToNext());
        }
        c.close();

        db.close();
        return value;
    }

    private int remove(String api) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(TABLE, KEY + " = ?", new String[]{api});
    }
    private ContentValues buildValues(String api, String value) {
        ContentValues cv = new ContentValues();
        cv.put(KEY, api);
        cv.put(VALUE, value);
        cv.put(TIME, System.currentTimeMillis());
        return cv;
    }

    public boolean contains(String api) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("Select * from " + TABLE + " where " + KEY + " = ?", new String[]{api});

        if (c.getCount() <= 0) {
            c.close();
            return false;
        }
        c.close();
        return true;
    }

    private static boolean isFresh(long savedTime) {
        // For example, with cacheDuration set to 60000, a row saved 60000 ms ago is still fresh,
        // while one saved 60001 ms ago is not.
        return (System.currentTimeMillis() - savedTime) <= CacheSettings.cacheDuration;
    }
}
