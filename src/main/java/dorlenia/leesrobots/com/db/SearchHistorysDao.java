/*
 * Keeps search words in a SQLite table, one row per distinct word with the time it was last
 * searched. addOrUpdate refreshes that time or inserts a row, findAll reads the words back newest
 * first, and deleteAll empties the table. All three share one open helper, which creates the table
 * on first use.
 */
package dorlenia.leesrobots.com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history, newest first, in the app's SQLite database.
 */
public class SearchHistorysDao {

    private static final String TABLE = "t_historywords";
    private final SQLiteOpenHelper helper;

    public SearchHistorysDao(Context context) {
        // Built on the application context so the helper never keeps an activity alive. With
        // version 1 and an empty onUpgrade, a schema change here would not alter an existing
        // table.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " historyword TEXT UNIQUE, updatetime INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * All words, the most recently searched first.
     */
    public List<SearchHistorysBean> findAll() {
        ArrayList<SearchHistorysBean> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"historyword"},
                null, null, null, null, "updatetime DESC, id DESC");
        while (cursor.moveToNext()) {
            SearchHistorysBean bean = new SearchHistorysBean();
            bean.historyword = cursor.getString(0);
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * Adds the word, or moves it to the front when it is already there.
     */
    public void addOrUpdate(String historyword) {
        ContentValues values = new ContentValues();
        values.put("updatetime", System.currentTimeMillis());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Setting the time first keeps the word's row and id. A new row is inserted only when no
        // row matched, so the UNIQUE column never gets a duplicate.
        if (db.update(TABLE, values, "historyword = ?", new String[]{historyword}) == 0) {
            values.put("historyword", historyword);
            db.insert(TABLE, null, values);
        }
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
