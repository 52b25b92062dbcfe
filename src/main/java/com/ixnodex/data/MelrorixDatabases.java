/*
 * Keeps the wholesale GNB menu in a local SQLite table and reads it back as GnbMenuItem objects.
 * The inner helper creates the table the first time the database is opened. A caller must call
 * open before getWholesaleGnbMenuList, since the query runs on the database field that open sets
 * and close clears.
 */
package com.ixnodex.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrorix.dfs.ec.common.data.GnbMenuItem;

import java.util.ArrayList;

/**
 * 앱 데이터베이스 (SQLite): 면세 도매 화면의 GNB 메뉴 테이블. open 으로 열고, 읽은 뒤 close 로 닫는다.
 */
public class MelrorixDatabases {

    static final String DATABASE_NAME = "melrorix.db";
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_WHOLESALE_GNB_MENU = "wholesale_gnb_menu";
    static final String COLUMN_POSITION = "position";
    static final String COLUMN_TEXT = "text";
    static final String COLUMN_LINK = "link";

    private final DatabaseHelper helper;
    /**
     * Null until open and again after close; reading the menu in that state throws
     * NullPointerException.
     */
    private SQLiteDatabase database;

    public MelrorixDatabases(Context context) {
        helper = new DatabaseHelper(context);
    }

    public void open() {
        // The first call creates the database file and runs onCreate.
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
        database = null;
    }

    /** 도매 GNB 메뉴, 메뉴 위치 순 */
    public ArrayList<GnbMenuItem> getWholesaleGnbMenuList() {
        ArrayList<GnbMenuItem> items = new ArrayList<>();
        // Rows come sorted ascending by position; an empty table gives an empty list.
        try (Cursor cursor = database.query(TABLE_WHOLESALE_GNB_MENU,
                new String[]{COLUMN_POSITION, COLUMN_TEXT, COLUMN_LINK},
                null, null, null, null, COLUMN_POSITION)) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is position, 1 is text and 2 is
                // link.
                items.add(new GnbMenuItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return items;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_WHOLESALE_GNB_MENU + " ("
                    + COLUMN_POSITION + " INTEGER PRIMARY KEY, "
                    + COLUMN_TEXT + " TEXT, "
                    + COLUMN_LINK + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
