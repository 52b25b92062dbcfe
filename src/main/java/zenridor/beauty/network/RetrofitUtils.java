/*
 * Wraps calls to BfnRetrofitService endpoints in static methods that prepare a request, show a
 * progress dialog and send the call asynchronously with enqueue. Most methods take a request
 * holder, either a BfnRetrofitMap with a JsonObject body or a BfnRetrofitParam with a typed body;
 * the holder carries the body, the language code and the dialog. Where an endpoint needs it, a
 * tApiKey from BfApiBaseVO.getTApiKey, looked up with a fixed interface code, is written into the
 * body before sending. When the call ends, the Retrofit callback closes the dialog and passes the
 * call and its result to the caller's BfnRetrofitCallbackListener, either onResponse or onfail.
 * The order of logging, closing the dialog and notifying the listener differs between methods.
 * getShortCutList uses no holder and shows no dialog.
 */
package zenridor.beauty.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.DefaultRestClient;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.vo.BfApiBaseVO;
import zenridor.beauty.vo.BfBaseResultVO;
import zenridor.beauty.vo.BfCallResultVO;
import zenridor.beauty.vo.BfDTListVO;
import zenridor.beauty.vo.BfEtcActionReqVO;
import zenridor.beauty.vo.BfEtcCountsVO;
import zenridor.beauty.vo.BfNickListVO;
import zenridor.beauty.vo.BfSCutListVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfStoryResultVO;
import zenridor.beauty.vo.BfVodListVO;
import zenridor.beauty.vo.StvProdList;

/**
 * Stateless helper: every member is static, and each request method builds its own client, so
 * calls share no mutable state here.
 */
public class RetrofitUtils {
    /**
     * Log tag that CmLog.e uses directly in selStoryEtcCounts and postStoryEtcAction; cmLog gets
     * the same string from getSimpleName().
     */
    public static final String TAG = "RetrofitUtils";

    /***************************************************************************
     * 이름 : logMessage 기능 : cmLog 메서드 처리하는 메서드 입력 : 로그 메시지
     ***************************************************************************/
    static void logMessage(String message) {
        // Sends the message through the private cmLog, so it is logged at info level, never error
        // level.
        cmLog(message);
    }

    /***************************************************************************
     * 이름 : getDTColorInfo 기능 : 메이크업 진단 결과 목록 가져오기 입력 : 요청 데이터,
     * 언어코드(langCd) 출력 : 메이크업 진단 결과 목록을 프레젠테이션 로직으로 전달함
     ***************************************************************************/
    public static void getDTColorInfo(BfnRetrofitMap map,
                                      BfnRetrofitCallbackListener<BfDTListVO> callback) {
        // A new DefaultRestClient and service proxy are built on every call against
        // BF_TpBaseDomain; no client is cached between requests.
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        // Runs before map.getData() is passed to the call, so the request is sent with whatever
        // the holder holds after the language code is set.
        map.setLangCd();

        map.showDialog();

        // enqueue returns at once, so this method returns before any result; the outcome reaches
        // the caller only through the listener.
        client.getDTColorInfo(map.getData()).enqueue(
                new Callback<BfDTListVO>() {

                    @Override
                    public void onResponse(Call<BfDTListVO> call,
                                           Response<BfDTListVO> response) {
                        // Retrofit calls onResponse for HTTP error statuses too, and then body()
                        // is null; String.valueOf turns that into the text "null" instead of
                        // throwing, and the listener gets the raw Response and must check it.
                        logMessage(">>> response.body(getDTColorInfo) : "
                                + String.valueOf(response.body()));
                        // The dialog is closed before the listener runs, so a listener that opens
                        // a new screen or dialog does not find this one still showing.
                        map.closeDialog();
                        callback.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<BfDTListVO> call, Throwable t) {
                        // Reached for transport failures such as no network or a timeout, and for
                        // failures to convert the response, not for HTTP error codes.
                        logMessage(">>> response.error(getDTColorInfo) => " + t.getMessage());
                        map.closeDialog();
                        callback.onfail(call, t);
                    }
                });
    }

    // 메이크업 진단 결과 색상정보
    public static void addDTColorInfo(BfnRetrofitMap map,
                                      BfnRetrofitCallbackListener<BfBaseResultVO> callback) {
        // Same per-call client setup as getDTColorInfo, against BF_TpBaseDomain.
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        // The key is written into the object returned by getData, and that object is then stored
        // back with setData before the language code is set.
        JsonObject jsonData = map.getData();
        // Each endpoint uses its own interface code for the key lookup; this one uses
        // IF-TP-K-1-009, and the code must match the endpoint being called.
        jsonData.addProperty("tApiKey", BfApiBaseVO.getTApiKey("IF-TP-K-1-009"));
        map.setData(jsonData);

        map.setLangCd();

        map.showDialog();

        // Both callbacks close the dialog before notifying the listener, as in getDTColorInfo.
        client.addDTColorInfo(map.getData()).enqueue(new Callback<BfBaseResultVO>() {

            @Override
            public void onResponse(Call<BfBaseResultVO> call,
                                   Response<BfBaseResultVO> response) {
                logMessage(">>> response.body(addDTColorInfo) : "
                        + String.valueOf(response.body()));
                map.closeDialog();
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BfBaseResultVO> call, Throwable t) {
                logMessage(">>> response.error(addDTColorInfo) => " + t.getMessage());
                map.closeDialog();
                callback.onfail(call, t);
            }
        });
    }

    /***************************************************************************
     * 이름 : getShortCutList 기능 : Shortcut Key 목록 입력 : 언어코드 출력 : Shortcut Key 목록을
     * 프레젠테이션 로직에 전달
     ***************************************************************************/
    public static void getShortCutList(BfnRetrofitCallbackListener<BfSCutListVO> callback) {
        // Takes no request holder, so no dialog is shown or closed, and no tApiKey is added.
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        // The request body is built here, and its only field is the language code.
        JsonObject jo = new JsonObject();
        // With no holder to call setLangCd on, the language code is read directly from BfApiURL.
        jo.addProperty("langCd", BfApiURL.getLangCd());

        client.getShortCutList(jo).enqueue(new Callback<BfSCutListVO>() {

            @Override
            public void onResponse(Call<BfSCutListVO> call, Response<BfSCutListVO> response) {
                logMessage(">>> response.body(BfSCutListVO) : "
                        + String.valueOf(response.body()));
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BfSCutListVO> call, Throwable t) {
                logMessage(">>> response.error(getShortCutList) => " + t.getMessage());
                callback.onfail(call, t);
            }
        });
    }

    // 스토리 Feed 가져오기
    public static void getStoryList(BfnRetrofitMap map, String currentState,
            BfnRetrofitCallbackListener<BfStoryDataVO> callback) {
        // Story feed client on BF_TpBaseDomain; the caller supplies currentState, which chooses
        // how the language code is set.
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        String userId = map.getUserId();
        // The tApiKey is added only when the holder has a non-empty user id; for a null or "" id
        // the request goes without a key.
        if (userId != null && !"".equals(userId))
            map.addParam("tApiKey", BfApiBaseVO.getTApiKey("IF-TP-K-1-001"));

        // Uses the setLangCd overload that takes the caller's currentState, unlike the no-argument
        // form used elsewhere.
        map.setLangCd(currentState);

        map.showDialog();
        // The content id is copied into a final local before sending, so the result is tagged with
        // the id that was current when the request was made, even if the map changes before the
        // reply.
        final String contentId = map.getContentId();
        client.getStoryList(map.getData()).enqueue(new Callback<BfStoryDataVO>() {

            @Override
            public void onResponse(Call<BfStoryDataVO> call, Response<BfStoryDataVO> response) {
                logMessage(">>> response.body(getStoryList) : " + String.valueOf(response.body()));
                BfStoryDataVO vo = response.body();
                // The null check covers HTTP error replies, where body() is null and there is
                // nothing to tag.
                if (vo != null)
                    vo.setContentId(contentId);
                // Here the listener runs before closeDialog, so the dialog is still on screen
                // while the listener handles the result; insStory and updMulti use the same order.
                callback.onResponse(call, response);
                map.closeDialog();
            }

            @Override
            public void onFailure(Call<BfStoryDataVO> call, Throwable t) {
                logMessage(">>> response.error(getStoryList) => " + t.getMessage());
                callback.onfail(call, t);
                map.closeDialog();
            }
        });
    }

    // 연관제품 Feed 가져오기
    public static void getProdList(BfnRetrofitMap map,
                                   BfnRetrofitCallbackListener<StvProdList> callback) {
        // The only method that uses BF_StvBaseDomain instead of BF_TpBaseDomain; no tApiKey is
        // added for this endpoint.
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_StvBaseDomain)
                .getClient(BfnRetrofitService.class);

        map.setLangCd();

        map.showDialog();

        client.getProdList(map.getData()).enqueue(new Callback<StvProdList>() {

            @Override
            public void onResponse(Call<StvProdList> call, Response<StvProdList> response) {
                // The dialog is closed first and the body is logged afterwards, the reverse of
                // getDTColorInfo.
                map.closeDialog();
                logMessage(">>> response.body(getProdList) : " + String.valueOf(response.body()));
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<StvProdList> call, Throwable t) {
                map.closeDialog();
                logMessage(">>> response.error(getProdList) => " + t.getMessage());
                callback.onfail(call, t);
            }
        });
    }

    // 스토리 Feed 글등록
    public static void insStory(BfnRetrofitParam<BfStoryDataVO> param,
                                BfnRetrofitCallbackListener<BfStoryResultVO> callback) {
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        // The typed body must be non-null, otherwise settApiKey throws before the dialog is shown
        // or any request is sent.
        BfStoryDataVO param1 = param.getData();
        // Interface code IF-TP-K-1-002 is used for story creation.
        param1.settApiKey(BfApiBaseVO.getTApiKey("IF-TP-K-1-002"));
        param.setData(param1);

        param.setLangCd();

        param.showDialog();

        // The typed BfStoryDataVO body, now with its key set, is passed to the service, which
        // converts it to the request payload.
        client.insStory(param.getData()).enqueue(new Callback<BfStoryResultVO>() {

            @Override
            public void onResponse(Call<BfStoryResultVO> call,
                                   Response<BfStoryResultVO> response) {
                logMessage(">>> response.body(insStory) : " + String.valueOf(response.body()));
                callback.onResponse(call, response);
                param.closeDialog();
            }

            @Override
            public void onFailure(Call<BfStoryResultVO> call, Throwable t) {
                logMessage(">>> response.error(insStory) => " + t.getMessage());
                callback.onfail(call, t);
                param.closeDialog();
            }
        });
    }

    // 스토리 Feed 글변경
    public static void updMulti(BfnRetrofitParam<BfStoryDataVO> param,
                                BfnRetrofitCallbackListener<BfStoryResultVO> callback) {
        // Same flow as insStory for updating a story, but with its own endpoint and key.
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        BfStoryDataVO param1 = param.getData();
        // Interface code IF-TP-K-1-003, different from insStory's IF-TP-K-1-002.
        param1.settApiKey(BfApiBaseVO.getTApiKey("IF-TP-K-1-003"));
        param.setData(param1);

        param.setLangCd();

        param.showDialog();

        client.updMulti(param.getData()).enqueue(new Callback<BfStoryResultVO>() {

            @Override
            public void onResponse(Call<BfStoryResultVO> call,
                                   Response<BfStoryResultVO> response) {
                logMessage(">>> response.body(updMulti) : " + String.valueOf(response.body()));
                callback.onResponse(call, response);
                param.closeDialog();
            }

            @Override
            public void onFailure(Call<BfStoryResultVO> call, Throwable t) {
                logMessage(">>> response.error(updMulti) => " + t.getMessage());
                callback.onfail(call, t);
                param.closeDialog();
            }
        });
    }

    /**
     * Fetches the story counts; this request carries no tApiKey, only the language code added by
     * setLangCd.
     */
    public static void selStoryEtcCounts(BfnRetrofitMap map,
                                         BfnRetrofitCallbackListener<BfEtcCountsVO> callback) {
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        map.setLangCd();

        map.showDialog();

        client.selStoryEtcCounts(map.getData()).enqueue(new Callback<BfEtcCountsVO>() {

            @Override
            public void onResponse(Call<BfEtcCountsVO> call, Response<BfEtcCountsVO> response) {
                // Anything thrown while logging, closing the dialog or running the listener is
                // caught and dropped here. If closeDialog throws, the listener is still called.
                try {
                    try {
                        // Logged under the label selEtcCounts, not the method name, which matters
                        // when searching the logs.
                        logMessage(">>> response.body(selEtcCounts) : " + String.valueOf(response.body()));
                        map.closeDialog();
                    } finally {
                        callback.onResponse(call, response);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<BfEtcCountsVO> call, Throwable t) {
                // Same catch-all as in onResponse: if closeDialog throws, onfail is still called.
                try {
                    try {
                        // Logs failures at error level under TAG, not through logMessage's info
                        // level.
                        CmLog.e(RetrofitUtils.TAG, ">>> response.error(selEtcCounts) => " + t.getMessage());
                        map.closeDialog();
                    } finally {
                        callback.onfail(call, t);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /***************************************************************************
     * 이름 : selVodList 기능 : VOD 목록 가져오기 입력 : 요청 데이터, 언어코드(langCd) 출력 : VOD
     * 비디오 목록을 프레젠테이션 로직으로 전달함
     ***************************************************************************/
    public static void selVodList(BfnRetrofitParam<JsonObject> param,
                                  BfnRetrofitCallbackListener<BfVodListVO> callback) {
        // Video list request on BF_TpBaseDomain, with a JsonObject body inside a BfnRetrofitParam.
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        JsonObject jsonData = param.getData();
        // Interface code IF-TP-K-1-012 for the video list.
        jsonData.addProperty("tApiKey", BfApiBaseVO.getTApiKey("IF-TP-K-1-012"));
        param.setData(jsonData);

        // Logged after the key is added but before setLangCd, so the log shows the holder as it
        // was before the language code was set.
        cmLog(">>> param(selVodList) : " + param.toString());

        param.setLangCd();

        param.showDialog();

        // Both callbacks close the dialog before notifying the listener.
        client.selVodList(param.getData()).enqueue(new Callback<BfVodListVO>() {
            @Override
            public void onResponse(Call<BfVodListVO> call,
                                   Response<BfVodListVO> response) {
                logMessage(">>> response.body(selVodList) : " + String.valueOf(response.body()));
                param.closeDialog();
                callback.onResponse(call, response);
            }
            @Override
            public void onFailure(Call<BfVodListVO> call, Throwable t) {
                // This failure log carries no method name, unlike the other methods.
                logMessage(">>> response.error() => " + t.getMessage());
                param.closeDialog();
                callback.onfail(call, t);
            }
        });
    }

    /***************************************************************************
     * 이름 : detailLog 기능 : 상세 로그 데이터 등록 입력 : 요청 데이터, 언어코드(langCd)
     * 출력 : 결과 전달
     ***************************************************************************/
    public static void detailLog(BfnRetrofitParam<BfEtcActionReqVO> param,
                                 BfnRetrofitCallbackListener<BfBaseResultVO> callback) {
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        // The action request VO must be non-null, because its key is set directly.
        BfEtcActionReqVO data = param.getData();
        // Interface code IF-TP-K-1-014 for the detail log.
        data.settApiKey(BfApiBaseVO.getTApiKey("IF-TP-K-1-014"));
        param.setData(data);

        param.setLangCd();

        param.showDialog();

        client.detailLog(param.getData()).enqueue(
                new Callback<BfBaseResultVO>() {

                    @Override
                    public void onResponse(Call<BfBaseResultVO> call,
                                           Response<BfBaseResultVO> response) {
                        // Closes the dialog first, then logs, then notifies the listener; the
                        // failure path keeps the same order.
                        param.closeDialog();
                        logMessage(">>> response.body(detailLog) : "
                                + String.valueOf(response.body()));
                        callback.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<BfBaseResultVO> call, Throwable t) {
                        param.closeDialog();
                        logMessage(">>> response.error(detailLog) => " + t.getMessage());
                        callback.onfail(call, t);
                    }
                });
    }

    /***************************************************************************
     * 이름 : searchNickName 기능 : 닉네임 검색 입력 : 요청 데이터, 언어코드(langCd)
     * 출력 : 닉네임 목록을 프레젠테이션 로직으로 전달함
     ***************************************************************************/
    public static void searchNickName(BfnRetrofitMap map,
                                      BfnRetrofitCallbackListener<BfNickListVO> callback) {
        // Nickname search client; no tApiKey is added for this endpoint.
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        // Logs the request body as it is before setLangCd runs.
        cmLog(">>> request.data(searchNickName) : " + map.getData());

        map.setLangCd();

        map.showDialog();

        client.searchNickName(map.getData()).enqueue(
                new Callback<BfNickListVO>() {

                    @Override
                    public void onResponse(Call<BfNickListVO> call,
                                           Response<BfNickListVO> response) {
                        logMessage(">>> response.body(searchNickName) : "
                                + String.valueOf(response.body()));
                        map.closeDialog();
                        callback.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<BfNickListVO> call, Throwable t) {
                        logMessage(">>> response.error(searchNickName) => " + t.getMessage());
                        map.closeDialog();
                        callback.onfail(call, t);
                    }
                });
    }

    /***************************************************************************
     * 이름 : addWishGoods 기능 : 상품 찜하기 저장 입력 : JSON 출력 : 결과 전달
     ***************************************************************************/
    public static void addWishGoods(BfnRetrofitMap map,
                                    BfnRetrofitCallbackListener<BfCallResultVO> callback) {
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        // Same in-place key insertion as addDTColorInfo, with interface code IF-TP-K-1-004.
        JsonObject jsonData = map.getData();
        jsonData.addProperty("tApiKey", BfApiBaseVO.getTApiKey("IF-TP-K-1-004"));
        map.setData(jsonData);

        map.setLangCd();

        map.showDialog();

        client.addWishGoods(map.getData()).enqueue(
                new Callback<BfCallResultVO>() {

                    @Override
                    public void onResponse(Call<BfCallResultVO> call,
                                           Response<BfCallResultVO> response) {
                        // Neither callback logs anything; they only close the dialog and forward
                        // the result.
                        map.closeDialog();
                        callback.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<BfCallResultVO> call, Throwable t) {
                        map.closeDialog();
                        callback.onfail(call, t);
                    }
                });
    }

    /***************************************************************************
     * 이름 : postStoryEtcAction 기능 : 스토리, 동영상 기타 액션 입력 : 액션 요청 데이터,
     * 언어코드(langCd) 출력 : 결과 전달
     ***************************************************************************/
    public static void postStoryEtcAction(BfnRetrofitParam<BfEtcActionReqVO> param,
                                      BfnRetrofitCallbackListener<BfCallResultVO> callback) {
        // Story or video action request on BF_TpBaseDomain, sent with a typed BfEtcActionReqVO
        // body.
        BfnRetrofitService client = (BfnRetrofitService) new DefaultRestClient<BfnRetrofitService>(BfApiURL.BF_TpBaseDomain)
                .getClient(BfnRetrofitService.class);

        BfEtcActionReqVO data = param.getData();
        // Interface code IF-TP-K-1-013, a different key from detailLog's, though both send a
        // BfEtcActionReqVO.
        data.settApiKey(BfApiBaseVO.getTApiKey("IF-TP-K-1-013"));
        param.setData(data);

        param.setLangCd();
        param.showDialog();
        // onFailure appears before onResponse in the code; Retrofit calls whichever one applies,
        // so this order has no effect.
        client.postStoryEtcAction(param.getData()).enqueue(new Callback<BfCallResultVO>() {
            @Override
            public void onFailure(Call<BfCallResultVO> call, Throwable t) {
                // Failures are logged at error level under TAG, while successful replies go
                // through logMessage at info level.
                CmLog.e(TAG, ">>> response.error(postStoryEtcAction) => " + t.getMessage());
                param.closeDialog();
                callback.onfail(call, t);
            }

            @Override
            public void onResponse(Call<BfCallResultVO> call, Response<BfCallResultVO> response) {
                logMessage(">>> response.body(postStoryEtcAction) : " + String.valueOf(response.body()));
                param.closeDialog();
                callback.onResponse(call, response);
            }
        });
    }

    private static void cmLog(String msg) {
        // Logs at info level, using the class's simple name as the tag, which gives the same
        // string as TAG.
        CmLog.i(RetrofitUtils.class.getSimpleName(), msg);
    }
}
