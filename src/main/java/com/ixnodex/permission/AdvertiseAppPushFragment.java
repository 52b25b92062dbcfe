/*
 * Shows the advertising push consent page and turns the OK or cancel tap into a Y or N answer.
 * applyAgreement stores the answer and a guide-finished flag in preferences, updates the consent
 * date, shows a toast, starts the server update through sendAgreement and then leaves the page.
 * The next screen depends on the host: MallPermissionActivity handles it itself, and any other
 * activity goes to the gate page and finishes.
 */
package com.ixnodex.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.mall.MallPermissionActivity;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.databinding.IncAdvertiseAppPushBinding;
import ixnodex.osd.common.utils.OUtils;

/**
 * 광고성 앱 푸시 수신 동의 (권한 안내 다음 페이지): 동의/거부를 저장하고 서버에 보낸 뒤 몰로 진행한다.
 */
public class AdvertiseAppPushFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        IncAdvertiseAppPushBinding binding = DataBindingUtil.inflate(inflater, R.layout.inc_advertise_app_push, container, false);
        binding.btnOk.setOnClickListener(v -> applyAgreement(true));
        binding.btnCancel.setOnClickListener(v -> applyAgreement(false));
        return binding.getRoot();
    }

    private void applyAgreement(boolean agreed) {
        // The application context outlives this fragment, so sendAgreement's network callbacks can
        // keep using it after the activity finishes.
        Context context = requireContext().getApplicationContext();
        String agreeYn = agreed ? "Y" : "N";

        SPUtil.setSharedPreference(context, "APP_ADVERTISE_AGREE", agreeYn);
        // 권한 안내와 동의를 마침
        SPUtil.setSharedPreference(context, "GUIDE_DISPLAY", true);
        PushPortalUtil.updateAdvertiseAgreeDate(context, agreeYn);
        OUtils.showPushToast(context, agreed);
        // The request is only started here; the navigation below does not wait for its result.
        sendAgreement(context, agreeYn);

        FragmentActivity activity = getActivity();
        // A null activity skips navigation, while the answer has still been saved and sent.
        if (activity instanceof MallPermissionActivity) {
            ((MallPermissionActivity) activity).finishAdvertiseAgree();
        } else if (activity != null) {
            // 이전 시작 화면 (PermissionCheckActivity): 게이트로 진행
            NavigationManager.goGatePage(activity, 0);
            activity.finish();
        }
    }

    // 단말이 등록되어 있으면 바로, 아니면 등록한 뒤 동의값을 보낸다
    private static void sendAgreement(Context context, String agreeYn) {
        // The callback sends the agreement only when the response is successful, has a body and
        // its result code passes isResultSuccess; onfail drops the update.
        boolean registered = RetrofitUtil.fnCallBackPushDeviceRegistKR(context, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful() && response.body() != null
                        && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                    // A null callback means the updateAgree response is not handled.
                    RetrofitUtil.enqueue("updateAgree", RetrofitUtil.updateAgree(context, agreeYn, RetrofitUtil.PUSH_APP_ID_KR), null);
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
            }
        });
        if (registered) {
            RetrofitUtil.enqueue("updateAgree", RetrofitUtil.updateAgree(context, agreeYn, RetrofitUtil.PUSH_APP_ID_KR), null);
        }
    }
}
