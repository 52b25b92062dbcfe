/*
 * Builds the start-menu radio list from MENUS, checks the saved choice, and writes each new
 * selection straight to the PREF_START_MENU int preference. Each button carries its menu number as
 * its tag, which the change listener reads back. The location button starts whatever class the
 * subclass returns from getLocationSettingClass.
 */
package ixnodex.osd.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melrorix.dfs.ec.common.util.SPUtil;

import ixnodex.osd.common.R;

/**
 * Gate setting: the screen the app starts with (menu 0 mall, 1 tipping (Korean adapter only),
 * 4 gate), saved at once; a button opens the location setting.
 */
public abstract class BaseGateSettingActivity extends AppCompatActivity {

    /** int preference: menu the app starts with */
    public static final String PREF_START_MENU = "GATE_START_MENU";

    /**
     * MENUS and MENU_NAMES are parallel: index i pairs a menu number with its label, so both must
     * keep the same length and order.
     */
    private static final int[] MENUS = {0, 1, 4};
    private static final int[] MENU_NAMES = {R.string.gate_menu_mall, R.string.gate_menu_tipping, R.string.gate_menu_gate};

    public abstract boolean useOldSettingUi();

    public abstract boolean useNonKrAdapter();

    public abstract String getPackageLocation();

    public abstract Class<?> getLocationSettingClass();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gate_setting_activity);
        setTitle(R.string.gate_setting_title);

        RadioGroup group = findViewById(R.id.groupGateSetting);
        // With nothing saved, the default 4 checks the gate button.
        int saved = SPUtil.getIntSharedPreference(this, PREF_START_MENU, 4);
        for (int i = 0; i < MENUS.length; i++) {
            // Non-Korean adapters skip menu 1, so a saved 1 leaves no button checked.
            if (useNonKrAdapter() && MENUS[i] == 1) continue;
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(MENU_NAMES[i]);
            button.setTag(MENUS[i]);
            group.addView(button);
            if (MENUS[i] == saved) group.check(button.getId());
        }
        // Registered only after the loop, so the initial check calls do not write the preference
        // again.
        group.setOnCheckedChangeListener((g, checkedId) ->
                SPUtil.setSharedPreference(this, PREF_START_MENU, (int) g.findViewById(checkedId).getTag()));

        findViewById(R.id.btnGateLocation).setOnClickListener(v -> startActivity(new Intent(this, getLocationSettingClass())));
    }
}
