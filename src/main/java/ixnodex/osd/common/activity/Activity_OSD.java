/*
 * Runs the app's main web screen, picking one of two layouts by package name and wiring up the
 * dock bar, the quick menu and a set of broadcast receivers. Each onResume asks for the
 * phone-state permission until it is granted. A grant then asks for location, and either location
 * outcome calls checkGetData, which loads the first page through getData and starts the position
 * check. Deep links are parsed by qrLandingRunnable, which asks the server whether the scanned
 * code is a known product and then loads a product page or shows a failure dialog. The receivers
 * registered in onCreate are released in onDestroy.
 */
package ixnodex.osd.common.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.animation.ExpandCollapseAnimation;
import ixnodex.osd.common.execute.CommonExecute;
import ixnodex.osd.common.execute.CommonExecute.SERVICE_STATE;
import ixnodex.osd.common.execute.Map_execute;
import ixnodex.osd.common.execute.OSD_execute;
import ixnodex.osd.common.execute.WaitTicket_execute;
import ixnodex.osd.common.network.HTTPSManager;
import ixnodex.osd.common.network.data.Data_IsMscProduct;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_IsMscProduct;
import ixnodex.osd.common.noti.Dialog_Alert;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.pntsdk.PntSDKManager;
import ixnodex.osd.common.pntsdk.PntService;
import ixnodex.osd.common.pntsdk.PntServiceMonitor;
import ixnodex.osd.common.pntsdk.data.ContentData;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.SubQuickMenuManager;
import ixnodex.osd.common.ui.dialog.DataBaseDialog;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import ixnodex.osd.common.utils.OSDUtil;
import ixnodex.osd.common.utils.OUtils;

/**
 * TitleBar 없는 메인화면
 *
 */
@SuppressLint("NewApi")
public class Activity_OSD extends Common_WebActivity implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Bar that holds the quick-menu buttons and count badges, found in DockControl. The JS show
	 * and hide calls check it for null because they can arrive before it is looked up.
	 */
	private LinearLayout dockbar;

	private SensorBroadCastReceiver sensorBroadcastreceiver;

	/**
	 * The scan receivers are kept in fields so unregisterReceiver can pass the same instances that
	 * registerReceiver registered.
	 */
	private RequestCodeInfoReceiver reqCodeReceiver;
	private RequestCouponCodeInfoReceiver reqCouponCodeReceiver;

	/**
	 * Tells cameraPermissionListener which scanner to open once the camera permission is granted.
	 * Each scan receiver sets it just before asking for the permission; while it is null, a grant
	 * opens nothing.
	 */
	private ScanType reqCodeCat;
	/**
	 * Type extra from the coupon scan broadcast, passed on to the coupon scanner.
	 */
	private String reqCouponCodeType;
	/**
	 * Replaced with a new manager on every QR lookup.
	 */
	private HTTPSManager httpsManager;
	private Handler qrLandingHandler;

	/**
	 * Scratch values for qrLandingRunnable. They are reset to "" once a lookup request has been
	 * sent.
	 */
	private String qrFormat = "";
	private String qrProduct = "";

	private TextView cartCount;
	private TextView couponCount;
	private TextView exchangeCount;

	/**
	 * Looked up only for the package that uses the splash layout, so it stays null for the other
	 * package.
	 */
	RelativeLayout splashLayout;

	/**
	 * Stays false until the phone-state permission is granted, so every onResume asks again until
	 * then.
	 */
	private boolean phonePermissionGranted = false;

	private boolean IS_HIDE_SPLASHLAYOUT = false;

	/**
	 * Which scanner a camera permission grant should open.
	 */
	enum ScanType {
		PRODUCT,
		COUPON
	}

	/**
	 * Reads the code and codeNo query parameters from launchUri and asks the server whether codeNo
	 * is a known product, keeping the master code taken from codeNo for the product page.
	 */
	private Runnable qrLandingRunnable = new Runnable() {
		@Override
		public void run() {

			DebugLog.d("(QR landing:" + launchUri.getQuery() + ")");
			// getQueryParameter returns null when a parameter is missing, and the check below
			// rejects null and empty values alike.
			qrFormat = launchUri.getQueryParameter("code");
			qrProduct = launchUri.getQueryParameter("codeNo");

			if (qrFormat == null || qrProduct == null || "".equals(qrFormat) || "".equals(qrProduct)) {
				DebugLog.d("--(qrFormat: " + qrFormat + ", qrProduct: " + qrProduct + ") is NOT Valid");
				return;
			}

			// "001" becomes BAR_CODE; every other code value becomes QR_CODE.
			if (qrFormat.equals("001")) {
				qrFormat = "BAR_CODE";
			} else {
				qrFormat = "QR_CODE";
			}
			// Cleared before parsing goes on, so the same link is not handled twice, even when the
			// product field proves too short below.
			launchUri = null;

			String mastercode;
            // codeNo needs at least four comma-separated fields and the third one is the master
            // code, so "a,b,c,d" gives mastercode "c". With three or fewer fields nothing is
            // requested.
            String[] ss = qrProduct.toString().split(",");
            if (ss != null && ss.length > 3) {
				mastercode = ss[2];
        
				try {
					DebugLog.d("qrFormat: " + qrFormat + ", qrProduct: " + qrProduct + ", mastercode: " + mastercode);
					String mQueryString = JsonBody.isMscByCode(Activity_OSD.this, qrFormat, qrProduct);
					// The callback runs after the fields are reset below, so it keeps its own
					// final copies.
					final String scanFormat = qrFormat;
					final String scanProduct = qrProduct;
					final CommonNT_Request nt = new Request_IsMscProduct(Activity_OSD.this, mQueryString, null);
					nt.setConnectionListener(new CommonNT_Request.onConnectionListener() {

                        @Override
                        public void onConnection(Context context, CommonNT_Request.CONNECTION flag,
                        CommonNT_Request request, Message msg) {

                            if (flag == CommonNT_Request.CONNECTION.NETWORK_SUCCESS) {

                                Data_IsMscProduct result = (Data_IsMscProduct) request.getResult();

                                // "Y" opens the product page and any other non-empty value shows
                                // the failure dialog. A null or empty flag is only logged.
                                if (result.getIsMscProduct() != null && !result.getIsMscProduct().equals("")) {
                                    if (result.getIsMscProduct().equals("Y")) {
                                        barcodeComplete(scanFormat, scanProduct, result.getMscProductId(), mastercode);
                                    } else {
                                        barcodeFail();
                                    }

                                } else {
                                    DebugLog.d("init : 0");
                                }

                            } else if (flag == CommonNT_Request.CONNECTION.NETWORK_FAIL) {
                                DebugLog.d("isMscProduct Network Fail");
                            } else if (flag == CommonNT_Request.CONNECTION.SERVER_FAIL) {
                                DebugLog.d("isMscProduct Server Fail");
                            }
                        }
					});
					// The request runs through this manager, and its callback above does the
					// navigation.
					httpsManager = new HTTPSManager(Activity_OSD.this, new Handler(), true, true);
					httpsManager.execute(nt);
					qrFormat = "";
					qrProduct = "";

				} catch (JSONException e) {
					// Only building the request body can throw here; the error is logged and no
					// request is sent.
					OLog.e(e.getMessage());
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugLog.d("onCreate");
		super.onCreate(savedInstanceState);
		OApplication.getInstance().addActivity(this);

		File_Setting.putAppLaunch(this, true);
		String packageName = context.getPackageName();
		// The default layout has no splash. Only the package checked below uses the layout with a
		// splash and loads the splash image.
		int resId = R.layout.without_gate_activity_osd;
		if ("com.ixnodex".equals(packageName)) {
			resId = R.layout.activity_osd;
		}
		setContentView(resId);

		onLayoutCreate();
		registerReceiver();
		DockControl();
		quickMenu();
		if ("com.ixnodex".equals(packageName)) {
			splashLayout = (RelativeLayout) findViewById(R.id.splash);
			getSplashImage(context);
		}
	}
	/**
	 * Shows the admin-supplied splash for about 1.5 seconds when today falls in its date range and
	 * both of its image files exist on disk. Otherwise, or on any error, it hides the splash at
	 * once.
	 */
	private void getSplashImage(Context context) {

		String serviceType = "04";
		DebugLog.d("serviceType : " + serviceType);
		try {
			SplashImageVO.SplashImage splashImage = AdminDownloadUtil.getSplashImage(context, serviceType);
			/**
			 * 	필요내용
			 * 	splashImage >
			 * 		startDate
			 * 		endDate
			 *
			 * 	result > format ("splashBG", "splashTXT" 2개만)
			 * 	result > image (filepath or filename)
			 */

			if (splashImage == null) {
				// 없다면 제거합니다.
				splashLayout.setVisibility(View.GONE);
			} else {
				// 있다면 오늘 날자가 설정된 기간 안인지 확인합니다.
				long mStartDate = !"".equals(splashImage.getStartDate()) ? Long.valueOf(splashImage.getStartDate()) : 0;
				// Dates are eight-digit yyyyMMdd numbers, so numeric order is calendar order. An
				// empty start date becomes 0 and lets any day pass; an empty end date becomes 0
				// and fails every day.
				long mEndDate = !"".equals(splashImage.getEndDate()) ? Long.valueOf(splashImage.getEndDate()) : 0;
				long mDate = Long.valueOf(DateUtil.getCurrentDate("yyyyMMdd"));

				// 날자가 설정된 범위에서 사용 가능하다.
				if ((mStartDate <= mDate) && (mEndDate >= mDate)) {

					String splashBGFilePathName = "";
					String splashLNFilePathName = "";

					// Only the formats "splashBG" and "splashTXT" are used, matched without regard
					// to case. If a format appears more than once, the last entry wins.
					for (SplashImageVO.SplashImageInfo result : splashImage.getResult()) {
						if ("splashBG".equalsIgnoreCase(result.getFormat())) {
							splashBGFilePathName = result.getImage();
						} else if ("splashTXT".equalsIgnoreCase(result.getFormat())) {
							splashLNFilePathName = result.getImage();
						}
					}

					if (!"".equals(splashBGFilePathName) && !"".equals(splashLNFilePathName)) {
						// Only the part after the last '/' is kept, so "a/b/bg.png" becomes
						// "bg.png". That name is then looked up in the private directory named
						// "SplashFilePath" plus the service type.
						String splashBGFileName = splashBGFilePathName.substring(splashBGFilePathName.lastIndexOf('/') + 1);
						String splashLNFileName = splashLNFilePathName.substring(splashLNFilePathName.lastIndexOf('/') + 1);
						String splashBGAbsoluteFilePath = getDir("SplashFilePath"+serviceType, Context.MODE_PRIVATE).getAbsolutePath() + "/" + splashBGFileName;
						String splashLNAbsoluteFilePath = getDir("SplashFilePath"+serviceType, Context.MODE_PRIVATE).getAbsolutePath() + "/" + splashLNFileName;

						File splashBGImage = new File(splashBGAbsoluteFilePath);
						File splashLNImage = new File(splashLNAbsoluteFilePath);

						// 파일이 있는지 따지며 된다
						if (splashBGImage.exists() && splashLNImage.exists()) {
							DebugLog.d("여기 오지 ? 1 bgAbsoluteFilePath : " + splashBGAbsoluteFilePath);
							DebugLog.d("여기 오지 ? 1 txtAbsoluteFilePath : " + splashLNAbsoluteFilePath);

							ImageView splash = (ImageView) findViewById(R.id.splashLogo);
							ImageView splashTxt = (ImageView) findViewById(R.id.splashLogoTxt);

							splash.setImageURI(Uri.parse(splashBGAbsoluteFilePath));
							splashTxt.setImageURI(Uri.parse(splashLNAbsoluteFilePath));

							Handler handler = new Handler();
							// Hides the splash 1500 ms after the images are set.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									splashLayout.setVisibility(View.GONE);
								}
							}, 1500);
						} else {
							// 없어졌다면 제거합니다.
							splashLayout.setVisibility(View.GONE);
						}
					} else {
						// 설정된 값이 없으면 제거합니다.
						splashLayout.setVisibility(View.GONE);
					}

				} else {
					// 유효한 날자가 아닙니다. 제거합니다.
					splashLayout.setVisibility(View.GONE);
				}
			}



		}catch (Exception e){
			// Also catches NumberFormatException from a non-numeric start or end date.
			splashLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	/**
	 * Runs once the location permission request is answered, either way. It stores a deep link
	 * with one of the two accepted schemes in launchUri for qrLandingRunnable, then loads the
	 * first page from the launch intent.
	 */
	private void checkGetData() {
		Intent intent = getIntent();

		if (intent != null) {
			Uri u = intent.getData();

			if (u != null && ("zenridor".equals(u.getScheme()) || "shilladfscn".equals(u.getScheme()))) {
				DebugLog.d("QR landing: " + u.getQuery());
				launchUri = u;
			}
		}

		getData(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {

		if (intent != null) {
			Uri u = intent.getData();

			if (u != null && ("zenridor".equals(u.getScheme()) || "shilladfscn".equals(u.getScheme()))) {
				DebugLog.d("QR landing: " + u.getQuery());
				launchUri = u;
				handleQrLaunchUrl();
				return;
			}
		}

		if (intent.getStringExtra("landingpage_url") != null && !intent.getStringExtra("landingpage_url").equals("")) {
			getData(intent);
		}
	}

	@Override
	protected void handleQrLaunchUrl() {
		qrLandingHandler = new Handler();
		qrLandingHandler.post(qrLandingRunnable);
	}

	/**
	 * Builds an intent shaped like a scanner result with howpage 3, so requestscanok loads the
	 * product page in the same way as a camera scan.
	 */
	private void barcodeComplete(String barcodeType, String barcodeProdut, String barcodeProdutID, String barcodeMastercode) {

		Intent intent = new Intent();
		DebugLog.d("barcodeType : " + barcodeType + "/produt : " + barcodeProdut + "/productId : " + barcodeProdutID);
		intent.putExtra("howpage", 3);
		intent.putExtra("barcodetype", barcodeType);// 이 타입이 바코드인지 일반 Qrcode인지
		intent.putExtra("barcodeproduct", barcodeProdut);// 제품바코드번호
		intent.putExtra("barcodeproductid", barcodeProdutID);
		intent.putExtra("barcodemastercode", barcodeMastercode);
		requestscanok(intent);
	}

	/**
	 * One-button alert. Both listeners only dismiss it.
	 */
	private void barcodeFail() {
		String title = getString(R.string.dailog_alarm_title);
		String alert = getResources().getString(R.string.barcode_msc_fail);
		String submit = getString(R.string.barcode_msc_close);
		String cancel = "";
		boolean isCancel = false;

		Class<?> intentClass = null;
		DialogSimple.requestDialog(Activity_OSD.this, new DataBaseDialog(title, alert, submit, cancel, isCancel, intentClass), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogSimple.dismiss(Activity_OSD.this);
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogSimple.dismiss(Activity_OSD.this);
			}
		});
	}

	/**
	 * howpage 1 loads the main URL and then moves to the landing page. Otherwise landingpage_type
	 * "PU" loads landingpage_url, and any other or missing type loads the main URL. For example,
	 * howpage -1 with type "PU" loads only the landing URL. Every call starts a new OSD_execute,
	 * whose results go to checkOSDMainProcessor.
	 */
	private void getData(Intent intent) {

		DebugLog.d("getData");
		int howpage = 0;
		String type = "";
		String waitUrl = "";
		boolean isLanding = false;

		howpage = intent.getIntExtra("howpage", -1);
		DebugLog.d("howpage : " + howpage);

		switch (howpage) {

		case 1:
			DebugLog.d("init : 0");
			isLanding = true;
			break;
		default:
			DebugLog.d("init : 1");
			if (intent.getStringExtra("landingpage_type") != null) {
				type = intent.getStringExtra("landingpage_type");
				DebugLog.d("init : 2");
				DebugLog.d("type : " + type);
				if (type.equals("PU")) {
					DebugLog.d("init : 3");
					waitUrl = intent.getStringExtra("landingpage_url");
					DebugLog.d("waitUrl : " + waitUrl);
					onWebSetting(waitUrl);
				} else {
					DebugLog.d("init : 4");
				}
			}
			break;
		}

		// type is still "" when howpage is 1 or when there is no type extra, so these two branches
		// cover both cases that did not load a "PU" page above.
		if (howpage == 1) {
			DebugLog.d("init : 5");
			onWebSetting(OApplication.getInstance().mainsuburl());
		} else if (!type.equals("PU")) {
			DebugLog.d("init : 6");
			onWebSetting(OApplication.getInstance().mainsuburl());
		} else {
			DebugLog.d("init : 7");
		}

		/** osd기준으로 위치 반환 실행 체크 */
		positionExecute = new OSD_execute(Activity_OSD.this, new Handler());
		positionExecute.setCheckProcessor(checkOSDMainProcessor);
		positionExecute.start();

		// Runs after the main URL load has been started above.
		if (isLanding) {
			DebugLog.d("init : isLanding");
			NavigationManager.moveLanding(this, intent);
		}

	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onResume() {
		DebugLog.d("onResume");
		overridePendingTransition(0, 0);
		super.onResume();

		/** 위치기반이랑 관련 */
		PntService.initRunningState();
		PntService.setAppState(true);


		if (!phonePermissionGranted) {
			showPhoneStatePermission();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		/** 위치기반 */
		PntService.setAppState(false);

	}

	@Override
	protected void onStop() {
		super.onStop();
		DebugLog.d("onStop");
	}

	@Override
	public void finish() {
		overridePendingTransition(0, 0);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PntSDKManager.uploadBattLevel();
		OApplication.getInstance().removeActivity(this);
		unregisterReceiver();
	}

	public void showPhoneStatePermission() {
		// TedPermission answers asynchronously through phoneStatePermissionListener.
		OLog.ntlog("showPhoneStatePermission");
		TedPermission.with(this)
				.setPermissionListener(phoneStatePermissionListener)
				.setPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE})
				.check();
	}

	public void showLocationPermission() {
		TedPermission.with(this)
				.setPermissionListener(locationPermissionListener)
				.setPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION})
				.check();
	}

	/**
	 * A grant applies the stored agreement setting and then asks for location. A denial opens
	 * Dialog_Alert with request code 30596, and onActivityResult finishes the activity for that
	 * code whatever the result.
	 */
	PermissionListener phoneStatePermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {

			osdAgerrMentSetting();
			OLog.ntlog("Read Phone State Permission Granted");

			phonePermissionGranted = true;

			showLocationPermission();
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			OLog.ntlog("Read Phone State Permission Denied");
			Intent phonePermissionIntent = new Intent(context, Dialog_Alert.class);
			startActivityForResult(phonePermissionIntent, 30596);

			phonePermissionGranted = false;
		}
	};

	/**
	 * Both outcomes call checkGetData, so the first page loads with or without location; a denial
	 * also shows the location failure dialog.
	 */
	PermissionListener locationPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			checkGetData();
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			checkGetData();
			ECCommDialog.failLocationPermissionkDialog(context, R.drawable.osd_small_icon);
		}
	};

	private void osdAgerrMentSetting() {
		// An agreement flag that was never stored reads as false.
		OSDUtil.getAgreeMentEC(this, SPUtil.getBooleanSharedPreference(context, "SMART_STORE_IS_AGREE", false));
	}

	@Override
	public void jsRequestPositionInfo(String howpage) {
		DebugLog.d("js_RequestPositionInfo : " + howpage);

		int howpages = Integer.valueOf(howpage);

		switch (howpages) {
		case 3:
			WaitTicket_execute positionExecute = new WaitTicket_execute(context, new Handler());
			positionExecute.setCheckProcessor(checkOSDMainProcessor);
			positionExecute.start();
			break;
		case 4:
			Map_execute mapExecute = new Map_execute(context, new Handler());
			mapExecute.setCheckProcessor(checkOSDMainProcessor);
			mapExecute.start();
			break;
		}

	}

	/**
	 * Shared callback for every position check started in this class, dispatched by howpage: 3 to
	 * waitticketFun, 4 to mapFun, 11 to osdFun.
	 */
	CommonExecute.OnCheckProcessor checkOSDMainProcessor = new CommonExecute.OnCheckProcessor() {

		@Override
		public void onCheck(int howpage, SERVICE_STATE flag) {
			DebugLog.d("checkOSDMainProcessor function : " + howpage);

			switch (howpage) {
			case 3:
				waitticketFun(howpage, flag);
				break;
			case 4:
				mapFun(flag);
				break;
			case 11:
				// Defaults to 1, so osdFun also runs when the flag was never stored; only a stored
				// 0 skips it.
				int pntServiceFlag = SPUtil.getIntSharedPreference(context, "pntServiceFlag", 1);
				DebugLog.d("checkOSDMainProcessor flag : " + pntServiceFlag);

				if (pntServiceFlag != 0) {
					osdFun(flag);
				}
				break;
			}
		}
	};

	@Override
	public void jsRequestMapView(String login, String delivDeskPoi, String destPoi) {

		DebugLog.d("jsRequestMapView - loginYn:" + login + ", delivDeskPoi:" + delivDeskPoi + ", destPoi:" + destPoi);

		File_Setting.putMapLoginYn(context, login);
		File_Setting.putMapDeliveryDeskPoi(context, delivDeskPoi);
		File_Setting.putMapDestinationPoi(context, destPoi);

		Map_execute mapExecute = new Map_execute(context, new Handler());
		mapExecute.setCheckProcessor(checkOSDMainProcessor);
		mapExecute.start();
	}

	private void setBranchReceiver() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(ActionManager.branchchangecompletebroadcastaction(context));
		registerAppReceiver(mBranchChangeReceiver, filter);
	}

	/**
	 * Registers receivers as not exported, through the platform flag on API 33 and up and through
	 * ContextCompat below that, so broadcasts from other apps do not reach them.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}

	private void setGeoFenceReceiver() {
		final IntentFilter geoFilter = new IntentFilter();
		geoFilter.addAction(ActionManager.geofenceenterbroadcastaction(context));
		geoFilter.addAction(ActionManager.geofenceleavebroadcastaction(context));
		registerAppReceiver(mGeoReceiver, geoFilter);
	}

	private void setPageChangeReceiver() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(ActionManager.pagechageaction(context));
		registerAppReceiver(mPageChange, filter);
	}

	/**
	 * GO_SERVICE and GO_USER_SERVICE do the same thing; every other state is ignored.
	 */
	private void osdFun(SERVICE_STATE flag) {
		if (flag == SERVICE_STATE.GO_SERVICE) {
			PntServiceMonitor.serviceStartAfterCheck(this, 1);
		} else if (flag == SERVICE_STATE.GO_USER_SERVICE) {
			PntServiceMonitor.serviceStartAfterCheck(this, 1);
		}
	}

	/**
	 * The map service states need both the position-info and private-info consents. If the monitor
	 * is not running, the service is started with value 5; otherwise the map is opened. NO_SERVICE
	 * opens the map without these checks, and without both consents nothing happens.
	 */
	private void mapFun(SERVICE_STATE flag) {
		if (flag == SERVICE_STATE.GO_SERVICE) {
			if (File_Setting.getPositionInfo(Activity_OSD.this) && File_Setting.getPrivateInfo(Activity_OSD.this)) {
				if (!PntServiceMonitor.monitorCheck()) {
					PntServiceMonitor.serviceStartAfterCheck(context, 5);
				} else {
					checkMoveMap();
				}
			}
		} else if (flag == SERVICE_STATE.NO_SERVICE) {
			checkMoveMap();
		} else if (flag == SERVICE_STATE.GO_USER_SERVICE) {
			if (File_Setting.getPositionInfo(Activity_OSD.this) && File_Setting.getPrivateInfo(Activity_OSD.this)) {
				if (!PntServiceMonitor.monitorCheck()) {
					PntServiceMonitor.serviceStartAfterCheck(context, 5);
				} else {
					checkMoveMap();
				}
			}
		}
	}

	/**
	 * With both consents, the service is started if the monitor is not running, and position info
	 * goes to the page right away without waiting for the start. NO_SERVICE sends the no-service
	 * variant, and without both consents nothing is sent.
	 */
	private void waitticketFun(int howpage, SERVICE_STATE flag) {
		if (flag == SERVICE_STATE.GO_SERVICE) {
			if (File_Setting.getPositionInfo(Activity_OSD.this) && File_Setting.getPrivateInfo(Activity_OSD.this)) {
				if (!PntServiceMonitor.monitorCheck()) {
					PntServiceMonitor.serviceStartAfterCheck(this, 1);
				}
				jsSetPositioninfo(howpage);
			}
		} else if (flag == SERVICE_STATE.NO_SERVICE) {
			jsSetPositioninfoNoService(howpage);
		} else if (flag == SERVICE_STATE.GO_USER_SERVICE) {
			if (File_Setting.getPositionInfo(Activity_OSD.this) && File_Setting.getPrivateInfo(Activity_OSD.this)) {
				if (!PntServiceMonitor.monitorCheck()) {
					PntServiceMonitor.serviceStartAfterCheck(this, 1);
				}
				jsSetPositioninfo(howpage);
			}
		}
	}

	/**
	 * webView and floatingMenu are inherited fields. A toggle in either direction opens gate page
	 * 2.
	 */
	private void onLayoutCreate() {
		webView = (WebView) findViewById(R.id.mainwebview);

		floatingMenu = (FloatingActionMenu) findViewById(R.id.floatingmenu_osd);
		floatingMenu.setIconAnimated(false);// 혜택 아이콘 움직이게 하는 여부
		floatingMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {

			@Override
			public void onMenuToggle(boolean opened) {
				NavigationManager.goGatePage(Activity_OSD.this, 2);

			}
		});
	}

	@Override
	public void jsRequestQuickMenuHide() {
		OLog.jslog( "js_RequestQuickMenuHide");
		if (dockbar != null && dockbar.getVisibility() == View.VISIBLE) {
			quickMenuAnimation(1);// 접기
		}
	}

	@Override
	public void jsRequestQuickMenuShow() {
		OLog.jslog( "js_RequestQuickMenuShow");
		if (dockbar != null && dockbar.getVisibility() != View.VISIBLE) {
			quickMenuAnimation(0);// 펼치기
		}
	}

	/**
	 * All three badges start hidden until jsUpdateQuickMenuCount sets them. The servicemove click
	 * action depends on the package, and any other package gets no click listener.
	 */
	private void DockControl() {

		cartCount = (TextView) findViewById(R.id.cart_count);
		couponCount = (TextView) findViewById(R.id.coupon_count);
		exchangeCount =(TextView) findViewById(R.id.exchange_count);

		dockbar = (LinearLayout) findViewById(R.id.dockbar);

		exchangeCount.setVisibility(View.GONE);
		couponCount.setVisibility(View.GONE);
		cartCount.setVisibility(View.GONE);

		RelativeLayout findNmove = (RelativeLayout) findViewById(R.id.servicemove);
		String packageName = context.getPackageName();
		if ("com.zenridor.melrorixCnMobile".equals(packageName)) {
			findNmove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationManager.quickMenu(Activity_OSD.this, 2);
				}
			});
		} else if ("com.ixnodex".equals(packageName)) {
			findNmove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Loads the wait-ticket page inside this web view with the isQuickMenu=hide
					// query.
					webView.loadUrl("https://m.dutyfree.example/osd/kr/ko/waitTicket/waitTicketView.dfs?isQuickMenu=hide");
				}
			});
		}
	}

	/**
	 * 0 expands and 1 collapses. When expanding, the bar is hidden first so the animation can grow
	 * it from nothing. The listener callbacks are empty.
	 */
	private void quickMenuAnimation(final int gatemenustate) {
		// 펼칠 때는 먼저 숨긴 뒤 애니메이션으로 보여준다
		if (gatemenustate == 0) {
			dockbar.setVisibility(View.GONE);
		}
		ExpandCollapseAnimation expandCollapseAnimation = new ExpandCollapseAnimation(Activity_OSD.this, dockbar, 80, gatemenustate);
		expandCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		dockbar.startAnimation(expandCollapseAnimation);
	}

	/**
	 * Asks for location permission through the position SDK when the show-map broadcast arrives.
	 */
	BroadcastReceiver showMapDWReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent data) {
			PntSDKManager.showLocationPermission(context);
		}
	};

	@SuppressLint("InlinedApi")
	private void registerReceiver() {

		sensorBroadcastreceiver = new SensorBroadCastReceiver();
		final IntentFilter bloutoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(sensorBroadcastreceiver, bloutoothFilter);

		/* PNT 시작 종료 리시버 */
		IntentFilter mPntService = new IntentFilter();
		mPntService.addAction(ActionManager.startbroadcastaction(context));
		mPntService.addAction(ActionManager.endbroadcastaction(context));
		registerAppReceiver(mPntServiceReceiver, mPntService);

		//비콘페이지 전송
		setPageChangeReceiver();
		//비콘정보수신
		setBranchReceiver();
		//GeoFence 수신
		setGeoFenceReceiver();

		// CodeSCan
		reqCodeReceiver = new RequestCodeInfoReceiver();
		IntentFilter f = new IntentFilter();
		f.addAction("com.zenridor.osd_common.requestCodeInfo");
		registerAppReceiver(reqCodeReceiver, f);

		// CouponCodeSCan
		reqCouponCodeReceiver = new RequestCouponCodeInfoReceiver();
		IntentFilter ff = new IntentFilter();
		ff.addAction("com.zenridor.osd_common.requestCouponCodeInfo");
		registerAppReceiver(reqCouponCodeReceiver, ff);

		// DartWifi Map 호출 리시버
		IntentFilter mapFilter = new IntentFilter();
		mapFilter.addAction("com.zenridor.osd_common.showMapDW");
		registerAppReceiver(showMapDWReceiver, mapFilter);
	}

	private void unregisterReceiver() {

		unregisterReceiver(mGeoReceiver);
		unregisterReceiver(sensorBroadcastreceiver);
		unregisterReceiver(mBranchChangeReceiver);
		unregisterReceiver(mPntServiceReceiver);
		unregisterReceiver(mPageChange);
		unregisterReceiver(reqCodeReceiver);
		unregisterReceiver(reqCouponCodeReceiver);
		unregisterReceiver(showMapDWReceiver);

	}

	@SuppressLint("InlinedApi")
	public class SensorBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String state;
			String action = intent.getAction(); // 전파 수신시 받은 정보로 블루투스 상태를 판단한다.

			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				int nstate = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
				switch (nstate) {
				case BluetoothAdapter.STATE_ON:
					state = "on";
					if (jsinterface != null)
						jsinterface.javascriptCall("setDeviceState", "bluetooth", state);// call javascript function
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					break;
				case BluetoothAdapter.STATE_OFF:
					state = "off";// off, on 만 전달
					if (jsinterface != null)
						jsinterface.javascriptCall("setDeviceState", "bluetooth", state);
					break;
				}
			}
		}
	}

	public class RequestCodeInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.d("RequestCodeInfoReceiver onReceive");
			// The category is set before the permission request because the grant callback reads
			// it.
			reqCodeCat = ScanType.PRODUCT;
			showCameraPermision();
		}
	}

	public class RequestCouponCodeInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.d("RequestCouponCodeInfoReceiver onReceive");
			// The coupon type is read before the permission request so the grant callback can pass
			// it on.
			reqCouponCodeType = intent.getStringExtra("com.zenridor.osd_common.requestCouponCodeInfo.type");
			reqCodeCat = ScanType.COUPON;
			showCameraPermision();
		}
	}

	/**
	 * TedPermission answers asynchronously, so the second log line runs before the user has
	 * answered.
	 */
	public void showCameraPermision() {
		OLog.branchlog("showCameraPermision");
		TedPermission.with(context)
				.setPermissionListener(cameraPermissionListener)
				.setPermissions(new String[]{android.Manifest.permission.CAMERA})
				.check();
		OLog.branchlog("showCameraPermision end");
	}

	/**
	 * A grant opens the scanner chosen by reqCodeCat; a denial shows the camera failure dialog.
	 */
	PermissionListener cameraPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {

			if (reqCodeCat == ScanType.PRODUCT) {
				NavigationManager.moveBarQPCode(context);
			} else if (reqCodeCat == ScanType.COUPON) {
				NavigationManager.moveCuponCode(context, reqCouponCodeType);
			}
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			ECCommDialog.failCameraPermissionkDialog(context, R.drawable.osd_small_icon);
		}
	};

	/**
	 * The manager must exist before jsSetQuickMenuUrl uses it. When checkKo is false, the button
	 * backgrounds switch to the _cn drawables.
	 */
	private void quickMenu() {
		quickMenuManager = new SubQuickMenuManager();
		quickMenuManager.setSubQuickMenuClickListener(subQuickMenuClickListener);

		if (!OApplication.getInstance().checkKo()) {
			Button quikcMenuHome = (Button) findViewById(R.id.selector_quick_home);// Home
			quikcMenuHome.setBackgroundResource(R.drawable.selector_quick_home_cn);

			Button quikcMenuCart = (Button) findViewById(R.id.selector_quick_cart);// Cart
			quikcMenuCart.setBackgroundResource(R.drawable.selector_quick_cart_cn);

			Button quikcMenuCoupon = (Button) findViewById(R.id.selector_quick_coupon);// Coupon
			quikcMenuCoupon.setBackgroundResource(R.drawable.selector_quick_coupon_cn);

			Button quikcMenuExchagneTicket = (Button) findViewById(R.id.selector_quick_exchange);// exchangeticket
			quikcMenuExchagneTicket.setBackgroundResource(R.drawable.selector_quick_exchange_cn);

			Button quikcMenuServiceMove = (Button) findViewById(R.id.selector_quick_servicemove);// 대기순번
		}
	}

	/**
	 * "P", "N" and "U" open dialogs. Any other result sets the stored JSESSIONID cookie for the
	 * URL and syncs it before loading, so the page load carries the session.
	 */
	SubQuickMenuManager.OnSubQuickMenuClickListener subQuickMenuClickListener = new SubQuickMenuManager.OnSubQuickMenuClickListener() {

		@Override
		public void onSubQuickMenuClick(String result, String url) {
			if (result.equals("P")) {
				readyNoUserDialog();
			} else if (result.equals("N")) {
				readyNoServiceDialog();
			} else if (result.equals("U")) {
				readyLogoutUserDialog(url);
			} else {
				CookieManager.getInstance().setCookie(url, "JSESSIONID=" + File_Setting.getJsessionID(context));
				CookieSyncManager.getInstance().sync();
				OUtils.webviewGetPlusUrl(Activity_OSD.this, webView, webViewClient, url, true);

			}
		}
	};

	/**
	 * Information dialog for the "N" result. Both listeners only dismiss it.
	 */
	private void readyNoServiceDialog() {

		String title = getString(R.string.dialog_noservice_ready_title);
		String alert = getResources().getString(R.string.dialog_noservice_ready_label);
		String submit = getString(R.string.dialog_alert_submit);
		String cancel = "";
		boolean isCancel = true;

		Class<?> intentClass = null;
		DialogSimple.requestDialog(Activity_OSD.this, new DataBaseDialog(title, alert, submit, cancel, isCancel, intentClass), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogSimple.dismiss(Activity_OSD.this);
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogSimple.dismiss(Activity_OSD.this);
			}
		});

	}

	/**
	 * "U" result: yes loads the URL through the login path; no only dismisses.
	 */
	private void readyLogoutUserDialog(final String url) {
		String title = getString(R.string.dialog_noservice_ready_title);
		String alert = getResources().getString(R.string.dialog_noservice_u_label);
		String submit = getString(R.string.dialog_alert_yes);
		String cancel = getString(R.string.dialog_alert_no);
		boolean isCancel = true;

		Class<?> intentClass = null;
		DialogSimple.requestDialog(Activity_OSD.this, new DataBaseDialog(title, alert, submit, cancel, isCancel, intentClass), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				OUtils.webviewUrlLogin(Activity_OSD.this, webView, webViewClient, url, true);
				DialogSimple.dismiss(Activity_OSD.this);
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogSimple.dismiss(Activity_OSD.this);
			}
		});
	}

	/**
	 * "P" result: yes opens the exchange-member screen; no only dismisses.
	 */
	private void readyNoUserDialog() {

		String title = getString(R.string.dialog_noservice_ready_title);
		String alert = getResources().getString(R.string.dialog_noservice_p_label);
		String submit = getString(R.string.dialog_alert_yes);
		String cancel = getString(R.string.dialog_alert_no);
		boolean isCancel = true;

		Class<?> intentClass = null;
		DialogSimple.requestDialog(Activity_OSD.this, new DataBaseDialog(title, alert, submit, cancel, isCancel, intentClass), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				NavigationManager.moveEcExchangemember(context);
				DialogSimple.dismiss(Activity_OSD.this);
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogSimple.dismiss(Activity_OSD.this);

			}
		});
	}

	@Override
	public void jsUpdateQuickMenuCount(final String cartsize, final String cuponsize, final String exchangeTicketsize) {
		OLog.jslog("cartCount " + cartsize + "cuponsize " + cuponsize + "exchangeTicketsize " + exchangeTicketsize);
		handler.post(new Runnable() {
			@Override
			public void run() {
				updateCartCount(cartsize);
				updateCuponCount(cuponsize);
				updateExchangeTicketCount(exchangeTicketsize);
			}
		});
	}

	@Override
	public void jsGoMain() {
		// Does nothing until both the web view and its client are set.
		if (webView != null && webViewClient != null) {
			OUtils.webviewGetPlusUrl(Activity_OSD.this, webView, webViewClient, OApplication.getInstance().mainsuburl(), true);
		}
	}

	/**
	 * The trimmed count is formatted by countBadgeDigit. A null, empty or "0" result hides the
	 * badge; any other result is shown as the badge text.
	 */
	private void updateCuponCount(String count) {

		String cleanstring = count.trim();
		OLog.branchlog( "updateCuponCount : " + cleanstring);
		String badge = OUtils.countBadgeDigit(cleanstring);
		OLog.branchlog( "updateCuponCount : " + badge);
		couponCount.setVisibility(View.GONE);
		if (badge == null || "".equals(badge) || "0".equals(badge)) {
			couponCount.setVisibility(View.GONE);
		} else {
			couponCount.setVisibility(View.VISIBLE);
			couponCount.setText(badge);
		}
	}

	/**
	 * Same badge rule as the coupon count, applied to the cart badge.
	 */
	private void updateCartCount(String count) {
		String cleanstring = count.trim();

		OLog.branchlog( "updateCartCount : " + cleanstring);
		String badge = OUtils.countBadgeDigit(cleanstring);
		OLog.branchlog( "updateCartCount : " + badge);
		cartCount.setVisibility(View.GONE);
		if (badge == null || "".equals(badge) || "0".equals(badge)) {
			cartCount.setVisibility(View.GONE);
		} else {
			cartCount.setVisibility(View.VISIBLE);
			cartCount.setText(badge);
		}
	}

	/**
	 * Same badge rule, applied to the exchange-ticket badge.
	 */
	private void updateExchangeTicketCount(String count) {

		String cleanstring = count.trim();
		OLog.branchlog( "updateExchangeTicketCount : " + cleanstring);
		String badge = OUtils.countBadgeDigit(cleanstring);

		exchangeCount.setVisibility(View.GONE);
		OLog.branchlog( "updateExchangeTicketCount : " + badge);
		if (badge == null || "".equals(badge) || "0".equals(badge)) {
			exchangeCount.setVisibility(View.GONE);
		} else {
			exchangeCount.setVisibility(View.VISIBLE);
			exchangeCount.setText(badge);
		}
	}


	/**
	 * Created while the activity is constructed, so it posts to the main looper.
	 */
	Handler handler = new Handler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		OLog.pcslog( "requestCode : " + requestCode + " / resultCode : " + resultCode);
		switch (requestCode) {

		case 30583:
			if (resultCode == RESULT_OK) {
				requestscanok(data);
			}
			break;
			case 30592:
				if (webView != null) {
					DebugLog.d("LANDING : reload!");
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							webView.reload();
						}
					}, 500);
				}
				break;
			case 30596:
				finish();
				break;
			case 1149241608: // 매장으로가기 종료 (close)
					if (resultCode == RESULT_OK) {
						requestpntmapok(data);
					}
				break;
		}
	}



	private void requestpntmapok(Intent data) {
		// Acts only when the map screen returns "restart map". It then repeats the last map
		// request with the values stored by jsRequestMapView.
		if(data!=null && "restart map".equals(data.getStringExtra("result"))){
			String loginYn = File_Setting.getMapLoginYn(this);
			String delivDeskPoi = File_Setting.getMapDeliveryDeskPoi(this);
			String destPoi = File_Setting.getMapDestinationPoi(this);
			jsListener.requestMapView(loginYn, delivDeskPoi, destPoi);
		}
	}

	private void requestscanok(Intent data) {

		// howpage 2 is a coupon result: coupon type "0" reloads the page, and any other type sends
		// the scanned code to setCouponCodeInfo. howpage 3 loads the product URL built from the
		// code, product id, master code and member type. Other values are ignored.
		int howpage = data.getIntExtra("howpage", -1);
		String barcodeProdut = data.getStringExtra("barcodeproduct");
		String barcodeProdutID = data.getStringExtra("barcodeproductid");
		String barcodeMastercode = data.getStringExtra("barcodemastercode");
		OLog.e("barcodeProdut : " + barcodeProdut + " barcodeProdutID: " + barcodeProdutID + " barcodeMastercode: " + barcodeMastercode);
		String couponType;
		switch (howpage) {

		case 2:
			couponType = data.getStringExtra("coupontype");
			OLog.pcslog( "coupon : " + couponType);
			if ("0".equals(couponType)) {
				webView.reload();
				OLog.pcslog( "reload : " + couponType);
			} else {
				setCouponCodeInfo(barcodeProdut);
				OLog.pcslog( "setCouponCodeInfo : " + couponType);
			}
			break;
		case 3:
			onWebSetting(NavigationManager.moveBarCodeUrl(barcodeProdut, barcodeProdutID, barcodeMastercode, File_Setting.getMemType(context)));
			break;
		}
	}

	@Override
	public void jsSetQuickMenuUrl(String home_st, String home_url, String cart_st, String cart_url, String point_st, String point_url, String info_st,
			String info_url) {
		// The data must be set before controler builds the menu from it.
		OLog.jslog( "hs : " + home_st + " /hu : " + home_url + " /cs : " + cart_st + " /cu : " + cart_url + " /ps : " + point_st + " /pu : " + point_url
				+ " /ss : " + info_st + " /su : " + info_url);

		quickMenuManager.dataSet(Activity_OSD.this, home_st, home_url, cart_st, cart_url, point_st, point_url, info_st, info_url);
		quickMenuManager.controler(Activity_OSD.this);

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with the Typekit wrapper so its fonts apply to this activity's
		// views.
		super.attachBaseContext(com.tsengvn.typekit.TypekitContextWrapper.wrap(newBase));
	}

	/**
	 * where 4 and 5 show a progress dialog that can't be cancelled when the service starts. At the
	 * end, where 4 only logs, and where 5 dismisses the dialog and opens the map for a fixed
	 * facility code. Other where values, including the default -1, are only logged.
	 */
	private final BroadcastReceiver mPntServiceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				int where = intent.getIntExtra("wherekey", -1);

				OLog.pcslog("appStarting_Payment where : " + where);
				if (action.equals(ActionManager.startbroadcastaction(context))) {
					if (where == 4) {
						OLog.pcslog( "appStarting_Payment start");
						OProgressDialogManager.getInstance().showNoCancel(context);
					} else if (where == 5) {
						OLog.pcslog( "APPSTARTING_MAP start");
						OProgressDialogManager.getInstance().showNoCancel(context);
					}
				} else if (action.equals(ActionManager.endbroadcastaction(context))) {
					if (where == 4) {
						OLog.pcslog( "appStarting_Payment end");
					} else if (where == 5) {
						OLog.pcslog( "APPSTARTING_MAP end");
						OProgressDialogManager.getInstance().dismiss(context);
						PntSDKManager.startMapDW(Activity_OSD.this, "YOUR-FACILITY-CODE");
					}
				}
			}
		}
	};

	/** 비콘 페이지 전송 리시버 **/
	private final BroadcastReceiver mPageChange = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Loads the landing URL carried by the broadcast, and only once the web view exists.
			if (webView != null) {
				String url = intent.getStringExtra("landingpage_url");
				OUtils.webviewGetPlusUrl(Activity_OSD.this, webView, webViewClient, url, true);
			}
		}
	};

	/** GeoFence 수신 **/
	private final BroadcastReceiver mGeoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Passes the geofence content from the broadcast on to the inherited handler.
			ContentData data = intent.getParcelableExtra("contentdata");
			updateGeofenceInfo(data);
		}
	};

	/**
	 * 지점 변경 완료 시 위치 정보 전달
	 **/
	private final BroadcastReceiver mBranchChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Sends position info with howpage -1, which is not one of the page cases handled
			// elsewhere in this class.
			jsSetPositioninfo(-1);
		}
	};

}
