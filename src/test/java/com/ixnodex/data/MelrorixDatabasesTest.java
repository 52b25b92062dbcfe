/*
 * Checks that the wholesale menu query returns rows ordered by their position column. An empty
 * table first gives an empty list. Two rows are then written out of order through a raw SQLite
 * handle on the same database file. The reopened helper must return position 0 first. The helper
 * is closed before the raw write and reopened after it, so only one of the two connections is open
 * at a time.
 */
package com.ixnodex.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.data.GnbMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MelrorixDatabasesTest {

    @Test
    public void readsTheWholesaleMenuTableInMenuOrder() {
        Context context = ApplicationProvider.getApplicationContext();
        MelrorixDatabases databases = new MelrorixDatabases(context);
        databases.open();
        // The file opened by path below is the one this helper works on, and it starts with no
        // menu rows.
        assertEquals(0, databases.getWholesaleGnbMenuList().size());
        databases.close();

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath(MelrorixDatabases.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Position 1 goes in before position 0, so a result in insertion order would fail the
            // final assertion.
            insert(db, 1, "Best", "http://127.0.0.1:8080/best");
            insert(db, 0, "Home", "http://127.0.0.1:8080/");
        }
        databases.open();
        ArrayList<GnbMenuItem> items = databases.getWholesaleGnbMenuList();
        databases.close();

        List<String> read = new ArrayList<>();
        for (GnbMenuItem item : items) {
            read.add(item.getPosition() + " " + item.getText() + " " + item.getLink());
        }
        assertEquals(List.of("0 Home http://127.0.0.1:8080/", "1 Best http://127.0.0.1:8080/best"), read);
    }

    /**
     * Writes one menu row using the helper's own table and column constants, so the test follows
     * any rename of them.
     */
    private static void insert(SQLiteDatabase db, int position, String text, String link) {
        ContentValues values = new ContentValues();
        values.put(MelrorixDatabases.COLUMN_POSITION, position);
        values.put(MelrorixDatabases.COLUMN_TEXT, text);
        values.put(MelrorixDatabases.COLUMN_LINK, link);
        db.insert(MelrorixDatabases.TABLE_WHOLESALE_GNB_MENU, null, values);
    }
}
