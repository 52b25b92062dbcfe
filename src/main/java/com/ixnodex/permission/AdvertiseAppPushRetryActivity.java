/*
 * Shows a screen asking whether the user accepts advertising push messages, and turns the OK or
 * cancel choice into a stored agreement state. A tap on either button runs applyAgreement, which
 * fixes agreeState, starts device registration through registerDevice and then writes the choice,
 * a flag and the app version to shared preferences. registerDevice passes a listener to
 * registerPushDevice. A successful reply with the expected result code, or a true return value,
 * leads to sendAgreement, which posts agreeState to the server and stores it locally when the
 * server accepts it. Every button tap ends by opening GatePageActivity, and the back key is
 * ignored, so the screen is left through a button.
 */
package com.ixnodex.permission;

import helper.AgreementUtils;
import helper.PrefKeys;
import helper.StringKeys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.PushSettingStrings;
import com.ixnodex.fcm.FcmStrings;
import com.ixnodex.gate.GatePageActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.RestrofitCallbackListener;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.databinding.IncAdvertiseAppPushBinding;
import ixnodex.osd.common.utils.OUtils;

/**
 * 광고성 앱 푸시수신 동의여부 확인
 */
public class AdvertiseAppPushRetryActivity extends Activity {
    private Activity activity;
    private Context context;
    /**
     * Set from the tapped button in applyAgreement and used to pick agreeState.
     */
    private boolean agreed = false;
    /**
     * Holds the agreement code that is sent to the server and stored. It is replaced on every
     * button tap before registerDevice reads it.
     */
    private String agreeState = PrefKeys.decode("");

    public IncAdvertiseAppPushBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        context = this;

        // Binds the layout and passes its OK and cancel buttons in that order, since setupButtons
        // treats index 0 as agree and index 1 as decline.
        binding = DataBindingUtil.setContentView(AdvertiseAppPushRetryActivity.this, R.layout.inc_advertise_app_push);
        setupButtons(binding.btnOk, binding.btnCancel);
    }

    /**
     * Left empty so the user cannot skip the agreement question with the back key.
     */
    @Override
    public void onBackPressed() {
        // 뒤로가기 기능은 제거
    }

    private void setupButtons(Button... btns) {
        int buttonCount = btns.length;

        if (buttonCount >= 1) {
            // 확인이벤트 처리
            btns[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyAgreement(true);
                }
            });

            // 취소이벤트 처리
            btns[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyAgreement(false);
                }
            });
        }
    }

    /**
     * Steps run in this order: agreeState is set first because registerDevice and its listener
     * read it. The preference writes that follow still run after openGatePage calls finish(),
     * because finish() only schedules the teardown.
     */
    private void applyAgreement(boolean isOk) {
        agreed = isOk;

        agreeState =  (agreed) ? FcmStrings.decode("") : PrefKeys.decode("");

        registerDevice();
        // The toast's flag is true only when agreeState equals the agreed code chosen on the line
        // above, so it tracks isOk.
        OUtils.showPushToast(context, FcmStrings.decode("").equals(agreeState));

        SPUtil.setSharedPreference(context, PrefKeys.decode(""), agreeState);
        AgreementUtils.setBoolean(activity, FcmStrings.decode(""), agreed);
        AgreementUtils.setBoolean(activity, PrefKeys.decode(""), true);

        // Stores the current app version next to the choice.
        String version = ECUtil.getAppVersion(activity);
        SPUtil.setSharedPreference(activity, FcmStrings.decode(""), version);
    }

    private void registerDevice() {
        AgreementUtils.setBoolean(activity, PrefKeys.decode(""), true);
        DebugLog.d(FcmStrings.decode("") + agreeState);
        DebugLog.d(PrefKeys.decode("") + activity.getPackageName());

        // The listener reacts when the server answers. The boolean return value is checked right
        // below, so either path can trigger sendAgreement.
        boolean registered = registerPushDevice(new RestrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, final Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    // 성공 처리..
                    final ResultVO resultVO = response.body();
                    final String result = resultVO.getResultCode();

                    // Only a reply whose result code matches this key forwards the agreement;
                    // other codes and failures only end the request.
                    if (StringKeys.decode("").equals(result)) {
                        // 타 모듈 동의여부 업데이트
                        sendAgreement(agreeState);
                    }
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {

            }
        });

        if (registered) {
            // 타 모듈 동의여부 업데이트
            sendAgreement(agreeState);
        }
        // Runs whether or not registration succeeded, so the user always moves on to the gate
        // page.
        openGatePage();
    }

    private void openGatePage() {
        SPUtil.setSharedPreference(activity, FcmStrings.decode(""), true);
        Intent intent = new Intent(activity, GatePageActivity.class);
        startActivity(intent);
        activity.finish();
    }

    /**
     * Posts the given agreement code asynchronously with enqueue. Local preferences are updated
     * only inside the callback, and only after the server answers successfully with the expected
     * result code.
     */
    private void sendAgreement(final String agree) {
        Call<ResultVO> call = RetrofitUtil.updateAgree(context, agree, PrefKeys.decode(""));

        call.enqueue(new Callback<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    final ResultVO resultVO = response.body();
                    DebugLog.d(PushSettingStrings.decode("") + resultVO.toString());

                    if (StringKeys.decode("").equals(response.body().getResultCode())) {
                        DebugLog.d(PushSettingStrings.decode(""));
                        // Stores the accepted code and sets two flags to true, so the stored state
                        // matches what the server accepted.
                        SPUtil.setSharedPreference(
                                context,
                                StringKeys.decode(""),
                                agree
                        );
                        SPUtil.setSharedPreference(
                                context,
                                PushSettingStrings.decode(""),
                                true
                        );
                        // 푸시 동의 컨트롤 시작
                        SPUtil.setSharedPreference(context, StringKeys.decode(""), true);
                    }
                } else {
                    // On an unsuccessful HTTP status, only the error body text is logged; reading
                    // it can throw IOException, which is printed rather than passed on.
                    try {
                        DebugLog.d(PushSettingStrings.decode("") + response.errorBody().source().readUtf8());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network or conversion failures are only logged; no preference is changed.
            @Override
            public void onFailure(Call<ResultVO> call, Throwable t) {
                DebugLog.d(StringKeys.decode("") + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /*
    푸시 디바이스 등록
     */
    public boolean registerPushDevice(RestrofitCallbackListener<ResultVO> restrofitCallbackListener) {
        // Passes the listener through to the shared Retrofit helper and returns that helper's
        // boolean unchanged.
        return RetrofitUtil.fnCallBackPushDeviceRegistKR(context, restrofitCallbackListener);
    }

}
