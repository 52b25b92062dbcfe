/*
 * Builds FloatingActionMenu the way inflation does: buttons are added first, then onFinishInflate
 * runs. After that, the buttons sit inside a group at child 0 and the menu icon is child 1.
 * Tapping the icon toggles that group's visibility and reports each change to the toggle listener.
 * When a menu-button click listener is set, it takes the tap instead.
 */
package com.melrorix.dfs.ec.common.fab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingActionMenuTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /** a menu as a layout builds it: its buttons first, then the inflation ends */
    private FloatingActionMenu inflatedMenu(FloatingActionButton... buttons) {
        FloatingActionMenu menu = new FloatingActionMenu(context);
        for (FloatingActionButton button : buttons) {
            menu.addView(button);
        }
        // Called last, as inflation does, so it sees every button added above.
        menu.onFinishInflate();
        return menu;
    }

    @Test
    public void theMenuButtonTogglesTheButtonsAndTellsTheListener() {
        FloatingActionButton first = new FloatingActionButton(context);
        FloatingActionButton second = new FloatingActionButton(context);
        FloatingActionMenu menu = inflatedMenu(first, second);
        // The buttons' parent is the group the menu moved them into, not the menu itself.
        View group = (View) first.getParent();
        List<Boolean> toggles = new ArrayList<>();
        // With the icon animation off, opening and closing take effect right away, without idling
        // the looper.
        menu.setIconAnimated(false);
        menu.setOnMenuToggleListener(toggles::add);

        // The menu starts closed, with the group hidden.
        assertEquals(View.GONE, group.getVisibility());
        menu.getMenuIconView().performClick();
        assertEquals(View.VISIBLE, group.getVisibility());
        menu.removeMenuButton(second);
        assertNull(second.getParent());
        menu.close(false);
        // Closing a menu that is already closed reports nothing, so the listener sees only one
        // open and one close.
        menu.close(false);

        assertEquals(View.GONE, group.getVisibility());
        assertEquals(List.of(true, false), toggles);
        assertEquals(2, menu.getChildCount());
        // Removing the button leaves the menu's own two children: the group, and the icon at index
        // 1.
        assertEquals(menu.getMenuIconView(), menu.getChildAt(1));
    }

    @Test
    public void aMenuButtonClickListenerTakesTheClickInsteadOfTheToggle() {
        FloatingActionMenu menu = inflatedMenu();
        List<String> clicks = new ArrayList<>();
        List<Boolean> toggles = new ArrayList<>();
        menu.setOnMenuToggleListener(toggles::add);
        // With this listener set, a tap on the icon calls it and skips the toggle: no toggle is
        // reported and the group stays hidden.
        menu.setOnMenuButtonClickListener(v -> clicks.add("menu"));

        menu.getMenuIconView().performClick();

        assertEquals(List.of("menu"), clicks);
        assertEquals(List.of(), toggles);
        assertEquals(View.GONE, ((ViewGroup) menu.getChildAt(0)).getVisibility());
    }
}
