package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.fcm.RJSONParser;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.ixnodex.tplatform.data.TPMessage;
import com.ixnodex.tplatform.model.TPGoodInfo;
import com.ixnodex.util.ServiceNavigator;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import app.core.AndroidUiUtils;
import app.core.JsonParams;
import app.core.AlertDialogHelper;
import app.core.PostingAdapter;
import app.core.JsonUtils;
import app.core.XorStringDecoder;
import app.core.DialogButtonListener;
import app.core.SettingModel;

public class FragmentTPPostingReview extends SHBaseFragment {

    private LinearLayout layoutMedaiGuide;
    private Button doneButton;
    private TextView textNumRecommendGood;
    private RelativeLayout layoutGoodInfoGuide;
    private LinearLayout layoutEmptyContent;
    private PostingAdapter reviewAdapter;
    private LinearLayout layoutReviewStep02;
    private ImageView ivGoodInfo;
    private TextView tvGoodInfoPrice;
    private Context context;
    private TPGoodInfo goodInfo;
    private String sourceType;
    private ImageView iconNoRecommendGood;
    private BroadcastReceiver refreshReceiver;
    private RelativeLayout layoutReviewStep01;
    private RelativeLayout layoutGoodsInfo;
    private RelativeLayout layoutEmpty;
    private RecyclerView recyclerView;
    private Button nextButton;
    private TextView tvGoodInfoBrandName;
    private LinearLayout layoutBottomContent;
    private RelativeLayout layoutWriteGoodInfo;
    private TextView tvGoodInfoGoodName;
    private int maxPhotoCount;
    private String contentUrl;
    private String draftContent;
    private boolean isDraft;
    private int goodsCount;
    private ArrayList<TPGoodInfo> goodList;
    private int currentUploadIndex;

    public static int getCurrentUploadIndex(FragmentTPPostingReview review) {
        return review.currentUploadIndex;
    }

    public static void confirmPosting(FragmentTPPostingReview review) {
        review.loadDraft();
    }

    public static int getGoodsCount(FragmentTPPostingReview review) {
        return review.goodsCount;
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equalsIgnoreCase(ServiceNavigator.decode(""))) {
                    if (getLayoutEmpty(FragmentTPPostingReview.this) != null
                            && getLayoutEmpty(FragmentTPPostingReview.this).isShown()) return;

                    if (getMaxPhotoCount(FragmentTPPostingReview.this) == 1) {
                        triggerRefresh(FragmentTPPostingReview.this);
                    } else if (getMaxPhotoCount(FragmentTPPostingReview.this) == 2) {
                        showReviewFormFor(FragmentTPPostingReview.this);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(JsonParams.xorDecode(""));
        registerReceiver(refreshReceiver, filter);
    }

    private void setupReviewAdapter() {
        ArrayList<SettingModel> myDataset = new ArrayList<>();
        SettingModel settingModel = new SettingModel();
        settingModel.setPosition(1);
        settingModel.setTag("");
        myDataset.add(settingModel);

        if (reviewAdapter == null) {
            reviewAdapter = new PostingAdapter(this, context, myDataset);
            recyclerView.setAdapter(reviewAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        }
    }

    private void showPostConfirmDialog() {
        boolean b = hasCacheFile();
        if (!b) {
            return;
        }
        AlertDialogHelper alert = new AlertDialogHelper();
        alert.showDualAlertWithButtons(context, getString(R.string.tp_msg_requset_posting),
                getString(R.string.tp_ok),
                getString(R.string.tp_cancel));
        alert.setDualButtonListener(new DialogButtonListener() {
            @Override
            public void onClickNegativeButton(DialogInterface dialog) {
                AndroidUiUtils.deleteTextFile(getHostContext(FragmentTPPostingReview.this), 1);
                dialog.cancel();
            }

            @Override
            public void onClickPositiveButton(DialogInterface dialog) {
                dialog.cancel();
                loadGoodInfoReviewFor(FragmentTPPostingReview.this);
            }
        });
    }

    public void initReviewStep01() {
        layoutReviewStep01.setVisibility(View.VISIBLE);
        layoutReviewStep02.setVisibility(View.GONE);

        layoutMedaiGuide = (LinearLayout) findViewById(R.id.layout_tp_posting_review_no_use);

        layoutGoodInfoGuide = (RelativeLayout) findViewById(R.id.layout_tp_posting_review_select_good);
        layoutGoodInfoGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 상품 선택창 팝업
                Intent intent = new Intent(getHostContext(FragmentTPPostingReview.this), FragmentTPSearchGoods.class);
                startForResult(FragmentTPPostingReview.this, intent, 20000);
            }
        });

        layoutGoodsInfo = (RelativeLayout) findViewById(R.id.layout_tp_posting_review_good);
        layoutGoodsInfo.setVisibility(View.GONE);

        ivGoodInfo = (ImageView) findViewById(R.id.image_tp_posting_review_good);
        tvGoodInfoBrandName = (TextView) findViewById(R.id.text_tp_posting_review_good_brand);
        tvGoodInfoGoodName = (TextView) findViewById(R.id.text_tp_posting_review_good_name);
        tvGoodInfoPrice = (TextView) findViewById(R.id.text_tp_posting_review_good_price);

        layoutWriteGoodInfo = (RelativeLayout) findViewById(R.id.btn_tp_change_good_tp_posting_review);
        layoutWriteGoodInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 상품 선택창 팝업
                Intent intent = new Intent(getHostContext(FragmentTPPostingReview.this), FragmentTPSearchGoods.class);
                openForResult(FragmentTPPostingReview.this, intent, 20000);
            }
        });
    }

    public void initReviewStep02() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_tp_review_contents);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);

        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setVisibility(View.GONE);

        textNumRecommendGood = (TextView) findViewById(R.id.num_recommend_goods);
        iconNoRecommendGood = (ImageView) findViewById(R.id.ico_no_recommend_goods);
        layoutBottomContent = (LinearLayout) findViewById(R.id.layout_tp_review_bottom);
        layoutBottomContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getReviewAdapter(FragmentTPPostingReview.this) == null) return;

                // rowType이 text인경우 keyboard 올리기
                int itemCount = getReviewAdapter(FragmentTPPostingReview.this).getItemCount() - 1;
                if (itemCount < 0) itemCount = 0;

                SettingModel model = getReviewAdapter(FragmentTPPostingReview.this).getItem(itemCount);

                if (model != null && model.getPosition() == 1) {
                    if (getReviewAdapter(FragmentTPPostingReview.this).getFocusedPosition() == itemCount
                            && getCurrentFocus() != getSubjectInput(FragmentTPPostingReview.this)) {
                        return;
                    }

                    getReviewAdapter(FragmentTPPostingReview.this).setFocusedPosition(itemCount);
                    getReviewAdapter(FragmentTPPostingReview.this).notifyItemChanged(itemCount);
                } else {
                    getReviewAdapter(FragmentTPPostingReview.this).notifyItemChanged(itemCount);
                    SettingModel settingModel = new SettingModel();
                    settingModel.setPosition(1);
                    settingModel.setTag("");
                    getReviewAdapter(FragmentTPPostingReview.this).insertItem(
                            getReviewAdapter(FragmentTPPostingReview.this).getItemCount(), settingModel);
                }
            }
        });

        setupReviewAdapter();

        ImageButton btnAddPhoto = (ImageButton) findViewById(R.id.btn_tp_add_photo_in_review);
        btnAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 사진 미디어 리스트 popup show
                if (ContextCompat.checkSelfPermission(getHostContext(FragmentTPPostingReview.this),
                        TPMessage.decode("")) == PackageManager.PERMISSION_DENIED) {
                    setRepresentative(FragmentTPPostingReview.this, false);
                }

                if (!isRepresentative(FragmentTPPostingReview.this)) {
                    showStorageReadPermission();
                    return;
                }
                Intent intent = new Intent(getHostContext(FragmentTPPostingReview.this), ActivityTPPhotoGallery.class);
                intent.putExtra(SettingModel.xorString(""), true);
                startActivityForResult(intent, 20002);
            }
        });

        ImageButton btnAddVideo = (ImageButton) findViewById(R.id.btn_tp_add_video_in_review);
        btnAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 동영상 미디어 리스트 popup show
                if (ContextCompat.checkSelfPermission(getHostContext(FragmentTPPostingReview.this),
                        RJSONParser.decode("")) == PackageManager.PERMISSION_DENIED) {
                    setRepresentative(FragmentTPPostingReview.this, false);
                }

                if (!isRepresentative(FragmentTPPostingReview.this)) {
                    showStorageReadPermission();
                    return;
                }
                Intent intent = new Intent(getHostContext(FragmentTPPostingReview.this), ActivityTPVideoGallery.class);
                startActivityForResult(intent, 20003);
            }
        });

        ImageButton btnAddLink = (ImageButton) findViewById(R.id.btn_tp_add_link_in_review);
        btnAddLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHostContext(FragmentTPPostingReview.this), FragmentTPLinkUrl.class);
                startPickerForResult(FragmentTPPostingReview.this, intent, 20004);
            }
        });

        RelativeLayout btnAddGoodInReview = (RelativeLayout) findViewById(R.id.btn_tp_add_good_in_review);
        btnAddGoodInReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goodinfo 추천 상품 함께하는 페이지 목록 이동
                Intent intent = new Intent(getHostContext(FragmentTPPostingReview.this), FragmentTPRecommendGoods.class);
                if (getGoodInfoList(FragmentTPPostingReview.this).size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(PushPortalUtil.decode(""), getGoodInfoList(FragmentTPPostingReview.this));
                    intent.putExtras(bundle);
                }
                startReviewFragmentForResult(FragmentTPPostingReview.this, intent, 20001);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 20000:
                if (resultCode == Activity.RESULT_OK) {
                    doneButton.setVisibility(View.VISIBLE);
                    Bundle bundle = data.getExtras();
                    if (bundle == null) return;

                    String contentType = bundle.getString(XorStringDecoder.xorDecode(""));
                    if (AndroidUiUtils.isNullOrEmpty(contentType))
                        return;

                    if (JsonParams.xorDecode("").equalsIgnoreCase(contentType)) {
                        String contentUrl = bundle.getString(XorStringDecoder.xorDecode(""));
                        if (!AndroidUiUtils.isNullOrEmpty(contentUrl)) {
                            loadLinkPreview(contentUrl);
                        } else {
                            closeFragment();
                        }
                        return;
                    }

                    try {
                        LinkedHashMap<String, Object> map = JsonUtils.parseMap(contentType);
                        String prodCode = JsonUtils.getString(map, JsonParams.xorDecode(""));
                        String brand = JsonUtils.getString(map, XorStringDecoder.xorDecode(""));
                        String prodName = JsonUtils.getString(map, JsonParams.xorDecode(""));
                        String price = JsonUtils.getString(map, XorStringDecoder.xorDecode(""));
                        String imgUrl = JsonUtils.getString(map, JsonParams.xorDecode(""));

                        if (AndroidUiUtils.isNullOrEmpty(prodCode)) {
                            return;
                        }
                        if(goodInfo == null)
                            goodInfo = new TPGoodInfo();
                        goodInfo.setProductCode(prodCode);

                        if (!AndroidUiUtils.isNullOrEmpty(imgUrl)) {
                            Picasso.with(context).load(imgUrl).into(ivGoodInfo);
                        }

                        if (!AndroidUiUtils.isNullOrEmpty(brand)) {
                            tvGoodInfoBrandName.setText(brand);
                        }

                        if (!AndroidUiUtils.isNullOrEmpty(prodName)) {
                            tvGoodInfoGoodName.setText(prodName);
                        }

                        if (!AndroidUiUtils.isNullOrEmpty(price)) {
                            String[] priceWon = price.split(XorStringDecoder.xorDecode(""));

                            if (priceWon.length == 2) {
                                String currency = priceWon[1];
                                if (!AndroidUiUtils.isNullOrEmpty(currency) && currency.equalsIgnoreCase(JsonParams.xorDecode(""))) {
                                    String dollar = priceWon[0];
                                    if (!AndroidUiUtils.isNullOrEmpty(dollar)) {
                                        price = dollar;
                                    }
                                }
                            }

                            tvGoodInfoPrice.setText(new StringBuilder().insert(0, XorStringDecoder.xorDecode("")).append(price).toString());
                        }

                        layoutMedaiGuide.setVisibility(View.GONE);
                        layoutGoodsInfo.setVisibility(View.VISIBLE);

                        // 상품 선택 완료
                        nextButton.setEnabled(true);
                        nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 20001:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) return;

                    ArrayList<TPGoodInfo> goodInfos = bundle.getParcelableArrayList(JsonParams.xorDecode(""));
                    if (goodInfos == null) return;
                    if (goodList != null) {
                        goodList.clear();
                    }
                    goodList = goodInfos;

                    int selectCount = goodInfos.size();
                    if (selectCount > 0) {
                        textNumRecommendGood.setText(Integer.toString(selectCount));
                        textNumRecommendGood.setVisibility(View.VISIBLE);
                        iconNoRecommendGood.setVisibility(View.GONE);
                    } else {
                        textNumRecommendGood.setText(XorStringDecoder.xorDecode(""));
                        textNumRecommendGood.setVisibility(View.GONE);
                        iconNoRecommendGood.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 20002:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> eworks = (ArrayList<String>) data.getSerializableExtra(JsonParams.xorDecode(""));

                    if (eworks != null && eworks.size() > 0) {
                        if(isOverTotalSizeLimit(eworks)) {
                            String text = getString(R.string.tp_msg_over_upload_photo);
                            AndroidUiUtils.showToast(getActivity(), text);
                            return;
                        }
                        addPhotoFiles(eworks);

                        layoutEmptyContent.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 20003:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) return;

                    String videoPath = bundle.getString(XorStringDecoder.xorDecode(""));
                    if (AndroidUiUtils.isNullOrEmpty(videoPath))
                        return;

                    // 용량 초과시 toast popup show
                    if(isOverFileSizeLimit(videoPath)) {
                        String text = getString(R.string.tp_msg_over_upload_video);
                        AndroidUiUtils.showToast(getActivity(), text);
                        return;
                    }
                    addVideoItem(videoPath);

                    layoutEmptyContent.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                break;
            case 20004:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) return;

                    String url = bundle.getString(JsonParams.xorDecode(""));
                    if (AndroidUiUtils.isNullOrEmpty(url))
                        return;

                    addTextItem(url, bundle.getString(XorStringDecoder.xorDecode("")), bundle.getString(JsonParams.xorDecode("")));

                    layoutEmptyContent.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (layoutEmpty != null && layoutEmpty.isShown()) {
            return true;
        }

        if (maxPhotoCount == 1) {
            handleExitRequest();
        } else if (maxPhotoCount == 2) {
            showReviewForm();
        }
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLayoutCreate() {
        context = getContext();

        readArguments();
        setupViews();
        initHelper();
        registerRefreshReceiver();

        if (!AndroidUiUtils.isNullOrEmpty(sourceType)
                && (!AndroidUiUtils.isNullOrEmpty(contentUrl)
                || !AndroidUiUtils.isNullOrEmpty(draftContent))) {
            if (XorStringDecoder.xorDecode("").equalsIgnoreCase(sourceType)) {
                requestReviewData(contentUrl);
            } else if (JsonParams.xorDecode("").equalsIgnoreCase(sourceType)) {
                new getGoodInfoReview().execute(draftContent);
            }
            layoutWriteGoodInfo.setVisibility(View.GONE);
            return;
        }

        if (isDraft) {
            boolean b = hasCacheFile();
            if (b) {
                AlertDialogHelper alert = new AlertDialogHelper();
                alert.showDualAlertWithButtons(context, getString(R.string.tp_msg_requset_posting),
                        getString(R.string.tp_ok),
                        getString(R.string.tp_cancel));
                alert.setDualButtonListener(new DialogButtonListener() {
                    @Override
                    public void onClickNegativeButton(DialogInterface dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onClickPositiveButton(DialogInterface dialog) {
                        dialog.cancel();
                        confirmPosting(FragmentTPPostingReview.this);
                    }
                });
            }
        } else {
            showPostConfirmDialog();
        }
    }

    @Override
    public void onLayoutDestroy() {
        BroadcastReceiver receiver = refreshReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            refreshReceiver = null;
        }
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
    }
}
