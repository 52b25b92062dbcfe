/*
 * Start screen of the color test flow; it runs only for a logged-in user and hands the server's
 * question data to the camera screen. onLayoutCreate first requires saveLoginUidFromArguments to
 * succeed, otherwise it warns and finishes before any listener is wired. The start button checks a
 * runtime permission; if it is missing, the request goes out with code 23 and
 * onRequestPermissionsResult resumes the flow. loadColorInfo calls RetrofitUtils.getDTColorInfo
 * and, on a usable response, starts FragmentDT02Camera with the whole BfDTListVO as an extra and
 * closes this fragment.
 */
package com.zenridor.beauty;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ixnodex.fcm.RJSONParser;

import app.core.PermissionNameDecoder;
import app.core.StringTriple;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfDTListVO;

public class FragmentDT01Start extends FragmentDT00Base implements View.OnClickListener {

    /**
     * Set in onLayoutCreate and read later by the click handler and the Retrofit callbacks, so it
     * must be assigned before any of them run.
     */
    public Context context;

    /**
     * Forwards to startFragment; the anonymous Retrofit callback calls it with
     * FragmentDT01Start.this as the target.
     */
    public static void launchFragment(FragmentDT01Start fragmentDT01Start, Intent intent) {
        fragmentDT01Start.startFragment(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_dt01start;
    }

    @Override

    public void onLayoutDestroy() {}
    @Override

    public void onLayoutCreate() {
        super.onLayoutCreate();

        context = getContext();
        // Returning early leaves both buttons without listeners, so nothing on this screen can
        // start the request.
        if (!saveLoginUidFromArguments()){
            CmDialog.showToast(context, R.string.msg_login_warning);
            finishFragment();
            return;
        }
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
        findViewById(R.id.dt_btn_start).setOnClickListener(this);
    }

    private void loadColorInfo(){
        BfnRetrofitMap map = new BfnRetrofitMap(getContext());
        BfnRetrofitCallbackListener<BfDTListVO> retrofitCallback = new BfnRetrofitCallbackListener<BfDTListVO>(){
            @Override
            public void onResponse(@NonNull Call<BfDTListVO> call, @NonNull Response<BfDTListVO> response) {
                BfDTListVO bean = response.body();
                // A null body, an empty question list and a failed isQuestionSize check all end in
                // the same warning toast.
                if(bean != null && !bean.isQuestionEmpty()){
                    if(bean.isQuestionSize()){
                        Intent intent = new Intent(context,FragmentDT02Camera.class);
                        // FragmentDT02Camera reads a BfDTListVO back from its arguments with
                        // getSerializable, so the bean is passed whole.
                        intent.putExtra(StringTriple.decodeString(""),bean);
                        launchFragment(FragmentDT01Start.this, intent);
                        closeFragment();
                    }else{
                        CmDialog.showToast(context,R.string.msg_story_warning);
                    }
                }else{
                    CmDialog.showToast(context,R.string.msg_story_warning);
                }
            }

            @Override
            public void onfail(@NonNull Call<BfDTListVO> call, Throwable t) {
                // Transport failures only show the API failure message; the user can press start
                // again.
                CmDialog.showToast(context, R.string.msg_api_fail);
            }
        };

        RetrofitUtils.getDTColorInfo(map,retrofitCallback);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.dt_btn_start){
            //권한을 체크한다.
            int permissionCamera = ContextCompat.checkSelfPermission(context, PermissionNameDecoder.decodePermission(""));
            // Returning here means loadColorInfo runs later only through
            // onRequestPermissionsResult, and only if the user grants the permission.
            if(permissionCamera != PackageManager.PERMISSION_GRANTED){
               //권한 등록이 안되어 있으면 권한 설정 다이얼로그를 호출한다.
                requestPermissions(new String[]{RJSONParser.decodeString("")},23);
               return;
            }
            loadColorInfo();
        }else if (v.getId() == R.id.btn_bf_posting_back){
            finishFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //권한 다이얼로그를 처리한다.
        switch (requestCode){
            // Must match the request code 23 passed to requestPermissions in onClick.
            case 23:
                boolean isAccept = false;
                // Only the first result is checked. An empty result array and a denial both end
                // here with no message and no request.
                if(grantResults.length > 0){
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        isAccept = true;
                    }else{
                        isAccept = false;
                    }
                    if (isAccept){
                        loadColorInfo();
                    }
                }
                break;
        }
    }
}
