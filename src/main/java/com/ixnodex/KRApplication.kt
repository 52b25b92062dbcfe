/*
 * Runs app-wide beacon detection from the application object, using the AltBeacon library.
 * onCreate configures the beacon manager and attaches permanent observers to one region's state
 * and to its ranged-beacon results; startBeaconManager and stopBeaconManager switch the foreground
 * scanning service, monitoring and ranging on and off. While the device is inside the region,
 * ranging picks the nearest beacon from each result, and when no success is recorded for today a
 * report goes out through RetrofitUtil; otherwise the beacon's minor value is stored in shared
 * preferences. The fields isWorkingRanging, countScanRanging and nearByBeacon are state shared by
 * the observers and the start/stop methods.
 */
package com.ixnodex

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import app.core.ApiConfig
import com.google.firebase.FirebaseApp
import com.melrorix.dfs.ec.common.AES256Util
import com.melrorix.dfs.ec.common.ECConstants
import com.melrorix.dfs.ec.common.fcm.FCMNotificationChannelManager
import com.melrorix.dfs.ec.common.util.CommonUtil
import com.melrorix.dfs.ec.common.util.Logger
import com.melrorix.dfs.ec.common.util.SPUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.Region
import retrofit2.Call
import retrofit2.Response
import ixnodex.common.retrofit.RetrofitUtil
import ixnodex.common.retrofit.vo.BeaconVO
import ixnodex.common.retrofit.vo.ResultVO
import ixnodex.common.retrofit.vo.RetrofitCallbackListener
import ixnodex.osd.common.activity.OApplication

class KRApplication : OApplication() {
    /**
     * Counts empty ranging results while ranging is on, and is reset only when that path stops
     * ranging or initBeaconInfo runs; with values 0, 1, 2 the third empty result stops ranging.
     */
    private var countScanRanging: Int = 0

    /**
     * True while ranging is believed active; the observers and start/stop methods read it to avoid
     * starting or stopping ranging twice.
     */
    private var isWorkingRanging: Boolean = false

    /**
     * Built once by createMonitoringRegion and reused, so every start and stop call receives the
     * same Region object.
     */
    private var monitoringRegion: Region? = null

    /**
     * Holds the nearest beacon chosen by setNearByBeacon from the latest non-empty ranging result.
     */
    private var nearByBeacon: BeaconVO = BeaconVO()

    /**
     * Must run once, because observeForever has no lifecycle owner: every call would add another
     * pair of observers that lives as long as the process.
     */
    private fun createBeaconObserver() {
        val application = this
        val beaconManager = BeaconManager.getInstanceForApplication(application)

        // For Beacon Parsing
        val parsers = beaconManager.beaconParsers
        // Clearing first leaves this single layout as the only parser used for ranging and
        // monitoring.
        parsers.clear()
        parsers.add(BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"))

        // For Beacon Observer
        beaconManager.setForegroundScanPeriod(120000L)
        // A zero pause makes 120000 ms (two minute) scan cycles run back to back, so ranged
        // results arrive about once per cycle.
        beaconManager.setForegroundBetweenScanPeriod(0L)
        beaconManager.setBackgroundScanPeriod(120000L)
        beaconManager.setBackgroundBetweenScanPeriod(0L)

        // get monitoring region
        createMonitoringRegion()

        // Inside run the region is `this`, which is why the listener below needs this@run to reach
        // it instead of the listener object.
        monitoringRegion?.run {
            // set region monitoring state
            val regionViewModel = beaconManager.getRegionViewModel(this)
            regionViewModel.regionState.observeForever { state ->
                val intState: Int = state
                // When notifications or Bluetooth are off, the stored minor is cleared and the
                // whole manager is stopped instead of reacting to the state.
                if (!isEnableNotification() || !isEnableBluetooth()) {
                    saveBeaconInfo("")
                    stopBeaconManager()
                    return@observeForever
                }
                Logger.v("BEACON_TICKET", "Application :: regionState :: Enable Notification")
                when {
                    // Any state other than OUTSIDE is treated as inside; ranging is started only
                    // when it is not already running.
                    intState != MonitorNotifier.OUTSIDE -> {
                        if (isWorkingRanging) {
                            Logger.i("BEACON_TICKET", "[INSIDE] scanning beacons")
                        } else {
                            Logger.i("BEACON_TICKET", "[INSIDE] RangingBeacons Monitoring - START")
                            beaconManager.startRangingBeacons(this)
                            isWorkingRanging = true
                        }
                    }
                    else -> {
                        if (isWorkingRanging) {
                            Logger.v("BEACON_TICKET", "[OUTSIDE] RangingBeacons Monitoring - STOP")
                            beaconManager.stopRangingBeacons(this)
                            isWorkingRanging = false
                        } else {
                            Logger.v("BEACON_TICKET", "[OUTSIDE] do nothing")
                        }
                        // The stored minor is cleared on every outside state, whether or not
                        // ranging was running.
                        saveBeaconInfo("")
                    }
                }
            }

            // set region ranged beacon state
            regionViewModel.rangedBeacons.observeForever { beacons ->
                if (!isEnableNotification() || !isEnableBluetooth()) {
                    saveBeaconInfo("")
                    stopBeaconManager()
                    return@observeForever
                }
                Logger.v("BEACON_TICKET", "Application :: rangedBeacons :: Enable Notification")
                // An empty result clears the nearest beacon and counts towards stopping ranging.
                if (beacons.isEmpty()) {
                    Logger.i("BEACON_TICKET", "Found Result :: Beacons is Empty")
                    initNearByBeacon()
                    if (isWorkingRanging) {
                        if (countScanRanging >= 2) {
                            // 식별된 비콘이 없는 상태가 2회 이상 지속된 경우 Ranging 중지
                            Logger.v("BEACON_TICKET", "[EMPTY_BEACONS] RangingBeacons Monitoring - STOP")
                            beaconManager.stopRangingBeacons(this)
                            isWorkingRanging = false
                            countScanRanging = 0
                        } else {
                            countScanRanging++
                        }
                    }
                } else {
                    // 발견된 비콘을 전송 (일 1회 전송)
                    if (isEnableSendInfo()) {
                        // The listener is only invoked if setNearByBeacon actually sends a
                        // request; the paths that merely store the minor never call it.
                        setNearByBeacon(beacons, object : RetrofitCallbackListener<ResultVO>() {
                            override fun onResponse(call: Call<ResultVO>, res: Response<ResultVO>) {
                                if (res.isSuccessful) {
                                    res.body()?.let {
                                        // Only a successful HTTP response whose result
                                        // RetrofitUtil accepts records today's date and stops
                                        // ranging; every other response falls through to the
                                        // warning log.
                                        if (RetrofitUtil.isResultOK(it.getResult())) {
                                            Logger.i("BEACON_TICKET", "API - Response is Successful")
                                            updateSendInfoDate()
                                            if (isWorkingRanging) {
                                                // RangingBeacons Monitoring 중지
                                                Logger.v("BEACON_TICKET", "[RANGED_BEACONS] RangingBeacons Monitoring - STOP")
                                                beaconManager.stopRangingBeacons(this@run)
                                                isWorkingRanging = false
                                            }
                                            return
                                        }
                                    }
                                }
                                Logger.w("BEACON_TICKET", "API - Response is not Successful")
                            }

                            override fun onfail(call: Call<ResultVO>, throwable: Throwable) {
                                throwable.printStackTrace()
                                Logger.w("BEACON_TICKET", "API - Network Exception")
                            }
                        })
                    }
                }
            }
        }
    }

    private fun createMonitoringRegion() {

        // The region is created once and never rebuilt, so later identifier changes need a restart
        // of the process.
        if (monitoringRegion == null) {
            val startUuid = getIdentifier("A49E2F48-5396-4586-803F-E6C9140980F7")
            val startMajor = getIdentifier("1000")
            // An empty value becomes a null identifier, which AltBeacon treats as matching any
            // minor within the uuid and major.
            val startMinor = getIdentifier("")

            monitoringRegion = Region(
                "radius-unique-id", startUuid, startMajor, startMinor
            )
        }

    }

    private fun getBaseUrl(): String {
        return ECConstants.MELRORIX_SUF_BASE_URL + "kr/ko"
    }

    /**
     * Returns null for an empty string and otherwise lets Identifier.parse convert the text.
     */
    private fun getIdentifier(value: String): Identifier? {
        return if (value.isEmpty()) {
            null
        } else {
            Identifier.parse(value)
        }
    }

    private fun getLauncherIntent(): Intent {
        return Intent(this, LauncherActivity::class.java)
    }

    /**
     * Resets the ranging flags as well as the nearest beacon, so a fresh start begins with no
     * empty-result count.
     */
    private fun initBeaconInfo() {
        nearByBeacon.clear()
        isWorkingRanging = false
        countScanRanging = 0
    }

    private fun initNearByBeacon() {
        nearByBeacon.clear()
    }

    /**
     * Returns true when no send date is stored, or when the stored value differs from today's
     * yyyyMMdd string.
     */
    private fun isEnableSendInfo(): Boolean {
        val value = SPUtil.getSharedPreference(
            this, "BEACON_SEND_DATE", ""
        )

        if (TextUtils.isEmpty(value)) {
            Logger.w("BEACON_TICKET", "EnableSendInfo :: TRUE")
            return true
        }

        // Today is formatted with the same pattern and default locale that updateSendInfoDate
        // uses, so equal strings mean the same day.
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            .format(Calendar.getInstance().time)

        val enable = today != value
        Logger.w("BEACON_TICKET", "EnableSendInfo :: $enable ($value)")
        return enable
    }

    /**
     * Stores the minor under BEACON_MINOR_VALUE; an empty minor is written as a reset and logged
     * as an outside state.
     */
    private fun saveBeaconInfo(minor: String) {
        val logDate = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
            .format(Calendar.getInstance().time)

        if (minor.isEmpty()) {
            SPUtil.setSharedPreference(this, "BEACON_MINOR_VALUE", "")
            Logger.i("BEACON_TICKET", "Saved BeaconInfo :: $logDate - RESET (OUTSIDE)")
        } else {
            SPUtil.setSharedPreference(this, "BEACON_MINOR_VALUE", minor)
            Logger.i("BEACON_TICKET", "Saved BeaconInfo :: $logDate - $minor (INSIDE)")
        }
    }

    /**
     * Picks the closest beacon and, if a user id and sending conditions allow it, sends its minor
     * through RetrofitUtil; otherwise it stores the minor locally.
     */
    private fun setNearByBeacon(beacons: Collection<Beacon>, listener: RetrofitCallbackListener<ResultVO>?) {
        if (beacons.isEmpty()) {
            Logger.i("BEACON_TICKET", "Found Result - Beacons is Empty")
            initNearByBeacon()
        } else {
            // Blanking the uuid guarantees the first beacon in the loop is always taken before
            // distances are compared.
            nearByBeacon.uuid = ""

            Logger.v("BEACON_TICKET", "Found Result :: ${beacons.size} beacons")

            for (beacon: Beacon in beacons) {
                Logger.d("BEACON_TICKET", "Founded Beacon ::: $beacon , ${beacon.distance}")

                // For distances 3.2, 1.5 and 2.0 the first is taken because uuid is blank, 1.5
                // replaces it, and 2.0 is skipped.
                if (nearByBeacon.uuid.isEmpty() || beacon.distance < nearByBeacon.distance) {
                    try {
                        nearByBeacon.uuid = beacon.id1.toString()
                        nearByBeacon.major = beacon.id2.toString()
                        nearByBeacon.minor = beacon.id3.toString()
                        nearByBeacon.distance = beacon.distance
                    } catch (ignored: Exception) {
                    }
                }
            }

            Logger.v(
                "BEACON_TICKET",
                "Near-by Beacon ::: id1: ${nearByBeacon.uuid} id2: ${nearByBeacon.major} id3: ${nearByBeacon.minor} , ${nearByBeacon.distance}"
            )
        }

        // Nothing is sent or stored unless both uuid and minor were filled.
        if (nearByBeacon.uuid.isNotEmpty() && nearByBeacon.minor.isNotEmpty()) {
            // The default "anonymous" makes an unset id fall into the do-not-send branch below.
            var userId = SPUtil.getSharedPreference(this, "BEACON_UID", "anonymous")

            // 자동 로그인 사용여부 및 활성화 상태에 따라
            if (!TextUtils.isEmpty(userId) && userId != "anonymous") {
                // Without auto login, sending happens only when Main.instance() returns a non-null
                // value without throwing; otherwise the minor is stored and the method returns
                // without calling the listener.
                if (!SPUtil.getBooleanSharedPreference(this, "BEACON_AUTO_LOGIN", false)) {
                    // 사용안함이면 foreground(Main) 에서만 허용
                    val main = try {
                        Main.instance()
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                        null
                    }

                    if (main == null) {
                        Logger.w("BEACON_TICKET", "Do not send :: not auto login && background")
                        saveBeaconInfo(nearByBeacon.minor)
                        return
                    } else {
                        Logger.w("BEACON_TICKET", "Send Info :: not auto login && foreground")
                    }
                }

                try {
                    Logger.i("BEACON_TICKET", "BEACON_USER_UID :: $userId")
                    // The encrypted form replaces userId before it is passed to the request.
                    userId = AES256Util(this).encrypt(userId)
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }

                RetrofitUtil.fnSendBeaconInfo(getBaseUrl(), userId, nearByBeacon.minor, listener)
            } else {
                Logger.w("BEACON_TICKET", "Do not send :: user id is empty")
                // With no usable user id the minor is only stored, and ranging keeps running
                // because the listener is never called.
                saveBeaconInfo(nearByBeacon.minor)
            }
        }
    }

    private fun setupForegroundService() {
        // Below Android O nothing is set up here, so scanning runs without a foreground service
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val beaconManager = BeaconManager.getInstanceForApplication(this)
                val builder = Notification.Builder(this, "MelrorixBeacon")
                builder.setSmallIcon(R.drawable.icon_favicon)
                builder.setContentTitle(getString(R.string.osd_beacon_notification_title))
                val intent = getLauncherIntent()
                // Reorder-to-front brings an existing launcher activity forward instead of
                // creating another.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                val pendingIntent = PendingIntent.getActivity(
                    this, 0, intent,
                    CommonUtil.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                builder.setContentIntent(pendingIntent)

                val channelName = getString(R.string.osd_beacon_alarm_channel_name)
                val channelDescription = getString(R.string.osd_beacon_alarm_channel_description)

                // The channel must exist before the notification is built for it.
                FCMNotificationChannelManager.createBeaconChannel(this, channelName, channelDescription)

                // The channel id set last, "beacon", is the one the notification uses, and it is
                // the channel that isEnableNotification checks.
                builder.setChannelId("beacon")
                // This has to run before monitoring or ranging starts, which is why
                // startBeaconManager calls it first.
                beaconManager.enableForegroundServiceScanning(builder.build(), 456)

                Logger.w("BEACON_TICKET", "START BEACON-MANAGER")
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * Records today as the send date and clears the stored minor, so isEnableSendInfo returns
     * false for the rest of the day.
     */
    private fun updateSendInfoDate() {
        val sendDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            .format(Calendar.getInstance().time)
        SPUtil.setSharedPreference(this, "BEACON_SEND_DATE", sendDate)
        Logger.i("BEACON_TICKET", "Set SendInfoDate :: $sendDate")

        Logger.i("BEACON_TICKET", "Saved BeaconInfo :: Reset all information")
        SPUtil.setSharedPreference(this, "BEACON_MINOR_VALUE", "")
    }

    /**
     * BLUETOOTH 활성화 여부
     */
    fun isEnableBluetooth(): Boolean {
        // A missing adapter means the device has no Bluetooth; any exception also yields false.
        try {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // 블루투스 지원안함
            return bluetoothAdapter != null && bluetoothAdapter.isEnabled
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Notification 사용여부 체크
     * - 알림 허용
     * - Notification: 그룹 알림 허용
     * - Notification: 채널 알림 허용
     */
    fun isEnableNotification(): Boolean {
        // On P and above the group must exist and be unblocked, so a missing group returns false,
        // while a missing channel on O and above still counts as enabled.
        try {
            val managerCompat = NotificationManagerCompat.from(this)
            val enableNotification = managerCompat.areNotificationsEnabled()
            var enableGroup = true
            var enableChannel = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val group = managerCompat.getNotificationChannelGroupCompat("IxnoDex")
                enableGroup = group != null && !group.isBlocked
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = managerCompat.getNotificationChannel("beacon")
                enableChannel = if (channel == null) true else channel.importance != NotificationManager.IMPORTANCE_NONE
            }

            val enable = enableNotification && enableGroup && enableChannel
            Logger.w(
                "BEACON_TICKET",
                "EnableNotification=$enableNotification, GR=$enableGroup, CH=$enableChannel"
            )
            return enable
        } catch (ignored: Exception) {
        }
        // Any exception during the checks is treated as notifications being disabled.
        return false
    }

    /**
     * Beacon-Manager 동작 상태 체크
     * - isAnyConsumerBound (isBounded)
     * - foregroundServiceNotification (isAutoBindActive)
     */
    fun isRunningBeaconManager(): Boolean {
        // Both conditions must hold: a bound consumer, plus auto-bind before O or a foreground
        // notification from O on.
        try {
            val beaconManager = BeaconManager.getInstanceForApplication(this)
            val bounded = beaconManager.isAnyConsumerBound
            val autoBound = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                beaconManager.isAutoBindActive
            } else {
                val notification = beaconManager.foregroundServiceNotification
                notification != null
            }

            Logger.w("BEACON_TICKET", "Service Running=$autoBound :: bounded=$bounded")

            return bounded && autoBound
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return false
    }

    /**
     * 비콘 베이스 생성
     * - 앱 시작 시 옵저버 set
     */
    override fun onCreate() {
        // Only the observers are registered at start-up; scanning itself begins when
        // startBeaconManager is called.
        super.onCreate()
        // Server addresses come from the app's setting
        ApiConfig.init(this)
        // Firebase starts here too where its start-up provider doesn't run
        FirebaseApp.initializeApp(this)
        createBeaconObserver()
    }

    /**
     * Beacon-Manager 시작
     * - 알림 서비스 시작
     * - monitoring 시작
     */
    fun startBeaconManager(): Boolean {
        // Resetting first keeps an empty-result count from an earlier session out of the new one.
        initBeaconInfo()
        val result = try {
            val beaconManager = BeaconManager.getInstanceForApplication(this)

            setupForegroundService()

            // Scheduled scan jobs are turned off so that the foreground service set up above does
            // the scanning.
            beaconManager.setEnableScheduledScanJobs(false)

            createMonitoringRegion()
            monitoringRegion?.let {
                // The flag is set before ranging starts so an inside state arriving from
                // monitoring does not start ranging a second time.
                isWorkingRanging = true
                beaconManager.startMonitoring(it)
                beaconManager.startRangingBeacons(it)
            }
            // Returns false only when something in the setup throws; a null region still returns
            // true.
            true
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            false
        }

        return result
    }

    /**
     * Beacon-Manager 중지
     * - 서비스 중지
     */
    fun stopBeaconManager() {
        try {
            // When the manager is not running, monitoring, ranging and the foreground service are
            // all left as they are.
            if (!isRunningBeaconManager()) {
                Logger.w("BEACON_TICKET", "Is NOT RUNNING BEACON-MANAGER")
                return
            }

            val beaconManager = BeaconManager.getInstanceForApplication(this)

            createMonitoringRegion()
            monitoringRegion?.let {
                beaconManager.stopMonitoring(it)
                beaconManager.stopRangingBeacons(it)
                isWorkingRanging = false
            }

            // The foreground service is disabled last, after monitoring and ranging on the region
            // have been stopped.
            beaconManager.disableForegroundServiceScanning()

            Logger.w("BEACON_TICKET", "STOP BEACON-MANAGER")
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }
}
