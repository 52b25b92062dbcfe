/*
 * Inflates fragment_main and the menus, animations and sub-layouts FragmentMain uses, and checks
 * the type of each view. For each id, the view must exist and must be of the class the fragment
 * casts it to. That way a layout edit that renames an id or changes a view's type fails here, not
 * with a ClassCastException at runtime. The sliding menu and the promotion layout are inflated
 * into the main root first, so check can find their views through the same root.
 */
package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnodex.R;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.melrorix.dfs.ec.common.fab.FloatingActionButton;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.view.gnbservice.GnbServiceLayout;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** fragment_main and the layouts, menus and anims FragmentMain inflates: ids with the view classes the code casts to. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMainLayoutTest {

    /**
     * Robolectric's application, used for inflation and for looking up resource names in failure
     * messages.
     */
    private Context context;
    /**
     * Root of fragment_main. The sliding menu test adds views under it, and check searches it.
     */
    private View root;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A throwaway FrameLayout parent lets the root's layout params resolve. attachToRoot false
        // keeps the layout's own root as the returned view.
        root = LayoutInflater.from(context).inflate(R.layout.fragment_main, new FrameLayout(context), false);
    }

    /**
     * Fails with the id's resource entry name when the view is missing, and adds the actual class
     * when the type is wrong. isInstance also accepts subclasses, so a custom subclass of the
     * expected type still passes.
     */
    private void check(int id, Class<?> type) {
        View v = root.findViewById(id);
        assertNotNull(context.getResources().getResourceEntryName(id), v);
        assertTrue(context.getResources().getResourceEntryName(id) + " is " + v.getClass(), type.isInstance(v));
    }

    @Test
    public void mainLayoutHoldsTheViewsTheFragmentCasts() {
        // The main page and the two popup web views must be the ECWebView subclass, not a plain
        // WebView.
        check(R.id.webbody, ECWebView.class);
        check(R.id.viewBodyContent, RelativeLayout.class);
        check(R.id.viewPullReloadView, PullReloadView.class);
        check(R.id.webview_swipe_layout, SwipeRefreshLayout.class);
        check(R.id.viewGnbServiceLayout, GnbServiceLayout.class);
        check(R.id.btnGnbServiceMenuTipping, ImageView.class);
        check(R.id.slidingmenulayout, SlidingMenu.class);
        check(R.id.webview_popup_main, TPPopupWebView.class);
        check(R.id.searchbottom, LinearLayout.class);
        check(R.id.webbottom_tplatform, LinearLayout.class);
        check(R.id.bottom_wb01_tplatform, RelativeLayout.class);
        check(R.id.bottom_wb05_tplatform, RelativeLayout.class);
        check(R.id.num_my_news, TextView.class);
        check(R.id.tplatform_top, RelativeLayout.class);
        check(R.id.btn_top_title_tp, RelativeLayout.class);
        check(R.id.btn_slide_menu_tp, RelativeLayout.class);
        check(R.id.allPromotionLayout, RelativeLayout.class);
        // The floating action menu and its buttons use the library's own fab classes.
        check(R.id.fab_bf_menu, FloatingActionMenu.class);
        check(R.id.fab_bf_button1, FloatingActionButton.class);
        check(R.id.fab_bf_button5, FloatingActionButton.class);
        check(R.id.layout_progress_upload_s3_main, RelativeLayout.class);
        check(R.id.btn_cancel_progess_upload_s3_main, TextView.class);
        check(R.id.push_settiing_push_onoff_imagebutton, ImageButton.class);
        check(R.id.push_setting_go_app_setting_btn, LinearLayout.class);
        check(R.id.app_setting_go_app_setting_btn, LinearLayout.class);
        check(R.id.license_settiing_navi_back_imagebutton, ImageButton.class);
        check(R.id.mainPopupLayout, RelativeLayout.class);
        check(R.id.mainPopupContentRoundLayout, LinearLayout.class);
        check(R.id.tpPopupWebView, ECWebView.class);
        check(R.id.tpPopupCloseRangeTxt, TextView.class);
        check(R.id.mECWebViewConsultingTalk, ECWebView.class);
        check(R.id.mECWebViewAPI, ECWebView.class);
        check(R.id.recommendShopPreview, ScrollView.class);
        check(R.id.lvRecommendShop, ListView.class);
        check(R.id.rLayerEventList, RecyclerView.class);
        check(R.id.rLayerBenefitList, RecyclerView.class);
        check(R.id.netfunnelProgressBar, ProgressBar.class);
        check(R.id.netfunnelTransPointBtn, TextView.class);
        check(R.id.viewPixelPreviewScroll, HorizontalScrollView.class);
        // The pixel-art view only needs to be a WebView, so ECWebView or any other subclass would
        // also pass.
        check(R.id.webViewPixelArt, WebView.class);
        check(R.id.imgFloatingPixelAnim, ImageView.class);
        // View.class matches any view, so this line checks only that the id exists.
        check(R.id.viewVtoSelectPhoto, View.class);
    }

    @Test
    public void slidingMenuAndInflatedPartsHoldTheirViews() {
        ((SlidingMenu) root.findViewById(R.id.slidingmenulayout)).setMenu(R.layout.view_slidemenu);
        check(R.id.viewCategoryMenu, RelativeLayout.class);
        check(R.id.categoryWebView, ECWebView.class);
        check(R.id.category_close_button, Button.class);

        ((RelativeLayout) root.findViewById(R.id.allPromotionLayout))
                .addView(LayoutInflater.from(context).inflate(R.layout.all_promotion, null));
        check(R.id.allPromotionECWebView, ECWebView.class);

        // The recommend-shop layouts are inflated on their own, not under root, so they are
        // checked directly instead of through check.
        View header = LayoutInflater.from(context).inflate(R.layout.inc_recommend_shop_header_info, null, false);
        assertTrue(header.findViewById(R.id.recommendTitleLogin) instanceof LinearLayout);
        assertNotNull(LayoutInflater.from(context).inflate(R.layout.inc_recommend_shop_info, null, false));
        assertNotNull(LayoutInflater.from(context).inflate(R.layout.inc_recommend_shop_space_header, null, false));
    }

    @Test
    public void menusAndAnimsLoad() {
        // PopupMenu supplies a real Menu to inflate into. All three menu resources go into the
        // same menu, and each is checked by one of its item ids.
        Menu menu = new PopupMenu(context, root).getMenu();
        MenuInflater inflater = new MenuInflater(context);
        inflater.inflate(R.menu.menu_actions_normal, menu);
        inflater.inflate(R.menu.menu_actions_restock_alert, menu);
        inflater.inflate(R.menu.menu_actions_special_order, menu);
        assertNotNull(menu.findItem(R.id.action_buy_now));
        assertNotNull(menu.findItem(R.id.action_restock_alert));
        assertNotNull(menu.findItem(R.id.action_special_order));
        // AnimationUtils.loadAnimation throws Resources.NotFoundException for an id it cannot
        // load, so a missing or broken anim resource fails the loop.
        int[] anims = {R.anim.layout_up, R.anim.layout_down, R.anim.layout_stay, R.anim.slide_up,
                R.anim.slide_down, R.anim.slide_in_from_right, R.anim.anim_alpha100, R.anim.anim_pixel_icon};
        for (int a : anims) {
            assertNotNull(AnimationUtils.loadAnimation(context, a));
        }
    }
}
