/*
 * Provides the shared base for content viewer screens: it holds the loaded story, draws its
 * header, like and scrap buttons and counters, and sends taps to web-based login and action
 * screens. onLayoutCreate reads the arguments, sets the thumbnail bucket flag, binds click
 * listeners and registers a broadcast receiver, and onLayoutDestroy undoes the receiver and the
 * flag. onResume refetches the like and comment counts. Results of like, scrap, visibility and
 * delete actions come back as broadcasts, which the receiver sends to updateLikeState,
 * updateScrapButton, display-flag changes or finishing the screen. storyData must be set before
 * layout and taps, since nearly every method reads it, and static helpers forward to the private
 * instance methods.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;
import com.ixnodex.shillatalk.webview.TakInterfaceEvent;
import com.ixnodex.tplatform.fragment.FragmentMain;

import java.util.ArrayList;
import java.util.List;

import app.core.CodeResolver;
import app.core.ItemHolder;
import app.core.MediaHelper;
import app.core.AppPrefs;
import app.core.SessionInfo;
import app.core.RecordEntry;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.CmUtils;
import zenridor.beauty.common.DevUtils;
import com.ixnodex.util.DispUtils;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.BfnRetrofitParam;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfBaseResultVO;
import zenridor.beauty.vo.BfCallResultVO;
import zenridor.beauty.vo.BfEtcActionReqVO;
import zenridor.beauty.vo.BfEtcCountsVO;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.webview.WebApiParam;

/**
 * 상세보기 기초 프래그먼트<br>
 */
public abstract class FragmentBaseViewer extends FragmentBaseBeauty {

    /////////////////////////////////////////////////////////////////////////////////////
    // C/R
    //

    /** Logger TAG */
    public static final String TAG = FragmentBaseViewer.class.getSimpleName();

    /**
     * Intent extra key constants, resolved once when the class is loaded through the decode
     * helpers.
     */
    public static final String EXTRA_KEY_PRIMARY = TakInterfaceEvent.decode("");
    public static final String EXTRA_KEY_SECONDARY = BR.decode("");

    /////////////////////////////////////////////////////////////////////////////////////
    // Members
    //

    public BfStoryDataVO storyData;

    /** 팝업 윈도우 */
    private PopupWindow optionPopup;
    /** 팝업 View */
    private View popupView;

    /** AWS Input Bucket 사용 여부 */
    public boolean useAwsInput = false;
    /**
     * Defaults to false and nothing in this class sets it. When true, the like and scrap drawable
     * choices skip the content type checks and use the plain variants.
     */
    public boolean liked = false;

    /////////////////////////////////////////////////////////////////////////////////////
    // Methods
    //

    /**
     * Fragment Resume시 카운트 정보 갱신
     */
    @Override
    public void onResume() {
        // The base resume runs first, so the count request starts with the parent's resume work
        // already done.
        super.onResume();

        // Refetches counts so likes or comments made on other screens show on return. The reply
        // arrives later and overwrites the counter text.
        loadEtcCounts();
    }

    /**
     * 레이아웃 생성시 액션 등록
     */
    @Override
    public void onLayoutCreate() {
        // Arguments may be absent, and then useAwsInput keeps its false default.
        Bundle extras = getArguments();
        if (extras != null) {
            useAwsInput = extras.getBoolean(TakInterfaceEvent.decode(""), false);
        }

        // BfcThumb holds this flag statically, so it affects every BfcThumb caller, including the
        // path conversion in convertFilePaths, until onLayoutDestroy resets it to false.
        BfcThumb.setUseAwsInputBucket(useAwsInput);
        // Binding skips ids that are not in the layout, so one id list serves every viewer layout.
        bindClickListeners();
        // Paired with unregisterActionReceiver in onLayoutDestroy, so the receiver lives only as
        // long as the layout.
        registerActionReceiver();
    }

    /**
     * 리소스 해제
     */
    @Override
    public void onLayoutDestroy() {
        // Unregisters the receiver first, then returns the shared bucket flag to its false default
        // so later BfcThumb users are not affected.
        unregisterActionReceiver();
        BfcThumb.setUseAwsInputBucket(false);
    }

    /**
     * contentId 리턴 method
     *
     * @return contentId
     */
    public String getContentId() {
        // Requires storyData to be set; a null storyData throws here and in every caller that
        // builds a request or an intent.
        return storyData.getContentId();
    }

    /**
     * contentType 리턴 method
     *
     * @return contentType
     */
    public String getContentType() {
        // Returns the detail type. Every content-type branch below, for drawables, share links and
        // editor choice, is chosen by comparing decoded constants against this value.
        return storyData.getContentDtlType();
    }

    /**
     * 확장메뉴 팝업
     */
    public void showSubPopup() {
        // Assumes the host context is an Activity, since the cast is needed to reach its layout
        // inflater.
        Activity ctx = (Activity) getContext();

        // Owner check: the author id of the content is compared with the logged-in user id, and
        // the writer menu is shown only when they match.
        if (storyData.getContentUserId().equals(LoginUtils.getLoginUid(getContext()))) {
            popupView = ctx.getLayoutInflater().inflate(zenridor.beauty.R.layout.bf_viewer_popup_writer, null);

            // Only the action that flips the current state is visible: public content offers the
            // private button, and non-public content offers the open button.
            if (storyData.isDisplayPublic()) {
                popupView.findViewById(zenridor.beauty.R.id.btn_viewer_private).setVisibility(View.VISIBLE);
                popupView.findViewById(zenridor.beauty.R.id.btn_viewer_open).setVisibility(View.GONE);
            } else {
                popupView.findViewById(zenridor.beauty.R.id.btn_viewer_private).setVisibility(View.GONE);
                popupView.findViewById(zenridor.beauty.R.id.btn_viewer_open).setVisibility(View.VISIBLE);
            }
        } else {
            // Non-owners get the other layout, and bindMenuClick skips any menu id that this
            // layout lacks.
            popupView = ctx.getLayoutInflater().inflate(zenridor.beauty.R.layout.bf_viewer_popup_person, null);
        }

        // A new popup is made on each call and replaces the earlier reference, so the field always
        // holds the popup most recently shown.
        optionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 팝업 바깥쪽 터치를 위해 set
        optionPopup.setFocusable(true);
        // Clearing the field on dismiss means getOptionPopup returns null once the popup is
        // closed.
        optionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearPopup();
            }
        });

        // A 30dp vertical offset converted to pixels for the current screen density.
        int popupYOffset = DevUtils.dpToPx(getContext(), 30.0F);
        // Measuring with no limits gives the natural width before showing, which the horizontal
        // offset needs.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Shifts the popup left by a third of its width under the anchor button. For example, a
        // 300px wide popup is moved 100px left and 30dp down.
        optionPopup.showAsDropDown(findViewById(zenridor.beauty.R.id.btn_sub_popup), -(popupView.getMeasuredWidth()/ 3), popupYOffset);

        // Listeners are bound after inflation because popupView is a new view tree on each call.
        bindMenuClicks();
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Internal Methods
    //

    /**
     * 각 View에 따른 텍스트 색상 변경
     *
     * @param id 변경할 View ID
     * @param color 변경할 텍스트 색상 Hex Value
     */
    public void setTextColorById(int id, String color) {
        // A missing view is skipped, but a view with this id that is not a TextView fails the
        // cast.
        TextView textView = (TextView) findViewById(id);
        if (textView != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for text it can't parse.
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 각 View에 따른 이미지 배경 변경
     *
     * @param id 변경할 View ID
     * @param drawable 변경할 이미지 리소스 ID
     */
    public void setBackgroundById(int id, int drawable) {
        // Same rule as the text setter: a missing id is ignored, and the view must be an
        // ImageView.
        ImageView imageView = (ImageView) findViewById(id);
        if (imageView != null) {
            // Sets the background, not the image source, so any image content stays on top of the
            // new drawable.
            imageView.setBackgroundResource(drawable);
        }
    }

    /**
     * 각 View의 배경을 흰색으로 변경
     *
     * @param id 변경할 View ID
     */
    public void setWhiteBackground(int id) {
        // Unlike the other setters, there is no null check here, so the id must exist in the
        // layout and be a RelativeLayout.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(id);
        relativeLayout.setBackgroundResource(R.color.white);
    }

    /**
     * 레이아웃 디자인 재설정 method
     */
    public void bindStoryViews() {
        // Layout background
        setWhiteBackground(zenridor.beauty.R.id.layout_viewer_top);
        // Both the top and bottom bars must exist, since setWhiteBackground does not skip missing
        // views.
        setWhiteBackground(zenridor.beauty.R.id.layout_viewer_bottom);

        // Head Title
        setTextColorById(zenridor.beauty.R.id.tv_story_title, BR.decode(""));
        // Text colors come from decoded constants that are parsed by Color.parseColor.
        setTextColorById(zenridor.beauty.R.id.tv_nickname, TakInterfaceEvent.decode(""));
        setTextColorById(zenridor.beauty.R.id.tv_story_date, BR.decode(""));
        // Header icons switch to their "_b" drawable variants, and the null checks let layouts
        // without these icons pass.
        setBackgroundById(zenridor.beauty.R.id.iv_btn_viewer_close, zenridor.beauty.R.drawable.btn_vod_close_b);
        setBackgroundById(zenridor.beauty.R.id.iv_btn_func, zenridor.beauty.R.drawable.btn_vod_func_b);
        setBackgroundById(zenridor.beauty.R.id.iv_btn_story_open, zenridor.beauty.R.drawable.btn_story_open_b);

        // Xbanner
        setTextColorById(zenridor.beauty.R.id.tv_story_like_count, TakInterfaceEvent.decode(""));
        // The chat counter gets its color here, and the numbers are filled later by populateViews
        // and loadEtcCounts.
        setTextColorById(zenridor.beauty.R.id.tv_story_chat_count, BR.decode(""));

        // populateViews later replaces the like and scrap backgrounds based on state, so this
        // method must run before it or those choices are lost.
        setBackgroundById(zenridor.beauty.R.id.btn_bf_like, zenridor.beauty.R.drawable.btn_like_b);
        setBackgroundById(zenridor.beauty.R.id.btn_bf_chat, zenridor.beauty.R.drawable.btn_chat_b);
        setBackgroundById(zenridor.beauty.R.id.btn_bf_share, zenridor.beauty.R.drawable.btn_share_b);
        setBackgroundById(zenridor.beauty.R.id.btn_bf_scrap, zenridor.beauty.R.drawable.btn_scrap_b);
    }

    /**
     * 뷰어 기본 컨텐츠 데이터 화면 반영<br>
     */
    public void populateViews() {
        // Head Title
        ImageView profileView = (ImageView) findViewById(R.id.iv_bf_profile);
        // Loads the author's profile image into the view, with profile_none as the fallback
        // resource.
        DispUtils.makeGlideImage(getContext(), storyData.getProfileImageCH(), R.drawable.profile_none, profileView);
        // The oval background gives the outline shape. Clipping to it, available from API 21,
        // makes the avatar round, while older devices get only the oval background.
        profileView.setBackground(new ShapeDrawable(new OvalShape()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            profileView.setClipToOutline(true);
        }
        ((TextView) findViewById(zenridor.beauty.R.id.tv_story_title)).setText(storyData.getContentTitle());
        ((TextView) findViewById(zenridor.beauty.R.id.tv_nickname)).setText(storyData.getNickName());
        ((TextView) findViewById(zenridor.beauty.R.id.tv_story_date)).setText(DispUtils.makeDateString(storyData.getContentCreateDate()));
        // The like drawable is chosen first by the story's like flag, then by the liked field,
        // then by content type.
        ImageButton likeBtn = (ImageButton) findViewById(zenridor.beauty.R.id.btn_bf_like);

        // Xbanner
        if (TakInterfaceEvent.decode("").equals(storyData.getGoodYn())) {
            // The liked field outranks content type in both branches.
            if (liked) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on);
            } else if (BR.decode("").equals(getContentType())) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on);
            } else if (TakInterfaceEvent.decode("").equals(getContentType())) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on_v);
            } else {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on);
            }
        } else {
            if (liked) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like);
            } else if (BR.decode("").equals(getContentType())) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like);
            } else if (TakInterfaceEvent.decode("").equals(getContentType())) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_v);
            } else {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_b);
            }
        }
        // Starts an async count refresh. The two lines below fill the counters from storyData
        // right away, and the network reply overwrites them when it arrives.
        loadEtcCounts();
        ((TextView) findViewById(zenridor.beauty.R.id.tv_story_like_count)).setText(storyData.getGoodCnt());
        ((TextView) findViewById(zenridor.beauty.R.id.tv_story_chat_count)).setText(storyData.getReplyCnt());

        // 스크랩
        ImageButton scrapBtn = (ImageButton) findViewById(zenridor.beauty.R.id.btn_bf_scrap);
        // The scrap button is optional, so layouts without it skip this block.
        if (scrapBtn != null) {
            // When scrapped, FragmentCommDetail subclasses get the plain drawable and other
            // viewers get the "_b" variant. The unscrapped branch applies the same rule.
            if (BR.decode("").equals(storyData.getScrapYn())) {
                if (TakInterfaceEvent.decode("").equals(getContentType())) {
                    scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on);
                } else if (BR.decode("").equals(getContentType()) || TakInterfaceEvent.decode("").equals(getContentType())) {
                    // The drawable variant depends on the concrete viewer subclass as well as on
                    // the content type.
                    if (this instanceof FragmentCommDetail) {
                        scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on);
                    } else {
                        scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on_b);
                    }
                } else {
                    scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on_b);
                }
            } else {
                // Unscrapped state: same type checks as above, with the non-"on" drawables.
                if (BR.decode("").equals(getContentType())) {
                    scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap);
                } else if (TakInterfaceEvent.decode("").equals(getContentType()) || BR.decode("").equals(getContentType())) {
                    if (this instanceof FragmentCommDetail) {
                        scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap);
                    } else {
                        scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_b);
                    }
                } else {
                    scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap);
                }
            }
        }
    }

    /**
     * 스토리 파일 경로를 썸네일 경로로 변환<br>
     *
     * @param story
     *         상세보기 컨텐츠 정보
     */
    public List<BfFileInfoVO> convertFilePaths(BfStoryDataVO story) {
        // Changes the story's own file list in place and returns that same list. A null list
        // yields a new empty list that is not attached to the story.
        List<BfFileInfoVO> lstDetailBoardFile = story.getFiles();
        if (lstDetailBoardFile == null) {
            return new ArrayList<BfFileInfoVO>();
        }

        for (BfFileInfoVO fileInfo : lstDetailBoardFile) {
            // CmStr.toStr converts each stored path before BfcThumb.photoPath builds the thumbnail
            // path, which depends on the bucket flag set in onLayoutCreate.
            String uriPath = BfcThumb.photoPath(CmStr.toStr(fileInfo.getFilePath()));
            // Each converted file is marked as not webzine.
            fileInfo.setStoryWebzine(false);
            fileInfo.setFilePath(uriPath);
        }

        return lstDetailBoardFile;
    }

    /**
     * 스토리 스크랩 기능에 대한 레이아웃 처리<br>
     *
     * @param actionType
     *         스크랩 액션 구분
     */
    private void updateScrapButton(String actionType) {
        // With no scrap button, nothing happens, including the toast and the storyData update.
        ImageButton scrapBtn = (ImageButton) findViewById(zenridor.beauty.R.id.btn_bf_scrap);
        if (scrapBtn == null) {
            return;
        }

        // The action type decides the on or off path, and the toast is shown before the drawable
        // changes.
        if (TakInterfaceEvent.decode("").equals(actionType)) {
            CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_scrap_on_process);
            storyData.setScrapYn(BR.decode(""));

            // The liked field outranks content type. If neither liked nor any type test matches,
            // the background is left as it was.
            if (liked) {
                scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on);
            } else if (TakInterfaceEvent.decode("").equals(getContentType())) {
                scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on);
            } else if (BR.decode("").equals(getContentType()) || TakInterfaceEvent.decode("").equals(getContentType())) {
                scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on_b);
            }
        } else {
            // Off path: it mirrors the on path with the off message and the non-"on" drawables.
            CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_scrap_off_process);
            storyData.setScrapYn(BR.decode(""));

            if (liked) {
                scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap);
            } else if (TakInterfaceEvent.decode("").equals(getContentType())) {
                scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap);
            } else if (BR.decode("").equals(getContentType()) || TakInterfaceEvent.decode("").equals(getContentType())) {
                scrapBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_b);
            }
        }
    }

    /**
     * 스토시 좋아요 기능에 대한 레이아웃 처리<br>
     *
     * @param actionType
     *         좋아요 액션 구분
     * @param totalCnt
     *         스토리의 좋아요 정보(갯수)
     */
    private void updateLikeState(String actionType, String totalCnt) {
        // No null check: the like button must exist in the layout, or this and later lines throw.
        ImageButton likeBtn = (ImageButton) findViewById(zenridor.beauty.R.id.btn_bf_like);

        // Debug log of the content type that drives the drawable choice below.
        Logger.d(TAG, TakInterfaceEvent.decode("") + getContentType());
        // The action type sets the story's like flag first, so a later populateViews call shows
        // the same state.
        if (BR.decode("").equals(actionType)) {
            storyData.setGoodYn(TakInterfaceEvent.decode(""));

            if (liked) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on);
            } else if (BR.decode("").equals(getContentType())) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on);
            } else if (TakInterfaceEvent.decode("").equals(getContentType())) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on_v);
            } else {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on_b);
            }
        } else {
            // Unlike path: same order of checks as the like path, with the non-"on" drawables.
            storyData.setGoodYn(BR.decode(""));

            if (liked) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like);
            } else if (TakInterfaceEvent.decode("").equals(getContentType())) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like);
            } else if (BR.decode("").equals(getContentType())) {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_v);
            } else {
                likeBtn.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_b);
            }
        }

        // The count text comes straight from the broadcast total and lasts until the next
        // loadEtcCounts reply overwrites it.
        TextView likeCount = (TextView) findViewById(zenridor.beauty.R.id.tv_story_like_count);
        likeCount.setText(totalCnt);
    }

    /**
     * 스토시 좋아요 검색 API Call과 카운트 설정
     */
    private void loadEtcCounts() {
        // The request carries only the content id, under a decoded parameter key.
        BfnRetrofitMap etcCntsParam = new BfnRetrofitMap();
        etcCntsParam.addParam(BR.decode(""), getContentId());
        // Async call: the callback runs later and looks up the counter views at reply time, not at
        // request time.
        RetrofitUtils.selStoryEtcCounts(etcCntsParam, new BfnRetrofitCallbackListener<BfEtcCountsVO>() {
            @Override
            public void onResponse(Call<BfEtcCountsVO> call, Response<BfEtcCountsVO> response) {
                // Both counters are taken from this one reply and turned into text with
                // String.valueOf.
                BfEtcCountsVO counts = response.body();

                TextView likeCount = (TextView) findViewById(zenridor.beauty.R.id.tv_story_like_count);
                TextView chatCount = (TextView) findViewById(zenridor.beauty.R.id.tv_story_chat_count);

                likeCount.setText(String.valueOf(counts.getGoodCnt()));
                chatCount.setText(String.valueOf(counts.getReplyCnt()));
            }

            // Failures are ignored, so the counters keep whatever text they last had.
            @Override
            public void onfail(Call<BfEtcCountsVO> call, Throwable t) {
            }
        });
    }

    /**
     * 로그인 WebView 결과 처리
     *
     */
    private void launchLoginWebviewForResult() {
        // Opens the login web view and wants its result back rather than a broadcast: the
        // broadcast flag is false, and request code 54 ties the reply to onFragmentResult.
        Intent popIntent = new Intent(getContext(), FragmentLoginWebview.class);

        // WebApiParam is built with 1 here and in every other action request in this class.
        WebApiParam referer = new WebApiParam(1);
        referer.setMode(TakInterfaceEvent.decode(""));
        referer.setContentId(getContentId());
        referer.setBroadcast(false);

        popIntent.putExtra(BR.decode(""), referer);
        // 54 is the request code that onFragmentResult checks.
        startFragmentForResult(popIntent, 54);
    }

    /**
     * 웹뷰 결과 처리
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent result) {
        // 54 : 로그인 웹뷰 요청 결과
        if (requestCode == 54) {
            // Stops here if the user is still not logged in after the web login.
            if (LoginUtils.isWebLogin(getContext()) == false) {
                return;
            }

            // Goes on when the result is null, lacks the checked extra, or has the boolean extra
            // true (true is also the default). A result whose extra is false does nothing.
            if (result == null || !result.hasExtra(BR.decode(""))
                    || result.getBooleanExtra(TakInterfaceEvent.decode(""), true)) {
                // Builds the service URL from the base URL, the content id and decoded path parts.
                String tpUrl = BfApiURL.makeTpUrl(BR.decode(""))
                               + TakInterfaceEvent.decode("") + getContentId()
                               + BR.decode("") + TakInterfaceEvent.decode("");
                // The built URL is wrapped by ECUtil into another service's URL before it is
                // handed to the main screen.
                String chartUrl = ECUtil.getOtherServiceUrl(BR.decode("")
                                                            , TakInterfaceEvent.decode("")
                                                            , tpUrl);

                Intent linkIntent = new Intent(getContext(), FragmentMain.class);
                // REORDER_TO_FRONT brings an existing main screen to the front instead of stacking
                // a new one.
                linkIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                linkIntent.putExtra(BR.decode(""), 1);
                linkIntent.putExtra(TakInterfaceEvent.decode(""), chartUrl);
                // Request code 55 is not handled by onFragmentResult in this class.
                startFragmentForResult(linkIntent, 55);
            }
        }
    }

    /**************************************************************************
     * 일반 EventListener 바인딩<br>
     */

    /** contentClickListener : 일반 Content영역 클릭리스너 */
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        // A single listener serves all viewer buttons and branches on the tapped view id.
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_bf_profile || id == zenridor.beauty.R.id.layout_nickarea) {
                // Taps on the avatar or nickname do nothing when the profile URL is empty.
                if (!CmStr.isEmpty(storyData.getProfileUrl())) {
                    goWebOtherServiceToTP(storyData.getProfileUrl());
                }
            } else if (id == zenridor.beauty.R.id.btn_viewer_close) {
                // For one content type, closing asks for confirmation and finishes only when the
                // dialog button is pressed. Other types close at once.
                if (MediaHelper.decode("").equals(getContentType())) {
                    CmDialog.showDialog(getContext(), zenridor.beauty.R.string.msg_broadcast_finish,
                                                     new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishFragment();
                        }
                    });
                } else {
                    finishFragment();
                }
            } else if (id == zenridor.beauty.R.id.btn_story_open) {
                // The detail screen receives the whole storyData object as an extra.
                Intent detailIntent = new Intent(getContext(), FragmentCommDetail.class);

                detailIntent.putExtra(SessionInfo.xorDecode(""), storyData);

                startDetailFragment(FragmentBaseViewer.this, detailIntent);
            } else if (id == zenridor.beauty.R.id.btn_sub_popup) {
                showSubPopup();
            } else if (id == zenridor.beauty.R.id.btn_bf_like) {
                // Like goes through the login web view with the broadcast flag on, so its result
                // comes back through actionReceiver to updateLikeState.
                Intent linkIntent = new Intent(getContext(), FragmentLoginWebview.class);

                WebApiParam referer = new WebApiParam(1);
                referer.setMode(MediaHelper.decode(""));
                referer.setContentId(getContentId());
                referer.setBroadcast(true);

                linkIntent.putExtra(SessionInfo.xorDecode(""), referer);
                startLikeFragment(FragmentBaseViewer.this, linkIntent);
            } else if (id == zenridor.beauty.R.id.btn_bf_chat) {
                // Comment taps use the result path (request 54), not the broadcast path.
                launchLoginWebviewForResult();
            } else if (id == zenridor.beauty.R.id.btn_bf_share) {
                shareStory(FragmentBaseViewer.this);
            } else if (id == zenridor.beauty.R.id.btn_bf_scrap) {
                // Scrap follows the same broadcast path as like and ends in updateScrapButton.
                Intent scrapIntent = new Intent(getContext(), FragmentLoginWebview.class);

                WebApiParam scrapReferer = new WebApiParam(1);
                scrapReferer.setMode(MediaHelper.decode(""));
                scrapReferer.setContentId(getContentId());
                scrapReferer.setBroadcast(true);

                scrapIntent.putExtra(SessionInfo.xorDecode(""), scrapReferer);
                startScrapFragment(FragmentBaseViewer.this, scrapIntent);
            }
        }
    };

    /** menuClickListener : 스토리 기능 메뉴 클릭 리스너 */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        // Handles taps inside the options popup. Each branch starts its action, and the popup is
        // then dismissed.
        @Override
        public void onClick(final View v) {
            int id = v.getId();
            if (id == zenridor.beauty.R.id.btn_viewer_sharing) {
                shareStory(FragmentBaseViewer.this);
            } else if (id == zenridor.beauty.R.id.btn_viewer_report) {
                // Report, private, open and delete each send the content id through the login web
                // view with their own mode. Report is the one with the broadcast flag off.
                Intent reportIntent = new Intent(getContext(), FragmentLoginWebview.class);

                WebApiParam reportReferer = new WebApiParam(1);
                reportReferer.setMode(CodeResolver.decode(""));
                reportReferer.setContentId(getContentId());
                reportReferer.setBroadcast(false);

                reportIntent.putExtra(ItemHolder.decode(""), reportReferer);
                startReportFragment(FragmentBaseViewer.this, reportIntent);
            } else if (id == zenridor.beauty.R.id.btn_viewer_edit) {
                openStoryEditor(FragmentBaseViewer.this);
            } else if (id == zenridor.beauty.R.id.btn_viewer_private) {
                Intent privateIntent = new Intent(getContext(), FragmentLoginWebview.class);

                WebApiParam referer = new WebApiParam(1);
                referer.setMode(CodeResolver.decode(""));
                referer.setContentId(getContentId());
                referer.setBroadcast(true);

                privateIntent.putExtra(ItemHolder.decode(""), referer);
                startPrivateFragment(FragmentBaseViewer.this, privateIntent);
            } else if (id == zenridor.beauty.R.id.btn_viewer_open) {
                Intent openIntent = new Intent(getContext(), FragmentLoginWebview.class);

                WebApiParam referer = new WebApiParam(1);
                referer.setMode(CodeResolver.decode(""));
                referer.setContentId(getContentId());
                referer.setBroadcast(true);

                openIntent.putExtra(ItemHolder.decode(""), referer);
                startOpenFragment(FragmentBaseViewer.this, openIntent);
            } else if (id == zenridor.beauty.R.id.btn_viewer_delete) {
                // Delete asks for confirmation first. The request is sent only on confirm, while
                // the popup closes right after the tap.
                CmDialog.showDialog(getContext(), zenridor.beauty.R.string.msg_story_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent deleteIntent = new Intent(getContext(), FragmentLoginWebview.class);

                        WebApiParam referer = new WebApiParam(1);
                        referer.setMode(AppPrefs.decodeXorPair(""));
                        referer.setContentId(getContentId());
                        referer.setBroadcast(true);

                        // The extra key here is resolved through a decode helper in another
                        // package.
                        deleteIntent.putExtra(ixnodex.osd.common.BR.decode("")
                                              , referer);
                        startDeleteFragment(FragmentBaseViewer.this, deleteIntent);
                    }
                });
            }

            // Runs after every menu tap. The dismiss fires onDismiss, which sets optionPopup to
            // null, so the popup can't be reached after this.
            getOptionPopup(FragmentBaseViewer.this).dismiss();
        }
    };

    /**
     * {@link #contentClickListener} 이벤트 등록<br>
     *
     * @param viewId
     *         클릭 리스너가 등록될 view<br>
     */
    private void bindClickListener2(int viewId) {
        // Views missing from the layout are skipped, so one id list suits layouts that lack some
        // buttons.
        if (findViewById(viewId) != null) {
            findViewById(viewId).setOnClickListener(contentClickListener);
        }
    }

    /**
     * {@link #menuClickListener} 이벤트 등록<br>
     *
     * @param viewId
     *         클릭 리스너가 등록될 view<br>
     */
    private void bindMenuClick(int viewId) {
        // popupView must already be inflated, so this is only called from showSubPopup after the
        // popup is built.
        if (popupView.findViewById(viewId) != null) {
            popupView.findViewById(viewId).setOnClickListener(menuClickListener);
        }
    }

    /**
     * 팝업 메뉴 이벤트 리스너 바인드
     */
    private void bindMenuClicks() {
        // Ids absent from the inflated menu layout, such as writer-only buttons in the other
        // user's layout, are skipped.
        bindMenuClick(zenridor.beauty.R.id.btn_viewer_sharing);
        bindMenuClick(zenridor.beauty.R.id.btn_viewer_report);
        bindMenuClick(zenridor.beauty.R.id.btn_viewer_edit);
        bindMenuClick(zenridor.beauty.R.id.btn_viewer_private);
        bindMenuClick(zenridor.beauty.R.id.btn_viewer_open);
        bindMenuClick(zenridor.beauty.R.id.btn_viewer_delete);
    }

    /**
     * 일반 변경 이벤트 리스너 바인드
     */
    public void bindClickListeners() {
        // Called from onLayoutCreate. Ids not in the fragment layout are skipped by
        // bindClickListener2.
        bindClickListener2(zenridor.beauty.R.id.layout_nickarea/*Viewer-닉네임영역*/);
        bindClickListener2(zenridor.beauty.R.id.btn_story_open/*Viewer-상세보기*/);
        bindClickListener2(zenridor.beauty.R.id.btn_sub_popup/*Viewer-Sub Popup Button*/);
        bindClickListener2(R.id.iv_bf_profile/*Viewer-프로파일영역*/);
        bindClickListener2(zenridor.beauty.R.id.btn_bf_like/*Viewer-좋아요*/);
        bindClickListener2(zenridor.beauty.R.id.btn_viewer_close/*Viewer-닫기*/);
        bindClickListener2(zenridor.beauty.R.id.btn_bf_scrap/*Viewer-스크랩*/);
        bindClickListener2(zenridor.beauty.R.id.btn_bf_share/*Viewer-공유*/);
        bindClickListener2(zenridor.beauty.R.id.btn_viewer_delete/*Viewer-delete*/);
        bindClickListener2(zenridor.beauty.R.id.btn_viewer_edit/*Viewer-수정*/);
        bindClickListener2(zenridor.beauty.R.id.btn_viewer_open/*Viewer-공개하기*/);
        bindClickListener2(zenridor.beauty.R.id.btn_viewer_private/*Viewer-비공개*/);
        bindClickListener2(zenridor.beauty.R.id.btn_bf_chat/*Viewer-comment*/);
    }

    /**
     * 상세보기 하단 배경 색상 중립화 method
     */
    public void clearBottomBackground() {
        // Removes the bottom area's background. The area is optional, so a missing view is
        // ignored.
        View view = findViewById(zenridor.beauty.R.id.layout_viewer_bgbottom);
        if (view != null) {
            view.setBackground(null);
        }
    }

    /**
     * 보기 팝업 닫기 method
     */
    private void clearPopup() {
        // Called from the popup's dismiss listener. After this, getOptionPopup returns null until
        // showSubPopup builds a new popup.
        optionPopup = null;
    }

    /**************************************************************************
     * 기록 통계 관련 코드<br>
     *
     *
     */

    /**
     * TP 서비스 이동 및 상세 로그 기록 method
     *
     */
    public void logTpAction(String url, String objectId) {
        // Opens the linked page first, then sends a detail log. The log is fire-and-forget: both
        // callbacks ignore the result.
        goWebOtherServiceToTP(url);
        BfEtcActionReqVO log = new BfEtcActionReqVO();
        log.setUserId(LoginUtils.getLoginUid(getContext()));
        log.setContentId(getContentId());
        // The target object type tells this log apart from the one written by logEcAction.
        log.setTgtObjType(TakInterfaceEvent.decode(""));
        log.setTgtObjId(objectId);
        RetrofitUtils.detailLog(new BfnRetrofitParam<BfEtcActionReqVO>(log), new BfnRetrofitCallbackListener<BfBaseResultVO>() {
            @Override
            public void onResponse(Call<BfBaseResultVO> call, Response<BfBaseResultVO> response) {
            }

            @Override
            public void onfail(Call<BfBaseResultVO> call, Throwable t) {

            }
        });
    }

    /**
     * Same as logTpAction, but it opens the link through the EC route and logs a different target
     * object type.
     */
    public void logEcAction(String url, String objectId) {
        goWebOtherServiceToEC(url);
        BfEtcActionReqVO log = new BfEtcActionReqVO();
        log.setUserId(LoginUtils.getLoginUid(getContext()));
        log.setContentId(getContentId());
        log.setTgtObjType(BR.decode(""));
        log.setTgtObjId(objectId);
        RetrofitUtils.detailLog(new BfnRetrofitParam<BfEtcActionReqVO>(log), new BfnRetrofitCallbackListener<BfBaseResultVO>() {
            @Override
            public void onResponse(Call<BfBaseResultVO> call, Response<BfBaseResultVO> response) {
            }

            @Override
            public void onfail(Call<BfBaseResultVO> call, Throwable t) {

            }
        });
    }

    /**************************************************************************
     * Broadcast 처리 관련 코드<br>
     *
     *
     */

    /**
     * Broadcast 리스너 등록
     *
     */
    public void registerActionReceiver() {
        // Listens for two actions: action results, and a request to refresh counts.
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(TakInterfaceEvent.decode(""));
        actionFilter.addAction(BR.decode(""));
        // Registration goes through the base class and is undone in onLayoutDestroy.
        registerReceiver(actionReceiver, actionFilter);
    }

    /**
     * Broadcast 리스너 리소스해제
     *
     */
    public void unregisterActionReceiver() {
        // Pairs with registerActionReceiver and is called from onLayoutDestroy.
        unregisterReceiver(actionReceiver);
    }

    /**
     * Broadcast Receiver
     *
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops broadcasts that arrive after the fragment has lost its context.
            if (getContext() == null) return;

            String action = intent.getAction();
            Logger.d(TAG, TakInterfaceEvent.decode("") + action);

            if (action.equals(RecordEntry.xorDecode(""))) {
                // The action result comes as a serialized BfCallResultVO, and its action type and
                // total count feed the updates below.
                BfCallResultVO callResults = ( BfCallResultVO ) intent.getSerializableExtra(TakInterfaceEvent.decode(""));
                Logger.d(TAG, RecordEntry.xorDecode("") + callResults);
                String callApiAction = intent.getStringExtra(TakInterfaceEvent.decode(""));
                String likeActionType = callResults.getActionType();
                String likeTotalCnt = callResults.getTotalCnt();

                // One API action shows a success toast and closes the viewer, and return skips the
                // other branches.
                if (RecordEntry.xorDecode("").equals(callApiAction)) {
                    CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_action_process_ok);
                    finishFragment();
                    return;
                } else if (TakInterfaceEvent.decode("").equals(callApiAction)) {
                    // The visibility result updates the display flag, with a toast only on the
                    // private path. It returns without touching the like or scrap buttons.
                    if (RecordEntry.xorDecode("").equals(likeActionType)) {
                        storyData.setDisplayFlag(TakInterfaceEvent.decode(""));
                    } else {
                        CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_private_process);
                        storyData.setDisplayFlag(RecordEntry.xorDecode(""));
                    }
                    return;
                } else if (TakInterfaceEvent.decode("").equals(callApiAction)) {
                    // Like results update the like flag, drawable and count text.
                    updateLikeState(likeActionType, likeTotalCnt);
                } else {
                    // Any other API action is treated as a scrap result.
                    updateScrapButton(likeActionType);
                }
            } else if (RecordEntry.xorDecode("").equals(action)) {
                // The second action only refetches the like and comment counts.
                refreshCounts(FragmentBaseViewer.this);
            }
        }
    };

    /**
     * Static entry point used by both click listeners; it forwards to the private share method.
     */
    public static void shareStory(FragmentBaseViewer fragment) {
        fragment.shareStoryLink();
    }
    private void shareStoryLink() {
        // The share link joins the base URL, the content type and the content id with decoded
        // separators, and the app title comes from the string resources.
        String linkUrl = BfApiURL.makeTpUrl(BR.decode(""))
                         + TakInterfaceEvent.decode("") + getContentType()
                         + BR.decode("") + getContentId()
                         + TakInterfaceEvent.decode("");
        CmUtils.shareContent(getContext(), linkUrl, getResources().getString(zenridor.beauty.R.string.title_beauty_finder));
    }

    public static void openStoryEditor(FragmentBaseViewer fragment) {
        // Forwards to the private editor launcher.
        fragment.openTypedStoryEditor();
    }
    private void openTypedStoryEditor() {
        // Picks the editor screen by content type: photo, video, webzine or list.
        Intent modifyIntent = new Intent();
        if (TakInterfaceEvent.decode("").equals(getContentType())) {
            modifyIntent.setClass(getContext(), FragmentPhotoStory.class);
        } else if (BR.decode("").equals(getContentType())) {
            modifyIntent.setClass(getContext(), FragmentVideoStory.class);
        } else if (TakInterfaceEvent.decode("").equals(getContentType())) {
            modifyIntent.setClass(getContext(), FragmentWebzineStory.class);
        } else if (BR.decode("").equals(getContentType())) {
            modifyIntent.setClass(getContext(), FragmentListStory.class);
        } else {
            // For any other type it logs the type, shows an error toast and finishes the viewer
            // without opening an editor.
            CmLog.e(TakInterfaceEvent.decode("") + getContentType());
            CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_action_process_err);
            finishFragment();
            return;
        }
        // The editor receives the current storyData to edit.
        modifyIntent.putExtra(BR.decode(""), storyData);

        // The editor is started before this viewer is closed with false.
        startFragment(modifyIntent);
        closeFragment(false);
    }

    /**
     * These wrappers let the anonymous listeners and other callers start screens through one
     * method per action; each simply calls startFragment.
     */
    public static void startDetailFragment(FragmentBaseViewer fragment, Intent intent) { fragment.startFragment(intent); }
    public static void startLikeFragment(FragmentBaseViewer fragment, Intent intent) {
        fragment.startFragment(intent);
    }
    public static void startScrapFragment(FragmentBaseViewer fragment, Intent intent) {
        fragment.startFragment(intent);
    }
    public static void startReportFragment(FragmentBaseViewer fragment, Intent intent) {
        fragment.startFragment(intent);
    }
    public static void startPrivateFragment(FragmentBaseViewer fragment, Intent intent) {
        fragment.startFragment(intent);
    }
    public static void startOpenFragment(FragmentBaseViewer fragment, Intent intent) {
        fragment.startFragment(intent);
    }
    public static void startDeleteFragment(FragmentBaseViewer fragment, Intent intent) {
        fragment.startFragment(intent);
    }
    /**
     * Static access to the private scrap update, with the same rules as updateScrapButton.
     */
    public static void updateScrapButtonFor(FragmentBaseViewer fragment, String actionType) {
        fragment.updateScrapButton(actionType);
    }
    /**
     * Static access to the private like update, which needs the like button in the layout.
     */
    public static void updateLikeStateFor(FragmentBaseViewer fragment, String actionType, String totalCnt) {
        fragment.updateLikeState(actionType, totalCnt);
    }
    /**
     * Used by actionReceiver to refetch counts.
     */
    public static void refreshCounts(FragmentBaseViewer fragment) {
        fragment.loadEtcCounts();
    }
    /**
     * Static access to the login web view launcher, which uses request code 54.
     */
    public static void launchLoginWebview(FragmentBaseViewer fragment) {
        fragment.launchLoginWebviewForResult();
    }
    /**
     * Returns null when no popup is open, since dismissing clears the field.
     */
    public static PopupWindow getOptionPopup(FragmentBaseViewer fragment) {
        return fragment.optionPopup;
    }
    /**
     * Static access to clearPopup, which only drops the reference and does not dismiss the window.
     */
    public static void clearPopupFor(FragmentBaseViewer fragment) {
        fragment.clearPopup();
    }
}
