package com.ixnodex.tplatform.fragment;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.kakao.util.helper.Utility;
import com.netfunnel.api.Property;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fab.FloatingActionButton;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.Main;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import com.ixnodex.vto.util.VtoHelper;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import app.core.AndroidUiUtils;
import app.core.ApiRequestInfo;
import core.LoadingDialog;
import app.core.MediaHelper;
import app.core.SessionInfo;
import app.core.StringXorDecoder;
import app.core.UrlRouter;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfSCutInfoVO;
import zenridor.beauty.vo.BfSCutListVO;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl,
		View.OnClickListener,
		CommunicationBetweenActivity.OnCustomStateListener,
		IOnHandlerMessage {

	private View floatingPixelAnimView;
	private View pixelPreviewView;

	// NetFunnel 흐름대기 레이어
	private View netfunnelLayout;
	private ImageView menuIcon;
	private TextView netfunnelTransPointText;
	private TextView netfunnelWaitCountText;
	private TextView netfunnelWaitTimeText;
	private ProgressBar netfunnelProgressBar;

	private static TPPopupWebView popupWebView;

	//ConsultigTalk
	private RelativeLayout consultingTalkLayout;
	private LoadingDialog progressDialog;
	private WeakRefHandler handler;
	private String trackingName;
	private String trackingId;
	private boolean pendingFlag;
	private String pendingPath;
	public boolean isFirstLaunch;
	private ViewGroup animatedContainer;
	private View animatedPanel;
	public Activity activity;
	public ECWebView ecwebview;
	private void syncPendingFlag() {
		pendingFlag = loggedIn;
	}

	private void releasePixelArt() {
		RetrofitUtil.fnSendVtoWebLog(
				VtoHelper.getBaseUrl(),
				ApiRequestInfo.xorDecode(""),
				trackingId,
				trackingName
		);
	}

	private void hidePixelView() {
		setVisibility(pixelPreviewView, View.GONE);
	}
	//////////////////////////////////////////////////////////////////////////////
	private void requestStoragePermission() {
		final Context context = getContext();
		if (context == null)
			return;


		TedPermission.Builder builder =
				(TedPermission.Builder) TedPermission.with(context)
						.setPermissions(
								DispUtils.decode(""),
								ApiRequestInfo.xorDecode("")
						)
						.setDeniedMessage(
								getString(R.string.vto_permission_denied_storage)
						)
						.setDeniedCloseButtonText(R.string.vto_close)
						.setGotoSettingButtonText(R.string.vto_setting)
						.setPermissionListener(new PermissionListener() {
							@Override
							public void onPermissionGranted() {
								FragmentMain.applyIndex(FragmentMain.this, 2);
							}

							@Override
							public void onPermissionDenied(List<String> deniedPermissions) {

							}
						});

		builder.check();
	}

	public static String getKeyHash(final Context context) {

		PackageInfo packageInfo = Utility.getPackageInfo(context, PackageManager.GET_SIGNATURES);

		if(packageInfo == null)
			return null;

		for(Signature signature: packageInfo.signatures) {
			try {
				MessageDigest md = MessageDigest.getInstance(DispUtils.decode(""));
				md.update(signature.toByteArray());

				return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
			} catch (NoSuchAlgorithmException e) {
				// try the next signature
			}
		}

		return null;
	}

	public static View getNetfunnelLayout(FragmentMain fragmentMain) {
		return fragmentMain.netfunnelLayout;
	}

	public static View getAnimatedPanel(FragmentMain fragmentMain) {
		return fragmentMain.animatedPanel;
	}

	private void collapseFloatingMenu() {
		if (categoryMenuShowing) {
			setPanelVisible(false);
			categoryMenuShowing = false;
			animatedContainer.clearAnimation();
		}
	}
	private void updatePixelArtIcon() {

		boolean pixelAnimated =
				ECPreferences.getValue(
						appContext,
						DispUtils.decode(""),
						false
				);

		if (!pixelAnimated) {
			Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

			boolean isAvailable = showPixelArtPreview();

			if (!isAvailable) {
				Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
				startPixelIconAnimation();

			} else {
				Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
				setVisibility(floatingPixelAnimView, View.VISIBLE);
				setViewSelected(floatingPixelAnimView, true);
			}

		} else {
			Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

		}

		ECPreferences.put(
				appContext,
				ApiRequestInfo.xorDecode(""),
				true
		);
	}
    private boolean categoryMenuShowing;
	////////////////////////////////////////////////////////////////////////////////////

	private void reloadHomePage() {

		if ( null != ecwebview ) {
			int scrollY = 0;
			scrollY = ecwebview.getScrollY();

			if ( 0 < scrollY ) new android.os.Handler().postDelayed( () -> scrollToHideAddressBar() , 10 );

			WebView wvPopup = popupWebView;
			if ( null != wvPopup && wvPopup.isShown() )
				setVisibility( popupWebView , View.GONE );

			ecwebview.loadUrl(TPConstants.TPLATFORM_HOME_URL);
		}
	}

	private void animateSlideIn() {

		TranslateAnimation anim = new TranslateAnimation(
				ecwebview.getMeasuredWidth(), 0, 0, 0);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Logger.d( MediaHelper.decodeXorPair("") , StringXorDecoder.decode("") );
				onSlideInEnd(FragmentMain.this);

				toggleConsultingTalkNewIC(false);
				showHideWindowEvent(true);
			}
		});
		anim.setDuration( 200 );
		anim.setFillAfter(true);
		consultingTalkLayout.startAnimation(anim);
		setVisibility( consultingTalkLayout ,View.VISIBLE);
	}

	public static int getMainState(FragmentMain instance) {
		return instance.getUrlType();
	}

	private void loadShortCutMenu() {
		BfcFile.getInstance(getContext());

		RetrofitUtils.getShortCutList(new BfnRetrofitCallbackListener<BfSCutListVO>() {
			@Override
			public void onResponse(Call<BfSCutListVO> call, Response<BfSCutListVO> response) {

				BfSCutListVO result = response.body();
				final FloatingActionMenu fabBfMenu = (FloatingActionMenu) findViewById(R.id.fab_bf_menu);

				int resultCount = 0;
				if (result == null)
					resultCount = 0;
				else
					resultCount = result.getListCount();

				if (resultCount > 0 && getActivity() != null) {
					if(resultCount == 1) {
						final BfSCutInfoVO listItem = result.getListItem(0);

						bindShortcutMenu(FragmentMain.this, fabBfMenu, listItem);
						fabBfMenu.setOnMenuButtonClickListener((view) -> {
							UrlRouter urlRouter = new UrlRouter(getBaseActivity());
							urlRouter.openUrl(listItem.getLinkUrl());
						});

					} else {
						final int[] iBtnIdArr = {
								R.id.fab_bf_button1,
								R.id.fab_bf_button2,
								R.id.fab_bf_button3,
								R.id.fab_bf_button4,
								R.id.fab_bf_button5

						};
						for (int resultIndex = 0; iBtnIdArr.length > resultIndex; ++resultIndex)
						{
							final BfSCutInfoVO listItem = result.getListItem(resultIndex);

							final FloatingActionButton fabBtn = (FloatingActionButton) findViewById(iBtnIdArr[resultIndex]);
							if (listItem == null) {
								fabBfMenu.removeMenuButton(fabBtn);
							} else {
								bindShortcutButton(FragmentMain.this, fabBtn, listItem);
								setButtonVisibility(FragmentMain.this, fabBtn, View.VISIBLE);

								setPixelClickListener(FragmentMain.this, fabBtn, view -> {
									fabBfMenu.close(false);

									String linkUrl = listItem.getLinkUrl();
									if (linkUrl.contains(SessionInfo.xorDecode(""))) {
										UrlRouter urlRouter = new UrlRouter(getBaseActivity());
										urlRouter.openUrl(listItem.getLinkUrl());
									} else {
										String touchShopIdUrl = BfApiURL.makeTpUrl_domain(linkUrl);

										changeUrl(touchShopIdUrl);
									}
								});
							}
						}
					}

					FragmentMain.setShortcutMenuVisible(FragmentMain.this, true);
					setFlagFromMain(FragmentMain.this, true);

				}  else {
					hideShortcutMenu(FragmentMain.this, fabBfMenu, View.GONE);
				}
			}

			@Override
			public void onfail(Call<BfSCutListVO> call, Throwable t) {

			}
		});
	}

	private void animateFabSize() {
		if (isViewVisible(floatingPixelAnimView)) {
			final int pixelHeight = (int) ECUtil.convertDpToPixel(150);
			final int defaultHeight = (int) ECUtil.convertDpToPixel(60);

			ValueAnimator animator = ValueAnimator.ofInt(pixelHeight, defaultHeight);
			animator.addUpdateListener((valueAnimator) -> {
				updateSizeAnimation(defaultHeight, valueAnimator);

			});

			animator.setDuration(500L);
			animator.start();
		}
	}

	private void initViews() {
		Logger.e(DispUtils.decode(""),
				ApiRequestInfo.xorDecode(""));

		String serverUrl = DispUtils.decode( "" );
		TPConstants.setURL( 2 , serverUrl );

		BfApiURL.setServiceInfo( TPConstants.HOSTS_TP , ApiRequestInfo.xorDecode( "" ) , serverUrl );

		mainInstance = this;

		activity = getActivity();
		appContext = getContext();

		glideRequestManager = Glide.with( this );

		SPUtil.setSecuredPrefernce( appContext , DispUtils.decode( "" ) , ApiRequestInfo.xorDecode( "" ) );
		SPUtil.setSharedPreference( appContext , DispUtils.decode( "" ) , "" );
		SPUtil.setSharedPreference( appContext , ApiRequestInfo.xorDecode( "" ) , "" );

		netfunnelLayout = findViewById( R.id.netfunnelLayout );
		menuIcon = (ImageView) findViewById(R.id.netfunnelLogoImage);
		netfunnelTransPointText = (TextView) findViewById(R.id.netfunnelTransPointBtn);
		netfunnelWaitCountText = (TextView) findViewById( R.id.netfunnelCurrentWaitCount );
		netfunnelWaitTimeText = (TextView) findViewById( R.id.netfunnelCurrentWaitTimeSecond );
		netfunnelProgressBar = (ProgressBar) findViewById( R.id.netfunnelProgressBar );
		Property defaultInstance = Property.getDefaultInstance();
		defaultInstance.setProtocol( DispUtils.decode("") );
		defaultInstance.setHost( ApiRequestInfo.xorDecode("") );
		defaultInstance.setPort( 80 );
		defaultInstance.setTimeout( 2 );
		defaultInstance.setRetry( 0 );

		if (DateUtil.isTransPointEnabled()) {
			setVisibility(menuIcon, View.GONE);
			setVisibility(netfunnelTransPointText, View.VISIBLE);
		} else {
			setVisibility(menuIcon, View.VISIBLE);
			setVisibility(netfunnelTransPointText, View.GONE);
		}

		progressDialog = new LoadingDialog(appContext , 0);
		handler = new WeakRefHandler(this);

		super.schemeHost = "";
		try {
			Activity itActivity = getActivity();
			Intent intent = itActivity.getIntent();

			if ( null != intent.getData() &&
					DispUtils.decode( "" ).equals( intent.getData().getScheme() )
			) {
				String host = intent.getData().getHost();
				Logger.i(ApiRequestInfo.xorDecode(""), "" + DispUtils.decode("") + host);

				if ( ApiRequestInfo.xorDecode( "" ).equals( host ) ||
						DispUtils.decode( "" ).equals( host ) ||
						ApiRequestInfo.xorDecode( "" ).equals( host ) ||
						DispUtils.decode( "" ).equals( host ) ||
						ApiRequestInfo.xorDecode( "" ).equals( host )
				) super.schemeHost = host;

				else if ( DispUtils.decode( "" ).equals( host ) ) {
					registerPushToken();

					closeAllPopups();

					String queryParameter	= intent.getData()
							.getQueryParameter(ApiRequestInfo.xorDecode(""));

					if( TextUtils.isEmpty( queryParameter ) ) queryParameter	= intent.getData().getQueryParameter( DispUtils.decode("") );

					if( queryParameter != null && !"".equals( queryParameter ) ) {
						if( ActionManager.isCommDomain( queryParameter ) ) {
							Navigator.popNavigatorValue();
							NavigationManager.quickMenuComm( appContext, queryParameter );
						} else if( ActionManager.isTripDomain( queryParameter ) ) {
							Navigator.popNavigatorValue();
							NavigationManager.QuickMenuLaLaTrip( appContext, queryParameter, false, null );
						} else {
							pendingPath = queryParameter;
							Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + queryParameter);
						}
					}
				}
				else if ( ApiRequestInfo.xorDecode( "" ).equals( host ) ) {
					DebugLog.d( DispUtils.decode( "" ) );
					String photoyearalbum = intent.getData().getQueryParameter(ApiRequestInfo.xorDecode(""));
					if (!AndroidUiUtils.isNullOrEmpty((CharSequence) photoyearalbum)) {
						openPostingService(photoyearalbum);
					}
				}
			}

			if( intent.getStringExtra( DispUtils.decode("") ).contains( ApiRequestInfo.xorDecode("") ) ) {
				Uri uri2 = null;
				uri2 = Uri.parse( intent.getStringExtra( DispUtils.decode("") ) );
				String scheme = uri2.getQueryParameter( ApiRequestInfo.xorDecode("") );
				String packageName = uri2.getQueryParameter( DispUtils.decode("") );
				String uriLink = uri2.getQueryParameter( ApiRequestInfo.xorDecode("") );

				if ( packageName != null && uriLink != null ) {
					String gaParam = "";
					Bundle arguments = getArguments();
					if ( arguments != null ) gaParam = arguments.getString( ECTracking.TRACK_PARAMETER , "" );

					String url = ECUtil.getOtherServiceUrl( scheme , packageName , uriLink );
					if ( ! TextUtils.isEmpty( gaParam ) && ! uriLink.contains( DispUtils.decode( "" ) ) ) {
						url = ECTracking.makeUrl( url , gaParam );
						Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + url);
					}

					goOtherService( scheme , packageName , url , true );
				}
			}
		} catch( final Exception catched ) {
			// NOP
		}

		initListeners();
		setupVtoClickListeners();
		initNavigation();

		//////////////////////////////////////////////////////////////////////////////////////////
		final boolean loadNetfunnel = false;
		initializeHomePage( loadNetfunnel );
		//////////////////////////////////////////////////////////////////////////////////////////

		initPromotion();
		initLayoutAnimation();
		initS3();

		if (  null != ecwebview ) {
			if ( ecwebview.getUrl() != null ) {
				if ( ecwebview.getUrl().contains( DispUtils.decode( "" ) ) ||
						ecwebview.getUrl().contains( ApiRequestInfo.xorDecode( "" ) )
				) {
					hideBottomMenu();
					logDebugMessage( DispUtils.decode( "" ) );

					isECWebGnbVisible( false );
				}
			}
		}

		/////////////////////////////////////////
		isFirstLaunch = true;
		if ( getActivity() != null && getActivity().getIntent() != null )
			isFirstLaunch = ! getActivity().getIntent().getBooleanExtra(ApiRequestInfo.xorDecode(""), false);
		/////////////////////////////////////////

		///////// EventBus ///////////////////
		BusProvider.getInstance().register( this );

		createCategoryMenu();

		Logger.e(DispUtils.decode(""),
				ApiRequestInfo.xorDecode(""));
	}

	// Reads the target from the JSON payload and opens the resulting URL
	private void loadUrlFromJson(String json) {
		try {
			String target = new JSONObject(json).getString(ApiRequestInfo.xorDecode(""));
			String url = DispUtils.decode("") + target + ApiRequestInfo.xorDecode("");
			ecwebview.stopLoading();
			changeUrl(url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static FragmentMain mainInstance;

	public static FragmentMain instance() {
		return mainInstance;
	}

	////////////////////////
	public static boolean isFloatingFrameMinimized(){
		if(null != Main.instance() && Main.instance().getFloatingManager() != null && Main.instance().getFloatingManager().isMinimized()){
			return true;
		}

		return false;
	}
	private static Context appContext;

	private boolean loggedIn;

	private RequestManager glideRequestManager;

}
