/*
 * A base Activity whose initBackButton makes the given view close the screen with a fade and
 * slide-right exit transition.
 */
package com.ixnodex.apppushsetting;

import android.app.Activity;
import android.view.View;

import com.ixnodex.R;

/**
 * 앱 설정 화면 공통 Activity: 닫기 버튼으로 화면을 닫는다.
 */
public class AppSettingBase extends Activity {

    protected void initBackButton(View backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // This must follow finish() so that the transition applies to this close.
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
            }
        });
    }
}
