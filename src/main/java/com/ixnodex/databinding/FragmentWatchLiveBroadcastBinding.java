/*
 * Holds typed references to every view of the live broadcast watch screen, four of them nested
 * bindings for included layouts, plus nine nullable data variables that the layout reads. The
 * constructor only copies each view argument into its final field, so a concrete subclass must
 * find the views and pass them in declared order. Each variable has a public field, a getter that
 * returns that field and an abstract setter left to the subclass. The inflate and bind overloads
 * all resolve to fragment_watch_live_broadcast, and they use DataBindingUtil's default component
 * when none is given.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melrorix.dfs.ec.common.databinding.LottieViewBinding;
import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo;
import com.ixnodex.livebroadcast.model.network.response.ChatResponse;
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse;
import com.ixnodex.livebroadcast.model.network.response.ProdListResponse;
import com.ixnodex.livebroadcast.view.watchlive.cardviewpager.seekbar.CustomSeekbar;

/**
 * Abstract, so instances come only from a concrete subclass, which the static inflate and bind
 * methods return typed as this class.
 */
public abstract class FragmentWatchLiveBroadcastBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnChatInput;

  @NonNull
  public final ImageView btnChatKeyboard;

  @NonNull
  public final ImageView btnFloatingClose;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final ImageView btnProdDetailClose;

  @NonNull
  public final TextView btnProdListOpen;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final TextView btnSharing;

  @NonNull
  public final LinearLayout chattingLayout;

  @NonNull
  public final EditText editTxtChat;

  /**
   * An ExoPlayer control view kept as its own field, apart from the PlayerView held in videoView.
   */
  @NonNull
  public final PlayerControlView exoPlaybackControlView;

  @NonNull
  public final ImageView imgBannerLayout;

  @NonNull
  public final ImageView imgLiveBlankView;

  @NonNull
  public final ImageView imgVodThumbnailView;

  /**
   * Typed as a binding rather than a View, so the views of the included layout are reached through
   * that binding's own fields.
   */
  @NonNull
  public final ProdViewBinding includeLayoutProdView;

  /**
   * Comes from the com.melrorix.dfs.ec.common.databinding package, so this included layout is
   * bound by a class outside com.ixnodex.databinding.
   */
  @NonNull
  public final LottieViewBinding includeLottieView;

  @NonNull
  public final ProdListViewBinding includeProdListView;

  @NonNull
  public final WatchLiveBroadcastHeaderViewBinding includeWatchLiveBroadcastHeaderView;

  @NonNull
  public final RelativeLayout layoutBannerImage;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final FrameLayout layoutBottomInner;

  @NonNull
  public final LinearLayout layoutBtnChatInput;

  @NonNull
  public final LinearLayout layoutBtnErrorFinish;

  @NonNull
  public final LinearLayout layoutBtnErrorRestartLive;

  @NonNull
  public final LinearLayout layoutBtnGoLiveMain;

  @NonNull
  public final LinearLayout layoutBtnProdListOpen;

  @NonNull
  public final LinearLayout layoutBtnQuality;

  @NonNull
  public final LinearLayout layoutBtnReport;

  @NonNull
  public final LinearLayout layoutBtnSharing;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final LinearLayout layoutChatAdNotice;

  @NonNull
  public final LinearLayout layoutChatBtns;

  @NonNull
  public final LinearLayout layoutChatCart;

  @NonNull
  public final RelativeLayout layoutChatInputKeyboard;

  @NonNull
  public final LinearLayout layoutChatNotice;

  @NonNull
  public final LinearLayout layoutChatNoticeWrapper;

  /**
   * Despite its layout prefix, this is a nested binding for an included layout, not a container
   * view.
   */
  @NonNull
  public final EventImgViewBinding layoutEventImage;

  @NonNull
  public final LinearLayout layoutFunc;

  @NonNull
  public final LinearLayout layoutIncLottieView;

  @NonNull
  public final RelativeLayout layoutLiveBroadcastError;

  @NonNull
  public final RelativeLayout layoutLiveBroadcastFinish;

  @NonNull
  public final RelativeLayout layoutNoticeLiveTime;

  /**
   * Declared as plain View, so any type-specific method needs a cast.
   */
  @NonNull
  public final View layoutPlayerEmptyView;

  @NonNull
  public final RelativeLayout layoutProdDetail;

  @NonNull
  public final RelativeLayout layoutProdlist;

  @NonNull
  public final LinearLayout layoutRootContents;

  @NonNull
  public final RelativeLayout layoutTempProdView;

  /**
   * Nothing here sets an adapter or layout manager, so the code holding the binding must supply
   * both before any chat rows appear.
   */
  @NonNull
  public final RecyclerView recyclerViewChat;

  @NonNull
  public final TextView textNoticeLiveAlarm;

  @NonNull
  public final TextView txtBannerLabel;

  @NonNull
  public final TextView txtFinishContent1;

  @NonNull
  public final TextView txtFinishContent2;

  @NonNull
  public final TextView txtFinishTite;

  @NonNull
  public final TextView txtInformationHidden;

  @NonNull
  public final TextView txtInformationPlayer;

  @NonNull
  public final TextView txtNotice;

  @NonNull
  public final TextView txtQualityAuto;

  @NonNull
  public final TextView txtQualityHigh;

  @NonNull
  public final TextView txtQualityLow;

  @NonNull
  public final TextView txtQualityNormal;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final RelativeLayout viewInformationPlayer;

  @NonNull
  public final ViewPager viewPager;

  /**
   * A CustomSeekbar placed beside viewPager; nothing in this class links the two, so any syncing
   * is done by the code that uses the binding.
   */
  @NonNull
  public final CustomSeekbar viewPagerSeekbar;

  @NonNull
  public final LinearLayout viewQualitySelect;

  @NonNull
  public final LinearLayout viewQualityTooltip;

  /**
   * Public and non-final, so the getter returns whatever was stored last, whether by the subclass
   * setter or by a direct write. A direct write skips the setter.
   */
  @Bindable
  public ChatResponse mChatResponse;

  /**
   * A boxed Boolean, so null is a third state apart from false, and callers that unbox it must
   * check for null first.
   */
  @Bindable
  public Boolean mChattingVisible;

  @Bindable
  public Boolean mIsShowLayout;

  @Bindable
  public LiveViewInfoResponse mLiveViewInfoRes;

  @Bindable
  public String mProdBuyChatName;

  /**
   * mProdItem, mProdItemCnt and mProdListRes are separate variables; nothing here keeps the item
   * or count in step with the list response.
   */
  @Bindable
  public ProdInfo mProdItem;

  /**
   * A boxed Integer that is null until a value is set, so unboxing it before setProdItemCnt runs
   * throws NullPointerException.
   */
  @Bindable
  public Integer mProdItemCnt;

  @Bindable
  public ProdListResponse mProdListRes;

  @Bindable
  public String mVideoType;

  /**
   * Arguments are positional and many share a type. Swapping two of them, say btnReport and
   * btnSharing (both TextView), still compiles but wires the wrong views.
   */
  public FragmentWatchLiveBroadcastBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnChatInput, ImageView btnChatKeyboard,
      ImageView btnFloatingClose, ImageView btnLike, ImageView btnProdDetailClose,
      TextView btnProdListOpen, TextView btnReport, TextView btnSharing,
      LinearLayout chattingLayout, EditText editTxtChat, PlayerControlView exoPlaybackControlView,
      ImageView imgBannerLayout, ImageView imgLiveBlankView, ImageView imgVodThumbnailView,
      ProdViewBinding includeLayoutProdView, LottieViewBinding includeLottieView,
      ProdListViewBinding includeProdListView,
      WatchLiveBroadcastHeaderViewBinding includeWatchLiveBroadcastHeaderView,
      RelativeLayout layoutBannerImage, LinearLayout layoutBottom, FrameLayout layoutBottomInner,
      LinearLayout layoutBtnChatInput, LinearLayout layoutBtnErrorFinish,
      LinearLayout layoutBtnErrorRestartLive, LinearLayout layoutBtnGoLiveMain,
      LinearLayout layoutBtnProdListOpen, LinearLayout layoutBtnQuality,
      LinearLayout layoutBtnReport, LinearLayout layoutBtnSharing, LinearLayout layoutChat,
      LinearLayout layoutChatAdNotice, LinearLayout layoutChatBtns, LinearLayout layoutChatCart,
      RelativeLayout layoutChatInputKeyboard, LinearLayout layoutChatNotice,
      LinearLayout layoutChatNoticeWrapper, EventImgViewBinding layoutEventImage,
      LinearLayout layoutFunc, LinearLayout layoutIncLottieView,
      RelativeLayout layoutLiveBroadcastError, RelativeLayout layoutLiveBroadcastFinish,
      RelativeLayout layoutNoticeLiveTime, View layoutPlayerEmptyView,
      RelativeLayout layoutProdDetail, RelativeLayout layoutProdlist,
      LinearLayout layoutRootContents, RelativeLayout layoutTempProdView,
      RecyclerView recyclerViewChat, TextView textNoticeLiveAlarm, TextView txtBannerLabel,
      TextView txtFinishContent1, TextView txtFinishContent2, TextView txtFinishTite,
      TextView txtInformationHidden, TextView txtInformationPlayer, TextView txtNotice,
      TextView txtQualityAuto, TextView txtQualityHigh, TextView txtQualityLow,
      TextView txtQualityNormal, PlayerView videoView, RelativeLayout viewInformationPlayer,
      ViewPager viewPager, CustomSeekbar viewPagerSeekbar, LinearLayout viewQualitySelect,
      LinearLayout viewQualityTooltip) {
    // The base constructor runs first with the component, root and observable-field count. The
    // view fields are assigned after it returns, so they are still null during that call.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChatInput = btnChatInput;
    this.btnChatKeyboard = btnChatKeyboard;
    this.btnFloatingClose = btnFloatingClose;
    this.btnLike = btnLike;
    this.btnProdDetailClose = btnProdDetailClose;
    this.btnProdListOpen = btnProdListOpen;
    this.btnReport = btnReport;
    this.btnSharing = btnSharing;
    this.chattingLayout = chattingLayout;
    this.editTxtChat = editTxtChat;
    this.exoPlaybackControlView = exoPlaybackControlView;
    this.imgBannerLayout = imgBannerLayout;
    this.imgLiveBlankView = imgLiveBlankView;
    this.imgVodThumbnailView = imgVodThumbnailView;
    this.includeLayoutProdView = includeLayoutProdView;
    this.includeLottieView = includeLottieView;
    this.includeProdListView = includeProdListView;
    this.includeWatchLiveBroadcastHeaderView = includeWatchLiveBroadcastHeaderView;
    this.layoutBannerImage = layoutBannerImage;
    this.layoutBottom = layoutBottom;
    this.layoutBottomInner = layoutBottomInner;
    this.layoutBtnChatInput = layoutBtnChatInput;
    this.layoutBtnErrorFinish = layoutBtnErrorFinish;
    this.layoutBtnErrorRestartLive = layoutBtnErrorRestartLive;
    this.layoutBtnGoLiveMain = layoutBtnGoLiveMain;
    this.layoutBtnProdListOpen = layoutBtnProdListOpen;
    this.layoutBtnQuality = layoutBtnQuality;
    this.layoutBtnReport = layoutBtnReport;
    this.layoutBtnSharing = layoutBtnSharing;
    this.layoutChat = layoutChat;
    this.layoutChatAdNotice = layoutChatAdNotice;
    this.layoutChatBtns = layoutChatBtns;
    this.layoutChatCart = layoutChatCart;
    this.layoutChatInputKeyboard = layoutChatInputKeyboard;
    this.layoutChatNotice = layoutChatNotice;
    this.layoutChatNoticeWrapper = layoutChatNoticeWrapper;
    this.layoutEventImage = layoutEventImage;
    this.layoutFunc = layoutFunc;
    this.layoutIncLottieView = layoutIncLottieView;
    this.layoutLiveBroadcastError = layoutLiveBroadcastError;
    this.layoutLiveBroadcastFinish = layoutLiveBroadcastFinish;
    this.layoutNoticeLiveTime = layoutNoticeLiveTime;
    this.layoutPlayerEmptyView = layoutPlayerEmptyView;
    this.layoutProdDetail = layoutProdDetail;
    this.layoutProdlist = layoutProdlist;
    this.layoutRootContents = layoutRootContents;
    this.layoutTempProdView = layoutTempProdView;
    this.recyclerViewChat = recyclerViewChat;
    this.textNoticeLiveAlarm = textNoticeLiveAlarm;
    this.txtBannerLabel = txtBannerLabel;
    this.txtFinishContent1 = txtFinishContent1;
    this.txtFinishContent2 = txtFinishContent2;
    this.txtFinishTite = txtFinishTite;
    this.txtInformationHidden = txtInformationHidden;
    this.txtInformationPlayer = txtInformationPlayer;
    this.txtNotice = txtNotice;
    this.txtQualityAuto = txtQualityAuto;
    this.txtQualityHigh = txtQualityHigh;
    this.txtQualityLow = txtQualityLow;
    this.txtQualityNormal = txtQualityNormal;
    this.videoView = videoView;
    this.viewInformationPlayer = viewInformationPlayer;
    this.viewPager = viewPager;
    this.viewPagerSeekbar = viewPagerSeekbar;
    this.viewQualitySelect = viewQualitySelect;
    this.viewQualityTooltip = viewQualityTooltip;
  }

  /**
   * Abstract, so how the value reaches the views depends on the concrete subclass; the matching
   * getter only reads mChatResponse.
   */
  public abstract void setChatResponse(@Nullable ChatResponse chatResponse);

  @Nullable
  public ChatResponse getChatResponse() {
    return mChatResponse;
  }

  /**
   * Takes a nullable Boolean, so the implementation decides how null maps onto the chat area's
   * state.
   */
  public abstract void setChattingVisible(@Nullable Boolean chattingVisible);

  @Nullable
  public Boolean getChattingVisible() {
    return mChattingVisible;
  }

  public abstract void setIsShowLayout(@Nullable Boolean isShowLayout);

  @Nullable
  public Boolean getIsShowLayout() {
    return mIsShowLayout;
  }

  public abstract void setLiveViewInfoRes(@Nullable LiveViewInfoResponse liveViewInfoRes);

  @Nullable
  public LiveViewInfoResponse getLiveViewInfoRes() {
    return mLiveViewInfoRes;
  }

  public abstract void setProdBuyChatName(@Nullable String prodBuyChatName);

  @Nullable
  public String getProdBuyChatName() {
    return mProdBuyChatName;
  }

  public abstract void setProdItem(@Nullable ProdInfo prodItem);

  @Nullable
  public ProdInfo getProdItem() {
    return mProdItem;
  }

  public abstract void setProdItemCnt(@Nullable Integer prodItemCnt);

  @Nullable
  public Integer getProdItemCnt() {
    return mProdItemCnt;
  }

  public abstract void setProdListRes(@Nullable ProdListResponse prodListRes);

  @Nullable
  public ProdListResponse getProdListRes() {
    return mProdListRes;
  }

  /**
   * Takes a plain String, and nothing in this class limits which values are accepted.
   */
  public abstract void setVideoType(@Nullable String videoType);

  @Nullable
  public String getVideoType() {
    return mVideoType;
  }

  /**
   * Reaches the component overload with the default component, which inflates with a null root and
   * no attaching, so the view gets no parent layout params.
   */
  @NonNull
  public static FragmentWatchLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWatchLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Under LayoutInflater rules, root supplies the layout params, and the view is added to root
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWatchLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The single place that loads the layout with a caller-supplied root; the component may be
    // null.
    return ViewDataBinding.<FragmentWatchLiveBroadcastBinding>inflateInternal(inflater, R.layout.fragment_watch_live_broadcast, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWatchLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWatchLiveBroadcastBinding>inflateInternal(inflater, R.layout.fragment_watch_live_broadcast, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_watch_live_broadcast; the default
   * component is filled in.
   */
  public static FragmentWatchLiveBroadcastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWatchLiveBroadcastBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so the base bind can pick the binding class for that layout, then casts
    // the result to this abstract type.
    return (FragmentWatchLiveBroadcastBinding)bind(component, view, R.layout.fragment_watch_live_broadcast);
  }
}
