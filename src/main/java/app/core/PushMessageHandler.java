/*
 * Turns an incoming push bundle into app navigation. handlePushMessage first requests an open
 * confirmation from the server, then reads an alert type and a link string from the bundle. If the
 * link contains a marker, it is split into up to three page parts that are broadcast to the
 * notification receiver action. Otherwise a NavigationManager destination is chosen by matching
 * the alert type. Keys, separators and comparison values all come from decoder calls, and
 * sendPushConfirm works asynchronously through Retrofit and only logs the outcome.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.fcm.RJSONParser;
import com.ixnodex.shillatalk.vo.TakApiResult;
import com.ixnodex.tplatform.data.TPMessage;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.pntsdk.ActionManager;

/**
 * <pre>
 * 푸시메시지  분석 처리함수
 *
 * </pre>

 */
public class PushMessageHandler {

    public static void handlePushMessage(Context mContext, Bundle dataBundle)
    {
        // The confirmation is requested before any navigation, using two bundle values, each with
        // a decoded fallback, as id and message. It returns at once because the call is only
        // enqueued.
        sendPushConfirm(dataBundle.getString(TPMessage.decodeString(""), JsonParams.xorDecode("")),dataBundle.getString(TPMessage.decodeString(""),JsonParams.xorDecode("")),
                mContext);



        String sIncomeAlert = dataBundle.getString(TPMessage.decodeString(""),JsonParams.xorDecode(""));
        // The link string defaults to empty, so contains and split below never see null.
        String strTemp = dataBundle.getString(TPMessage.decodeString(""),"");

        // 푸시 로그
        Logger.d(JsonParams.xorDecode(""), TPMessage.decodeString("")
                + sIncomeAlert + JsonParams.xorDecode("") + strTemp);
        // 푸시 로그 END

        if(strTemp.contains(TPMessage.decodeString("")) )
        {
            String[] arrLink =strTemp.split(JsonParams.xorDecode(""));

            String pageTop = "",pageDepart = "",  pageDetail = "";

            // Parts map from the right. pageDetail is always the last part, pageTop the first when
            // there are two or three, and pageDepart only appears with three. Example: ["a","b"]
            // gives top "a", detail "b" and depart "". Any other count leaves all three empty.
            switch ( arrLink.length ) {
                case 3: {
                    pageTop = arrLink[0];
                    pageDepart = arrLink[1];
                    pageDetail = arrLink[2];
                    break;
                }
                case 2:
                {
                    pageTop = arrLink[0];
                    pageDetail = arrLink[1];
                    break;
                }
                case 1:
                {
                    pageDetail =  arrLink[0];
                    break;
                }
            }

            // The action comes from ActionManager for this context. Extras carry the three parts,
            // an int 0, and one more bundle value read with no default, so it can be null.
            Intent sendIntent = new Intent(ActionManager.notibroadcastreceiveraction(mContext));
            sendIntent.putExtra(TPMessage.decodeString(""), pageTop);
            sendIntent.putExtra(JsonParams.xorDecode(""),0);
            sendIntent.putExtra(TPMessage.decodeString(""), pageDepart);
            sendIntent.putExtra(JsonParams.xorDecode(""), pageDetail);
            sendIntent.putExtra(TPMessage.decodeString(""),dataBundle.getString(JsonParams.xorDecode("")));
            mContext.sendBroadcast(sendIntent);

        }
        else
        {

            // An empty alert type goes to the main screen with the flag set to true.
            if(ECUtil.isEmpty(sIncomeAlert))
            {
                NavigationManager.moveMainFromPush(mContext, dataBundle, true);
            }
            else if(TPMessage.decodeString("").equalsIgnoreCase(sIncomeAlert))
            {
                NavigationManager.moveSRewardsFromPush(mContext, dataBundle,true);
            }
            else if(JsonParams.xorDecode("").equals(sIncomeAlert)){
                // This destination receives the raw link string rather than the bundle.
                NavigationManager.QuickMenuLaLaTrip(mContext, strTemp, false, null);
            }
            else if(TPMessage.decodeString("").equals(sIncomeAlert)){
                NavigationManager.moveMelrorixTalkPush(mContext, dataBundle);
            }
            else if(JsonParams.xorDecode("").equals(sIncomeAlert)){
                NavigationManager.moveSpotFromPush(mContext, dataBundle);
            }
            else if(TPMessage.decodeString("").equals(sIncomeAlert))
            {
                NavigationManager.moveCsFromPush(mContext, dataBundle, true);
            }
            else if(JsonParams.xorDecode("").equals(sIncomeAlert))
            {
                NavigationManager.moveTvFromPush(mContext, dataBundle);
            }
            else{

                // The fallback also goes to the main screen, and the flag is true only when the
                // alert type matches one more decoded value, ignoring case.
                NavigationManager.moveMainFromPush(mContext, dataBundle,(TPMessage.decodeString("").equalsIgnoreCase(sIncomeAlert)));
            }
        }

    }

    /**
     * 푸시 메시지 수신 확인
     */
    private static void sendPushConfirm(String rwrdPntId, final String pushMsg, final Context c)
    {
        // Without an id no request is sent.
        if(ECUtil.isEmpty(rwrdPntId)) {
            return;
        }

        // Enqueued, so callbacks run later on Retrofit's callback thread and the caller never
        // waits; both success and failure are only logged.
        Call<ResultVO> ret = RetrofitUtil.pushOpenConfirm(c, rwrdPntId, pushMsg,  JsonParams.xorDecode(""));
        ret.enqueue(new Callback<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response)
            {
                if(response.isSuccessful()) {
                    DebugLog.d(TakApiResult.decodeString("") + response.body().toString());
                    // A 2xx reply is still checked against a decoded result code, and a mismatch
                    // logs the code and message.
                    if(!RJSONParser.decodeString("").equals(response.body().getResultCode())) {
                        DebugLog.d(TakApiResult.decodeString("") + response.body().getResultCode());
                        DebugLog.d(RJSONParser.decodeString("") + response.body().getResultMsg());
                    } else {
                        DebugLog.d(TakApiResult.decodeString(""));
                    }
                } else {
                    try {
                        // The error body is read as UTF-8 only for logging; a read failure is
                        // printed rather than rethrown.
                        DebugLog.d(RJSONParser.decodeString("") + response.errorBody().source().readUtf8());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultVO> call, Throwable t) {
                DebugLog.d(TakApiResult.decodeString("") + t.getMessage());
                t.printStackTrace();
            }
        });
    }


    /**
     * Works the same way as JsonParams.xorDecode but with other keys: 0xD on the last character
     * and 0x4B on the one before, alternating backward.
     */
    public static String xorDecode(String enc) {
        char[] e = enc.toCharArray();
        for (int i = e.length - 1; i >= 0; i--) {
            e[i] = (char)(e[i] ^ 0xD);
            i--;
            if(i<0) break;
            e[i] = (char)(e[i] ^ 0x4B);
        }
        return new String(e);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
