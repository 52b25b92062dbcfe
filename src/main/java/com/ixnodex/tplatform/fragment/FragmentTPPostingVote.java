/*
 * Drives a screen for composing a new vote post or editing an existing one, where each choice is
 * either a gallery photo (ItemInfo quantity 1, path in url) or a goods-search product (quantity 2,
 * product code in name). Quantity 0 marks an unfilled slot. The choices live in a VoteItemAdapter.
 * Pressing Next validates the form and runs a server pre-check. It then uploads the local photos
 * in one background task, swaps the uploaded URLs into the choices, registers those files, and
 * finally posts the vote JSON through savePosting. Drafts go to and come from text-file slot 3,
 * and opening the screen either offers to restore a draft or loads an existing vote by id.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.WebResult;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakApiResult;
import com.ixnodex.shillatalk.webview.TakInterfaceEvent;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.data.TPMessage;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.AlertDialogHelper;
import app.core.AndroidUiUtils;
import app.core.ApiService;
import app.core.AppUtils;
import app.core.ConfirmButtonListener;
import app.core.DialogButtonListener;
import core.DraftKeys;
import app.core.FileUtil;
import app.core.HttpRequester;
import app.core.ItemHolder;
import app.core.ItemInfo;
import app.core.JsonUtils;
import app.core.LogHelper;
import app.core.MediaEntry;
import app.core.NotificationHelper;
import core.PollCheckKeys;
import core.PostingKeys;
import app.core.PushMessageHandler;
import core.RegisterFileKeys;
import app.core.ResponseHandler;
import app.core.SettingModel;
import app.core.StringPair;
import app.core.TitledText;
import app.core.VoteItemAdapter;
import app.core.XorStrings;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.BR;

public class FragmentTPPostingVote extends SHBaseFragment {
    /**
     * Request code for the choice-type popup opened by showSelectItem; its result carries a
     * `which` index that picks the gallery or the goods search.
     */
    private final int REQUEST_ALBUM_ITEM = 20000;
    /**
     * Request code for the photo gallery; its result is a list of image paths, of which only the
     * first is used.
     */
    private final int REQUEST_GALLERY = 20001;
    /**
     * Request code for the goods search, started with startFragmentForResult, whose result holds
     * one product as a JSON string.
     */
    private final int REQUEST_PRODUCT_ITEM = 20002;
    private Context mContext;
    private RecyclerView mRecyclerVoteItem;
    /**
     * Starts true so the first photo pick goes straight to the gallery unless checkSelfPermission
     * reports -1 (PERMISSION_DENIED). A denial from the permission dialog sets it false, so the
     * next pick asks again.
     */
    private boolean mPermissionPhoto = true;
    private EditText mEditTextSubject;
    private EditText mEditIndexContents;
    private RelativeLayout mLayoutUpload;
    private ProgressBar mUploadProgressBar;
    private TextView mUploadCountText;
    private TextView mUploadSizeText;
    private Button mBtnNext;
    private VoteItemAdapter mVoteItemAdapter;
    private ToggleButton mBtnMultiSelect;
    /**
     * Mirrors the multi-select toggle; it decides which flag value goes into the draft and the
     * posted JSON.
     */
    private boolean mIsMultiSelect = false;
    /**
     * Mode read from the fragment arguments. When it is set and differs from a marker value,
     * adding choices is refused and the multi-select toggle is locked.
     */
    private String mRequestItemMode = "";
    /**
     * Id of the vote being edited. When null or empty the screen composes a new post; certain
     * marker values are also treated as new rather than as an edit.
     */
    private String mRequestPostingId;
    private String mCommuType = "";
    private String mCommuCode = "";
    private String mUserKey = "";
    /**
     * Adapter slot that the next gallery or product result overwrites; showSelectItem sets it
     * before opening the popup.
     */
    private int mPosition = 0;
    private ResponseHandler mHmRequestPostPollCheck;
    private ResponseHandler mHmRequestVoteContents;
    private ResponseHandler mHmPostingVote;
    /**
     * Sum of the byte sizes of all queued photos. buildUploadFiles fills it from each choice's
     * timestamp field, which holds the file length taken at pick time.
     */
    private long mTotalUploadSize = 0;
    private long mTotalUploadCount = 0;
    private long mUploadedSize = 0;
    /**
     * One-based number of the file being uploaded; resetUploadProgress puts it back to 1 rather
     * than 0.
     */
    private long mUploadCount = 1;
    private String mUploadMessage;
    private String mUploadFileName;
    /**
     * Count of files whose upload has started, raised in fileUpload and shown as the first half of
     * the "n / total" count text. resetUploadProgress does not clear it; only the cancel button
     * does.
     */
    private int mUploadState = 0;
    /**
     * Changed only by updateUploadSize; it starts at -1, which is the index onPostExecute passes
     * to updateUploadState, so the success gate there passes while it stays -1.
     */
    private int mCurrentUploadIndex = -1;
    /**
     * Queue index of the file being uploaded, or -1 when idle. uploadNextFile sets it to 0, and
     * updateUploadState needs it to be 0 or more before it finishes a successful upload.
     */
    private int mUploadIndex = -1;
    /**
     * Entries for the choice-type popup. Index 0 (photo) and index 1 (product) line up with the
     * `which` values handled in onActivityResult, so their order matters.
     */
    private ArrayList<TitledText> mSetTypeItemList = new ArrayList<TitledText>();
    /**
     * Photos queued for upload. Each MediaEntry keeps the local path in name, the file size in
     * timestamp and, after upload, the server URL in path, with enabled set true once uploaded.
     */
    private ArrayList<MediaEntry> mUploadItemList = new ArrayList<MediaEntry>();
    /**
     * Pairs filled from the file-registration response. applyGoodSelection matches each pair's
     * second value against a photo choice's url and copies the first value into that choice's
     * title, then empties the list.
     */
    private ArrayList<StringPair> mGoodList = new ArrayList<StringPair>();
    private BroadcastReceiver mActionReceiver;
    private ResponseHandler mHmRequestRegisterFiles;

    private FileUtil mUploadManager;

    // 업로드 관련
    public TippingUploadAsyncTask mUploadAsyncTask;
    /**
     * Bytes credited to finished uploads. onPostExecute adds mLastProgress on success, and
     * onProgressUpdate adds the current file's bytes on top to show the running total.
     */
    private long mAccumulatedProgress = 0;
    private long mLastProgress = 0;
    /**
     * Callback for the TedPermission request. A grant opens the gallery with REQUEST_GALLERY; a
     * denial only clears mPermissionPhoto, so nothing opens.
     */
    public PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            mPermissionPhoto = true;

            // 권한이 승인 되었을 시 실행할 function
            Intent intent = new Intent(mContext, ActivityTPPhotoGallery.class);
            startActivityForResult(intent, REQUEST_GALLERY);
        }

        @Override
        public void onPermissionDenied(List<String> list) {
            mPermissionPhoto = false;

            // 권한이 거부 되었을 시 실행할 function
        }
    };

    public FragmentTPPostingVote() {
    }

    /**
     * Reports whether a saved posting file can be opened from app-private storage. Any exception,
     * such as a missing file, yields false, and the stream is closed right away because only its
     * existence matters.
     */
    private boolean hasSavedPosting() {
        String filename = TPMessage.decode("");
        InputStream savedFile;

        try {
            savedFile = openFileInput(filename);

            boolean isSaved = savedFile != null;

            savedFile.close();

            return isSaved;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handles leaving the screen. If subject and contents are both empty and no choice carries a
     * photo url or product name, it closes without asking. Otherwise an edit asks only whether to
     * leave, while a new post offers a temporary save to text-file slot 3. Example: empty fields
     * with two untouched slots closes silently, but one picked photo brings up the save dialog.
     */
    private void confirmSaveOnExit() {
        if (mVoteItemAdapter == null)
            return;

        final ArrayList<ItemInfo> listVoteItem = mVoteItemAdapter.getItems();

        String subject = mEditTextSubject.getText().toString();
        String contents = mEditIndexContents.getText().toString();

        if (AndroidUiUtils.isNullOrEmpty(subject) && AndroidUiUtils.isNullOrEmpty(contents) == true) {
            if (listVoteItem != null && listVoteItem.size() > 0) {
                boolean isEmpty = true;

                for (int i = 0; i < listVoteItem.size(); i++) {
                    ItemInfo info = listVoteItem.get(i);

                    // Photo choices count as filled by their url; every other quantity, including
                    // unfilled 0, counts as filled by its name.
                    if (info.getQuantity() == 1) {
                        String imgPath = info.getUrl();

                        if (AndroidUiUtils.isNullOrEmpty(imgPath)) {
                            continue;
                        } else {
                            isEmpty = false;

                            break;
                        }
                    } else {
                        String goodInfo = info.getName();

                        if (AndroidUiUtils.isNullOrEmpty(goodInfo)) {
                            continue;
                        } else {
                            isEmpty = false;

                            break;
                        }
                    }
                }

                if (isEmpty == true) {
                    closeFragment();
                    return;
                }
            } else {
                closeFragment();      // 종료
                return;
            }
        }

        // Editing an existing vote: the positive button just leaves, and nothing is written
        // locally, so local drafts only ever hold new posts.
        if (!AndroidUiUtils.isNullOrEmpty(mRequestPostingId) && !PushMessageHandler.xorDecode("").equalsIgnoreCase(mRequestPostingId)) {
            AlertDialogHelper alert = new AlertDialogHelper(); //다이얼로그 생성
            alert.showDualAlertWithButtons(mContext, getString(R.string.tp_msg_save_posting),
                    getString(R.string.tp_ok), getString(R.string.tp_cancel));
            alert.setDualButtonListener(new DialogButtonListener() {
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
        } else {
            AlertDialogHelper alert = new AlertDialogHelper(); //다이얼로그 생성
            alert.showDualAlertWithButtons(mContext, getString(R.string.tp_msg_save_posting),
                    getString(R.string.tp_temporary_save), getString(R.string.tp_cancel_compose));
            alert.setDualButtonListener(new DialogButtonListener() {
                @Override
                public void onClickPositiveButton(DialogInterface dialog) {
                    // Temporary save: builds the same payload that submission uses, with the
                    // multi-select flag chosen from mIsMultiSelect, writes it to slot 3 and
                    // closes.
                    dialog.cancel();
                    // 임시저장
                    String subject = mEditTextSubject.getText().toString();
                    String contents = mEditIndexContents.getText().toString();
                    String errType = DraftKeys.decode("");
                    String multiSelect = mIsMultiSelect ? BR.decode("") : errType;

                    String voteJson = JsonUtils.buildItemsPayload(DraftKeys.decode(""), subject, contents, multiSelect, listVoteItem, mCommuType, mCommuCode, mUserKey);

                    AndroidUiUtils.writeTextFile(mContext, 3, voteJson);

                    closeFragment();      // 종료

                }

                @Override
                public void onClickNegativeButton(DialogInterface dialog) {
                    // The cancel-compose button discards the work and closes without writing a
                    // draft.
                    dialog.cancel();
                    closeFragment();      // 종료
                }
            });
        }
    }

    // 선택된 GOOD 정보 띄어줌.
    private void applyGoodSelection() {
        // Only a null list stops the method early. For each photo choice it looks for the first
        // mGoodList pair whose second value equals the choice url, ignoring case. It sets the
        // title when the pair's first value differs, and stops at that first differing match.
        ArrayList<ItemInfo> listVoteItem = mVoteItemAdapter.getItems();

        if (listVoteItem == null || listVoteItem.size() < 0)
            return;

        for (int i = 0; i < listVoteItem.size(); i++) {
            ItemInfo itemInfo = listVoteItem.get(i);

            if (itemInfo == null)
                continue;

            if (itemInfo.getQuantity() != 1)
                continue;

            String url = itemInfo.getUrl();
            String name = itemInfo.getTitle();

            for (int iii = 0; iii < mGoodList.size(); iii++) {
                StringPair goodPair = mGoodList.get(iii);

                if (goodPair == null)
                    continue;

                String pairUrl = goodPair.getSecond();

                if (pairUrl.equalsIgnoreCase(url)) {
                    String pairName = goodPair.getFirst();

                    if (pairName.equalsIgnoreCase(name))
                        continue;
                    else {
                        itemInfo.setTitle(pairName);
                        mVoteItemAdapter.setItem(i, itemInfo);

                        break;
                    }
                }
            }
        }

        // Cleared so pairs from one registration response are applied only once; registerFiles
        // refills the list before each savePosting.
        mGoodList.clear();

    }

    // Activity 받는 부분
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the popup, the gallery and the goods search all come through here;
        // onFragmentResult forwards fragment results to this same switch.
        switch (requestCode) {
            case REQUEST_ALBUM_ITEM:
                if (resultCode == Activity.RESULT_OK) {
                    // The popup reports the picked row: 0 opens the gallery after a storage
                    // permission check, 1 opens the goods search, and any other value is ignored.
                    int which = data.getIntExtra(PushMessageHandler.xorDecode(""), 0);

                    if (which == 0) {
                        int permissionCheck = ContextCompat.checkSelfPermission(mContext, TPMessage.decode(""));

                        // -1 is PackageManager.PERMISSION_DENIED; the flag then sends the user
                        // through showStorageReadPermission, whose grant callback opens the
                        // gallery itself.
                        if (permissionCheck == -1) {
                            mPermissionPhoto = false;               //Permission Call
                        }

                        if (mPermissionPhoto == false) {
                            showStorageReadPermission();
                            return;
                        }

                        Intent intent = new Intent(mContext, ActivityTPPhotoGallery.class);   // 데이터 보낼 인텐트
                        intent.putExtra(PushMessageHandler.xorDecode(""), false);      // 넘기려는 데이터 입력
                        startActivityForResult(intent, REQUEST_GALLERY);
                    } else if (which == 1) {
                        startFragmentForResult(new Intent(mContext, FragmentTPSearchGoods.class), REQUEST_PRODUCT_ITEM);
                    } else {
                        return;
                    }
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first returned path is used. Its file length is stored in the
                    // choice's timestamp field so buildUploadFiles can later total the upload
                    // size.
                    ArrayList<String> arrayImgUrl = (ArrayList<String>) data.getSerializableExtra(TPMessage.decode(""));

                    if (arrayImgUrl != null && arrayImgUrl.size() > 0) {
                        String url = arrayImgUrl.get(0);

                        if (AndroidUiUtils.isNullOrEmpty(url)) {
                            return;
                        }

                        if (mVoteItemAdapter == null)
                            return;

                        ItemInfo itemInfo = new ItemInfo();

                        itemInfo.setQuantity(1);
                        itemInfo.setUrl(url);

                        File file = new File(url);

                        long size = file.length();

                        itemInfo.setTimestamp(size);

                        // setItem replaces the object at mPosition with a fresh ItemInfo, and the
                        // notify call redraws just that row.
                        mVoteItemAdapter.setItem(mPosition, itemInfo);                      // 아이템을 바꾸고
                        mVoteItemAdapter.notifyItemChanged(mPosition, itemInfo);
                    }
                }
                break;
            case REQUEST_PRODUCT_ITEM:
                // A product result is parsed from JSON. An empty code is ignored, a code already
                // used by another product choice is rejected with a notice, and otherwise a
                // quantity-2 choice is built. Its name holds the code, url the fare code, and
                // label, description and image URL the remaining fields.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();

                    if (bundle == null)
                        return;

                    String jsonProduct = bundle.getString(PushMessageHandler.xorDecode(""));

                    if (AndroidUiUtils.isNullOrEmpty(jsonProduct))
                        return;

                    try {
                        LinkedHashMap<String, Object> map = JsonUtils.parseMap(jsonProduct);

                        final String code = JsonUtils.getString(map, TPMessage.decode(""));
                        final String name = JsonUtils.getString(map, PushMessageHandler.xorDecode(""));
                        final String desc = JsonUtils.getString(map, TPMessage.decode(""));
                        final String photo = JsonUtils.getString(map, PushMessageHandler.xorDecode(""));
                        final String fareCode = JsonUtils.getString(map, TPMessage.decode(""));

                        if (AndroidUiUtils.isNullOrEmpty(code))
                            return;

                        if (mVoteItemAdapter == null)
                            return;

                        ArrayList<ItemInfo> listVoteItem = mVoteItemAdapter.getItems();

                        // Duplicate check: codes are compared ignoring case across all product
                        // choices. Example: picking code "A1" when a choice already holds "a1"
                        // shows the same-good notice and changes nothing.
                        if (listVoteItem != null && listVoteItem.size() > 0) {
                            for (int i = 0; i < listVoteItem.size(); i++) {
                                ItemInfo itemInfo = listVoteItem.get(i);

                                if (itemInfo == null)
                                    continue;

                                if (itemInfo.getQuantity() != 2)
                                    continue;

                                String strCode = itemInfo.getName();

                                if (code.equalsIgnoreCase(strCode)) {
                                    new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_same_good_vote));

                                    return;
                                }
                            }
                        }

                        ItemInfo itemInfo = new ItemInfo();

                        itemInfo.setQuantity(2);
                        itemInfo.setName(code);
                        itemInfo.setUrl(fareCode);
                        itemInfo.setLabel(name);
                        itemInfo.setDescription(desc);
                        itemInfo.setImageUrl(photo);

                        mVoteItemAdapter.setItem(mPosition, itemInfo);                      // 아이템을 바꾸고
                        mVoteItemAdapter.notifyItemChanged(mPosition, itemInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Routes fragment-started results, such as those of the popup and goods search, into the
        // shared onActivityResult switch.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_posting_vote;
    }

    @Override
    public boolean onBackPressed() {
        // While the upload overlay is showing, the back press is consumed so an upload in progress
        // is not abandoned. Otherwise it starts the exit confirmation and returns false.
        if (mLayoutUpload != null && mLayoutUpload.isShown()) {
            return true;
        }

        confirmSaveOnExit();

        return false;
    }

    @Override
    public void onLayoutCreate() {
        // Order matters here. mContext is needed by everything after it, readArguments must run
        // before initViews because initViews reads mRequestItemMode to lock the toggle, and
        // initViews must find the RecyclerView before initVoteItemAdapter attaches an adapter to
        // it.
        mContext = getContext();        //초기화

        readArguments();

        initViews();

        initVoteItemAdapter();

        initUploadManager();

        registerActionReceiver();

        // No id offers to restore a draft, a marker id offers a draft or a fresh start, and any
        // other id loads that vote from the server for editing.
        if (!AndroidUiUtils.isNullOrEmpty(mRequestPostingId)) {
            if (mRequestPostingId.equalsIgnoreCase(TPMessage.decode(""))) {
                confirmNewCompose();
            } else {
                loadVote(mRequestPostingId);
            }
        } else {
            confirmRequestPosting();
        }
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
    }

    @Override
    public void onLayoutDestroy() {
        // Unregisters the receiver added in registerActionReceiver and nulls the field so a second
        // destroy call does nothing.
        if (mActionReceiver != null) {
            unregisterReceiver(mActionReceiver);   // 액션 리시버 삭제
            mActionReceiver = null;
        }
    }

    // 아쉰 선택하기
    public void showSelectItem(int position) {
        // Remembers which slot was tapped, then opens the popup with a title and the two type
        // entries. The answer comes back under REQUEST_ALBUM_ITEM.
        mPosition = position;

        Intent intent = new Intent(mContext, FragmentTPListPopup.class);  // 데이터 보낼 인텐트
        intent.putExtra(PushMessageHandler.xorDecode(""), getString(R.string.tp_select_vote_item_title));      // 넘기려는 데이터 입력
        intent.putExtra(TPMessage.decode(""), mSetTypeItemList);      // 넘기려는 데이터 입력

        startFragmentForResult(intent, REQUEST_ALBUM_ITEM);
    }

    // Permission 확인
    public void showStorageReadPermission() {
        // Asks for the storage read permission through TedPermission with rationale and denied
        // messages; the outcome arrives in mPermissionListener.
        TedPermission.with(mContext)
                .setPermissionListener(mPermissionListener)
                .setRationaleMessage(getString(R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
                .setPermissions(TPMessage.decode(""))
                .check();

    }

    // 투표 등록하기 전 체크
    private void submitPollCheck() {
        // Pre-check before upload: the current form is sent as JSON to the poll-check URL. A 200
        // queues the local photos and starts uploading, a 450 shows the banned-word dialog with
        // the server's value, and anything else or an exception shows an upload error.
        final ArrayList<ItemInfo> listVoteItem = mVoteItemAdapter.getItems();

        String subject = mEditTextSubject.getText().toString();
        String contents = mEditIndexContents.getText().toString();

        String originJson = JsonUtils.buildItemsPayload(PushMessageHandler.xorDecode(""), subject, contents, TPMessage.decode(""), listVoteItem, mCommuType, mCommuCode, mUserKey);

        if (AndroidUiUtils.isNullOrEmpty(originJson))
            return;

        if (mHmRequestPostPollCheck == null) {
            // The handler is created on the first call and reused for later submissions, so its
            // captured list is the one from that first call.
            mHmRequestPostPollCheck = new ResponseHandler(mContext) {
                @Override
                public void process() {
                    HashMap<String, Object> outter = JsonUtils.getLinkedMap(hm, PollCheckKeys.decode(""));

                    if (outter == null || outter.size() <= 0) {
                        new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_upload) + TitledText.xorDecrypt(""));
                        return;
                    }

                    Integer resultCode = JsonUtils.getInteger(outter, PollCheckKeys.decode(""));

                    if (resultCode == 200) {
                        // 사진 업로드
                        buildUploadFiles(listVoteItem);

                        uploadNextFile();

                    } else if (resultCode == 450) {         // 금칙어 쓸때 툴팁 박아줌.
                        String value = JsonUtils.getString(outter, TitledText.xorDecrypt(""));

                        // Builds the banned-word message from three string resources wrapped
                        // around the value returned by the server.
                        String finValue = getString(R.string.tp_msg_not_save_banned_words_01) +
                                getString(R.string.tp_msg_not_save_banned_words_02) +
                                value +
                                getString(R.string.tp_msg_not_save_banned_words_03);

                        AlertDialogHelper alertController = new AlertDialogHelper();

                        alertController.showConfirm(mContext, finValue);
                        alertController.setConfirmListener(new ConfirmButtonListener() {
                            @Override
                            public void onClickConfirmButton(DialogInterface dialog) {
                                dialog.cancel();
                            }
                        });
                    } else {
                        new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_upload) + PollCheckKeys.decode(""));
                    }
                }

                @Override
                public void HM_EXCEPTION(String errText) {                                              // Exception 오류 처리부
                    new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_upload) + TitledText.xorDecrypt(""));
                }
            };
        }

        HttpRequester.getInstance(getActivity()).isDialogShowing = true;
        HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), mHmRequestPostPollCheck, TPConstants.TPLATFORM_POLL_CHECK_URL, 1, 1, null, originJson, false, true);

    }

    private void registerActionReceiver() {
        // On the matching broadcast action it hides the keyboards and, through hideSoftInputs,
        // leads to the exit confirmation. Both are skipped while the upload overlay is visible,
        // and other actions are ignored.
        mActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();

                if (action.equalsIgnoreCase(SettingModel.xorString(""))) {
                    if (mLayoutUpload != null && mLayoutUpload.isShown()) {

                        return;

                    }

                    hideSoftInputs();

                } else {
                    return;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(TPMessage.decode(""));
        registerReceiver(mActionReceiver, filter);
    }

    // Logic 모음(구분을 위해 부여)
    // POST VOTE LOGIC --- START ---


    private void closeFragment() {

        // Single exit point; every dialog and save path leaves the screen through here.
        finishFragment();
    }

    // POST VOTE LOGIC --- END ---

    // TOOL VAR и 함수 --- START ---
    private void initViews() {
        // 업로드 레이어

        mUploadProgressBar = (ProgressBar) findViewById(R.id.progress_upload_in_vote);
        // Upload overlay views. The overlay is shown by startUpload and hidden on success, failure
        // or cancel, and onBackPressed checks it to block back while it shows.
        mLayoutUpload = (RelativeLayout) findViewById(R.id.layout_progress_upload_in_vote);
        mUploadCountText = (TextView) findViewById(R.id.text_upload_count_in_vote);
        mUploadSizeText = (TextView) findViewById(R.id.text_upload_size_in_vote);

        TextView btnCancel = (TextView) findViewById(R.id.btn_cancel_progess_upload_in_vote);
        // Cancel stops the upload: it hides the overlay, clears the temp directory and counters,
        // cancels the running task and the PhotoUpload transfer, and empties the queue. A later
        // Next press therefore rebuilds the queue from scratch.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mLayoutUpload.setVisibility(View.GONE);

                mUploadManager.clearTempDir();

                resetUploadProgress();
                resetUploadIndex();
                mLayoutUpload.setVisibility(View.GONE);
                mUploadAsyncTask.cancel(true);
                PhotoUpload.cancelUpload();
                mUploadState = 0;
                mUploadItemList.clear();

            }
        });

        TextView title = (TextView) findViewById(R.id.text_tp_posting_title);
        title.setText(getString(R.string.tp_write_vote));

        mEditTextSubject = (EditText) findViewById(R.id.edit_tp_posting_vote_subject);

        //스크롤 컨트롤
        mEditTextSubject.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }

            }
        });

        mEditTextSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int length = s.length();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Enforces an 80-character subject. If the trimmed text is longer while focused, the
            // first 80 characters are kept, the cursor moves to the end and a toast is shown.
            // Otherwise the Next button is enabled for any non-empty text, and each character
            // matching a decoded string is removed. Example: pasting 85 characters leaves 80.
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();

                if (mEditTextSubject.isFocused() && mEditTextSubject.getText().toString().trim().length() > 80) {
                    // setText re-enters this watcher; the second pass sees exactly 80 characters
                    // and falls into the else branch.
                    mEditTextSubject.setText(s.toString().substring(0, 80));
                    String text = mEditTextSubject.getText().toString();

                    if (text.length() == 80) {
                        mEditTextSubject.setSelection(text.length());
                    }
                    String msg = getString(R.string.tp_msg_over_subject_posting);
                    AndroidUiUtils.showToast(FragmentTPPostingVote.this.getActivity(), msg);
                } else {
                    if (length > 0) {
                        mBtnNext.setEnabled(true);
                        mBtnNext.setTextColor(getResources().getColor(R.color.btn_next_enable));
                    } else {
                        mBtnNext.setEnabled(false);
                        mBtnNext.setTextColor(getResources().getColor(R.color.btn_next_disable));
                    }
                    // Walks from the end so removing a character does not shift the indexes still
                    // to be checked. Example: matches at positions 1 and 3 of a 5-character text
                    // are removed as 3 then 1.
                    for (int i = s.length(); i > 0; i--) {
                        // 지울 때 다시 불린 watcher 가 앞쪽을 먼저 줄였으면 남은 길이 안에서 이어 간다
                        if (i > s.length()) continue;
                        if (s.subSequence(i - 1, i).toString().equals(StringPair.xorDecode(""))) {
                            s.replace(i - 1, i, "");
                        }
                    }

                }

            }
        });

        // Swallows Enter and Search key presses so the subject stays on one line.
        mEditTextSubject.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                        return true;
                    }
                }
                return false;
            }
        });

        mEditIndexContents = (EditText) findViewById(R.id.edit_tp_vote_contents);
        mEditIndexContents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 상단 버튼
        Button prev = (Button) findViewById(R.id.btn_tp_posting_prev);
        // The back-arrow button does not close directly; hideSoftInputs clears focus and, 100 ms
        // later, runs confirmSaveOnExit.
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputs();
            }
        });

        mBtnNext = (Button) findViewById(R.id.btn_tp_posting_next);
        mBtnNext.setText(R.string.tp_save);
        // Next press: it hides the keyboards after short delays, then validates. It needs a
        // subject and at least two choices. Each photo choice needs an index name in code and a
        // url, each product choice needs a name, and an unfilled quantity-0 slot is rejected.
        // Example: three choices with the third unfilled shows the empty-content notice and
        // nothing is sent.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mEditTextSubject.isFocused()) {
                    mEditTextSubject.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUiUtils.hideKeyboard(mContext, mEditTextSubject);
                        }
                    }, 80);
                }
                if (mEditIndexContents.isFocused()) {
                    mEditIndexContents.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUiUtils.hideKeyboard(mContext, mEditIndexContents);
                        }
                    }, 80);
                }
                mRecyclerVoteItem.clearFocus();
                mRecyclerVoteItem.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUiUtils.hideKeyboard(mContext, mRecyclerVoteItem);
                    }
                }, 100);

                String strSubject = mEditTextSubject.getText().toString();
                String strContents = mEditIndexContents.getText().toString();

                // Guards against an empty subject even though the watcher disables Next, since the
                // text can be set without typing, as loadVote and restoreSavedPosting do.
                if (AndroidUiUtils.isNullOrEmpty(strSubject)) {                      // 제목 생략 시
                    new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_empty_subject));    // 오류 알림 대화상자
                    return;
                }

                ArrayList<ItemInfo> listVoteItem = mVoteItemAdapter.getItems();

                if (listVoteItem == null || listVoteItem.size() <= 0) {
                    new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_empty_content));    // 오류 알림 대화상자
                    return;
                } else {
                    if (listVoteItem.size() < 2) {
                        AlertDialogHelper alert = new AlertDialogHelper(); //다이얼로그 생성
                        String voteNullErrMessage = getString(R.string.tp_msg_under_vote_items);

                        alert.showConfirm(mContext, voteNullErrMessage);              // 오류 메세지
                        alert.setConfirmListener(new ConfirmButtonListener() {
                            @Override
                            public void onClickConfirmButton(DialogInterface dialog) {
                                dialog.cancel();
                            }
                        });

                        return;
                    }

                    for (int i = 0; i < listVoteItem.size(); i++) {
                        ItemInfo itemInfo = listVoteItem.get(i);

                        int quentity = itemInfo.getQuantity();

                        if (quentity == 1) {

                            String vote_index_name = itemInfo.getCode();
                            String contents = itemInfo.getUrl();

                            if (AndroidUiUtils.isNullOrEmpty(vote_index_name)) {
                                String msg = getString(R.string.tp_msg_empty_index_name);
                                AndroidUiUtils.showToast(FragmentTPPostingVote.this.getActivity(), msg);
                                return;
                            }

                            if (AndroidUiUtils.isNullOrEmpty(contents)) {
                                new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_empty_content));    // 오류 알림 대화상자
                                return;
                            }

                        } else if (quentity == 2) {

                            String vote_index_name = itemInfo.getName();

                            if (AndroidUiUtils.isNullOrEmpty(vote_index_name)) {

                                new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_empty_content));    // 오류 알림 대화상자

                                return;
                            }
                        } else if (quentity == 0) {

                            new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_empty_content));    // 오류 알림 대화상자

                            return;
                        }

                    }

                    // 여기에 tp_poll_check
                    submitPollCheck();
                }
            }
        });
        // Next starts disabled; the subject watcher enables it once text is typed.
        mBtnNext.setEnabled(false);
        mBtnNext.setTextColor(getResources().getColor(R.color.btn_next_disable));

        // Fills the popup entries in a fixed order, photo then product, so row indexes 0 and 1
        // match onActivityResult.
        TitledText photoItem = new TitledText();
        photoItem.setTitle(getString(R.string.tp_selecting_photo));
        mSetTypeItemList.add(photoItem);
        TitledText goodItem = new TitledText();
        goodItem.setTitle(getString(R.string.tp_selecting_good));
        mSetTypeItemList.add(goodItem);

        Button addVoteItem = (Button) findViewById(R.id.btn_tp_add_vote_item_in_vote);
        // Adds an empty slot, marked by an empty code, at the end and selects it. In a locked mode
        // it refuses, and it caps the list at 6 choices. Example: with 6 choices the notice shows
        // the limit 6 and nothing is added.
        addVoteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AndroidUiUtils.isNullOrEmpty(mRequestItemMode) && !ApiService.xorDecode("").equalsIgnoreCase(mRequestItemMode)) {
                    new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_not_edit_vote));    // 오류 알림 대화상자
                    return;
                }

                if (mVoteItemAdapter == null) {
                    return;
                }

                if (mVoteItemAdapter.getItemCount() >= 6) {
                    AlertDialogHelper alert = new AlertDialogHelper(); //다이얼로그 생성

                    alert.showNotice(mContext, getString(R.string.tp_msg_over_add_vote_item_01) + TakApiResult.decodeString("") + 6 + getString(R.string.tp_msg_over_add_vote_item_02));

                    return;
                }

                ItemInfo itemInfo = new ItemInfo();

                itemInfo.setCode("");

                mVoteItemAdapter.addItem(itemInfo);

                int position = mVoteItemAdapter.getItemCount() - 1;

                mVoteItemAdapter.setSelectedPosition(position);

                mVoteItemAdapter.notifyItemInserted(position);

            }
        });

        // 다중 투표 수 허용
        mBtnMultiSelect = (ToggleButton) findViewById(R.id.btn_tp_multi_sel_in_vote);
        // Mirrors the toggle into mIsMultiSelect. setChecked calls in loadVote and
        // restoreSavedPosting fire this listener, so the field stays in step with loaded data.
        mBtnMultiSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsMultiSelect = isChecked;
            }
        });

        // In a locked mode the toggle keeps the state a load gives it but can no longer be tapped.
        if (!AndroidUiUtils.isNullOrEmpty(mRequestItemMode) && !TPMessage.decode("").equalsIgnoreCase(mRequestItemMode)) {
            mBtnMultiSelect.setClickable(false);
        }

        // 아쉰 아답터
        mRecyclerVoteItem = (RecyclerView) findViewById(R.id.recycler_tp_vote_item);

        // Choices are stacked vertically in normal order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerVoteItem.setLayoutManager(layoutManager);
    }

    private void initUploadManager() {
        // FileUtil serves the upload path: it builds file names, clears the temp directory and
        // renames files.
        mUploadManager = new FileUtil();
    }

    // TOOL VAR и 함수 --- END ---

    // --- 보팅 초기화 ---
    private void initVoteItemAdapter() {
        // Two placeholder slots match the two-choice minimum enforced on Next. Both slots hold the
        // same ItemInfo object until a pick replaces one with a new object through setItem.
        ArrayList<ItemInfo> listVoteItem = new ArrayList<ItemInfo>();

        ItemInfo itemInfo = new ItemInfo();

        listVoteItem.add(itemInfo);
        listVoteItem.add(itemInfo);

        // The adapter is created only once; loadVote and restoreSavedPosting later replace it
        // outright rather than refilling it.
        if (mVoteItemAdapter == null) {
            mVoteItemAdapter = new VoteItemAdapter(FragmentTPPostingVote.this, listVoteItem, true);
            mRecyclerVoteItem.setAdapter(mVoteItemAdapter);
        }
    }

    // --- 이미지 파일 업로드 ---
    class TippingUploadAsyncTask extends AsyncTask<String, Integer, WebResult> {
        /**
         * The task uploads every queued photo in turn inside doInBackground, then reports once
         * through updateUploadState. This field is the overall bar in per-mille: each finished
         * file adds 1000 / mTotalUploadCount. Example: 3 files add 333 each, reaching 999, and
         * onPostExecute then sets 1000.
         */
        private int mUploadBar = 0;

        public TippingUploadAsyncTask() {
        }

        public OnProgressListener2 mProgressListener = new OnProgressListener2() {
            @Override
            public void transferred(long transferedBytes, float total) {
                // Per-mille of the current file. Example: 512 of 2048 bytes gives 250.
                int progressValue = (int) (transferedBytes / total * 1000);

                // A file counts as finished when the transferred bytes equal the total, which is
                // when the overall bar is advanced.
                if (transferedBytes == total) {
                    mUploadBar += 1000L / mTotalUploadCount;
                    Logger.d(LogHelper.decode("") + mUploadBar);
                }
                publishProgress((int) transferedBytes, progressValue);
            }
        };

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public WebResult doInBackground(String... key) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            WebResult result;

            // Files are uploaded one after another in queue order on the background thread. An
            // empty name is skipped, and the first failure ends the task for the remaining files.
            for (MediaEntry item : mUploadItemList) {
                String filePath = item.getName();

                if (ECUtil.isEmpty(filePath) == false) {
                    // Swaps the local path for the path FileUtil builds, and the existence check
                    // that follows is made on that path.
                    filePath = mUploadManager.buildFileName(mContext, filePath);

                    File file = new File(filePath);

                    DebugLog.d(AppUtils.xorDecode("") + filePath);
                    int errCnt = 0;

                    // Checks that the file exists up to five times. errCnt climbs 0 to 4, and on
                    // the fifth failed check it returns result code 601, clearing the temp
                    // directory on each failure.
                    while (true) {
                        DebugLog.d(TakInterfaceEvent.decode("") + filePath);

                        if (file.exists() == true) {
                            break;
                        }

                        result = new WebResult();

                        result.setResultCode(601);
                        mUploadManager.clearTempDir();

                        if (errCnt > 3)
                            return result;

                        errCnt++;
                    }


                    // The same params map is reused for every file; both keys are overwritten each
                    // time, so no value carries over.
                    params.put(AppUtils.xorDecode(""), file);
                    params.put(TakInterfaceEvent.decode(""), AppUtils.xorDecode(""));

                    String imgUrl = fileUpload(params);

                    // A missing server URL ends the task with 601, and onPostExecute then reports
                    // the failure and clears the queue.
                    if (imgUrl == null) {
                        result = new WebResult();
                        result.setResultCode(601);

                        mUploadManager.clearTempDir();

                        return result;
                    }
                    // Stores the server URL and marks the entry enabled; applyUploadedUrls only
                    // uses enabled entries.
                    item.setPath(imgUrl);
                    item.setEnabled(true);
                    Logger.d(TakInterfaceEvent.decode(""), imgUrl);
                    mUploadManager.clearTempDir();
                }
            }

            // Code 200 means every non-empty queue entry was uploaded.
            result = new WebResult();
            result.setResultCode(200);
            return result;
        }

        @Override
        public void onPostExecute(WebResult result) {
            super.onPostExecute(result);

            try {
                // The bar jumps to full whatever the outcome, just before the overlay is hidden.
                mUploadProgressBar.setProgress(1000);

                // A failure shows a notice with the result code and data, then
                // updateUploadState(-1, -1) resets and empties the queue. A success adds the last
                // file's bytes to the total, then updateUploadState(-1, 1) moves on to URL
                // replacement, registration and posting. Exceptions here are swallowed.
                if (result.isRetOK() == false) {
                    String msg = getString(R.string.tp_msg_err_upload) + AppUtils.xorDecode("") + result.getResultCode() + TakInterfaceEvent.decode("") + result.getResultData() + TakInterfaceEvent.decode("");
                    new AlertDialogHelper()                 // 결과 반환 실패 시 Alert
                            .showNotice(mContext, msg);                          // 결과 반환 실패 시 Alert Message
                    Logger.d(AppUtils.xorDecode(""), result.getResultCode() + "");
                    updateUploadState(-1, -1);// 업로드 실패

                } else {                           // 결과 반환 성공 시
                    mAccumulatedProgress += mLastProgress;                        // 바이트 누적 합

                    Logger.d(TakInterfaceEvent.decode(""), result.getResultCode() + "");
                    updateUploadState(-1, 1);// 업로드 성공
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            // The bar follows completed files, not bytes. The size text adds the current file's
            // bytes to the bytes already finished, and the count shows files started out of the
            // total.
            mUploadProgressBar.setProgress(mUploadBar);

            String uploadSize = AndroidUiUtils.formatFileSizeSum(progress[0], mAccumulatedProgress);
            String doneSize = uploadSize + AppUtils.xorDecode("") + AndroidUiUtils.formatFileSize(mTotalUploadSize);
            mUploadSizeText.setText(doneSize);//업로드 M size

            mUploadCountText.setText(mUploadState + TakInterfaceEvent.decode("") + mTotalUploadCount);//업로드 count

            // Keeps the current file's reported bytes, converted by toBaseUnitValue, so
            // onPostExecute can add them to mAccumulatedProgress on success.
            mLastProgress = AndroidUiUtils.toBaseUnitValue(progress[0]);
            super.onProgressUpdate(progress);
        }

        private String fileUpload(HashMap<String, Object> params) {
            // Counts the file as started before sending it, so the count text shows the file in
            // flight.
            mUploadState++;
            WebResult webResult = imageUpload(params);

            Logger.d("", AppUtils.xorDecode("") + webResult.getResultCode());

            // Only a 200 response is parsed. A missing field, or any parse or conversion error,
            // returns null, which ends the task with 601.
            if (webResult.getResultCode() == 200) {

                JsonObject jsonObject = webResult.parseJson();

                String imgUrl;
                try {
                    JsonElement element = jsonObject.get(TakInterfaceEvent.decode(""));

                    imgUrl = element == null ? null : element.getAsString();

                    if (element == null)
                        return null;
                } catch (Exception e) {
                    imgUrl = null;
                }

                return imgUrl;
            }

            return null;
        }

        // 이미지 업로딩 부분

        public WebResult imageUpload(HashMap<String, Object> params) {
            // 쿠키 설정
            CookieManager cm = CookieManager.getInstance();
            // Sends the WebView's cookies for TPConstants.HOSTS_TP as a request header, with
            // mProgressListener feeding progress back to this task.
            String cookie = cm.getCookie(TPConstants.HOSTS_TP);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put(AppUtils.xorDecode(""), cookie);

            return PhotoUpload.upload(TakInterfaceEvent.decode(""), headers, params, mProgressListener, mContext);
        }
    }     // -- 이미지 파일 업로드 --

    /**
     * Clears the size and count totals and their texts. mUploadCount returns to 1, while
     * mUploadState and mAccumulatedProgress are left alone.
     */
    private void resetUploadProgress() {
        mTotalUploadSize = 0;
        mUploadedSize = 0;
        mTotalUploadCount = 0;
        mUploadCount = 1;

        mUploadSizeText.setText("");
        mUploadCountText.setText("");
    }

    /**
     * Marks no file as in progress and clears the per-file name and message built in startUpload.
     */
    private void resetUploadIndex() {
        mUploadIndex = -1;
        mUploadFileName = "";
        mUploadMessage = "";
    }

    /**
     * For a new post: if a saved posting exists, asks whether to continue it. Confirm restores it
     * from slot 3; cancel deletes slot 3 and leaves the form empty.
     */
    private void confirmRequestPosting() {
        if (!hasSavedPosting())
            return;

        AlertDialogHelper alert = new AlertDialogHelper(); //다이얼로그 생성
        alert.showDualAlertWithButtons(mContext, getString(R.string.tp_msg_requset_posting),
                getString(R.string.tp_ok), getString(R.string.tp_cancel));
        alert.setDualButtonListener(new DialogButtonListener() {
            @Override
            public void onClickPositiveButton(DialogInterface dialog) {         // 확인 누른 이후 로직
                dialog.cancel();

                restoreSavedPosting();
            }

            @Override
            public void onClickNegativeButton(DialogInterface dialog) {        // 취소 누른 이후 로직
                AndroidUiUtils.deleteTextFile(mContext, 3);
                dialog.cancel();
            }
        });
    }

    /**
     * Same prompt as confirmRequestPosting, but the negative button is labelled as starting a new
     * compose; it still deletes slot 3.
     */
    private void confirmNewCompose() {
        if (!hasSavedPosting())
            return;

        AlertDialogHelper alert = new AlertDialogHelper(); //다이얼로그 생성
        alert.showDualAlertWithButtons(mContext, getString(R.string.tp_msg_requset_posting),
                getString(R.string.tp_ok), getString(R.string.tp_new_compose));
        alert.setDualButtonListener(new DialogButtonListener() {
            @Override
            public void onClickPositiveButton(DialogInterface dialog) {         // 확인 누른 이후 로직
                dialog.cancel();

                restoreSavedPosting();
            }

            @Override
            public void onClickNegativeButton(DialogInterface dialog) {        // 취소 누른 이후 로직
                AndroidUiUtils.deleteTextFile(mContext, 3);
                dialog.cancel();
            }
        });
    }

    private void savePosting() {
        // Last step of submission. It first copies registered names into photo titles, then checks
        // that every product has a name and every other choice, quantity 0 included, has a url, so
        // an unfilled slot stops the post with a save-error notice.
        applyGoodSelection();

        ArrayList<ItemInfo> listVoteItem = mVoteItemAdapter.getItems();
        String subject = mEditTextSubject.getText().toString();
        String contents = mEditIndexContents.getText().toString();

        for (int i = 0; i < listVoteItem.size(); i++) {
            ItemInfo itemInfo = listVoteItem.get(i);

            if (itemInfo.getQuantity() == 2) {
                if (AndroidUiUtils.isNullOrEmpty(itemInfo.getName())) {
                    new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_empty_save));
                    return;
                }
            } else {
                if (AndroidUiUtils.isNullOrEmpty(itemInfo.getUrl())) {
                    new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_empty_save));
                    return;
                }
            }

        }

        String errType = TPMessage.decode("");
        String multiSelect = mIsMultiSelect ? PushMessageHandler.xorDecode("") : errType;

        // Builds the payload with the multi-select flag value; an empty result aborts quietly.
        String voteJson = JsonUtils.buildItemsPayload(TPMessage.decode(""), subject, contents, multiSelect, listVoteItem, mCommuType, mCommuCode, mUserKey);

        if (AndroidUiUtils.isNullOrEmpty(voteJson))
            return;

        if (mHmPostingVote == null) {
            // Handler created on first use and reused. Upload counters are reset on every
            // response, and only a 200 leaves the screen: a new post reads the new id, deletes the
            // slot 3 draft and opens its detail page, while an edit requires a result value of 1
            // before opening the existing id's detail page.
            mHmPostingVote = new ResponseHandler(mContext) {
                @Override
                public void process() {
                    resetUploadIndex();
                    resetUploadProgress();

                    HashMap<String, Object> outter = JsonUtils.getLinkedMap(hm, PostingKeys.decode(""));

                    if (outter == null || outter.size() <= 0) {
                        new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_upload) + FileUtil.decodeString(""));
                        return;
                    }

                    Integer resultCode = JsonUtils.getInteger(outter, PostingKeys.decode(""));

                    if (resultCode == 200) {
                        if (AndroidUiUtils.isNullOrEmpty(mRequestPostingId) || FileUtil.decodeString("").equalsIgnoreCase(mRequestPostingId)) { //게시글 수정이 아닐때
                            HashMap<String, Object> item = JsonUtils.getLinkedMap(hm, PostingKeys.decode(""));
                            String voteid;

                            if (item == null || item.size() <= 0)
                                return;

                            voteid = JsonUtils.getString(item, FileUtil.decodeString(""));

                            if (AndroidUiUtils.isNullOrEmpty(voteid)) {
                                new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_upload) + PostingKeys.decode(""));
                                return;
                            } else {
                                AndroidUiUtils.deleteTextFile(mContext, 3);
                                String url = TPConstants.TPLATFORM_VOTE_DETAIL_URL + voteid;
                                startPostingDetail(url);

                                closeFragment();
                            }

                        } else { //게시글 수정일때
                            Integer result = JsonUtils.getInteger(hm, FileUtil.decodeString(""));

                            if (result == 1) {
                                String url = TPConstants.TPLATFORM_VOTE_DETAIL_URL + mRequestPostingId;

                                startPostingDetail(url);

                                closeFragment();

                            } else {
                                new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_upload) + PostingKeys.decode(""));
                            }
                        }
                    } else {                 // 결과값 에러
                        String errMsg = JsonUtils.getString(outter, FileUtil.decodeString(""));
                        String errNoStr = JsonUtils.getString(outter, PostingKeys.decode(""));

                        // 403 shows a login notice, and confirming writes the form to slot 3
                        // through saveVoteItems and closes, so the work can be restored later.
                        if (resultCode == 403) {
                            AlertDialogHelper alert = new AlertDialogHelper(); //다이얼로그 생성

                            alert.showConfirm(mContext, getString(R.string.tp_msg_use_after_login));
                            alert.setConfirmListener(new ConfirmButtonListener() {                              // 확인 눌렀을 경우
                                @Override
                                public void onClickConfirmButton(DialogInterface dialog) {                                  // 확인 누를 시 로직
                                    dialog.cancel();
                                    // 임시저장
                                    saveVoteItems();
                                }
                            });

                        } else if (resultCode == 450) {         // 금칙어 쓸때 툴팁 박아줌.
                            String value = getString(R.string.tp_msg_not_save_banned_words_01) +
                                    getString(R.string.tp_msg_not_save_banned_words_02) +
                                    JsonUtils.getString(outter, FileUtil.decodeString("")) +
                                    getString(R.string.tp_msg_not_save_banned_words_03);

                            AlertDialogHelper alertController = new AlertDialogHelper();

                            alertController.showConfirm(mContext, value);
                            alertController.setConfirmListener(new ConfirmButtonListener() {
                                @Override
                                public void onClickConfirmButton(DialogInterface dialog) {
                                    dialog.cancel();
                                }
                            });
                        } else {
                            // Other codes show the server's message when one is present, else the
                            // generic upload error.
                            String errMessage = AndroidUiUtils.isNullOrEmpty(errMsg) ? getString(R.string.tp_msg_err_upload) : errMsg;

                            new AlertDialogHelper().showNotice(mContext, errMessage + PostingKeys.decode(""));
                        }
                    }
                }

                @Override
                public void HM_EXCEPTION(String errText) {
                    resetUploadIndex();
                    resetUploadProgress();

                    new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_upload) + FileUtil.decodeString(""));

                }
            };
        }

        String voteUrl;

        // Editing appends the id to the vote URL; a new post uses the bare URL.
        if (!AndroidUiUtils.isNullOrEmpty(mRequestPostingId) && !PushMessageHandler.xorDecode("").equalsIgnoreCase(mRequestPostingId)) {
            voteUrl = TPConstants.TPLATFORM_UPLOAD_VOTE_URL + mRequestPostingId;
        } else {
            voteUrl = TPConstants.TPLATFORM_UPLOAD_VOTE_URL;
        }

        HttpRequester.getInstance(getActivity()).isDialogShowing = true;
        HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), mHmPostingVote, voteUrl, 1, 1, null, voteJson, false, true);

    }

    // 포스팅 정보 읽기
    private void readArguments() {
        // Reads id, mode, community type, community code and user key from the arguments. A
        // missing key makes Bundle.getString return null, replacing the empty-string defaults.
        Bundle extrasBundle = getArguments();
        if (extrasBundle != null) {
            mRequestPostingId = extrasBundle.getString(PushMessageHandler.xorDecode(""));

            mRequestItemMode = extrasBundle.getString(TPMessage.decode(""));

            mCommuType = extrasBundle.getString(PushMessageHandler.xorDecode(""));

            mCommuCode = extrasBundle.getString(TPMessage.decode(""));

            mUserKey = extrasBundle.getString(PushMessageHandler.xorDecode(""));
        }
    }

    // 이전 투표 읽기
    private void loadVote(String vote_id) {
        // Loads an existing vote for editing. On 200 it fills subject, contents and the
        // multi-select toggle, then rebuilds the choices from the list. A photo type takes its
        // url, a product type takes its code into name, and a rank above 0 sets the sort position.
        // Errors show the server message, and exceptions are ignored.
        if (mHmRequestVoteContents == null) {
            mHmRequestVoteContents = new ResponseHandler(mContext) {
                @Override
                public void process() {
                    HashMap<String, Object> outter = JsonUtils.getLinkedMap(hm, ItemHolder.unscramble(""));

                    if (outter == null || outter.size() <= 0)
                        return;

                    Integer resultCode = JsonUtils.getInteger(outter, XorStrings.decode(""));

                    if (resultCode == 200) {
                        HashMap<String, Object> item = JsonUtils.getLinkedMap(hm, ItemHolder.unscramble(""));

                        if (item == null || item.size() <= 0)
                            return;

                        String subject = JsonUtils.getString(item, XorStrings.decode(""));
                        String contents = JsonUtils.getString(item, ItemHolder.unscramble(""));

                        if (!AndroidUiUtils.isNullOrEmpty(subject)) {
                            mEditTextSubject.setText(subject);
                            mEditTextSubject.setSelection(subject.length());
                        }

                        if (!AndroidUiUtils.isNullOrEmpty(contents)) {
                            mEditIndexContents.setText(contents);
                        }

                        ArrayList<HashMap<String, Object>> votelist = JsonUtils.getArrayList(item, XorStrings.decode(""));

                        // Choices are rebuilt only when the first list is non-empty; the choices
                        // themselves come from a second list read from the same item.
                        if (votelist != null && votelist.size() > 0) {
                            String multiSelect = JsonUtils.getString(item, ItemHolder.unscramble(""));

                            if (XorStrings.decode("").equalsIgnoreCase(multiSelect)) {
                                mBtnMultiSelect.setChecked(true);
                            } else {
                                mBtnMultiSelect.setChecked(false);
                            }

                            ArrayList<HashMap<String, Object>> listItem = JsonUtils.getArrayList(item, ItemHolder.unscramble(""));

                            if (listItem != null && listItem.size() > 0) {
                                ArrayList<ItemInfo> listVoteItem = new ArrayList<ItemInfo>();

                                ArrayList<String> paramCode = new ArrayList<String>();

                                boolean isGoodPrd = false;

                                for (int i = 0; i < listItem.size(); i++) {
                                    HashMap<String, Object> value = listItem.get(i);

                                    ItemInfo itemInfo = new ItemInfo();

                                    String vote_index_name = JsonUtils.getString(value, XorStrings.decode(""));

                                    if (!AndroidUiUtils.isNullOrEmpty(vote_index_name)) {
                                        itemInfo.setCode(vote_index_name);
                                    }

                                    String multi_type = JsonUtils.getString(value, ItemHolder.unscramble(""));

                                    if (XorStrings.decode("").equalsIgnoreCase(multi_type)) {

                                        itemInfo.setQuantity(1);

                                        String img_url = JsonUtils.getString(value, ItemHolder.unscramble(""));

                                        itemInfo.setUrl(img_url);

                                    } else if (XorStrings.decode("").equalsIgnoreCase(multi_type)) {

                                        isGoodPrd = true;

                                        itemInfo.setQuantity(2);
                                        String index_tit = JsonUtils.getString(value, ItemHolder.unscramble(""));

                                        itemInfo.setName(index_tit); // 상품 이름
                                        paramCode.add(index_tit);
                                    }

                                    int rank = JsonUtils.getInteger(value, XorStrings.decode(""));

                                    if (rank > 0) {
                                        itemInfo.setPosition(rank);
                                    }

                                    listVoteItem.add(itemInfo);
                                }

                                if (mVoteItemAdapter != null) {
                                    mVoteItemAdapter = null;
                                }

                                // Sorts ascending by rank. Example: ranks 3, 1, 2 come out as 1,
                                // 2, 3.
                                Collections.sort(listVoteItem, new Comparator<ItemInfo>() {
                                    @Override
                                    public int compare(ItemInfo lhs, ItemInfo rhs) {        //오름 차순처리
                                        return Integer.compare(lhs.getPosition(), rhs.getPosition());
                                    }
                                });

                                // The adapter's third flag is true for the empty or matching mode
                                // and false for any other mode, which is the same mode that blocks
                                // adding choices.
                                if (ItemHolder.unscramble("").equalsIgnoreCase(mRequestItemMode)) {
                                    mVoteItemAdapter = new VoteItemAdapter(FragmentTPPostingVote.this, listVoteItem, true);
                                } else if (AndroidUiUtils.isNullOrEmpty(mRequestItemMode)) {
                                    mVoteItemAdapter = new VoteItemAdapter(FragmentTPPostingVote.this, listVoteItem, true);
                                } else {
                                    mVoteItemAdapter = new VoteItemAdapter(FragmentTPPostingVote.this, listVoteItem, false);
                                }

                                mRecyclerVoteItem.setAdapter(mVoteItemAdapter);

                                if (isGoodPrd == false)
                                    return;

                                String[] arrParamCode = new String[paramCode.size()];

                                for (int i = 0; i < paramCode.size(); i++) {
                                    arrParamCode[i] = paramCode.get(i);
                                }

                                // Sends all product codes in one background request.
                                new getGoodInfoVote().execute(arrParamCode);
                            }
                        }
                    } else {
                        String errMsg = JsonUtils.getString(outter, XorStrings.decode(""));
                        JsonUtils.getString(outter, ItemHolder.unscramble(""));

                        String errMessage = AndroidUiUtils.isNullOrEmpty(errMsg) ? getString(R.string.tp_msg_err_edit_no_content) : errMsg;

                        new AlertDialogHelper().showNotice(mContext, errMessage);
                    }
                }

                @Override
                public void HM_EXCEPTION(String errText) {

                }
            };
        }

        HttpRequester.getInstance(getActivity()).isDialogShowing = true;
        // Request for the vote by id on the same vote URL used to save it, with an empty body.
        HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), mHmRequestVoteContents, TPConstants.TPLATFORM_UPLOAD_VOTE_URL + vote_id, 2, 0, null, "", false, false);

    }

    // 임시저장 데이터 불러오기
    private void restoreSavedPosting() {
        // Restores a draft from slot 3 using the same fields as loadVote, but with no rank sort
        // and always with the adapter flag true. Product codes trigger one details request, and
        // parse errors are printed and the form is left as it is.
        if (!hasSavedPosting())
            return;

        String jsonData = AndroidUiUtils.readTextFile(mContext, 3);

        if (AndroidUiUtils.isNullOrEmpty(jsonData)) {
            return;
        }

        try {
            LinkedHashMap<String, Object> map = JsonUtils.parseMap(jsonData);

            String subject = JsonUtils.getString(map, PushMessageHandler.xorDecode(""));
            String contents = JsonUtils.getString(map, TPMessage.decode(""));

            if (!AndroidUiUtils.isNullOrEmpty(subject)) {
                mEditTextSubject.setText(subject);
                mEditTextSubject.setSelection(subject.length());
            }

            if (!AndroidUiUtils.isNullOrEmpty(contents)) {
                mEditIndexContents.setText(contents);
            }

            String multiSelect = JsonUtils.getString(map, PushMessageHandler.xorDecode(""));

            // The toggle is set from the stored flag, and its listener updates mIsMultiSelect.
            if (TPMessage.decode("").equalsIgnoreCase(multiSelect)) {
                mBtnMultiSelect.setChecked(true);
            } else {
                mBtnMultiSelect.setChecked(false);
            }

            ArrayList<HashMap<String, Object>> listItem = JsonUtils.getArrayList(map, PushMessageHandler.xorDecode(""));

            if (listItem != null && listItem.size() > 0) {
                ArrayList<ItemInfo> listVoteItem = new ArrayList<ItemInfo>();

                ArrayList<String> paramCode = new ArrayList<String>();

                boolean isGoodPrd = false;

                for (int i = 0; i < listItem.size(); i++) {
                    HashMap<String, Object> value = listItem.get(i);

                    ItemInfo itemInfo = new ItemInfo();

                    String vote_index_name = JsonUtils.getString(value, TPMessage.decode(""));

                    if (!AndroidUiUtils.isNullOrEmpty(vote_index_name)) {
                        itemInfo.setCode(vote_index_name);
                    }

                    String multi_type = JsonUtils.getString(value, PushMessageHandler.xorDecode(""));

                    if (TPMessage.decode("").equalsIgnoreCase(multi_type)) {

                        itemInfo.setQuantity(1);

                        String img_url = JsonUtils.getString(value, PushMessageHandler.xorDecode(""));

                        itemInfo.setUrl(img_url);

                    } else if (TPMessage.decode("").equalsIgnoreCase(multi_type)) {

                        isGoodPrd = true;

                        itemInfo.setQuantity(2);
                        String index_tit = JsonUtils.getString(value, PushMessageHandler.xorDecode(""));

                        itemInfo.setName(index_tit); // 상품 이름
                        paramCode.add(index_tit);
                    }

                    listVoteItem.add(itemInfo);
                }

                if (mVoteItemAdapter != null) {
                    mVoteItemAdapter = null;
                }

                mVoteItemAdapter = new VoteItemAdapter(FragmentTPPostingVote.this, listVoteItem, true);

                mRecyclerVoteItem.setAdapter(mVoteItemAdapter);

                if (isGoodPrd == false)
                    return;

                String[] arrParamCode = new String[paramCode.size()];

                for (int i = 0; i < paramCode.size(); i++) {
                    arrParamCode[i] = paramCode.get(i);
                }

                new getGoodInfoVote().execute(arrParamCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 첨부된 파일 검사 & 등록
    private void buildUploadFiles(ArrayList<ItemInfo> listVoteItem) {
        // Rebuilds the upload queue from scratch. It skips product and unfilled choices, empty
        // paths, and paths containing either of two marker substrings. Each remaining photo adds
        // its stored size to the total. Example: photos of 1,200,000 and 800,000 bytes give a
        // total of 2,000,000 and a count of 2.
        mUploadItemList.clear();
        resetUploadIndex();
        resetUploadProgress();

        for (int i = 0; i < listVoteItem.size(); i++) {
            ItemInfo itemInfo = listVoteItem.get(i);

            int quantity = itemInfo.getQuantity();

            if (quantity == 2 || quantity == 0)
                continue;

            String filePath = itemInfo.getUrl();

            if (AndroidUiUtils.isNullOrEmpty(filePath))
                continue;

            if (filePath.contains(TPMessage.decode(""))
                    || filePath.contains(PushMessageHandler.xorDecode(""))) {
                continue;
            }

            MediaEntry item = new MediaEntry();

            item.setName(filePath);

            long size = itemInfo.getTimestamp();

            item.setTimestamp(size);

            mTotalUploadSize += size;
            mTotalUploadCount += 1;

            mUploadItemList.add(item);
        }
    }

    // 파일 등록 -> 사진 등록 끝나면 호출 되도록
    private void registerFiles(ArrayList<String> arrImgPath) {
        // Registers the uploaded URLs with the server and fills mGoodList from the reply before
        // savePosting. With no uploaded URLs, or when the payload is empty, it goes straight to
        // savePosting. Other codes and exceptions also continue to savePosting, while 403 saves a
        // draft instead.
        mGoodList.clear();

        if (arrImgPath != null && arrImgPath.size() > 0) {

            String imgJson = JsonUtils.buildLinkedStringsJson(arrImgPath, mCommuType);

            if (AndroidUiUtils.isNullOrEmpty(imgJson)) {
                savePosting();
                return;
            }

            if (mHmRequestRegisterFiles == null) {
                mHmRequestRegisterFiles = new ResponseHandler(mContext) {
                    @Override
                    public void process() {
                        HashMap<String, Object> outter = JsonUtils.getLinkedMap(hm, RegisterFileKeys.decode(""));

                        if (outter == null || outter.size() <= 0) {
                            return;
                        }

                        Integer resultCode = JsonUtils.getInteger(outter, NotificationHelper.decode(""));

                        if (resultCode == 200) {
                            ArrayList<HashMap<String, Object>> listFileInfo = JsonUtils.getArrayList(hm, RegisterFileKeys.decode(""));

                            if (listFileInfo != null && listFileInfo.size() > 0) {
                                for (int i = 0; i < listFileInfo.size(); i++) {
                                    HashMap<String, Object> item = listFileInfo.get(i);

                                    if (item == null || item.size() < 0)
                                        continue;

                                    String url = JsonUtils.getString(item, NotificationHelper.decode(""));
                                    String file_name = JsonUtils.getString(item, RegisterFileKeys.decode(""));

                                    if (AndroidUiUtils.isNullOrEmpty(url) || AndroidUiUtils.isNullOrEmpty(file_name))
                                        continue;

                                    // Pair order is url first, file name second, which is the
                                    // order applyGoodSelection reads them in.
                                    StringPair pair = new StringPair(url, file_name);

                                    mGoodList.add(pair);
                                }

                                savePosting();
                            }
                        } else if (resultCode == 403) {
                            AlertDialogHelper alert = new AlertDialogHelper(); //다이얼로그 생성

                            alert.showConfirm(mContext, getString(R.string.tp_msg_use_after_login));
                            alert.setConfirmListener(new ConfirmButtonListener() {                              // 확인 눌렀을 경우
                                @Override
                                public void onClickConfirmButton(DialogInterface dialog) {                                  // 확인 누를 시 로직
                                    dialog.cancel();
                                    // 임시저장
                                    saveVoteItems();
                                }
                            });
                        } else {
                            savePosting();
                        }
                    }

                    @Override
                    public void HM_EXCEPTION(String errText) {
                        savePosting();
                    }
                };
            }

            HttpRequester.getInstance(getActivity()).isDialogShowing = true;
            HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), mHmRequestRegisterFiles, TPConstants.TPLATFORM_REGISTER_FILES_URL, 1, 1, null, imgJson, false, false);
        } else {
            savePosting();
        }
    }

    // 업로드 된 파일로 Replace해주기
    private void applyUploadedUrls(boolean syncServer) {
        // Swaps each uploaded local path for its server URL on the photo choice whose url matches
        // ignoring case, and selects that row. It collects the server URLs and passes them to
        // registerFiles only when syncServer is true.
        if (mVoteItemAdapter == null)
            return;

        final ArrayList<ItemInfo> listVoteItem = mVoteItemAdapter.getItems();
        final ArrayList<String> arrImgPath = new ArrayList<String>();

        for (int i = 0; i < mUploadItemList.size(); i++) {
            MediaEntry item = mUploadItemList.get(i);

            if (item.isEnabled() == false)
                continue;

            final String filePath = item.getName();
            final String uploadPath = item.getPath();

            for (int iii = 0; iii < listVoteItem.size(); iii++) {
                ItemInfo itemInfo = listVoteItem.get(iii);

                int quantity = itemInfo.getQuantity();

                if (quantity == 2 || quantity == 0)
                    continue;

                String strPath = itemInfo.getUrl();

                if (strPath.equalsIgnoreCase(filePath)) {
                    itemInfo.setUrl(uploadPath);              // 업로드 된 이미지

                    mVoteItemAdapter.setItem(iii, itemInfo);

                    mVoteItemAdapter.setSelectedPosition(iii);

                    break;
                }
            }

            // The server URL is collected even when no choice matched the local path.
            arrImgPath.add(uploadPath);
        }

        if (syncServer == true) {
            registerFiles(arrImgPath);
        }
    }

    // 업로드 결과 출력
    private void updateUploadState(final int index, int action) {
        // Action 0 only updates the count text. Action 1 finishes a successful upload when the
        // index gate passes: it adds the file's size, resets counters, hides the overlay and
        // continues to applyUploadedUrls(true). Action -1 clears temp files, resets, hides the
        // overlay and empties the queue.
        if (action == 0) {
            String uploadStatus = mUploadCount + PushMessageHandler.xorDecode("") + mTotalUploadCount;

            mUploadCountText.setText(uploadStatus);    // 현재 파일 / 전체 파일
        } else if (action == 1) {
            if (mCurrentUploadIndex == index && mUploadIndex >= 0) {
                MediaEntry item = mUploadItemList.get(mUploadIndex);
                String filePath = item.getName();        // 업로드 하기 위한 주소값

                mUploadManager.clearTempDir();

                mUploadedSize += item.getTimestamp();
                ++mUploadCount;

                mUploadItemList.set(mUploadIndex, item);

                String progress = mUploadCount + TPMessage.decode("") + mTotalUploadCount;

                mUploadCountText.setText(progress);    //upload file count
                mUploadCountText.setText("");//업로드 count
                mUploadSizeText.setText("");

                // Counters are reset before applyUploadedUrls, which needs only mUploadItemList
                // and the adapter.
                resetUploadProgress();
                resetUploadIndex();
                mLayoutUpload.setVisibility(View.GONE);

                applyUploadedUrls(true);
            }
        } else if (action == -1) {
            if (!AndroidUiUtils.isNullOrEmpty(mUploadFileName)) {
                MediaEntry item = mUploadItemList.get(mUploadIndex);
                String realFileName = item.getName();

                mUploadManager.clearTempDir();
            }

            resetUploadProgress();
            resetUploadIndex();
            mLayoutUpload.setVisibility(View.GONE);
            mUploadItemList.clear();
        }
    }

    // 업로드된 크기 / 전체 크기 표시
    private void updateUploadSize(int index, long transferred, long total) {
        // Records the reported index and shows bytes done so far, the finished size plus the
        // current transfer, against the total.
        mCurrentUploadIndex = index;

        String uploadSize = AndroidUiUtils.formatFileSize(mUploadedSize + transferred);
        String doneSize = uploadSize + PushMessageHandler.xorDecode("") + AndroidUiUtils.formatFileSize(mTotalUploadSize);

        mUploadSizeText.setText(doneSize);
    }

    // 남은 파일 업로드
    private void uploadNextFile() {
        // An empty queue means no local photos, so it posts immediately. Otherwise it sets index
        // 0, which updateUploadState later requires, checks the first entry's name and starts the
        // task, which then processes the whole queue.
        if (mUploadItemList.size() == 0) {
            savePosting();
            return;
        }

        mUploadIndex = 0;

        MediaEntry item = mUploadItemList.get(mUploadIndex);
        String name = item.getName();        // 업로드 하기 위한 주소값

        if (AndroidUiUtils.isNullOrEmpty(name)) {
            resetUploadIndex();
            resetUploadProgress();
            mLayoutUpload.setVisibility(View.GONE);
            new AlertDialogHelper()
                    .showNotice(mContext, getString(R.string.tp_msg_err_upload_no_file) + PushMessageHandler.xorDecode(""));        // 들어간 사진 이상함
            return;
        }

        item.setName(name);

        mUploadItemList.set(mUploadIndex, item);

        startUpload(name);            // 업로드 프로세스 시작
    }

    // 업로드 할 파일 검사
    private void startUpload(String fileName) {
        // Checks that the file exists before showing the overlay, builds mUploadMessage from a
        // prefix, a date stamp in a fixed format and the file name, then starts a new upload task.
        // The task itself reads the queue, not this file name.
        if (fileName == null) {
            resetUploadProgress();
            resetUploadIndex();
            mLayoutUpload.setVisibility(View.GONE);
            new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_upload_no_file) + TPMessage.decode(""));
            return;
        } else {
            File fp = new File(fileName);

            if (fp.exists() == false) {
                resetUploadProgress();
                resetUploadIndex();
                mLayoutUpload.setVisibility(View.GONE);
                new AlertDialogHelper().showNotice(mContext, getString(R.string.tp_msg_err_upload_no_file) + PushMessageHandler.xorDecode(""));
                return;
            }
        }

        String uploadFileName = mUploadManager.getFileName(fileName);
        String seq = new SimpleDateFormat(TPMessage.decode("")).format(Calendar.getInstance().getTime());

        mUploadMessage = PushMessageHandler.xorDecode("");
        mUploadMessage += File.separator;
        mUploadMessage += seq;
        mUploadMessage += File.separator;
        mUploadMessage += uploadFileName;

        if (mUploadItemList.size() > 0)
            mLayoutUpload.setVisibility(View.VISIBLE);

        mUploadAsyncTask = new TippingUploadAsyncTask();
        mUploadAsyncTask.execute("");
    }

    private void handleUploadError(int indexValue, Exception e) {
        // Marks the current entry as not uploaded and renames the temp file back when one was
        // recorded. It applies any already uploaded URLs to the choices without registering them,
        // then resets and empties the queue before the notice.
        Logger.e(TPMessage.decode(""), PushMessageHandler.xorDecode("") + indexValue + TPMessage.decode("") + e);
        mLayoutUpload.setVisibility(View.GONE);

        MediaEntry item = mUploadItemList.get(mUploadIndex);

        item.setEnabled(false);

        if (!AndroidUiUtils.isNullOrEmpty(mUploadFileName)) {
            String realFileName = item.getName();
            mUploadManager.renameFile(mUploadFileName, realFileName);
        }

        applyUploadedUrls(false);

        resetUploadProgress();
        resetUploadIndex();
        mUploadItemList.clear();

        new AlertDialogHelper()                                 // 결과 반환 실패 시 Alert
                .showNotice(mContext, getString(R.string.tp_msg_err_upload) + PushMessageHandler.xorDecode(""));                          // 결과 반환 실패 시 Alert Message
    }

    private void hideSoftInputs() {
        // Drops focus from the list and both fields and hides the keyboards. After 100 ms it runs
        // confirmSaveOnExit, so this method both hides input and leads to leaving the screen.
        mRecyclerVoteItem.clearFocus();         // 아쉰에서 포커스 뺏음

        if (mEditTextSubject.isFocused()) {
            mEditTextSubject.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUiUtils.hideKeyboard(mContext, mEditTextSubject);
                }
            }, 80);
        }

        mEditIndexContents.clearFocus();

        mEditIndexContents.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUiUtils.hideKeyboard(mContext, mEditIndexContents);

                confirmSaveOnExit();
            }
        }, 100);
    }

    // 임시저장용 아쉰 따로 빼줌.
    private void saveVoteItems() {
        // Saves without asking and closes, used after a 403. An empty form, where no photo url or
        // product name is filled, closes without writing; otherwise the form goes to slot 3.
        if (mVoteItemAdapter == null) {
            return;
        }

        ArrayList<ItemInfo> listVoteItem = mVoteItemAdapter.getItems();

        if (listVoteItem != null && listVoteItem.size() > 0) {
            boolean isEmpty = true;

            for (int i = 0; i < listVoteItem.size(); i++) {
                ItemInfo info = listVoteItem.get(i);

                if (info.getQuantity() == 1) {
                    String imgPath = info.getUrl();

                    if (AndroidUiUtils.isNullOrEmpty(imgPath)) {
                        continue;
                    } else {
                        isEmpty = false;

                        break;
                    }
                } else {
                    String goodInfo = info.getName();

                    if (AndroidUiUtils.isNullOrEmpty(goodInfo)) {
                        continue;
                    } else {
                        isEmpty = false;

                        break;
                    }
                }
            }

            if (isEmpty == true) {
                closeFragment();
                return;
            }
        } else {
            closeFragment();      // 종료
            return;
        }

        String subject = mEditTextSubject.getText().toString();
        String contents = mEditIndexContents.getText().toString();
        String errType = PushMessageHandler.xorDecode("");
        String multiSelect = mIsMultiSelect ? TPMessage.decode("") : errType;

        String voteJson = JsonUtils.buildItemsPayload(PushMessageHandler.xorDecode(""), subject, contents, multiSelect, listVoteItem, mCommuType, mCommuCode, mUserKey);

        AndroidUiUtils.writeTextFile(mContext, 3, voteJson);

        closeFragment();      // 종료
    }

    /**
     * Fetches details for the product codes. It sends a JSON object with a fixed property and the
     * codes as an array to the product URL, and reads the whole body only on HTTP 200. Any failure
     * returns the empty result. A new instance is made for each request, so result starts empty.
     */
    public class getGoodInfoVote extends AsyncTask<String, Void, String> {
        public String line;
        public String result = "";

        @Override
        public String doInBackground(String... goods) {
            HttpURLConnection connection = null;

            try {
                URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);

                JsonObject jsonObject = new JsonObject();
                JsonArray jsonArray = new JsonArray();

                for (String good : goods) {
                    JsonPrimitive primitive = new JsonPrimitive(good);

                    jsonArray.add(primitive);
                }

                jsonObject.addProperty(XorStrings.decode(""), MediaEntry.decodeValue(""));
                jsonObject.add(XorStrings.decode(""), jsonArray);

                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod(MediaEntry.decodeValue(""));
                connection.setRequestProperty(XorStrings.decode(""), MediaEntry.decodeValue(""));
                connection.setRequestProperty(XorStrings.decode(""), MediaEntry.decodeValue(""));

                OutputStream os = connection.getOutputStream();

                // The body is encoded with the platform default charset; the response lines are
                // joined without separators.
                os.write(jsonObject.toString().getBytes());

                os.flush();

                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }

                    bufferedReader.close();
                }

                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!AndroidUiUtils.isNullOrEmpty(s)) {
                applyGoodInfoJson(s);
            }
        }
    }

    /**
     * Parses the details array. For each product it reads code, name, description, photo and fare
     * code, then fills the first product choice whose name equals the code, ignoring case. The
     * list is redrawn once after all products are applied.
     */
    private void applyGoodInfoJson(String result) {
        ArrayList<ItemInfo> listVoteItem = mVoteItemAdapter.getItems();

        if (listVoteItem == null || listVoteItem.size() <= 0)
            return;

        JsonObject PrdInfoObject = new JsonParser().parse(result).getAsJsonObject();

        JsonArray PrdArray = PrdInfoObject.getAsJsonArray(PushMessageHandler.xorDecode(""));

        if (PrdArray != null && PrdArray.size() > 0) {
            for (int i = 0; i < PrdArray.size(); i++) {
                JsonElement element = PrdArray.get(i);

                // A null element or non-object ends the whole pass at once, before the final
                // redraw.
                if (element == null)
                    return;

                JsonObject item = element.getAsJsonObject();

                if (item == null)
                    return;

                String code = item.get(TPMessage.decode("")).getAsString();
                String name = item.get(PushMessageHandler.xorDecode("")).getAsString();
                String desc = item.get(TPMessage.decode("")).getAsString();
                String photo = item.get(PushMessageHandler.xorDecode("")).getAsString();
                String fareCode = item.get(TPMessage.decode("")).getAsString();

                if (AndroidUiUtils.isNullOrEmpty(code))
                    continue;

                for (int iii = 0; iii < listVoteItem.size(); iii++) {
                    ItemInfo itemInfo = listVoteItem.get(iii);
                    int quentity = itemInfo.getQuantity();

                    if (quentity == 0 || quentity == 1)
                        continue;

                    // 이름이 같으면
                    String strCode = itemInfo.getName();

                    if (code.equalsIgnoreCase(strCode)) {

                        // The stored code is kept in name; only url, label, description and image
                        // URL take the fetched values.
                        itemInfo.setName(strCode);
                        itemInfo.setUrl(fareCode);
                        itemInfo.setLabel(name);
                        itemInfo.setDescription(desc);
                        itemInfo.setImageUrl(photo);

                        mVoteItemAdapter.setItem(iii, itemInfo);

                        break;
                    }
                }
            }
            mVoteItemAdapter.notifyDataSetChanged();
        }
    }
}
