/*
 * Abstract splash screen that, once a subclass calls initSplashView, starts several requests in
 * parallel (splash images, gate service list, push advertising agreement, app version) and also
 * refreshes FCM registration. It waits for the tracked ones through a shared job map. Each tracked
 * request marks its key false when it starts and true when it ends, then calls doIt. doIt moves on
 * only when no key is false, so the last request to finish decides when the app continues. The
 * version check can instead stop at an update dialog. onCreate separately reads the Play install
 * referrer into preferences, and subclasses supply baseUrl plus the three navigation hooks.
 */
package com.ixnodex.mall

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.melrorix.dfs.ec.common.ECPreferences
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.util.DeviceUtil
import com.melrorix.dfs.ec.common.util.Logger
import com.melrorix.dfs.ec.common.util.SPUtil
import com.ixnodex.R
import com.ixnodex.apppushsetting.PushPortalUtil
import com.ixnodex.util.FirebaseUtils
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ixnodex.common.retrofit.AdminDownloadUtil
import ixnodex.common.retrofit.CustomSharePreferenceUtil
import ixnodex.common.retrofit.PreferenceGatePlatform
import ixnodex.common.retrofit.RetrofitUtil
import ixnodex.common.retrofit.vo.AlarmSettingItemVO
import ixnodex.common.retrofit.vo.GatePageInfoListVO
import ixnodex.common.retrofit.vo.GateServiceVO
import ixnodex.common.retrofit.vo.RetrofitCallbackListener
import ixnodex.common.retrofit.vo.UpdateTypeVO
import ixnodex.common.retrofit.vo.splash.SplashImageVO
import ixnodex.common.setting.DebugLog
import ixnodex.osd.common.activity.OApplication

@SuppressLint("CustomSplashScreen")
abstract class MallSplashActivity : SHBaseActivity() {

    //푸쉬

    private var pushBundle: Bundle? = null
    /**
     * Agreement flag read by doIt. It starts as "N", requestPushAgreeInfo resets it to "N" and
     * overwrites it only on a successful server result, so any failure leaves "N".
     */
    private var advertiseAgreeYN = "N"

    /**
     * Held so the listener can read the referrer and end the connection once setup reports OK.
     */
    private var referrerClient: InstallReferrerClient? = null

    /**
     * True when initSplashView already sent a register request with the stored token in this
     * launch, so the token callback can skip a duplicate. onCreate clears it.
     */
    private var isSendRegistDevice = false

    /**
     * Layout handed in by initSplashView. Its visibility drives isSplashViewShowing, and
     * hideAppSplashView sets it to GONE.
     */
    private var viewSplashLayout: View? = null
    /**
     * Job key to done-state. A false value means the job is pending, and doIt refuses to continue
     * while any entry is false. Keys are only added, never removed.
     */
    private var onStartJobMap: MutableMap<String, Boolean> = HashMap()

    //api호출 주소
    abstract val baseUrl: String;


    /**
     * True only when a layout was registered and is currently VISIBLE. A null layout counts as not
     * showing.
     */
    protected fun isSplashViewShowing(): Boolean {
        return (viewSplashLayout != null && viewSplashLayout!!.visibility == View.VISIBLE)
    }

    /**
     * Entry point a subclass calls with its splash layout. It resets per-launch preference flags,
     * starts all requests and, when the guide was already shown, adds a minimum display timer.
     */
    protected fun initSplashView(splashLayout: View?) {
        this.viewSplashLayout = splashLayout
        this.viewSplashLayout?.isSoundEffectsEnabled = false
        // An empty listener still consumes taps, so touches do not reach views behind the splash
        // while it is visible.
        viewSplashLayout?.setOnClickListener {
            // swallows clicks while the splash is shown
        }

        Logger.d("NET_FUNNEL", "Init IS_NEED_SENT_NETFUNNEL")

        // Reset on every launch so the NETFUNNEL step is treated as not yet sent.
        SPUtil.setSharedPreference(this, "IS_NEED_SENT_NETFUNNEL", true)
        // Korean locale only: registration state is cleared first. If a token is already stored,
        // it is registered at once and isSendRegistDevice records that, so the token callback
        // below will not send the same token again.
        if (ECUtil.isKr(this)) {
            ECPreferences.put(this, "PUSH_IS_REGIST", false)
            SPUtil.setSharedPreference(this, "PUSH_IS_REGIST_ID", false)

            val fcmToken = ECPreferences.getValue(this, "FCM_TOKEN", "")
            if (TextUtils.isEmpty(fcmToken)) {
                isSendRegistDevice = false
                DebugLog.pd("Registration check :: fcmToken is not created [" + "YOUR_FCM_APP_ID" + "]")
            } else {
                isSendRegistDevice = true
                DebugLog.pd("Registration check :: request regist [" + "YOUR_FCM_APP_ID" + "]")
                RetrofitUtil.pushDeviceRegist(this, fcmToken, "YOUR_FCM_APP_ID", null)
            }
        }

        Logger.v("PopupSplash", "Init IS_SHOW_SPLASH flag")
        // Both flags are reset to their initial values on every splash start.
        SPUtil.setSharedPreference(this, "IS_SHOW_SPLASH", false)

        SPUtil.setSharedPreference(this, "PREF_LALATRIP_SEND_LOCATION", "N")

        // Fetches the current FCM token. Registration is skipped only when the fetched token
        // equals the stored one and either the preference says it is registered or this launch
        // already sent it. Example: stored "abc", fetched "abc", isSendRegistDevice true, so it
        // skips. A fetched "xyz" goes to sendRegistrationToServer. A failed task does nothing
        // further.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(object :
            OnCompleteListener<String> {
            override fun onComplete(task: Task<String>) {
                if (!task.isSuccessful) {
                    DebugLog.pd("Fetching FCM registration token failed")
                    return
                }
                val refreshedToken = task.result
                DebugLog.pd("InstanceId OnNewToken : $refreshedToken")
                // In the Korean branch PUSH_IS_REGIST was just set false above, so there the skip
                // depends on isSendRegistDevice alone.
                if (ECPreferences.getValue(
                        this@MallSplashActivity,
                        "FCM_TOKEN",
                        ""
                    ) == refreshedToken && (ECPreferences.getValue(
                        this@MallSplashActivity,
                        "PUSH_IS_REGIST",
                        false
                    ) || isSendRegistDevice)
                ) {
                    DebugLog.pd("Registration check :: no need :: GetToken [KR]")
                    return
                }
                sendRegistrationToServer(refreshedToken)
            }
        })

        val url: String = baseUrl

        // The splash image request is not a tracked job. The next three each add their key as
        // false before enqueueing, which is what holds doIt back until they finish.
        requestSplashImage(url)
        requestServiceInfo(url)
        requestPushAgreeInfo()

        requestAppVersion(url)

        // The 1500 ms timer is a fourth job, added only when the guide was already displayed, so
        // returning users see the splash at least that long. First-time users have no timer and
        // continue as soon as the network jobs finish.
        if (SPUtil.getBooleanSharedPreference(this, "GUIDE_DISPLAY", false)) {
            updateStartJob("DELAY_TIMER", false)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                updateStartJob("DELAY_TIMER", true)
                doIt()
            }, 1500)
        }

    }

    /**
     * Queries the install referrer unless a previous launch stored the flag as true together with
     * a non-empty link.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 인스톨 리퍼러
        // utm_source=google-play 스트링이 담겨오는지 확인하면끝~
        val isInstallReferrerValid = SPUtil.getBooleanSharedPreference(this, "INSTALL_REFERRER_VALID", false)
        val installReferrerLink = SPUtil.getSharedPreference(this, "INSTALL_REFERRER_LINK", "")
        if(isInstallReferrerValid && !installReferrerLink.isNullOrEmpty()) {
            Log.v("MallApp", "------------- Install Application (referrer = '$installReferrerLink')")
        } else {
            referrerClient = InstallReferrerClient.newBuilder(this).build()

            referrerClient?.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    // The stored flag becomes true only when a referrer string came back and it
                    // does not contain "utm_source=google-play". A null referrer stores false with
                    // the link "...". Response codes other than the three handled here store
                    // nothing, so the query runs again on the next launch.
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            Logger.w("MallApp", "------------------------- Connection established")

                            referrerClient?.let {
                                try {
                                    val response = it.getInstallReferrer()

                                    val referrerUrl = response.installReferrer
                                    var isInstallReferrerNull = false
                                    referrerUrl?.let {
                                        isInstallReferrerNull = !referrerUrl.contains("utm_source=google-play")
                                    }
                                    updateInstallReferrer(isInstallReferrerNull, referrerUrl ?: "...")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The connection is ended whether or not reading the referrer
                                // threw.
                                it.endConnection()
                            }
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            updateInstallReferrer(false, "API not available on the current Play Store app")
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            updateInstallReferrer(false, "Connection couldn't be established")
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    updateInstallReferrer(false, "ServiceDisconnected")
                }
            })
        }

        //PUSH
        pushBundle = intent?.getBundleExtra("PUSH")

        // Cleared on creation so the duplicate-registration check in initSplashView starts from
        // false.
        isSendRegistDevice = false
    }

    /**
     * Persists the referrer result that onCreate reads on later launches to decide whether to
     * query again.
     */
    private fun updateInstallReferrer(isValid: Boolean, link: String) {
        Log.v("MallApp", "------------------- Update Install Referrer :: [$isValid] {$link}")

        SPUtil.setSharedPreference(this, "INSTALL_REFERRER_VALID", isValid)
        SPUtil.setSharedPreference(this, "INSTALL_REFERRER_LINK", link)
    }

    /**
     * Compares the server market version with the installed one using
     * DeviceUtil.versionUpdateChecker. A result of 0 continues. A result of 1 with FORCE_UPDATE
     * shows a required dialog, and with RECOMMEND_UPDATE an optional one. Every other combination,
     * including a non-"0000" code, empty fields, an unsuccessful response or a network failure,
     * falls through to onStartProcess. On the dialog paths, APP_VERSION stays pending until the
     * user picks a button.
     */
    private fun requestAppVersion(url: String) {
        val handler = this
        updateStartJob("APP_VERSION", false)

        RetrofitUtil.getECUpdateType(
            this, url, object : RetrofitCallbackListener<UpdateTypeVO>() {
                override fun onResponse(
                    call: Call<UpdateTypeVO?>,
                    response: Response<UpdateTypeVO?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        DebugLog.d("response.body().toString() : " + response.body().toString())
                        val result = response.body()
                        if ("0000" == result?.resultCode) {
                            val marketVersion = result.marketVersion
                            val updateType = result.updateType

                            if (!ECUtil.isEmpty(marketVersion) && !ECUtil.isEmpty(updateType)) {
                                // The market version is stored before the comparison, so it is
                                // saved even when an update dialog follows.
                                SPUtil.setSharedPreference(handler, "MARKET_VERSION", marketVersion)
                                val version = DeviceUtil.versionUpdateChecker(handler, marketVersion)
                                if (version == 0) {
                                    DebugLog.d("Successful@@@@@@@@@@@@@@@")
                                    onStartProcess()
                                    return
                                } else if (version == 1) {
                                    if ("FORCE_UPDATE" == updateType) {
                                        appVersionCheckAndUpdate(true)
                                        return
                                    } else if ("RECOMMEND_UPDATE" == updateType) {
                                        appVersionCheckAndUpdate(false)
                                        return
                                    }
                                }
                            }
                        }
                    }
                    Logger.e("SplashActivity", "Response is not Successful")
                    onStartProcess()
                }

                override fun onfail(call: Call<UpdateTypeVO?>, r: Throwable) {
                    r.printStackTrace()
                    Logger.e("SplashActivity", "Network Exception")
                    onStartProcess()
                }
            })
    }

    /**
     * Clears the pixel art preferences and the gate success flag before the request, so they are
     * false or empty unless this request succeeds. Every path ends in saveGateInfoList or
     * goNextDoIt, and both mark SERVICE_INFO done.
     */
    private fun requestServiceInfo(url: String) {
        updateStartJob("SERVICE_INFO", false)

        ECPreferences.put(this, "PREF_KEY_PIXEL_ART_SHOW", false)
        ECPreferences.put(this, "PREF_KEY_PIXEL_PREVIEW", "")
        ECPreferences.put(this, "PREF_KEY_PIXEL_PAGE_URL", "")

        ECPreferences.put(this, "PREF_KEY_GATE_SERVICE_SUCCESS", false)
        val h = this
        RetrofitUtil.getGatePageInfo(url, object : RetrofitCallbackListener<GatePageInfoListVO>() {
            override fun onResponse(call: Call<GatePageInfoListVO>, response: Response<GatePageInfoListVO>) {
                if (response.isSuccessful && response.body() != null) {
                    Logger.d("GateBackground", "response.body().toString() : " + response.body().toString())
                    val result = response.body()
                    if ("0000" == result!!.result) {
                        val resultDate = result.resultDataDate

                        // When the server date equals the stored date, the cached list is reused
                        // and not rewritten. If the cache is empty or reading it throws, control
                        // falls through to the list in the response.
                        if (resultDate == ECPreferences.getValue(h, "PREF_KEY_GATE_SERVICE_DATE", "")) {
                            try {
                                val preferenceGatePlatform = PreferenceGatePlatform()
                                val serviceInfoList = preferenceGatePlatform.getGateServiceList(h)
                                Logger.i("GateBackground", "Load Gate Info From Preference")
                                if (serviceInfoList.isNotEmpty()) {
                                    ECPreferences.put(h, "PREF_KEY_GATE_SERVICE_SUCCESS", true)

                                    saveGateInfoList(serviceInfoList, false)
                                    return
                                }
                            } catch (e: Exception) {
                            }
                        }

                        val serviceInfoList: List<GateServiceVO> = result.resultDataService
                        Logger.i("GateBackground", "Load Gate Info From VO")
                        if (serviceInfoList.isNotEmpty()) {
                            ECPreferences.put(h, "PREF_KEY_GATE_SERVICE_SUCCESS", true)
                            Logger.i("GateBackground", "Save Result Data Date $resultDate")
                            // The date is saved only together with a non-empty server list, so the
                            // next launch reuses the cache only after a real save.
                            ECPreferences.put(h, "PREF_KEY_GATE_SERVICE_DATE", resultDate)
                            saveGateInfoList(serviceInfoList, true)
                            return
                        }
                    }
                }
                goNextDoIt()
            }

            // On network failure a non-empty cached list is still installed, but
            // PREF_KEY_GATE_SERVICE_SUCCESS stays false as set at the start.
            override fun onfail(call: Call<GatePageInfoListVO>, r: Throwable) {
                r.printStackTrace()
                Logger.e("SplashActivity", "Network Exception (GatePageInfo)")
                try {
                    val preferenceGatePlatform = PreferenceGatePlatform()
                    val serviceInfoList = preferenceGatePlatform.getGateServiceList(h)
                    Logger.i("SplashActivity", "Load Gate Info From Preference")
                    if (serviceInfoList.isNotEmpty()) {
                        saveGateInfoList(serviceInfoList, false)
                        return
                    }
                } catch (e: Exception) {
                }
                goNextDoIt()
            }
        })
    }

    /**
     * Stores the new token and marks it unregistered before sending. After the guide has been
     * shown, the PushPortalUtil check path is used; otherwise the device is registered directly.
     */
    private fun sendRegistrationToServer(refreshedToken: String) {
        ECPreferences.put(this, "FCM_TOKEN", refreshedToken)
        ECPreferences.put(this, "PUSH_IS_REGIST", false)

        if (SPUtil.getBooleanSharedPreference(this, "GUIDE_DISPLAY", false)) {
            PushPortalUtil.checkDPushpiaUserAndOSPushUseYNAndRetryReceive(this)
        } else {
            RetrofitUtil.pushDeviceRegist(this, refreshedToken, "YOUR_FCM_APP_ID", null)
        }
    }

    /**
     * Sorts the list in place, so it needs a mutable list and GateServiceVO ordering underneath.
     * It then publishes the list to OApplication and writes it to preferences only when it came
     * from the server. It finishes the SERVICE_INFO job in every case.
     */
    private fun saveGateInfoList(serviceInfoList: List<GateServiceVO>, isSaveService: Boolean) {
        val preferenceGatePlatform = PreferenceGatePlatform()

        Collections.sort(serviceInfoList)

        OApplication.getInstance().setGateServicesList(serviceInfoList)

        if (isSaveService) {
            Logger.i("GnbService", "Save Service List")
            preferenceGatePlatform.setGateServiceList(this, serviceInfoList)
        }
        goNextDoIt()
    }

    /**
     * Called after every job completion. It continues only when all keys in the job map are true,
     * and every call made after that point continues again.
     */
    private fun doIt() {

        if (isExistWorkingJob()) {
            return
        }
        Logger.v("JOB_LIST", "Start Next Step")


        // Before leaving the splash, the OS push flag is reset and session cookies are dropped.
        // Failures while clearing cookies are ignored.
        ECPreferences.put(this, "OS_PUSH_YN", false)

        try {
            val cm = CookieManager.getInstance()
            if (cm != null) {

                cm.removeSessionCookies(null)
            }
        } catch (e: java.lang.Exception) {
        }

        // Without a push bundle, the routing below runs after a 200 ms delay on the main looper.
        if(pushBundle == null) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                {

                    hideAppSplashView()
                    // 먼저 permission이 이루어 졌는지 체크한다.
                    if (!SPUtil.getBooleanSharedPreference(this, "GUIDE_DISPLAY", false)) {
                        showPermissionScreen(false)
                        return@postDelayed
                    }

                    // The agreement value fetched from the server is saved before any decision is
                    // made.
                    SPUtil.setSharedPreference(
                        this,
                        "APP_ADVERTISE_AGREE",
                        advertiseAgreeYN
                    );
                    
                    // 앱 열린 후
                    val isAdvertiseShow: Boolean

                    // Y이면 마케팅 동의한 상태
                    if ("Y" == advertiseAgreeYN) {
                        DebugLog.pd("Current AdvertiseAgreeDate :: HIDE :: Agree is YES")
                        isAdvertiseShow = false

                        PushPortalUtil.updateAdvertiseAgreeDate(this, "Y")

                    } else {
                        // 처음 팝업을 방문한 후 첫방문일자와 마지막방문일자 조회
                        isAdvertiseShow = try {
                            val firstDate =
                                PushPortalUtil.getAdvertiseDisagreeFirstDate(
                                    this
                                )
                            val latestDate =
                                PushPortalUtil.getAdvertiseDisagreeLatestDate(
                                    this
                                )
                            // A missing first or latest disagree date means the popup is shown.
                            if (firstDate.isEmpty() || latestDate.isEmpty()) {
                                DebugLog.pd("Current AdvertiseAgreeDate :: SHOW")
                                true
                            } else {
                                //				            	숨겨야할 조건
                                // 				            	1. 첫방문일자와 오늘날짜 차이가 30일 이상일 경우 :: 30일 후에 다시
                                // 				            	2. 마지막방문일자와 오늘날짜 차이가 5일 이내일 경우 :: 5일 후에 다시

                                val format =
                                    SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                                val today = Calendar.getInstance().time
                                DebugLog.pd(
                                    "Current AdvertiseAgreeDate :: " + format.format(
                                        today
                                    ) + " - " + latestDate + " (" + firstDate + ")"
                                )
                                val todayTime = today.time
                                val firstTime = format.parse(firstDate)?.time
                                val latestTime = format.parse(latestDate)?.time
                                if (firstTime == null || latestTime == null) {
                                    DebugLog.pd("Current AdvertiseAgreeDate :: SHOW :: Time is null")
                                    true
                                } else {
                                    // Whole days come from integer division by 86,400,000 ms.
                                    // Parsed dates are midnight and today includes the current
                                    // time, so a gap of 4 days and 10 hours counts as 4. Example:
                                    // first 40 days ago hides the popup. First 10 days ago with
                                    // latest 3 days ago also hides it. First 10 days ago with
                                    // latest 6 days ago shows it.
                                    val diffFirstDate =
                                        (todayTime - firstTime) / (60 * 60 * 24 * 1000)
                                    val diffLatestDate =
                                        (todayTime - latestTime) / (60 * 60 * 24 * 1000)

                                    if (diffFirstDate >= 30) {
                                        DebugLog.pd("Current AdvertiseAgreeDate :: HIDE :: Over 30 days [[$diffFirstDate days]]")
                                        false
                                    } else if (diffLatestDate < 5) {
                                        DebugLog.pd("Current AdvertiseAgreeDate :: HIDE :: Under 5 days [[$diffLatestDate days]]")
                                        false
                                    } else {
                                        DebugLog.pd("Current AdvertiseAgreeDate :: SHOW :: Over 5 days [[$diffLatestDate days]]")
                                        true
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            true
                        }
                    }

                    // Showing the popup goes through the permission screen with the agreement
                    // view. Otherwise the push check runs and the subclass is told the mall is
                    // ready.
                    if (isAdvertiseShow) {
                        showPermissionScreen(true);
                    } else {
                        PushPortalUtil.checkDPushpiaUserAndOSPushUseYNAndRetryReceive(this)

                        onReadyMall()
                    }
                }, 200
            )
        } else {
            FirebaseUtils.log("Push Enter")

            // The push path hides the splash at once, with no 200 ms delay, and hands the bundle
            // to the subclass.
            hideAppSplashView()
            pushOpenWithBundle(pushBundle)
        }
    }

    /**
     * Uses a plain Retrofit Callback. Both success and failure mark ADVERTISE_AGREE done and call
     * doIt, so this job never blocks the splash for good. The agreement value changes only when
     * isResultSuccess accepts the result code.
     */
    private fun requestPushAgreeInfo() {

        updateStartJob("ADVERTISE_AGREE", false)
        advertiseAgreeYN = "N"
        RetrofitUtil.fnGetServiceInfo(this, "YOUR_FCM_APP_ID", "ecom_app_kr_fcm").enqueue(
            object : Callback<AlarmSettingItemVO?> {
                override fun onFailure(call: Call<AlarmSettingItemVO?>,r: Throwable
                ) {
                    r.printStackTrace()
                    Logger.e("SplashActivity", "Network Exception (GatePageInfo)")
                    updateStartJob("ADVERTISE_AGREE", true)
                    doIt()
                }

                override fun onResponse(
                    call: Call<AlarmSettingItemVO?>,
                    response: Response<AlarmSettingItemVO?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        DebugLog.d("GetServiceInfo vo.toString() : " + response.body().toString())
                        val vo: AlarmSettingItemVO? = response.body()
                        if (RetrofitUtil.isResultSuccess(vo!!.resultCode)) {
                            advertiseAgreeYN = vo.advertiseAgreeYn
                        }
                    }
                    updateStartJob("ADVERTISE_AGREE", true)
                    doIt()
                }
            })
    }

    /**
     * Not registered in the job map, so doIt never waits for it. "0000" downloads the listed
     * splash files. "0004" deletes the stored file and the splash map. Any other result code
     * changes nothing.
     */
    private fun requestSplashImage(url: String) {

        RetrofitUtil.getSplashImage(
            url, object : RetrofitCallbackListener<SplashImageVO?>() {
                override fun onResponse(
                    call: Call<SplashImageVO?>,
                    response: Response<SplashImageVO?>
                ) {
                    if (response.isSuccessful) {
                        val splashImgVO = response.body()
                        if (splashImgVO != null) {
                            DebugLog.d("GetSplashImage vo.toString() : " + splashImgVO.toString())
                            if ("0000" == splashImgVO.result) {
                                AdminDownloadUtil.downloadSplashFile(
                                    this@MallSplashActivity,
                                    splashImgVO.splashList
                                )
                            } else if ("0004" == splashImgVO.result) {
                                AdminDownloadUtil.removeSplashFile(this@MallSplashActivity)
                                val sp = CustomSharePreferenceUtil<Any>()
                                sp.removeSplashMap(this@MallSplashActivity)
                            }
                        }
                    } else {
                        try {
                            // For an unsuccessful response, the error body is read only for
                            // logging. An IOException while reading it is caught.
                            DebugLog.d("GetSplashImage res.errorBody().source().readUtf8() : " + response.errorBody()?.source()?.readUtf8())
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onfail(
                    call: Call<SplashImageVO?>,
                    r: Throwable
                ) {
                    DebugLog.d("GetSplashImage onFail @@@@ : " + r.message)
                    r.printStackTrace()
                }
            })
    }

    /**
     * Shared exit for every gate-service path that does not pass through saveGateInfoList.
     */
    private fun goNextDoIt() {
        updateStartJob("SERVICE_INFO", true)
        doIt()
    }

    /**
     * Writing false registers a job as pending and true marks it finished. The same key can be
     * reset to false later.
     */
    private fun updateStartJob(key: String, state: Boolean) {
        try {
            onStartJobMap[key] = state
            if (state) {
                FirebaseUtils.log("$key finish")
            } else {
                FirebaseUtils.log("$key START")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops at the first false entry. An empty map, or one that is all true, returns false, which
     * lets doIt proceed.
     */
    private fun isExistWorkingJob(): Boolean {
        try {
            for ((key, value) in onStartJobMap) {
                if (!value) {
                    Logger.i("JOB_LIST", "JOB [$key] is working")
                    return true
                } else {
                    Logger.d("JOB_LIST", "JOB [$key] = FINISHED")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Marks the version job finished. Called when no dialog is needed and when the user declines
     * an optional update.
     */
    private fun onStartProcess() {
        updateStartJob("APP_VERSION", true)
        doIt()
    }

    /**
     * The dialog cannot be dismissed by back or by an outside tap, so the user must pick a button.
     * Going to the store always closes the task's activities. Declining a required update also
     * closes them, while declining an optional one continues startup. If the activity is already
     * finishing, no dialog is shown and APP_VERSION stays pending.
     */
    private fun appVersionCheckAndUpdate(isUpdateRequired: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getDialogTitle())
                .setIcon(getDialogIcon())
                .setMessage(getVersionDialogMessage(isUpdateRequired))

        builder.setPositiveButton(getVersionDialogPositiveButton()) { dialog, which ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            finishAffinity()
        }
        builder.setNegativeButton(getVersionDialogNegativeButton(isUpdateRequired)) { dialog, which ->
            if (isUpdateRequired) {
                finishAffinity()
            } else {
                onStartProcess()
            }
        }
        builder.setOnCancelListener { DebugLog.d("VersionCheck Cancel") }
        if (!isFinishing) {
            val alertDialog = builder.create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setCancelable(false)
            alertDialog.show()
        }
    }

    //	버전
    private fun getDialogTitle(): String {
        return getString(R.string.app_name)
    }

    private fun getDialogIcon(): Int {
        return R.drawable.small_icon
    }

    /**
     * The required and optional dialogs differ only in the message and the negative button text.
     * The title, icon and positive text are shared.
     */
    private fun getVersionDialogMessage(isForceUpdate: Boolean): String {
        return if (isForceUpdate) getString(R.string.force_update_msg) else getString(R.string.choice_update_msg)
    }

    private fun getVersionDialogPositiveButton(): String {
        return getString(R.string.force_positive_msg)
    }

    private fun getVersionDialogNegativeButton(isForceUpdate: Boolean): String {
        return if (isForceUpdate) getString(R.string.force_negative_msg) else getString(R.string.non_force_negative_msg)
    }

        /**
         * Only hides the registered layout. Nothing is done when no layout was passed to
         * initSplashView.
         */
        private fun hideAppSplashView() {
            if (viewSplashLayout != null) {
                viewSplashLayout!!.visibility = View.GONE
            }
        }

    /**
     * Navigation hooks for subclasses. doIt calls exactly one of them after all jobs finish,
     * chosen by the push bundle, the guide flag and the advertising rules.
     */
    abstract fun pushOpenWithBundle(bundle: Bundle?)
    abstract fun onReadyMall()
    abstract fun showPermissionScreen(showAgreement: Boolean)

    companion object {
        const val LOG_TAG = "SplashActivity"
    }
}
