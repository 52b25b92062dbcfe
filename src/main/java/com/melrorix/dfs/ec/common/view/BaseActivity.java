package com.melrorix.dfs.ec.common.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the plain (non fragment-stack) screens.
 */
public class BaseActivity extends AppCompatActivity {

    /** 로그 태그: 화면 클래스 이름 */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /** Screens that show which server they use do it here. */
    protected void showServerInfo() {
    }
}
