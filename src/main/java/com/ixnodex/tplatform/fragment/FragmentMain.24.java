package com.ixnodex.tplatform.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.eventlayer.BenefitLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.apppushsetting.SRewardsPushSetting;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import java.util.List;
import app.core.ApiConfig;
import app.core.ApiRequestInfo;
import app.core.PickerConfig;
import app.core.FileUtil;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
	private static TPPopupWebView popupWebView;

	private static Context appContext;

	private String defaultUploadDir;
	private SlidingMenu slidingMenu;
	private RelativeLayout contentLayout2;
	private RelativeLayout bodyContentLayout;
	private RelativeLayout uploadLayout;
	private RelativeLayout eventLayer;
	public RecyclerView eventLayerRecyclerView;
	public RecyclerView benefitLayerRecyclerView;
	private List<EventLayerVO> eventLayerList2;
	private SwipeRefreshLayout swipeRefresh;
	private ECWebView recommendShopWebView;
	public ECWebView ecwebview;

	private PullReloadView pullReloadView;
	private TextView noticeText;
	private BenefitLayerRecyclerviewAdapter benefitAdapter;

    private boolean backPressFlag;
	private boolean keepAlive;
	private boolean savedKeepAlive;
	private boolean pageLoading;
	private boolean gnbLoaded;
	private boolean hasNotified;

	public Handler handler;

	private FileUtil contentHelper;
	private boolean categoryMenuShowing;

	private String pixelArtUrl;

	// 웹뷰 히스토리 기준 뒤로가기 처리, 여기서 처리했으면 true
	private boolean canShowPixelArt() {
		if (ecwebview == null || !ecwebview.canGoBack()) {
			return false;
		}
		WebBackForwardList history = ecwebview.copyBackForwardList();
		int currentIndex = history.getCurrentIndex();
		if (currentIndex < 1) {
			return false;
		}
		int index = currentIndex - 1;
		String backUrl = history.getItemAtIndex(index).getUrl();
		if (backUrl == null) {
			return false;
		}
		String currentUrl = ecwebview.getUrl() == null ? "" : ecwebview.getUrl();
		Logger.d(DispUtils.decode(""), ApiRequestInfo.decode("") + currentUrl);
		Logger.i(DispUtils.decode(""), ApiRequestInfo.decode("") + backUrl);
		String mallDomain = ApiConfig.homeUrl;
		boolean isPaymentUrl = ECUrlUtil.isMelrorixPayUrl(mallDomain, currentUrl);
		boolean isCrossDomainUrl = ECUrlUtil.isExternalServiceUrl(currentUrl) || isPaymentUrl;
		int moveOffset = -1;
		if (isCrossDomainUrl) {
			Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
			if (ECUrlUtil.isMelrorixTermsUrl(mallDomain, currentUrl)) {
				if (currentUrl.equals(history.getItemAtIndex(index).getUrl())) {
					if (ecwebview.canGoBack()) {
						ecwebview.goBack();
					}
					if (NavigatorManager.goBackService(getActivity(), Navigator.makeLandingParameter(currentUrl))) {
						Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
						return true;
					}
				}
				moveOffset = 0;
			} else if (ECUrlUtil.isRedirectUrl(currentUrl)) {
				moveOffset = ECUrlUtil.isNeedGoBackTwice(currentUrl) ? -2 : 0;
			} else if (ECUrlUtil.isExternalServiceUrl(currentUrl)) {
				String beforeBackUrl;
				if (currentUrl.contains(DispUtils.decode("")) && currentIndex >= 2
						&& (beforeBackUrl = history.getItemAtIndex(currentIndex - 2).getUrl()) != null
						&& beforeBackUrl.contains(ApiRequestInfo.decode(""))) {
					moveOffset = -2;
				} else {
					moveOffset = 0;
				}
				if (moveOffset == 0) {
					for (int count = index; count >= 0; count--) {
						WebHistoryItem item = history.getItemAtIndex(count);
						moveOffset--;
						String itemUrl = item.getUrl();
						if (!TextUtils.isEmpty(itemUrl)) {
							Uri uri = Uri.parse(itemUrl);
							if (uri != null) {
								String host = uri.getHost();
								if (host != null && host.equals(ECConstants.MELRORIX_DOMAIN)) {
									String lastPathSegment = uri.getLastPathSegment();
									if (ECUrlUtil.isRedirectPage(lastPathSegment) || ECUrlUtil.isAuthUrl(itemUrl)) {
										moveOffset--;
										if (ECUrlUtil.isNeedCheckOpenTag(lastPathSegment) && count > 0
												&& ECUrlUtil.isContainOpenTag(history.getItemAtIndex(count - 1).getUrl())) {
											moveOffset--;
										}
									}
									break;
								}
							}
						}
					}
				}
			} else if (isPaymentUrl && ECUrlUtil.isContainOpenTag(backUrl)) {
				moveOffset = -2;
			} else {
				moveOffset = 0;
			}
			if (moveOffset < 0) {
				Logger.d(DispUtils.decode(""), ApiRequestInfo.decode("") + moveOffset);
				ecwebview.goBackOrForward(moveOffset);
				return true;
			}
		} else if (!backUrl.contains(DispUtils.decode(""))
				&& !backUrl.contains(ApiRequestInfo.decode(""))
				&& !backUrl.contains(DispUtils.decode(""))) {
			if (backUrl.startsWith(mallDomain + ApiRequestInfo.decode("") + DispUtils.decode(""))) {
				Logger.d(ApiRequestInfo.decode(""), DispUtils.decode("") + currentIndex);
			} else if (backUrl.contains(ApiRequestInfo.decode(""))) {
				moveOffset = -2;
			} else {
				moveOffset = 0;
			}
		} else {
			Logger.d(ApiRequestInfo.decode(""), DispUtils.decode("") + currentIndex);
		}
		if (moveOffset == 0) {
			return false;
		}
		if (currentIndex > 2) {
			int beforeBackIndex = currentIndex - 2;
			if (history.getItemAtIndex(beforeBackIndex).getUrl().contains(DispUtils.decode(""))) {
				if (!isCrossDomainUrl) {
					String tag = ApiRequestInfo.decode("");
					moveOffset--;
					Logger.d(tag, DispUtils.decode("") + moveOffset + ApiRequestInfo.decode(""));
				} else if (NavigatorManager.goBackService(getActivity(), Navigator.makeLandingParameter(history.getItemAtIndex(beforeBackIndex).getUrl()))) {
					Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
					return true;
				}
			}
		}
		Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
		makeWebContentInvisible();
		Logger.d(DispUtils.decode(""), ApiRequestInfo.decode("") + moveOffset + DispUtils.decode(""));
		ecwebview.goBackOrForward(moveOffset);
		if (Navigator.hasLandingParameter(backUrl)) {
			Logger.d(ApiRequestInfo.decode(""), DispUtils.decode(""));
			ecwebview.goBack();
			if (NavigatorManager.goBackService(getActivity(), backUrl)) {
				Logger.d(ApiRequestInfo.decode(""), DispUtils.decode(""));
				return true;
			}
			Logger.d(ApiRequestInfo.decode(""), DispUtils.decode(""));
		}
		return false;
	}

	@Override
	public void showAppSettingView(boolean loggedIn, boolean isLogin) {
		if (loggedIn) {
			resetViews();
			if (slidingMenu != null && slidingMenu.isMenuShowing()) {
				slidingMenu.toggle(true);
			}
			if (isLogin) {
				showAppSettingView(loggedIn);
			} else {
				boolean success = RetrofitUtil.fnCallBackPushDeviceRegistKR(appContext,
						new RetrofitCallbackListener<ResultVO>() {
							@Override
							public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
								if (response.isSuccessful() && PickerConfig.decode("").equals(response.body().getResultCode())) {
									PushPortalUtil.startActivity(FragmentMain.getAppContext(), SRewardsPushSetting.class);
								} else {
									ECCommDialog.failAPIDialog(FragmentMain.getAppContext(), com.ixnodex.R.drawable.small_icon);
								}
							}

							@Override
							public void onfail(Call<ResultVO> call, Throwable t) {
								ECCommDialog.failAPIDialog(FragmentMain.getAppContext(), com.ixnodex.R.drawable.small_icon);
							}
						});
				if (success) {
					PushPortalUtil.startActivity(appContext, SRewardsPushSetting.class);
				}
			}
		}
	}

	private void closePopupToHome(View v) {
		popupWebView.clearHistory();
		popupWebView.loadUrl(ApiRequestInfo.decode(""));
		setVisibility(popupWebView, View.GONE);
		Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
		showWebContent();
		ecwebview.loadUrl(TPConstants.TPLATFORM_HOME_URL);
	}

	private boolean isTerminalUrl(String url) {
		if (!URLUtil.isNetworkUrl(url)) {
			return false;
		}
		try {
			Uri target = Uri.parse(url);
			if (url.startsWith(ApiConfig.homeUrl)
					&& DispUtils.decode("").equalsIgnoreCase(target.getLastPathSegment())) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	@Override
	public void goOtherService(String title, String url, String condition) {
		goOtherService(title, url, condition, false);
	}

	private void beginPosting(String url) {
		closeAllPopups();
		goOtherService(ApiRequestInfo.decode(""), DispUtils.decode(""), url);
	}

	private void startPostingTour(String url) {
		Intent intent = new Intent(appContext, FragmentTPPostingTour.class);
		intent.putExtra(ApiRequestInfo.decode(""), url);
		startFragment(intent);
	}

	private void hideEmptyLayout(View v) {
		setVisibility(uploadLayout, View.GONE);
	}

	private boolean isNotPending() {
		return !categoryMenuShowing;
	}

	private void saveKeepAlive() {
		savedKeepAlive = keepAlive;
	}

	private boolean isHomePrefixUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return url.startsWith(ApiConfig.homeUrl);
	}

	private void loadUrlAndLog(String url) {
		DebugLog.d(DispUtils.decode("") + url);
		toggleEventLayer(false);
		ecwebview.loadUrl(url);
	}

	private void toggleEventLayer(boolean show) {
		DebugLog.d(ApiRequestInfo.decode("") + show);
		if (show) {
			if (eventLayerList2 == null || eventLayerList2.size() <= 0) {
				return;
			}
			TranslateAnimation ta = new TranslateAnimation(0, 0, bodyContentLayout.getMeasuredHeight(), 0);
			ta.setDuration(200);
			ta.setFillAfter(true);
			eventLayer.startAnimation(ta);
			setVisibility(eventLayer, View.VISIBLE);
			setVisibility(benefitLayerRecyclerView, View.VISIBLE);
			setVisibility(eventLayerRecyclerView, View.GONE);
		} else {
			benefitLayerRecyclerView.smoothScrollToPosition(0);
			benefitAdapter.setLastPosition(-1);
			benefitAdapter.notifyDataSetChanged();
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0, bodyContentLayout.getHeight());
			ta.setDuration(200);
			eventLayer.startAnimation(ta);
			setVisibility(eventLayer, View.GONE);
		}
	}

	private boolean isPackageInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void shareText(String text) {
		String shareText = TextUtils.isEmpty(text) ? "" : text.replace(DispUtils.decode(""), "");
		if (!TextUtils.isEmpty(shareText)) {
			Intent shareIntent = new Intent(ApiRequestInfo.decode(""));
			shareIntent.setType(DispUtils.decode(""));
			shareIntent.putExtra(ApiRequestInfo.decode(""), shareText);
			startActivity(Intent.createChooser(shareIntent, DispUtils.decode("")));
		}
	}

	private void reloadWebViewDelayed() {
		if (ecwebview == null) {
			return;
		}
		Logger.d(ApiRequestInfo.decode(""), DispUtils.decode(""));
		makeWebContentInvisible();
		new Handler().postDelayed(this::reloadPage, 5000);
	}

	private void loadUrlDelayed(String url) {
		handler.postDelayed(() -> loadUrlNow(url), 200);
	}

	public static ECWebView getSubWebView(FragmentMain host) {
		return host.recommendShopWebView;
	}

	public static PullReloadView getPullReloadView(FragmentMain host) {
		return host.pullReloadView;
	}

	public static boolean isNotified(FragmentMain host) {
		return host.hasNotified;
	}

	public static void reloadUrlOf(FragmentMain host, String from) {
		host.logDebugMessage(from);
	}

	public static void refreshScreen(FragmentMain host) {
		host.updateLayout();
	}

	public static void setTextOf(FragmentMain host, TextView from, String link) {
		host.setTextValue(from, link);
	}

	public static void applyIndex(FragmentMain host, int from) {
		host.requestCameraPermission(from);
	}

	public static void setTextResourceOf(FragmentMain host, TextView view, int resourceId) {
		host.setTextValue(view, resourceId);
	}

	public static TextView getTitleView(FragmentMain host) {
		return host.noticeText;
	}

	public static String getPendingUrl(FragmentMain host) {
		return host.defaultUploadDir;
	}

	public static FileUtil getContentHelper(FragmentMain host) {
		return host.contentHelper;
	}

	public static void setFlagFromMain(FragmentMain host, boolean flag) {
		host.setFlag(flag);
	}

	public static boolean setPageLoading(FragmentMain host, boolean from) {
		host.pageLoading = from;
		return from;
	}

	public static void setViewVisibility(FragmentMain host, View view, int visibility) {
		host.setVisibility(view, visibility);
	}

	public static boolean setSuspended(FragmentMain host, boolean from) {
		host.backPressFlag = from;
		return from;
	}

	public static SwipeRefreshLayout getRefreshLayout(FragmentMain host) {
		return host.swipeRefresh;
	}

	public static void setImageResourceOf(FragmentMain host, ImageView view, int resourceId) {
		host.setImageResource(view, resourceId);
	}

	public static void forwardToService(FragmentMain host, String from, String link) {
		host.loadPostingList(from, link);
	}

	public static String getPixelArtUrl(FragmentMain host, String from) {
		host.pixelArtUrl = from;
		return from;
	}

	public static boolean isWebLoaded(FragmentMain host) {
		return host.gnbLoaded;
	}

	public static RelativeLayout getOverlayLayout(FragmentMain host) {
		return host.contentLayout2;
	}

}
