package com.ixnodex.tplatform.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;

import java.io.File;
import java.util.ArrayList;

import app.core.AndroidUiUtils;
import app.core.ApiConfig;
import core.IntentConstants;
import net.daum.speech.api.VoiceRecoActivity;
import zenridor.beauty.common.CmUtils;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private static TPPopupWebView popupWebView;
    private static Context appContext;
    private static final String baseUrl3 = ApiConfig.BASE_URL + IntentConstants.xorDecode("");
    private RelativeLayout consultingTalkLayout;

    private ECWebView talkWebView;
    public ECWebView ecwebview;

    private String goodList;
    private String errorText, messageText;


    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {


        if (requestCode == 9975) {

            return;
        }



        if (isViewVisible(consultingTalkLayout)) {

            // 111: normal file chooser, 112: Lollipop file chooser
            if (requestCode == 111 && resultCode == Activity.RESULT_OK) {

                if (talkWebView.ecTalkWebCromeClient.filePathCallbackNormal == null) {

                    return;
                }



                Uri result = returnIntent == null ? null : returnIntent.getData();
                talkWebView.ecTalkWebCromeClient.filePathCallbackNormal.onReceiveValue(result);
                talkWebView.ecTalkWebCromeClient.filePathCallbackNormal = null;

            }
            else if (requestCode == 112 && resultCode == Activity.RESULT_OK) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    if (talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop == null) {

                        return;
                    }

                    Uri[] uriArr = new Uri[1];
                    uriArr[0] = getResultUri(returnIntent);

                    talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop.onReceiveValue(uriArr);
                    talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop = null;
                }
                else {

                    if (talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop == null) {

                        super.onActivityResult(requestCode, resultCode, returnIntent);
                    }
                    else {

                        // 포토앨범 이용해서 응답하면 호출되는 부분
                        Uri[] uriArr = new Uri[1];
                        uriArr[0] = getResultUri(returnIntent);

                        talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop.onReceiveValue(uriArr);
                        talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop = null;
                    }
                }

            }
            else {

                if (talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop != null) {

                    talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop.onReceiveValue(null);
                    talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop = null;
                }

                if (talkWebView.ecTalkWebCromeClient.filePathCallbackNormal != null) {

                    talkWebView.ecTalkWebCromeClient.filePathCallbackNormal.onReceiveValue(null);
                    talkWebView.ecTalkWebCromeClient.filePathCallbackNormal = null;
                }
            }
        }
        else {

            if (requestCode == 111) {

                if (ecwebview.ecWebCromeClient.filePathCallbackNormal == null) {

                    return;
                }

                Uri result = returnIntent == null ? null : returnIntent.getData();
                ecwebview.ecWebCromeClient.filePathCallbackNormal.onReceiveValue(result);
                ecwebview.ecWebCromeClient.filePathCallbackNormal = null;

            }
            else if (requestCode == 112) {

                if (ecwebview.ecWebCromeClient.filePathCallbackLollipop == null) {

                    return;
                }

                ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, returnIntent));
                ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;

            }
            else if (requestCode == 113) {

                if (ecwebview.ecWebCromeClient.filePathCallbackLollipop == null) {

                    return;
                }

                Uri[] uriArr;
                if (returnIntent != null) {

                    if(returnIntent.getClipData() != null) {
                        //다중선택으로 받으면..

                        int clipDataCount = returnIntent.getClipData().getItemCount();
                        uriArr = new Uri[clipDataCount];
                        for(int i=0; i<clipDataCount; i++) {
                            uriArr[i] = returnIntent.getClipData().getItemAt(i).getUri();
                        }
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(uriArr);
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;
                    } else {
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, returnIntent));
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;
                    }
                    String imagePath = SPUtil.getSharedPreference(appContext, IntentConstants.xorDecode(""), "");

                    File file = new File(imagePath);
                    if (file.exists()) {

                        file.delete();
                    }
                }
                else {

                    File file;

                    String filePath = SPUtil.getSharedPreference(appContext, DispUtils.decodeString(""), "");
                    file = new File(filePath);
                    if(file.exists() && file.length() == 0) {
                        // 사진촬영 화면에서 뒤로가기 하면 이미지가 0으로 된 파일이 저장됨
                        // 해당파일 삭제
                        file.delete();
                        file = null;
                    }

                    if(file != null) {
                        uriArr = new Uri[1];
                        uriArr[0] = Uri.fromFile(file);

                        ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(uriArr);
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;
                    } else {
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(null);
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;
                    }
                }
                SPUtil.setSharedPreference(appContext, IntentConstants.xorDecode(""), "");
            }
            else if (requestCode == 114) {

                final ValueCallback<Uri[]> filePathCallbackCommon = ecwebview.ecWebCromeClient.filePathCallbackCommon;

                if (filePathCallbackCommon == null) {

                    return;
                }
                Uri[] result = null;
                File file = null;
                if (resultCode != Activity.RESULT_CANCELED) {

                    if (returnIntent != null) {

                        if(returnIntent.getClipData() != null) {
                            //다중선택으로 받으면..

                            int clipDataCount = returnIntent.getClipData().getItemCount();
                            result = new Uri[clipDataCount];
                            for(int i=0; i<clipDataCount; i++) {
                                result[i] = returnIntent.getClipData().getItemAt(i).getUri();
                            }
                        } else {
                            result = WebChromeClient.FileChooserParams.parseResult(resultCode, returnIntent);
                        }

                        ecwebview.ecWebCromeClient.filePathCallbackCommon.onReceiveValue(result);
                        ecwebview.ecWebCromeClient.filePathCallbackCommon = null;

                        String imagePath = SPUtil.getSharedPreference(appContext, IntentConstants.xorDecode(""), "");

                        if (!TextUtils.isEmpty(imagePath)) {

                            File confirmFile = new File(imagePath);
                            if (confirmFile.exists()) {

                                confirmFile.delete();
                            }
                        }
                    }
                    else {

                        String filePath = SPUtil.getSharedPreference(appContext, DispUtils.decodeString(""), "");

                        if (!TextUtils.isEmpty(filePath)) {

                            file = new File(filePath);

                            if (file.exists() && file.length() == 0) {

                                // 사진촬영 화면에서 뒤로가기 하면 이미지가 0으로 된 파일이 저장됨
                                // 해당파일 삭제
                                file.delete();
                                file = null;
                            }

                            if (file != null) {

                                result = new Uri[1];
                                result[0] = Uri.fromFile(file);
                            }
                        }

                        ecwebview.ecWebCromeClient.filePathCallbackCommon.onReceiveValue(result);
                        ecwebview.ecWebCromeClient.filePathCallbackCommon = null;
                    }
                }
                else {

                    filePathCallbackCommon.onReceiveValue(null);
                    ecwebview.ecWebCromeClient.filePathCallbackCommon = null;

                    String filePath = SPUtil.getSharedPreference(appContext, DispUtils.decodeString(""), "");

                    if (!TextUtils.isEmpty(filePath)) {

                        File confirmFile = new File(filePath);

                        if (confirmFile.exists()) {

                            confirmFile.delete();
                        }
                    }
                }

                SPUtil.setSharedPreference(appContext, IntentConstants.xorDecode(""), "");
            }
            else if (requestCode == 1025) { // STT를 위한 강제 요청

                if (resultCode == Activity.RESULT_OK) {

                    ArrayList<String> resultArr = returnIntent.getStringArrayListExtra(VoiceRecoActivity.IiiiIiiiIiI);

                    if (resultArr == null) {

                        return;
                    }

                    String sttData = resultArr.get(0);

                    // 반환된 데이터가 없는경우 URL을 Opening하지 않는다.
                    if (sttData == null || sttData.isEmpty()) {

                        return;
                    }

                    // STT 데이터를 실질적으로 사용하기 부분...
                    String newUrl = baseUrl3 + sttData;

                    changeUrl(newUrl);
                }

                return;
            }
            else if (requestCode == 9003) {

                if (resultCode == 9103) {

                    changeUrl(ApiConfig.BASE_URL + DispUtils.decodeString(""));
                    return;
                }
                else if (resultCode == 9203) {

                    NavigationManager.quickMenuComm(appContext, ECConstants.MELRORIX_DOMAIN_S + IntentConstants.xorDecode(""));
                    return;
                }
            }
            else if (requestCode == 20001) {

                if (resultCode == Activity.RESULT_OK) {

                    ArrayList<String> fileRouteList = (ArrayList<String>) returnIntent.getSerializableExtra(DispUtils.decodeString(""));

                    if (fileRouteList == null || fileRouteList.size() > 1 || fileRouteList.size() <= 0) {

                        return;
                    }

                    String fileRoute = fileRouteList.get(0);

                    if (AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        return;
                    }

                    if (isFileTooLarge(fileRoute)) {

                        String overMsg = getString(com.ixnodex.R.string.tp_msg_over_upload_photo);
                        AndroidUiUtils.showToast(getActivity(), overMsg);

                        return;
                    }

                    goodList = fileRoute;

                    uploadFile(fileRoute, true);
                }
            }
            else if (requestCode == 20002) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(IntentConstants.xorDecode(""));

                    if (AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        return;
                    }

                    uploadFile(fileRoute, false);
                }
            }
            else if (requestCode == 20003) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(DispUtils.decodeString(""));

                    if (AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        return;
                    }

                    AndroidUiUtils.callJavaScript(ecwebview, IntentConstants.xorDecode(""), fileRoute);
                }
            }
            else if (requestCode == 20004) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(DispUtils.decodeString(""));

                    if (AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        return;
                    }

                    AndroidUiUtils.callJavaScript(popupWebView, IntentConstants.xorDecode(""), fileRoute);
                }
            }
            else if (requestCode == 20005) {

                if (resultCode == Activity.RESULT_OK) {

                    String url = ecwebview.getUrl();

                    if (AndroidUiUtils.isNullOrEmpty(url)) {

                        return;
                    }

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String flag = bundle.getString(DispUtils.decodeString(""));

                    if (url.contains(ECConstants.MELRORIX_DOMAIN)) {

                        if (AndroidUiUtils.isNullOrEmpty(flag)) {

                            AndroidUiUtils.callJavaScript(ecwebview, IntentConstants.xorDecode(""));
                        }
                        else {

                            AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decodeString(""), flag);
                        }
                    }
                }
            }
            else if (requestCode == 20006) {

                if (resultCode == Activity.RESULT_OK) {

                    String url = ecwebview.getUrl();

                    if (AndroidUiUtils.isNullOrEmpty(url)) {

                        return;
                    }

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String flag = bundle.getString(IntentConstants.xorDecode(""));
                    String fileIdx = bundle.getString(DispUtils.decodeString(""));

                    if (AndroidUiUtils.isNullOrEmpty(flag)) {

                        AndroidUiUtils.callJavaScript(ecwebview, IntentConstants.xorDecode(""));
                    }
                    else {

                        AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decodeString(""), flag, fileIdx);
                    }
                }
            }
            else if (requestCode == 20011) {

                if (resultCode != Activity.RESULT_OK) {

                    ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(null);
                    ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;

                    return;
                }

                Bundle bundle = returnIntent.getExtras();

                if (bundle == null) {

                    ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(null);
                    ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;

                    return;
                }

                String errorFlag = bundle.getString(IntentConstants.xorDecode(""));
                String functionName = bundle.getString(DispUtils.decodeString(""));
                String filePath = bundle.getString(IntentConstants.xorDecode(""));
                Uri uri = Uri.fromFile(new File(filePath));

                errorText = errorFlag;
                messageText = functionName;

                if (ecwebview.ecWebCromeClient.filePathCallbackLollipop == null) {

                    return;
                }

                Intent intent = new Intent();
                intent.setData(uri);

                ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;

                if (!AndroidUiUtils.isNullOrEmpty(errorText)) {

                    AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decodeString(""), errorText);
                }
            }
            else if (requestCode == 20007) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(IntentConstants.xorDecode(""));

                    if (!AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decodeString(""), fileRoute);
                    }
                }
            }
            else if (requestCode == 20008) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(IntentConstants.xorDecode(""));

                    if (!AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        AndroidUiUtils.callJavaScript(popupWebView, DispUtils.decodeString(""), fileRoute);
                    }
                }
            }
            else if (requestCode == 20009) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(IntentConstants.xorDecode(""));

                    if (!AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        if (popupWebView.isShown()) {

                            popupWebView.loadUrl(fileRoute);
                        }
                        else {

                            ecwebview.loadUrl(fileRoute);
                        }
                    }
                }
            }
            else if (requestCode == 20010) {

                ecwebview.reload();
            }
            else if (requestCode == 20012) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(DispUtils.decodeString(""));
                    boolean landingUrl = bundle.getBoolean(IntentConstants.xorDecode(""), false);

                    if (landingUrl) {

                        String current = ecwebview.getUrl();

                        if (Navigator.hasLandingParameter(current)) {

                            current = Navigator.removeLandingParameter(current);
                        }

                        fileRoute += CmUtils.urlEncorder(current);
                    }

                    ecwebview.loadUrl(fileRoute);
                }
            }

            return;
        }

    }
}
