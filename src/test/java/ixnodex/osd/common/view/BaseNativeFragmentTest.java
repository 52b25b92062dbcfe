/*
 * Runs a BaseNativeFragment subclass inside a test host activity. It checks the fragment's GNB
 * service popup, which opens and closes both from calls and from a long press on the logo and
 * reports each change to its listener. It also checks the web page reload bookkeeping, where a
 * page asked to reload is reloaded once, when it is shown again. MainScreen builds its own small
 * view tree, so the tests can find the popup and logo by generated ids.
 */
package ixnodex.osd.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.view.gnbservice.IGnbServiceListener;
import com.melrorix.dfs.ec.common.webview.ECWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseNativeFragmentTest {

    /** A main screen whose layout holds a GNB service popup and a logo. */
    public static class MainScreen extends BaseNativeFragment {
        /**
         * generateViewId gives ids that do not clash with resource ids. They are static so the
         * tests can look up the popup and the logo from outside the fragment.
         */
        static final int GNB_LAYOUT_ID = View.generateViewId();
        static final int LOGO_ID = View.generateViewId();
        /**
         * Records the listener callbacks in the order they arrive; the first test compares the
         * whole string.
         */
        final StringBuilder events = new StringBuilder();

        @Override
        protected int getLayoutId() {
            return R.layout.player_login_fragment;
        }

        @Override
        public View onInflateView(LayoutInflater inflater, ViewGroup container) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            View popup = new FrameLayout(inflater.getContext());
            popup.setId(GNB_LAYOUT_ID);
            // The popup starts hidden, so VISIBLE after opening shows that opening changed it.
            popup.setVisibility(View.GONE);
            root.addView(popup);
            View logo = new View(inflater.getContext());
            logo.setId(LOGO_ID);
            root.addView(logo);
            return root;
        }

        @Override
        public int getGnbLayoutId() {
            return GNB_LAYOUT_ID;
        }

        @Override
        protected void initGnbServiceView() {
            // Wires the logo so that a long press opens the popup, which the first test drives
            // with performLongClick.
            setGnbLogoLongPress(findViewById(LOGO_ID));
            setGnbServiceListener(new IGnbServiceListener<GateVO>() {
                @Override
                public void onOpened() {
                    events.append("opened ");
                }

                @Override
                public void onClosed() {
                    events.append("closed ");
                }

                @Override
                public void onSelect(GateVO item) {
                }

                @Override
                public void onReload(GateVO item) {
                }
            });
        }
    }

    /**
     * Builds and sets up the host activity and starts MainScreen in it. It then idles the main
     * looper so the fragment is in place before getLastFragment reads it.
     */
    private MainScreen start() {
        SHBaseActivityTest.Host host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
        host.startFragment(MainScreen.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        return (MainScreen) host.getLastFragment();
    }

    @Test
    public void gnbServicePopupOpensAndClosesFromTheButtonsAndTheLogo() {
        MainScreen screen = start();
        View popup = screen.findViewById(MainScreen.GNB_LAYOUT_ID);

        // The caller is set before opening; the test then only checks the open state and
        // visibility.
        screen.setGnbServiceCaller(1);
        screen.openGnbServicePopup();
        assertTrue(screen.isGnbServiceOpened());
        assertEquals(View.VISIBLE, popup.getVisibility());

        // closing with the animation hides it when the fade ends
        screen.closeGnbServicePopup(true);
        // The opened flag drops at once, while the view stays visible until the fade finishes.
        assertFalse(screen.isGnbServiceOpened());
        // Advancing the looper by one second lets the fade run to its end, which is when the view
        // is set GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, popup.getVisibility());

        View logo = screen.findViewById(MainScreen.LOGO_ID);
        logo.performLongClick();
        assertTrue(screen.isGnbServiceOpened());
        // Without the animation the popup is hidden straight away, with no looper step needed.
        screen.closeGnbServicePopup(false);
        assertEquals(View.GONE, popup.getVisibility());
        // Two opens and two closes: one pair from the calls and one from the logo.
        assertEquals("opened closed opened closed ", screen.events.toString());
    }

    @Test
    public void aPageReloadsWhenItIsShownAgainAfterAsking() {
        MainScreen screen = start();
        ECWebView webView = new ECWebView(screen.requireContext());
        ShadowWebView shadow = shadowOf(webView);
        webView.loadUrl("http://127.0.0.1:8080/cart");

        // Asking succeeds for a web view that has loaded a page; the cart page is the one
        // recorded.
        assertTrue(screen.requestsReloadPage(webView, ""));
        webView.loadUrl("http://127.0.0.1:8080/order");
        // The view now shows the order page, not the recorded cart page, so nothing is reloaded.
        screen.checkNeedReloadPage(webView);
        assertEquals(0, shadow.getReloadInvocations());

        webView.loadUrl("http://127.0.0.1:8080/cart");
        screen.checkNeedReloadPage(webView);
        // Back on the cart page the first check reloads it. The second check does not, which shows
        // the request is used up by one reload.
        screen.checkNeedReloadPage(webView);
        assertEquals(1, shadow.getReloadInvocations());

        // A new web view that has loaded nothing, asked with null, gives false.
        assertFalse(screen.requestsReloadPage(new ECWebView(screen.requireContext()), null));
    }
}
