/*
 * Shows the push and app settings screen, a data-bound layout whose clicks onClick dispatches by
 * view id to sub-settings screens, to intents built from decoded constants, or to a
 * register-then-open check. In that check, RetrofitUtil.fnCallBackPushDeviceRegistKR either
 * returns true and the target opens at once, or a callback opens it after a successful response
 * with a matching result code and otherwise shows an API failure dialog. The context field is set
 * to the activity in onCreate before anything reads it, and every helper, listener and callback
 * shares it. Public permission listeners repeat the same navigation when a permission is granted.
 */
package com.ixnodex.apppushsetting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.gun0912.tedpermission.PermissionListener;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.PushListActivity;
import com.ixnodex.R;
import com.ixnodex.databinding.IncNewAppSettingBinding;
import com.ixnodex.lalatrip.setting.AlarmSettingActivity;
import com.ixnodex.lalatrip.setting.EssaySettingActivity;
import com.ixnodex.lalatrip.setting.SettingStartTripEssayActivity;
import com.ixnodex.util.ServiceNavigator;

import java.util.List;
import java.util.Map;

import strings.AppInfoText;
import strings.AppSettingText;
import strings.MiscStrings;
import strings.PushRegistText;
import strings.RewardsPushText;
import strings.StarPushText;
import strings.TippingPushText;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;

/**
 * 푸시 설정 화면 class
 */
public class AppPushSetting extends Activity implements View.OnClickListener {

    /**
     * Request code compared in onActivityResult; a RESULT_OK returned under 2000 makes this screen
     * pass the result on and finish.
     */
    private static final int REQ_R_SETTING = 2000;
    /**
     * Further request codes, 3000 and 4000, are distinct from 2000, so results under them never
     * reach the close path in onActivityResult.
     */
    private static final int REQ_TAK_SETTING = 3000;
    private static final int REQ_SPOT_SETTING = 4000;

    /**
     * The activity itself, kept so the anonymous listeners and network callbacks, which run later,
     * can open screens and show dialogs; assigned in onCreate before setText reads it.
     */
    private Context context;

    /**
     * Data-binding object for inc_new_app_setting, created in onCreate; setText writes the version
     * label through it, so it must exist before setText runs.
     */
    public IncNewAppSettingBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout and sets it as content in one step; binding has to be non-null
        // before setText writes to txtNotifySettingVersion.
        binding = DataBindingUtil.setContentView(this, R.layout.inc_new_app_setting);

        context = this;

        // Runs only after context is assigned, because setText reads device info and shared
        // preferences through it.
        setText();

        Intent intent = getIntent();
        // The extra's key comes from a decoded constant; a missing extra reads as false, so a
        // plain launch just shows this screen.
        boolean isKeywordPush = intent.getBooleanExtra(AppSettingText.decode(""), false);

        // When the flag is true, the keyword push screen is opened straight away after this screen
        // is set up.
        if (isKeywordPush) {
            // 키워드알림
            PushPortalUtil.startActivity(context, KeywordPushSetting.class);
        }
    }


    // 광고성 푸시 설정 permission 결과 처리
    public PermissionListener advertisingPushSettingPermissionListener = new PermissionListener() {

        // Runs when the requested permission is granted and hands off to the same helper as
        // advertisingPushSettingPermission, with AdvertisingPushSetting as the target.
        @Override
        public void onPermissionGranted() {
            PushPortalUtil.checkDeviceRegistAndUpdateAgreeAndThenStartActivity(
                    context, AdvertisingPushSetting.class);
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // A denied permission never opens the target screen; only the phone permission failure
            // dialog is shown.
            ECCommDialog.failPhonePermissionkDialog(context, R.drawable.small_icon);
        }
    };

    // 광고성 푸시 설정 화면으로 이동
    private void advertisingPushSettingPermission() {
        // Opens the advertising push settings through PushPortalUtil's register-and-agree helper
        // without any permission request, passing this activity and the target class.
        PushPortalUtil.checkDeviceRegistAndUpdateAgreeAndThenStartActivity(context,
                                                                           AdvertisingPushSetting.class);
    }

    // Tipping 푸시 설정 permission 결과 처리
    public PermissionListener tippingPushSettingPermissionListener = new PermissionListener() {

        @Override
        public void onPermissionGranted() {

            // The call takes the callback and also returns a boolean: a true return opens
            // TippingPushSetting here at once, while on false only the callback below can open it.
            if (RetrofitUtil.fnCallBackPushDeviceRegistKR(context,
                                                          new RetrofitCallbackListener<ResultVO>() {
                                                              @Override
                                                              public void onResponse(
                                                                      Call<ResultVO> call,
                                                                      Response<ResultVO> result) {

                                                                  // Both an HTTP error status and a successful
                                                                  // response with a different result code fall through
                                                                  // to the API failure dialog; only a matching code
                                                                  // opens the screen.
                                                                  if (result.isSuccessful()) {
                                                                      // The expected result code comes from a decoded
                                                                      // constant and is compared with the code in the
                                                                      // response body.
                                                                      if (ServiceNavigator.decodeString("")
                                                                                  .equals(
                                                                                          result.body()
                                                                                                  .getResultCode())) {
                                                                          // context is the activity, so the screen opens from
                                                                          // it even though this callback runs after the
                                                                          // network response arrives.
                                                                          PushPortalUtil.startActivity(
                                                                                  context,
                                                                                  TippingPushSetting.class);
                                                                          // Returning here skips the failure dialog below,
                                                                          // which covers every other outcome.
                                                                          return;
                                                                      }
                                                                  }
                                                                  ECCommDialog.failAPIDialog(
                                                                          context,
                                                                          R.drawable.small_icon);
                                                              }

                                                              @Override
                                                              public void onfail(Call<ResultVO> call,
                                                                                 Throwable t) {
                                                                  // A failed call reported through onfail also ends
                                                                  // with the API failure dialog, and the screen is not
                                                                  // opened.
                                                                  ECCommDialog.failAPIDialog(
                                                                          context,
                                                                          R.drawable.small_icon);
                                                              }
                                                          })) {
                PushPortalUtil.startActivity(context, TippingPushSetting.class);
            }
        }


        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            ECCommDialog.failPhonePermissionkDialog(context, R.drawable.small_icon);
        }
    };

    // Tipping 푸시 설정 화면으로 이동
    private void tippingPushSettingPermission() {

        // Same two-path flow as the tipping permission listener, but started directly from the
        // button without a permission request: a true return opens TippingPushSetting at once,
        // otherwise the callback opens it after a matching result code.
        if (RetrofitUtil.fnCallBackPushDeviceRegistKR(context,
                                                      new RetrofitCallbackListener<ResultVO>() {
                                                          @Override
                                                          public void onResponse(Call<ResultVO> call,
                                                                                 Response<ResultVO> result) {

                                                              if (result.isSuccessful()) {
                                                                  // Here the expected result code is decoded through
                                                                  // TippingPushText.
                                                                  if (TippingPushText.decode("")
                                                                              .equals(
                                                                                      result.body()
                                                                                              .getResultCode())) {
                                                                      PushPortalUtil.startActivity(
                                                                              context,
                                                                              TippingPushSetting.class);
                                                                      return;
                                                                  }
                                                              }
                                                              ECCommDialog.failAPIDialog(context,
                                                                                         R.drawable.small_icon);
                                                          }

                                                          @Override
                                                          public void onfail(Call<ResultVO> call,
                                                                             Throwable t) {
                                                              ECCommDialog.failAPIDialog(context,
                                                                                         R.drawable.small_icon);
                                                          }
                                                      })) {
            PushPortalUtil.startActivity(context, TippingPushSetting.class);
        }


    }

    // 스타 푸시 설정 화면으로 이동
    private void starPushSettingPermission() {

        // Star push follows the same pattern, with StarPushSetting as the target and StarPushText
        // supplying the result code to match.
        if (RetrofitUtil.fnCallBackPushDeviceRegistKR(context,
                                                      new RetrofitCallbackListener<ResultVO>() {
                                                          @Override
                                                          public void onResponse(Call<ResultVO> call,
                                                                                 Response<ResultVO> result) {

                                                              if (result.isSuccessful()) {
                                                                  if (StarPushText.decode("")
                                                                              .equals(
                                                                                      result.body()
                                                                                              .getResultCode())) {
                                                                      PushPortalUtil.startActivity(
                                                                              context,
                                                                              StarPushSetting.class);
                                                                      return;
                                                                  }
                                                              }
                                                              ECCommDialog.failAPIDialog(context,
                                                                                         R.drawable.small_icon);
                                                          }

                                                          @Override
                                                          public void onfail(Call<ResultVO> call,
                                                                             Throwable t) {
                                                              ECCommDialog.failAPIDialog(context,
                                                                                         R.drawable.small_icon);
                                                          }
                                                      })) {
            PushPortalUtil.startActivity(context, StarPushSetting.class);
        }
    }

    // 에스리워즈 푸시 설정 permission 결과 처리
    public PermissionListener srewardsPushSettingPermissionListener = new PermissionListener() {

        @Override
        public void onPermissionGranted() {

            // Granted-permission path for the rewards push screen; same flow as the direct method
            // below, with RewardsPushText supplying the expected result code.
            if (RetrofitUtil.fnCallBackPushDeviceRegistKR(context,
                                                          new RetrofitCallbackListener<ResultVO>() {
                                                              @Override
                                                              public void onResponse(
                                                                      Call<ResultVO> call,
                                                                      Response<ResultVO> result) {

                                                                  if (result.isSuccessful()) {
                                                                      if (RewardsPushText.decodeText("")
                                                                                  .equals(
                                                                                          result.body()
                                                                                                  .getResultCode())) {
                                                                          PushPortalUtil.startActivity(
                                                                                  context,
                                                                                  SRewardsPushSetting.class);
                                                                          return;
                                                                      }
                                                                  }
                                                                  ECCommDialog.failAPIDialog(
                                                                          context,
                                                                          R.drawable.small_icon);
                                                              }

                                                              @Override
                                                              public void onfail(Call<ResultVO> call,
                                                                                 Throwable t) {
                                                                  ECCommDialog.failAPIDialog(
                                                                          context,
                                                                          R.drawable.small_icon);
                                                              }
                                                          })) {
                PushPortalUtil.startActivity(context, SRewardsPushSetting.class);
            }
        }


        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            ECCommDialog.failPhonePermissionkDialog(context, R.drawable.small_icon);
        }
    };

    // 에스리워즈 푸시 설정 화면으로 이동
    private void srewardsPushSettingPermission() {

        // Called by the rewards button without a permission request; here the expected result code
        // comes from AppSettingText.
        if (RetrofitUtil.fnCallBackPushDeviceRegistKR(context,
                                                      new RetrofitCallbackListener<ResultVO>() {
                                                          @Override
                                                          public void onResponse(Call<ResultVO> call,
                                                                                 Response<ResultVO> result) {

                                                              if (result.isSuccessful()) {
                                                                  if (AppSettingText.decode("")
                                                                              .equals(
                                                                                      result.body()
                                                                                              .getResultCode())) {
                                                                      PushPortalUtil.startActivity(
                                                                              context,
                                                                              SRewardsPushSetting.class);
                                                                      return;
                                                                  }
                                                              }
                                                              ECCommDialog.failAPIDialog(context,
                                                                                         R.drawable.small_icon);
                                                          }

                                                          @Override
                                                          public void onfail(Call<ResultVO> call,
                                                                             Throwable t) {
                                                              ECCommDialog.failAPIDialog(context,
                                                                                         R.drawable.small_icon);
                                                          }
                                                      })) {
            PushPortalUtil.startActivity(context, SRewardsPushSetting.class);
        }
    }

    // 푸시리스트 permission 결과 처리
    public PermissionListener pushListActivityPermissionListener = new PermissionListener() {

        @Override
        public void onPermissionGranted() {
            // Granted-permission path for the push list: the same register-and-agree helper as the
            // advertising entry, with PushListActivity as the target.
            PushPortalUtil.checkDeviceRegistAndUpdateAgreeAndThenStartActivity(context,
                                                                               PushListActivity.class);
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            ECCommDialog.failPhonePermissionkDialog(context, R.drawable.small_icon);
        }
    };

    // 푸시리스트 화면으로 이동
    private void pushListActivityPermission() {
        // Opens PushListActivity through the register-and-agree helper, with no permission request
        // and no result code check in this class.
        PushPortalUtil.checkDeviceRegistAndUpdateAgreeAndThenStartActivity(context,
                                                                           PushListActivity.class);
    }

    // 화면 텍스트 설정함수
    private void setText() {
        // Device info comes back as a map; the version shown in the label is taken from it when
        // the looked-up key is present.
        Map<String, String> map = DeviceUtil.deviceInfo(context);
        // If the key tested by containsKey is absent, a decoded fallback string takes the place of
        // the version.
        String ver = map.containsKey(AppInfoText.decode("")) ? map.get(
                AppSettingText.decode("")) : AppInfoText.decode("");
        // A separately stored value read from shared preferences; the empty default stands for
        // nothing stored.
        String version = SPUtil.getSharedPreference(context, AppSettingText.decode(""), "");

        DebugLog.d(AppInfoText.decode("")
                           + getPackageName());
        DebugLog.d(AppSettingText.decode("")
                           + version);

        // A non-empty stored value gets a decoded lead-in, and an empty one contributes nothing.
        // Example: with ver 5.1 and stored value 7 the label is the decoded prefix, 5.1, the
        // lead-in and 7; with nothing stored it is just the prefix and 5.1.
        if (!ECUtil.isEmpty(version)) {
            version = AppInfoText.decode("")
                    + version;
        } else {
            version = "";
        }

        version = AppSettingText.decode("") + ver
                + version;

        // The combined text goes to the version label in the bound layout.
        binding.txtNotifySettingVersion.setText(version);
    }

    // 액티비티 종료시 처리함수
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for REQ_R_SETTING are handled: with RESULT_OK the same code and data are
        // passed back to whoever started this screen and it finishes, while other request codes or
        // a cancel leave it open.
        if (requestCode == REQ_R_SETTING) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    /**
     * Dispatches clicks by view id. Most entries open a screen through
     * PushPortalUtil.startActivity; advertising, tipping, star, rewards and broadcast go through
     * helpers that check registration first, and app permission and app version build intents from
     * decoded constants.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // back 버튼
            case R.id.app_settiing_navi_back_imagebutton:
                finish();
                // The exit animation is set right after finish so the screen fades while sliding
                // out to the right; the back key in onKeyDown uses the same pair.
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                break;

            // 앱 권한 버튼 클릭시
            case R.id.app_setting_app_auth_btn:
                // Action and URI scheme both come from decoded constants; this app's package name
                // becomes the URI's scheme-specific part.
                Intent intent = new Intent(AppSettingText.decode(""));
                Uri uri = Uri.fromParts(AppInfoText.decode(""), getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
                break;

            // 앱버전 클릭시
            case R.id.app_setting_app_version_btn:

                // Default link: a decoded prefix followed by this app's package name.
                String TaleoToken = AppSettingText.decode("")
                        + context.getPackageName();
                // getInstallerPackageName returns null when no installer is recorded, and in that
                // case the default link is kept.
                if (context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName())
                        != null) {
                    String app_installer_id = context.getPackageManager()
                            .getInstallerPackageName(context.getPackageName());
                    // If the installer matches one of the decoded names, the whole link is
                    // replaced by a single decoded constant instead of the package-based one.
                    if (app_installer_id.equals(AppInfoText.decode(""))
                            || app_installer_id.equals(AppSettingText.decode(""))
                            || app_installer_id.equals(AppInfoText.decode(""))) {
                        TaleoToken = AppSettingText.decode("");
                    }
                }
                // If no activity can handle the intent, startActivity throws
                // ActivityNotFoundException, and the catch builds a second link from another
                // decoded prefix plus the package name and starts that instead.
                try {
                    context.startActivity(
                            new Intent(AppInfoText.decode(""), Uri.parse(TaleoToken)));
                    // The enter animation is applied only after the first start succeeds; the
                    // catch applies the same pair after its own start.
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
                } catch (ActivityNotFoundException anfe) {
                    TaleoToken = AppInfoText.decode(
                            "")
                            + context.getPackageName();
                    context.startActivity(
                            new Intent(AppSettingText.decode(""), Uri.parse(TaleoToken)));
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
                }

                break;

            // 광고성 푸시
            case R.id.app_setting_advertise_btn:
                advertisingPushSettingPermission();
                break;


            case R.id.app_setting_push_list_btn: // 푸시 알림 리스트
                // The push list entry goes through NavigationManager.QuickMenuEC with a URL made
                // of MiscStrings.urlPrefix and a decoded path, tagged with the icon tracking code.
                NavigationManager.QuickMenuEC(context, true,
                                              MiscStrings.urlPrefix
                                                      + AppInfoText.decode(""),
                                              ECTracking.TRACK_CD_ICON);
                // Uses the closing animation pair, the same one as the back button.
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                break;

            // r (알림 설정)
            case R.id.app_setting_r_btn:
                // The r and j entries open their screens directly, with no registration check.
                PushPortalUtil.startActivity(context, AlarmSettingActivity.class);
                break;

            // j
            case R.id.app_setting_j_btn:
                PushPortalUtil.startActivity(context, EssaySettingActivity.class);
                break;

            // Tipping 푸시
            case R.id.app_setting_tipping_btn:
                // Tipping, star and rewards go through their own methods, each of which checks
                // device registration before opening.
                tippingPushSettingPermission();
                break;

            // 스타 푸시
            case R.id.app_setting_star_btn:
                starPushSettingPermission();
                break;

            // SRewards 푸시
            case R.id.app_setting_srw_btn:
                srewardsPushSettingPermission();
                break;

            // CS 이벤트
            case R.id.app_setting_cs_btn:
                // CS, keyword, private time and license screens open directly through
                // PushPortalUtil.startActivity.
                PushPortalUtil.startActivity(context, CSPushSetting.class);
                break;

            // 키워드 설정
            case R.id.app_setting_keyword_btn:
                PushPortalUtil.startActivity(context, KeywordPushSetting.class);
                break;

            // 방해 금지 시간 설정
            case R.id.app_setting_private_time_btn:
                PushPortalUtil.startActivity(context, PrivateTimeSetting.class);
                break;


            // 오픈 라이선스
            case R.id.app_setting_open_license_view_btn:
                PushPortalUtil.startActivity(context, LicenseSetting.class);
                break;

            case R.id.app_setting_broadcast_btn:
                // Broadcast uses the generic registration check, which takes the target screen
                // class as a parameter.
                checkPushSettingAndGo(BroadcastPushSetting.class);
                break;

            case R.id.app_setting_start_trip_essay_btn:
                PushPortalUtil.startActivity(context, SettingStartTripEssayActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Generic form of the per-screen registration methods: any target class goes through
     * fnCallBackPushDeviceRegistKR. A true return opens it at once; otherwise the callback opens
     * it after a successful response whose result code matches the value decoded through
     * PushRegistText, and shows the API failure dialog in every other case.
     */
    private void checkPushSettingAndGo(Class<?> cls) {
        // Logs the target's simple class name behind a decoded label before the check starts.
        DebugLog.d(AppInfoText.decode("")
                           + cls.getSimpleName());
        if (RetrofitUtil.fnCallBackPushDeviceRegistKR(context,
                                                      new RetrofitCallbackListener<ResultVO>() {
                                                          @Override
                                                          public void onResponse(Call<ResultVO> call,
                                                                                 Response<ResultVO> result) {

                                                              if (result.isSuccessful()) {
                                                                  if (PushRegistText.decodeText("")
                                                                              .equals(
                                                                                      result.body()
                                                                                              .getResultCode())) {
                                                                      PushPortalUtil.startActivity(
                                                                              context,
                                                                              cls);
                                                                      return;
                                                                  }
                                                              }
                                                              ECCommDialog.failAPIDialog(context,
                                                                                         R.drawable.small_icon);
                                                          }

                                                          @Override
                                                          public void onfail(Call<ResultVO> call,
                                                                             Throwable t) {
                                                              ECCommDialog.failAPIDialog(context,
                                                                                         R.drawable.small_icon);
                                                          }
                                                      })) {
            PushPortalUtil.startActivity(context, cls);
        }
    }

    /**
     * The back key finishes the screen with the same fade-and-slide pair as the back image button.
     * Other keys are passed to the superclass, but the method returns false for every key, the
     * handled back key included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 백버튼 처리
                DebugLog.d(AppSettingText.decode(""));
                finish();
                overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
                break;

            default:
                super.onKeyDown(keyCode, event);
                break;
        }
        return false;
    }
}
