/*
 * Builds the star push settings screen: after the base class's onCreate it binds the layout,
 * passes the STAR group and back button to initSetting, links the all, EVENT, POINT and SURVEY
 * keys to their buttons, then calls loadCategories after every category is added.
 */
package com.ixnodex.apppushsetting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixnodex.R;
import com.ixnodex.databinding.IncNewStarPushSettingBinding;

/**
 * 스타 푸시 설정 (전체, 이벤트, 포인트, 설문).
 */
public class StarPushSetting extends CategoryPushSetting {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IncNewStarPushSettingBinding binding = DataBindingUtil.setContentView(this, R.layout.inc_new_star_push_setting);

        initSetting("STAR", binding.appSettiingNaviBackImagebutton);
        addCategory(CATE_ALL, binding.starPushAllBtn);
        addCategory("EVENT", binding.starEventBtn);
        addCategory("POINT", binding.starPointBtn);
        addCategory("SURVEY", binding.starSurveyBtn);
        loadCategories();
    }
}
