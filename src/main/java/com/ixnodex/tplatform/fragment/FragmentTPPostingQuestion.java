/*
 * Composes or edits a question post made of a subject line and an ordered list of text, image and
 * product blocks held in a PostingAdapter. Saving goes through a storage permission check and
 * saveData, then submitQuestion sends the posting for a banned-word check. On success
 * collectUploadPhotos gathers the local images and TippingUploadAsyncTask uploads them.
 * onUploadStateChanged and applyUploadedUrls then replace local paths with remote URLs,
 * registerFiles registers those URLs, and uploadQuestion posts the final JSON. Leaving the screen
 * can write the posting to a local text file, which loadPostingDraft offers back on the next open;
 * photoItems, the upload counters and questionType are fields shared by all these steps, so the
 * order of their resets matters.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.library.baseAdapters.BR;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.multipart.OnProgressListener2;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;
import com.ixnodex.fcm.RJSONParser;
import com.ixnodex.shillatalk.vo.TakApiResult;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.shillatalk.webview.WebResult;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.util.DispUtils;
import com.ixnodex.vto.util.VtoHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.AndroidUiUtils;
import app.core.NotificationHelper;
import app.core.StringTriple;
import app.core.UiHelper;
import app.core.AlertDialogHelper;
import app.core.HttpRequester;
import app.core.PostingAdapter;
import app.core.CodeResolver;
import app.core.UrlParser;
import app.core.MediaEntry;
import app.core.UrlTitleFetcher;
import app.core.ConfirmButtonListener;
import app.core.StringPair;
import app.core.ApiRequestInfo;
import app.core.AppPrefs;
import app.core.SessionInfo;
import app.core.RecordEntry;
import app.core.StatusCodes;
import app.core.JsonUtils;
import app.core.TitledText;
import app.core.XorStringDecoder;
import app.core.ContentsGalleryInfo;
import app.core.DialogButtonListener;
import app.core.ResponseHandler;
import app.core.FileUtil;
import app.core.JsonDialogHolder;
import app.core.SettingModel;

import ixnodex.common.setting.DebugLog;

/**
 * Holds all editor state in instance fields, which the anonymous ResponseHandler callbacks and the
 * inner AsyncTask classes read and write directly instead of receiving it as parameters.
 */
public class FragmentTPPostingQuestion extends SHBaseFragment {

    /**
     * Starts true so a first tap is not blocked; the add-photo handler sets it to false whenever
     * the platform reports the permission as denied, and only storageReadListener sets it back.
     */
    private boolean storageReadGranted = true;
    /**
     * On grant, continues the interrupted action by opening the photo gallery under
     * photoRequestCode; on denial it only records the flag, so the user has to tap add-photo
     * again.
     */
    public PermissionListener storageReadListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            storageReadGranted = true;

            Intent intent = new Intent(hostContext, ActivityTPPhotoGallery.class);
            intent.putExtra(UiHelper.decodeString(""), true);
            startActivityForResult(intent, photoRequestCode);
        }
        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            storageReadGranted = false;
        }
    };

    /**
     * Same scheme as storageReadGranted, but for the save button: a denied check clears it and
     * storageWriteListener restores it.
     */
    private boolean storageWriteGranted = true;
    /**
     * On grant, resumes the save by calling saveData directly, the same step the save button takes
     * when the permission is already held.
     */
    public PermissionListener storageWriteListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            storageWriteGranted = true;

            saveData();
        }
        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            storageWriteGranted = false;
        }
    };

    /**
     * Identifiers copied from the fragment arguments and passed unchanged into every posting JSON;
     * questionCode also goes into the file-registration JSON.
     */
    private String questionCode = "";
    private String subCategoryCode = "";
    private String categoryCode = "";

    private TextView questionTypeText;
    private EditText subjectEditText;
    private RecyclerView contentsRecyclerView;

    private ImageButton addPhotoButton;
    private ImageButton addGoodButton;
    private Button nextButton;

    private ProgressBar uploadProgressBar;
    private RelativeLayout uploadProgressLayout;
    private LinearLayout bottomLayout;
    private LinearLayout emptyContentLayout;

    private TextView uploadCountText;
    private TextView uploadSizeText;


    private PostingAdapter postingAdapter;

    /**
     * An empty value, or one equal to a particular code, means a new question. Any other value is
     * treated as the id of the question being edited and is appended to the load, update and
     * detail URLs.
     */
    private String currentCategory = "";
    private Context hostContext;
    public HPRequest httpRequest;

    /**
     * Each handler is built on first use and kept for later requests of the same kind.
     */
    private ResponseHandler galleryInfoRequest;
    private ResponseHandler enquiryRequest;
    private ResponseHandler uploadRequest;
    private ResponseHandler registerFilesRequest;

    /**
     * Choices shown in the question-type popup. They come from the arguments or, when those give
     * an empty list or there is no bundle, from a single default entry built in initArguments.
     */
    private ArrayList<TitledText> questionTypeItems = new ArrayList<>();


    /**
     * Code of the selected question type; it decides whether the add-product button is visible and
     * is written into every posting JSON.
     */
    private String questionType = "";

    private BroadcastReceiver hideProgressReceiver;

    /**
     * Request codes that let onActivityResult tell apart results from the type popup, the photo
     * gallery and the product search.
     */
    private final int questionTypeRequestCode = 20000;
    private final int photoRequestCode = 20001;
    private final int goodRequestCode = 20002;

    // 선택한 이미지
    private int selectedFileIndex = -1;
    /**
     * uploadFilePath is assigned in startPhotoUpload; both values are cleared by
     * clearUploadSelection.
     */
    private String uploadFilePath;
    private String uploadFileName;

    /**
     * Byte and file totals for the current upload round. collectUploadPhotos fills totalUploadSize
     * and fileCount, and resetUploadProgress zeroes them.
     */
    private long totalUploadSize = 0;
    private long uploadedBytes = 0;
    private long fileCount = 0;
    /**
     * Starts at 1 and is reset to 1, so the count shown while the first file is in progress reads
     * 1 rather than 0.
     */
    private long uploadedFileCount = 1;
    private long currentUploadSize = 0;
    /**
     * Each finished upload task adds its last reported size here, and onProgressUpdate adds this
     * value into the size text; resetUploadProgress does not clear it.
     */
    private long totalProgressBytes = 0;

    /**
     * Set by onUploadProgress and compared with the index passed to onUploadStateChanged; it
     * starts at -1, the same value that onPostExecute passes.
     */
    private int editingItemIndex = -1;

    // 업로드할 이미지 정보
    private ArrayList<MediaEntry> photoItems = new ArrayList<>();
    // 등록된 파일 정보 ( 파일 경로, URL )
    private ArrayList<StringPair> uploadedFileItems = new ArrayList<>();

    private List<String> pendingImagePaths;

    /**
     * Makes the temporary copies that the upload task sends and removes them; deleteTempFiles runs
     * after each file and on the failure and cancel paths.
     */
    private FileUtil tempFileManager;

    // 업로드 중인 이미지 카운트
    private int pendingUploadCount = 0;

    /**
     * Kept in a field so the progress overlay's cancel button can cancel the running upload.
     */
    public TippingUploadAsyncTask uploadTask;


    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_posting_question;
    }

    /**
     * Single entry point for results from the gallery activity and, through onFragmentResult, from
     * the popup and product-search fragments; any result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == questionTypeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Position in questionTypeItems chosen in the popup; a missing extra falls back to
                // 0, the first type.
                int index = data.getIntExtra(RJSONParser.decode(""), 0);

                final TitledText item = questionTypeItems.get(index);
                final String code = item.getCode();

                // When the current type equals one particular code and the chosen code differs,
                // the posting is scanned for product blocks. If one exists, the change waits for a
                // confirmation dialog; otherwise it applies at once.
                if (UiHelper.decodeString("").equalsIgnoreCase(questionType) && !RJSONParser.decode("").equalsIgnoreCase(code)) {
                    boolean isExistVoteGood = false;

                    if (postingAdapter != null) {
                        ArrayList<SettingModel> itemList = postingAdapter.getItems();

                        for (int i = 0; i < itemList.size(); i++) {
                            int type = itemList.get(i).getType();

                            // Type 5 is the product block, as built in addGoodItem and
                            // loadPostingDraft.
                            if (type == 5) {
                                isExistVoteGood = true;
                                break;
                            }
                        }
                    }

                    // Confirming calls resetItems(0) on the adapter before applying the new type;
                    // cancelling keeps both the old type and the blocks.
                    if (isExistVoteGood) {
                        AlertDialogHelper alert = new AlertDialogHelper();
                        alert.showSelect(hostContext, getString(R.string.tp_msg_change_question_spec), getString(R.string.tp_ok), getString(R.string.tp_cancel));
                        alert.setButtonListener(new DialogButtonListener() {
                            @Override
                            public void onClickPositiveButton(DialogInterface dialog) {
                                dialog.cancel();

                                postingAdapter.resetItems(0);

                                String type = item.getTitle();
                                questionType = code;

                                // 질문 타입 UI 변경
                                questionTypeText.setText(type);

                                // 상품 아이콘
                                if (SessionInfo.decode("").equalsIgnoreCase(questionType)) {
                                    addGoodButton.setVisibility(View.VISIBLE);
                                }
                                else {
                                    addGoodButton.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onClickNegativeButton(DialogInterface dialog) {
                                dialog.cancel();
                            }
                        });
                    }
                    else {
                        String type = item.getTitle();
                        questionType = code;

                        // 질문 타입 UI 변경
                        questionTypeText.setText(type);

                        // 상품 아이콘
                        if (UiHelper.decodeString("").equalsIgnoreCase(questionType)) {
                            addGoodButton.setVisibility(View.VISIBLE);
                        }
                        else {
                            addGoodButton.setVisibility(View.GONE);
                        }

                    }
                }
                else {
                    // No guard applies on this path: the chosen type is applied directly, and the
                    // add-product button follows it.
                    String type = item.getTitle();
                    questionType = code;

                    // 질문 타입 UI 변경
                    questionTypeText.setText(type);

                    // 상품 아이콘
                    if (UiHelper.decodeString("").equalsIgnoreCase(questionType)) {
                        addGoodButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        addGoodButton.setVisibility(View.GONE);
                    }
                }
            }
        }
        else if (requestCode == photoRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                @SuppressWarnings("unchecked")
                ArrayList<String> items = (ArrayList<String>)data.getSerializableExtra(RJSONParser.decode(""));

                // A null or empty selection leaves the posting unchanged.
                if (items != null && items.size() > 0) {
                    // 기존 이미지 사이즈와 추가한 이미지 사이즈 합계 1G 제한
                    boolean canUpload = exceedsUploadLimit(items);

                    // exceedsUploadLimit returns true when the picked files plus the images
                    // already in the posting reach the size limit; in that case a toast is shown
                    // and nothing is added.
                    if (canUpload) {
                        String message = getString(R.string.tp_msg_over_upload_photo);
                        AndroidUiUtils.showToast(getActivity(), message);
                        return;
                    }

                    // Inserts the picked paths as image blocks next to the selected block, then
                    // the list replaces the empty-content placeholder.
                    addPickedPhotos(items);

                    emptyContentLayout.setVisibility(View.GONE);
                    contentsRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (requestCode == goodRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();

                // The product search returns its choice as a JSON string in the extras; a missing
                // bundle or an empty string ends handling without a message.
                if (bundle == null) {
                    return;
                }

                String message = bundle.getString(UiHelper.decodeString(""));

                if (AndroidUiUtils.isNullOrEmpty(message)) {
                    return;
                }

                try {
                    // Parse failures are caught and printed, so a malformed reply adds nothing.
                    LinkedHashMap<String, Object> map = JsonUtils.parseMap(message);

                    String code = JsonUtils.getString(map, RJSONParser.decode(""));
                    String title = JsonUtils.getString(map, UiHelper.decodeString(""));
                    String image = JsonUtils.getString(map, RJSONParser.decode(""));
                    String price = JsonUtils.getString(map, UiHelper.decodeString(""));
                    String goodCode = JsonUtils.getString(map, RJSONParser.decode(""));

                    // A product without a code is dropped; title, image, price and goods code may
                    // still be empty.
                    if (AndroidUiUtils.isNullOrEmpty(code)) {
                        return;
                    }

                    // addGoodItem places the product at the top of the list, not at the cursor.
                    addGoodItem(code, goodCode, title, image, price);

                    emptyContentLayout.setVisibility(View.GONE);
                    contentsRecyclerView.setVisibility(View.VISIBLE);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onLayoutCreate() {
        // hostContext is read by everything after it. bindViews creates the first adapter and the
        // views, which the edit or draft loading below then fills or replaces.
        hostContext = getContext();
        httpRequest = new HPRequest(hostContext);

        initArguments();
        bindViews();
        createTempFileManager();
        registerHideReceiver();

        
        // With an id, the stored question is fetched for editing. With the particular new-post
        // code, the user may resume a draft. With no value at all a draft is also offered; the two
        // dialogs differ only in the negative button's label.
        if (!AndroidUiUtils.isNullOrEmpty(currentCategory)) {
            if (currentCategory.equalsIgnoreCase(RJSONParser.decode(""))) {
                confirmNewCompose();
            }
            else {
                requestQuestionInfo(currentCategory);
            }
        }
        else {
            confirmRequestPosting();
        }
    }

    @Override
    public void onLayoutDestroy() {
        // Cleared after unregistering so a second destroy call does not try to unregister again.
        if (hideProgressReceiver != null) {
            unregisterReceiver(hideProgressReceiver);
            hideProgressReceiver = null;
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

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Routes fragment results through onActivityResult, so all three request codes share one
        // handler.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true while the upload overlay is visible consumes the back press, so the
        // screen cannot be left in mid-upload. Otherwise handleBackExit shows its own dialog or
        // closes, and false is returned.
        if (uploadProgressLayout != null && uploadProgressLayout.isShown()) {
            // 업로드 중에 백키 눌렀을때 처리
            return true;
        }
        else {
            handleBackExit();
            return false;
        }
    }

    /**
     * Validates before submitting: the subject must be non-empty, and the posting must hold more
     * than a single empty text block. The text being typed is then committed to its item, and
     * submitQuestion runs.
     */
    public void saveData() {
        if (AndroidUiUtils.isNullOrEmpty(subjectEditText.getText().toString())) {
            // 제목 없으면 에러
            new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_empty_subject));
            return;
        }

        if (postingAdapter == null) {
            // 본문 없으면 에러
            new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_empty_content));
            return;
        }

        ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();

        if (listPostingItem != null && listPostingItem.size() > 0) {

            boolean isEmpty = false;

            // 아무것도 없을때 저장버튼 누르는 경우
            if (listPostingItem.size() == 1) {
                // Only the one-item case can count as empty: a lone text block with no saved text
                // and no text in the editor. Two or more blocks always pass this check.
                SettingModel item = listPostingItem.get(0);
                int type = item.getType();

                if (type == 1) {
                    String txtContent = item.getText();

                    // getEditingText covers text typed into the block but not yet written to its
                    // SettingModel.
                    if (AndroidUiUtils.isNullOrEmpty(txtContent) && AndroidUiUtils.isNullOrEmpty(postingAdapter.getEditingText())) {
                        isEmpty = true;
                    }
                }
            }

            if (isEmpty) {
                new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_empty_content));
                return;
            }

            // 텍스트가 수정되었을 경우 처리
            int position = postingAdapter.getSelectedPosition();
            // Copies the live editor text into the selected text item, so the JSON built by
            // submitQuestion includes it; an empty editor keeps the saved text.
            SettingModel item = postingAdapter.getItem(position);

            if (item != null) {
                int type = item.getType();

                if (type == 1) {
                    String currentContent = postingAdapter.getEditingText();
                    String savedContent = item.getText();

                    // Example: saved "abc" and editor "abcd" sets "abcd". The comparison ignores
                    // case, so editor "ABC" with saved "abc" keeps "abc".
                    if (!AndroidUiUtils.isNullOrEmpty(currentContent)) {
                        if (!currentContent.equalsIgnoreCase(savedContent) || AndroidUiUtils.isNullOrEmpty(savedContent)) {
                            item.setText(currentContent);
                        }
                    }
                    else {
                        if (!AndroidUiUtils.isNullOrEmpty(savedContent)) {
                            item.setText(savedContent);
                        }
                    }

                    postingAdapter.setItem(position, item);
                    postingAdapter.notifyItemChanged(position);
                }
                else {
                    postingAdapter.notifyItemChanged(position);
                }
            }

            // Reached only when the list has at least one item and the emptiness check passed.
            submitQuestion();
        }
        else {
            // 본문 없으면 에러
            new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_empty_content));
        }
    }

    @Override
    public void showEmptyContent() {
        // Restores the placeholder state shown before any content is added, hiding the list.
        emptyContentLayout.setVisibility(View.VISIBLE);
        contentsRecyclerView.setVisibility(View.GONE);
    }

    public void showStorageReadPermission() {
        // TedPermission shows the rationale and denied messages, then reports to
        // storageReadListener, which opens the gallery on grant.
        TedPermission.with(hostContext)
            .setPermissionListener(storageReadListener)
            .setRationaleMessage(getString(R.string.tp_permission_denied_message))
            .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
            .setPermissions(UiHelper.decodeString(""))
            .check();
    }

    public void showStorageWritePermission() {
        // Same request flow as showStorageReadPermission, but it reports to storageWriteListener,
        // which resumes saveData on grant.
        TedPermission.with(hostContext)
            .setPermissionListener(storageWriteListener)
            .setRationaleMessage(getString(R.string.tp_permission_denied_message))
            .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
            .setPermissions(UiHelper.decodeString(""))
            .check();
    }

    private void initArguments() {
        // The label is bound here because the argument loop below writes the initial type's title
        // into it.
        questionTypeText = (TextView) findViewById(R.id.text_tp_posting_question_type);

        questionTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostContext, FragmentTPListPopup.class);
                intent.putExtra(CodeResolver.decode(""), getString(R.string.tp_question_list_title));
                intent.putExtra(UrlTitleFetcher.decode(""), questionTypeItems);

                startFragmentForResult(intent, questionTypeRequestCode);
            }
        });

        // Values come straight from the bundle, so an absent key leaves a field null instead of
        // its empty default.
        Bundle bundle = getArguments();

        if (bundle != null) {
            currentCategory = bundle.getString(RJSONParser.decode(""));
            questionCode = bundle.getString(UiHelper.decodeString(""));
            categoryCode = bundle.getString(RJSONParser.decode(""));
            subCategoryCode = bundle.getString(UiHelper.decodeString(""));
            // A bundle whose type list is null returns here, which also skips the default entry
            // below.
            questionTypeItems = (ArrayList<TitledText>)bundle.getSerializable(RJSONParser.decode(""));

            if (questionTypeItems == null) {
                return;
            }

            // The entry whose code equals a particular code becomes the initial selection. If
            // several match, the last one wins; if none match, questionType stays empty.
            for (int i = 0; i < questionTypeItems.size(); i++) {
                TitledText item = questionTypeItems.get(i);

                String code = item.getCode();

                if (UiHelper.decodeString("").equalsIgnoreCase(code)) {
                    String title =  item.getTitle();
                    questionTypeText.setText(title);
                    questionType = code;
                }
            }
        }

        // Runs when there was no bundle or its list was empty: a single default entry is inserted
        // and selected, so the popup has at least one choice.
        if (questionTypeItems == null || questionTypeItems.size() <= 0) {
            TitledText item = new TitledText(RJSONParser.decode(""), UiHelper.decodeString(""));
            questionTypeItems.add(0, item);

            questionType = questionTypeItems.get(0).getCode();

            String title = questionTypeItems.get(0).getTitle();
            questionTypeText.setText(title);
        }
    }

    private void bindViews() {
        // Header Progress Layout
        uploadProgressLayout = (RelativeLayout) findViewById(R.id.layout_progress_upload_in_question);
        uploadCountText = (TextView) findViewById(R.id.text_upload_count_in_question);
        uploadSizeText = (TextView) findViewById(R.id.text_upload_size_in_question);

        // Cancel during upload removes the temporary files, clears counters and selection, stops
        // the task and the transfer, and empties photoItems; the next save rebuilds photoItems
        // from the posting.
        TextView progressCancelBtn = (TextView) findViewById(R.id.btn_cancel_progess_upload_in_question);
        progressCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadProgressLayout.setVisibility(View.GONE);

                tempFileManager.deleteTempFiles();

                resetUploadProgress();
                clearUploadSelection();

                uploadProgressLayout.setVisibility(View.GONE);

                // cancel(true) asks the task to interrupt its worker thread, and
                // PhotoUpload.cancelUpload is called for the transfer in progress.
                uploadTask.cancel(true);

                PhotoUpload.cancelUpload();

                pendingUploadCount = 0;

                photoItems.clear();
            }
        });

        TextView titleId = (TextView) findViewById(R.id.text_tp_posting_title);
        titleId.setText(getString(R.string.tp_write_question));

        RelativeLayout questionTypeLayout = (RelativeLayout) findViewById(R.id.layout_tp_posting_question_type);
        questionTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostContext, FragmentTPListPopup.class);
                intent.putExtra(StatusCodes.decode(""), getString(R.string.tp_question_list_title));
                intent.putExtra(TakUploadVO.decode(""), questionTypeItems);

                startFragmentForResult(intent, questionTypeRequestCode);
            }
        });

        // 질문 제목
        subjectEditText = (EditText) findViewById(R.id.edit_tp_posting_question_subject);

        contentsRecyclerView = (RecyclerView) findViewById(R.id.recycler_tp_question_contents);
        // Change animations are turned off and the change duration is set to 0, so
        // notifyItemChanged on a block redraws it in place without a cross-fade.
        SimpleItemAnimator animator = ((SimpleItemAnimator)contentsRecyclerView.getItemAnimator());
        animator.setSupportsChangeAnimations(false);
        contentsRecyclerView.getItemAnimator().setChangeDuration(0);
        contentsRecyclerView.setDrawingCacheEnabled(true);
        contentsRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Hidden until content is added or a draft or edit is loaded; the empty-content
        // placeholder shows instead.
        contentsRecyclerView.setVisibility(View.GONE);

        subjectEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the subject has focus the window pans instead of resizing. The keyboard
                // calls are posted with a 100 ms delay instead of running inside the focus
                // callback.
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                    subjectEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUiUtils.showKeyboard(hostContext, subjectEditText);
                        }
                    }, 100);
                }
                else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    subjectEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUiUtils.hideKeyboard(hostContext, subjectEditText);
                        }
                    }, 100);
                }
            }
        });

        // 제목 입력시 제한 처리
        subjectEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The save button is enabled only when the subject has text and the empty-content
                // placeholder is hidden; clearing the subject disables it.
                if (s.length() <= 0) {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
                }
                else {
                    if (subjectEditText.isFocused()) {
                        String content = subjectEditText.getText().toString().trim();

                        // Caps the subject at 80 characters while it is being edited. Example:
                        // pasting 85 characters replaces the text with the first 80, moves the
                        // cursor to the end and shows a toast. The length is tested on the trimmed
                        // text but cut from the untrimmed text, and setText calls this watcher
                        // again with the shortened text.
                        if (content.length() > 80) {
                            subjectEditText.setText(s.toString().substring(0, 80));

                            String text = subjectEditText.getText().toString();

                            if (text.length() == 80) {
                                subjectEditText.setSelection(text.length());
                            }

                            String message = getString(R.string.tp_msg_over_subject_posting);
                            AndroidUiUtils.showToast(getActivity(), message);
                        }
                    }

                    // Returning here also skips the character-removal pass below for this call.
                    if (emptyContentLayout.isShown()) {
                        return;
                    }

                    nextButton.setEnabled(true);
                    nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
                }


                // Walks from the end toward the start and deletes each single character equal to
                // the StringTriple value; walking backward keeps the indices still to be visited
                // valid after each deletion.
                int length = s.length();

                for (int i = length; i > 0; i--) {
                    // 지울 때 다시 불린 watcher 가 앞쪽을 먼저 줄였으면 남은 길이 안에서 이어 간다
                    if (i > s.length()) continue;
                    String sub = s.subSequence(i - 1, i).toString();

                    if (sub.equals(StringTriple.decode(""))) {
                        s.replace(i - 1, i, "");
                    }
                }
            }

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after){
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count){
            }
        });

        // Consumes Enter and Search key-down events so the subject stays on one line; all other
        // keys pass through.
        subjectEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {

                        return true;
                    }
                }

                return false;
            }
        });

        bottomLayout = (LinearLayout) findViewById(R.id.layout_tp_question_bottom);
        // Tapping below the list either focuses the last text block or, when the last block is an
        // image or product, appends a new empty text block after it.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postingAdapter == null) {
                    return;
                }

                // An empty adapter gives -1, which is clamped to 0; if getItem then returns null,
                // the append branch runs.
                int lastIndex = postingAdapter.getItemCount() - 1;

                if (lastIndex < 0) {
                    lastIndex = 0;
                }

                SettingModel item = postingAdapter.getItem(lastIndex);

                // The block is redrawn only when the selection actually moves, which avoids
                // rebinding the block that already has focus.
                if (item != null && item.getType() == 1) {
                    // 텍스트인 경우에는 해당 아이템 포커스 처리
                    int position = postingAdapter.getSelectedPosition();

                    if (position != lastIndex) {
                        postingAdapter.setSelectedPosition(lastIndex);

                        postingAdapter.notifyItemChanged(lastIndex);
                    }
                }
                else {
                    // 이미지, 상품 일 경우에는 텍스트 추가 처리
                    postingAdapter.notifyItemChanged(lastIndex);

                    // Added at getItemCount, that is, after every existing block.
                    item = new SettingModel();
                    item.setType(1);
                    item.setText("");

                    lastIndex = postingAdapter.getItemCount() ;
                    postingAdapter.addItem(lastIndex, item);
                }
            }
        });

        // initAdapter uses contentsRecyclerView, so it runs after that view is bound above.
        initAdapter();

        Button btnPrev = (Button) findViewById(R.id.btn_tp_posting_prev);

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToInput();
            }
        });

        // 저장
        nextButton = (Button) findViewById(R.id.btn_tp_posting_next);
        nextButton.setText(R.string.tp_save);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 키보드 화면 내림 처리.
                subjectEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUiUtils.hideKeyboard(hostContext, subjectEditText);
                    }
                }, 80);
                
                contentsRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUiUtils.hideKeyboard(hostContext, contentsRecyclerView);
                    }
                }, 100);

                // The platform permission is checked again on every tap. A denied permission
                // clears the cached flag, so the request dialog runs instead of the save.
                boolean isGallery = ContextCompat.checkSelfPermission(hostContext, TakApiResult.decode("")) == PackageManager.PERMISSION_DENIED;

                if (isGallery) {
                    storageWriteGranted = false;
                }

                // Once false, the flag stays false until storageWriteListener reports a grant.
                if (!storageWriteGranted) {
                    showStorageWritePermission();
                    return;
                }

                saveData();
            }
        });
        nextButton.setEnabled(false);
        nextButton.setTextColor(getResources().getColor(R.color.btn_next_disable));

        addPhotoButton = (ImageButton) findViewById(R.id.btn_tp_add_photo_in_question);
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission pattern as the save button, here for reading storage before the
                // gallery opens.
                boolean isGallery = ContextCompat.checkSelfPermission(hostContext, NotificationHelper.decode("")) == PackageManager.PERMISSION_DENIED;

                if (isGallery) {
                    storageReadGranted = false;
                }

                if (!storageReadGranted) {
                    showStorageReadPermission();
                    return;
                }

                Intent intent = new Intent(hostContext, ActivityTPPhotoGallery.class);
                intent.putExtra(WebResult.decode(""), true);

                startActivityForResult(intent, photoRequestCode);
            }
        });

        addGoodButton = (ImageButton) findViewById(R.id.btn_tp_add_good_in_question);
        addGoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For one question type only a single product block is allowed: the scan stops at
                // the first one found and shows an alert instead of opening the search.
                if (questionType.equalsIgnoreCase(SessionInfo.decode(""))) {
                    // 투표 상품은 하나만 추가 가능
                    int voteGoodCnt = 0;

                    ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();

                    for (int i = 0; i < listPostingItem.size(); i++) {
                        int type = listPostingItem.get(i).getType();

                        if (type == 5) {
                            voteGoodCnt += 1;
                        }

                        if (voteGoodCnt > 0) {
                            new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_over_add_vote_good));
                            return;
                        }
                    }
                }

                Intent intent = new Intent(hostContext, FragmentTPSearchGoods.class);
                startFragmentForResult(intent, goodRequestCode);
            }
        });

        uploadProgressBar = (ProgressBar) findViewById(R.id.progress_upload_in_question);

        emptyContentLayout = (LinearLayout) findViewById(R.id.text_tp_no_question_contents);
        // Tapping the placeholder reveals the list with its initial empty text block and updates
        // the save button from the subject.
        emptyContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyContentLayout.setVisibility(View.GONE);
                contentsRecyclerView.setVisibility(View.VISIBLE);

                contentsRecyclerView.requestFocus();

                if (!AndroidUiUtils.isNullOrEmpty(subjectEditText.getText().toString())) {
                    nextButton.setEnabled(true);
                    nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
                }
                else {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
                }
            }
        });
    }

    private void confirmRequestPosting() {
        // 임시 저장된 게시물 있는지 확인
        boolean isSavedPosting = hasSavedPosting();

        // No draft file means nothing to offer, so no dialog is shown.
        if (!isSavedPosting) {
            return;
        }

        AlertDialogHelper alert = new AlertDialogHelper();
        alert.showSelect(hostContext, getString(R.string.tp_msg_requset_posting), getString(R.string.tp_ok), getString(R.string.tp_cancel));
        alert.setButtonListener(new DialogButtonListener() {
            @Override
            public void onClickPositiveButton(DialogInterface dialog) {
                dialog.cancel();

                loadPostingDraft();
            }
            @Override
            public void onClickNegativeButton(DialogInterface dialog) {
                // Declining deletes text file 2, the same file that loadPostingDraft reads and the
                // exit paths write, so this draft is not offered again.
                AndroidUiUtils.deleteTextFile(hostContext, 2);
                dialog.cancel();
            }
        });
    }

    private void confirmNewCompose() {
        boolean isSaved = hasSavedPosting();

        if (!isSaved) {
            return;
        }

        AlertDialogHelper alert = new AlertDialogHelper();
        // Identical to confirmRequestPosting except that the negative button is labelled for
        // starting a new post.
        alert.showSelect(hostContext, getString(R.string.tp_msg_requset_posting), getString(R.string.tp_ok), getString(R.string.tp_new_compose));
        alert.setButtonListener(new DialogButtonListener() {
            @Override
            public void onClickPositiveButton(DialogInterface dialog) {
                dialog.cancel();

                loadPostingDraft();
            }
            @Override
            public void onClickNegativeButton(DialogInterface dialog) {
                AndroidUiUtils.deleteTextFile(hostContext, 2);
                dialog.cancel();
            }
        });
    }

    // 파일에 임시 저장한 게시물 읽어오기
    private void loadPostingDraft() {
        boolean isSaved = hasSavedPosting();

        if (!isSaved) {
            return;
        }

        // Reads text file 2, which saveDraftAndClose and handleBackExit write; an empty read
        // leaves the editor as it is.
        String str = AndroidUiUtils.readTextFile(hostContext, 2);

        if (AndroidUiUtils.isNullOrEmpty(str)) {
            return;
        }

        try {
            LinkedHashMap<String, Object> map = JsonUtils.parseMap(str);

            // 질문 타입
            String code = JsonUtils.getString(map, UiHelper.decodeString(""));

            // Restores the saved type by matching its code against questionTypeItems; an unknown
            // code keeps the current selection.
            for (int i = 0; i < questionTypeItems.size(); i++) {
                TitledText item = questionTypeItems.get(i);
                String typeCd = item.getCode();

                if (typeCd.equalsIgnoreCase(code)) {
                    String title = item.getTitle();
                    questionTypeText.setText(title);
                    questionType = typeCd;
                }
            }

            // 제목 문구
            String subject = JsonUtils.getString(map, RJSONParser.decode(""));

            // Blocks are rebuilt only when the saved list is non-empty; otherwise only the type
            // and subject are restored.
            ArrayList<HashMap<String, Object>> dataList = JsonUtils.getList(map, UiHelper.decodeString(""));

            subjectEditText.setText(subject);

            if (dataList != null && dataList.size() > 0) {
                boolean isIncludeVoteGood = false;
                int focusIndex = 0;
                ArrayList<String> goodCodeList = new ArrayList<>();

                ArrayList<SettingModel> listPostingItem = new ArrayList<>();

                for (int i = 0; i < dataList.size(); i++) {
                    HashMap<String, Object> item = dataList.get(i);
                    // Each entry's division code selects the block kind: one code gives a text
                    // block (type 1), another an image block (type 2), another a product block
                    // (type 5). Unknown codes are skipped.
                    String divisionCd = JsonUtils.getString(item, RJSONParser.decode(""));

                    if (divisionCd.equalsIgnoreCase((UiHelper.decodeString("")))) {
                        // 텍스트 항목인 경우
                        SettingModel postingItem = new SettingModel();
                        postingItem.setType(1);
                        postingItem.setText(JsonUtils.getString(item, RJSONParser.decode("")));

                        listPostingItem.add(postingItem);

                        // Records the saved-list index of the last text entry, which is later
                        // passed to setInitialFocus.
                        focusIndex = i;
                    }
                    else if (divisionCd.equalsIgnoreCase((UiHelper.decodeString("")))) {
                        // 이미지 항목인 경우
                        SettingModel postingItem = new SettingModel();
                        postingItem.setType(2);

                        HashMap<String, Object> photoMap = JsonUtils.getMap(item, RJSONParser.decode(""));

                        if (photoMap != null && photoMap.size() > 0) {
                            String imgUrl = JsonUtils.getString(photoMap, UiHelper.decodeString(""));
                            postingItem.setImageUrl(imgUrl);

                            String info = JsonUtils.getString(photoMap, RJSONParser.decode(""));

                            // A missing image info becomes an empty string, so this item carries
                            // "" rather than null.
                            if (AndroidUiUtils.isNullOrEmpty(info)) {
                                info = "";
                            }

                            postingItem.setImageInfo(info);

                            String representImage = JsonUtils.getString(photoMap, UiHelper.decodeString(""));

                            // Two represent codes are tested, but any value other than the first
                            // gives false.
                            if (RJSONParser.decode("").equalsIgnoreCase(representImage)) {
                                postingItem.setRepresent(true);
                            }
                            else if (UiHelper.decodeString("").equalsIgnoreCase(representImage)) {
                                postingItem.setRepresent(false);
                            }
                            else {
                                postingItem.setRepresent(false);
                            }

                            // 로컬 이미지인 경우 파일 크기 집계
                            if (!(imgUrl.contains(RJSONParser.decode("")) || imgUrl.contains(UiHelper.decodeString("")))) {
                                // Paths that contain neither URL marker are local files. Their
                                // size is measured with File.length, which gives 0 for a missing
                                // file, and stored on the item for the upload totals.
                                long size = new File(imgUrl).length();
                                postingItem.setFileSize(size);

                                postingAdapter.addFileSize(size, true);
                            }

                            listPostingItem.add(postingItem);
                        }
                    }
                    else if (divisionCd.equalsIgnoreCase((RJSONParser.decode("")))) {
                        // 상품 항목인 경우
                        String productId = JsonUtils.getString(item, UiHelper.decodeString(""));

                        // Only the id is read here; the name, image and price are fetched
                        // afterward by getGoodInfoQuesion.
                        if (AndroidUiUtils.isNullOrEmpty(productId)) {
                            continue;
                        }

                        SettingModel good = new SettingModel();
                        good.setType(5);
                        good.setProductId(productId);

                        listPostingItem.add(good);

                        isIncludeVoteGood = true;
                        goodCodeList.add(productId);
                    }
                }

                // The adapter is replaced rather than updated. An empty result still gets one
                // empty text block, so the editor has a block to type into.
                if (postingAdapter != null) {
                    postingAdapter = null;
                }

                // 데이터가 없는 경우 공백으로 처리
                if (listPostingItem.size() == 0) {
                    SettingModel item = new SettingModel();
                    item.setType(1);
                    item.setText("");

                    listPostingItem.add(0, item);
                }

                if (postingAdapter != null) {
                    postingAdapter = null;
                }

                // The new adapter starts with position 0 selected and asks for initial focus at
                // focusIndex.
                postingAdapter = new PostingAdapter(this, hostContext, listPostingItem);
                postingAdapter.setSelectedPosition(0);
                postingAdapter.setInitialFocus(true, focusIndex);
                contentsRecyclerView.setAdapter(postingAdapter);

                // 상품이 있는 경우 상품 정보 얻기
                if (isIncludeVoteGood) {
                    // Copies the product ids into an array for the AsyncTask's varargs;
                    // applyGoodInfo later fills in the matching blocks.
                    String[] productItems = new String[goodCodeList.size()];

                    for (int i = 0; i < goodCodeList.size(); i++) {
                        productItems[i] = goodCodeList.get(i);
                    }

                    getGoodInfoQuesion task = new getGoodInfoQuesion();
                    task.execute(productItems);
                }

                emptyContentLayout.setVisibility(View.GONE);
                contentsRecyclerView.setVisibility(View.VISIBLE);

                contentsRecyclerView.requestFocus();

                // The add-product button is shown only for one question type.
                if (RJSONParser.decode("").equalsIgnoreCase(questionType)) {
                    addGoodButton.setVisibility(View.VISIBLE);
                }
                else {
                    addGoodButton.setVisibility(View.GONE);
                }

                // Save is enabled only if the restored subject is non-empty.
                if (!AndroidUiUtils.isNullOrEmpty(subjectEditText.getText().toString())) {
                    nextButton.setEnabled(true);
                    nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
                }
                else {
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 수정할 질문 정보 요청
     * @param code
     */
    private void requestQuestionInfo(String code) {
        // Loads the question being edited by appending its id to the question URL. The reply
        // rebuilds the type, subject and blocks in the same way as loadPostingDraft, except that
        // image sizes are not measured and images without a URL are skipped.
        if (galleryInfoRequest == null) {
            galleryInfoRequest = new ResponseHandler(hostContext) {
                @Override
                public void process() {
                    HashMap<String, Object> dataMap = JsonUtils.getMap(hm, TakContentsGelleryInfo.decode(""));

                    if (dataMap != null && dataMap.size() > 0) {
                        Integer resultCode = JsonUtils.getInteger(dataMap, UrlParser.decode(""));

                        // Any other result code shows the server's message, or a default edit
                        // error when the server sends none.
                        if (resultCode == 200) {
                            // 수정하기 정보 UI 표시
                            HashMap<String, Object> data = JsonUtils.getMap(hm, TakContentsGelleryInfo.decode(""));

                            if (data != null && data.size() > 0) {
                                String type = JsonUtils.getString(data, UrlParser.decode(""));

                                // 질문 타입 데이터 작업
                                for (int i = 0; i < questionTypeItems.size(); i++) {
                                    TitledText item = questionTypeItems.get(i);

                                    String typeCd = item.getCode();

                                    if (typeCd.equalsIgnoreCase(type)) {
                                        String typeTitle =  item.getTitle();
                                        questionTypeText.setText(typeTitle);
                                        questionType = typeCd;
                                    }
                                }

                                // 제목 문구
                                String title = JsonUtils.getString(data, TakContentsGelleryInfo.decode(""));
                                ArrayList<HashMap<String, Object>> dataList = JsonUtils.getList(data, UrlParser.decode(""));

                                if(dataList != null && dataList.size() > 0) {
                                    boolean isIncludeVoteGood = false;
                                    // Starts at -1 here, not at 0 as in loadPostingDraft, so an
                                    // edit with no text blocks passes -1 to setInitialFocus.
                                    int focusIndex = -1;
                                    ArrayList<String> goodCodeList = new ArrayList<>();

                                    ArrayList<SettingModel> listPostingItem = new ArrayList<>();

                                    for (int i = 0; i < dataList.size(); i++) {
                                        HashMap<String, Object> item = dataList.get(i);
                                        String divisionCd = JsonUtils.getString(item, TakContentsGelleryInfo.decode(""));

                                        if (divisionCd.equalsIgnoreCase(UrlParser.decode(""))) {
                                            // 텍스트 항목인 경우
                                            SettingModel postingItem = new SettingModel();
                                            postingItem.setType(1);
                                            postingItem.setText(JsonUtils.getString(item, TakContentsGelleryInfo.decode("")));

                                            listPostingItem.add(postingItem);

                                            focusIndex = i;
                                        }
                                        else if (divisionCd.equalsIgnoreCase(UrlParser.decode(""))) {
                                            // 이미지 항목인 경우
                                            SettingModel postingItem = new SettingModel();
                                            postingItem.setType(2);

                                            HashMap<String, Object> photoMap = JsonUtils.getMap(item, TakContentsGelleryInfo.decode(""));

                                            if (photoMap != null && photoMap.size() > 0) {
                                                String imgUrl = JsonUtils.getString(photoMap, UrlParser.decode(""));

                                                // Image entries without a URL are skipped entirely.
                                                if (AndroidUiUtils.isNullOrEmpty(imgUrl)) {
                                                    continue;
                                                }

                                                postingItem.setImageUrl(imgUrl);

                                                String info = JsonUtils.getString(photoMap, TakContentsGelleryInfo.decode(""));

                                                if (AndroidUiUtils.isNullOrEmpty(info)) {
                                                    info = "";
                                                }

                                                postingItem.setImageInfo(info);

                                                String representImage = JsonUtils.getString(photoMap, UrlParser.decode(""));

                                                if (TakContentsGelleryInfo.decode("").equalsIgnoreCase(representImage)) {
                                                    postingItem.setRepresent(true);
                                                }
                                                else if (UrlParser.decode("").equalsIgnoreCase(representImage)) {
                                                    postingItem.setRepresent(false);
                                                }
                                                else {
                                                    postingItem.setRepresent(false);
                                                }

                                                listPostingItem.add(postingItem);
                                            }
                                        }
                                        else if (divisionCd.equalsIgnoreCase(TakContentsGelleryInfo.decode(""))) {
                                            // 상품 항목인 경우
                                            String productId = JsonUtils.getString(item, UrlParser.decode(""));

                                            if (AndroidUiUtils.isNullOrEmpty(productId)) {
                                                continue;
                                            }

                                            SettingModel good = new SettingModel();
                                            good.setType(5);
                                            good.setProductId(productId);

                                            listPostingItem.add(good);

                                            isIncludeVoteGood = true;
                                            goodCodeList.add(productId);
                                        }
                                    }

                                    if (postingAdapter != null) {
                                        postingAdapter = null;
                                    }

                                    // 데이터가 없는 경우 공백으로 처리
                                    if (listPostingItem.size() == 0) {
                                        SettingModel item = new SettingModel();
                                        item.setType(1);
                                        item.setText("");

                                        listPostingItem.add(0, item);
                                    }

                                    if (postingAdapter != null) {
                                        postingAdapter = null;
                                    }

                                    // Unlike loadPostingDraft, no selected position is set here,
                                    // so the adapter keeps its own default.
                                    postingAdapter = new PostingAdapter(FragmentTPPostingQuestion.this, hostContext, listPostingItem);
                                    postingAdapter.setInitialFocus(true, focusIndex);
                                    contentsRecyclerView.setAdapter(postingAdapter);

                                    // 상품이 있는 경우 상품 정보 얻기
                                    if (isIncludeVoteGood) {
                                        String[] productItems = new String[goodCodeList.size()];

                                        for (int i = 0; i < goodCodeList.size(); i++) {
                                            productItems[i] = goodCodeList.get(i);
                                        }

                                        getGoodInfoQuesion task = new getGoodInfoQuesion();
                                        task.execute(productItems);
                                    }

                                    emptyContentLayout.setVisibility(View.GONE);
                                    contentsRecyclerView.setVisibility(View.VISIBLE);

                                    // The subject is filled, and save enabled, only when the reply
                                    // has a non-empty title; without a title, save stays disabled.
                                    if (!AndroidUiUtils.isNullOrEmpty(title)) {
                                        // 제목 UI 표시
                                        subjectEditText.setText(title);

                                        nextButton.setEnabled(true);
                                        nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
                                    }
                                    else {
                                        nextButton.setEnabled(false);
                                        nextButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
                                    }
                                }
                            }
                        }
                        else {
                            // 오류 처리
                            String msg = JsonUtils.getString(dataMap, TakContentsGelleryInfo.decode(""));
                            JsonUtils.getString(dataMap, UrlParser.decode(""));

                            if (AndroidUiUtils.isNullOrEmpty(msg)) {
                                msg = getString(R.string.tp_msg_err_edit_no_content);
                            }

                            new AlertDialogHelper().showAlert(hostContext, msg);
                        }
                    }
                }

                @Override
                public void HM_EXCEPTION(String message) {

                }
            };
        }

        HttpRequester.getInstance(getActivity()).isDialogShowing = true;
        HttpRequester.getInstance(getActivity()).request(getActivity(), galleryInfoRequest, TPConstants.TPLATFORM_UPLOAD_QUESTION_URL + code, 2, 0, null, "", false, false);
    }

    // 질문 등록 전 금칙어 체크
    private void submitQuestion() {
        // First server round-trip of a save: sends the whole posting JSON to the banned-word check
        // and starts the image upload only on success.
        final ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();

        // 제목입력
        String subject = subjectEditText.getText().toString();

        if (AndroidUiUtils.isNullOrEmpty(subject)) {
            new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_empty_subject));
            return;
        }

        if (listPostingItem == null || listPostingItem.size() <= 0) {
            new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_empty_content));
            return;
        }

        // Built with the same arguments that uploadQuestion uses later; an empty result aborts
        // without a message.
        String postingData = JsonUtils.buildPostingJson(UiHelper.decodeString(""), questionType, subject, listPostingItem, questionCode, subCategoryCode, categoryCode);

        if (AndroidUiUtils.isNullOrEmpty(postingData)) {
            return;
        }

        if (enquiryRequest == null) {
            enquiryRequest = new ResponseHandler(hostContext) {
                @Override
                public void process() {
                    HashMap<String, Object> recMap = JsonUtils.getMap(hm, JsonDialogHolder.decode(""));

                    if (recMap != null && recMap.size() > 0) {
                        Integer retCode = JsonUtils.getInteger(recMap, JsonDialogHolder.decode(""));

                        // On 200, a posting that contains an image block (type 2 or 3) must have a
                        // representative image; otherwise the upload is not started.
                        if (retCode == 200) {
                            // 이미지가 있으면 대표 이미지 필수
                            if (hasImageItem(listPostingItem) && !postingAdapter.hasRepresentImage()) {
                                new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_err_no_represent_item));
                                return;
                            }

                            // 미디어(이미지) 업로드 처리
                            collectUploadPhotos(listPostingItem);
                            // Starts the upload chain; with no local images, it goes straight to
                            // uploadQuestion.
                            uploadNextPhoto();
                        }
                        else if (retCode == 450) {
                            // 금칙어 메시지
                            String msg = getString(R.string.tp_msg_not_save_banned_words_01);
                            // Banned-word alert: three resource strings wrap the offending words
                            // returned by the server.
                            msg += getString(R.string.tp_msg_not_save_banned_words_02);
                            msg += JsonUtils.getString(recMap, ApiRequestInfo.decode(""));
                            msg += getString(R.string.tp_msg_not_save_banned_words_03);

                            AlertDialogHelper alert = new AlertDialogHelper();
                            alert.showConfirm(hostContext, msg);
                            alert.setConfirmListener(new ConfirmButtonListener() {
                                @Override
                                public void onClickConfirmButton(DialogInterface dialog) {
                                    dialog.cancel();
                                }
                            });
                        }
                        else {
                            // Codes other than 200 and 450, missing payloads and request
                            // exceptions all end in the same upload-error alert.
                            String msg = getString(R.string.tp_msg_err_upload) + JsonDialogHolder.decode("");
                            new AlertDialogHelper().showAlert(hostContext, msg);
                        }
                    }
                    else {
                        String msg = getString(R.string.tp_msg_err_upload) + ApiRequestInfo.decode("");
                        new AlertDialogHelper().showAlert(hostContext, msg);
                    }
                }

                @Override
                public void HM_EXCEPTION(String message) {
                    String msg = getString(R.string.tp_msg_err_upload) + ApiRequestInfo.decode("");
                    new AlertDialogHelper().showAlert(hostContext, msg);
                }
            };
        }

        HttpRequester.getInstance(getActivity()).isDialogShowing = true;
        // Sent through the shared HttpRequester with enquiryRequest as the callback; the outcome
        // arrives in process or HM_EXCEPTION.
        HttpRequester.getInstance(getActivity()).request(getActivity(), enquiryRequest, TPConstants.TPLATFORM_ENQUIRY_CHECK_URL, 1, 1, null, postingData, false, true);
    }

    // 업로드할 로컬 이미지 목록 구성
    private void collectUploadPhotos(ArrayList<SettingModel> listPostingItem) {
        // The counters are reset first because totalUploadSize and fileCount are accumulated
        // below.
        photoItems.clear();
        clearUploadSelection();
        resetUploadProgress();

        if (listPostingItem != null || listPostingItem.size() > 0) {
            for (int i = 0; i < listPostingItem.size(); i++) {
                SettingModel item = listPostingItem.get(i);

                // Only image blocks whose path contains neither URL marker are uploaded; blocks
                // that already point to a server URL are left as they are.
                if (item.getType() == 2) {
                    String path = item.getImageUrl();

                    if (!AndroidUiUtils.isNullOrEmpty(path) && !path.contains(RJSONParser.decode(""))
                            && !path.contains(UiHelper.decodeString(""))) {
                        MediaEntry photoItem = new MediaEntry();
                        photoItem.setPath(path);

                        long size = item.getFileSize();
                        photoItem.setFileSize(size);

                        photoItems.add(photoItem);

                        // Example: two local images recorded at 3,000,000 and 2,000,000 bytes give
                        // a totalUploadSize of 5,000,000 and a fileCount of 2; the sizes come from
                        // the items, not from the files.
                        totalUploadSize += size;
                        fileCount += 1;
                    }
                }
            }
        }
    }

    private void initAdapter() {
        // Every new posting starts with one empty text block.
        ArrayList<SettingModel> listPostingItem = new ArrayList<>();

        SettingModel item = new SettingModel();
        item.setType(1);
        item.setText("");

        listPostingItem.add(item);

        // The layout manager and the nested-scroll settings are applied only when the first
        // adapter is created; later adapter swaps reuse them.
        if (postingAdapter == null) {
            postingAdapter = new PostingAdapter(this, hostContext, listPostingItem);

            LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext, RecyclerView.VERTICAL, false);
            contentsRecyclerView.setLayoutManager(layoutManager);
            contentsRecyclerView.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(contentsRecyclerView, false);

            contentsRecyclerView.setAdapter(postingAdapter);
        }
    }

    private void createTempFileManager() {
        tempFileManager = new FileUtil();
    }

    // 질문 등록 ( 작성 / 수정 )
    private void uploadQuestion() {
        // 등록된 파일 정보 적용
        applyUploadedFileInfo();

        // Final step of a save: merges the registered file info into the image blocks, then sends
        // the posting JSON to the create or update URL.
        final ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();

        // 제목입력
        String subject = subjectEditText.getText().toString();

        // Unlike submitQuestion, the subject is not checked here, but an empty question type
        // aborts.
        if (AndroidUiUtils.isNullOrEmpty(questionType) || listPostingItem == null || listPostingItem.size() <= 0) {
            new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_empty_content));
            return;
        }

        String postingData = JsonUtils.buildPostingJson(UiHelper.decodeString(""), questionType, subject, listPostingItem, questionCode, subCategoryCode, categoryCode);

        if (AndroidUiUtils.isNullOrEmpty(postingData)) {
            return;
        }

        if (uploadRequest == null) {
            uploadRequest = new ResponseHandler(hostContext) {
                @Override
                public void process() {
                    // The upload selection and counters are cleared before the reply is examined,
                    // on success and on failure.
                    clearUploadSelection();
                    resetUploadProgress();

                    HashMap<String, Object> recMap = JsonUtils.getMap(hm, BR.b(""));

                    if (recMap != null && recMap.size() > 0) {
                        Integer retCode = JsonUtils.getInteger(recMap, BR.b(""));

                        if (retCode == 200) {
                            // For an edit, a 200 reply must also carry a modification flag of 1;
                            // the detail page then opens for the edited id and this screen closes.
                            if (!AndroidUiUtils.isNullOrEmpty(currentCategory) && !XorStringDecoder.decode("").equalsIgnoreCase(currentCategory)) {
                                // 수정인 경우 수정 여부가 1 일때만 처리
                                int isModified = JsonUtils.getInteger(hm, XorStringDecoder.decode(""));

                                if (isModified != 1) {
                                    String msg = getString(R.string.tp_msg_err_upload) + BR.b("");
                                    new AlertDialogHelper().showAlert(hostContext, msg);
                                    return;
                                }

                                String retUrl = TPConstants.TPLATFORM_QUESTION_DETAIL_URL + currentCategory;
                                startPostingDetail(retUrl);
                                closeFragment();
                                return;
                            }

                            // For a new post, the reply must contain the new id; without it the
                            // upload error is shown and the draft file is kept.
                            HashMap<String, Object> dataMap = JsonUtils.getMap(hm, BR.b(""));

                            if (dataMap != null && dataMap.size() > 0) {
                                String AnswerId = JsonUtils.getString(dataMap, XorStringDecoder.decode(""));

                                if (AndroidUiUtils.isNullOrEmpty(AnswerId)) {
                                    String msg = getString(R.string.tp_msg_err_upload) + BR.b("");
                                    new AlertDialogHelper().showAlert(hostContext, msg);
                                    return;
                                }

                                // 성공시 임시 저장한 글내용 삭제
                                AndroidUiUtils.deleteTextFile(hostContext, 2);

                                // The draft file was deleted just above, before the detail page
                                // opens, so a successful post is not offered as a draft again.
                                String retUrl = TPConstants.TPLATFORM_QUESTION_DETAIL_URL + AnswerId;
                                startPostingDetail(retUrl);
                                closeFragment();
                            }
                        }
                        else {
                            // 오류 메시지
                            String msg = JsonUtils.getString(recMap, XorStringDecoder.decode(""));
                            JsonUtils.getString(recMap, BR.b(""));

                            // A 403 prompts for login, then saves the current content as a draft
                            // and closes the screen.
                            if (retCode == 403) {
                                AlertDialogHelper alert = new AlertDialogHelper();
                                alert.showConfirm(hostContext, getString(R.string.tp_msg_use_after_login));
                                alert.setConfirmListener(new ConfirmButtonListener() {
                                    @Override
                                    public void onClickConfirmButton(DialogInterface dialog) {
                                        dialog.cancel();

                                        saveDraftAndClose();
                                    }
                                });


                                return;
                            }
                            else if (retCode == 450) {
                                // 금칙어 메시지
                                String message = getString(R.string.tp_msg_not_save_banned_words_01);
                                message += getString(R.string.tp_msg_not_save_banned_words_02);
                                message += JsonUtils.getString(recMap, XorStringDecoder.decode(""));
                                message += getString(R.string.tp_msg_not_save_banned_words_03);

                                AlertDialogHelper alert = new AlertDialogHelper();
                                alert.showConfirm(hostContext, message);
                                alert.setConfirmListener(new ConfirmButtonListener() {
                                    @Override
                                    public void onClickConfirmButton(DialogInterface dialog) {
                                        dialog.cancel();
                                    }
                                });

                                return;
                            }
                            else {
                                // Other error codes show the server's message, or the default
                                // upload error when that message is empty.
                                if (AndroidUiUtils.isNullOrEmpty(msg)) {
                                    msg = getString(R.string.tp_msg_err_upload);
                                }

                                msg += BR.b("");
                                new AlertDialogHelper().showAlert(hostContext, msg);
                            }
                        }
                    }
                    else {
                        String msg = getString(R.string.tp_msg_err_upload) + XorStringDecoder.decode("");
                        new AlertDialogHelper().showAlert(hostContext, msg);
                    }
                }

                @Override
                public void HM_EXCEPTION(String message) {
                    clearUploadSelection();
                    resetUploadProgress();

                    String msg = getString(R.string.tp_msg_err_upload) + XorStringDecoder.decode("");
                    new AlertDialogHelper().showAlert(hostContext, msg);
                }
            };
        }

        // 카테고리 코드가 있으면 수정 API 호출
        String url;

        // The id of the question being edited is appended to select the update endpoint; new posts
        // use the bare URL.
        if (!AndroidUiUtils.isNullOrEmpty(currentCategory) && !RJSONParser.decode("").equalsIgnoreCase(currentCategory)) {
            url = TPConstants.TPLATFORM_UPLOAD_QUESTION_URL + currentCategory;
        }
        else {
            url = TPConstants.TPLATFORM_UPLOAD_QUESTION_URL;
        }

        HttpRequester.getInstance(getActivity()).isDialogShowing = true;
        HttpRequester.getInstance(getActivity()).request(getActivity(), uploadRequest, url, 1, 1, null, postingData, false, true);
    }

    /**
     * The draft counts as present when the app-private file opens; any exception, such as file not
     * found, gives false.
     */
    private boolean hasSavedPosting() {
        // 저장된 게시물이 있는지 체크
        String fileName = RJSONParser.decode("");

        try {
            InputStream inputStream = openFileInput(fileName);

            boolean isFoundFile = inputStream != null;

            inputStream.close();

            return isFoundFile;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Types 2 and 3 both count as images, both for the representative-image rule and for marking
     * the first new photo as representative.
     */
    private boolean hasImageItem(ArrayList<SettingModel> listPostingItem) {
        for (int i = 0; i < listPostingItem.size(); i++) {
            SettingModel item = listPostingItem.get(i);
            int type = item.getType();

            if (type == 2 || type == 3) {
                return true;
            }
        }

        return false;
    }

    // 상품 정보 조회
    public class getGoodInfoQuesion extends AsyncTask<String, Void, String> {
        /**
         * The task's own fields hold the read buffer and the body gathered so far; an AsyncTask
         * instance can be executed only once.
         */
        public String line;
        public String result = "";

        /**
         * Sends the product ids as a JSON array and returns the body read so far. The body stays
         * empty when the request fails before reading or the status is not 200.
         */
        @Override
        public String doInBackground(String... params) {
            HttpURLConnection connection = null;

            try{
                URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);

                // Request body: one fixed property plus the array of ids passed to execute.
                JsonObject job = new JsonObject();
                JsonArray jsonArr = new JsonArray();

                for(String code : params){
                    jsonArr.add(new JsonPrimitive(code));
                }

                job.addProperty(ApiRequestInfo.decode(""), TakApiResult.decode(""));
                job.add(ApiRequestInfo.decode(""), jsonArr);

                connection = (HttpURLConnection)url.openConnection();
                connection.setRequestMethod(TakApiResult.decode(""));
                connection.setRequestProperty(ApiRequestInfo.decode(""), TakApiResult.decode(""));
                connection.setRequestProperty(ApiRequestInfo.decode(""), TakApiResult.decode(""));

                OutputStream os = connection.getOutputStream();
                os.write(job.toString().getBytes());
                os.flush();

                // Only a 200 status reads the body; other statuses leave the result empty, so
                // onPostExecute does nothing.
                if(connection.getResponseCode() == 200){
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    while((line = reader.readLine()) != null )
                    {
                        result += line;
                    }

                    reader.close();
                }

                os.close();
            }  catch(Exception e) {
                e.printStackTrace();
            } finally {
                if(connection != null){
                    connection.disconnect();
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(String result){
            super.onPostExecute(result);

            // Runs on the main thread, so applyGoodInfo can change the adapter directly.
            if (!AndroidUiUtils.isNullOrEmpty(result)) {
                applyGoodInfo(result);
            }
        }
    }

    // 상품 정보 반영
    private void applyGoodInfo(String result) {
        // Fills the product blocks created from a draft or an edit with the name, image, price and
        // goods code returned for their ids.
        ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();

        if (listPostingItem == null || listPostingItem.size() <= 0) {
            return;
        }

        JsonParser gsonParser = new JsonParser();
        // Expects a JSON object holding an array of product objects.
        JsonObject grpJsonObj = gsonParser.parse(result).getAsJsonObject();
        JsonArray jsonArray = grpJsonObj.getAsJsonArray(RJSONParser.decode(""));

        if(jsonArray != null && jsonArray.size() > 0) {
            for(int i=0; i < jsonArray.size(); i++) {
                JsonElement jObj = jsonArray.get(i);

                // A null element returns at once, so products matched before it are set on their
                // items but the list is not refreshed.
                if(jObj == null) {
                    return;
                }

                JsonObject temp = jObj.getAsJsonObject();

                if(temp == null) {
                    return;
                }

                String productId = "";
                String name = "";
                String image = "";
                String sellingPrice = "";
                String goodCode = "";


                // Fields are read in order; if one is missing, the fields read before it keep
                // their values and the rest stay empty.
                try{
                    productId = temp.get(UiHelper.decodeString("")).getAsString();
                    name = temp.get(RJSONParser.decode("")).getAsString();
                    image = temp.get(UiHelper.decodeString("")).getAsString();
                    sellingPrice = temp.get(RJSONParser.decode("")).getAsString();
                    goodCode = temp.get(UiHelper.decodeString("")).getAsString();

                }catch(Exception e){
                    e.printStackTrace();
                }

                // A product without an id cannot be matched and is skipped.
                if (AndroidUiUtils.isNullOrEmpty(productId)) {
                    continue;
                }

                for (int j = 0; j < listPostingItem.size(); j++) {
                    SettingModel item = listPostingItem.get(j);
                    int type = item.getType();

                    if (type != 5) {
                        continue;
                    }

                    // Ids are compared ignoring case, and only the first product block with a
                    // matching id is updated.
                    String code = item.getProductId();

                    // 상품코드 비교
                    if (productId.equalsIgnoreCase(code)) {
                        item.setProductId(code);
                        item.setGoodCode(goodCode);
                        item.setText(name);
                        item.setImageUrl(image);
                        item.setPrice(sellingPrice);

                        // 변경된 항목만 수정 처리
                        postingAdapter.setItem(j, item);
                        break;
                    }
                }
            }

            // The list is refreshed once, after all products are applied.
            postingAdapter.notifyDataSetChanged();
        }
    }

    // 이미지 업로드
    class TippingUploadAsyncTask extends AsyncTask<String, Integer, com.melrorix.dfs.ec.common.webview.WebResult> {
        /**
         * Progress bar value on a 0 to 1000 scale, advanced once per finished file.
         */
        private int mUploadBar = 0;

        public OnProgressListener2 mProgressListener = new OnProgressListener2() {
            @Override
            public void transferred(long transferred, float percent) {
                // value is transferred divided by percent, times 1000; the progress bar itself is
                // driven by mUploadBar instead.
                final int value =(int)((float)transferred / percent * 1000);

                // When transferred equals percent, the file counts as finished and the bar
                // advances by 1000 / fileCount using integer division. Example: a fileCount of 3
                // adds 333 per file and reaches 999, and onPostExecute later sets 1000.
                if (transferred == percent) {
                    mUploadBar += (1000 / fileCount);

                    Logger.d(ContentsGalleryInfo.xorDecode("") + mUploadBar);
                }

                // The transferred value is cast to int and then multiplied by 1024;
                // onProgressUpdate divides it by 1024 again.
                publishProgress((int) transferred * 1024, value);
            }
        };

        public TippingUploadAsyncTask() {

        }

        /**
         * Uploads one file and returns the string under a particular key of the JSON reply. It
         * returns null on a non-200 result, a missing key or a parse error, and counts the attempt
         * in pendingUploadCount before uploading.
         */
        private String fileUpload(HashMap<String, Object> paramMap) {
            pendingUploadCount += 1;

            com.melrorix.dfs.ec.common.webview.WebResult result = imageUpload(paramMap);
            Logger.d("", DispUtils.decode("") + result.getResultCode());
            if (result.getResultCode() != 200) {
                return null;
            }

            JsonObject jobj = result.parseJson();
            try {
                JsonElement jele = jobj.get(TakApiResult.decode(""));
                return jele == null ? null : jele.getAsString();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Sends the cookies that the WebView holds for the host with the file, so the upload
         * carries the web session's cookies.
         */
        public com.melrorix.dfs.ec.common.webview.WebResult imageUpload(HashMap<String, Object> paramMap){

            CookieManager cookieManager = CookieManager.getInstance();
            String cookies = cookieManager.getCookie(TPConstants.HOSTS_TP);

            Map<String, String> headerMap = new HashMap<>();
            headerMap.put(DispUtils.decode(""), cookies);

            return PhotoUpload.upload(TakApiResult.decode(""), headerMap, paramMap, mProgressListener, hostContext);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Uploads the entries of photoItems in order on the worker thread. It returns a 601 result
         * at the first missing copy or failed upload, and 200 only after every entry succeeds.
         */
        @Override
        public com.melrorix.dfs.ec.common.webview.WebResult doInBackground(String... params) {
            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            // Iterates the fragment's own photoItems list, not a copy.
            ArrayList<MediaEntry> items = photoItems;

            for (MediaEntry item : items) {
                String origin = item.getPath();
                if (ECUtil.isEmpty(origin)) continue;

                // Each photo is uploaded from a temporary copy made by tempFileManager, not from
                // its original path.
                String filename = tempFileManager.makeUploadFile(hostContext, origin);
                File file = new File(filename);

                DebugLog.d(DispUtils.decode("") + filename);

                // Checks whether the copy exists up to five times (retry 0 to 4), deleting the
                // temporary files after each miss, and returns 601 when the fifth check also
                // fails.
                int retry = 0;
                while (true) {
                    DebugLog.d(TakApiResult.decode("") + filename);

                    if (file.exists()) {
                        break;
                    }

                    // 파일이 없으면 에러 처리
                    com.melrorix.dfs.ec.common.webview.WebResult result = new com.melrorix.dfs.ec.common.webview.WebResult();
                    result.setResultCode(601);

                    tempFileManager.deleteTempFiles();

                    if (retry > 3) {
                        return result;
                    }

                    retry++;
                }

                // The same paramMap is reused; each put replaces the previous file's entry, so
                // each request carries one file.
                paramMap.put(DispUtils.decode(""), file);
                paramMap.put(TakApiResult.decode(""), DispUtils.decode(""));

                // A null URL aborts the loop; photos already uploaded keep their remote URL and
                // their uploaded flag.
                String retUrl = fileUpload(paramMap);

                if (retUrl == null) {
                    com.melrorix.dfs.ec.common.webview.WebResult errorResult = new com.melrorix.dfs.ec.common.webview.WebResult();
                    errorResult.setResultCode(601);

                    tempFileManager.deleteTempFiles();

                    return errorResult;
                }

                // The remote URL and the uploaded flag are what applyUploadedUrls later uses to
                // replace local paths in the posting.
                item.setRemoteUrl(retUrl);

                // 로컬 데이터 업데이트
                item.setUploaded(true);

                Logger.d(TakApiResult.decode(""), retUrl);

                tempFileManager.deleteTempFiles();
            }

            // Also returned when photoItems is empty, since the loop then does nothing.
            com.melrorix.dfs.ec.common.webview.WebResult result = new com.melrorix.dfs.ec.common.webview.WebResult();
            result.setResultCode(200);

            return result;
        }

        @Override
        public void onPostExecute(com.melrorix.dfs.ec.common.webview.WebResult result) {
            super.onPostExecute(result);

            try {
                // The bar is filled whatever the outcome; exceptions anywhere in this block are
                // swallowed.
                uploadProgressBar.setProgress(1000);

                // On failure, the code and data are shown in an alert and the upload state is
                // reset. On success, the last reported size is added to totalProgressBytes and the
                // flow continues through onUploadStateChanged with state 1.
                if (!result.isRetOK()) {
                    AlertDialogHelper alert = new AlertDialogHelper();
                    String msg = result.getResultCode() + TakApiResult.decode("") + result.getResultData();
                    msg = getString(R.string.tp_msg_err_upload) + DispUtils.decode("") + msg;
                    msg += TakApiResult.decode("");
                    alert.showAlert(hostContext, msg);
                    Logger.d(DispUtils.decode(""), String.valueOf(result.getResultCode()));

                    onUploadStateChanged(-1, -1);
                }
                else {
                    totalProgressBytes += currentUploadSize;

                    Logger.d(TakApiResult.decode(""), String.valueOf(result.getResultCode()));

                    onUploadStateChanged(-1, 1);
                }
            }
            catch (Exception e) {

            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Runs on the main thread for each publishProgress call and updates the bar, the size
            // text and the count text.
            uploadProgressBar.setProgress(mUploadBar);

            String str;
            // Dividing values[0] by 1024 undoes the multiplication in the listener;
            // totalProgressBytes is divided the same way before both are formatted together.
            String curSize = AndroidUiUtils.formatFileSizeSum(values[0] / 1024, totalProgressBytes / 1024);
            curSize += DispUtils.decode("");
            str = curSize;
            str += AndroidUiUtils.formatFileSize(totalUploadSize);

            uploadSizeText.setText(str);

            // Shows how many files have been handed to fileUpload, against the total.
            String fileCountStr = pendingUploadCount + TakApiResult.decode("") + fileCount;
            uploadCountText.setText(fileCountStr);

            // Kept so that onPostExecute can add it to totalProgressBytes.
            currentUploadSize = AndroidUiUtils.toBaseUnitValue(values[0] / 1024);

            super.onProgressUpdate(values);
        }
    }

    // 이미지 업로드 상태 처리 ( 0: 준비, 1: 종료, -1: 실패 )
    private void onUploadStateChanged(int selectedIndex, int type) {
        // State 0 only refreshes the count text.
        if (type == 0) {
            String str = uploadedFileCount + UiHelper.decodeString("") + fileCount;
            uploadCountText.setText(str);
            return;
        }

        if (type == 1) {
            // Continues only when editingItemIndex matches the passed index and a file is
            // selected. onPostExecute passes -1, the initial value of editingItemIndex, and
            // uploadNextPhoto sets selectedFileIndex to 0.
            if (editingItemIndex == selectedIndex && selectedFileIndex >= 0) {
                MediaEntry uploadItem = photoItems.get(selectedFileIndex);
                tempFileManager.deleteTempFiles();

                uploadedBytes += uploadItem.getFileSize();

                uploadedFileCount += 1;

                photoItems.set(selectedFileIndex, uploadItem);

                String str = uploadedFileCount + RJSONParser.decode("") + fileCount;
                uploadCountText.setText(str);

                uploadCountText.setText("");
                uploadSizeText.setText("");

                resetUploadProgress();
                clearUploadSelection();

                uploadProgressLayout.setVisibility(View.GONE);

                // Passing true makes applyUploadedUrls call registerFiles, which continues to
                // uploadQuestion; this links the image upload to the final post.
                applyUploadedUrls(true);
            }
            return;
        }

        if (type == -1) {
            // 업로드 전체 초기화
            tempFileManager.deleteTempFiles();
            resetUploadProgress();
            clearUploadSelection();

            uploadProgressLayout.setVisibility(View.GONE);

            photoItems.clear();
        }
    }

    /**
     * Hides the overlay and marks the selected entry as not uploaded. It then re-applies the URLs
     * of entries still marked uploaded, without registering them, and resets the counters and
     * photoItems before showing the alert.
     */
    private void onUploadFailed(int index, Exception e) {
        Logger.e(UiHelper.decodeString(""), RJSONParser.decode("") + index + UiHelper.decodeString("") + e);

        uploadProgressLayout.setVisibility(View.GONE);

        MediaEntry uploadItem = photoItems.get(selectedFileIndex);
        uploadItem.setUploaded(false);
        tempFileManager.deleteTempFiles();
        photoItems.set(selectedFileIndex, uploadItem);

        applyUploadedUrls(false);

        resetUploadProgress();
        clearUploadSelection();

        photoItems.clear();

        new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_err_upload) + RJSONParser.decode(""));
    }

    /**
     * Records the index being uploaded and shows the bytes finished so far, plus the current
     * transfer, against the round total.
     */
    private void onUploadProgress(int index, long transferred, long total) {
        editingItemIndex = index;

        String sizeStr = AndroidUiUtils.formatFileSize(uploadedBytes + transferred);
        sizeStr += UiHelper.decodeString("");
        sizeStr += AndroidUiUtils.formatFileSize(totalUploadSize);

        uploadSizeText.setText(sizeStr);
    }

    // 선택된 미디어 정보 클리어
    private void clearUploadSelection() {
        // Resets only the per-file selection; the counters are handled by resetUploadProgress.
        selectedFileIndex = -1;
        uploadFileName = "";
        uploadFilePath = "";
    }

    // 업로드 관련 정보 초기화
    private void resetUploadProgress() {
        // Also clears both progress texts, so it has to run on the main thread.
        totalUploadSize = 0;
        uploadedBytes = 0;
        fileCount = 0;
        uploadedFileCount = 1;

        uploadCountText.setText("");
        uploadSizeText.setText("");
    }

    // 업로드된 이미지 URL 을 리스트에 반영
    private void applyUploadedUrls(boolean isIncludePostList) {
        // Rewrites each uploaded local image path in the posting to its remote URL and, when
        // asked, passes the remote URLs on to registerFiles.
        if (postingAdapter == null) {
            return;
        }

        ArrayList<SettingModel> updateItemList =  postingAdapter.getItems();
        ArrayList<String> postingImageList = new ArrayList<>();

        for (int i = 0; i < photoItems.size(); i++) {
            MediaEntry uploadItem = photoItems.get(i);

            // Entries that were never uploaded keep their local path in the posting.
            if (!uploadItem.isUploaded()) {
                continue;
            }

            String localImgUrl = uploadItem.getPath();
            String remoteImgUrl = uploadItem.getRemoteUrl();

            // Replaces the first image block whose URL equals the local path, ignoring case, and
            // selects it; a second block with the same path keeps its local path.
            for (int j = 0; j < updateItemList.size(); j++) {
                SettingModel setItem = updateItemList.get(j);

                // 로컬 이미지 url 과 같은 경우는 원격 url 로 변경
                if (setItem.getType() == 2 && setItem.getImageUrl().equalsIgnoreCase(localImgUrl)) {
                    setItem.setImageUrl(remoteImgUrl);

                    postingAdapter.setItem(j, setItem);
                    postingAdapter.setSelectedPosition(j);
                    break;
                }
            }

            // The remote URL is collected even when no block matched it.
            postingImageList.add(remoteImgUrl);
        }

        if (isIncludePostList) {
            registerFiles(postingImageList);
        }
    }

    // 업로드된 파일 등록
    private void registerFiles(final ArrayList<String> orgImageList) {
        // Starts from an empty list, so applyUploadedFileInfo sees only the pairs from this
        // registration.
        uploadedFileItems.clear();

        // With nothing to register, the post goes ahead at once.
        if (orgImageList == null || orgImageList.size() <= 0) {
            uploadQuestion();
            return;
        }

        // Builds one JSON body holding all the remote URLs and the question code.
        String imageInfo = JsonUtils.buildFileJson(orgImageList, questionCode);

        if (AndroidUiUtils.isNullOrEmpty(imageInfo)) {
            uploadQuestion();
            return;
        }

        if (registerFilesRequest == null) {
            registerFilesRequest = new ResponseHandler(hostContext) {
                @Override
                public void process() {
                    HashMap<String, Object> recMap = JsonUtils.getMap(hm, AppPrefs.decode(""));

                    if (recMap != null && recMap.size() > 0) {
                        Integer retCode = JsonUtils.getInteger(recMap, VtoHelper.decode(""));

                        // A 200 reply stores each returned pair of file path and URL, skipping
                        // entries that lack either, then proceeds. A 200 reply with an empty list
                        // stops here without posting.
                        if (retCode == 200) {
                            ArrayList<HashMap<String, Object>> dataList = JsonUtils.getList(hm, AppPrefs.decode(""));

                            if (dataList != null && dataList.size() > 0) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    HashMap<String, Object> data = dataList.get(i);

                                    if (data == null || data.size() < 0) {
                                        continue;
                                    }

                                    String filePath = JsonUtils.getString(data, VtoHelper.decode(""));
                                    String url = JsonUtils.getString(data, AppPrefs.decode(""));

                                    // 유효성 체크
                                    if (AndroidUiUtils.isNullOrEmpty(filePath)
                                            || AndroidUiUtils.isNullOrEmpty(url)) {
                                        continue;
                                    }

                                    StringPair fileInfo = new StringPair(filePath, url);
                                    uploadedFileItems.add(fileInfo);
                                }

                                uploadQuestion();
                            }
                        }
                        else if (retCode == 403) {
                            AlertDialogHelper alert = new AlertDialogHelper();
                            alert.showConfirm(hostContext, getString(R.string.tp_msg_use_after_login));
                            alert.setConfirmListener(new ConfirmButtonListener() {
                                @Override
                                public void onClickConfirmButton(DialogInterface dialog) {
                                    dialog.cancel();

                                    saveDraftAndClose();
                                }
                            });

                        }
                        else {
                            // Any other code, and a request exception below, still proceed to
                            // uploadQuestion, which then posts without registered file info.
                            uploadQuestion();
                        }
                    }
                }

                @Override
                public void HM_EXCEPTION(String message) {
                    uploadQuestion();
                }
            };
        }

        HttpRequester.getInstance(getActivity()).isDialogShowing = true;
        HttpRequester.getInstance(getActivity()).request(getActivity(), registerFilesRequest, TPConstants.TPLATFORM_REGISTER_FILES_URL, 1, 1, null, imageInfo, false, false);
    }


    private void registerHideReceiver() {
        // Listens for one broadcast action. While the upload overlay is visible the broadcast is
        // ignored; otherwise the exit flow starts through scrollToInput.
        hideProgressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equalsIgnoreCase(BR.b(""))) {
                    // 업로드 중이면 처리하지 않음
                    if(uploadProgressLayout != null && uploadProgressLayout.isShown()) {
                        return;
                    }

                    scrollToInput();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(RJSONParser.decode(""));

        // Registered in onLayoutCreate and unregistered in onLayoutDestroy.
        registerReceiver(hideProgressReceiver, filter);
    }

    private void closeFragment() {
        finishFragment();
    }

    // 등록된 파일 정보를 이미지 항목에 반영
    private void applyUploadedFileInfo() {
        // Copies the URL of each registered pair onto the matching image block's info. Matching
        // uses the block's image URL, which applyUploadedUrls has already changed to the remote
        // URL.
        ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();

        if (listPostingItem != null && listPostingItem.size() >= 0) {
            for (int i = 0; i < listPostingItem.size(); i++) {
                SettingModel item = listPostingItem.get(i);

                if (item != null && item.getType() == 2) {
                    String path = item.getImageUrl();
                    String info = item.getImageInfo();

                    for (int j = 0; j < uploadedFileItems.size(); j++) {
                        StringPair fileInfo = uploadedFileItems.get(j);

                        if (fileInfo != null && fileInfo.getFirst().equalsIgnoreCase(path)) {
                            String url = fileInfo.getSecond();

                            // The inner loop breaks only after an update, so a pair whose URL
                            // equals the current info lets later pairs for the same path still be
                            // checked.
                            if (!url.equalsIgnoreCase(info)) {
                                item.setImageInfo(url);
                                postingAdapter.setItem(i, item);
                                break;
                            }
                        }
                    }
                }
            }

            // Each pair is used once; the next registerFiles call refills the list.
            uploadedFileItems.clear();
        }
    }

    private void scrollToInput() {
        // Hides the keyboard for both fields and then, 100 ms later, runs handleBackExit; the
        // previous button and the broadcast receiver both use this to start leaving the screen.
        if (subjectEditText.isFocused()) {
            subjectEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUiUtils.hideKeyboard(hostContext, subjectEditText);
                }
            }, 80);
        }

        // handleBackExit runs inside the delayed runnable, so its dialog comes after the keyboard
        // hide call.
        contentsRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUiUtils.hideKeyboard(hostContext, contentsRecyclerView);

                handleBackExit();
            }
        }, 100);
    }

    // 작성 중인 내용을 임시 저장하고 닫기
    private void saveDraftAndClose() {
        subjectEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUiUtils.hideKeyboard(hostContext, subjectEditText);
            }
        }, 80);

        contentsRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUiUtils.hideKeyboard(hostContext, contentsRecyclerView);
            }
        }, 100);

        // Used after a 403 reply: saves the current subject, type and blocks to text file 2
        // without asking, then closes.
        if (postingAdapter == null) {
            closeFragment();
            return;
        }

        ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();

        // Nothing is saved only when the type is empty and there are no blocks; an empty subject
        // alone is still saved.
        if (AndroidUiUtils.isNullOrEmpty(questionType) && (listPostingItem == null || listPostingItem.size() <= 0)) {
            closeFragment();
            return;
        }

        String title = subjectEditText.getText().toString();
        String data = JsonUtils.buildPostingJson(UiHelper.decodeString(""), questionType, title, listPostingItem, questionCode, subCategoryCode, categoryCode);

        AndroidUiUtils.writeTextFile(hostContext, 2, data);

        closeFragment();
    }

    private void handleBackExit() {
        // 창 닫기 액션
        if (postingAdapter == null) {
            closeFragment();
            return;
        }

        // Closes without asking when there is no content. Otherwise it commits the text being
        // typed and asks whether to keep a draft (new post) or whether to close without saving
        // (edit).
        ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();

        if (listPostingItem == null || listPostingItem.size() <= 0) {
            closeFragment();
            return;
        }

        // 아무것도 입력하지 않은 경우
        if (AndroidUiUtils.isNullOrEmpty(subjectEditText.getText().toString()) && listPostingItem.size() == 1) {
            // A blank subject with a single empty text block and nothing in the editor counts as
            // no content; a null first item also closes.
            SettingModel firstItem = listPostingItem.get(0);

            if (firstItem != null) {
                if (firstItem.getType() == 1
                        && AndroidUiUtils.isNullOrEmpty(firstItem.getText())
                        && AndroidUiUtils.isNullOrEmpty(postingAdapter.getEditingText())) {
                    closeFragment();
                    return;
                }
            }
            else {
                closeFragment();
                return;
            }
        }

        // 텍스트가 수정되었을 경우 처리
        int position = postingAdapter.getSelectedPosition();
        // Same commit of the editor text as in saveData, so a draft saved below includes what was
        // typed.
        SettingModel item = postingAdapter.getItem(position);

        if (item != null) {
            int type = item.getType();

            if (type == 1) {
                String currentContent = postingAdapter.getEditingText();
                String savedContent = item.getText();

                if (!AndroidUiUtils.isNullOrEmpty(currentContent)) {
                    if (!currentContent.equalsIgnoreCase(savedContent) || AndroidUiUtils.isNullOrEmpty(savedContent)) {
                        item.setText(currentContent);
                    }
                }
                else {
                    if (!AndroidUiUtils.isNullOrEmpty(savedContent)) {
                        item.setText(savedContent);
                    }
                }

                postingAdapter.setItem(position, item);
                postingAdapter.notifyItemChanged(position);
            }
            else {
                postingAdapter.notifyItemChanged(position);
            }
        }

        final ArrayList<SettingModel> postingItem = postingAdapter.getItems();

        if (postingItem != null && postingItem.size() > 0) {
            // 수정이 아닌 경우에만 임시 저장
            if (AndroidUiUtils.isNullOrEmpty(currentCategory) || RJSONParser.decode("").equalsIgnoreCase(currentCategory)) {
                // A new post gets a choice: saving a draft writes text file 2 and closes, while
                // the other button closes without touching the existing file.
                AlertDialogHelper alert = new AlertDialogHelper();
                alert.showSelect(hostContext, getString(R.string.tp_msg_save_posting), getString(R.string.tp_temporary_save), getString(R.string.tp_cancel_compose));
                alert.setButtonListener(new DialogButtonListener() {
                    @Override
                    public void onClickPositiveButton(DialogInterface dialog) {
                        dialog.cancel();

                        // 임시 저장( 1. JSON 구성, 2. File 저장 )
                        String title = subjectEditText.getText().toString();
                        // Uses the RecordEntry value as the builder's first argument, where
                        // saveDraftAndClose uses the UiHelper value.
                        String data = JsonUtils.buildPostingJson(RecordEntry.decode(""), questionType, title, postingItem, questionCode, subCategoryCode, categoryCode);

                        AndroidUiUtils.writeTextFile(hostContext, 2, data);

                        closeFragment();
                    }
                    @Override
                    public void onClickNegativeButton(DialogInterface dialog) {
                        dialog.cancel();

                        closeFragment();
                    }
                });
            }
            else {
                // 수정인 경우 임시 저장 없이 닫기 확인
                AlertDialogHelper alert = new AlertDialogHelper();
                // An edit is never saved as a draft: confirming closes the screen and cancelling
                // stays on it.
                alert.showSelect(hostContext, getString(R.string.tp_msg_save_posting), getString(R.string.tp_ok), getString(R.string.tp_cancel));
                alert.setButtonListener(new DialogButtonListener() {
                    @Override
                    public void onClickPositiveButton(DialogInterface dialog) {
                        dialog.cancel();

                        closeFragment();
                    }
                    @Override
                    public void onClickNegativeButton(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
            }
        }
        else {
            closeFragment();
        }
    }

    // 선택한 상품 추가 ( 맨 앞에 추가 )
    private void addGoodItem(String productId, String goodCode, String title, String image, String price) {
        if (postingAdapter == null) {
            return;
        }

        // Commits the typed text of an empty selected text block before inserting, so that text is
        // not lost when the list rebinds.
        int position = postingAdapter.getSelectedPosition();

        SettingModel item = postingAdapter.getItem(position);
        if (item == null) {
            return;
        }

        if (item.getType() == 1 && AndroidUiUtils.isNullOrEmpty(item.getText())) {
            String content = postingAdapter.getEditingText();

            if (!AndroidUiUtils.isNullOrEmpty(content)) {
                item.setText(content);

                postingAdapter.setItem(position, item);
                postingAdapter.notifyItemChanged(position);
            }
        }

        // The product block is built entirely from the search result, so no server lookup is
        // needed.
        SettingModel good = new SettingModel();
        good.setType(5);
        good.setProductId(productId);
        good.setGoodCode(goodCode);
        good.setText(title);
        good.setImageUrl(image);
        good.setPrice(price);

        // The product always goes to position 0 and becomes the selected item, and
        // notifyItemRangeChanged rebinds the shifted blocks. Example: with 3 blocks before, the
        // list has 4 and positions 1 to 3 are rebound.
        postingAdapter.setSelectedPosition(0);
        postingAdapter.addItem(0, good);
        postingAdapter.notifyItemRangeChanged(1, postingAdapter.getItemCount() - 1);
    }

    private void addPickedPhotos(ArrayList<String> items) {
        if (postingAdapter == null) {
            return;
        }

        // Inserts the picked photos relative to the selected block: an empty selected text block
        // is replaced by the first photo, and otherwise the photos are inserted next to it.
        int currentTextItemIndex = postingAdapter.getSelectedPosition();

        SettingModel referenceItem = postingAdapter.getItem(currentTextItemIndex);
        if (referenceItem == null) {
            return;
        }

        boolean isCurrentTextEmpty = false;
        int referenceItemIndex = -1;

        int type = referenceItem.getType();

        // Only a text block can count as empty. For an image or product, referenceItemIndex stays
        // -1 and the photos go after the selected block.
        if (type == 1) {
            String textContent = referenceItem.getText();

            if (AndroidUiUtils.isNullOrEmpty(textContent)) {
                String content = postingAdapter.getEditingText();

                if (AndroidUiUtils.isNullOrEmpty(content)) {
                    isCurrentTextEmpty = true;
                }
                else {
                    referenceItem.setText(content);

                    postingAdapter.setItem(currentTextItemIndex, referenceItem);
                    postingAdapter.notifyItemChanged(currentTextItemIndex);
                }
            }
            else {
                isCurrentTextEmpty = false;
            }

            // getTextItemIndex decides whether the photos go at the selected text block's position
            // (when it returns 0) or after it (for any other value).
            referenceItemIndex = postingAdapter.getTextItemIndex();
        }

        int itemCount = items.size();
        boolean isFirstItemVisible = false;

        for (int i = 0; i < items.size(); i++) {
            String filePath = items.get(i);
            // The path is stored both as the image URL and as the goods code.
            String info = items.get(i);

            SettingModel newItem = new SettingModel();
            newItem.setType(2);

            newItem.setImageUrl(filePath);
            newItem.setGoodCode(info);

            // 신규 추가시 이미지 파일 사이즈 집계
            File file = new File(filePath);
            // File.length gives 0 for a missing file. The size is recorded on the item and added
            // to the adapter total that exceedsUploadLimit checks.
            long fileSize = file.length();
            DebugLog.d(RJSONParser.decode("") + file.exists()
                + UiHelper.decodeString("") + fileSize);
            newItem.setFileSize(fileSize);
            postingAdapter.addFileSize(fileSize, true);

            // Example with an empty selected text block at position 2 and three photos: the first
            // replaces position 2, and the second and third are inserted at 3 and 4.
            if (isCurrentTextEmpty) {
                if (i == 0) {
                    // 첫번째 이미지는 비어있는 텍스트 항목을 대체
                    if (!hasImageItem(postingAdapter.getItems())) {
                        // Becomes the representative image only if the posting has no image yet;
                        // the check runs before this photo replaces the text block.
                        newItem.setRepresent(true);
                    }

                    postingAdapter.setSelectedPosition(currentTextItemIndex);
                    postingAdapter.setItem(currentTextItemIndex, newItem);

                    isFirstItemVisible = true;
                }
                else {
                    postingAdapter.addItem(currentTextItemIndex + i, newItem);
                }
            }
            else {
                // Checked for each photo, but once the first one is inserted the posting has an
                // image, so at most the first new photo becomes representative.
                if (!hasImageItem(postingAdapter.getItems())) {
                    newItem.setRepresent(true);
                }

                // Example with non-empty text at position 2 and two photos: when
                // referenceItemIndex is 0 they go to 2 and 3, pushing the text to 4; otherwise
                // they go to 3 and 4, after the text.
                if (referenceItemIndex == 0) {
                    postingAdapter.addItem(currentTextItemIndex + i, newItem);
                }
                else {
                    // 현재 항목 다음에 추가 처리
                    postingAdapter.addItem(currentTextItemIndex + i + 1, newItem);
                }
            }
        }

        if (itemCount > 0) {
            // updateSize is the final count minus the picked count, with a minimum of 1. Example:
            // 2 blocks plus 3 inserted photos gives 5 − 3 = 2; 1 empty text block replaced by 1
            // photo gives 0, raised to 1.
            int updateSize = postingAdapter.getItemCount() - itemCount;

            if (updateSize == 0) {
                updateSize = 1;
            }

            // When the first photo replaced the text block, the selection stays there. Otherwise
            // it moves to the block after the original selection, and rebinding starts there.
            if (isFirstItemVisible) {
                postingAdapter.setSelectedPosition(currentTextItemIndex);

                postingAdapter.notifyItemRangeChanged(currentTextItemIndex, updateSize);
            }
            else {
                // 포커스 처리
                int nextIndex = currentTextItemIndex + 1;
                postingAdapter.setSelectedPosition(nextIndex);

                postingAdapter.notifyItemRangeChanged(nextIndex, updateSize);
            }
        }
    }

    // 선택한 사진과 기존 이미지 사이즈 합계 1G 초과 여부
    private boolean exceedsUploadLimit(ArrayList<String> items) {
        // Sums the sizes of the picked files with File.length, which gives 0 for a missing file,
        // then adds the adapter's running total.
        long pickedSize = 0;

        for (int i = 0; i < items.size(); i++) {
            pickedSize += new File(items.get(i)).length();
        }

        long currentSize = pickedSize;

        if (postingAdapter != null) {
            currentSize += postingAdapter.getTotalFileSize();
        }

        // The limit is 1,073,741,824 bytes (1024³), and reaching it exactly also counts. Example:
        // 900,000,000 bytes already in the posting plus 200,000,000 picked returns true.
        return currentSize >= 1.073741824E09;
    }

    // 첫번째 이미지 업로드 시작
    private void uploadNextPhoto() {
        // With no local images there is nothing to upload, so the post is sent immediately.
        if (photoItems.size() == 0) {
            uploadQuestion();
            return;
        }

        // Only the first entry is checked here; the upload task then processes every entry of
        // photoItems.
        selectedFileIndex = 0;

        MediaEntry selectedEntry = photoItems.get(selectedFileIndex);
        String selectedPath = selectedEntry.getPath();

        // 선택된 이미지 경로가 없는 경우 종료 처리
        if (AndroidUiUtils.isNullOrEmpty(selectedPath)) {
            clearUploadSelection();
            resetUploadProgress();

            uploadProgressLayout.setVisibility(View.GONE);

            new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_err_upload_no_file) + RJSONParser.decode(""));
            return;
        }

        selectedEntry.setPath(selectedPath);
        photoItems.set(selectedFileIndex, selectedEntry);

        // Hands off to startPhotoUpload, which starts the background task.
        startPhotoUpload(selectedPath);
    }

    private void startPhotoUpload(String filePath) {
        // 이미지 로드 실패 처리
        if (filePath == null) {
            // A missing path or file resets the counters and the selection and hides the overlay
            // before the alert, so the next save starts from a clean state.
            resetUploadProgress();
            clearUploadSelection();

            uploadProgressLayout.setVisibility(View.GONE);

            new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_err_upload_no_file) + UiHelper.decodeString(""));
            return;
        }

        File file = new File(filePath);

        if (!file.exists()) {
            resetUploadProgress();
            clearUploadSelection();

            uploadProgressLayout.setVisibility(View.GONE);

            new AlertDialogHelper().showAlert(hostContext, getString(R.string.tp_msg_err_upload_no_file) + RJSONParser.decode(""));
            return;
        }

        // Builds a path from a fixed prefix, a date-formatted folder and the file name; it is
        // stored in uploadFilePath and is not passed to the task.
        String fileName = tempFileManager.getFileName(filePath);

        String delim = new SimpleDateFormat(UiHelper.decodeString("")).format(Calendar.getInstance().getTime());
        String modifyPath = RJSONParser.decode("");
        modifyPath += File.separator;
        modifyPath += delim;
        modifyPath += File.separator;
        modifyPath += fileName;

        uploadFilePath = modifyPath;

        // 업로드 진행 UI 표시
        if (photoItems.size() > 0) {
            // While the overlay is visible, onBackPressed consumes back presses and the broadcast
            // receiver ignores its action.
            uploadProgressLayout.setVisibility(View.VISIBLE);
        }

        // A new task is created each time because an AsyncTask runs only once; doInBackground does
        // not read the string argument.
        uploadTask = new TippingUploadAsyncTask();
        uploadTask.execute("");
    }
}
