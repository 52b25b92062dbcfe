/*
 * An Activity whose onCreate only calls the superclass; setupViews is empty, so no layout is set.
 */
package com.ixnodex.tplatform.ui;

import android.app.Activity;
import android.os.Bundle;

public class TPActivityPosting extends Activity {


    public void setupViews(){

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
