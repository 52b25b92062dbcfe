package com.melrorix.dfs.ec.common.webview;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the activity-hosted EC web screens (the wholesale main screen).
 */
public abstract class ECSaleActivity extends AppCompatActivity {
}
