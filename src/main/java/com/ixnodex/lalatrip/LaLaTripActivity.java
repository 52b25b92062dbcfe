/*
 * Hosts the trip screen in stacked fragment containers and puts the user through a Netfunnel
 * waiting queue before the trip fragment starts. onCreate sets up the default queue Property and
 * calls actNetfunnelHandler, whose Handler receives queue events. While events are of the continue
 * kind, it refreshes the wait-time digits, wait count and progress bar, then returns. Any other
 * event, or an exception, hides the queue overlay and calls launchTrip, which shows the splash,
 * copies URL and tracking extras from the launching intent and starts the trip fragment. A
 * receiver registered in onCreate and unregistered in onDestroy sends the user back to the gate
 * page.
 */
package com.ixnodex.lalatrip;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.annotation.Nullable;

import com.netfunnel.api.ContinueData;
import com.netfunnel.api.Netfunnel;
import com.netfunnel.api.Property;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.NetfunnelDialog;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.ProgressBarAnimation;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.shillatalk.webview.WebResult;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import o.bb;
import o.ib;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.NavigatorManager;

public class LaLaTripActivity extends SHBaseActivity {

    /**
     * Used as the Log tag in loadSplashImages.
     */
    private static final String logTag = LaLaTripActivity.class.getName();
    private RelativeLayout netfunnelLayout;
    private RelativeLayout netfunnelWrapper;
    private TextView waitCountText;
    private TextView waitTimeSecondText;
    private ImageView logoImage;

    /**
     * Set to true just before Netfunnel.BEGIN and back to false after Netfunnel.END on a terminal
     * event; while it is true, actNetfunnelHandler will not begin another queue.
     */
    private boolean NETFUNNELSTARTED = false;
    private ProgressBar progressBar;
    /**
     * Stays null until launchTrip looks it up, and launchTrip does this before calling
     * loadSplashImages, which is the only caller of hideSplashDelayed.
     */
    private RelativeLayout splashLayout;

    /**
     * Six single-character views that show the wait time as HH MM SS: digits 0–1 hold hours, 2–3
     * minutes and 4–5 seconds.
     */
    public TextView
            countDigit0,
            countDigit1,
            countDigit2,
            countDigit3,
            countDigit4,
            countDigit5;

    /**
     * The action is read but not compared, so any broadcast that passes the filter set in
     * registerFinishActivity leads to the gate page.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            returnToGatePage(LaLaTripActivity.this);
        }
    };

    /**
     * On API 17 and above, wraps the base in a context built from its own current configuration;
     * older devices get the application context instead.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= 17) {
            super.attachBaseContext(newBase.createConfigurationContext(newBase.getResources().getConfiguration()));
        } else {
            super.attachBaseContext(newBase.getApplicationContext());
        }
    }

    @Override
    public int getFragContainerId() {
        return R.id.frag_container_main;
    }

    /**
     * Eight per-level container ids from lalatrip_activity, handed to SHBaseActivity in this
     * order.
     */
    @Override
    public int[] getFragLayoutArrayIds() {
        return new int[] {
                R.id.frag_container_0,
                R.id.frag_container_1,
                R.id.frag_container_2,
                R.id.frag_container_3,
                R.id.frag_container_4,
                R.id.frag_container_5,
                R.id.frag_container_6,
                R.id.frag_container_7
        };
    }

    /**
     * When fragments are present, the top fragment gets the first chance to handle back, and the
     * activity finishes only if it handled back and the trip web stack is empty. Otherwise, the
     * top fragment is popped when more than one layout is open. With exactly one layout open, the
     * user goes back in trip web content or, failing that, to the gate page. With no layouts open,
     * the default behaviour applies.
     */
    @Override
    public void onBackPressed() {
        int layoutCount = getFragLayoutCount();
        if (layoutCount > 0) {
            SHBaseFragment curFragment = getLastFragment();
            if (curFragment.onBackPressed()) {
                if (Navigator.isTripWebEmpty()) {
                    Logger.w(ib.g(""), bb.g_7(""));
                    finish();
                }
                return;
            }

            // layoutCount was read before finishFragment, so going from 2 layouts to 1 pops a
            // fragment but does not also reach the gate-page branch on the same press.
            if (layoutCount > 1) {
                finishFragment(curFragment);
            }

            if (layoutCount == 1) {
                // goBackService is tried only when isTripWebContent(null) is true; the gate page
                // is opened when either call returns false.
                if (!Navigator.isTripWebContent(null) || !NavigatorManager.goBackService(this)) {
                    Logger.d(ib.g(""), bb.g_7(""));
                    NavigationManager.goGatePage(this, -1);
                }
            }
            return;
        }
        super.onBackPressed();
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lalatrip_activity);

        // Paired with the unregister in onDestroy, so the bus never keeps a reference to a
        // destroyed activity.
        BusProvider.getInstance().register(this);
        registerFinishActivity();

        netfunnelWrapper = (RelativeLayout) findViewById(R.id.layoutNetfunnelWrapper);
        netfunnelLayout = (RelativeLayout) findViewById(R.id.netfunnelLayout);
        logoImage = (ImageView) findViewById(R.id.netfunnelLogoImage);
        waitCountText = (TextView) findViewById(R.id.netfunnelCurrentWaitCount);
        waitTimeSecondText = (TextView) findViewById(R.id.netfunnelCurrentWaitTimeSecond);

        progressBar = (ProgressBar) findViewById(R.id.netfunnelProgressBar);

        countDigit0 = findViewById(R.id.netfunnelCount0);
        countDigit1 = findViewById(R.id.netfunnelCount1);
        countDigit2 = findViewById(R.id.netfunnelCount2);
        countDigit3 = findViewById(R.id.netfunnelCount3);
        countDigit4 = findViewById(R.id.netfunnelCount4);
        countDigit5 = findViewById(R.id.netfunnelCount5);

        // The shared default Property is set before actNetfunnelHandler calls Netfunnel.BEGIN:
        // port 80, a timeout value of 2 and no retries.
        Property property = Property.getDefaultInstance();
        property.setProtocol(bb.g_7(""));
        property.setHost(ib.g(""));
        property.setPort(80);
        property.setTimeout(2);
        property.setRetry(0);

        logoImage.setVisibility(View.VISIBLE);
        // Starts the queue at once on creation; the logo above stays visible while waiting.
        actNetfunnelHandler(bb.g_7(""));
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        unregisterFinishActivity();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Starts empty so that a null action still gives a value to compare against the reload
        // action from NavigatorManager.tripreload.
        String openUrl = "";
        String action = intent.getAction();

        if (action != null) {
            openUrl = action;
        }

        String getreload = NavigatorManager.tripreload(getApplicationContext());

        // A reload request opens the trip fragment with a single boolean flag and ignores every
        // other extra.
        if (getreload.equals(openUrl)) {
            Logger.d(ib.g(""), bb.g_7(""));
            Bundle bundle = new Bundle();
            bundle.putBoolean(ib.g(""), true);
            startFragment(LaLaTripFragment.class, bundle);
        }
        else {
            Bundle bundle = null;
            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                String trackParameter = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
                bundle = new Bundle();
                bundle.putString(ECTracking.TRACK_PARAMETER, trackParameter);
                Logger.d(ECTracking.LOG_TAG, bb.g_7("") + trackParameter);
            }

            // The URL extra is used only when no tracking parameter was found, so a tracking
            // bundle takes precedence over a URL.
            if (bundle == null && intent.hasExtra(ib.g(""))) {
                bundle = new Bundle();
                String url = intent.getStringExtra(ib.g(""));
                bundle.putString(bb.g_7(""), url);

                startFragment(LaLaTripFragment.class, bundle);
            } else {
                // The bundle here is either null or holds only the tracking parameter; the full
                // intent is then passed to the fragment instance so it can read the rest.
                startFragment(LaLaTripFragment.class, bundle);
                LaLaTripFragment laLafrag = (LaLaTripFragment) findFragment(LaLaTripFragment.class);
                if (laLafrag != null) {
                    laLafrag.onNewIntent(intent);
                }
            }
        }
    }

    public void registerFinishActivity() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(bb.g_7(""));
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to this
        // receiver.
        ContextCompat.registerReceiver(this, finishReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterFinishActivity() {
        // Must follow a matching registerFinishActivity; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(finishReceiver);
    }

    public void actNetfunnelHandler(final String widgetname) {
        DebugLog.e(ib.g(""));
        TextView netfunnelUnderLine  = (TextView) findViewById(R.id.netfunnelUnderLine);
        // The underline text is set on every call, even when a queue is already running and the
        // call does nothing else.
        netfunnelUnderLine.setText(Html.fromHtml(getResources().getString(R.string.netfunnel_trip_04)));

        if (!NETFUNNELSTARTED) {
            DebugLog.e(bb.g_7("") + widgetname);
            NETFUNNELSTARTED = true;
            // The no-argument Handler binds to the calling thread's Looper; called from onCreate
            // this is the main thread, so handleMessage may update views directly.
            Netfunnel.BEGIN(ib.g(""), widgetname, NetfunnelDialog.Show(
                    LaLaTripActivity.this), new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    Netfunnel.EvnetCode code;
                    Netfunnel n;
                    ContinueData cData;
                    double temp;
                    int count;
                    try {
                        msg.getData();
                        // msg.what carries the event code and msg.obj the Netfunnel instance whose
                        // continue data and properties are read below.
                        code = Netfunnel.EvnetCode
                                .toEnum(msg.what);
                        n = (Netfunnel) msg.obj;
                        DebugLog.e(WebResult.g("") + code);
                        if (code.isContinue()) {
                            cData = n.getContinueData();
                            // Interval events carry no UI update here; only the other continue
                            // events refresh the overlay.
                            if (code == Netfunnel.EvnetCode.ContinueInterval) {
                                // 일정 시간 마다 전달되는 데이터 처리
                                // Interval 이 설정 되어 있어야 한다.
                            } else {
                                // 대기자가 있는 경우, 웹서버와 연속적인 연결을 유지하는 경우 전달되는 데이터를 처리한다
                                String waitInfo = TakUploadVO.g("") + cData.getCurrentWaitTimeSecond() + WebResult.g("") + cData.getCurrentWaitPercent() + TakUploadVO.g("") + cData.getCurrentWaitCount() + WebResult.g("");
                                DebugLog.e(TakUploadVO.g("") + waitInfo);
                                netfunnelWrapper.setVisibility(View.VISIBLE);

                                // 예상 대기 시간 및 대기 인원을 지정한다.
                                DecimalFormat df = new DecimalFormat(WebResult.g(""));
                                float secondz = (float) (cData.getCurrentWaitTimeSecond());

                                // The cap applies only when the UI limit is positive: with a limit
                                // of 600 and a wait of 900 s, secondz becomes 600.
                                if (n.getProperty().getUiWaitTimeLimit() > 0 && cData.getCurrentWaitTimeSecond() > n.getProperty().getUiWaitTimeLimit()) {
                                    secondz = n.getProperty().getUiWaitTimeLimit();
                                }
                                // Minutes are rounded up: 90 s gives ceil(1.5) = 2, and 600 s
                                // gives 10.
                                temp = Math.ceil( secondz / 60.0f );

                                // 3600 s gives 60 and is shown as a number, while 3601 s gives
                                // ceil(60.02) = 61 and shows the "many" text instead.
                                if ( (int) temp > 60 ) { //60분
                                    waitTimeSecondText.setText( R.string.netfunnel_many_text );
                                } else {
                                    waitTimeSecondText.setText(df.format((int) temp));
                                }

                                // Splits the capped seconds into hours, minutes within the hour
                                // and seconds within the minute: 3725 s gives 1, 2 and 5. Each
                                // single-character part then gets a prefix string added.
                                long hours = TimeUnit.SECONDS.toHours((long) secondz);
                                String minutesStr;
                                String secondsStr;
                                String hoursStr = String.valueOf(hours);

                                if (hoursStr.length() == 1) {
                                    hoursStr = TakUploadVO.g("") + hoursStr;
                                }
                                // % 60 drops whole hours: 3725 s is 62 minutes, and 62 % 60 = 2.
                                minutesStr = String.valueOf(TimeUnit.SECONDS.toMinutes((long) secondz) % 60);
                                if (minutesStr.length() == 1) {
                                    minutesStr = WebResult.g("") + minutesStr;
                                }
                                // TimeUnit.SECONDS.toSeconds returns its input unchanged, so this
                                // is just the seconds modulo 60.
                                secondsStr = String.valueOf(TimeUnit.SECONDS.toSeconds((long) secondz) % 60);
                                if(secondsStr.length() == 1) {
                                    secondsStr = TakUploadVO.g("") + secondsStr;
                                }

                                // Each digit pair is updated only when its string is exactly two
                                // characters; 100 hours or more gives three characters, and the
                                // hour views keep their old values.
                                if (hoursStr.length() == 2) {
                                    countDigit0.setText( String.valueOf(hoursStr.charAt(0))); //첫째자리
                                    countDigit1.setText( String.valueOf(hoursStr.charAt(1))); //둘째자리
                                }
                                if (minutesStr.length() == 2) {
                                    countDigit2.setText( String.valueOf(minutesStr.charAt(0))); //첫째자리
                                    countDigit3.setText( String.valueOf(minutesStr.charAt(1))); //둘째자리
                                }
                                if (secondsStr.length() == 2) {
                                    countDigit4.setText( String.valueOf(secondsStr.charAt(0))); //첫째자리
                                    countDigit5.setText( String.valueOf(secondsStr.charAt(1))); //둘째자리
                                }

                                count = cData.getCurrentWaitCount();
                                // Same capping rule as the wait time; a limit of 0 or less means
                                // no cap. After capping, counts above 2000 show the "many people"
                                // text.
                                if (n.getProperty().getUiWaitCountLimit() > 0 && cData.getCurrentWaitCount() > n.getProperty().getUiWaitCountLimit()) {
                                    count = n.getProperty().getUiWaitCountLimit();
                                }
                                if (count > 2000) {
                                    waitCountText.setText( R.string.netfunnel_many_person_text );
                                } else {
                                    waitCountText.setText(df.format(count));
                                }

                                // Animates over 500 ms from the bar's current progress to the new
                                // wait percent, so each update continues from where the last one
                                // ended.
                                Animation anim = new ProgressBarAnimation(getProgressBar(LaLaTripActivity.this), getProgressBar(LaLaTripActivity.this).getProgress(), cData.getCurrentWaitPercent());
                                anim.setDuration(500);
                                getProgressBar(LaLaTripActivity.this).startAnimation(anim);
                            }
                            // still waiting: the trip page is not launched yet
                            return;
                        } else {
                            // Every non-continue event reaches this point: the dialog closes, and
                            // the branches below only log before the shared clean-up.
                            NetfunnelDialog.Close();

                            if (code.isSuccess()) {
                                DebugLog.e(WebResult.g("") + code);
                                if (code == Netfunnel.EvnetCode.Success
                                        || code == Netfunnel.EvnetCode.NotUsed
                                        || code == Netfunnel.EvnetCode.Bypass
                                        || code == Netfunnel.EvnetCode.ErrorBypass) {
                                } else if (code == Netfunnel.EvnetCode.ExpressNumber) {
                                    // 인증번호를 발급 받은 경우...
                                    // 예약 및 티켓팅 표시판의 경우 인증번호를 통해 시작시간 이전에 접속하는 것을 제한할 경우 사용한다.
                                }
                            } else if (code.isBlocking()) {
                                DebugLog.e(TakUploadVO.g("") + code);
                                if (code == Netfunnel.EvnetCode.Block) {
                                } else if (code == Netfunnel.EvnetCode.IpBlock) {
                                }
                            } else if (code.isStop()) {
                                DebugLog.e(WebResult.g("") + code);
                            } else {
                                DebugLog.e(TakUploadVO.g("") + code);
                            }

                            // Hides the overlay, ends the queue session and clears the flag, so a
                            // later call to actNetfunnelHandler can begin a new queue.
                            netfunnelWrapper.setVisibility(View.GONE);
                            Netfunnel.END();
                            NETFUNNELSTARTED = false;
                        }
                    } catch (Exception e) {
                        DebugLog.e(WebResult.g("") + e.getMessage());

                        // On an exception, only the overlay is hidden before falling through to
                        // launchTrip.
                        netfunnelWrapper.setVisibility(View.GONE);
                    }
                    DebugLog.e(TakUploadVO.g(""));
                    // Reached after any terminal event or exception; continue events returned
                    // earlier, so the trip starts only once the queue is left.
                    launchTrip();
                }
            });
        }
    }

    public static RelativeLayout getNetfunnelWrapper(LaLaTripActivity activity) {
        return activity.netfunnelWrapper;
    }

    public static TextView getWaitTimeSecondText(LaLaTripActivity activity) {
        return activity.waitTimeSecondText;
    }

    public static TextView getWaitCountText(LaLaTripActivity activity) {
        return activity.waitCountText;
    }

    public static RelativeLayout getSplashLayout(LaLaTripActivity activity) {
        return activity.splashLayout;
    }

    public static ProgressBar getProgressBar(LaLaTripActivity activity) {
        return activity.progressBar;
    }

    public static void launchTripActivity(LaLaTripActivity activity) {
        activity.launchTrip();
    }

    public static void returnToGatePage(LaLaTripActivity activity) {
        activity.goToGatePage();
    }

    /**
     * Returns the value that was just stored, so callers can chain on it.
     */
    public static boolean setNetfunnelStarted(LaLaTripActivity activity, boolean started) {
        activity.NETFUNNELSTARTED = started;
        return activity.NETFUNNELSTARTED;
    }

    private void goToGatePage() {
        NavigationManager.goGatePage(LaLaTripActivity.this, -1);
    }

    /**
     * Looks up splash settings by key and, inside the active date window, shows the logo and
     * logo-text images saved in an app-private directory. In every other case the default splash
     * is shown for two seconds.
     */
    private void loadSplashImages(Context context, String splashKey) {
        try {
            String splashLogoImage = "";
            String splashLogoTxtImage = "";
            SplashImageVO.SplashImage splashImage = AdminDownloadUtil.getSplashImage(context, splashKey);

            Log.d(logTag, ib.g("") + splashImage);
            if (splashImage == null) {
                hideSplashDelayed();
                return;
            }

            // An empty date becomes 0, so with empty start and end dates and a positive current
            // date, now > 0 = endDate: the window counts as closed and the default splash is used.
            long startDate = "".equals(splashImage.getStartDate()) ? 0 : Long.valueOf(splashImage.getStartDate());
            long endDate = "".equals(splashImage.getEndDate()) ? 0 : Long.valueOf(splashImage.getEndDate());
            long now = Long.valueOf(DateUtil.getCurrentDate(bb.g_7("")));

            if (startDate <= now && endDate >= now) {
                // Walks every entry; a later entry with the same format replaces an earlier one.
                // Formats are matched without regard to case.
                for (Iterator<SplashImageVO.SplashImageInfo> iterator = splashImage.getResult().iterator(); iterator.hasNext(); ) {
                    SplashImageVO.SplashImageInfo splashImageInfo = iterator.next();

                    if (ib.g("").equalsIgnoreCase(splashImageInfo.getFormat())) {
                        splashLogoImage = splashImageInfo.getImage();
                    } else {
                        if (bb.g_7("").equalsIgnoreCase(splashImageInfo.getFormat())) {
                            splashLogoTxtImage = splashImageInfo.getImage();
                        }
                    }
                }

                // Both images are required; if only one format is present, the default splash path
                // at the end is taken.
                if(!"".equals(splashLogoImage) && !"".equals(splashLogoTxtImage)){
                    // Keeps the text after the last '/'; with no slash, lastIndexOf returns -1 and
                    // the whole string is used.
                    String imgNameLogo = splashLogoImage.substring(splashLogoImage.lastIndexOf('/') + 1);
                    String imgNameLogoTxt = splashLogoTxtImage.substring(splashLogoTxtImage.lastIndexOf('/') + 1);

                    // The directory name is built from a prefix and the splash key, so each key
                    // has its own private directory, which getDir creates if needed.
                    String logoFilePath = LaLaTripActivity.this.getDir(ib.g("") + splashKey, Context.MODE_PRIVATE).getAbsolutePath() + bb.g_7("") + imgNameLogo;
                    String logoTxtFilePath = LaLaTripActivity.this.getDir(ib.g("") + splashKey, Context.MODE_PRIVATE).getAbsolutePath() + bb.g_7("") + imgNameLogoTxt;

                    ImageView imageViewLogo = (ImageView) findViewById(R.id.splashLogo);
                    ImageView imageViewLogoTxt = (ImageView) findViewById(R.id.splashLogoTxt);

                    imageViewLogo.setImageURI(Uri.parse(logoFilePath));
                    imageViewLogoTxt.setImageURI(Uri.parse(logoTxtFilePath));

                    // The null check guards the delayed hide here; the other calls rely on
                    // launchTrip having set splashLayout already.
                    if (splashLayout != null) {
                        hideSplashDelayed();
                    }
                    return;
                }
            }
            hideSplashDelayed();
        } catch (Exception e) {
            // Any failure, such as a date that is not a number in Long.valueOf, is only printed,
            // and the splash is left as it was.
            e.printStackTrace();
        }
    }

    private void hideSplashDelayed() {
         // Shows the splash immediately, then hides it 2000 ms later on the Looper of the thread
         // that created this Handler.
         splashLayout.setVisibility(View.VISIBLE);
         (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LaLaTripActivity.getSplashLayout(LaLaTripActivity.this).setVisibility(View.GONE);
                }
        }, 2000L);
    }

    private void launchTrip() {
        splashLayout = (RelativeLayout) findViewById(R.id.splash);

        loadSplashImages(LaLaTripActivity.this, ib.g(""));

        // Builds an Intent whose component is the fragment class, for
        // SHBaseActivity.startFragment(Intent); it is not sent to the system.
        Intent intent = new Intent(LaLaTripActivity.this, LaLaTripFragment.class);
        Intent intent2 = getIntent();
        if (intent2 != null) {
            // For an intent whose action matches and which has a data URI, the URI string is
            // stored as an extra on the launching intent itself, before the extra checks below.
            if (intent2.getAction() != null && intent2.getData() != null && intent2.getAction().equals(bb.g_7(""))) {
                intent2.putExtra(ib.g(""), intent2.getData().toString());
            }
            if (intent2.hasExtra(bb.g_7(""))) {
                String url = intent2.getStringExtra(ib.g(""));
                intent.putExtra(bb.g_7(""), url);
            }
            // Forwards the tracking parameter unchanged, so the trip fragment receives the same
            // value the activity was launched with.
            if (intent2.hasExtra(ECTracking.TRACK_PARAMETER)) {
                String trackParameter = intent2.getStringExtra(ECTracking.TRACK_PARAMETER);
                intent.putExtra(ECTracking.TRACK_PARAMETER, trackParameter);
                Logger.d(ECTracking.LOG_TAG, ib.g("") + trackParameter);
            }
        }
        startFragment(intent);
    }
}
