/*
 * Gate location settings screen: it builds one radio button per location, restores the saved
 * choice, and writes the tag of each newly checked button to the GATE_LOCATION preference. The
 * list holds exactly one entry, the subclass's getPackageLocation(), so the saved choice can only
 * ever be that value.
 */
package ixnodex.osd.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melrorix.dfs.ec.common.util.SPUtil;

import ixnodex.osd.common.R;

/**
 * Gate location setting: the locations the screen names (its package location), the chosen one
 * saved at once.
 */
public abstract class BaseGateLocationSettingActivity extends AppCompatActivity {

    /** string preference: the chosen location */
    public static final String PREF_LOCATION = "GATE_LOCATION";

    public abstract boolean useOldSettingUi();

    public abstract boolean useNonKrAdapter();

    public abstract String getPackageLocation();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gate_setting_activity);
        setTitle(R.string.gate_location_setting_title);
        findViewById(R.id.btnGateLocation).setVisibility(View.GONE);

        RadioGroup group = findViewById(R.id.groupGateSetting);
        String[] locations = {getPackageLocation()};
        // Null default: when nothing was saved no button is checked, since location.equals(null)
        // is false.
        String saved = SPUtil.getSharedPreference(this, PREF_LOCATION, null);
        for (String location : locations) {
            RadioButton button = new RadioButton(this);
            // A generated id lets group.check and findViewById(checkedId) find this button;
            // without one it could not be checked by id.
            button.setId(View.generateViewId());
            button.setText(location);
            // The tag carries the location back to the change listener, which saves the tag rather
            // than reading the button text.
            button.setTag(location);
            group.addView(button);
            // Checking happens before the listener is set below, so restoring the saved choice
            // does not write the preference again.
            if (location.equals(saved)) group.check(button.getId());
        }
        // Fires on each new check; the preference is overwritten with the checked button's tag.
        group.setOnCheckedChangeListener((g, checkedId) ->
                SPUtil.setSharedPreference(this, PREF_LOCATION, (String) g.findViewById(checkedId).getTag()));
    }
}
