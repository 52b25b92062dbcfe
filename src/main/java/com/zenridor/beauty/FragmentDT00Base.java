/*
 * Abstract base for screens that share a header: onLayoutCreate wires the back button, hides the
 * next button and sets the title. A back tap asks for confirmation before finishing. closeFragment
 * posts finishFragment to a Handler, so the finish runs after the current call returns.
 * saveLoginUidFromArguments lets subclasses store a login uid passed in their arguments.
 */
package com.zenridor.beauty;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.ixnodex.fcm.RJSONParser;

import app.core.ConstantStrings;

import zenridor.beauty.R;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;

public abstract class FragmentDT00Base extends FragmentBaseBeauty
{
    /**
     * Public keys decoded once when the class loads.
     */
    public static final String KEY_VALUE = ConstantStrings.decodeString("");
    public static final String KEY_RESULT = RJSONParser.decodeString("");

    public static final String TAG = FragmentDT00Base.class.getSimpleName();
    private TextureView textureView;

    public FragmentDT00Base()
    {
        super();
    }

    public void showExitDialog()
    {
        CmDialog.showDialog(getContext(), R.string.dt_test_cancle, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Runs only after the user confirms the dialog; dismissing it keeps the screen
                // open.
                finishFragment();
            }
        });
    }

    @Override
    public void closeFragment()
    {
        // Posting through a Handler bound to the current thread makes the finish happen on a later
        // loop pass instead of inside the caller.
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                finishFragment();
            }
        });
    }

    private View.OnClickListener backClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.btn_bf_posting_back)
            {
                showExitDialog();
            }
        }
    };

    @Override
    public void onLayoutCreate()
    {
        //<editor-fold desc="Header">
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(backClickListener);
        // INVISIBLE keeps the next button's space in the header layout while hiding it.
        findViewById(R.id.btn_bf_posting_next).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_bf_posting_title)).setText(R.string.title_diagnosis_test);
        //</editor-fold>
    }

    @Override
    public void onLayoutDestroy()
    {
    }

    @Override
    public void onLayoutPause()
    {
        super.onLayoutPause();
    }

    @Override
    public void onLayoutResume()
    {
        super.onLayoutResume();
    }

    /**
     * Returns false when the arguments or the uid under a decoded key are missing or empty,
     * leaving the stored uid unchanged; otherwise it saves the uid through LoginUtils and returns
     * true.
     */
    public boolean saveLoginUidFromArguments()
    {
        Bundle bundle = getArguments();
        if (bundle == null)
        {
            return false;
        }

        String loginUid = bundle.getString(ConstantStrings.decodeString(""));
        if (CmStr.isEmpty(loginUid))
        {
            return false;
        }

        LoginUtils.setLoginUid(getContext(), loginUid);
        return true;
    }
}
