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
 * Gate location setting: the store location of the gate services (R.array.gate_locations), saved
 * at once by its index.
 */
public abstract class BaseGateLocationSettingActivity extends AppCompatActivity {

    /** int preference: index of the chosen location */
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
        String[] locations = getResources().getStringArray(R.array.gate_locations);
        int saved = SPUtil.getIntSharedPreference(this, PREF_LOCATION, 0);
        for (int i = 0; i < locations.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(locations[i]);
            button.setTag(i);
            group.addView(button);
            if (i == saved) group.check(button.getId());
        }
        group.setOnCheckedChangeListener((g, checkedId) ->
                SPUtil.setSharedPreference(this, PREF_LOCATION, (int) g.findViewById(checkedId).getTag()));
    }
}
