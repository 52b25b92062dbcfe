/*
 * Hosts the talk web screen: onCreate always starts a FragmentWebView with a Bundle built from the
 * launching intent's bundle extra, destination path and tracking parameter, plus one fixed entry.
 * onNewIntent either reloads the web fragment when the action matches NavigatorManager.talkreload,
 * starts a new one when no bundle arrives, or hands a possibly tracking-extended URL to the first
 * fragment. The lifecycle callbacks share the wasInactive flag so the first fragment hears
 * onChangeInactive when the app goes to the background and onChangeActive when it returns. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, routes to
 * goBackOrGate, which returns to a previous service or opens the gate page and then marks the
 * first fragment inactive.
 */
package com.ixnodex.shillatalk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;
import com.ixnodex.shillatalk.fragment.FragmentWebView;

import app.core.AndroidUiUtils;
import app.core.CodeResolver;
import app.core.DeviceUtil2;
import app.core.TitledText;

import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.NavigatorManager;

/**
 * 신라 톡 메인 액티비티
 *
 */
public class ShillatalkActivity extends SHBaseActivity
{
    private static final String TAG = "";

    /**
     * Set true by onPause and onStop after telling the fragment it is inactive, and cleared by
     * onStart and onResume after telling it it is active, so a return to the foreground only
     * notifies after a background notification was sent.
     */
    private boolean wasInactive = false;

    /**
     * Reacts to any action in the filter built by registerFinishActivity; despite the call's name
     * it does not close the activity directly but goes through goBackOrGate.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.d(CodeResolver.resolve("") + action);
            finish(ShillatalkActivity.this);
        }
    };

    /**
     * Static entry point that only delegates to goBackOrGate; it never calls Activity.finish().
     */
    public static void finish(ShillatalkActivity activity)
    {
        activity.goBackOrGate();
    }

    /**
     * Eight secondary container ids, separate from the main container returned by
     * getFragContainerId.
     */
    @Override
    public int[] getFragLayoutArrayIds()
    {
        return new int[] {
                R.id.frag_container_0,
                R.id.frag_container_1,
                R.id.frag_container_2,
                R.id.frag_container_3,
                R.id.frag_container_4,
                R.id.frag_container_5,
				R.id.frag_container_6,
				R.id.frag_container_7
        };
    }

    @Override
    public int getFragContainerId()
    {
        return R.id.frag_container_main;
    }

    @Override
    public void onBackPressed() {
        // The last fragment gets the first chance to consume the back press. For example, with
        // three fragments where it returns false, that fragment is finished and the activity
        // stays; with exactly one, goBackOrGate runs instead; with none, the platform default
        // applies.
        int fragCount = getFragLayoutCount();
        if (fragCount > 0) {
            SHBaseFragment frag = getLastFragment();

            if (frag.onBackPressed() == true) {
                // Even when the fragment consumed the press, the activity closes if the Navigator
                // reports no talk web content left.
                if(Navigator.isTalkWebEmpty() == true){
                    Logger.w(TitledText.decode(""),
                            AndroidUiUtils.decodeTextKey(""));
                    finish();
                }
                return;
            }

            if (fragCount > 1)
                finishFragment(frag);

            if (fragCount == 1) {
                goBackOrGate();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e(TAG, TitledText.decode(""));

        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        // The bundle extra is the base; path and tracking values are layered onto it, and a Bundle
        // is created only when one of them must be stored.
        Bundle data = null;

        if (intent != null) {
            Logger.e(TAG, AndroidUiUtils.decodeTextKey(""));
            data = getIntent().getBundleExtra(TitledText.decode(""));
            Logger.e(TAG, AndroidUiUtils.decodeTextKey("") + data);

            if (intent.hasExtra(TitledText.decode(""))) {
                String destPath = intent.getStringExtra(AndroidUiUtils.decodeTextKey(""));

                // An empty or null destination path is skipped, so it never overwrites a path
                // already in the bundle extra.
                if (!TextUtils.isEmpty(destPath)) {
                    if (data == null) {
                        data = new Bundle();
                    }

                    data.putString(TitledText.decode(""), destPath);
                    Logger.d(TAG, AndroidUiUtils.decodeTextKey("") + destPath);
                }
            }

            // Unlike the path, the tracking value is copied whenever the extra is present, even if
            // it is empty.
            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                String params = intent.getStringExtra(ECTracking.TRACK_PARAMETER);

                if (data == null) {
                    data = new Bundle();
                }

                data.putString(ECTracking.TRACK_PARAMETER, params);
                Logger.d(ECTracking.LOG_TAG, TitledText.decode("") + params);

            }
        }

        // Guarantees startFragment always receives a non-null Bundle.
        if (data == null) {
            Logger.e(TAG, AndroidUiUtils.decodeTextKey(""));
            data = new Bundle();
        }

        // Written last, so it replaces any value under the same key that came from the intent.
        data.putString(TitledText.decode(""), AndroidUiUtils.decodeTextKey(""));
        startFragment(FragmentWebView.class, data);

        // Must stay paired with unregisterFinishActivity in onDestroy; Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered.
        registerFinishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, TitledText.decode(""));
        unregisterFinishActivity();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both a null intent and a null action become "", so the equals check below cannot throw.
        String intentAction = intent == null? "": intent.getAction();

        if(intentAction == null){
            intentAction = "";
        }

        // A reload starts a fresh FragmentWebView carrying only a boolean flag and ignores every
        // other extra.
        if(NavigatorManager.talkreload(getApplicationContext()).equals(intentAction) == true){
            Logger.d(AndroidUiUtils.decodeTextKey(""), TitledText.decode(""));
            Bundle data = new Bundle();
            data.putBoolean(AndroidUiUtils.decodeTextKey(""), true);
            startFragment(FragmentWebView.class, data);
            return;
        }

        Logger.e(TAG, TitledText.decode(""));
        String destPath = "";
        String tracking = "";
        Bundle data = null;

        if (intent != null) {
            Logger.e(TAG, AndroidUiUtils.decodeTextKey(""));
            data = intent.getBundleExtra(TitledText.decode(""));

            if (intent.hasExtra(AndroidUiUtils.decodeTextKey(""))) {
                destPath = intent.getStringExtra(TitledText.decode(""));
            }

            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                tracking= intent.getStringExtra(ECTracking.TRACK_PARAMETER);
                Logger.d(ECTracking.LOG_TAG, AndroidUiUtils.decodeTextKey("") + tracking);
            }
        }

        try {
            // A first fragment that is not a FragmentWebView, or is null when onChangePath is
            // reached, raises an exception that is caught below and falls back to goBackOrGate.
            FragmentWebView frag = (FragmentWebView) getFirstFragment();

            // Without a bundle extra, a new fragment is started from the path and tracking
            // strings, each added only when non-empty, and the current fragment is left as it is.
            if (data == null) {
                Logger.e(TAG, TitledText.decode(""));
                data = new Bundle();

                if (!TextUtils.isEmpty(destPath)) {
                    data.putString(AndroidUiUtils.decodeTextKey(""), destPath);
                    Logger.d(TAG, TitledText.decode("") + destPath);
                }

                if (!TextUtils.isEmpty(tracking)) {
                    data.putString(ECTracking.TRACK_PARAMETER, tracking);
                    Logger.d(ECTracking.LOG_TAG, AndroidUiUtils.decodeTextKey("") + tracking);
                }

                data.putString(TitledText.decode(""), AndroidUiUtils.decodeTextKey(""));
                startFragment(FragmentWebView.class, data);

            } else {
                // With a bundle extra, the existing first fragment is reused; the tracking value
                // is merged via ECTracking.makeUrl only when it is non-empty and the URL is
                // non-null, and onChangePath may still receive null.
                String url = data.getString(TitledText.decode(""));
                Logger.e(TAG, AndroidUiUtils.decodeTextKey("") + url);

                if (!TextUtils.isEmpty(tracking)) {
                    if (url != null) {
                        url = ECTracking.makeUrl(url, tracking);
                        Logger.d(ECTracking.LOG_TAG, TitledText.decode("") + url);
                    }
                }

                frag.onChangePath(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            goBackOrGate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause alone does not mean backgrounded, so the fragment is notified only when
        // DeviceUtil2 reports the app in the background; this path does not check wasInactive.
        boolean inactive = DeviceUtil2.isAppInBackground(this);
        Logger.d(TAG, AndroidUiUtils.decodeTextKey("") + inactive);
        if (inactive) {
            try {
                FragmentWebView frag = (FragmentWebView) getFirstFragment();
                frag.onChangeInactive();
                wasInactive = true;

            } catch (Exception e) {
                e.printStackTrace();
                goBackOrGate();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean inactive = DeviceUtil2.isAppInBackground(this);
        Logger.d(TAG, AndroidUiUtils.decodeTextKey("") + inactive);
        // onStart runs before onResume, so whichever sees the foreground first clears wasInactive
        // and the other skips the duplicate onChangeActive.
        if (!inactive && wasInactive) {
            try {
                FragmentWebView frag = (FragmentWebView) getFirstFragment();
                frag.onChangeActive();
                wasInactive = false;

            } catch (Exception e) {
                e.printStackTrace();
                goBackOrGate();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean inactive = DeviceUtil2.isAppInBackground(this);
        Logger.d(TAG, AndroidUiUtils.decodeTextKey("") + inactive);
        if (!inactive && wasInactive) {
            try {
                FragmentWebView frag = (FragmentWebView) getFirstFragment();
                frag.onChangeActive();
                wasInactive = false;

            } catch (Exception e) {
                e.printStackTrace();
                goBackOrGate();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        boolean inactive = DeviceUtil2.isAppInBackground(this);
        Logger.d(TAG, TitledText.decode("") + inactive);
        // Skips the notification when onPause already sent it during the same trip to the
        // background.
        if (inactive && !wasInactive) {
            try {
                FragmentWebView frag = (FragmentWebView) getFirstFragment();
                frag.onChangeInactive();
                wasInactive = true;

            } catch (Exception e) {
                e.printStackTrace();
                goBackOrGate();
            }
        }
    }

    public void registerFinishActivity() {
        // Listens for a single action.
        IntentFilter IF = new IntentFilter();
        IF.addAction(TitledText.decode(""));
        registerReceiver(finishReceiver, IF);
    }

    public void unregisterFinishActivity() {
        unregisterReceiver(finishReceiver);
    }

    /**
     * 이전 서비스로 돌아갈 수 없으면 게이트 화면으로 이동
     */
    private void goBackOrGate() {
        // goBackService is tried only when isTalkWebContent(null) is true, because &&
        // short-circuits; on success nothing else happens in this branch.
        if (Navigator.isTalkWebContent(null) && NavigatorManager.goBackService(this))
        {

        }
        else
        {
            Logger.e(AndroidUiUtils.decodeTextKey(""), TitledText.decode(""));
            NavigationManager.goGatePage(this, -1);
        }

        // Runs after either branch, so every caller also leaves the first fragment marked
        // inactive.
        FragmentWebView fragmentWebView = (FragmentWebView)getFirstFragment();
        fragmentWebView.onChangeInactive();
    }
}
