/*
 * Manages two floating overlays inside a container supplied by the caller, within a
 * FragmentActivity. One is a popup whose close, maximize and minimize buttons send broadcasts. The
 * other is a service view. Each comes from an inflated layout whose FloatingFrameLayout is given
 * the activity's fragment manager to attach and detach content. A fragment can also be placed into
 * the popup by a fragment transaction; it is tracked in popupFragment so back presses and
 * dismissals can remove it. The show and remove methods set and clear the view and layout fields,
 * and the query and lifecycle methods check those fields for null first, so calls made while
 * nothing is shown do nothing or return false.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnodex.tplatform.data.TPMessage;
import com.ixnodex.widget.FloatingFrameLayout;

import java.lang.ref.WeakReference;

import zenridor.beauty.R;

public class FloatingFrameManager {
    public static final String ENC_A_1 = ConstantStrings.decodeString("");
    public static final String ENC_B_1 = StatusCodes.unscramble("");
    private final FragmentActivity activity;
    private final ViewGroup container;

    /**
     * popupView is the inflated root that is added to and removed from the container, and
     * popupLayout is the FloatingFrameLayout inside it; showPopupView sets both together and
     * removePopupView clears both together.
     */
    private View popupView = null;
    private FloatingFrameLayout popupLayout = null;

    /**
     * Set only by showFragment and cleared by dismissPopupFragment; while it is non-null,
     * onBackPressed dismisses this fragment before looking at any layout.
     */
    private Fragment popupFragment = null;

    /**
     * Service counterparts of the popup fields, set by showServiceView and cleared by
     * removeServiceView.
     */
    private View serviceView = null;
    private FloatingFrameLayout serviceLayout = null;

    /**
     * Codes read by DgvHandler: MSG_SHOW resumes the popup layout and MSG_HIDE pauses it. The
     * Bundle carried in msg.obj is passed along, but neither path uses it.
     */
    public static final int MSG_SHOW = 1;
    public static final int MSG_HIDE = 2;
    public static final String ENC_A_2 = ConstantStrings.decodeString("");
    public static final String ENC_B_2 = StatusCodes.unscramble("");
    public static final String ENC_A_3 = ConstantStrings.decodeString("");
    public static final String ENC_B_3 = StatusCodes.unscramble("");
    public static final String ENC_A_4 = ConstantStrings.decodeString("");
    public static final String ENC_B_4 = StatusCodes.unscramble("");
    public static final String ENC_A_5 = ConstantStrings.decodeString("");
    public static final String ENC_B_5 = StatusCodes.unscramble("");

    private Handler handler;

    /**
     * Runs popup resume and pause on the handler's thread, holding its context only weakly and
     * dropping any message that arrives after that context has been collected.
     */
    private class DgvHandler extends Handler {
        private final WeakReference<Context> mContext;

        public DgvHandler(Context context) {
            mContext = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mContext.get();
            if (context == null) return;
            // Codes other than MSG_SHOW and MSG_HIDE fall through the switch and are ignored.
            switch (msg.what) {
                case MSG_SHOW:
                    resumePopup((Bundle) msg.obj);
                    break;
                case MSG_HIDE:
                    pausePopup((Bundle) msg.obj);
                    break;
            }
        }

        /**
         * obtainMessage puts args into msg.obj, which is where handleMessage casts it back to a
         * Bundle.
         */
        public void sendMessage(int what, Bundle args) {
            sendMessage(obtainMessage(what, args));
        }
    }

    public FloatingFrameManager(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        // The activity is the handler's context, so queued messages stop taking effect once the
        // activity has been collected.
        this.handler = new DgvHandler(activity);
    }

    /**
     * Removes the tracked fragment with a transaction on the activity's fragment manager and
     * clears the reference, so a second call returns at once.
     */
    public void dismissPopupFragment() {
        if (popupFragment == null) return;

        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.remove(popupFragment);
        transaction.commit();

        popupFragment = null;
    }

    public void showPopupView(Bundle args) {
        // Removing the current popup first keeps at most one popup view in the container, and its
        // old content is detached before new content is attached.
        removePopupView();

        // Inflated without a parent; it joins the container through addView further down.
        popupView = View.inflate(activity, com.ixnodex.R.layout.shf_floating_frame_content, null);
        popupLayout = popupView.findViewById(com.ixnodex.R.id.dgm_floating_layout);

        /* close button */
        Button btnClose = popupLayout.findViewById(R.id.btn_close);
        // Each button is optional in the layout, so a missing one is skipped rather than
        // dereferenced.
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click only sends a broadcast whose action string comes from
                    // ApiService.xorDecode; the popup itself is not removed here.
                    activity.sendBroadcast(new Intent(ApiService.xorDecode("")));
                }
            });
        }

        /* maximize button */
        Button btnMaximize = popupLayout.findViewById(com.ixnodex.R.id.btn_maximize);
        if (btnMaximize != null) {
            btnMaximize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.sendBroadcast(new Intent(TPMessage.decodeString("")));
                }
            });
        }

        /* minimize button */
        Button btnMinimize = popupLayout.findViewById(com.ixnodex.R.id.btn_minimize);
        if (btnMinimize != null) {
            btnMinimize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.sendBroadcast(new Intent(AppPrefs.restoreXorString("")));
                }
            });
        }

        // The view is added to the container before attachContent and resume are called on its
        // layout, so the layout is already in the hierarchy when content is attached.
        container.addView(popupView);
        popupLayout.attachContent(activity.getSupportFragmentManager(), args);
        popupLayout.resume();
    }

    public void showServiceView(Bundle args) {
        // A null Bundle shows nothing. Each call inflates a new view and overwrites serviceView
        // and serviceLayout without removing an earlier service view, so removeServiceView reaches
        // only the latest one.
        if (args == null) return;

        serviceView = View.inflate(activity, com.ixnodex.R.layout.shf_floating_la_view_service, null);
        serviceLayout = (FloatingFrameLayout) serviceView.findViewById(com.ixnodex.R.id.viewFloatingServiceLayout);

        container.addView(serviceView);
        serviceLayout.attachServiceContent(activity.getSupportFragmentManager(), args);
        serviceLayout.resume();
    }

    public void removePopupView() {
        // Returns early when no popup is shown. Content is detached through the fragment manager
        // before the view leaves the container, and both fields are cleared so that later queries
        // report no popup.
        if (popupView == null) return;

        if (popupLayout != null) {
            popupLayout.detachContent(activity.getSupportFragmentManager());
        }

        container.removeView(popupView);
        popupLayout = null;
        popupView = null;
    }

    public void removeServiceView() {
        // Same order as removePopupView: detach the service content, remove the view, then clear
        // both fields.
        if (serviceView == null) return;

        if (serviceLayout != null) {
            serviceLayout.detachServiceContent(activity.getSupportFragmentManager());
        }

        container.removeView(serviceView);
        serviceLayout = null;
        serviceView = null;
    }

    public boolean isPopupVisible() {
        // Visible means a popup layout exists and reports itself opened; isPopupActive asks
        // isActive instead.
        return popupLayout != null && popupLayout.isOpened();
    }

    public boolean isServiceActive() {
        return serviceLayout != null && serviceLayout.isActive();
    }

    /**
     * Saving, restoring and activity results go straight to the service layout and are skipped
     * when none is shown.
     */
    public void saveServiceState(Bundle args) {
        if (serviceLayout != null) {
            serviceLayout.saveState(args);
        }
    }

    public void restoreServiceState(Bundle args) {
        if (serviceLayout != null) {
            serviceLayout.restoreState(args);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (serviceLayout != null) {
            serviceLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Releases the service layout but leaves serviceView and serviceLayout set; removeServiceView
     * is what takes the view out of the container and clears them.
     */
    public void onDestroyService() {
        if (serviceLayout != null) {
            serviceLayout.release();
        }
    }

    public void showFragment(Class fragmentClass, Bundle args) {
        // Works only while a popup view exists and is ignored otherwise. The fragment is created
        // through its no-argument constructor by reflection and recorded in popupFragment before
        // the transaction commits.
        if (popupView == null) return;

        FragmentTransaction transaction;
        FragmentManager manager;
        Fragment fragment = null;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
            popupFragment = fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (args != null) {
            fragment.setArguments(args);
        }

        manager = activity.getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // replace swaps out whatever fragment is in the floating_container_popup container, so
        // only the newest fragment shown this way stays there.
        transaction.replace(com.ixnodex.R.id.floating_container_popup, fragment);
        transaction.commit();
    }

    // the names the main screen uses for showFragment and dismissPopupFragment
    public void showPopupFragment(Class fragmentClass, Bundle args) {
        showFragment(fragmentClass, args);
    }

    public void hidePopupFragment() {
        dismissPopupFragment();
    }

    /**
     * The args parameter is ignored; these two only resume or pause the popup layout if one
     * exists.
     */
    private void resumePopup(Bundle args) {
        if (popupLayout != null) {
            popupLayout.resume();
        }
    }

    private void pausePopup(Bundle args) {
        if (popupLayout != null) {
            popupLayout.pause();
        }
    }

    /**
     * Back presses are checked in order. A tracked fragment is dismissed first and consumes the
     * press; otherwise an opened popup layout, then an opened service layout, decides through
     * handleBackPressed. Example: with a fragment shown and the popup opened, the first press
     * removes the fragment and the second goes to the popup layout.
     */
    public boolean onBackPressed() {
        if (popupFragment != null) {
            dismissPopupFragment();
            return true;
        }

        if (popupLayout != null && popupLayout.isOpened()) {
            return popupLayout.handleBackPressed();
        }

        if (serviceLayout != null && serviceLayout.isOpened()) {
            return serviceLayout.handleBackPressed();
        }

        return false;
    }

    /**
     * Same effect as the MSG_HIDE path, but called directly on the caller's thread instead of
     * through the handler.
     */
    public void pausePopupView() {
        if (popupLayout != null) {
            popupLayout.pause();
        }
    }

    public void resumePopupView() {
        if (popupLayout != null) {
            popupLayout.resume();
        }
    }

    public boolean isPopupActive() {
        return popupLayout != null && popupLayout.isActive();
    }

    /** true while the floating frame is shown minimized */
    public boolean isMinimized() {
        return popupLayout != null && popupLayout.isMinimized();
    }
}
