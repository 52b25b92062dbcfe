package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.R;
import app.core.AlertDialogHelper;
import app.core.AndroidUiUtils;
import app.core.FileUtil;
import app.core.JsonParams;
import app.core.JsonUtils;
import app.core.MediaEntry;
import app.core.PostingAdapter;
import app.core.SettingModel;
import app.core.XorStringDecoder;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class FragmentTPPostingReview extends SHBaseFragment {
    private long attachedFileSize;
    private long startTime;
    private long elapsedTime;
    private PostingAdapter reviewAdapter;
    private EditText subjectEdit;
    private Button doneButton, nextButton;
    private RecyclerView recyclerView;

    private ArrayList<MediaEntry> photoItems;
    private ArrayList<MediaEntry> videoItems;

    private float rating;
    private String postingText;
    private String pendingItemId;
    private RatingBar ratingBar;
    private String attachmentPath;
    private long lastSavedTime;

    private LinearLayout emptyContentLayout;
    private RelativeLayout step01ProgressLayout;
    private LinearLayout attachLayout;
    private LinearLayout addPhotoLayout;
    private int currentStep;
    private int goodsCount;

    private Context context;
    private String contentUrl;
    private String defaultTitle;

    private String goodsOption;
    private FileUtil draftStore;
    private int currentUploadIndex;
    public void saveData() {
        if (AndroidUiUtils.isNullOrEmpty(subjectEdit.getText().toString())) {
            new AlertDialogHelper().showNotice(context, getString(R.string.tp_msg_empty_subject));
            return;
        }
        if (reviewAdapter == null) {
            new AlertDialogHelper().showNotice(context, getString(R.string.tp_msg_empty_content));
            return;
        }
        if (AndroidUiUtils.isNullOrEmpty(Integer.toString((int)rating * 2))) {
            new AlertDialogHelper().showNotice(context, getString(R.string.tp_msg_select_rating));
            return;
        }
        int cnt = 0;
        ArrayList<SettingModel> postingItems = reviewAdapter.getItems();
        if (postingItems != null && postingItems.size() > 0) {
            if (postingItems.size() == 1) {
                SettingModel	postingItem = postingItems.get(0);
                if (postingItem.getPosition() == 1) {
                    if (AndroidUiUtils.isNullOrEmpty(postingItem.getTag()) && AndroidUiUtils.isNullOrEmpty(reviewAdapter.getCurrentText())) {
                        new AlertDialogHelper().showNotice(context, getString(R.string.tp_msg_empty_content));
                        return;
                    }
                }
            }
            int focusiedIndex = reviewAdapter.getFocusedPosition();
            SettingModel postingItem = reviewAdapter.getItem(focusiedIndex);
            if (postingItem != null) {
                if (postingItem.getPosition() == 1) {
                    String currentText = reviewAdapter.getCurrentText();
                    String tag = postingItem.getTag();
                    if (!AndroidUiUtils.isNullOrEmpty(currentText)) {
                        if (!currentText.equalsIgnoreCase(tag) || AndroidUiUtils.isNullOrEmpty(tag)) {
                            postingItem.setTag(currentText);
                        }
                    } else {
                        if (!AndroidUiUtils.isNullOrEmpty(tag)) {
                            postingItem.setTag(tag);
                        }
                    }
                    reviewAdapter.setItem(focusiedIndex, postingItem);
                    reviewAdapter.notifyItemChanged(focusiedIndex);
                } else {
                    reviewAdapter.notifyItemChanged(focusiedIndex);
                }
            }
            for (int i = 0; i < postingItems.size(); i++) {
                SettingModel item = postingItems.get(i);
                if (item.getPosition() == 1) {
                    String itemText = item.getTag().trim();
                    if (!AndroidUiUtils.isNullOrEmpty(itemText)) {
                        cnt += itemText.length();
                    }
                }
            }
            // A review needs at least 60 characters of text in total
            if (cnt < 60) {
                new AlertDialogHelper().showNotice(context, getString(R.string.tp_msg_min_text_review));
                return;
            }
            submitReview2();
        } else {
            new AlertDialogHelper().showNotice(context, getString(R.string.tp_msg_empty_content));
            return;
        }
    }

    @Override
    public void showEmptyContent() {
        emptyContentLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showStorageReadPermission() {
        TedPermission.with(context)
                .setPermissionListener(galleryPermissionListener)
                .setRationaleMessage(getString(R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
                .setPermissions(XorStringDecoder.xorDecode(""))
                .check();
    }

    public void showStorageWritePermission() {
        TedPermission.with(context)
                .setPermissionListener(savePermissionListener)
                .setRationaleMessage(getString(R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
                .setPermissions(XorStringDecoder.xorDecode(""))
                .check();
    }

    public PermissionListener galleryPermissionListener;

    public PermissionListener savePermissionListener;

    // Static accessors used by the inner classes
    public static void callClearSelection(FragmentTPPostingReview review) {
        review.clearSelection();
    }

    public static String getAttachmentPath(FragmentTPPostingReview review) {
        return review.attachmentPath;
    }

    public static String getDefaultTitle(FragmentTPPostingReview review) {
        return review.defaultTitle;
    }

    public static int setGoodsCount(FragmentTPPostingReview review, int count) {
        review.goodsCount = count;
        return count;
    }

    public static float setRating(FragmentTPPostingReview review, float rating) {
        review.rating = rating;
        return rating;
    }

    public static long getLastSavedTime(FragmentTPPostingReview review) {
        return review.lastSavedTime;
    }

    private void closeFragment() {
        finishFragment();
    }

    public static long getAttachedFileSize(FragmentTPPostingReview review) {
        return review.attachedFileSize;
    }

    public static void callGoGallery(FragmentTPPostingReview review) {
        review.goGallery();
    }

    public static void callAddReviewRow(FragmentTPPostingReview review) {
        review.addReviewRow();
    }

    public static long getElapsedTime(FragmentTPPostingReview review) {
        return review.elapsedTime;
    }

    public static int incrementGoodsCount(FragmentTPPostingReview review) {
        return review.goodsCount++;
    }

    public static String getGoodsOption(FragmentTPPostingReview review) {
        return review.goodsOption;
    }

    public static LinearLayout getEmptyContentLayout(FragmentTPPostingReview review) {
        return review.emptyContentLayout;
    }

    public static long setStartTime(FragmentTPPostingReview review, long startTime) {
        review.startTime = startTime;
        return startTime;
    }

    public static int setCurrentStep(FragmentTPPostingReview review, int step) {
        review.currentStep = step;
        return step;
    }

    public static ArrayList getPhotoItems(FragmentTPPostingReview review) {
        return review.photoItems;
    }

    public static String getContentUrl(FragmentTPPostingReview review) {
        return review.contentUrl;
    }

    public static Button getDoneButton(FragmentTPPostingReview review) {
        return review.doneButton;
    }

    public static long getStartTime(FragmentTPPostingReview review) {
        return review.startTime;
    }

    public static void callShowReviewForm(FragmentTPPostingReview review) {
        review.showReviewForm();
    }

    public static ArrayList getVideoItems(FragmentTPPostingReview review) {
        return review.videoItems;
    }

    public static LinearLayout getAddPhotoLayout(FragmentTPPostingReview review) {
        return review.addPhotoLayout;
    }

    public static long addElapsedTime(FragmentTPPostingReview review, long delta) {
        return review.elapsedTime += delta;
    }

    public static void startForResult(FragmentTPPostingReview review, Intent intent, int requestCode) {
        review.startFragmentForResult(intent, requestCode);
    }

    public static void callLoadGoodInfoReview(FragmentTPPostingReview review) {
        review.loadGoodInfoReview();
    }

    private void clearSelection() {
        currentUploadIndex = -1;
        postingText = "";
        pendingItemId = "";
    }

    private void showReviewForm() {
        subjectEdit.clearFocus();
        subjectEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUiUtils.hideKeyboard(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                        FragmentTPPostingReview.getSubjectInput(FragmentTPPostingReview.this));
            }
        }, 70);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUiUtils.hideKeyboard(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
                        FragmentTPPostingReview.getRecyclerView(FragmentTPPostingReview.this));
            }
        }, 100);
        currentStep = 1;
        step01ProgressLayout.setVisibility(View.VISIBLE);
        attachLayout.setVisibility(View.VISIBLE);
        addPhotoLayout.setVisibility(View.GONE);
    }

    private void initHelper() {
        draftStore = new FileUtil();
    }

    // Rebuilds the posting list from the draft saved on the device
    private void loadGoodInfoReview() {
        if (!hasCacheFile()) return;

		final String data = AndroidUiUtils.readTextFile(context, 1);
        if (AndroidUiUtils.isNullOrEmpty(data)) return;
        try {
            LinkedHashMap<String, Object> responseJson = JsonUtils.parseMap(data);
            String productCode = JsonUtils.getString(responseJson, XorStringDecoder.xorDecode(""));
            String title = JsonUtils.getString(responseJson, JsonParams.xorDecode(""));
            String rating = JsonUtils.getString(responseJson, XorStringDecoder.xorDecode(""));

            ArrayList<HashMap<String, Object>> reviewContent = JsonUtils.getArrayList(responseJson, JsonParams.xorDecode(""));
            new getGoodInfoReview().execute(productCode);
            int focusedIndex = 0;
            if (!AndroidUiUtils.isNullOrEmpty(title)) {
                subjectEdit.setText(title);
                subjectEdit.setSelection(title.length());
                doneButton.setEnabled(true);
                doneButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
            } else {
                doneButton.setEnabled(false);
                doneButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
            }
            if ( !AndroidUiUtils.isNullOrEmpty(rating) ) {
                float fRating = Float.parseFloat(rating);
                ratingBar.setRating(fRating / 2);
            }
            ArrayList<SettingModel> items = new ArrayList<SettingModel>();
            for (int i = 0; i < reviewContent.size(); i++) {
                HashMap<String, Object> reviewItem = reviewContent.get(i);
                String contentType = JsonUtils.getString(reviewItem, XorStringDecoder.xorDecode(""));
                if (contentType.equalsIgnoreCase(JsonParams.xorDecode(""))) {
                    SettingModel item = new SettingModel();
                    item.setPosition(1);
                    item.setTag(JsonUtils.getString(reviewItem, XorStringDecoder.xorDecode("")));
                    items.add(item);
                    focusedIndex = i;
                } else if (contentType.equalsIgnoreCase(JsonParams.xorDecode(""))) {
                    SettingModel item = new SettingModel();
                    item.setPosition(2);
                    HashMap<String, Object> itemContent = JsonUtils.getLinkedMap(reviewItem, XorStringDecoder.xorDecode(""));
                    if (itemContent != null && itemContent.size() > 0) {
                        String summary = JsonUtils.getString(itemContent, JsonParams.xorDecode(""));
                        String description = JsonUtils.getString(itemContent, XorStringDecoder.xorDecode(""));
                        String enabled = JsonUtils.getString(itemContent, JsonParams.xorDecode(""));

                        if (AndroidUiUtils.isNullOrEmpty(description)) {
                            description = "";
                        }
                        item.setSummary(summary);
                        item.setDescription(description);
                        if (XorStringDecoder.xorDecode("").equalsIgnoreCase(enabled)) {
                            item.setEnabled(true);
                        } else if (JsonParams.xorDecode("").equalsIgnoreCase(enabled)) {
                            item.setEnabled(false);
                        } else {
                            item.setEnabled(false);
                        }
                        if ( !(summary.contains(XorStringDecoder.xorDecode("")) || summary.contains(JsonParams.xorDecode(""))) ) {
                            File f = new File(summary);
                            long length = f.length();
                            item.setTimestamp(length);
                            reviewAdapter.adjustPhotoSize(length, true);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(XorStringDecoder.xorDecode(""))) {
                    SettingModel item = new SettingModel();
                    item.setPosition(3);
                    HashMap<String, Object> itemContent = JsonUtils.getLinkedMap(reviewItem, JsonParams.xorDecode(""));
                    if (itemContent != null && itemContent.size() > 0) {
                        String summary = JsonUtils.getString(itemContent, XorStringDecoder.xorDecode(""));
                        String description = JsonUtils.getString(itemContent, JsonParams.xorDecode(""));
                        String enabled = JsonUtils.getString(itemContent, XorStringDecoder.xorDecode(""));

                        if (AndroidUiUtils.isNullOrEmpty(description)) {
                            description = "";
                        }
                        item.setSummary(summary);
                        item.setDescription(description);
                        if (JsonParams.xorDecode("").equalsIgnoreCase(enabled)) {
                            item.setEnabled(true);
                        } else if (XorStringDecoder.xorDecode("").equalsIgnoreCase(enabled)) {
                            item.setEnabled(false);
                        } else {
                            item.setEnabled(false);
                        }
                        if ( !(summary.contains(JsonParams.xorDecode("")) || summary.contains(XorStringDecoder.xorDecode(""))) ) {
                            File f = new File(summary);
                            long length = f.length();
                            item.setTimestamp(length);
                            reviewAdapter.adjustPhotoSize(length, true);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(JsonParams.xorDecode(""))) {
                    SettingModel item = new SettingModel();
                    item.setPosition(4);
                    HashMap<String, Object> itemContent = JsonUtils.getLinkedMap(reviewItem, XorStringDecoder.xorDecode(""));
                    if (itemContent  != null && itemContent.size() > 0) {
                        String imagePath = JsonUtils.getString(itemContent, JsonParams.xorDecode(""));
                        String title1 = JsonUtils.getString(itemContent, XorStringDecoder.xorDecode(""));
                        if (!AndroidUiUtils.isNullOrEmpty(title1)) {
                            item.setLabel(title1);
                            String title2 = JsonUtils.getString(itemContent, JsonParams.xorDecode(""));
                            if (AndroidUiUtils.isNullOrEmpty(title2)) {
                                title2 = "";
                            }
                            item.setTag(title2);
                        } else {
                            item.setSummary(imagePath);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(XorStringDecoder.xorDecode(""))) {
                    ArrayList<String> goods = JsonUtils.getArrayList(reviewItem, JsonParams.xorDecode(""));
                    if (goods != null && goods.size() > 0) {
                        int len = goods.size();
                        String[] strItems = new String[len];
                        for (int j = 0; j < goods.size(); j++) {
                            strItems[j] = goods.get(j);
                        }
                        new getRecommendGoodsInfoReview().execute(strItems);
                    }
                }
            }
            if (reviewAdapter != null) {
                reviewAdapter = null;
            }
            if (items.size() == 0) {
                SettingModel item = new SettingModel();
                item.setPosition(1);
                item.setTag("");
                items.add(0, item);
            }
            reviewAdapter = new PostingAdapter(this, context, items);
            reviewAdapter.setFocusedPosition(0);
            reviewAdapter.setPendingState(true, focusedIndex);
            recyclerView.setAdapter(reviewAdapter);
            emptyContentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.requestFocus();
            nextButton.setEnabled(true);
            nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadGoodInfoReviewNotRegistered() {
		final String data = AndroidUiUtils.readTextFile(context, 1);
        if (AndroidUiUtils.isNullOrEmpty(data)) return;

        try {
            LinkedHashMap<String, Object> responseJson = JsonUtils.parseMap(data);
            String productCode = JsonUtils.getString(responseJson, XorStringDecoder.xorDecode(""));
            String title = JsonUtils.getString(responseJson, JsonParams.xorDecode(""));
            String rating = JsonUtils.getString(responseJson, XorStringDecoder.xorDecode(""));

            ArrayList<HashMap<String, Object>> reviewContent = JsonUtils.getArrayList(responseJson, JsonParams.xorDecode(""));
            new getGoodInfoReviewNotRegister().execute(productCode);
            int focusedIndex = 0;
            if (!AndroidUiUtils.isNullOrEmpty(title)) {
                subjectEdit.setText(title);
                subjectEdit.setSelection(title.length());
                doneButton.setEnabled(true);
                doneButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
            }
            else {
                doneButton.setEnabled(false);
                doneButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
            }
            if ( !AndroidUiUtils.isNullOrEmpty(rating) ) {
                float fRating = Float.parseFloat(rating);
                ratingBar.setRating(fRating / 2);
            }
            ArrayList<SettingModel> items = new ArrayList<SettingModel>();
            for (int i = 0; i < reviewContent.size(); i++) {
                HashMap<String, Object> reviewItem = reviewContent.get(i);
                String contentType = JsonUtils.getString(reviewItem, XorStringDecoder.xorDecode(""));
                if (contentType.equalsIgnoreCase(JsonParams.xorDecode(""))) {
                    SettingModel item = new SettingModel();
                    item.setPosition(1);
                    item.setTag(JsonUtils.getString(reviewItem, XorStringDecoder.xorDecode("")));
                    items.add(item);
                    focusedIndex = i;
                } else if (contentType.equalsIgnoreCase(JsonParams.xorDecode(""))) {
                    SettingModel item = new SettingModel();
                    item.setPosition(2);
                    HashMap<String, Object> itemContent = JsonUtils.getLinkedMap(reviewItem, XorStringDecoder.xorDecode(""));
                    if (itemContent != null && itemContent.size() > 0) {
                        String summary = JsonUtils.getString(itemContent, JsonParams.xorDecode(""));
                        String description = JsonUtils.getString(itemContent, XorStringDecoder.xorDecode(""));
                        String enabled = JsonUtils.getString(itemContent, JsonParams.xorDecode(""));

                        if (AndroidUiUtils.isNullOrEmpty(description)) {
                            description = "";
                        }
                        item.setSummary(summary);
                        item.setDescription(description);
                        if (XorStringDecoder.xorDecode("").equalsIgnoreCase(enabled)) {
                            item.setEnabled(true);
                        } else if (JsonParams.xorDecode("").equalsIgnoreCase(enabled)) {
                            item.setEnabled(false);
                        } else {
                            item.setEnabled(false);
                        }
                        if ( !(summary.contains(XorStringDecoder.xorDecode("")) || summary.contains(JsonParams.xorDecode(""))) ) {
                            File f = new File(summary);
                            long length = f.length();
                            item.setTimestamp(length);
                            reviewAdapter.adjustPhotoSize(length, true);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(XorStringDecoder.xorDecode(""))) {
                    SettingModel item = new SettingModel();
                    item.setPosition(3);
                    HashMap<String, Object> itemContent = JsonUtils.getLinkedMap(reviewItem, JsonParams.xorDecode(""));
                    if (itemContent != null && itemContent.size() > 0) {
                        String summary = JsonUtils.getString(itemContent, XorStringDecoder.xorDecode(""));
                        String description = JsonUtils.getString(itemContent, JsonParams.xorDecode(""));
                        String enabled = JsonUtils.getString(itemContent, XorStringDecoder.xorDecode(""));

                        if (AndroidUiUtils.isNullOrEmpty(description)) {
                            description = "";
                        }
                        item.setSummary(summary);
                        item.setDescription(description);
                        if (JsonParams.xorDecode("").equalsIgnoreCase(enabled)) {
                            item.setEnabled(true);
                        } else if (XorStringDecoder.xorDecode("").equalsIgnoreCase(enabled)) {
                            item.setEnabled(false);
                        } else {
                            item.setEnabled(false);
                        }
                        if ( !(summary.contains(JsonParams.xorDecode("")) || summary.contains(XorStringDecoder.xorDecode(""))) ) {
                            File f = new File(summary);
                            long length = f.length();
                            item.setTimestamp(length);
                            reviewAdapter.adjustPhotoSize(length, true);

                            // Read the video's duration (seconds) and size from the local file
                            MediaPlayer mp = new MediaPlayer();
                            mp.setDataSource(summary);
                            mp.prepare();
                            int duration = mp.getDuration() / 1000;
                            int w = mp.getVideoWidth();
                            int h = mp.getVideoHeight();
                            item.setTitle(String.valueOf(duration));
                            item.setRankAndCount(String.valueOf(w), String.valueOf(h));
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(JsonParams.xorDecode(""))) {
                    SettingModel item = new SettingModel();
                    item.setPosition(4);
                    HashMap<String, Object> itemContent = JsonUtils.getLinkedMap(reviewItem, XorStringDecoder.xorDecode(""));
                    if (itemContent  != null && itemContent.size() > 0) {
                        String imagePath = JsonUtils.getString(itemContent, JsonParams.xorDecode(""));
                        String title1 = JsonUtils.getString(itemContent, XorStringDecoder.xorDecode(""));
                        if (!AndroidUiUtils.isNullOrEmpty(title1)) {
                            item.setLabel(title1);
                            String title2 = JsonUtils.getString(itemContent, JsonParams.xorDecode(""));
                            if (AndroidUiUtils.isNullOrEmpty(title2)) {
                                title2 = "";
                            }
                            item.setTag(title2);
                        } else {
                            item.setSummary(imagePath);
                        }
                        items.add(item);
                    }
                } else if (contentType.equalsIgnoreCase(XorStringDecoder.xorDecode(""))) {
                   ArrayList<String> goods = JsonUtils.getArrayList(reviewItem, JsonParams.xorDecode(""));
                    if (goods != null && goods.size() > 0) {
                        int len = goods.size();
                        String[] strItems = new String[len];
                        for (int j = 0; j < goods.size(); j++) {
                            strItems[j] = goods.get(j);
                        }
                        new getRecommendGoodsInfoReview().execute(strItems);
                    }
                }
            }
            if (reviewAdapter != null) {
                reviewAdapter = null;
            }
            if (items.size() == 0) {
                SettingModel item = new SettingModel();
                item.setPosition(1);
                item.setTag("");
                items.add(0, item);
            }
            reviewAdapter = new PostingAdapter(this, context, items);
            reviewAdapter.setFocusedPosition(0);
            reviewAdapter.setPendingState(true, focusedIndex);
            recyclerView.setAdapter(reviewAdapter);
            emptyContentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.requestFocus();
            nextButton.setEnabled(true);
            nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
