/*
 * Base fragment for a main screen that wraps a web view in native chrome: a top menu bar (GNB)
 * with an expandable grid, a bottom bar (FNB), floating buttons, a slide-up layer for event and
 * benefit lists, and queue-wait and upload indicators. Many public methods implement
 * ECBaseControl, so page content drives the native UI through them, for example by passing JSON
 * strings for the layer lists or by asking for the filter layout. The flags isGnbVisible,
 * isNavVisible, isGnbLocked, isNaviLocked and isShowLayerPopup are shared between these callbacks
 * and the bar animations, and setFloatingMenuVisible reads them afterwards. The view fields must
 * be bound before the setters run. Several setters check their field for null, but the grid,
 * sliding menu and adapters are used directly.
 */
package ixnodex.osd.common.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.AirportInfoActivity;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.dynamicgrid.DynamicGridView;
import com.melrorix.dfs.ec.common.dynamicgrid.GnbGridAdapter;
import com.melrorix.dfs.ec.common.eventlayer.BenefitLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.eventlayer.EventLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.TimePickerDialogFixedNougatSpinner;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.tsengvn.typekit.Typekit;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.R;

/**
 * Abstract, so a concrete main fragment supplies the view binding and the helpers called here,
 * such as changeGnbMenu, isShowCategory and getFnbContentHeight.
 */
public abstract class BaseFragmentMain extends BaseNativeFragment implements ECBaseControl {

    private BenefitLayerRecyclerviewAdapter adapterBenefitItem;
    private EventLayerRecyclerviewAdapter adapterEventItem;
    /**
     * Shared by the horizontal GNB strip and the grid adapter, which both get this same list
     * object in setGnbMenuItemList.
     */
    private ArrayList<GnbMenuItem> arrGnbMenuItems;
    private List<EventLayerVO> benefitItemList;
    private FloatingActionMenu btnFloatingGoTop;
    private FloatingActionMenu btnFloatingMenuClose;
    private FloatingActionMenu btnFloatingShowPopup;
    private FloatingActionMenu btnFloatingTalk;
    private FloatingActionMenu btnFloatingTalkAlarm;
    protected Context context;
    protected ECWebView ecWebView;
    private List<EventLayerVO> eventItemList;
    private RecyclerView lstBenefitItemView;
    private RecyclerView lstEventItemView;
    private TimePickerDialog settingEndTimePickerDialog;
    private TimePickerDialog settingStartTimePickerDialog;
    private TextView txtAppSettingPrivateTime;
    private TextView txtNetfunnelWaitCount; //대기열 인원수
    private TextView txtNetfunnelWaitSecond; //대기열 예상 대기 시간
    private TextView txtUploadSize;
    protected RelativeLayout viewBodyContent;
    private RelativeLayout viewEventListLayer;
    private View viewFloatingMenuDimming;
    private RelativeLayout viewNetfunnelLayout;
    private RelativeLayout viewNoNetworkTip;
    private LinearLayout viewSearchFnbLayout; // 플로팅 검색창
    // Right slide menu container
    private SlidingMenu viewSlidingCategory;
    private SwipeRefreshLayout viewSwipeRefreshLayout;
    private RelativeLayout viewTpGnbLayout;
    private RelativeLayout viewUploadProgress;
    private ECWebView webViewConsultingTalk;
    private boolean userLoginStatus;
    private boolean isZenriDorStaff;
    /**
     * Passed to changeGnbMenu when staff status changes, so the menu is redrawn at the current
     * selection.
     */
    private int currentGnbPosition;
    /**
     * True while a layer covers the page. setLayerPopup sets it to the inverse of a "Y" flag, and
     * showFilterLayout sets it directly.
     */
    protected boolean isShowLayerPopup;
    protected LinearLayout viewGnbLayout;
    protected View viewGnbBgLayout;
    private View viewGnbDimming;
    private LinearLayout viewGnbSubMenuGroup;
    private ImageView imgGnbSpreadButton;
    private LinearLayout viewGnbSpreadLayout;
    private DynamicGridView gridGnbSubMenuView;
    protected LinearLayout viewFnbLayout;
    protected View viewFnbBgLayout;
    /**
     * Updated only together with a non-empty label in setGnbSearchTxt.
     */
    private String gnbSearchLinkUrl;
    private TextView txtGnbSearchKeyword;
    /**
     * Set to true when the filter layout collapses the GNB. Nothing in this class sets it back to
     * false.
     */
    protected boolean isTabMoving;
    protected boolean isGnbVisible;
    protected boolean isNavVisible;
    protected boolean isGnbLocked;
    protected boolean isNaviLocked;
    /**
     * These listeners are final, so they must be assigned during construction, before either time
     * picker or the barcode permission check can use them.
     */
    private final TimePickerDialog.OnTimeSetListener settingStartTimeSetListener;
    private final DialogInterface.OnDismissListener settingStartTimeDismissListener;
    private final TimePickerDialog.OnTimeSetListener settingEndTimeSetListener;
    private final DialogInterface.OnDismissListener settingEndTimeDismissListener;
    private final PermissionListener barcodePermissionListener;

    @SuppressLint("InflateParams")
    protected void setGnbMenuItemList(List<GnbMenuItem> menuItems) {
        initGnbMenuItemList();
        arrGnbMenuItems.addAll(menuItems);

        // Falls back to the fragment's context field. If both are null, no views are inflated, but
        // arrGnbMenuItems has already been filled.
        Context appContext = getApplicationContext() != null ? getApplicationContext() : context;
        if (appContext != null) {

            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < arrGnbMenuItems.size(); i++) {
                GnbMenuItem gnbMenuItem = arrGnbMenuItems.get(i);
                // Inflated without a parent, so the root layout params from XML are dropped. The
                // explicit WRAP_CONTENT by MATCH_PARENT params on addView replace them.
                View menuView = inflater.inflate(R.layout.gnb_common_menu_item, null);
                //첫번재 아이템은 좌측 여백을 없앤다 (디자인적으로 왼쪽 여백이 없다)
                if (i == 0) {
                    setVisibility(menuView.findViewById(R.id.viewGnbMenuItemSpace), View.GONE);
                }
                TextView txtGnbMenuItem = (TextView) menuView.findViewById(R.id.txtGnbMenuItem);
                setTextValue(txtGnbMenuItem, gnbMenuItem.getText());
                if (txtGnbMenuItem != null) {
                    // The font is loaded from assets once for each item on every rebuild.
                    txtGnbMenuItem.setTypeface(Typekit.createFromAsset(context, "fonts/Roboto-Regular.ttf"));
                }
                // The click handler reads these two tags back to learn which menu position and
                // link were tapped.
                menuView.setTag(R.id.gnb_menu_position, gnbMenuItem.getPosition());
                menuView.setTag(R.id.gnb_menu_link, gnbMenuItem.getLink());
                setViewClickable(menuView, true);
                setClickListener(menuView, v -> _lambda$setGnbMenuItemList$16(v));
                // Inserting at index i puts the new items, in list order, ahead of any children
                // already in the group.
                viewGnbSubMenuGroup.addView(menuView, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            setGnbSubMenuGridView(new GnbGridAdapter(appContext, arrGnbMenuItems, 3, -1),
                    (adapterView, view, position, id) -> _lambda$setGnbMenuItemList$17(adapterView, view, position, id));
        }
    }


    /**
     * Changes only the visible label. The stored search link stays as it was.
     */
    protected void setGnbSearchDefaultLabel(String searchLabel) {
        if (!TextUtils.isEmpty(searchLabel)) {
            setTextValue(txtGnbSearchKeyword, searchLabel);
        }
    }

    @Override
    public void setGnbSearchTxt(String label, String linkUrl) {
        // An empty or null label leaves both the old label and the old link in place, even if
        // linkUrl is non-empty.
        if (!TextUtils.isEmpty(label)) {
            setTextValue(txtGnbSearchKeyword, label);
            gnbSearchLinkUrl = linkUrl;
        }
    }

    protected void setGnbSubMenuGridView(ListAdapter listAdapter, AdapterView.OnItemClickListener onItemClickListener) {
        gridGnbSubMenuView.setAdapter(listAdapter);
        gridGnbSubMenuView.setOnItemClickListener(onItemClickListener);
    }


    @Override
    public void setLayerEventListData(String value) {
        // Expects a JSON object with an "images" array. Malformed JSON or a missing key throws
        // into the catch, so the old list and layer stay as they were.
        try {
            JSONObject jObject = new JSONObject(value);
            JSONArray jsonArray = jObject.getJSONArray("images");

            // If the converter returns null, null is passed to updateItems, and showLayerEventList
            // then returns early without showing anything.
            eventItemList = ECUtil.jsonArrayToEventLayerVOList(jsonArray);
            if (eventItemList != null) {
                DebugLog.d("EventItemsList.size() : " + eventItemList.size());
            }
            // Resets the adapter's max position to -1 before loading the new items.
            adapterEventItem.setMaxPosition(-1);
            adapterEventItem.updateItems(eventItemList);
            showLayerEventList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLayerPopup(String value) {
        // Only the exact string "Y" yields false. "N", any other text or null yields true.
        isShowLayerPopup = !"Y".equals(value);
    }

    @Override
    public void setLayerTodayBenefitListData(String value) {
        try {
            JSONObject jObject = new JSONObject(value);
            JSONArray jsonArray = jObject.getJSONArray("images");

            // Unlike the event list, a null result is replaced by an empty list, so the size log
            // cannot fail. For {"images":[]} the adapter gets an empty list and
            // showLayerTodayBenefitList returns without showing the layer.
            benefitItemList = ECUtil.jsonArrayToEventLayerVOList(jsonArray);
            if (benefitItemList == null) {
                benefitItemList = new ArrayList<>();
            }
            DebugLog.d("BenefitItemList.size() : " + benefitItemList.size());
            adapterBenefitItem.setMaxPosition(-1);
            adapterBenefitItem.updateItems(benefitItemList);
            showLayerTodayBenefitList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setNeedCheckBackPress(boolean value) {
        // True is logged at info level and false at verbose, each with the current URL, so a
        // change that turns the check on stands out in logs.
        String logMessage = "Init Flag to " + value + " [" + getCurrentLoadingUrl() + "]";
        if (value) {
            Logger.i("CheckOnBack", logMessage);
        } else {
            Logger.v("CheckOnBack", logMessage);
        }
        // The inherited back-press check flag is assigned after logging, whichever level was used.
        this.isNeedCheckBackPress = value;
    }

    protected void setOffsetSwipeRefreshLayout(int start, int end) {
        if (viewSwipeRefreshLayout != null) {
            // False means the progress circle does not scale as it appears. It rests between the
            // start and end offsets in pixels.
            viewSwipeRefreshLayout.setProgressViewOffset(false, start, end);
        }
    }

    protected void setPaddingFloatingGoTop(int left, int top) {
        if (btnFloatingGoTop != null) {
            // The left and top arguments become the right and bottom padding.
            // setPaddingFloatingGoTop(16, 40) gives right padding 16 and bottom padding 40. The
            // same mapping holds for the three methods below.
            btnFloatingGoTop.setPadding(0, 0, left, top);
            btnFloatingGoTop.requestLayout();
        }
    }

    protected void setPaddingFloatingShowPopup(int left, int top) {
        if (btnFloatingShowPopup != null) {
            btnFloatingShowPopup.setPadding(0, 0, left, top);
            btnFloatingShowPopup.requestLayout();
        }
    }

    protected void setPaddingFloatingTalk(int left, int top) {
        if (btnFloatingTalk != null) {
            btnFloatingTalk.setPadding(0, 0, left, top);
            btnFloatingTalk.requestLayout();
        }
    }

    protected void setPaddingFloatingTalkAlarm(int left, int top) {
        if (btnFloatingTalkAlarm != null) {
            btnFloatingTalkAlarm.setPadding(0, 0, left, top);
            btnFloatingTalkAlarm.requestLayout();
        }
    }

    /**
     * Defaults to 08:00 when nothing is saved. The saved hour and minute override it, and the true
     * argument selects a 24-hour picker.
     */
    protected void setPrivateSettingEndTime() {
        //기본시간 오전 8시
        int defaultHour = 8;
        int defaultMinute = 0;
        int hour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_HOUR", defaultHour);
        int minute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", defaultMinute);
        settingEndTimePickerDialog = new TimePickerDialogFixedNougatSpinner(context, settingEndTimeSetListener, hour, minute,
                true);
        settingEndTimePickerDialog.show();
        // The dismiss listener is attached after show(), on the same dialog instance kept in the
        // field.
        settingEndTimePickerDialog.setOnDismissListener(settingEndTimeDismissListener);
    }

    /**
     * Same flow as the end-time picker, but it uses the start-time keys and listeners and defaults
     * to 21:00.
     */
    protected void setPrivateSettingStartTime() {
        //기본시간 오후 9시
        int defaultHour = 21;
        int defaultMinute = 0;
        int hour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_HOUR", defaultHour);
        int minute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", defaultMinute);

        settingStartTimePickerDialog = new TimePickerDialogFixedNougatSpinner(context, settingStartTimeSetListener, hour, minute,
                true);
        settingStartTimePickerDialog.show();
        settingStartTimePickerDialog.setOnDismissListener(settingStartTimeDismissListener);
    }

    @Override
    public void setProgressVisible(boolean value) {
        if (ecWebView != null) {
            ecWebView.setProgressVisible(value);
        }
    }

    // 검색취소 텍스트 변경
    protected void setSearchCancelLabel(String value) {
        if (viewSearchFnbLayout != null) {
            TextView txtSearchCancel = (TextView) (viewSearchFnbLayout).findViewById(R.id.txtSearchCancel);
            setTextValue(txtSearchCancel, value);
        }
    }

    protected void setSearchResultUI() {

        //검색 결과 화면일 때는 FNB를 숨겨준다.
        String loadingUrl = getCurrentLoadingUrl();

        // Only URLs containing "/search" are considered. A non-empty "text" parameter with no
        // "searchType" anywhere in the URL keeps the FNB.
        if (loadingUrl.contains("/search")) {
            Uri uri = Uri.parse(loadingUrl);
            // Examples: "/search?text=bag" returns and keeps the FNB.
            // "/search?text=bag&searchType=x" hides the FNB and the popup button. "/search" with
            // no text hides the FNB but keeps the popup button.
            if (!TextUtils.isEmpty(uri.getQueryParameter("text")) && !loadingUrl.contains("searchType")) {
                return;
            } else {
                setVisibility(viewFnbBgLayout, View.GONE);
                setVisibility(viewFnbLayout, View.GONE);
                if (uri.getQueryParameter("searchType") != null) {
                    //중복 검색하기 레이어에서는 팝업 플로팅 버튼도 숨김
                    setVisibilityFloatingShowPopup(View.GONE);
                }
            }
        }
    }

    @Override
    public void setMelrorixStaff(boolean status) {
        // The grid's adapter is cast to GnbGridAdapter, so it must have been set through
        // setGnbMenuItemList or with an adapter of that type.
        isZenriDorStaff = status;
        if (gridGnbSubMenuView != null) {
            GnbGridAdapter adapter = (GnbGridAdapter) gridGnbSubMenuView.getAdapter();
            adapter.setMelrorixStaff(isZenriDorStaff);
        }
        // Runs even when the grid is null, so the menu is redrawn at currentGnbPosition either
        // way.
        changeGnbMenu(currentGnbPosition);
    }

    protected void setTextFileUploadSize(String size) {
        setTextValue(txtUploadSize, size);
    }


    protected void setTextNetfunnelCount(String value) {
        setTextValue(txtNetfunnelWaitCount, value);
    }

    protected void setTextNetfunnelSecond(String value) {
        setTextValue(txtNetfunnelWaitSecond, value);
    }

    /**
     * Set app setting group time value
     *
     * @param value Value of setting time
     */
    protected void setTextSettingAppMainTimeValue(String value) {
        setTextValue(txtAppSettingPrivateTime, value);
    }

    public void setUserLoginStatus(boolean status) {
        userLoginStatus = status;
    }

    protected void setVisibilityFileUploadView(int value) {
        setVisibility(viewUploadProgress, value);
    }

    protected void setVisibilityFloatingGoTop(int value) {
        setVisibility(btnFloatingGoTop, value);
    }

    protected void setVisibilityFloatingMenuClose(int value) {
        setVisibility(btnFloatingMenuClose, value);
    }

    protected void setVisibilityFloatingMenuDimming(int value) {
        setVisibility(viewFloatingMenuDimming, value);
    }

    protected void setVisibilityFloatingShowPopup(int value) {
        setVisibility(btnFloatingShowPopup, value);
    }

    protected void setVisibilityFloatingTalk(int value) {
        setVisibility(btnFloatingTalk, value);
    }

    protected void setVisibilityFloatingTalkAlarm(int value) {
        setVisibility(btnFloatingTalkAlarm, value);
    }

    protected void setVisibilityNetfunnelView(int value) {
        setVisibility(viewNetfunnelLayout, value);
    }

    protected void setVisibilityNoNetworkTip(int value) {
        setVisibility(viewNoNetworkTip, value);
    }

    protected void setVisibilitySearchView(int value) {
        setVisibility(viewSearchFnbLayout, value);
    }

    protected void setVisibilityTpGnbView(int value) {
        setVisibility(viewTpGnbLayout, value);
    }

    @Override
    public void showAirportInfo() {
        FragmentActivity currentActivity = getActivity();

        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, AirportInfoActivity.class);
            // The result comes back through onActivityResult with request code 9003. If the
            // fragment is detached, nothing starts.
            startActivityForResult(intent, 9003);
        }
    }

    @Override
    public void showBarcodeSearchView() {
        try {
            // Asks for the camera permission, and the result goes to barcodePermissionListener.
            // Any exception is swallowed, so a failed request silently shows nothing.
            TedPermission.with(context)
                    .setPermissionListener(barcodePermissionListener)
                    .setPermissions(Manifest.permission.CAMERA)
                    .check();
        } catch (Exception ex) {
        }
    }

    public void showCategory() {
        // Toggles only when the category menu is closed, so repeated calls never close it.
        if (!isShowCategory()) {
            viewSlidingCategory.toggle(true);
        }
    }

    @Override
    public void showFilterLayout(boolean showLayout) {
        try {
            // Showing the filter marks a layer as open, then collapses each bar that is visible
            // and not locked. Hiding only clears the flag and does not bring the bars back.
            if (showLayout) {
                isShowLayerPopup = true;
                if (isGnbVisible && !isGnbLocked) {
                    isTabMoving = true;

                    // Animates the background height from its measured value to 0 while the bar
                    // itself slides up by its own height, both over 200 ms.
                    ValueAnimator anim = ValueAnimator.ofInt(viewGnbBgLayout.getMeasuredHeight(), 0);
                    int definitionGnbY = -viewGnbLayout.getHeight();
                    anim.addUpdateListener(valueAnimator -> _lambda$showFilterLayout$51(valueAnimator));
                    anim.setDuration(200);
                    anim.start();

                    viewGnbLayout.animate().translationY(definitionGnbY).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Cleared only when the slide ends, so code running during those 200
                            // ms still sees the GNB as visible.
                            isGnbVisible = false;
                            super.onAnimationEnd(animation);
                        }
                    });
                }
                if (isNavVisible && !isNaviLocked) {
                    ValueAnimator anim = ValueAnimator.ofInt(viewFnbBgLayout.getMeasuredHeight(), 0);
                    anim.addUpdateListener(valueAnimator -> _lambda$showFilterLayout$52(valueAnimator));
                    anim.setDuration(200);
                    anim.start();

                    // The bottom bar slides down by getFnbContentHeight. isNavVisible is cleared
                    // only at the end of the slide, as with the GNB.
                    viewFnbLayout.animate().translationY(getFnbContentHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isNavVisible = false;
                            super.onAnimationEnd(animation);
                        }
                    });
                }
            } else {
                isShowLayerPopup = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after either branch and after any exception, so the floating buttons always
            // reflect the new flags.
            setFloatingMenuVisible();
        }
    }

    protected void showFloatingMenu() {
        if (btnFloatingMenuClose != null) {
            btnFloatingMenuClose.toggle(true);
        }
    }

    protected void showGnbCustomMenu() {
        setImageResource(imgGnbSpreadButton, R.drawable.gnb_header_menu_btn_up);
        setVisibility(viewGnbSpreadLayout, View.VISIBLE);
        setVisibility(viewGnbDimming, View.VISIBLE);
    }

    /**
     * 윈도우 이벤트 보이기/가리기
     *
     * @param isShow TRUE 보이기, FALSE 가리기
     */
    @Override
    public void showHideWindowEvent(boolean isShow) {
        // Builds "javascript:showWindowEvent();" or "javascript:hideWindowEvent();", and loadUrl
        // runs it in the consulting-talk page. Nothing happens if that web view is absent.
        if (webViewConsultingTalk != null) {
            String jsMethod = "javascript:";
            String script = isShow ? "showWindowEvent()" : "hideWindowEvent()";
            jsMethod = jsMethod + script + ";";
            webViewConsultingTalk.loadUrl(jsMethod);
        }
    }

    // 레이어 이벤트 목록
    protected void showLayerEventList(boolean isShow) {
        if (isShow) {
            // A null or empty list leaves the layer untouched, which is how an empty "images"
            // array ends up showing nothing.
            if (eventItemList == null || eventItemList.size() <= 0) {
                return;
            } else {
                if (viewBodyContent != null && viewEventListLayer != null) {
                    // Slides the layer up from one body height below its place. fillAfter keeps it
                    // at its final position.
                    TranslateAnimation tAnim = new TranslateAnimation(0, 0, viewBodyContent.getMeasuredHeight(), 0);
                    tAnim.setDuration(200);
                    tAnim.setFillAfter(true);
                    viewEventListLayer.startAnimation(tAnim);
                }
                // The event and benefit lists share viewEventListLayer, so showing one list hides
                // the other.
                setVisibility(viewEventListLayer, View.VISIBLE);
                setVisibility(lstEventItemView, View.VISIBLE);
                setVisibility(lstBenefitItemView, View.GONE);
            }
        } else {
            // Before the layer hides, the list scrolls back to the top and the adapter's last
            // position is reset to -1, then the adapter is refreshed.
            if (lstEventItemView != null) {
                lstEventItemView.smoothScrollToPosition(0);
            }
            if (adapterEventItem != null) {
                adapterEventItem.setLastPosition(-1);
                adapterEventItem.notifyDataSetChanged();
            }
            if (viewBodyContent != null && viewEventListLayer != null) {
                // Slides down by the body's laid-out height. Visibility is set to GONE right after
                // the animation starts.
                TranslateAnimation tAnim = new TranslateAnimation(0, 0, 0, viewBodyContent.getHeight());
                tAnim.setDuration(200);
                viewEventListLayer.startAnimation(tAnim);
            }
            setVisibility(viewEventListLayer, View.GONE);
        }
    }

    // 레이어 오늘의 혜택 목록
    protected void showLayerTodayBenefitList(boolean isShow) {
        // Mirrors showLayerEventList with the benefit list and adapter, including the early return
        // on a null or empty list.
        if (isShow) {
            if (benefitItemList == null || benefitItemList.size() <= 0) {
                return;
            } else {
                if (viewBodyContent != null && viewEventListLayer != null) {
                    TranslateAnimation tAnim = new TranslateAnimation(0, 0, viewBodyContent.getMeasuredHeight(), 0);
                    tAnim.setDuration(200);
                    tAnim.setFillAfter(true);
                    viewEventListLayer.startAnimation(tAnim);
                }
                setVisibility(viewEventListLayer, View.VISIBLE);
                // Shows the benefit list and hides the event list in the shared layer.
                setVisibility(lstBenefitItemView, View.VISIBLE);
                setVisibility(lstEventItemView, View.GONE);
            }
        } else {
            if (lstBenefitItemView != null) {
                lstBenefitItemView.smoothScrollToPosition(0);
            }
            if (adapterBenefitItem != null) {
                adapterBenefitItem.setLastPosition(-1);
                adapterBenefitItem.notifyDataSetChanged();
            }
            if (viewBodyContent != null && viewEventListLayer != null) {
                TranslateAnimation tAnim = new TranslateAnimation(0, 0, 0, viewBodyContent.getHeight());
                tAnim.setDuration(200);
                viewEventListLayer.startAnimation(tAnim);
            }
            setVisibility(viewEventListLayer, View.GONE);
        }
    }
}
