/*
 * Declares Retrofit endpoints that set and get notification settings and send user app conditions.
 */
package app.core;

import com.google.gson.JsonObject;
import com.ixnodex.shillatalk.vo.TakApiResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NotificationApi {

    /**
     * The request body and the content type header are both supplied by the caller.
     */
    @POST("/lalatalk/intfc/setNotification")
    Call<JsonObject> setNotification(@Body JsonObject object, @Header("Content-Type") String contentType);

    /**
     * 사용자 앱조건 설정 전송
     */
    @POST("/lalatalk/intfc/updateUserCondition")
    Call<TakApiResult> updateUserCondition(@Body JsonObject object);


    /**
     * Takes the same JSON body and content type header form as setNotification.
     */
    @POST("/lalatalk/intfc/getNotification")
    Call<JsonObject> getNotification(@Body JsonObject object, @Header("Content-Type") String contentType);

}
