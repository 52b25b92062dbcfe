/*
 * Declares Retrofit endpoints for the essay service: a multipart file upload and two JSON posts
 * that record location consent and user location.
 */
package app.core;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each method returns an unstarted Call for the caller to execute or enqueue. Each list is sent as
 * repeated parts under one name, and the two JSON posts take their content type and API key
 * headers per call.
 */
public interface EssayApi {
    
    /**
     * 파일 업로드
     * 
     * */
    @Multipart
    @POST("/essay/pub/aws/uplaod/regFileAjax.do")
    Call<ApiResponse> uploadRegFile(
            @Part("key") List<RequestBody> keys,
            @Part("id") List<RequestBody> ids,
            @Part("bucketType") List<RequestBody> bucketTypes,
            @Part List<MultipartBody.Part> parts);

    /**
     * 위치정보 동의 업데이트
     *
     * */
    @POST("/essay/api/v1/user/agreement/location")
    Call<JsonObject> updateLocationAgreement(
            @Body JsonObject jsonObject,
            @Header("Content-Type") String contentTypes,
            @Header("tApiKey") String tApiKeys);

    /**
     * 사용자 위치정보 저장
     *
     * */
    @POST("/essay/api/v1/user/save/location")
    Call<JsonObject> saveUserLocation(
            @Body JsonObject jsonObject,
            @Header("Content-Type") String contentTypes,
            @Header("tApiKey") String tApiKeys);
}
