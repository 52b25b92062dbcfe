/*
 * Builds its screen in code as a vertical LinearLayout of three buttons, with no layout resource.
 * Each button sets its own result code and finishes, so the caller reads the choice from
 * resultCode alone, with no Intent data.
 */
package com.melrorix.dfs.ec.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixnodex.R;

/**
 * 공항 안내 화면. 고른 안내를 결과 코드로 돌려준다: RESULT_AIRPORT_MALL(9103) 은 몰의 공항 안내 페이지,
 * RESULT_AIRPORT_COMM(9203) 은 커뮤니티의 공항 안내. 닫으면 RESULT_CANCELED.
 */
public class AirportInfoActivity extends Activity {

    public static final int RESULT_AIRPORT_MALL = 9103;
    public static final int RESULT_AIRPORT_COMM = 9203;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button(R.string.airport_info_mall, RESULT_AIRPORT_MALL));
        root.addView(button(R.string.airport_info_comm, RESULT_AIRPORT_COMM));
        root.addView(button(R.string.airport_info_close, RESULT_CANCELED));
        setContentView(root);
    }

    /**
     * The lambda captures resultCode, so each button finishes with the code it was built with.
     * setResult runs before finish so that the code is delivered.
     */
    private Button button(int textRes, int resultCode) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setOnClickListener(v -> {
            setResult(resultCode);
            finish();
        });
        return button;
    }
}
