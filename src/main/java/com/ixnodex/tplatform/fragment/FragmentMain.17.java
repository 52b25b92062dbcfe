package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.firebase.perf.metrics.Trace;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.zenridor.beauty.FragmentVideoPost;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.util.DispUtils;
import com.ixnodex.util.FirebaseUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import app.core.AndroidUiUtils;
import app.core.ApiRequestInfo;
import app.core.QueryStringUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements
		ECBaseControl,
		View.OnClickListener,
		CommunicationBetweenActivity.OnCustomStateListener,
		IOnHandlerMessage {

	private static Context appContext;

	private static final int REQ_POSTING_SCREEN = 20005;
	private static final int REQ_POSTING_SCREEN2 = 20006;

	public static Trace ecTrace;
	private String lastUrl2;

	public ECWebView ecwebview;
	private ECWebView subWebView;

	private ImageView floatingPixelAnimImage;

	private String cartCount;

	private boolean isPermissionRequested = false;
	private boolean ecMallReady = false;

	private View floatingPixelIconView;
	private View floatingPixelAnimView;
	private View deferredView;

	public String pixelArtCurrentUrl;
	private String defaultUrl;
	public int PageNum;

	private boolean pageErrorShown = false;
	private boolean isRefreshing = false;
	private boolean cacheChecked = false;
	private int currentPage;

	public boolean tpVisible;

	@Override
	public void onReadyEcMall() {
		ecMallReady = true;

		if (!isPermissionRequested) {
			Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
			return;
		}
		FirebaseUtils.log(DispUtils.decode(""));

		initPixelArtPreview(appContext, findViewById(R.id.viewPixelPreviewContent), (HorizontalScrollView) findViewById(R.id.viewPixelPreviewScroll), (ImageView) findViewById(R.id.imgPixelPreview), findViewById(R.id.viewPixelArtSub), (ImageView) findViewById(R.id.imgPixelArtSub));
		initPixelArtWebView(appContext, findViewById(R.id.viewPixelWebContent), (WebView) findViewById(R.id.webViewPixelArt));

		if (TextUtils.isEmpty(ECPreferences.getValue(appContext, ApiRequestInfo.xorDecode(""), ""))) {
			floatingPixelIconView = null;
			floatingPixelAnimView = null;
			deferredView = null;
			floatingPixelAnimImage = null;
		} else {
			floatingPixelIconView = findViewById(R.id.viewFloatingPixelIcon);
			setVisibility(floatingPixelIconView, View.VISIBLE);
			findViewById(R.id.imgFloatingPixelIcon).setOnClickListener(this::onFloatingPixelIconClick);

			floatingPixelAnimView = findViewById(R.id.viewFloatingPixelAnim);
			setVisibility(floatingPixelAnimView, View.GONE);
			deferredView = findViewById(R.id.viewFloatingPixelTrans);

			deferredView.setSoundEffectsEnabled(false);
			deferredView.setOnClickListener(view -> hideView(view));
			floatingPixelAnimImage = (ImageView) findViewById(R.id.imgFloatingPixelAnim);
		}

		super.onReadyEcMall();
	}

	@Override
	public void onRefreshComplete(String url) {
		if (ecTrace != null) {
			Uri data = Uri.parse(url);
			if (data != null && data.getLastPathSegment() != null && data.getLastPathSegment().equals(lastUrl2) && ecTrace != null) {
				ecTrace.putAttribute(data.getLastPathSegment().toLowerCase(), DispUtils.decode(""));
				DebugLog.d(ApiRequestInfo.xorDecode("") + data.getLastPathSegment().toLowerCase() + DispUtils.decode(""));
				lastUrl2 = "";
				ecTrace.stop();
			}
		}
		DebugLog.d(ApiRequestInfo.xorDecode("") + url);
		logDebugMessage(DispUtils.decode("") + url);
		changeECAndTP(url);

		if (getActivity() == null)
			return;

		Intent intent = getActivity().getIntent();

		// TPlatform
		if (intent != null
				&& intent.hasExtra(ApiRequestInfo.xorDecode(""))
				&& !tpVisible
				&& currentPage == 2
				&& !url.contains(DispUtils.decode(""))
				&& !url.contains(ApiRequestInfo.xorDecode(""))
				&& !intent.hasExtra(DispUtils.decode(""))
				&& !url.contains(ApiRequestInfo.xorDecode(""))
		) {
			DebugLog.d(DispUtils.decode("") + currentPage + ApiRequestInfo.xorDecode("") + intent.hasExtra(DispUtils.decode("")));
			logDebugMessage(ApiRequestInfo.xorDecode(""));
			showTPLayout(true);
			ecwebview.stopLoading();
			reloadWithDelay(2, false, "");
			return;
		}

		tpVisible = !(url.contains(DispUtils.decode("")));

		// TPlatform
		Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + tpVisible + ApiRequestInfo.xorDecode("") + url);
		showTPTopMenu();
		logDebugMessage(DispUtils.decode("") + tpVisible + ApiRequestInfo.xorDecode("") + url);
		showTPLayout(tpVisible);

		// TPlatform
		if (subWebView != null
				&& !url.contains(DispUtils.decode(""))
				&& !tpVisible) {
			setTPFloatingMenu(url);
		}

		if (url.contains(ApiRequestInfo.xorDecode(""))
				|| url.contains(DispUtils.decode(""))
				|| url.toLowerCase().contains(ApiRequestInfo.xorDecode(""))
				|| url.toLowerCase().contains(DispUtils.decode(""))) {
			handleErrorPage();
		}

		updateMenuState();

		if (ecwebview.getProgress() == 100) {
			pageErrorShown = false;
			isRefreshing = false;
		}

		try {
			if (!cacheChecked) {
				String tmp = SPUtil.getSharedPreference(appContext, ApiRequestInfo.xorDecode(""), "");
				if (!"".equals(tmp)) {
					cacheChecked = true;

					tmp = tmp.replace(DispUtils.decode(""), "")
							.replace(ApiRequestInfo.xorDecode(""), "");
					List<String> items = Arrays.asList(tmp.split(DispUtils.decode("")));

					for (int i = 0; i < items.size(); i++) {
						// 다운받은 파일이 없으면 폴더를 비운 후 다시 다운로드 받도록
						String abc = items.get(i).substring(items.get(i).lastIndexOf('/') + 1);
						String abc2 = getDir(ApiRequestInfo.xorDecode(""), Context.MODE_PRIVATE).getAbsolutePath() + DispUtils.decode("") + abc;
						File file = new File(abc2);
						if (!file.exists()) {
							File dir = getDir(ApiRequestInfo.xorDecode(""), Context.MODE_PRIVATE);
							com.melrorix.dfs.ec.common.util.DeviceUtil.removeFiles(dir);
							downloadFile(items.get(i), file);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onRestartMain() {
		if (ecwebview != null && ecwebview.getUrl() == null) {
			String tp = ECTracking.makeParameter(ECTracking.TRACK_CD_GATE, ECTracking.TRACK_CD_ICON);

			Intent myIntent = new Intent();
			myIntent.putExtra(DispUtils.decode(""), true);
			myIntent.putExtra(ECTracking.TRACK_PARAMETER, tp);
			myIntent.putExtra(ApiRequestInfo.xorDecode(""), false);
			myIntent.putExtra(DispUtils.decode(""), true);
			myIntent.putExtra(ApiRequestInfo.xorDecode(""), 1);
			onNewIntent(myIntent);
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

		try {
			if (pixelArtCurrentUrl == null) {
				PageNum = 1;
				pixelArtCurrentUrl = defaultUrl;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isPermissionRequested = true;
		if (ecMallReady) {
			Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
			this.onReadyEcMall();
		} else {
			Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
		}
	}

	@Override
	public void openMenu() {
		changeUrl(TPConstants.TPLATFORM_MY_MENU_URL);
	}

	@Override
	public void openPopUpWebViewTop(String url) {
		boolean newwindow = url.endsWith(ApiRequestInfo.xorDecode(""));
		if (newwindow) {
			url = url.replace(DispUtils.decode(""), "");
		}
		String requri = "";
		String[] pairs = QueryStringUtil.splitQuery(url, 1);
		if (pairs != null) {
			if (pairs.length != 1) {
				return;
			}
			int count = 1;
			for (int i = 0; i < count; i++) {
				String[] keyValue = pairs[i].split(ApiRequestInfo.xorDecode(""), 2);
				if (keyValue == null || keyValue.length != 2) {
					return;
				}
				String key = keyValue[0];
				String value = keyValue[1];
				if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
					requri = value;
				}
			}
			showPopupWebView(requri, newwindow);
		}
	}

	@Override
	public void openPosting(String url) {
		String now = "";
		String id = "";
		String text1 = "";
		String date = "";
		String total = "";
		String[] pairs = QueryStringUtil.splitQueryAll(url);
		if (pairs != null) {
			for (int i = 0; i < pairs.length; i++) {
				try {
					String[] keyValue = pairs[i].split(ApiRequestInfo.xorDecode(""), 2);
					if (keyValue == null || keyValue.length != 2) {
						return;
					}

					if (i == 0) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
							now = value;
						}
					} else if (i == 1) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (ApiRequestInfo.xorDecode("").compareToIgnoreCase(key) == 0) {
							id = value;
						}
					} else if (i == 2) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
							total = value;
						}
						if (ApiRequestInfo.xorDecode("").compareToIgnoreCase(key) == 0) {
							text1 = value;
						}
					} else if (i == 3) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
							text1 = value;
						}
						if (ApiRequestInfo.xorDecode("").compareToIgnoreCase(key) == 0) {
							date = value;
						}
					} else if (i == 4) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
							date = value;
						}
					}
				} catch (Exception e) {
					break;
				}
			}

			DebugLog.d(ApiRequestInfo.xorDecode("") + now + DispUtils.decode("") + id + ApiRequestInfo.xorDecode("") + text1);
			if (AndroidUiUtils.isNullOrEmpty(now) || AndroidUiUtils.isNullOrEmpty(id)) {
				return;
			}

			if (now.equalsIgnoreCase(DispUtils.decode("")) || now.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
				Intent tpDetailIntent = new Intent(appContext, FragmentTPPostingScreen.class);
				tpDetailIntent.putExtra(DispUtils.decode(""), now);
				tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), id);

				if (!AndroidUiUtils.isNullOrEmpty(text1)) {
					DebugLog.d(DispUtils.decode("") + text1);
					tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), text1);
					tpDetailIntent.putExtra(DispUtils.decode(""), date);
				}
				String cookie = ECUtil.getCookie(appContext, ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
				if (!AndroidUiUtils.isNullOrEmpty(cookie)) {
					tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), cookie);
				}

				startFragmentForResult(tpDetailIntent, REQ_POSTING_SCREEN);
			} else if (now.equalsIgnoreCase(DispUtils.decode(""))) {
				new getQuestionType().execute(id + ApiRequestInfo.xorDecode("") + text1 + DispUtils.decode("") + date);
			} else if (now.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
				Intent tpDetailIntent = new Intent(appContext, FragmentTPPostingVote.class);
				tpDetailIntent.putExtra(DispUtils.decode(""), id);
				tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), total);
				tpDetailIntent.putExtra(DispUtils.decode(""), text1);
				tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), date);

				String cookie = ECUtil.getCookie(appContext, DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
				if (!AndroidUiUtils.isNullOrEmpty(cookie)) {
					tpDetailIntent.putExtra(DispUtils.decode(""), cookie);
				}

				startFragment(tpDetailIntent);    //Fragment 변환 하는 경우
			} else if (now.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
				cartCount = id;
				loadPendingUrl();
			} else if (now.equalsIgnoreCase(DispUtils.decode(""))) {
				Intent tpDetailIntent = new Intent(appContext, FragmentVideoPost.class);
				tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
				tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), id);
				tpDetailIntent.putExtra(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));

				String cookie = ECUtil.getCookie(appContext, DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
				if (!AndroidUiUtils.isNullOrEmpty(cookie)) {
					tpDetailIntent.putExtra(DispUtils.decode(""), cookie);
				}

				startFragmentForResult(tpDetailIntent, 20011);
			}

		}
	}

	@Override
	public void openPostingToEC(String url) {
		String now = "";
		String id = "";
		String text1 = "";
		String[] pairs = QueryStringUtil.splitQuery(url, 3);
		if (pairs != null) {
			if (pairs.length != 3) {
				return;
			}
			for (int i = 0; i < pairs.length; i++) {
				String[] keyValue = pairs[i].split(ApiRequestInfo.xorDecode(""), 2);
				if (keyValue == null || keyValue.length != 2) {
					return;
				}

				if (i == 0) {
					String key = keyValue[0];
					String value = keyValue[1];
					if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
						id = value;
					}
				} else if (i == 1) {
					String key = keyValue[0];
					String value = keyValue[1];
					if (ApiRequestInfo.xorDecode("").compareToIgnoreCase(key) == 0) {
						now = value;
					}
				} else if (i == 2) {
					String key = keyValue[0];
					String value = keyValue[1];
					if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
						text1 = value;
					}
				}
			}

			if (AndroidUiUtils.isNullOrEmpty(now) || AndroidUiUtils.isNullOrEmpty(id) || AndroidUiUtils.isNullOrEmpty(text1)) {
				return;
			}

			Intent tpDetailIntent = new Intent(appContext, FragmentTPPostingScreen.class);
			tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
			tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), now);
			tpDetailIntent.putExtra(DispUtils.decode(""), id);
			tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), text1);
			tpDetailIntent.putExtra(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));

			String cookie = ECUtil.getCookie(appContext, DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
			if (!AndroidUiUtils.isNullOrEmpty(cookie)) {
				tpDetailIntent.putExtra(DispUtils.decode(""), cookie);
			}

			startFragmentForResult(tpDetailIntent, REQ_POSTING_SCREEN2);
		}
	}

	@Override
	public void requestMoveUrlLink(String url) {
		changeUrl(url);
	}

	@Override
	public void requestMoveUrlScheme(String query) {
		String url = "";
		String[] pairs = QueryStringUtil.splitQuery(query, 1);
		if (pairs != null) {
			if (pairs.length != 1) {
				hidePixelArtPage();
				return;
			}
			int count = 1;
			for (int i = 0; i < count; i++) {
				String[] keyValue = pairs[i].split(DispUtils.decode(""), 2);
				if (keyValue.length != 2) {
					hidePixelArtPage();
					return;
				}
				String key = keyValue[0];
				String value = keyValue[1];
				if (ApiRequestInfo.xorDecode("").compareToIgnoreCase(key) == 0) {
					url = value;
				}
			}
			hidePixelArtPage();
			requestMoveUrlLink(url);
		} else {
			hidePixelArtPage();
		}
	}

}
