package ixnodex.osd.common.ui;

import android.app.Activity;
import android.view.View;

import ixnodex.osd.common.R;

/**
 * Quick menu of the OSD screen: the page sets a state and a URL for home, cart, point and info; a
 * button click hands its state ("P" no member, "N" no service, "U" logged out, else usable) and URL
 * to the listener.
 */
public class SubQuickMenuManager {

    public interface OnSubQuickMenuClickListener {
        void onSubQuickMenuClick(String result, String url);
    }

    private static final int[] BUTTONS = {R.id.selector_quick_home, R.id.selector_quick_cart,
            R.id.selector_quick_coupon, R.id.selector_quick_exchange};

    private final String[] states = new String[BUTTONS.length];
    private final String[] urls = new String[BUTTONS.length];
    private OnSubQuickMenuClickListener listener;

    public void setSubQuickMenuClickListener(OnSubQuickMenuClickListener listener) {
        this.listener = listener;
    }

    public void dataSet(Activity activity, String homeSt, String homeUrl, String cartSt, String cartUrl,
                        String pointSt, String pointUrl, String infoSt, String infoUrl) {
        String[] st = {homeSt, cartSt, pointSt, infoSt};
        String[] url = {homeUrl, cartUrl, pointUrl, infoUrl};
        System.arraycopy(st, 0, states, 0, st.length);
        System.arraycopy(url, 0, urls, 0, url.length);
    }

    /** binds the quick menu buttons of the activity to the set states and URLs */
    public void controler(Activity activity) {
        for (int i = 0; i < BUTTONS.length; i++) {
            View button = activity.findViewById(BUTTONS[i]);
            if (button == null) continue;
            final int index = i;
            button.setOnClickListener(v -> {
                if (listener != null && urls[index] != null) {
                    listener.onSubQuickMenuClick(states[index] == null ? "" : states[index], urls[index]);
                }
            });
        }
    }
}
