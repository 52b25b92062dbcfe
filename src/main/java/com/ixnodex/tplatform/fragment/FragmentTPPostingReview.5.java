package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.core.AlertDialogHelper;
import app.core.AndroidUiUtils;
import app.core.AppUtils;
import app.core.ConfirmButtonListener;
import app.core.DialogButtonListener;
import app.core.ExtraKeys;
import app.core.FileUtil;
import app.core.JsonUtils;
import app.core.MediaEntry;
import app.core.MediaHelper;
import app.core.PostingAdapter;
import app.core.SettingModel;
import app.core.UiHelper;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.ixnodex.R;
import com.ixnodex.tplatform.model.TPGoodInfo;
import java.util.ArrayList;

public class FragmentTPPostingReview extends SHBaseFragment {
    private RatingBar ratingBar;
    private Button doneButton;
    private TextView progressText;
    private ProgressBar progressBar;
    private LinearLayout emptyContentLayout;
    private PostingAdapter reviewAdapter;
    private LinearLayout addPhotoLayout;
    private Context context;
    public TippingUploadAsyncTask tippingUploadTask;
    private TPGoodInfo goodInfo;
    private RelativeLayout bannerLayout;
    private RelativeLayout uploadProgressLayout;
    private LinearLayout attachLayout;
    private float rating;
    private Button nextButton;
    private EditText subjectInput;
    private FileUtil dialogBuilder;
    private TextView countText2;
    private String currentFileName;
    private ArrayList<TPGoodInfo> goodInfoList;

    private void initViews() {
        uploadProgressLayout = (RelativeLayout) findViewById(R.id.layout_progress_upload_in_review);
        countText2 = (TextView) findViewById(R.id.text_upload_count_in_review);
        progressText = (TextView) findViewById(R.id.text_upload_size_in_review);
        bannerLayout = (RelativeLayout) findViewById(R.id.layout_tp_posting_step01);
        emptyContentLayout = (LinearLayout) findViewById(R.id.text_tp_no_review_contents);
        emptyContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!AndroidUiUtils.isEmpty(getSubjectInput(FragmentTPPostingReview.this).getText()
                                .toString())) {
                    getNextButton(FragmentTPPostingReview.this).setEnabled(true);
                    getNextButton(FragmentTPPostingReview.this)
                            .setTextColor(
                                    getResources().getColor(R.color.btn_next_enable));
                } else {
                    getNextButton(FragmentTPPostingReview.this).setEnabled(false);
                    getNextButton(FragmentTPPostingReview.this)
                            .setTextColor(
                                    getResources().getColor(R.color.btn_next_disable));
                }
                getEmptyContentLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                getRecyclerView(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                getRecyclerView(FragmentTPPostingReview.this).requestFocus();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress_upload_in_review);

        subjectInput = (EditText) findViewById(R.id.edit_tp_posting_review_subject);
        subjectInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    getSubjectInput(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                        public void run() {
                            AndroidUiUtils.showKeyboard(getHostContext(FragmentTPPostingReview.this),
                                    getSubjectInput(FragmentTPPostingReview.this));
                        }
                    }, 100);

                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getSubjectInput(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                        public void run() {
                            AndroidUiUtils.hideKeyboard(getHostContext(FragmentTPPostingReview.this),
                                    getSubjectInput(FragmentTPPostingReview.this));
                        }
                    }, 100);
                }
            }
        });

        subjectInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length <= 0) {
                    getNextButton(FragmentTPPostingReview.this).setEnabled(false);
                    getNextButton(FragmentTPPostingReview.this).setTextColor(
                            getResources().getColor(R.color.btn_next_disable));
                } else {
                    //제목이 80자를 초과하면 더 입력받지 않도록
                    if (getSubjectInput(FragmentTPPostingReview.this).isFocused()) {
                        if (getSubjectInput(FragmentTPPostingReview.this).getText()
                                .toString()
                                .trim()
                                .length() > 80) {

                            getSubjectInput(FragmentTPPostingReview.this).setText(
                                    s.toString()
                                            .substring(0,
                                                    80));

                            Editable ea =
                                    getSubjectInput(FragmentTPPostingReview.this).getText();
                            String ts = ea.toString();
                            int end = ts.length();
                            if (end == 80) {
                                getSubjectInput(FragmentTPPostingReview.this).setSelection(
                                        ea.length());
                            }

                            String strMsg = getString(
                                    R.string.tp_msg_over_subject_posting);
                            AndroidUiUtils.showToast(getActivity(), strMsg);
                        }
                    }
                    if (getEmptyContentLayout(FragmentTPPostingReview.this).isShown()) {
                        return;
                    } else {// 버튼 enable
                        getNextButton(FragmentTPPostingReview.this).setEnabled(true);
                        getNextButton(FragmentTPPostingReview.this).setTextColor(
                                getResources().getColor(R.color.btn_next_enable));
                    }
                }

                //encoded char check
                for (int i = s.length(); i > 0; i--) {
                    try {
                        if (s.subSequence(i - 1, i)
                                .toString()
                                .equals(AppUtils.xorDecode("")
                                )) {
                            s.replace(i - 1, i, "");
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i,
                                      int i2, int i3) {

            }
        });
        subjectInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                return (event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_ENTER)
                        || (keyCode == KeyEvent.KEYCODE_SEARCH));
            }
        });
        attachLayout = (LinearLayout) findViewById(R.id.layout_tp_posting_review_step_01);
        addPhotoLayout = (LinearLayout) findViewById(R.id.layout_tp_posting_review_step_02);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar_tp_good);
        final TextView textviewRatingbarGood = (TextView) findViewById(R.id.text_tp_ratingbar_good);
        Button prevButton1 = (Button) findViewById(R.id.btn_tp_posting_prev_step01);
        prevButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerRefresh(FragmentTPPostingReview.this);
            }
        });

        nextButton = (Button) findViewById(R.id.btn_tp_posting_next_step01);
        nextButton.setText(R.string.tp_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getGoodInfo(FragmentTPPostingReview.this) == null) {
                    AlertDialogHelper alertDialog = new AlertDialogHelper();
                    alertDialog.showConfirmAlert(getHostContext(FragmentTPPostingReview.this),
                            getString(R.string.tp_msg_search_goods));
                    alertDialog.setConfirmButtonListener(new ConfirmButtonListener() {
                                @Override
                                public void onClickConfirmButton(DialogInterface dlgInterface) {
                                    dlgInterface.cancel();
                                }
                            });
                    return;
                }

                if (getRatingValue(FragmentTPPostingReview.this) < 1F) {
                    AlertDialogHelper alertDialog = new AlertDialogHelper();
                    alertDialog.showConfirmAlert(getHostContext(FragmentTPPostingReview.this),
                            getString(
                                    R.string.tp_msg_select_rating));
                    alertDialog.setConfirmButtonListener(new ConfirmButtonListener() {
                                @Override
                                public void onClickConfirmButton(DialogInterface dlgInterface) {
                                    dlgInterface.cancel();
                                }
                            });
                    return;
                }

                setMode(FragmentTPPostingReview.this, 2);
                getBannerLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                getAttachLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                getProgressLayout(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                getProgressLayout(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                if (!AndroidUiUtils.isEmpty(getContentUrl(FragmentTPPostingReview.this))
                        && !MediaHelper.decodeXorPair("").equalsIgnoreCase(
                        getContentUrl(FragmentTPPostingReview.this))) {
                    getRecyclerView(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                }
            }
        });
        nextButton.setEnabled(false);
        nextButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
        ImageView prevButton2 = (ImageView) findViewById(R.id.btn_tp_posting_prev_step02);
        prevButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReviewFormFor(FragmentTPPostingReview.this);
            }
        });

        doneButton = (Button) findViewById(R.id.btn_tp_posting_save_step02);
        doneButton.setText(R.string.tp_save);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSubjectInput(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                    public void run() {
                        AndroidUiUtils.hideKeyboard(getHostContext(FragmentTPPostingReview.this),
                                getSubjectInput(FragmentTPPostingReview.this));
                    }
                }, 80);

                getRecyclerView(FragmentTPPostingReview.this).postDelayed(new Runnable() {
                    public void run() {
                        AndroidUiUtils.hideKeyboard(getHostContext(FragmentTPPostingReview.this),
                                getRecyclerView(FragmentTPPostingReview.this));
                    }
                }, 100);
                if (ContextCompat.checkSelfPermission(
                        getHostContext(FragmentTPPostingReview.this),
                        UiHelper.decodeString(""))
                        == PackageManager.PERMISSION_DENIED) {
                    setStoragePermission(FragmentTPPostingReview.this, false);
                }
                if (!hasStoragePermission(FragmentTPPostingReview.this)) {
                    showStorageWritePermission();
                } else {
                    saveData();
                }

            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

                if (v < 1F) {
                    ratingBar.setRating(0F);
                    textviewRatingbarGood.setText("");
                    setRating2(FragmentTPPostingReview.this, 0F);
                } else {
                    setRating2(FragmentTPPostingReview.this, v);
                    if (v == 1) {
                        textviewRatingbarGood.setText(getString(R.string.tp_rating_good_01));
                    } else if (v == 2) {
                        textviewRatingbarGood.setText(getString(R.string.tp_rating_good_02));
                    } else if (v == 3) {
                        textviewRatingbarGood.setText(getString(R.string.tp_rating_good_03));
                    } else if (v == 4) {
                        textviewRatingbarGood.setText(getString(R.string.tp_rating_good_04));
                    } else if (v == 5) {
                        textviewRatingbarGood.setText(getString(R.string.tp_rating_good_05));
                    }
                }
            }
        });
        final LayerDrawable progressDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        progressDrawable.getDrawable(1)
                .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        progressDrawable.getDrawable(2)
                .setColorFilter(0xFFEB4869, PorterDuff.Mode.SRC_ATOP);
        initReviewStep01();
        initReviewStep02();
        ratingBar.setNumStars(5);
        ratingBar.setRating(0F);
        ratingBar.setStepSize(1f);
        textviewRatingbarGood.setText("");
        rating = 0F;
        TextView btnUploadCancel = (TextView) findViewById(R.id.btn_cancel_progess_upload_in_review);
        btnUploadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEmptyLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                if (isUploadingVideo(FragmentTPPostingReview.this)) {
                    if (!AndroidUiUtils.isEmpty(getCurrentFileName(FragmentTPPostingReview.this))) {
                        String videoName = ((MediaEntry) getVideoItems(FragmentTPPostingReview.this).get(
                                getUploadIndex(
                                        FragmentTPPostingReview.this)))
                                .getName();
                        getDialogBuilder(FragmentTPPostingReview.this)
                                .renameFile(getCurrentFileName(FragmentTPPostingReview.this),
                                        videoName);
                    }


                } else {
                    if (!AndroidUiUtils.isEmpty(getCurrentFileName(FragmentTPPostingReview.this))) {
                        String photoName = ((MediaEntry) getPhotoItems(FragmentTPPostingReview.this).get(
                                getUploadIndex(
                                        FragmentTPPostingReview.this)))
                                .getName();
                        getDialogBuilder(FragmentTPPostingReview.this)
                                .renameFile(getCurrentFileName(FragmentTPPostingReview.this),
                                        photoName);
                    }

                }
                clearFormState(FragmentTPPostingReview.this);
                clearSelectionFor(FragmentTPPostingReview.this);
                getEmptyLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                tippingUploadTask.cancel(true);
                PhotoUpload.cancelUpload();
                setPhotoCount(FragmentTPPostingReview.this, 0);
                getPhotoItems(FragmentTPPostingReview.this).clear();
                getVideoItems(FragmentTPPostingReview.this).clear();
                setUploading(FragmentTPPostingReview.this, false);
            }
        });

        doneButton.setEnabled(false);
        doneButton.setTextColor(getResources().getColor(R.color.btn_next_disable));

    }

    public static TPGoodInfo getGoodInfo(FragmentTPPostingReview review) {
        return review.goodInfo;
    }

    public static String getCurrentFileName(FragmentTPPostingReview review) {
        return review.currentFileName;
    }

    public static ArrayList getGoodInfoList(FragmentTPPostingReview review) {
        return review.goodInfoList;
    }

    public static PostingAdapter getReviewAdapter(FragmentTPPostingReview review) {
        return review.reviewAdapter;
    }

    public static PostingAdapter setReviewAdapter(FragmentTPPostingReview review, PostingAdapter adapter) {
        review.reviewAdapter = adapter;
        return adapter;
    }

    public static FileUtil getDialogBuilder(FragmentTPPostingReview review) {
        return review.dialogBuilder;
    }

    // Before opening the posting detail, offers to keep the unfinished review as a temporary save.
    private void confirmTemporarySave(String url) {
        if (goodInfo != null) {
            PostingAdapter adapter = reviewAdapter;
            if (adapter != null) {
                ArrayList<SettingModel> list = adapter.getItems();
                if (list != null && list.size() > 0) {
                    int position = reviewAdapter.getSelectedPosition();
                    SettingModel item = reviewAdapter.getItem(position);
                    if (item != null) {
                        if (item.getType() == 1) {
                            String editingText = reviewAdapter.getEditingText();
                            String itemText = item.getText();
                            if (!AndroidUiUtils.isEmpty(editingText)) {
                                if (!editingText.equalsIgnoreCase(itemText) || AndroidUiUtils.isEmpty(itemText)) {
                                    item.setText(editingText);
                                }
                            } else if (!AndroidUiUtils.isEmpty(itemText)) {
                                item.setText(itemText);
                            }
                            reviewAdapter.setItem(position, item);
                            reviewAdapter.notifyItemChanged(position);
                        } else {
                            reviewAdapter.notifyItemChanged(position);
                        }
                    }
                    ArrayList listPostingItem = reviewAdapter.getItems();
                    if (listPostingItem != null && listPostingItem.size() > 0) {
                        AlertDialogHelper alertDialog = new AlertDialogHelper();
                        alertDialog.showDualAlertWithButtons(context, getString(R.string.tp_msg_save_posting),
                                getString(R.string.tp_temporary_save), getString(R.string.tp_cancel_compose));
                        alertDialog.setDualButtonListener(new DialogButtonListener() {
                            @Override
                            public void onClickPositiveButton(DialogInterface dialog) {
                                String goodsCode = getGoodInfo(FragmentTPPostingReview.this).getGoodsCode();
                                String ratingText = Integer.toString((int) getRatingValue(FragmentTPPostingReview.this)
                                        * 2);
                                String subject = getSubjectInput(FragmentTPPostingReview.this).getText()
                                        .toString();
                                ArrayList<String> goodsCodes = new ArrayList<>();
                                for (int i = 0; i < getGoodInfoList(FragmentTPPostingReview.this).size(); i++) {
                                    String code = ((TPGoodInfo) getGoodInfoList(FragmentTPPostingReview.this)
                                            .get(i)).getGoodsCode();
                                    if (!AndroidUiUtils.isEmpty(code)) {
                                        goodsCodes.add(code);
                                    }
                                }
                                String postingJson = JsonUtils.makePostingJson(ExtraKeys.decode(""), goodsCode, subject,
                                        listPostingItem, goodsCodes, ratingText,
                                        getPostingType(FragmentTPPostingReview.this),
                                        getPostingStatus(FragmentTPPostingReview.this),
                                        getPostingCode(FragmentTPPostingReview.this));
                                AndroidUiUtils.saveTemporaryPosting(getHostContext(FragmentTPPostingReview.this), 1,
                                        postingJson);
                                startPostingDetail(url);
                                finishPostingFor(FragmentTPPostingReview.this);
                                dialog.cancel();
                            }

                            @Override
                            public void onClickNegativeButton(DialogInterface dialog) {
                                startPostingDetail(url);
                                finishPostingFor(FragmentTPPostingReview.this);
                                dialog.cancel();
                            }
                        });
                        return;
                    }
                    startPostingDetail(url);
                    finishPosting();
                    return;
                }
                startPostingDetail(url);
                finishPosting();
                return;
            }
        }
        startPostingDetail(url);
        finishPosting();
    }

    public static void callSubmitPosting(FragmentTPPostingReview review) {
        review.submitPosting();
    }
}
