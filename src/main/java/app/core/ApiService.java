package app.core;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zenridor.beauty.common.CryptoUtils;

import ixnodex.common.retrofit.vo.RetrofitCallbackListener;

public class ApiService {

    public static void postJsonSigned(JsonObject jsonObject, final RetrofitCallbackListener<JsonObject> callbackListener){

        EssayApi essayApi = new RetrofitServiceHolder<EssayApi>(ApiConstants.BASE_URL).createService(EssayApi.class);

        // 현재 날짜와 시간 취득
        Date currentDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(FileUploader.decodeValue(""), Locale.US);
        String strDate = formatter.format(currentDate);
        String sPlainText = PermissionNameDecoder.decode("") + strDate;
        String sEncryptedText = CryptoUtils.encodeSha256(sPlainText);

        Call<JsonObject> call = essayApi.updateLocationAgreement(jsonObject, FileUploader.decodeValue(""),sEncryptedText );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callbackListener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callbackListener.onfail(call, t);
            }
        });

    }

    public static void postJson(JsonObject jsonObject, final RetrofitCallbackListener<JsonObject> callbackListener){
        EssayApi essayApi = new RetrofitServiceHolder<EssayApi>(ApiConstants.BASE_URL).createService(EssayApi.class);

        // 현재 날짜와 시간 취득
        Date currentDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(PermissionNameDecoder.decode(""), Locale.US);
        String strDate = formatter.format(currentDate);
        String sPlainText = FileUploader.decodeValue("") + strDate;
        String sEncryptedText = CryptoUtils.encodeSha256(sPlainText);
        Call<JsonObject> call = essayApi.saveUserLocation(jsonObject, PermissionNameDecoder.decode(""),sEncryptedText );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                callbackListener.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callbackListener.onfail(call, t);
            }
        });
    }

    public static String xorDecode(String s) {
        int length = s.length();
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            // 끝에서부터 0x52, 5 키를 번갈아 적용
            int key = ((length - 1 - i) % 2 == 0) ? 0x52 : 5;
            chars[i] = (char) (s.charAt(i) ^ key);
        }
        return new String(chars);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeText(String s) {
        return s;
    }
}
