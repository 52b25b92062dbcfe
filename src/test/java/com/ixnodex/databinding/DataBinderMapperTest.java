/*
 * Checks the generated data-binding classes against their layouts. Setting an activity's content
 * or binding an already inflated view must give the layout's Impl class, whose view fields are the
 * same objects findViewById returns. Binding the same root again must return the existing binding.
 * The last test inflates a list of layouts and uses reflection to compare each public View field's
 * name with the camel-cased resource id of the view it holds.
 */
package com.ixnodex.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A plain platform activity with no layout of its own, so each test sets or inflates only
        // the layout under test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void setContentViewReturnsTheLayoutsImplWithItsViews() {
        IncNewAppLicenseBinding binding = DataBindingUtil.setContentView(activity, R.layout.inc_new_app_license);

        assertTrue(binding instanceof IncNewAppLicenseBindingImpl);
        assertSame(activity.findViewById(R.id.btnLicenseSettingClose), binding.btnLicenseSettingClose);
        assertSame(activity.findViewById(R.id.appSettingLicenseTxt), binding.appSettingLicenseTxt);
        // The binding is stored on its root view, so looking it up from the root returns the same
        // instance.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void bindFindsTheLayoutFromTheRootTagOfAnInflatedView() {
        View root = LayoutInflater.from(activity).inflate(R.layout.inc_new_star_push_setting, null);

        ViewDataBinding binding = DataBindingUtil.bind(root);

        assertTrue(binding instanceof IncNewStarPushSettingBindingImpl);
        assertSame(root.findViewById(R.id.star_survey_btn), ((IncNewStarPushSettingBinding) binding).starSurveyBtn);
        // A second bind on the same root returns the binding already made instead of a new one.
        assertSame(binding, DataBindingUtil.bind(root));
    }

    @Test
    public void everyMappedLayoutHandsEachFieldTheViewOfItsId() throws Exception {
        int[] layouts = {R.layout.inc_advertising_app_setting, R.layout.inc_app_beacon_ticket_setting, R.layout.inc_keyword_setting,
                R.layout.inc_license_setting, R.layout.inc_new_app_license, R.layout.inc_new_app_setting,
                R.layout.inc_new_app_setting_activate, R.layout.inc_new_contents_translate_setting,
                R.layout.inc_new_cs_push_setting, R.layout.inc_new_dutyfree_push_setting,
                R.layout.inc_new_srewards_push_setting, R.layout.inc_new_star_push_setting,
                R.layout.inc_new_tping_push_setting, R.layout.inc_private_setting, R.layout.inc_push_notified,
                R.layout.inc_smart_store_service_agree, R.layout.list_item_trip_fnb_category,
                R.layout.player_login_fragment, R.layout.tp_webbottom, R.layout.fragment_la_view_service_screen,
                R.layout.fragment_popup_webview};
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int layout : layouts) {
            // Inflated with no parent and not attached, so each layout is checked on its own.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            String name = activity.getResources().getResourceEntryName(layout);
            // The layout's entry name serves as the failure message, so a layout without a mapped
            // binding is named when the assertion fails.
            assertNotNull(name, binding);
            // Fields come from the superclass because the runtime class is the generated Impl,
            // while the public view fields are declared on the binding class it extends.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (!Modifier.isPublic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                View view = (View) field.get(binding);
                // A root view without an id is matched by the field's own name, so that comparison
                // always passes. Every other view must carry an id whose entry name, once
                // camel-cased, equals the field name.
                String id = view == binding.getRoot() && view.getId() == View.NO_ID
                        ? field.getName() : activity.getResources().getResourceEntryName(view.getId());
                assertEquals(name, field.getName(), camelCase(id));
            }
        }
    }

    /**
     * Converts an underscore id to camelCase: each underscore is dropped and the next character
     * upper-cased, so star_survey_btn becomes starSurveyBtn. A trailing underscore simply
     * disappears.
     */
    private static String camelCase(String id) {
        StringBuilder out = new StringBuilder();
        boolean up = false;
        for (char c : id.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                out.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return out.toString();
    }
}
