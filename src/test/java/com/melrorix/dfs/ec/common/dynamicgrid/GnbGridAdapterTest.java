/*
 * Checks that DynamicGridView takes its column count from GnbGridAdapter once it is measured, and
 * that the adapter draws the current menu item bold in the highlight color while the other item
 * keeps the plain color.
 */
package com.melrorix.dfs.ec.common.dynamicgrid;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GnbGridAdapterTest {

    @Test
    public void theGridTakesTheAdaptersColumnsAndMarksTheCurrentMenu() {
        Context context = ApplicationProvider.getApplicationContext();
        DynamicGridView grid = new DynamicGridView(context);
        GnbGridAdapter adapter = new GnbGridAdapter(context, List.of(
                new GnbMenuItem(0, "Home", "http://127.0.0.1:8080/"),
                new GnbMenuItem(1, "Best", "http://127.0.0.1:8080/best")), 3, -1);
        grid.setAdapter(adapter);
        // An exact 900 by 900 measure lays the grid out, and getNumColumns is read only after
        // that; it matches the adapter's third constructor argument.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        assertEquals(3, grid.getNumColumns());

        // The position and the staff flag are set before getView, so the views built next pick up
        // both.
        adapter.setCurrentPosition(1);
        adapter.setMelrorixStaff(true);
        TextView home = adapter.getView(0, null, grid).findViewById(R.id.txtGnbGridItem);
        TextView best = adapter.getView(1, null, grid).findViewById(R.id.txtGnbGridItem);

        assertEquals("Best", best.getText().toString());
        assertEquals(Typeface.BOLD, best.getTypeface().getStyle());
        // Item 1, now current, is bold in #004197, while item 0 stays #222222.
        assertEquals(Color.parseColor("#004197"), best.getCurrentTextColor());
        assertEquals(Color.parseColor("#222222"), home.getCurrentTextColor());
    }
}
