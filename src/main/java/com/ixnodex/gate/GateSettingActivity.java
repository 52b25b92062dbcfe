/*
 * Supplies the hooks of the shared setting screen: the older settings UI, no non-KR adapter, a
 * package location string from SettingDecoder, and GateLocationSettingActivity as its
 * location-setting class. Creation goes straight to the base class.
 */
package com.ixnodex.gate;

import android.os.Bundle;

import androidx.annotation.Nullable;

import internal.SettingDecoder;

import ixnodex.osd.common.activity.BaseGateSettingActivity;

public class GateSettingActivity extends BaseGateSettingActivity {
    @Override
    public boolean useOldSettingUi() { return true; }

    @Override
    public boolean useNonKrAdapter() { return false; }

    @Override
    public String getPackageLocation() {
        return SettingDecoder.decode("");
    }

    @Override
    public Class<?> getLocationSettingClass() {
        return GateLocationSettingActivity.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
