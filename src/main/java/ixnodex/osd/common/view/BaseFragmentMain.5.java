/*
 * Base class for main-screen fragments that holds the shared screen chrome: the top bar (GNB), the
 * bottom button bar (FNB), the service-switch buttons, the waiting-queue layer, the settings
 * panels, the benefit and event lists, the splash and search layers, and pull-to-refresh.
 * Subclasses inflate their layouts and pass the views to the init methods, which store them in
 * fields and attach click handlers that forward to the class's `_lambda$` methods. Several init
 * methods store the argument before checking it for null, so a null argument clears the field. The
 * order of calls matters: `initGnbServiceView` uses views found by `initGnbView`, the list setups
 * need `context` to be set, and `initSearchKeypadVisibility` needs `viewBodyContent`.
 */
package ixnodex.osd.common.view;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bumptech.glide.RequestManager;
import com.melrorix.dfs.ec.common.dynamicgrid.DynamicGridView;
import com.melrorix.dfs.ec.common.eventlayer.BenefitLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.eventlayer.EventLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.view.gnbservice.IGnbServiceListener;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import java.util.ArrayList;
import java.util.List;
import ixnodex.common.retrofit.vo.GnbInfoHeader;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.OApplication;

/**
 * Abstract, so every concrete main screen supplies the rest of the `BaseNativeFragment` and
 * `ECBaseControl` behaviour and decides which of the init methods to call.
 */
public abstract class BaseFragmentMain extends BaseNativeFragment implements ECBaseControl {
    /**
     * Cart badge text, found inside the FNB layout by `initFnbView`; it stays null until that
     * method runs with a non-null view.
     */
    private TextView txtShoppingCartCount;

    /* GNB 전용 */
    private View viewGnbDimming;
    private LinearLayout viewGnbContent;
    private ImageView imgGnbLogo;
    private TextView txtGnbSearchKeyword;
    /**
     * Filtered copy of the application's GNB header list, holding at most one "left" and one
     * "right" entry; the same list object is reused and cleared on each `initGnbView` call.
     */
    private List<GnbInfoHeader> gnbHeaderLinkList;
    private HorizontalScrollView viewGnbSubMenuLayout;
    private LinearLayout viewGnbSubMenuGroup;
    private ImageView imgGnbSpreadButton;
    private LinearLayout viewGnbSpreadLayout;
    /**
     * Bound to the view with id `gridGnbSpreadList`, the grid shown when the GNB spread button is
     * used.
     */
    private DynamicGridView gridGnbSubMenuView;

    /* FNB 전용 */
    private LinearLayout viewFnbContent;
    /**
     * Five entries in button order 0 to 4, matching `viewFnbButton0` through `viewFnbButton4`; an
     * entry is null when the layout lacks that id, so readers must check each one.
     */
    private List<ImageView> fnbButtonImageList;
    private List<TextView> fnbButtonLabelList;

    /* Tipping GNB */
    private ImageView btnGnbServiceMenu;
    private ImageView btnGnbServiceMenuTipping;

    /* Body Layout */
    protected RelativeLayout viewBodyContent;
    /**
     * Protected so subclasses can show or fill it; it is set only through
     * `initSettingPromotionLayout`.
     */
    protected RelativeLayout viewPromotionLayout;

    /* 네트펀넬 */
    private RelativeLayout viewNetfunnelLayout;
    /**
     * Waiting-queue views are injected one by one through separate init methods, so any of them
     * may still be null when the layer is shown.
     */
    private ProgressBar viewNetfunnelProgressBar;
    private TextView txtNetfunnelWaitCount;
    private TextView txtNetfunnelWaitSecond;

    /* 설정 */
    private RelativeLayout viewSettingAppMainLayout;
    private TextView txtAppSettingPrivateTime;          // 시간 내용
    private RelativeLayout viewSettingPushLayout;       // 설정 파트 전체
    private ImageView imgPrivateSettingPushOnOff;       // 푸쉬 온오프 이미지
    private RelativeLayout viewSettingPrivateLayout;    // 설정 파트 전체
    private LinearLayout viewPrivateSettingTimeStart;   // 시작 컨테이너
    private TextView txtPrivateSettingStartLabel;       // 시작 레이블
    private TextView txtPrivateSettingStartValue;       // 시작 데이터
    private LinearLayout viewPrivateSettingTimeEnd;     // 종료 컨테이너
    private TextView txtPrivateSettingEndLabel;         // 종료 레이블
    private TextView txtPrivateSettingEndValue;         // 종료 데이터
    private RelativeLayout viewSettingLicenseLayout;
    private TextView txtSettingLicenseTxt;

    /* 혜택 */
    private BenefitLayerRecyclerviewAdapter adapterBenefitItem; // 아답터
    /**
     * The adapter is created in `initSettingBenefitList` even when no RecyclerView is supplied, so
     * it can be non-null while this view is null.
     */
    private RecyclerView lstBenefitItemView;                    // 아이템 뷰

    /* 이벤트 */
    private RelativeLayout viewEventListLayer;
    private EventLayerRecyclerviewAdapter adapterEventItem;
    private RecyclerView lstEventItemView;

    /* Search */
    private LinearLayout viewSearchFnbLayout;

    /* 노네트워크 */
    private RelativeLayout viewNoNetworkTip;

    /* 스플래시 */
    private RelativeLayout viewSplashContent;
    private ImageView imgSplashLogo;
    private ImageView imgSplashText;
    /**
     * Stored as given by `initSplashPopup`, with no null check.
     */
    private View viewSplashPopup;

    /* 새로고침 */
    private SwipeRefreshLayout viewSwipeRefreshLayout;

    /* Glide */
    private RequestManager glideRequestManager;
    /**
     * Passed to both list adapters, the dividers and the layout managers, so it must be set before
     * `initSettingBenefitList` or `initSettingEventList` runs.
     */
    protected Context context;

    protected void initFnbView(View _viewFnbContent) {
        // Returns before touching any field, so an earlier FNB's views stay in place when null is
        // passed.
        if (null == _viewFnbContent) {
            return;
        }

        /* 내용 기본값 설정 */
        viewFnbContent = _viewFnbContent.findViewById(R.id.viewFnbContent);
        setVisibility(viewFnbContent, View.VISIBLE);

        /* 장바구니 */
        txtShoppingCartCount = _viewFnbContent.findViewById(R.id.txtShoppingCartCount);

        /* FNB 버튼 */
        setClickListener(_viewFnbContent.findViewById(R.id.viewFnbButton0), view -> _lambda$initFnbView$18(view));
        setClickListener(_viewFnbContent.findViewById(R.id.viewFnbButton1), view -> _lambda$initFnbView$19(view));
        setClickListener(_viewFnbContent.findViewById(R.id.viewFnbButton2), view -> _lambda$initFnbView$20(view));
        setClickListener(_viewFnbContent.findViewById(R.id.viewFnbButton3), view -> _lambda$initFnbView$21(view));
        setClickListener(_viewFnbContent.findViewById(R.id.viewFnbButton4), view -> _lambda$initFnbView$22(view));

        /* FNB 이미지 리스트 */
        fnbButtonImageList = new ArrayList<>();
        fnbButtonImageList.add(_viewFnbContent.findViewById(R.id.imgFnbButton0));
        fnbButtonImageList.add(_viewFnbContent.findViewById(R.id.imgFnbButton1));
        fnbButtonImageList.add(_viewFnbContent.findViewById(R.id.imgFnbButton2));
        fnbButtonImageList.add(_viewFnbContent.findViewById(R.id.imgFnbButton3));
        fnbButtonImageList.add(_viewFnbContent.findViewById(R.id.imgFnbButton4));

        /* FNB 텍스트 레이블 리스트 */
        fnbButtonLabelList = new ArrayList<>();
        fnbButtonLabelList.add(_viewFnbContent.findViewById(R.id.txtFnbButton0));
        fnbButtonLabelList.add(_viewFnbContent.findViewById(R.id.txtFnbButton1));
        fnbButtonLabelList.add(_viewFnbContent.findViewById(R.id.txtFnbButton2));
        fnbButtonLabelList.add(_viewFnbContent.findViewById(R.id.txtFnbButton3));
        fnbButtonLabelList.add(_viewFnbContent.findViewById(R.id.txtFnbButton4));
    }

    protected void initGnbDimmingView(View view) {
        // No null check, so passing null clears the dimming view.
        viewGnbDimming = view;
    }

    @Override
    protected void initGnbServiceView() {
        // `imgGnbLogo`, `btnGnbServiceMenu` and the tipping button are used here without lookup,
        // so `initGnbView` must have found them first; otherwise null is handed to the helpers.
        setClickListener(imgGnbLogo, view -> _lambda$initGnbServiceView$13(view));
        setGnbLogoLongPress(imgGnbLogo);
        setGnbServiceCaller(1);

        setVisibility(btnGnbServiceMenu, View.VISIBLE);
        setClickListener(btnGnbServiceMenu, view -> _lambda$initGnbServiceView$14(view));

        setVisibility(btnGnbServiceMenuTipping, View.VISIBLE);
        setClickListener(btnGnbServiceMenuTipping, view -> _lambda$initGnbServiceView$15(view));

        /* GNB 서비스 리스너 설정 */
        setGnbServiceListener(new IGnbServiceListener<GateVO>() {
            @Override
            public void onClosed() {
                setImageResource(btnGnbServiceMenu, R.drawable.gnb_header_logo_btn_down);
                setImageResource(btnGnbServiceMenuTipping,R.drawable.gnb_header_logo_btn_down);
            }

            @Override
            public void onOpened() {
                setImageResource(btnGnbServiceMenu, R.drawable.gnb_header_logo_btn_up);
                setImageResource(btnGnbServiceMenuTipping,R.drawable.gnb_header_logo_btn_up);
            }

            @Override
            public void onSelect(GateVO item) {
                String nameTop = item.getName();
                String linkUrlNext = item.getUrlLink();
                // Service type 2 sends "tipping" as the type and any other type sends an empty
                // string, e.g. type 2 with link L calls `moveServiceWithLinkUrl("tipping", L)`.
                String type = "";

                if (getCurrentServiceType() == 2) {
                    type = "tipping";
                }

                Logger.i("GnbService", "Gnb Service Selected (" + type + ") :: " + nameTop + " :: " + linkUrlNext);
                moveServiceWithLinkUrl(type, linkUrlNext);
            }

            @Override
            public void onReload(GateVO item) {
                // Gate type 1 reloads the EC home; every other gate type, including unknown
                // values, reloads the tipping home.
                if (item.getGateType() == 1) {
                    reloadEcHome();
                } else {
                    reloadTippingHome();
                }
            }
        });
    }

    /**
     * Returns early on null without clearing any GNB field, so views from a previous call remain.
     */
    protected void initGnbView(View _viewGnbContent) {
        if (null == _viewGnbContent) {
            return;
        }

        // The header list comes from the application singleton, so this method shows whatever that
        // list holds at call time.
        OApplication app = OApplication.getInstance();

        /* 내용 기본값 설정 */
        viewGnbContent = _viewGnbContent.findViewById(R.id.viewGnbContent);

        /* 로고 or 서비스 네임 */
        imgGnbLogo = _viewGnbContent.findViewById(R.id.imgGnbLogo);

        /* 서비스 버튼 */
        btnGnbServiceMenu = _viewGnbContent.findViewById(R.id.btnGnbServiceMenu);

        /* GNB 좌우 메뉴 초기화 */
        /*
         * left, right 각각 첫 번째 항목만 리스트에 담아
         * 하나의 아이콘만 보이도록 구현한다.
         * */
        if (null == gnbHeaderLinkList) {
            // Created lazily and then cleared, so calling the method again rebuilds the selection
            // instead of adding duplicates.
            gnbHeaderLinkList = new ArrayList<>();
        }

        gnbHeaderLinkList.clear();

        // The flags are set even when an entry is skipped, so only the first entry of each side is
        // ever taken. For example, [left A, right B, left C, center D] gives [A, B]; C is after A
        // and D is neither side.
        boolean chkLeft = false;
        boolean chkRight = false;

        for (GnbInfoHeader item : app.getGnbHeaderList()) {
            String posType = item.getType();

            if ("left".equals(posType)) {
                if (false == chkLeft) {
                    gnbHeaderLinkList.add(item);
                }
                chkLeft = true;
            } else if ("right".equals(posType)) {
                if (false == chkRight) {
                    gnbHeaderLinkList.add(item);
                }
                chkRight = true;
            }
        }

        /* 기본값으로 메뉴를 모두 감춤 */
        View btnGnbMenuLeft = _viewGnbContent.findViewById(R.id.btnGnbMenuLeft);
        // Both side buttons start hidden and become visible only once an icon load has been
        // started for them.
        setVisibility(btnGnbMenuLeft, View.GONE);
        setClickListener(btnGnbMenuLeft, view -> _lambda$initGnbView$7(view));

        ImageView imgLeftMenu = _viewGnbContent.findViewById(R.id.imgGnbMenuLeft);

        View btnGnbMenuRight = _viewGnbContent.findViewById(R.id.btnGnbMenuRight);
        setVisibility(btnGnbMenuRight, View.GONE);
        setClickListener(btnGnbMenuRight, view -> _lambda$initGnbView$9(view));

        ImageView imgRightMenu = _viewGnbContent.findViewById(R.id.imgGnbMenuRight);

        for (GnbInfoHeader item : gnbHeaderLinkList) {
            String posType = item.getType();
            String iconUrlImg = item.getIcoImg();
            String urlLink = item.getUrlLink();

            if ("left".equals(posType)) {
                // If the chosen left entry lacks an icon or a link, the left button stays hidden,
                // even when a later left entry has both, because only the first entry was kept.
                if (TextUtils.isEmpty(iconUrlImg) || TextUtils.isEmpty(urlLink)) {
                    continue;
                }

                try {
                    if (glideRequestManager == null) {
                        setVisibility(btnGnbMenuLeft, View.GONE);
                        continue;
                    }

                    // With no image view in the layout nothing is loaded and the button stays
                    // hidden.
                    if (imgLeftMenu != null) {
                        // `dontAnimate` turns off Glide's fade-in, so the icon appears at once
                        // when it arrives.
                        glideRequestManager.load(iconUrlImg)
                                .dontAnimate()
                                .into(imgLeftMenu);

                        // The button is shown as soon as the load is requested, before the image
                        // has finished loading.
                        setVisibility(btnGnbMenuLeft, View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception while starting the load hides the button instead of letting
                    // the exception escape.
                    setVisibility(btnGnbMenuLeft, View.GONE);
                    continue;
                }
            } else if ("right".equals(posType)) {
                if (TextUtils.isEmpty(iconUrlImg) || TextUtils.isEmpty(urlLink)) {
                    continue;
                }

                try {
                    if (glideRequestManager == null) {
                        setVisibility(btnGnbMenuRight, View.GONE);
                        continue;
                    }

                    // The right side follows the same rules as the left: it needs an icon and a
                    // link, a Glide manager, and an image view.
                    if (imgRightMenu != null) {
                        glideRequestManager.load(iconUrlImg)
                                .dontAnimate()
                                .into(imgRightMenu);

                        setVisibility(btnGnbMenuRight, View.VISIBLE);
                    }
                } catch (Exception e) {
                    setVisibility(btnGnbMenuRight, View.GONE);
                }
            }
        }

        /* GNB 하단 메뉴 구현 */
        viewGnbSubMenuLayout = _viewGnbContent.findViewById(R.id.viewGnbSubMenuLayout);
        viewGnbSubMenuGroup = _viewGnbContent.findViewById(R.id.viewGnbSubMenuGroup);
        // The sub-menu indicator is always hidden here.
        setVisibility(_viewGnbContent.findViewById(R.id.viewGnbSubMenuIndicator), View.GONE);
        setClickListener(_viewGnbContent.findViewById(R.id.viewGnbSpreadButton), view -> _lambda$initGnbView$10(view));
        imgGnbSpreadButton = _viewGnbContent.findViewById(R.id.imgGnbSpreadButton);
        viewGnbSpreadLayout = _viewGnbContent.findViewById(R.id.viewGnbSpreadLayout);
        gridGnbSubMenuView = _viewGnbContent.findViewById(R.id.gridGnbSpreadList);

        /* GNB 검색 클릭 리스너 */
        setClickListener(_viewGnbContent.findViewById(R.id.viewGnbSearch), view -> _lambda$initGnbView$11(view));
        txtGnbSearchKeyword = _viewGnbContent.findViewById(R.id.txtGnbSearchKeyword);
        setClickListener(_viewGnbContent.findViewById(R.id.viewGnbSearchBtn), view -> _lambda$initGnbView$12(view));
    }

    /* 네트펀넬 프로그래스바 */
    protected void initNetfunnelProgressBar(ProgressBar progressBar) {
        viewNetfunnelProgressBar = progressBar;
    }

    protected void initNetfunnelTextView(TextView cnt, TextView second) {
        txtNetfunnelWaitCount = cnt;
        txtNetfunnelWaitSecond = second;
    }

    protected void initNetfunnelView(RelativeLayout nfLayer, View.OnClickListener listener) {
        // Assigned before the null check, so passing null clears a layer set earlier.
        viewNetfunnelLayout = nfLayer;

        if (null == nfLayer) {
            return;
        }

        /* 📌 기본적으로 네트펀넬 레이어 감추기 */
        setVisibilityNetfunnelView(View.GONE);

        /* 클릭 리스너 */
        setClickListener(viewNetfunnelLayout, listener);
    }

    protected void initNoNetworkTip(RelativeLayout noNetworkLayer, View retry, View.OnClickListener retryListener) {
        viewNoNetworkTip = noNetworkLayer;
        // The layer and its retry view share one listener, so a tap anywhere on the layer retries
        // just like the button.
        setClickListener(noNetworkLayer, retryListener);
        setClickListener(retry, retryListener);
    }

    protected void initSearchKeypadVisibility() {
        // Runs on every layout pass of the body and is added again on each call, so calling this
        // twice stacks listeners; `viewBodyContent` must be non-null or this throws.
        viewBodyContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> _lambda$initSearchKeypadVisibility$36());
    }

    /* FNB 검색 생성 */
    protected void initSearchView(LinearLayout searchLayout) {
        // Assigned before the null check, so passing null clears the field.
        viewSearchFnbLayout = searchLayout;

        if (null == searchLayout) {
            return;
        }

        /* 음성 검색 */
        setClickListener(viewSearchFnbLayout.findViewById(R.id.viewSearchVoice), view -> _lambda$initSearchView$31(view));

        /* 바코드 검색 */
        setClickListener(viewSearchFnbLayout.findViewById(R.id.viewSearchBarcode), view -> _lambda$initSearchView$32(view));

        /* 취소 버튼 */
        setClickListener(viewSearchFnbLayout.findViewById(R.id.txtSearchCancel), view -> _lambda$initSearchView$33(view));
    }

    /* 설정 영역 */
    protected void initSettingAppMainLayout(RelativeLayout appMainLayout) {
        viewSettingAppMainLayout = appMainLayout;
    }

    protected void initSettingAppMainTimeView(TextView timeView) {
        txtAppSettingPrivateTime = timeView;
    }

    protected void initSettingBenefitList(RecyclerView recyclerView) {
        // The adapter and its footer and item handlers are set up before the null check, so the
        // adapter exists even when no RecyclerView is supplied.
        adapterBenefitItem = new BenefitLayerRecyclerviewAdapter(context);
        adapterBenefitItem.setOnFooterItemClickListener((view, isViewMoreBtn) -> _lambda$initSettingBenefitList$47(view, isViewMoreBtn));
        adapterBenefitItem.setOnEventItemClickListener((view, couIdn) -> _lambda$initSettingBenefitList$49(view, couIdn));

        lstBenefitItemView = recyclerView;

        if (null == lstBenefitItemView) {
            return;
        }

        // Each call adds another divider, so passing the same RecyclerView twice draws doubled
        // dividers; the list is vertical and not reversed.
        lstBenefitItemView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        lstBenefitItemView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setReverseLayout(false);
        lstBenefitItemView.setLayoutManager(manager);
        lstBenefitItemView.setAdapter(adapterBenefitItem);
    }

    protected void initSettingEventList(RelativeLayout eventLayer, RecyclerView recyclerView) {
        viewEventListLayer = eventLayer; // 외곽 레이어
        // Same setup as the benefit list, but with the event adapter; the outer layer is stored
        // even when the RecyclerView is null.
        adapterEventItem = new EventLayerRecyclerviewAdapter(context);
        adapterEventItem.setOnFooterItemClickListener((view, isViewMoreBtn) -> _lambda$initSettingEventList$44(view, isViewMoreBtn));
        adapterEventItem.setOnEventItemClickListener((view, couIdn) -> _lambda$initSettingEventList$46(view, couIdn));

        lstEventItemView = recyclerView;

        if (null == lstEventItemView) {
            return;
        }

        // As with the benefit list, a repeated call on the same RecyclerView stacks decorations.
        lstEventItemView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        lstEventItemView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setReverseLayout(false);
        lstEventItemView.setLayoutManager(manager);
        lstEventItemView.setAdapter(adapterEventItem);
    }

    protected void initSettingLicenseLayout(RelativeLayout licenseLayout, TextView licenseTxt) {
        viewSettingLicenseLayout = licenseLayout;
        txtSettingLicenseTxt = licenseTxt;
    }

    protected void initSettingPrivateEndTimeView(LinearLayout endTimeView, TextView endTimeLabel, TextView endTimeValue) {
        viewPrivateSettingTimeEnd = endTimeView;
        txtPrivateSettingEndLabel = endTimeLabel;
        txtPrivateSettingEndValue = endTimeValue;
    }

    protected void initSettingPrivateLayout(RelativeLayout privateLayout) {
        viewSettingPrivateLayout = privateLayout;
    }

    protected void initSettingPrivatePushOnOff(ImageView imgView, View.OnClickListener listener) {
        imgPrivateSettingPushOnOff = imgView; // 이미지 뷰 넣고
        // The handler for the push on/off image is supplied by the caller, so toggling and
        // updating the image happen outside this class.
        setClickListener(imgPrivateSettingPushOnOff, listener); // 리스너 넣기
    }

    protected void initSettingPrivateStartTimeView(LinearLayout startTimeView, TextView startTimeLabel, TextView startTimeValue) {
        viewPrivateSettingTimeStart = startTimeView;
        txtPrivateSettingStartLabel = startTimeLabel;
        txtPrivateSettingStartValue = startTimeValue;
    }

    protected void initSettingPromotionLayout(RelativeLayout promotionLayout) {
        viewPromotionLayout = promotionLayout;
    }

    protected void initSettingPushLayout(RelativeLayout pushLayout) {
        viewSettingPushLayout = pushLayout;
    }

    /* 스플래시 로고 */
    protected void initSplashControlView(ImageView logo, ImageView text) {
        imgSplashLogo = logo;

        if (imgSplashLogo != null) {
            // Click sounds are turned off so that tapping the splash logo makes no system sound
            // while its handler runs.
            imgSplashLogo.setSoundEffectsEnabled(false);
            setClickListener(imgSplashLogo, view -> _lambda$initSplashControlView$1(view));
        }

        imgSplashText = text;

        if (imgSplashText != null) {
            imgSplashText.setSoundEffectsEnabled(false);
            // The splash text gets the same silent treatment with its own handler; either view may
            // be null and is then skipped.
            setClickListener(imgSplashText, view -> _lambda$initSplashControlView$2(view));
        }
    }

    protected void initSplashPopup(View popup) {
        viewSplashPopup = popup;
    }

    protected void initSplashView(RelativeLayout layer) {
        viewSplashContent = layer;
    }

    protected void initSwipeRefreshLayout(SwipeRefreshLayout layer, SwipeRefreshLayout.OnRefreshListener listener) {
        // Assigned before the null check, so passing null clears the field; otherwise the ring
        // colour and the caller's refresh listener are attached.
        viewSwipeRefreshLayout = layer;

        if (null == layer) {
            return;
        }

        /* 새로고침 링 색상 */
        viewSwipeRefreshLayout.setColorSchemeResources(R.color.coral_red);

        /* 새로고침 링 처리 */
        viewSwipeRefreshLayout.setOnRefreshListener(listener);
    }
}
