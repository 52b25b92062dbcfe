/*
 * Base fragment behind the main web screen: it loads pages into the main web view or a separate
 * consulting-talk web view, and it drives the GNB sub-menu highlight and scroll. Intents reach it
 * in two ways. At startup, checkParamScheme only records flags and a first redirect URL; later,
 * checkAppScheme acts on the same hosts straight away. Back presses go through checkBackwardUrl,
 * which handles only history entries for the gate or login pages. clearLayerPopup closes every
 * overlay and runs before any deep link is loaded. Many helpers (overlay checks, reload, pay,
 * splash) are abstract or inherited and are called here by contract.
 */
package ixnodex.osd.common.view;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.dynamicgrid.DynamicGridView;
import com.melrorix.dfs.ec.common.dynamicgrid.GnbGridAdapter;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECTalkWebChromeClient;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import ixnodex.common.retrofit.vo.GnbInfoHeader;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.activity.OApplication;

/**
 * EC MainWeb Frag View
 */
public abstract class BaseFragmentMain extends BaseNativeFragment implements ECBaseControl {

    /**
     * 앱 메인 페이지
     */
    private String applicationMainPage;
    /**
     * 앱 스킴
     */
    protected String applicationScheme;
    /**
     * home 전환
     */
    protected boolean isInitMainPage;
    /**
     * GNB 메뉴
     */
    private LinearLayout viewGnbContent;
    /**
     * FNB Content
     */
    private LinearLayout viewFnbContent;
    /**
     * GNB SubMenu-그룹
     */
    private LinearLayout viewGnbSubMenuGroup;
    /**
     * GNB SubMenu 스크롤
     */
    private HorizontalScrollView viewGnbSubMenuLayout;
    /**
     * GNB SubMenu-Grid ListView
     */
    private DynamicGridView gridGnbSubMenuView;
    /**
     * GNB Header List
     */
    private List<GnbInfoHeader> gnbHeaderLinkList;
    /**
     * GNB-Item List
     */
    private ArrayList<GnbMenuItem> arrGnbMenuItems;
    /**
     * 이벤트 목록 레이어
     */
    private RelativeLayout viewEventListLayer;
    /**
     * 앱 스킴으로 진입 시 최초 실행할 화면
     */
    protected boolean isFirstPush, isFirstSetting, isFirstBarcodeRecording, isFirstVoiceRecording;
    /**
     * 최초 진입 deepLink URL
     */
    protected String firstRedirectUrl;
    /**
     * GNB 서브메뉴 위치 정보
     */
    private int currentGnbPosition;
    /**
     * 메인 팝업 레이아웃
     */
    protected RelativeLayout viewMainPopupLayout;
    /**
     * Promotion overlay; clearLayerPopup hides it through hideSettingPromotionView whenever it is
     * visible.
     */
    protected View viewAllPromotion;
    /**
     * Value reported by getSplashFlag.
     */
    private boolean isHideSplashLayout;
    /**
     * Gate / Direct Link 진입 여부
     */
    private boolean isCreateFromGate, isCreateFromDirectLink;
    /**
     * WebView
     */
    protected ECWebView ecWebView;
    /**
     * Host activity that checkGoGateScreen reads its launch intent from and passes to the gate
     * navigation.
     */
    protected Activity mActivity;
    /**
     * Context used to build web view headers, copy cookies and route "/comm/" deep links.
     */
    protected Context context;
    /**
     * consultingTalk WebView
     */
    private ECWebView webViewConsultingTalk;
    /**
     * GNB 이동 메시지 핸들러
     */
    private WeakRefHandler weakRefHandler;

    /**
     * GNB menu 변경
     */
    protected void changeGnbMenu( int nPosition ) {
        // The try/finally means currentGnbPosition is written even when a view lookup or cast
        // throws, so the next call measures its animation from the requested position.
        try {
            int nViewCount = viewGnbSubMenuGroup.getChildCount();

            // The cast assumes the grid holds a GnbGridAdapter; with no grid bound, the adapter
            // step is skipped.
            GnbGridAdapter nAdapter = ( GnbGridAdapter ) getGridViewAdapter();

            if ( nAdapter != null ) {
                // A position past the last sub-menu child clears the grid selection with -1
                // instead of pointing at a missing item.
                if ( nPosition < nViewCount ) {
                    nAdapter.setCurrentPosition(nPosition);
                }
                else {
                    nAdapter.setCurrentPosition( - 1 );
                }
                nAdapter.notifyDataSetChanged();
            }

            //위치초기화
            for ( int nCount = 0; nCount < nViewCount; nCount++ ) {
                // Every child is reset to the normal color and weight first, so only the item
                // chosen below ends up bold.
                View viewChild = viewGnbSubMenuGroup.getChildAt( nCount );
                TextView txtGnbMenuItem = ( TextView ) viewChild.findViewById( R.id.txtGnbMenuItem );

                txtGnbMenuItem.setTextColor( Color.parseColor( "#222222" ) );
                txtGnbMenuItem.setTypeface( null, Typeface.NORMAL );
            }

            // Negative or out-of-range positions skip the highlight and the animation and just
            // scroll back to the start.
            if ( nPosition >= 0 && nPosition < nViewCount ) {

                //step-1) : move Gnb
                int nGnbPosition = getCurrentGnbPosition();

                // Each step is posted as a separate delayed message so the handler walks the GNB
                // one item at a time, and the whole walk takes about 300 ms. Example: moving from
                // 1 to 4 gives a step of 300 / 3 = 100, so targets 2, 3 and 4 fire at 100, 200 and
                // 300 ms. Integer division trims the total: over 7 steps each gap is 42 ms, so the
                // last fires at 294 ms.
                int nDelayCountGap = 0;
                //애니메이션 (오른쪽 Gnb 대분류 변경)
                if ( nGnbPosition < nPosition ) {
                    // nGnbPosition +1 : 위치값이 0부터 시작.
                    for ( int i = nGnbPosition + 1; i <= nPosition; i++ ) {
                        // Counts the steps taken so far, so step k is delayed k times the per-step
                        // gap.
                        nDelayCountGap++;
                        if ( weakRefHandler != null ) {
                            Bundle bundle = new Bundle();
                            bundle.putInt( "TARGET", i );

                            Message msg = new Message();
                            msg.setData( bundle );
                            // GNB 이동 메시지
                            msg.what = 2000;
                            // The delay uses the previous position from getCurrentGnbPosition,
                            // which the finally block updates only after these messages are
                            // queued.
                            weakRefHandler.sendMessageDelayed( msg, 300 / ( nPosition - nGnbPosition ) * nDelayCountGap );
                        }
                    }

                    // 왼쪽 Gnb 변경
                }
                else if ( nGnbPosition > nPosition ) {
                    // Same walk to the left: targets count down from just below the old position
                    // to nPosition, with the same spacing.
                    for ( int i = nGnbPosition - 1; i >= nPosition; i-- ) {
                        nDelayCountGap++;
                        if ( weakRefHandler != null ) {
                            Bundle bundle = new Bundle();
                            bundle.putInt( "TARGET", i );

                            Message msg = new Message();
                            msg.setData( bundle );
                            // GNB 이동 메시지
                            msg.what = 2000;
                            // When the position does not change, neither branch runs, so no
                            // message is sent and no divide by zero can happen.
                            weakRefHandler.sendMessageDelayed( msg, 300 / ( nGnbPosition - nPosition ) * nDelayCountGap );
                        }
                    }

                }

                //step-2) : move scrollView
                View prevChild, nextChild = viewGnbSubMenuGroup.getChildAt( nPosition );

                //현재 child가 첫번쨰라면 시작위치로 이동
                if ( nPosition > 0 ) {
                    // The item before the target becomes the scroll anchor, so the selected item
                    // is not flush against the left edge and its neighbour stays in view.
                    prevChild = viewGnbSubMenuGroup.getChildAt( nPosition - 1 );
                }
                else {
                    prevChild = nextChild;
                }

                // The target item is made bold after the reset loop, so the bold weight stays.
                TextView txtGnbMenuItem = ( TextView ) nextChild.findViewById( R.id.txtGnbMenuItem );
                txtGnbMenuItem.setTypeface( null, Typeface.BOLD );
                //1-2) 스태프일경변 color 변경
                if ( isMelrorixStaff() ) {
                    // Staff users get a different highlight color; everyone else keeps the default
                    // text color.
                    txtGnbMenuItem.setTextColor( Color.parseColor( "#004197" ) );
                }
                else {
                    txtGnbMenuItem.setTextColor( Color.parseColor( "#222222" ) );
                }

                //1-3) 첫 메뉴면 처음으로, 아니면 이전 메뉴 위치로 스크롤
                if ( nPosition == 0 ) {
                    // The first item has no neighbour before it, so the scroll goes to the start.
                    moveGnbSubMenuScroll( 0 );
                }
                else {
                    // Scrolls to the left edge of the previous child, for example the child at
                    // index 2 when 3 is selected.
                    moveGnbSubMenuScroll( ( int ) prevChild.getX() );
                }
            }
            else {
                // Covers negative and too-large positions: the strip returns to its start with
                // nothing highlighted.
                moveGnbSubMenuScroll( 0 );
            }
        }
        catch ( Exception e ) {
            // Errors are only printed; the position is still recorded in finally.
            e.printStackTrace();
        }
        finally {
            logMessageNavBar( "Set GNB Position = " + nPosition );
            // The raw nPosition is stored even when it is out of range, and the next call's
            // animation starts from it.
            setCurrentGnbPosition( nPosition );
        }
    }

    /**
     * EC WebView Loading (공통)
     */
    @Override
    public void changeUrl( String changeUrl ) {
        // A null URL is ignored.
        if ( changeUrl == null ) {
            return;
        }
        // URLs with the consulting-talk prefix open in the separate talk web view, which is then
        // shown, and the main web view is left alone.
        if ( changeUrl.startsWith( "https://talk.shop.example" ) ) {
            loadUrlConsultingTalkWebView( changeUrl );
            toggleConsultingTalkView( true );
            // If the main web view has no page yet, it also loads the base URL, so there is a page
            // behind the talk view when it closes.
            if ( TextUtils.isEmpty( getCurrentLoadingUrl() ) ) {
                changeUrl( getBaseUrl() );
            }
        }
        else {
            // Other URLs get the default request headers, and the app cookies are copied into the
            // web view before loading so the first request already carries them.
            Map< String, String > header = new HashMap<>();
            ECUtil.getWebviewDefaultHeader( context, header, getWeChatAppId() );
            ECUtil.appDefaultCookieCopyToWebview( context, getWeChatAppId(),ECConstants.MELRORIX_DOMAIN );
            // A load in progress is stopped unless this is the first load of the main web view.
            if ( !isECWebFirstLoading() ) {
                stopWebLoading();
            }
            Logger.i( "FragmentMain", "----------- EC WebView :: Change URL : " + changeUrl );
            // loadLinkUrl gets the URL together with the header map filled above.
            loadLinkUrl( changeUrl, header );
        }
    }

    /**
     * 로그인 후 상담톡 WebView 초기화
     */
    @Override
    public void checkAfterLoginTalk() {
        // Runs only when the talk web view exists and has loaded something; it drops cached
        // content and back history so the talk page reloads after login.
        if ( webViewConsultingTalk != null && webViewConsultingTalk.getUrl() != null ) {
            webViewConsultingTalk.clearCache( true );
            webViewConsultingTalk.clearHistory();
            webViewConsultingTalk.loadUrl( "" );
        }
    }

    /**
     * Check URL from Intent Data
     */
    protected void checkAppScheme( Intent intent, boolean isSendReferer, String referer ) {
        String host;
        if ( intent == null || ( intent.getData() == null ) ) {
            return;
        }
        Uri data = intent.getData();
        String scheme = data.getScheme();
        host = data.getHost();
        // applicationScheme must be set before this runs. Intents with any other scheme are
        // ignored.
        if ( applicationScheme.equals( scheme ) ) {
            if ( "showVoiceSearchView".equals( host ) ) {
                showVoiceSearchView();
            }
            else if ( "showBarcodeSearchView".equals( host ) ) {
                showBarcodeSearchView();
            }
            else if ( "showPushView".equals( host ) ) {
                showPushSettingView( true );
            }
            else if ( "showSettingView".equals( host ) ) {
                showAppSettingView( true );
            }
            else if ( "deepLink".equals( host ) ) {
                // Open overlays are closed before a deep link navigates, so the new page is not
                // hidden behind them.
                clearLayerPopup();
                String redirectUrl = data.getQueryParameter( "url" );

                // The "url" query parameter wins; "redirectUrl" is read only when "url" is missing
                // or empty.
                if(TextUtils.isEmpty(redirectUrl)) redirectUrl = data.getQueryParameter( "redirectUrl" );
                if ( redirectUrl != null && !"".equals( redirectUrl ) ) {

                    //Tracking code 파싱
                    if ( !TextUtils.isEmpty( referer ) && !redirectUrl.contains( "/comm/" ) ) {
                        // Tracking data from the referer is added only to URLs outside "/comm/".
                        redirectUrl = ECTracking.makeUrl( redirectUrl, referer );
                        Logger.d( ECTracking.LOG_TAG, "EcWebMain :: redirectUrl " + redirectUrl );
                    }

                    //Landing Parameter
                    if ( isSendReferer ) {
                        // The landing parameter is added only when the caller asks for it, after
                        // any tracking data.
                        redirectUrl = Navigator.makeLandingParameter( redirectUrl );
                    }

                    Logger.i( "Navigator", "EcWebMain :: ------------------- DoNewIntent redirectUrl " + redirectUrl );

                    // "/comm/" links go to the quick-menu navigation instead of the main web view.
                    if( redirectUrl.contains("/comm/") ){
                        NavigationManager.quickMenuComm(context,redirectUrl);
                    } else {
                        changeUrl( redirectUrl );
                    }
                }
            }
        }
    }

    /**
     * In the EC Base Web View Func.
     */
    @CallSuper
    protected boolean checkBackwardUrl() {
        // Only the entry right before the current one is examined; returning false leaves the back
        // press to the caller's default handling.
        if ( ecWebView != null && ecWebView.canGoBack() ) {
            WebBackForwardList list = ecWebView.copyBackForwardList();
            if ( list == null ) {
                return false;
            }
            // Index 0 has no earlier entry, so there is nothing special to handle.
            int current = list.getCurrentIndex();
            if ( current < 1 ) {
                return false;
            }
            String currUrl = list.getItemAtIndex( current - 1 ).getUrl();
            if ( currUrl == null ) {
                return false;
            }
            int curPage = 0;
            // Only gate or login pages as the previous entry trigger custom handling; curPage
            // becomes -1, one step back.
            if ( currUrl.contains( "clubgamegate" ) || currUrl.contains( "/login" ) ) {
                Logger.d( "Navigator", "OnBackPressed GoBack - GameGate " + current );
                curPage = -1;
            }

            // Any other previous page returns false here without touching the history.
            if ( curPage == 0 ) {
                return false;
            }
            else {
                // With at least three earlier entries and a login page two steps back,
                // goBackService gets that login URL with the landing parameter added; if it
                // handles it, the back press is consumed.
                if ( ( current > 2 ) && list.getItemAtIndex( current - 2 ).getUrl().contains( "/login" ) ) {
                    String loadUrl = list.getItemAtIndex( current - 2 ).getUrl();
                    if ( NavigatorManager.goBackService( getActivity(), Navigator.makeLandingParameter( loadUrl ) ) ) {
                        Logger.d( "Navigator", "OnBackPressed LandingPage - GameGate or Login");
                        return true;
                    }
                }
                // The web view is hidden before going back, so the gate or login page does not
                // show while the landing check below runs.
                setVisibility( ecWebView, View.INVISIBLE );
                ecWebView.goBackOrForward( curPage );
                // If the previous URL carries the landing parameter, goBackUrl runs and
                // goBackService gets that URL. The result is true only if the service handles it;
                // otherwise the one-step go-back has still happened but false is returned.
                if ( Navigator.hasLandingParameter( currUrl ) ) {
                    Logger.d( "Navigator", "OnBackPressed GoBack - LandingParameter URL");
                    goBackUrl();
                    if ( NavigatorManager.goBackService( getActivity(), currUrl ) ) {
                        Logger.d( "Navigator", "OnBackPressed LandingPage - LandingParameter URL");
                        return true;
                    }
                    else {
                        Logger.d( "Navigator", "OnBackPressed LandingParameter URL - Nothing");
                    }
                }
            }
        }
        return false;
    }

    /**
     * Gate 화면 이동 여부 확인
     */
    protected void checkGoGateScreen() {
        //1) 초기화
        isCreateFromGate = false;
        // Both flags are reset first, so stale values from an earlier call never survive when
        // neither branch matches.
        isCreateFromDirectLink = false;
        if ( mActivity != null && mActivity.getIntent() != null ) {
            Intent intent = mActivity.getIntent();
            //2) Splash에서 진입 (푸시 제외)
            if ( intent.getBooleanExtra( "fromSplash", false ) && ( (!intent.hasExtra( "PUSH" ) && !intent.hasExtra( "push" ) ) ) ) {
                // A launch from the splash screen that is not from a push (either casing of the
                // extra) shows the splash popup and opens the gate screen without a transition
                // animation.
                showSplashPopup();
                NavigationManager.goGateScreen( mActivity );
                overridePendingTransition( 0, 0 );
                isCreateFromGate = true;
            }

            //3) Gate to No-Gate (URL)
            else if ( !TextUtils.isEmpty( OApplication.getInstance().getDirectLinkUrl() ) && intent.hasExtra( "gate_banner_url" ) ) {

                String strgateBannerUrl = intent.getStringExtra( "gate_banner_url" );

                // A direct link counts only when the gate was clicked and the banner URL is
                // non-empty; the app-wide direct-link URL must also be set to reach this branch.
                isCreateFromDirectLink = intent.getBooleanExtra( "gateClick", false ) && !TextUtils.isEmpty( strgateBannerUrl );

                if ( isCreateFromDirectLink ) {
                    // The main popup is shown 500 ms later through a handler on the calling
                    // thread's looper.
                    Handler handler = new Handler();
                    handler.postDelayed( this::showMainPopupView, 500 );
                }
            }
        }
        Logger.v( "SplashLayout", "FromGate=" + isCreateFromGate + " , FromNoGate=" + isCreateFromDirectLink );
    }

    /**
     * Intent Data
     */
    protected void checkIntentUriData( Intent intent ) {
        if ( intent == null ||  ( intent.getData() == null ) ) {
            return;
        }
        Uri data = intent.getData();
        String uriSchemeHostName = data.getAuthority();
        String uriSchemeFuncName = data.getQuery();
        if ( "excuteWebJSFunction".equals( uriSchemeHostName ) ) {
            // The intent data is cleared before the function runs, so a later pass over the same
            // intent does not run it again.
            intent.setData( null );
            executeWebJSFunction( uriSchemeFuncName );
        }
    }

    /**
     * initialization Param process
     */
    protected void checkParamScheme( Intent intent ) {
        if ( intent == null ) {
            return;
        }
        try {
            String scheme, host;
            Uri data = intent.getData();
            if ( data != null ) {
                scheme = data.getScheme();
                // This startup variant only records which screen to open first; isInitMainPage is
                // set to false so the home page is not loaded in its place.
                if ( applicationScheme.equals( scheme ) ) {
                    host = data.getHost();
                    if ( "showVoiceSearchView".equals( host ) ) {
                        // Only one of the four first-screen flags is set per intent, because the
                        // hosts are matched in an else-if chain.
                        isFirstVoiceRecording = true;
                        isInitMainPage = false;
                    }
                    else if ( "showBarcodeSearchView".equals( host ) ) {
                        isFirstBarcodeRecording = true;
                        isInitMainPage = false;
                    }
                    else if ( "showPushView".equals( host ) ) {
                        isFirstPush = true;
                        isInitMainPage = false;
                    }
                    else if ( "showSettingView".equals( host ) ) {
                        isFirstSetting = true;
                        isInitMainPage = false;
                    }
                    else if ( "deepLink".equals( host ) ) {
                        // Device info is sent and overlays are cleared for a deep link even when
                        // it carries no URL.
                        sendDeviceInfo();

                        clearLayerPopup();
                        String redirectUrl = data.getQueryParameter( "url" );

                        if(TextUtils.isEmpty(redirectUrl)) redirectUrl = data.getQueryParameter( "redirectUrl" );
                        if ( redirectUrl != null && !"".equals( redirectUrl ) ) {
                            // Stored so the page can be loaded later; as in checkAppScheme, "url"
                            // wins over "redirectUrl".
                            firstRedirectUrl = redirectUrl;
                            isInitMainPage = false;
                        }
                    }
                }
            }
        }
        catch ( Exception e ) {
            // Logs the message when there is one; otherwise the stack trace is printed.
            if( e.getMessage() != null && !"".equals( e.getMessage() ) ) {
                Logger.e("FragmentMain", e.getMessage());
            }
            else {
                e.printStackTrace();
            }
        }
    }

    /**
     * 팝업 모두 초기화
     */
    @CallSuper
    protected void clearLayerPopup() {
        // Each overlay is closed only if it is open. Subclasses that override this must call it,
        // as @CallSuper requires.
        if ( isShowGnbCustomMenu() ) {
            hideGnbCustomMenu();
        }

        if ( isViewVisible( viewMainPopupLayout ) ) {
            hideMainPopup( false );
        }

        if ( isShowCategory() ) {
            hideCategory();
        }

        if ( isVisibleSettingPushLayout() ) {
            showPushSettingView( false );
        }

        if ( isVisibleSettingAppMainLayout() ) {
            showAppSettingView( false );
        }

        if ( isViewVisible( viewAllPromotion ) ) {
            hideSettingPromotionView();
        }

        if ( isVisiblePrivatePushLayout() ) {
            showPrivateSettingView( false );
        }

        if ( isVisibleSettingLicenseLayout() ) {
            showLicenseSettingView( false );
        }

        if ( isViewVisible( viewEventListLayer ) ) {
            showLayerEventList( false );
        }

        if ( isVisibleFloatingMenuDimming() ) {
            hideFloatingMenu();
        }

        if ( isGnbServiceOpened() ) {
            closeGnbServicePopup( false );
        }
    }

    /**
     * 전체 프로모션 닫기
     */
    public void closeAllPromotionOnClick( View view ) {
        hideSettingPromotionView();
    }

    /**
     * 입금정보를 클립보드로 복사
     */
    @Override
    public void copyBankNumToClipboard( String strBankNm ) {
        // The text goes onto the clipboard as plain text with a fixed label; any failure, such as
        // a missing clipboard service, is only printed.
        try {
            ClipboardManager clipboard = ( ClipboardManager ) getSystemService( Context.CLIPBOARD_SERVICE );
            ClipData clip = ClipData.newPlainText( "입금정보", strBankNm );
            clipboard.setPrimaryClip( clip );
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void executeHistoryBack() {
        Logger.d("CheckOnBack", "Execute Scheme :: HistoryBack (init flag) [" + getCurrentLoadingUrl() + "]");
        // The back-press check flag is turned off before onBackPressed, so this back press runs
        // with it cleared.
        setNeedCheckBackPress( false );
        onBackPressed();
    }

    @Override
    public boolean executeScheme( String scheme, String param ) {
        // Returns true only for schemes handled here; unknown schemes are logged and return false,
        // so the caller can try elsewhere.
        if ( scheme == null ) {
            Logger.d( "Scheme", "Scheme is null" );
            return false;
        }
        else if ( scheme.equals( "pageReloadCheck" ) ) {
            checkNeedReloadPage( ecWebView );
            return true;
        }
        else if ( scheme.equals( "pageReloadRequest" ) ) {
            // The result comes from requestsReloadPage instead of a fixed true.
            return requestsReloadPage( ecWebView, param );
        }
        else if ( scheme.equals( "eximupay" ) ) {
            requestUnionPay( param );
            return true;
        }
        else if ( scheme.equals( "isUnionPayAppInstalled" ) ) {
            // A local context from getContext is used here; a detached fragment reports UnionPay
            // as not installed.
            Context context = getContext();
            sendUnionPayInstalled( context != null && isUnionPayInstalled( context ) );
            return true;
        }
        Logger.d( "Scheme", "Scheme is " + scheme + " ? " + param);
        return false;
    }

    public String getApplicationMainPage() {
        return applicationMainPage;
    }

    @Nullable
    protected ECTalkWebChromeClient getConsultingTalkWebViewClient() {
        // Null when the talk web view has not been created.
        return webViewConsultingTalk == null ? null : webViewConsultingTalk.ecTalkWebCromeClient;
    }

    public int getCurrentGnbPosition() {
        return currentGnbPosition;
    }

    @NonNull
    protected String getCurrentLoadingUrl() {
        // Never returns null: with no web view or no URL the result is an empty string, which
        // changeUrl treats as no page loaded.
        if ( ecWebView == null ) {
            return "";
        }
        String url = ecWebView.getUrl();
        return url != null ? url : "";
    }

    protected int getFnbContentHeight() {

        // 0 until the FNB view is bound; otherwise its laid-out height.
        return viewFnbContent == null ? 0 : viewFnbContent.getHeight();
    }

    protected int getGnbContentHeight() {
        // Laid-out height; getGnbMeasuredHeight gives the measured height instead.
        return viewGnbContent == null ? 0 : viewGnbContent.getHeight();
    }

    /**
     * GNB menu 인터페이스
     */
    protected String getGnbHeaderLinkUrl( String linkName ) {
        // Returns the link of the first header whose type equals linkName, or an empty string when
        // the list is null, nothing matches or the link is empty.
        String strUrl = "";
        if ( gnbHeaderLinkList != null ) {
            for ( GnbInfoHeader headerItem : gnbHeaderLinkList ) {
                if ( headerItem.getType().equals( linkName ) ) {
                    strUrl = headerItem.getUrlLink();
                    if ( TextUtils.isEmpty( strUrl ) ) {
                        strUrl = "";
                    }
                    break;
                }
            }
        }
        return strUrl;
    }

    /**
     * getGnbMeasuredHeight
     */
    protected int getGnbMeasuredHeight() {
        // Measured height, which can be read before layout places the view; 0 when the view is not
        // bound.
        return viewGnbContent == null ? 0 :viewGnbContent.getMeasuredHeight();
    }

    protected ArrayList< GnbMenuItem > getGnbMenuItemList() {
        return arrGnbMenuItems;
    }

    protected int getGnbSubMenuHeight() {
        // Measured height of the sub-menu scroller, or 0 when it is not bound.
        return viewGnbSubMenuLayout == null ? 0 : viewGnbSubMenuLayout.getMeasuredHeight();
    }

    @Nullable
    protected ListAdapter getGridViewAdapter() {
        return gridGnbSubMenuView == null ? null : gridGnbSubMenuView.getAdapter();
    }

    @Nullable
    protected Intent getIntent() {
        // Null when the fragment is not attached to an activity.
        return getActivity() == null ? null : getActivity().getIntent();
    }

    public boolean getNeedCheckBackPress() {
        return isNeedCheckBackPress;
    }

    protected Uri getResultUri( final Intent intent ) {
        Uri uriImageFile = null;
        // With no result data, the camera photo path saved by the talk chrome client is used; the
        // result stays null if there is none.
        if ( intent == null || TextUtils.isEmpty( intent.getDataString() ) ) {
            ECTalkWebChromeClient clientConsultingTalk = getConsultingTalkWebViewClient();
            if ( clientConsultingTalk != null && clientConsultingTalk.mCameraPhotoPath != null ) {
                uriImageFile = Uri.parse( clientConsultingTalk.mCameraPhotoPath );
            }
        }
        else {
            // From Lollipop on the returned data string is used as is; older versions build a
            // "file:" URI from the resolved real path.
            uriImageFile = Uri.parse( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? intent.getDataString()
                    : "file:" + ECUtil.getRealPath( getActivity(), intent.getData() ) );
        }
        return uriImageFile;
    }

    @Override
    public Activity getSelfActivity() {
        return getActivity();
    }

    /**
     * Splash 레이아웃 숨김 여부
     */
    @Override
    public boolean getSplashFlag() {
        // Reports the splash-hidden flag to callers of the base control interface.
        return isHideSplashLayout;
    }
}
