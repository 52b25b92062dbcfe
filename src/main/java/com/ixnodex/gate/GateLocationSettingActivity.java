/*
 * Supplies the hooks of the shared location-setting screen: it selects the older settings UI,
 * turns off the non-KR adapter, and returns a package location string produced by
 * LocationSettingDecoder. Creation is left entirely to the base class.
 */
package com.ixnodex.gate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import internal.LocationSettingDecoder;

import ixnodex.osd.common.activity.BaseGateLocationSettingActivity;

public class GateLocationSettingActivity extends BaseGateLocationSettingActivity {
    @Override
    public boolean useOldSettingUi() { return true; }

    @Override
    public boolean useNonKrAdapter() { return false; }

    @Override
    public String getPackageLocation() {
        return LocationSettingDecoder.decode("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
