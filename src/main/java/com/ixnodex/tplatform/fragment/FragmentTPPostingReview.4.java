package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.model.TPGoodInfo;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.HashMap;

import app.core.AlertDialogHelper;
import app.core.AndroidUiUtils;
import app.core.ConfirmButtonListener;
import app.core.HttpRequester;
import app.core.ItemHolder;
import app.core.JsonParams;
import app.core.JsonUtils;
import app.core.PostingAdapter;
import app.core.ResponseHandler;
import app.core.StringPair;
import app.core.XorStringDecoder;
import app.core.XorStrings;

/**
 * 작성 페이지
 */
public class FragmentTPPostingReview extends SHBaseFragment {

    private LinearLayout                             mediaLayout;
    private RatingBar                                ratingBar;
    private TextView                                 progressText;
    private ProgressBar                              progressBar;
    private PostingAdapter                           reviewAdapter;
    private ImageView                                productImage;
    private TextView                                 guideText;
    private Context                                  context;
    private TPGoodInfo                               goodInfo;
    private String                                   actionType;
    private RelativeLayout                           uploadProgressLayout;
    private RelativeLayout                           contentLayout;
    private RelativeLayout                           bannerLayout;
    private RecyclerView                             recyclerView;
    private LinearLayout                             attachLayout;
    private Button                                   nextButton;
    private TextView                                 brandText;
    private EditText                                 subjectInput;
    private ResponseHandler                          uploadCallback;
    private boolean                                  isLoadedData;
    private TextView                                 countText;
    private TextView                                 seqText;
    private boolean                                  isUploading;
    private boolean                                  isInit;
    private String                                   writeMode;
    private String                                   reviewCode;
    private String                                   defaultTitle;
    private String                                   goodsSubCode;
    private String                                   attachmentPath;
    private String                                   goodsOption;
    private boolean                                  isDraft;
    private ArrayList<StringPair>                    attachedFiles;

    /** 상품 정보 JSON 을 파싱하여 화면에 적용한다. */
    private void requestItemInfo(String inJson) {

        JsonParser parser = new JsonParser();
        JsonObject temp = parser.parse(inJson).getAsJsonObject();

        JsonObject jsonObject = temp.getAsJsonObject();

        if (jsonObject == null) {
            return;
        }

        String resultCd = jsonObject.get(JsonParams.xorDecode("")).getAsString();
        String brandNm = jsonObject.get(XorStringDecoder.xorDecode("")).getAsString();
        String seq = jsonObject.get(JsonParams.xorDecode("")).getAsString();
        String prodNm = jsonObject.get(XorStringDecoder.xorDecode("")).getAsString();
        String pic = jsonObject.get(JsonParams.xorDecode("")).getAsString();


        if (goodInfo == null) {
            goodInfo = new TPGoodInfo();
        }

        goodInfo.setResultCode(resultCd);
        goodInfo.setImageUrl(pic);
        goodInfo.setBrandName(brandNm);
        goodInfo.setSeq(seq);
        goodInfo.setProductName(prodNm);

        /** 이미지 설정 */
        if (!AndroidUiUtils.isEmpty(pic)) {
            Picasso.with(context).load(pic).into(productImage);
        }

        /** 뷰에 적용 */
        if (!AndroidUiUtils.isEmpty(brandNm)) {
            brandText.setText(brandNm);
        }

        if (!AndroidUiUtils.isEmpty(seq)) {
            seqText.setText(seq);
        }

        if (!AndroidUiUtils.isEmpty(prodNm)) {
            String[] prodNmArray = prodNm.split(XorStringDecoder.xorDecode(""));
            if (prodNmArray.length == 2) {
                String beforeProdNm = prodNmArray[1];
                if (!AndroidUiUtils.isEmpty(beforeProdNm) && beforeProdNm.equalsIgnoreCase(JsonParams.xorDecode(""))) {
                    String afterProdNm = prodNmArray[0];
                    if (!AndroidUiUtils.isEmpty(afterProdNm)) {
                        prodNm = afterProdNm;
                    }
                }
            }

            guideText.setText(new StringBuilder().append(XorStringDecoder.xorDecode("")).append(prodNm).toString());
        }


        mediaLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        nextButton.setEnabled(true);
        nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
    }

    public static RelativeLayout getUploadProgressLayout(FragmentTPPostingReview review) {
        return review.uploadProgressLayout;
    }

    public static Context getHostContext(FragmentTPPostingReview review) {
        return review.context;
    }

    /** 리뷰 내용을 검사 요청한다. */
    private void requestReviewCheck() {

        ArrayList listPostingItem = reviewAdapter.getItems();

        String content = subjectInput.getText().toString();

        if (AndroidUiUtils.isEmpty(content)) {

            AlertDialogHelper lAlertDialogHelper = new AlertDialogHelper();
            lAlertDialogHelper.showAlert(context, getString(R.string.tp_msg_empty_subject));
            return;

        } else {

            if (listPostingItem != null && listPostingItem.size() > 0) {

                String inputJson = JsonUtils.buildMediaPayload(XorStringDecoder.xorDecode(""), "", content, listPostingItem, defaultTitle, goodsSubCode, goodsOption);
                if (AndroidUiUtils.isEmpty(inputJson)) {
                    return;
                }

                if (uploadCallback == null) {
                    uploadCallback = new ResponseHandler(context) {
                        @Override
                        public void process() {

                            HashMap resultMap = JsonUtils.getLinkedMap(hm, ItemHolder.unscramble(""));

                            if(resultMap == null || resultMap.size() <= 0) {
                                AlertDialogHelper helper = new AlertDialogHelper();
                                helper.showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload) + XorStrings.decode(""));
                                return;
                            }

                            Integer result = JsonUtils.getInteger(resultMap, ItemHolder.unscramble(""));

                            /** 성공 */
                            if (result.intValue() == 200) {
                                FragmentTPPostingReview.loadReviewItems(FragmentTPPostingReview.this, listPostingItem);

                                if (!(FragmentTPPostingReview.getVideoItems(FragmentTPPostingReview.this).size() <= 0)) {
                                    String networkWarning = SPUtil.getSharedPreference(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), XorStrings.decode(""), ItemHolder.unscramble(""));

                                    /** Wi-Fi 연결 확인 */
                                    if (XorStrings.decode("").equalsIgnoreCase(networkWarning)) {
                                        try {
                                            Context context = FragmentTPPostingReview.this.getApplicationContext();
                                            if (context == null) {
                                                context = this.context;
                                            }

                                            WifiManager wifi = (WifiManager) context.getSystemService(ItemHolder.unscramble(""));
                                            WifiInfo info = wifi.getConnectionInfo();

                                            if (info.getSupplicantState() != SupplicantState.COMPLETED) {

                                                AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
                                                alertDialogHelper.showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), FragmentTPPostingReview.this.getString(R.string.tp_msg_err_no_wifi));
                                                return;
                                            }
                                        } catch (Exception e) {
                                            // 장애가 나더라도 넘어간다.
                                        }
                                    }
                                }

                                if (FragmentTPPostingReview.hasMediaItems(FragmentTPPostingReview.this, listPostingItem) && !FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).hasRepresentative()) {
                                    AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
                                    alertDialogHelper.showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), FragmentTPPostingReview.this.getString(R.string.tp_msg_err_no_represent_item));

                                    return;
                                }

                                FragmentTPPostingReview.runInit(FragmentTPPostingReview.this);
                            } else if (result.intValue() == 450) {
                                String msg = FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_01) + FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_02) + JsonUtils.getString(resultMap, XorStrings.decode("")) + FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_03);
                                AlertDialogHelper lAlertDialogHelper = new AlertDialogHelper();
                                lAlertDialogHelper.showConfirmAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), msg);

                                lAlertDialogHelper.setConfirmListener(new ConfirmButtonListener() {
                                    @Override
                                    public void onClickConfirmButton(DialogInterface dialog) {
                                        dialog.cancel();
                                    }
                                });
                            }
                            /** 그 외 */
                            else {
                                AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
                                alertDialogHelper.showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload) + ItemHolder.unscramble(""));
                            }
                        }

                        @Override
                        public void HM_EXCEPTION(String exception) {

                            AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
                            alertDialogHelper.showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload) + XorStrings.decode(""));
                        }
                    };
                }

                HttpRequester.getInstance(getActivity()).isDialogShowing = true;
                HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), uploadCallback, TPConstants.TPLATFORM_REVIEW_CHECK_URL, 1, 1, null, inputJson, false, true);

                return;
            }

            AlertDialogHelper lAlertDialogHelper = new AlertDialogHelper();
            lAlertDialogHelper.showAlert(context, getString(R.string.tp_msg_empty_content));
            return;
        }
    }

    public static void startForResult(FragmentTPPostingReview review, Intent intent, int requestCode) {
        review.startFragmentForResult(intent, requestCode);
    }

    public static TextView getCountText(FragmentTPPostingReview review) {
        return review.countText;
    }

    public static Button getNextButton(FragmentTPPostingReview review) {
        return review.nextButton;
    }

    public static void callRequestItemInfo(FragmentTPPostingReview review, String json) {
        review.requestItemInfo(json);
    }

    public static String getReviewCode(FragmentTPPostingReview review) {
        return review.reviewCode;
    }

    public static EditText getSubjectInput(FragmentTPPostingReview review) {
        return review.subjectInput;
    }

    public static boolean isUploading(FragmentTPPostingReview review) {
        return review.isUploading;
    }

    public static ArrayList getAttachedFiles(FragmentTPPostingReview review) {
        return review.attachedFiles;
    }

    public static LinearLayout getAttachLayout(FragmentTPPostingReview review) {
        return review.attachLayout;
    }

    public static boolean setLoadedData(FragmentTPPostingReview review, boolean isLoadedData) {
        review.isLoadedData = isLoadedData;
        return isLoadedData;
    }

    public static void callRefreshLayout(FragmentTPPostingReview review) {
        review.refreshLayout();
    }

    public static ProgressBar getProgressBar(FragmentTPPostingReview review) {
        return review.progressBar;
    }

    private void readArguments() {

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        defaultTitle = arguments.getString(JsonParams.xorDecode(""));
        goodsSubCode = arguments.getString(XorStringDecoder.xorDecode(""));
        goodsOption = arguments.getString(JsonParams.xorDecode(""));

        isDraft = arguments.getBoolean(XorStringDecoder.xorDecode(""), false);

        if (isDraft) {
            return;
        }

        actionType = arguments.getString(JsonParams.xorDecode(""));

        if (XorStringDecoder.xorDecode("").equalsIgnoreCase(actionType)) {
            writeMode = arguments.getString(JsonParams.xorDecode(""));
        }
        else if (XorStringDecoder.xorDecode("").equalsIgnoreCase(actionType)) {
            reviewCode = arguments.getString(JsonParams.xorDecode(""));
        }

        attachmentPath = arguments.getString(XorStringDecoder.xorDecode(""));
    }

    public static void launchForResult(FragmentTPPostingReview review, Intent intent, int requestCode) {
        review.startFragmentForResult(intent, requestCode);
    }

    public static RatingBar getRatingBar(FragmentTPPostingReview review) {
        return review.ratingBar;
    }

    public static void callHandleResponse(FragmentTPPostingReview review, String json) {
        review.handleResponse(json);
    }

    public static RelativeLayout getBannerLayout(FragmentTPPostingReview review) {
        return review.bannerLayout;
    }

    public static boolean isInit(FragmentTPPostingReview review) {
        return review.isInit;
    }

    public static TextView getProgressText(FragmentTPPostingReview review) {
        return review.progressText;
    }

    public static boolean setUploading(FragmentTPPostingReview review, boolean isUploading) {
        review.isUploading = isUploading;
        return isUploading;
    }

    public static RecyclerView getRecyclerView(FragmentTPPostingReview review) {
        return review.recyclerView;
    }

}
