package com.ixnodex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher entry: hands what it was started with (push bundle, beacon notification, deep link) on to Main.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent main = new Intent(getIntent());
        main.setClass(this, Main.class);
        startActivity(main);
        finish();
    }
}
