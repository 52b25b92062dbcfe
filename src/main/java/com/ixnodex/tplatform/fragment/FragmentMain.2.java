package com.ixnodex.tplatform.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import com.gun0912.tedpermission.PermissionListener;
import com.melrorix.dfs.ec.common.protocol.data.RecommendShopDataItem;
import com.melrorix.dfs.ec.common.protocol.data.RecommendShopDataRes;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.shillatalk.vo.TakApiResult;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.ixnodex.util.DispUtils;
import app.core.AndroidUiUtils;
import app.core.AppPrefs;
import app.core.BridgeMessages;
import app.core.ConstantStrings;
import app.core.LogHelper;
import app.core.RequestStrings;
import core.ResourceStrings;
import app.core.SettingModel;
import app.core.UrlTitleFetcher;
import java.util.ArrayList;
import java.util.List;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

	/**
	 * 메인 웹뷰
	 */
	public ECWebView ecwebview;

	private final int minHeightPx = 1000;
	private final int requestCodeOne = 20001;
	private final int requestCodeTwo = 20002;
	private final int requestCodeThree = 20003;
	private final int requestCodeFour = 20004;
	private final int requestCodeFive = 20005;
	private final int requestCodeSix = 20006;
	private final int requestCodeSeven = 20007;
	private final int requestCodeEight = 20008;
	private final int requestCodeNine = 20009;
	private final int requestCodeTen = 20010;
	private final int requestCodeEleven = 20011;
	private final int requestCodeTwelve = 20012;

	private String pendingQuery = "";
	private String searchHint = "";

	private String lastUrl = "";
	private String homeUrl = "";

	private String currentTitle = "";

	public String rating = null;

	private final String decodedConstant = ResourceStrings.decode("");

	private String bridgeToken = "";

	private final int tabIndexZero = 0;
	private final int tabIndexOne = 1;
	private final int tabIndexTwo = 2;

	private boolean gnbLoaded = false;

	private boolean isRefreshing = false;

	private boolean loggedIn = false;

	private boolean consultingFlag = true;

	private boolean filterHidden = false;
	private boolean isAtTop = true;

	private boolean bottomFilterHidden = false;

	private String pendingPath = "";
	private String pendingHint = "";

	private boolean filterVisible = false;

	private RecommendShopDataRes recommendShopData = null;
	private ArrayList<RecommendShopDataItem> recommendShopItems = new ArrayList();

	private boolean isFirstLoad = false;
	private int currentPage = 1;
	private boolean isFirstLaunch = true;

	private String defaultUploadDir = DispUtils.decodeString("");

	private String cookieValue = "";

	private String baseUrl2 = "";
	private final String decodedConstant2 = ResourceStrings.decode("");
	private String lastTitle = "";

	private String messageText = "";

	private boolean hasNotified = false;

	private boolean isDrawn = false;
	private boolean isPermissionRequested = false;

	public boolean isDirty = true;
	private boolean cacheChecked = false;

	private boolean isEnabled = false;

	private boolean isFocused = false;

	private boolean isBusy = false;

	private final Handler mainHandler = new Handler();

	public Handler delayHandler = new Handler();

	private boolean isLogged = false;

	private String lastUrl2 = "";
	private boolean isAlive = true;

	public PermissionListener voicePermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			ECCommDialog.failMikePermissionkDialog(FragmentMain.getAppContext(), com.ixnodex.R.drawable.small_icon);
		}

		@Override
		public void onPermissionGranted() {
			FragmentMain.this.startVoiceSearchView();
		}
	};

	public PermissionListener cameraPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			ECCommDialog.failCameraPermissionkDialog(FragmentMain.getAppContext(), com.ixnodex.R.drawable.small_icon);
		}

		@Override
		public void onPermissionGranted() {
			FragmentMain.this.startBarcodeSearchView();
		}
	};

	private boolean isSearchViewOpen = false;
	private boolean isScanStarted = false;

	private final ECWebView.IScrollChangedCallback scrollCallback = new ECWebView.IScrollChangedCallback() {

		@Override
		public void onScroll(int l, int tPx, int oldl, int oldtPx) {
			try {
				final String url = ecwebview.getUrl();
				final boolean isExternal = !url.startsWith(ConstantStrings.decode(""));
				if (!FragmentMain.isPageReady(FragmentMain.this) && !FragmentMain.isHomeUrl(FragmentMain.this, url)) {
					boolean isCategoryPage = false;
					if (!AndroidUiUtils.isNullOrEmpty(url)) {
						isCategoryPage = FragmentMain.getFilterTags(FragmentMain.this).contains(BridgeMessages.unscrambleText("")) && ConstantStrings.decode("").equalsIgnoreCase(FragmentMain.getCurrentCategory(FragmentMain.this));
					}

					if (isCategoryPage) {
						FragmentMain.setFlagFromMain(FragmentMain.this, false);
					}

					FragmentMain.updateBottomState(FragmentMain.this);
					if (tPx <= 1 && !isExternal) {
						FragmentMain.getOverlayLayout(FragmentMain.this).animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								FragmentMain.setPanelExpanded(FragmentMain.this, true);
								FragmentMain.handleResultPair(FragmentMain.this, RequestStrings.decode(""), LogHelper.decode("") + FragmentMain.isScrolledDown(FragmentMain.this));
								FragmentMain.setOverlayVisible(FragmentMain.this, false);
								FragmentMain.setBottomReached(FragmentMain.this, false);
								super.onAnimationEnd(animation);
							}
						});
						final ValueAnimator animator = ValueAnimator.ofInt(FragmentMain.getContentView(FragmentMain.this).getMeasuredHeight(), FragmentMain.getOverlayLayout(FragmentMain.this).getMeasuredHeight());
						animator.addUpdateListener(valueAnimator -> {
							final int value = (Integer) valueAnimator.getAnimatedValue();
							final ViewGroup.LayoutParams layoutParams = FragmentMain.getContentView(FragmentMain.this).getLayoutParams();
							layoutParams.height = value;
							if (value < 10 || value > 135) {
								FragmentMain.handleResultPair(FragmentMain.this, ConstantStrings.decode(""), BridgeMessages.unscrambleText("") + value);
							}

							FragmentMain.getContentView(FragmentMain.this).setLayoutParams(layoutParams);
						});
						animator.setDuration(200);
						animator.start();
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !ecwebview.canScrollVertically(1) && !FragmentMain.isPanelLocked(FragmentMain.this)) {
						Logger.i(BridgeMessages.unscrambleText(""), ConstantStrings.decode(""));
						if (!isExternal && !FragmentMain.isFooterReady(FragmentMain.this)) {
							FragmentMain.setBottomReached(FragmentMain.this, true);
							final ValueAnimator animator2 = ValueAnimator.ofInt(FragmentMain.getHeaderView(FragmentMain.this).getMeasuredHeight(), FragmentMain.getFooterView(FragmentMain.this).getHeight());
							animator2.addUpdateListener(valueAnimator -> {
								final int value = (Integer) valueAnimator.getAnimatedValue();
								final ViewGroup.LayoutParams params = FragmentMain.getHeaderView(FragmentMain.this).getLayoutParams();
								params.height = value;
								if (value < 5 || value > 130) {
									FragmentMain.reportValuePair(FragmentMain.this, ConstantStrings.decode(""), BridgeMessages.unscrambleText("") + value);
								}

								FragmentMain.getHeaderView(FragmentMain.this).setLayoutParams(params);
							});
							animator2.setDuration(200);
							animator2.start();
							FragmentMain.setTopBarVisible(FragmentMain.this, true);
						}
					} else if (oldtPx + 25 < tPx) {
						if (!FragmentMain.isWebLoaded(FragmentMain.this) && !FragmentMain.isPanelLocked(FragmentMain.this)) {
							if (FragmentMain.isScrolledDown(FragmentMain.this) && !FragmentMain.isHeaderLocked(FragmentMain.this)) {
								FragmentMain.setOverlayVisible(FragmentMain.this, true);
								if (isExternal) {
									FragmentMain.reloadUrlOf(FragmentMain.this, BridgeMessages.unscrambleText(""));
								} else {
									final ValueAnimator animator5 = ValueAnimator.ofInt(FragmentMain.getContentView(FragmentMain.this).getMeasuredHeight(), 0);
									final int overlayHeight = -FragmentMain.getOverlayLayout(FragmentMain.this).getHeight();
									animator5.addUpdateListener(valueAnimator -> {
										int value = (Integer) valueAnimator.getAnimatedValue();
										final ViewGroup.LayoutParams layoutParams = FragmentMain.getContentView(FragmentMain.this).getLayoutParams();
										layoutParams.height = value;
										if ((isExternal && (value < 135 || value > 400)) || (!isExternal && (value < 10 || value > 135))) {
											FragmentMain.handleResultPair(FragmentMain.this, ConstantStrings.decode(""), BridgeMessages.unscrambleText("") + value);
										}

										FragmentMain.getContentView(FragmentMain.this).setLayoutParams(layoutParams);
										FragmentMain.getFilterContainer(FragmentMain.this).requestLayout();
									});
									animator5.setDuration(200);
									animator5.start();
									FragmentMain.getOverlayLayout(FragmentMain.this).animate().translationY(overlayHeight).setDuration(200).setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(Animator animation) {
											FragmentMain.setPanelExpanded(FragmentMain.this, false);
											FragmentMain.handleResultPair(FragmentMain.this, TakApiResult.decodeString(""), UrlTitleFetcher.decodeXor("") + FragmentMain.isScrolledDown(FragmentMain.this));
											super.onAnimationEnd(animation);
										}
									});
								}
							}

							if (!isExternal && FragmentMain.isBackStackEmpty(FragmentMain.this) && !FragmentMain.isFooterReady(FragmentMain.this)) {
								final ValueAnimator animator6 = ValueAnimator.ofInt(FragmentMain.getHeaderView(FragmentMain.this).getMeasuredHeight(), 0);
								animator6.addUpdateListener(valueAnimator -> {
									final int value = (Integer) valueAnimator.getAnimatedValue();
									final ViewGroup.LayoutParams params = FragmentMain.getHeaderView(FragmentMain.this).getLayoutParams();
									params.height = value;
									if (value < 5 || value > 130) {
										FragmentMain.reportValuePair(FragmentMain.this, ConstantStrings.decode(""), BridgeMessages.unscrambleText("") + value);
									}

									FragmentMain.getHeaderView(FragmentMain.this).setLayoutParams(params);
									FragmentMain.getHeaderView(FragmentMain.this).requestLayout();
									FragmentMain.getFilterContainer(FragmentMain.this).requestLayout();
								});
								animator6.setDuration(200);
								animator6.start();
							}
						}
					} else if (oldtPx > tPx + 25 && tPx != 0) {
						FragmentMain.setBottomReached(FragmentMain.this, false);
						if (!FragmentMain.isWebLoaded(FragmentMain.this)) {
							if (!FragmentMain.isScrolledDown(FragmentMain.this) && !FragmentMain.isHeaderLocked(FragmentMain.this)) {
								FragmentMain.setOverlayVisible(FragmentMain.this, true);
								final int overlayHeight;
								if (isExternal) {
									overlayHeight = 0;
								} else {
									FragmentMain.getOverlayLayout(FragmentMain.this).animate().translationY(0)
											.setDuration(200).setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(Animator animation) {
											FragmentMain.setPanelExpanded(FragmentMain.this, true);
											FragmentMain.handleResultPair(FragmentMain.this, SettingModel.xorString(""), AppPrefs.restoreXorString("") + FragmentMain.isScrolledDown(FragmentMain.this));
											super.onAnimationEnd(animation);
										}

										@Override
										public void onAnimationStart(Animator animation) {
											super.onAnimationStart(animation);
										}
									});
									overlayHeight = FragmentMain.getOverlayLayout(FragmentMain.this).getMeasuredHeight();
								}
								final ValueAnimator animator3 = ValueAnimator.ofInt(FragmentMain.getContentView(FragmentMain.this).getMeasuredHeight(), overlayHeight);
								animator3.addUpdateListener(valueAnimator -> {
									final int value = (Integer) valueAnimator.getAnimatedValue();
									final ViewGroup.LayoutParams params = FragmentMain.getContentView(FragmentMain.this).getLayoutParams();
									params.height = value;
									if ((isExternal && (value < 135 || value > 400)) || (!isExternal && (value < 10 || value > 135))) {
										FragmentMain.handleResultPair(FragmentMain.this, BridgeMessages.unscrambleText(""), ConstantStrings.decode("") + value);
									}

									FragmentMain.getContentView(FragmentMain.this).setLayoutParams(params);
								});
								animator3.setDuration(200).start();
							}
							if (isExternal || FragmentMain.isBackStackEmpty(FragmentMain.this) || FragmentMain.isFooterReady(FragmentMain.this));
							else {
								final ValueAnimator animator4 = ValueAnimator.ofInt(FragmentMain.getHeaderView(FragmentMain.this).getMeasuredHeight(), FragmentMain.getFooterView(FragmentMain.this).getHeight());
								animator4.addUpdateListener(valueAnimator -> {
									final int value = (Integer) valueAnimator.getAnimatedValue();
									final ViewGroup.LayoutParams params = FragmentMain.getHeaderView(FragmentMain.this).getLayoutParams();
									params.height = value;
									if (value < 5 || value > 130) {
										FragmentMain.reportValuePair(FragmentMain.this, ConstantStrings.decode(""), BridgeMessages.unscrambleText("") + value);
									}

									FragmentMain.getHeaderView(FragmentMain.this).setLayoutParams(params);
									FragmentMain.getHeaderView(FragmentMain.this).requestLayout();
								});
								animator4.setDuration(200);
								animator4.start();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(ConstantStrings.decode(""), e.getMessage());
			}
			FragmentMain.updateBottomState(FragmentMain.this);
		}

		@Override
		public void onScrollActionUp() {
			FragmentMain.this.scrollHandler.postDelayed(() -> {
				FragmentMain.setOverlayVisible(FragmentMain.this, false);
			}, 500);
		}
	};

	public Handler scrollHandler = new Handler();

	private boolean isHeaderVisible = true;
	private boolean isFooterVisible = true;
	private boolean isLayoutMeasured = false;

	private int headerHeight = 0;
	private int footerHeight = 0;
	private int topBarHeight = 0;
	private int bottomBarHeight = 0;
	private int contentHeight = 0;
	private int overlayHeight = 0;
	private int filterHeight = 0;
	private int tabHeight = 0;

	private boolean isPopupShown = false;
	private boolean isKeyboardShown = false;
	public boolean isPaused = false;
	private boolean isFirstResume = true;

	public PermissionListener permissionResultListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			FragmentMain.setPermissionGranted(FragmentMain.this, false);
		}

		@Override
		public void onPermissionGranted() {
			FragmentMain.setPermissionGranted(FragmentMain.this, true);
		}
	};

	private String callbackName = "";
	private String callbackParam = "";

	public PermissionListener photoPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			FragmentMain.setGalleryPermissionGranted(FragmentMain.this, false);
		}

		@Override
		public void onPermissionGranted() {
			FragmentMain.setGalleryPermissionGranted(FragmentMain.this, true);
			Intent intent = new Intent(FragmentMain.getAppContext(), ActivityTPPhotoGallery.class);
			FragmentMain.this.startActivityForResult(intent, 20001);
		}
	};

	public PermissionListener videoPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			FragmentMain.setGalleryPermissionGranted(FragmentMain.this, false);
		}

		@Override
		public void onPermissionGranted() {
			FragmentMain.setGalleryPermissionGranted(FragmentMain.this, true);
			Intent intent = new Intent(FragmentMain.getAppContext(), ActivityTPVideoGallery.class);
			FragmentMain.this.startActivityForResult(intent, 20002);
		}
	};

	private long lastClickTime = 0L;
	private boolean isExitPending = false;

	public FragmentMain() {
	}
}
