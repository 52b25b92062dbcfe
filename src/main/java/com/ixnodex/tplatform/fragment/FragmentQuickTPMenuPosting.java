/*
 * Shows a quick posting menu and sends each tapped option to a posting screen, closing the menu
 * once the new screen is started. The screen, vote and story options copy two argument values into
 * the Intent, plus a stored cookie value when one exists, and launch right away. The question
 * option first fetches a list over HTTP in a getQuestionType AsyncTask. handleResponse then
 * filters that list, sorts it by order and turns it into TitledText entries that ride along in the
 * Intent; a missing data map, a non-200 code or an empty result opens the question screen without
 * the list. requestTourArea runs the same filter, sort and convert path through a ResponseHandler
 * and falls back to the plain tour screen.
 */
package com.ixnodex.tplatform.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.beauty.FragmentStoryMenu;
import com.ixnodex.R;
import com.ixnodex.fcm.RJSONParser;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.util.ServiceNavigator;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.core.AndroidUiUtils;
import app.core.CodeResolver;
import app.core.ConstantStrings;
import app.core.Credentials;
import app.core.HttpRequester;
import app.core.JsonUtils;
import app.core.RecordEntry;
import app.core.ResponseHandler;
import app.core.SessionInfo;
import app.core.TitledText;
import app.core.UiHelper;

public class FragmentQuickTPMenuPosting extends SHBaseFragment {

    /**
     * Built lazily on the first requestTourArea call and reused after that. As an anonymous inner
     * class it holds a reference to this fragment for as long as the field does.
     */
    private ResponseHandler responseHandler;

    /**
     * [UI 컴포넌트 클릭 리스너를 등록합니다]
     */
    @Override
    public void onLayoutCreate() {
        // Every option is wired here, so no option responds until the layout has been created.
        setupClickListeners();
    }

    /**
     *관광지 목록 조회
     */
    private void requestTourArea() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        JsonObject jsonObjectParam = new JsonObject();
        jsonObjectParam.addProperty(TakContentsGelleryInfo.decodeString(""), ServiceNavigator.decodeString(""));
        jsonObjectParam.addProperty(TakContentsGelleryInfo.decodeString(""), ServiceNavigator.decodeString(""));
        String paramsStr = gson.toJson(jsonObjectParam);
        // Stops before any request is sent if serialization gave nothing.
        if (AndroidUiUtils.isNullOrEmpty(paramsStr)) {
            return;
        }
        if (responseHandler == null) {
            responseHandler = new ResponseHandler(getContext()) {
                @Override
                public void HM_EXCEPTION(String message) {
                    // A transport or handler error still leads somewhere: the plain tour posting
                    // screen, without a list.
                    openTourPosting(FragmentQuickTPMenuPosting.this);
                }

                @Override
                public void process() {
                    String receivedCode = RecordEntry.xorDecode("");
                    // hm is the parsed response map that ResponseHandler makes available inside
                    // process.
                    HashMap dataMap = JsonUtils.getLinkedMap(hm, receivedCode);
                    if (dataMap == null || dataMap.size() <= 0) {
                        openTourPosting(FragmentQuickTPMenuPosting.this);
                        return;
                    }
                    String code = JsonUtils.getString(dataMap, ConstantStrings.decodeString(""));
                    String success = RecordEntry.xorDecode("");
                    // The status is compared as a string, ignoring case, so a code differing only
                    // in letter case still counts as success.
                    if (!success.equalsIgnoreCase(code)) {
                        openTourPosting(FragmentQuickTPMenuPosting.this);
                        return;
                    }
                    String listKey = ConstantStrings.decodeString("");
                    ArrayList<HashMap<String, Object>> responseList = JsonUtils.getArrayList(hm, listKey);
                    if (responseList == null || responseList.size() <= 0) {
                        openTourPosting(FragmentQuickTPMenuPosting.this);
                        return;
                    }
                    ArrayList<Credentials> areaList = new ArrayList();
                    String orderStr, regionInfo, regionCode, regionName;
                    // Each item needs all four fields. One missing or empty field drops only that
                    // item, not the whole response.
                    for (int i = 0; i < responseList.size(); i++) {
                        HashMap<String, Object> item = responseList.get(i);
                        regionCode = JsonUtils.getString(item, RecordEntry.xorDecode(""));
                        regionName = JsonUtils.getString(item, ConstantStrings.decodeString(""));
                        regionInfo = JsonUtils.getString(item, RecordEntry.xorDecode(""));
                        orderStr = JsonUtils.getString(item, ConstantStrings.decodeString(""));
                        if (AndroidUiUtils.isNullOrEmpty(regionCode)) {
                            continue;
                        }
                        if (AndroidUiUtils.isNullOrEmpty(regionName)) {
                            continue;
                        }
                        if (AndroidUiUtils.isNullOrEmpty(regionInfo)) {
                            continue;
                        }
                        if (AndroidUiUtils.isNullOrEmpty(orderStr)) {
                            continue;
                        }
                        // parseInt runs only on order strings that pass this pattern check; items
                        // that fail it are skipped silently.
                        if (orderStr.matches(RecordEntry.xorDecode(""))) {
                            int order = Integer.parseInt(orderStr);
                            Credentials credentials = new Credentials(regionCode, regionName, regionInfo, order);
                            areaList.add(credentials);
                        }
                    }
                    // All items may be filtered out even when the raw list was not empty; that
                    // case also falls back to the plain tour screen.
                    if (areaList.size() <= 0) {
                        openTourPosting(FragmentQuickTPMenuPosting.this);
                        return;
                    }

                    ArrayList<TitledText> tourList = new ArrayList();
                    // The sort runs before the filter below, so the kept entries come out in
                    // ascending order. Collections.sort is stable, so equal orders keep the
                    // response order.
                    Collections.sort(areaList, (a, b) -> compareByOrder((Credentials) a, (Credentials) b));
                    for (int i = 0; i < areaList.size(); i++) {
                        Credentials credentials = areaList.get(i);
                        String areaCode = credentials.getToken();
                        // Only entries whose getToken matches the decoded area code are kept,
                        // ignoring case. The title comes from getUsername and the description from
                        // getPassword.
                        if (ConstantStrings.decodeString("").equalsIgnoreCase(areaCode)) {
                            String title = credentials.getUsername();
                            String description = credentials.getPassword();
                            TitledText addData = new TitledText(title, description);
                            tourList.add(addData);
                        }
                    }
                    Intent i = new Intent(FragmentQuickTPMenuPosting.this.getContext(), FragmentTPPostingTour.class);
                    String keyTourList = RecordEntry.xorDecode("");
                    // No putExtra overload takes an ArrayList, so this resolves to the
                    // Serializable overload, and every TitledText is serialized with the list.
                    i.putExtra(keyTourList, tourList);
                    launchTourPosting(FragmentQuickTPMenuPosting.this, i);
                    // The menu closes only after the new screen has been requested, so the handoff
                    // happens before this fragment finishes.
                    dismissSelf(FragmentQuickTPMenuPosting.this);
                }
            };
        }

        // Sets isDialogShowing to false on the instance returned by getInstance, right before the
        // request that uses it.
        HttpRequester.getInstance(getActivity()).isDialogShowing = false;

        // The response arrives later through responseHandler. Control returns here at once, and
        // process or HM_EXCEPTION decides where to navigate.
        HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), responseHandler, TPConstants.TPLATFORM_TOUR_AREA_URL, 1, 1, null, paramsStr, false, true);
    }

    /**
     * [관광지 후기 등록 화면으로 이동합니다]
     * @param fragment 현재 프래그먼트
     */
    public static void openTourPosting(FragmentQuickTPMenuPosting fragment) {
        // Static entry point that lets the anonymous handler call the private startTourPosting.
        fragment.startTourPosting();
    }

    /**
     * [화면을 닫습니다]
     * @param fragment 현재 프래그먼트
     */
    public static void dismissSelf(FragmentQuickTPMenuPosting fragment) {
        // Delegates to the private dismissSelf, which calls finishFragment.
        fragment.dismissSelf();
    }

    /**
     * [새 프래그먼트로 화면 전환]
     * @param fragment 현재 프래그먼트
     * @param intent 전달할 Intent
     */
    public static void launchTourPosting(FragmentQuickTPMenuPosting fragment, Intent intent) {
        // The four launch wrappers here are identical calls to startFragment; each menu option
        // uses its own wrapper.
        fragment.startFragment(intent);
    }

    /**
     * [새 프래그먼트로 화면 전환]
     * @param fragment 현재 프래그먼트
     * @param intent 전달할 Intent
     */
    public static void launchScreenPosting(FragmentQuickTPMenuPosting fragment, Intent intent) {
        fragment.startFragment(intent);
    }

    /**
     * [새 프래그먼트로 화면 전환]
     * @param fragment 현재 프래그먼트
     * @param intent 전달할 Intent
     */
    public static void launchStoryMenu(FragmentQuickTPMenuPosting fragment, Intent intent) {
        fragment.startFragment(intent);
    }

    /**
     * [새 프래그먼트로 화면 전환]
     * @param fragment 현재 프래그먼트
     * @param intent 전달할 Intent
     */
    public static void launchVotePosting(FragmentQuickTPMenuPosting fragment, Intent intent) {
        fragment.startFragment(intent);
    }

    /**
     * [관광지 후기 등록 화면으로 이동합니다]
     */
    private void startTourPosting() {
        // Fallback path: the tour screen opens with no extras at all.
        Intent i = new Intent(getContext(), FragmentTPPostingTour.class);
        startFragment(i);
        // Starts the new screen first and then closes the menu, in the same order every option
        // here follows.
        dismissSelf();
    }

    /**
     * [화면을 닫습니다]
     */
    private void dismissSelf() {
        finishFragment();
    }

    /**
     * [질문 등록 화면으로 이동합니다]
     */
    private void startQuestionPosting() {
        // Fallback for the question option. It uses the same extras as the list path in
        // handleResponse, minus the list.
        Intent i = new Intent(getContext(), FragmentTPPostingQuestion.class);
        // Extras 설정
        String firstKey = TakContentsGelleryInfo.decodeString("");
        // getArguments() must return the bundle this menu was opened with, or this line cannot
        // read the two values.
        String firstArg = getArguments().getString(ServiceNavigator.decodeString(""));
        i.putExtra(firstKey, firstArg);
        String secondKey = TakContentsGelleryInfo.decodeString("");
        String secondArg = getArguments().getString(ServiceNavigator.decodeString(""));
        i.putExtra(secondKey, secondArg);
        String cookieName = TakContentsGelleryInfo.decodeString("");
        String cookieValue = ECUtil.getCookie(getContext(), cookieName, ServiceNavigator.decodeString(""));
        // The cookie extra is added only when a value was found, so the target screen has to
        // handle a missing key.
        if (!AndroidUiUtils.isNullOrEmpty(cookieValue)) {
            String cookieKey = TakContentsGelleryInfo.decodeString("");
            i.putExtra(cookieKey, cookieValue);
        }
        startFragment(i);
        dismissSelf();
    }

    /**
     * [API 응답을 처리하여 질문 등록 화면으로 이동합니다 (유효한 목록이 있으면 함께 전달합니다)]
     * @param fragment 현재 프래그먼트
     * @param response API 응답 문자열 (해당 응답 값은 FragmentQuickTPMenuPosting.getQuestionType 에서 비동기 처리된 데이터 값입니다)
     */
    public static void handleResponseOf(FragmentQuickTPMenuPosting fragment, String response) {
        fragment.handleResponse(response);
    }

    /**
     * [UI 컴포넌트 클릭 리스너를 등록합니다]
     */
    private void setupClickListeners() {
        // Closing sends the user to no other screen.
        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_tp_close_quick_menu_posting);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf(FragmentQuickTPMenuPosting.this);
            }
        });

        // 스크린 등록
        LinearLayout layoutPosting = (LinearLayout) findViewById(R.id.layout_btn_tp_posting_good_review);
        layoutPosting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Screen posting takes the two argument values, an optional cookie value, a third
                // argument value and two boolean flags, both set to true.
                Intent i = new Intent(getContext(), FragmentTPPostingScreen.class);
                String firstKey = UiHelper.decodeString("");
                String firstArgName = SessionInfo.xorDecode("");
                String firstArg = getArguments().getString(firstArgName);
                i.putExtra(firstKey, firstArg);
                String secondKey = UiHelper.decodeString("");
                String secondArgName = SessionInfo.xorDecode("");
                String secondArg = getArguments().getString(secondArgName);
                i.putExtra(secondKey, secondArg);
                String cookieName = UiHelper.decodeString("");
                String cookieValue = ECUtil.getCookie(getContext(), cookieName, SessionInfo.xorDecode(""));
                if (!AndroidUiUtils.isNullOrEmpty(cookieValue)) {
                    String cookieKey = UiHelper.decodeString("");
                    i.putExtra(cookieKey, cookieValue);
                }
                getArguments().getString(SessionInfo.xorDecode(""));
                String thirdKey = UiHelper.decodeString("");
                String thirdArgName = SessionInfo.xorDecode("");
                String thirdArg = getArguments().getString(thirdArgName);
                i.putExtra(thirdKey, thirdArg);
                String firstFlagKey = UiHelper.decodeString("");
                // Both flags are always true on this path; the other options set neither of them.
                i.putExtra(firstFlagKey, true);
                String secondFlagKey = SessionInfo.xorDecode("");
                i.putExtra(secondFlagKey, true);
                launchScreenPosting(FragmentQuickTPMenuPosting.this, i);
                dismissSelf(FragmentQuickTPMenuPosting.this);
            }
        });

        //질문 등록
        LinearLayout layoutQuestion = (LinearLayout) findViewById(R.id.layout_btn_tp_posting_question);
        layoutQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask instance can be executed only once, so each tap creates a new one.
                // The result is handled in onPostExecute.
                getQuestionType questionTypeTask = new getQuestionType();
                questionTypeTask.execute(new String[0]);
            }
        });

        // 투표 등록
        LinearLayout layoutVoteDetail = (LinearLayout) findViewById(R.id.layout_btn_tp_posting_vote);
        layoutVoteDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vote posting uses the same extras as question posting: two argument values and
                // an optional cookie value.
                Intent i = new Intent(getContext(), FragmentTPPostingVote.class);
                String firstKey = RJSONParser.decodeString("");
                String firstArgName = Credentials.decodeString("");
                String firstArg = getArguments().getString(firstArgName);
                i.putExtra(firstKey, firstArg);
                String secondKey = RJSONParser.decodeString("");
                String secondArgName = Credentials.decodeString("");
                String secondArg = getArguments().getString(secondArgName);
                i.putExtra(secondKey, secondArg);

                String cookieName = RJSONParser.decodeString("");
                String cookieValue = ECUtil.getCookie(getContext(), cookieName, Credentials.decodeString(""));
                if (!AndroidUiUtils.isNullOrEmpty(cookieValue)) {
                    String cookieKey = RJSONParser.decodeString("");
                    i.putExtra(cookieKey, cookieValue);
                }

                launchVotePosting(FragmentQuickTPMenuPosting.this, i);
                dismissSelf(FragmentQuickTPMenuPosting.this);
            }
        });

        // 스토리 등록
        LinearLayout layoutStoryDetail = (LinearLayout) findViewById(R.id.layout_btn_bf_posting_story);
        layoutStoryDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Story posting opens a screen from another package but copies the same kind of
                // extras.
                Intent i = new Intent(getContext(), FragmentStoryMenu.class);

                String firstKey = UiHelper.decodeString("");
                String firstArgName = CodeResolver.decodeString("");
                String firstArg = getArguments().getString(firstArgName);
                i.putExtra(firstKey, firstArg);
                String secondKey = UiHelper.decodeString("");
                String secondArgName = CodeResolver.decodeString("");
                String secondArg = getArguments().getString(secondArgName);
                i.putExtra(secondKey, secondArg);

                String cookieName = UiHelper.decodeString("");
                String cookieValue = ECUtil.getCookie(getContext(), cookieName, CodeResolver.decodeString(""));
                if (!AndroidUiUtils.isNullOrEmpty(cookieValue)) {
                    String cookieKey = UiHelper.decodeString("");
                    i.putExtra(cookieKey, cookieValue);
                }

                launchStoryMenu(FragmentQuickTPMenuPosting.this, i);

                // Handler() binds to the Looper of the thread running onClick, so finishFragment
                // runs only after this click callback has returned and after launchStoryMenu has
                // been called.
                Handler mainHandler = new Handler();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentQuickTPMenuPosting.this.finishFragment();
                    }
                });
            }
        });
    }


    /**
     * [API 응답을 처리하여 질문 등록 화면으로 이동합니다 (유효한 목록이 있으면 함께 전달합니다)]
     * @param response API 응답 문자열 (해당 응답 값은 FragmentQuickTPMenuPosting.getQuestionType 에서 비동기 처리된 데이터 값입니다)
     */
    private void handleResponse(String response) {
        try {
            // A response that does not parse gives null here, and the method returns without
            // opening any screen, so the menu stays open.
            LinkedHashMap<String, Object> hm = JsonUtils.parseMap(response);
            if (hm == null) {
                return;
            }
            HashMap<String, Object> dataMap = JsonUtils.getLinkedMap(hm, ServiceNavigator.decodeString(""));
            if (dataMap == null || dataMap.size() <= 0) {
                startQuestionPosting();
                return;
            }
            // Unlike requestTourArea, the status is read as an Integer and compared numerically
            // against 200.
            Integer code = JsonUtils.getInteger(dataMap, TakContentsGelleryInfo.decodeString(""));
            // Any code other than 200 opens the question screen, but without a list.
            if (code.intValue() != 200) {
                startQuestionPosting();
                return;
            }
            ArrayList<HashMap<String, Object>> responseList = JsonUtils.getArrayList(hm, ServiceNavigator.decodeString(""));
            if (responseList == null || responseList.size() <= 0) {
                startQuestionPosting();
                return;
            }
            ArrayList<Credentials> areaList = new ArrayList();
            String orderStr, regionInfo, regionCode, regionName;
            // Same filtering as requestTourArea: an item is dropped if any of its four fields is
            // empty or its order string fails the pattern.
            for (int i = 0; i < responseList.size(); i++) {
                HashMap<String, Object> item = responseList.get(i);
                regionCode = JsonUtils.getString(item, TakContentsGelleryInfo.decodeString(""));
                regionName = JsonUtils.getString(item, ServiceNavigator.decodeString(""));
                regionInfo = JsonUtils.getString(item, TakContentsGelleryInfo.decodeString(""));
                orderStr = JsonUtils.getString(item, ServiceNavigator.decodeString(""));
                if (AndroidUiUtils.isNullOrEmpty(regionCode)) {
                    continue;
                }
                if (AndroidUiUtils.isNullOrEmpty(regionName)) {
                    continue;
                }
                if (AndroidUiUtils.isNullOrEmpty(regionInfo)) {
                    continue;
                }
                if (AndroidUiUtils.isNullOrEmpty(orderStr)) {
                    continue;
                }
                if (orderStr.matches(TakContentsGelleryInfo.decodeString(""))) {
                    int order = Integer.parseInt(orderStr);
                    Credentials credentials = new Credentials(regionCode, regionName, regionInfo, order);
                    areaList.add(credentials);
                }
            }
            // Filtering can leave nothing even when the raw list had items; the fallback runs then
            // too.
            if (areaList.size() <= 0) {
                startQuestionPosting();
                return;
            }

            ArrayList<TitledText> tourList = new ArrayList();
            // For example, orders "3", "1", "2" become entries in the order 1, 2, 3 before the
            // area-code filter below.
            Collections.sort(areaList, (a, b) -> compareByOrder((Credentials) a, (Credentials) b));
            for (int i = 0; i < areaList.size(); i++) {
                Credentials credentials = areaList.get(i);
                String areaCode = credentials.getToken();
                // The list passed on may be empty if no sorted entry matches the area code; it is
                // still attached to the Intent.
                if (ServiceNavigator.decodeString("").equalsIgnoreCase(areaCode)) {
                    String title = credentials.getUsername();
                    String description = credentials.getPassword();
                    TitledText addData = new TitledText(title, description);
                    tourList.add(addData);
                }
            }
            Intent i = new Intent(getContext(), FragmentTPPostingQuestion.class);
            // Extras 설정
            String firstKey = TakContentsGelleryInfo.decodeString("");
            String firstArg = getArguments().getString(ServiceNavigator.decodeString(""));
            i.putExtra(firstKey, firstArg);
            String secondKey = TakContentsGelleryInfo.decodeString("");
            String secondArg = getArguments().getString(ServiceNavigator.decodeString(""));
            i.putExtra(secondKey, secondArg);
            String cookieName = TakContentsGelleryInfo.decodeString("");
            String cookieValue = ECUtil.getCookie(getContext(), cookieName, ServiceNavigator.decodeString(""));
            if (!AndroidUiUtils.isNullOrEmpty(cookieValue)) {
                String cookieKey = TakContentsGelleryInfo.decodeString("");
                i.putExtra(cookieKey, cookieValue);
            }
            // Added after the common extras, so the question screen gets the same base keys as the
            // fallback path plus this list.
            String keyTourList = ServiceNavigator.decodeString("");
            i.putExtra(keyTourList, tourList);
            startFragment(i);
            dismissSelf();
        } catch (Exception e) {
            // Any exception during parsing or navigation is only logged, and the menu stays open
            // with no screen change.
            e.printStackTrace();
        }
    }

    private static int compareByOrder(Credentials a, Credentials b) {
        // Integer.compare does not overflow where subtraction would: comparing -2000000000 with
        // 2000000000 returns a negative value, while the difference would wrap to a positive
        // number.
        return Integer.compare(a.getRetryCount(), b.getRetryCount());
    }

    /**
     * Inner class, not static, so it can call back into this fragment from onPostExecute.
     */
    public class getQuestionType extends AsyncTask<String, Void, String> {
        /**
         * Stays null unless the server answers with HTTP 200 and the body is read without error.
         */
        public String response = null;

        @Override
        public String doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                // No request method is set, so HttpURLConnection uses its default, GET.
                URL url = new URL(TPConstants.TPLATFORM_UPLOAD_QUESTION_TYPE_URL);
                connection = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the request and blocks, which is fine here because
                // doInBackground runs off the UI thread.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    response = AndroidUiUtils.readStreamToString(inputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    // Disconnect runs on success, non-200 and exception paths alike.
                    connection.disconnect();
                }

            }

            // Returns null on any non-200 status or failure; onPostExecute treats that as nothing
            // to do.
            return response;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // onPostExecute runs on the UI thread. A null or empty response triggers no
            // navigation, so a failed fetch leaves the menu on screen with no fallback.
            if (!AndroidUiUtils.isNullOrEmpty(response)) {
                handleResponseOf(FragmentQuickTPMenuPosting.this, response);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Used by the base fragment as the layout whose views setupClickListeners looks up.
        return R.layout.tp_quick_menu_posting;
    }

    @Override
    public void onLayoutDestroy() {

    }
}
