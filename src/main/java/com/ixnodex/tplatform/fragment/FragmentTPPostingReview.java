/*
 * Runs a two-step screen for writing or editing a product review. Step one picks a product and a
 * star rating. Step two builds an ordered list of rows in a PostingAdapter, where
 * SettingModel.getPosition() selects the row kind: 1 text, 2 photo, 3 video, 4 link. The whole
 * review can be written as JSON to local text slot 1 and read back to rebuild the list. The upload
 * path starts at uploadFirstPhoto: a TippingUploadAsyncTask sends queued photos and videos,
 * saveEditedItems and uploadFiles register the returned names, applyNameChanges maps them onto
 * rows, and submitPosting posts the JSON. Nested AsyncTasks fetch goods details over
 * HttpURLConnection. Static accessors let listeners and inner classes reach shared fields such as
 * photoItems, videoItems, currentUploadIndex and isUploading.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.gun0912.tedpermission.PermissionListener;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakApiResult;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.model.TPGoodInfo;
import com.ixnodex.util.ServiceNavigator;
import app.core.AlertDialogHelper;
import app.core.AndroidUiUtils;
import app.core.ConfirmButtonListener;
import app.core.ContentsGalleryInfo;
import app.core.DialogButtonListener;
import app.core.FileUtil;
import app.core.HttpRequester;
import app.core.JsonParams;
import app.core.JsonUtils;
import app.core.MediaEntry;
import app.core.PostingAdapter;
import app.core.ResponseHandler;
import app.core.SettingModel;
import app.core.StringPair;
import app.core.StringXorDecoder;
import app.core.XorStringDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.fcm.RJSONParser;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.ixnodex.tplatform.data.TPMessage;
import com.squareup.picasso.Picasso;
import java.util.LinkedHashMap;
import android.media.MediaPlayer;
import com.gun0912.tedpermission.TedPermission;
import java.io.File;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.util.SPUtil;
import app.core.ItemHolder;
import app.core.XorStrings;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;
import app.core.AppUtils;
import app.core.ExtraKeys;
import app.core.MediaHelper;
import app.core.UiHelper;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import android.graphics.BitmapFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melrorix.dfs.ec.common.util.Logger;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import core.KeyDecoder;
import core.StringDecoder;
import core.TextDecoder;
import android.os.AsyncTask;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import app.core.BridgeMessage;
import app.core.ConstantStrings;
import ixnodex.common.setting.DebugLog;
import android.webkit.CookieManager;
import com.google.gson.JsonPrimitive;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.multipart.OnProgressListener2;
import com.melrorix.dfs.ec.common.webview.WebResult;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;
import java.util.Map;
import core.AndroidUtils;
import app.core.SessionInfo;
import core.UploadStrings;

public class FragmentTPPostingReview extends SHBaseFragment {
	/**
	 * Static accessors like this one give the anonymous listeners and inner classes a plain call
	 * into private state. rating is reset to 0 in initViews and read whenever a payload is built,
	 * where it is doubled into the stored score.
	 */
	public static float getRatingValue(FragmentTPPostingReview fragmentTPPostingReview) {
		return fragmentTPPostingReview.rating;
	}
	public static int getMaxPhotoCount(FragmentTPPostingReview fragmentTPPostingReview) {
		return fragmentTPPostingReview.maxPhotoCount;
	}
	public static String getReviewSubject(FragmentTPPostingReview fragmentTPPostingReview) {
		// Despite its name, this returns goodsSubCode, which readArguments takes from the fragment
		// arguments and which is passed to every payload builder after defaultTitle.
		return fragmentTPPostingReview.goodsSubCode;
	}
	/**
	 * mediaTimeMs grows in updateUploadState by each finished video entry's timestamp.
	 * populateItems copies that timestamp from the row, and addVideoItem and the draft loaders
	 * fill it with the file length in bytes, so this is a byte total.
	 */
	public static long getMediaTimeMs(FragmentTPPostingReview fragmentTPPostingReview) {
		return fragmentTPPostingReview.mediaTimeMs;
	}
	/**
	 * draftTimeMs is zeroed by resetForm and again when the last video finishes in
	 * updateUploadState. The progress label adds it to startTime.
	 */
	public static long getDraftTimeMs(FragmentTPPostingReview fragmentTPPostingReview) {
		return fragmentTPPostingReview.draftTimeMs;
	}
	/**
	 * Funnels to resetForm, which zeroes the upload counters and clears both progress labels.
	 * Listeners use it to wipe upload state after a response or a cancel.
	 */
	public static void clearFormState(FragmentTPPostingReview fragmentTPPostingReview) {
		fragmentTPPostingReview.resetForm();
	}
	/**
	 * Funnels to closeFragment, which calls the base class finishFragment(). Callbacks use this to
	 * leave the screen after a post succeeds.
	 */
	public static void finishFragment(FragmentTPPostingReview fragmentTPPostingReview) {
		fragmentTPPostingReview.closeFragment();
	}

	/**
	 * Assigned from getContext() at the start of onLayoutCreate. Every dialog, file read and
	 * network helper in this class uses it, so none of them may run before that method does.
	 */
	private Context context;
	
	//리사이클들뷰
	private RecyclerView recyclerView;
	private EditText subjectInput;
	private TextView brandText;
			//평점관련
	private RatingBar ratingBar;
	private TextView goodsName;
	
	private TextView guideText;
	
	//현재 선택된 상품정보
	private  TPGoodInfo goodInfo;
	//등록한 상품 정보
	private ArrayList<TPGoodInfo> goodInfoList = new ArrayList<TPGoodInfo>();
	
	private LinearLayout addPhotoLayout;
	private ImageView productImage;
	private ImageView deleteImage;
	
	private Button doneButton;
	private TextView countText;
	private LinearLayout bottomAddLayout;
	
	private RelativeLayout contentLayout;
	private RelativeLayout bottomLayout;
	
	/**
	 * Holds the editable rows. The draft loaders and requestReviewData replace it with a new
	 * adapter, so code has to re-read the field (or getReviewAdapter) instead of keeping an older
	 * reference.
	 */
	private PostingAdapter reviewAdapter;
	
	private boolean isFirstLoad = true;
	
    /**
     * The switch in onActivityResult matches literal numbers rather than these names: 20000 is a
     * chosen product, 20001 recommended goods, 20002 photo paths, 20003 a video path and 20004 a
     * link. The gallery permission listener uses REQUEST_CODE_GALLERY, whose value 20002 lands in
     * the photo case.
     */
    private final int REQUEST_CODE_PHOTO = 20000;
    private final int REQUEST_CODE_VIDEO = 20001;
    private final int REQUEST_CODE_GALLERY = 20002;
    private final int REQUEST_CODE_DETAIL = 20003;
    private final int REQUEST_CODE_LOGIN = 20004;

    /**
     * Upload queue of photos, rebuilt by populateItems from the photo rows. TippingUploadAsyncTask
     * walks it in order and writes each server file name with setPath. Cancel and error paths
     * clear it.
     */
    private ArrayList<MediaEntry> photoItems	= new ArrayList<MediaEntry>();
    /**
     * Video counterpart of photoItems. While isUploading is true, the upload callbacks index this
     * list with currentUploadIndex instead of photoItems.
     */
    private ArrayList<MediaEntry> videoItems = new ArrayList<MediaEntry>();
    
    /**
     * Pairs of server file name (first) and original name (second), filled from the
     * file-registration response in uploadFiles. applyNameChanges consumes them and clears the
     * list.
     */
    private ArrayList<StringPair> attachedFiles = new ArrayList<StringPair>();
    
    private String currentFileName;
    private String reviewCode;
    private String postingType;
    
    /**
     * Only written through setDirty. None of the shown methods read it.
     */
    private boolean dirty = true;
    
    /**
     * Counter changed only through setGoodsCount and incrementGoodsCount and read through
     * getGoodsCount.
     */
    private int goodsCount = 0;
    /**
     * Despite its name, onBackPressed and the refresh receiver read this as the current step. A
     * value of 1 leads to the exit prompt or refresh, and a value of 2 goes back to the first
     * step.
     */
    private int maxPhotoCount = 1;
    /**
     * The value -1 means no upload entry is selected; clearSelection restores it. uploadFirstPhoto
     * and uploadFirstVideo set it to 0, and updateUploadState advances it by one per finished
     * file.
     */
    private int currentUploadIndex = -1;
    
    /**
     * startUpload replaces this with a new task on each call, because an AsyncTask instance can
     * run only once. The upload cancel button calls cancel(true) on it.
     */
    public TippingUploadAsyncTask tippingUploadTask;
    
    /**
     * Starts at -1 and is overwritten by onUploadProgress. updateUploadState only handles a
     * finished file when the value passed to it equals this field.
     */
    private int lastProgressPercent = -1;
    
    private RelativeLayout bannerLayout;
    
    /**
     * These strings start as "" so emptiness checks and concatenation work before readArguments
     * runs. Bundle.getString returns null for absent keys, so after readArguments any of them may
     * be null.
     */
    private String contentUrl = "";
    private String draftContent = "";
    private String defaultTitle = "";
    private String goodsSubCode = "";
    private String attachmentPath = "";
    private String goodsOption = "";
    
    /**
     * Read from the arguments. When true, readArguments stops after the first three values and
     * onLayoutCreate offers to restore the saved draft instead of the normal flow.
     */
    private boolean isDraft = false;
    
    private RelativeLayout uploadProgressLayout;
    
    private ProgressBar progressBar;
    private TextView progressText;
    
	/**
	 * resetForm zeroes these timing and size counters. sizeScale and ratioScale return to 1
	 * instead of 0.
	 */
	private long startTimeMs = 0;
	private long endTimeMs = 0;
	private long draftTimeMs = 0;
	
	private long uploadStartMs = 0;
	
	/**
	 * Read through getAttachedFileSize and added to the total when an upload succeeds. It is not
	 * assigned in this class.
	 */
	private long attachedFileSize;
	private long elapsedTime = 0;
	private long sizeScale = 1;
	
	private long mediaTimeMs = 0;
	/**
	 * Running video number shown in the counter label as "current … total". It starts at 1, grows
	 * by one per finished video and returns to 1 after the last video or a reset.
	 */
	private long ratioScale = 1;

	private TextView countText2;
	
	/**
	 * Raised only in uploadFirstVideo. While true, onUploadError, onUploadProgress,
	 * updateUploadState and the cancel button read videoItems; otherwise they read photoItems.
	 */
	private boolean isUploading;
	private long lastSavedTime = 0;
	
	/**
	 * FileUtil used by startUpload to build the upload file name and by the upload callbacks to
	 * rename the current file back to its entry's name.
	 */
	private FileUtil dialogBuilder;
	
	private LinearLayout step01Layout;
	private LinearLayout mediaLayout;
	private LinearLayout emptyContentLayout;
	
	/**
	 * Response handlers are created lazily on first use and then reused for later requests of the
	 * same kind. Each handler reads the parsed response through its hm field.
	 */
	private ResponseHandler requestTask;
	private ResponseHandler confirmCallback;
	private ResponseHandler mediaCallback;
	private ResponseHandler uploadCallback;
	
	private float rating;
	
	/**
	 * Registered in onLayoutCreate and unregistered in onLayoutDestroy. The field is set to null
	 * there so a second destroy call does nothing.
	 */
	private BroadcastReceiver refreshReceiver;
	
	private Button nextButton;
	private RelativeLayout ratingLayout;
	
	/**
	 * Public so TedPermission can call back into them. The constructor builds them, so they exist
	 * before any button that requests a permission can be tapped.
	 */
	public PermissionListener galleryPermissionListener;
	public PermissionListener savePermissionListener;
	
	/**
	 * Builds the two permission listeners. The gallery listener records the grant and opens the
	 * photo gallery. The save listener records the grant and continues with saveData.
	 */
	public FragmentTPPostingReview() {
		super();
		
		galleryPermissionListener = new PermissionListener() {
			@Override
			public void onPermissionDenied(List<String> list) {
				setGalleryPermissionGranted(FragmentTPPostingReview.this, false);
			}

			@Override
			public void onPermissionGranted() {
				setGalleryPermissionGranted(FragmentTPPostingReview.this, true);
				
				// The extra marks the gallery request, and request code 20002 makes the chosen
				// paths arrive in the photo case of onActivityResult.
				Intent intent = new Intent(getHostContext(FragmentTPPostingReview.this), ActivityTPPhotoGallery.class);
				intent.putExtra(StringXorDecoder.xorDecode(""), true);
				FragmentTPPostingReview.this.startActivityForResult(intent, REQUEST_CODE_GALLERY);
			}
		};
		
		savePermissionListener = new PermissionListener() {
			@Override
			public void onPermissionDenied(List<String> list) {
				setSavePermissionGranted(FragmentTPPostingReview.this, false);
			}

			@Override
			public void onPermissionGranted() {
				setSavePermissionGranted(FragmentTPPostingReview.this, true);
				// After the write permission is granted, saving continues through the same
				// validation that a tap with the permission already held would run.
				FragmentTPPostingReview.this.saveData();
			}
		};
	}

	/**
	 * Writes the current review as JSON to local text slot 1 and closes the screen. With no
	 * product, no adapter or no rows, it closes without writing anything.
	 */
	private void submitReview() {
		// hide the keyboard of the text input and of the list before leaving
		subjectInput.postDelayed(new Runnable() {
			public void run() {
				AndroidUiUtils.hideKeyboard(getHostContext(FragmentTPPostingReview.this), getSubjectInput(FragmentTPPostingReview.this));
			}
		}, 80);
		
		recyclerView.postDelayed(new Runnable() {
			public void run() {
				AndroidUiUtils.hideKeyboard(getHostContext(FragmentTPPostingReview.this), getRecyclerView(FragmentTPPostingReview.this));
			}
		}, 100);

		
		if (goodInfo != null && reviewAdapter != null) {
			ArrayList<SettingModel> items = reviewAdapter.getItems();
			if (items != null && items.size() > 0) {
				String goodsCode = goodInfo.getProductCode();
				// The stored score is the star count times two, as text. The cast applies to
				// rating before the multiply, and the bar's step size is 1, so 3 stars gives "6"
				// and 0 stars gives "0". The loaders divide by 2 when restoring.
				String ratingScore = Integer.toString((int)rating * 2);
				String contentTxt = subjectInput.getText().toString();
				
				// Only non-empty product codes of the recommended goods are collected, so this
				// list can be shorter than goodInfoList.
				ArrayList<String> codeList = new ArrayList<String>();
				for (int i = 0; i < goodInfoList.size(); i++) {
					TPGoodInfo info = goodInfoList.get(i);
					String code = info.getProductCode();
					
					if (!AndroidUiUtils.isNullOrEmpty(code)) {
						codeList.add(code);
					}
				}
				
				// submitPosting builds its request body with the same call and argument order, so
				// the stored draft and the posted body share one layout.
				String jsonString = JsonUtils.buildFullPayload(XorStringDecoder.xorDecode(""), goodsCode, contentTxt, items, codeList, 
						ratingScore, defaultTitle, goodsSubCode, goodsOption);
				
				// Slot 1 is the slot the draft loaders read with readTextFile(context, 1), and it
				// is deleted after a new review posts successfully.
				AndroidUiUtils.writeTextFile(context, 1, jsonString);
				
				closeFragment();
			} else {
				closeFragment();
			}
		} else {
			closeFragment();
		}
	}
  
	
	/**
	 * Begins the media upload. With no photos it goes straight to uploadFirstVideo. Otherwise it
	 * selects the first photo and passes its name to startUpload, where a single task run sends
	 * every queued photo and then every queued video.
	 */
	private void uploadFirstPhoto() {
		int count = photoItems.size();
		
		if (count == 0) {
			uploadFirstVideo();
			return;
		}
		
		// updateUploadState and onUploadError read the entry at this index, so it must point at a
		// real photo before the task starts.
		currentUploadIndex = 0;
		
		MediaEntry entry = photoItems.get(0);
		
		String fileName = entry.getName();
		
		// A nameless first entry aborts the whole upload. The selection and counters are cleared,
		// the progress panel is hidden and a notice is shown.
		if (AndroidUiUtils.isNullOrEmpty(fileName)) {
			clearSelection();
			resetForm();
			
			uploadProgressLayout.setVisibility(View.GONE);
			
			AlertDialogHelper dialogHelper = new AlertDialogHelper();
			dialogHelper.showNotice(context, getString(R.string.tp_msg_err_upload_no_file) + JsonParams.xorDecode(""));
			return;
		}
		
		entry.setName(fileName);
		photoItems.set(currentUploadIndex, entry);
		
		startUpload(fileName, true);
	}
	
	/**
	 * Posts the finished review. applyNameChanges runs first so the media rows carry the server
	 * file names. The body is then posted either as an update to contentUrl or as a new review.
	 */
	private void submitPosting() {
		// Without a chosen product there is nothing to post, so the method returns silently.
		if (goodInfo == null) {
			return;
		}
		
		applyNameChanges();
		
		// Read after applyNameChanges so the rows already hold the renamed descriptions.
		ArrayList<SettingModel> postingData = reviewAdapter.getItems();
		
		String goodsCode = goodInfo.getProductCode();
		String ratingScore = Integer.toString((int)rating * 2);
		String contentTxt = subjectInput.getText().toString();
		ArrayList<String> codeList = new ArrayList<String>();
	
		for (int i = 0; i < goodInfoList.size(); i++) {
			TPGoodInfo info = goodInfoList.get(i);
			String code = info.getProductCode();
			
			if (!AndroidUiUtils.isNullOrEmpty(code)) {
				codeList.add(code);
			}
		}
		
		String jsonString = JsonUtils.buildFullPayload(XorStringDecoder.xorDecode(""), goodsCode, contentTxt, postingData, codeList, 
				ratingScore, defaultTitle, goodsSubCode, goodsOption);
		
		// Built once and reused. Both process and HM_EXCEPTION start by clearing the selection and
		// the counters, so a later save starts from a clean state whatever the outcome.
		if (confirmCallback == null) {
			confirmCallback = new ResponseHandler(context) {
				public void process() {
					clearSelectionFor(FragmentTPPostingReview.this);
					clearFormState(FragmentTPPostingReview.this);
					
					// The status block is read from the response map. An absent or empty block
					// ends the handler without any message.
					HashMap map = JsonUtils.getLinkedMap(hm, ServiceNavigator.decodeText(""));
					
					if (map != null && map.size() > 0) {
						Integer statusCode = JsonUtils.getInteger(map, ContentsGalleryInfo.xorDecode(""));
						
						if (statusCode.intValue() == 200) {	
							
							// An empty contentUrl, or one equal to the compared constant, means
							// the review was newly written. In that case the server has to return
							// the new content URL.
							if (AndroidUiUtils.isNullOrEmpty(getContentUrl(FragmentTPPostingReview.this)) || ServiceNavigator.decodeText("").equalsIgnoreCase(getContentUrl(FragmentTPPostingReview.this))) {
								//작성
								HashMap resultMap = JsonUtils.getLinkedMap(hm, ContentsGalleryInfo.xorDecode(""));
								
								if (resultMap != null && resultMap.size() > 0) {
									String contentUrl = JsonUtils.getString(resultMap, ServiceNavigator.decodeText(""));
									
									// A success status without a content URL is treated as a
									// failed upload. The screen stays open so the user can retry.
									if (AndroidUiUtils.isNullOrEmpty(contentUrl)) {
										String msg = FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload) + ContentsGalleryInfo.xorDecode("");
										
										AlertDialogHelper dialogHelper = new AlertDialogHelper();
										dialogHelper.showNotice(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), msg);
										return;
									}
									
									// The local draft is deleted only after the server has
									// returned a content URL, so a failed post keeps the draft.
									AndroidUiUtils.deleteTextFile(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), 1);
									
									// When a reviewCode is set and attachmentPath matches the
									// compared constant, the caller receives the code and the new
									// URL as an OK result instead of the detail page being opened.
									if (!AndroidUiUtils.isNullOrEmpty(getReviewCode(FragmentTPPostingReview.this))) {
										if (ServiceNavigator.decodeText("").equalsIgnoreCase(getAttachmentPath(FragmentTPPostingReview.this))) {
											Intent intent = new Intent();
											intent.putExtra(ContentsGalleryInfo.xorDecode(""), getReviewCode(FragmentTPPostingReview.this));
											intent.putExtra(ServiceNavigator.decodeText(""), contentUrl);
											FragmentTPPostingReview.this.setResult(Activity.RESULT_OK, intent);
											
										} else {
											String detailUrl = TPConstants.TPLATFORM_REVIEW_DETAIL_URL + contentUrl;
											
											FragmentTPPostingReview.this.startPostingDetail(detailUrl);
										}
									} else {
										String detailUrl = TPConstants.TPLATFORM_REVIEW_DETAIL_URL + contentUrl;
										
										FragmentTPPostingReview.this.startPostingDetail(detailUrl);
									}
									
									finishFragment(FragmentTPPostingReview.this);
								}
								
							} else {
								// For an edit, the response must hold 1 under the checked key.
								// Then the detail page for the existing contentUrl opens and the
								// screen closes; any other value shows the upload error.
								Integer recyclerSaved = JsonUtils.getInteger(hm, ContentsGalleryInfo.xorDecode(""));
								
								if (recyclerSaved.intValue() == 1) {
									//최종수정
									String detailUrl = TPConstants.TPLATFORM_REVIEW_DETAIL_URL + getContentUrl(FragmentTPPostingReview.this);
									
									FragmentTPPostingReview.this.startPostingDetail(detailUrl);
									finishFragment(FragmentTPPostingReview.this);
									
								} else {
									String msg = FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload) + ServiceNavigator.decodeText("");
									
									AlertDialogHelper dialogHelper = new AlertDialogHelper();
									dialogHelper.showNotice(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), msg);
								}
							}
						} else {
							String msg = JsonUtils.getString(map, ContentsGalleryInfo.xorDecode(""));
							JsonUtils.getString(map, ServiceNavigator.decodeText(""));

							// A 403 status shows the login prompt, and confirming it calls
							// runLoadData.
							if (statusCode.intValue() == 403) {
								AlertDialogHelper dialogHelper = new AlertDialogHelper();
								dialogHelper.showConfirm(getHostContext(FragmentTPPostingReview.this), FragmentTPPostingReview.this.getString(R.string.tp_msg_use_after_login));
								dialogHelper.setConfirmListener(new ConfirmButtonListener() {
									public void onClickConfirmButton(DialogInterface dialog) {
										dialog.cancel();
										runLoadData(FragmentTPPostingReview.this);
									}
								});
							} else if (statusCode.intValue() == 450) {
								// For status 450, a value read from the response is placed between
								// three fixed message parts, and the result is shown in a confirm
								// dialog that only closes.
								msg = FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_01) + FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_02) + JsonUtils.getString(map, ContentsGalleryInfo.xorDecode("")) + FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_03);
								 
								AlertDialogHelper dialogHelper = new AlertDialogHelper();
								dialogHelper.showConfirm(getHostContext(FragmentTPPostingReview.this), msg);
								dialogHelper.setConfirmListener(new ConfirmButtonListener() {
									public void onClickConfirmButton(DialogInterface dialog) {
										dialog.cancel();
									}
								});
								
							} else {
								// Falls back to the generic upload error when the server sent no
								// message.
								if (AndroidUiUtils.isNullOrEmpty(msg)) {
									msg = FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload);
								}
								
								AlertDialogHelper dialogHelper = new AlertDialogHelper();
								dialogHelper.showNotice(getHostContext(FragmentTPPostingReview.this), msg + ServiceNavigator.decodeText(""));
							} 
						}
					}
				}
				
				// A transport failure clears the state in the same way a response does, then shows
				// the generic upload error.
				public void HM_EXCEPTION(String url) {
					clearSelectionFor(FragmentTPPostingReview.this);
					clearFormState(FragmentTPPostingReview.this);
					
					String msg = FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload) + ContentsGalleryInfo.xorDecode("");
					
					AlertDialogHelper dialogHelper = new AlertDialogHelper();
					dialogHelper.showNotice(getHostContext(FragmentTPPostingReview.this), msg);
				}
	        };
		}
		
				
		String url_params = "";
		
		// Editing appends the existing contentUrl to the upload URL. Creating a new review posts
		// to the bare URL.
		if (!AndroidUiUtils.isNullOrEmpty(contentUrl) && !JsonParams.xorDecode("").equalsIgnoreCase(contentUrl)) {
			url_params = TPConstants.TPLATFORM_UPLOAD_REVIEW_URL + contentUrl;
		} else {
			url_params = TPConstants.TPLATFORM_UPLOAD_REVIEW_URL;
		}
		
		HttpRequester.getInstance(getActivity()).isDialogShowing = true;
		// The JSON payload is sent as the request body, and the response is delivered to
		// confirmCallback.
		HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), confirmCallback, url_params, 1, 1, null, jsonString, false, true);
	}
	
	
	/**
	 * Second stage of the upload. With no videos it calls saveEditedItems(true), which maps
	 * uploaded names onto rows and moves on to uploadFiles. Otherwise it selects the first video
	 * and starts an upload.
	 */
	private void uploadFirstVideo() {
		int count = videoItems.size();
		
		if (count == 0) {
			saveEditedItems(true);
			return;
		}
		
		currentUploadIndex = 0;
		
		MediaEntry item = videoItems.get(0);
		
	    String fileName = item.getName();
	    
		if (AndroidUiUtils.isNullOrEmpty(fileName)) {
			clearSelection();
			resetForm();
			
			uploadProgressLayout.setVisibility(View.GONE);
			
			AlertDialogHelper dialogHelper = new AlertDialogHelper();
			dialogHelper.showNotice(context, getString(R.string.tp_msg_err_upload_no_file) + XorStringDecoder.xorDecode(""));
			return;
		}
		
		// From this point on, upload callbacks address videoItems instead of photoItems.
		isUploading = true;
		
		item.setName(fileName);
		videoItems.set(currentUploadIndex, item);
		
		startUpload(fileName, false);
	}
	
	/**
	 * Zeroes the timing and size counters, returns the two scale counters to 1 and blanks the
	 * upload count and size labels. It needs initViews to have bound countText2 and progressText.
	 */
	private void resetForm() {
		startTimeMs = 0;
		endTimeMs = 0;
		draftTimeMs = 0;
		
		uploadStartMs = 0;
		
		elapsedTime = 0;
		sizeScale = 1;
		
		mediaTimeMs = 0;
		ratioScale = 1;

		countText2.setText("");
		progressText.setText("");
	}

	/**
	 * Handles leaving the composer. The text being edited is folded into the focused row first.
	 * Then, if any rows exist, a dialog asks what to do; with no product, adapter or rows the
	 * screen simply closes.
	 */
	private void handleExitRequest() {
		subjectInput.postDelayed(new Runnable() {
			public void run() {
				AndroidUiUtils.hideKeyboard(getHostContext(FragmentTPPostingReview.this), getSubjectInput(FragmentTPPostingReview.this));
			}
		}, 80);
		
		recyclerView.postDelayed(new Runnable() {
			public void run() {
				AndroidUiUtils.hideKeyboard(getHostContext(FragmentTPPostingReview.this), getRecyclerView(FragmentTPPostingReview.this));
			}
		}, 100);
		
		if (goodInfo != null && reviewAdapter != null) {
			ArrayList<SettingModel> items = reviewAdapter.getItems();
			if (items != null && items.size() > 0) {
				// The focused row may still hold text the adapter has not written back, so it is
				// synced before anything is saved.
				int focusedPosition = reviewAdapter.getFocusedPosition();
				
				SettingModel item = reviewAdapter.getItem(focusedPosition);
				
				if (item != null) {
					int viewType = item.getPosition();
					
					// keep the text still being edited in the focused text item
					if (viewType == 1) {
						String editContent = reviewAdapter.getCurrentText();
						String saveContent = item.getTag();
						
						// If the editor holds text, it replaces the stored tag when the two differ
						// ignoring case or the tag is empty. Otherwise the stored tag is kept. For
						// example, tag "Good" with editor text "good" keeps "Good", because
						// equalsIgnoreCase treats them as equal.
						if (!AndroidUiUtils.isNullOrEmpty(editContent)) {
							if (!editContent.equalsIgnoreCase(saveContent) || AndroidUiUtils.isNullOrEmpty(saveContent)) {
								item.setTag(editContent);
							}
						} else {
							if (!AndroidUiUtils.isNullOrEmpty(saveContent)) {
								item.setTag(saveContent);
							}
						}
						reviewAdapter.setItem(focusedPosition, item);
						reviewAdapter.notifyItemChanged(focusedPosition);
					} else {
						reviewAdapter.notifyItemChanged(focusedPosition);
					}
				}
				
				ArrayList<SettingModel> postingData = reviewAdapter.getItems();
				
				if (postingData != null && postingData.size() > 0) {
					// A new review gets a temporary-save or discard choice. An existing review
					// (contentUrl set) gets OK or cancel, and cancel keeps the user on the screen.
					if (AndroidUiUtils.isNullOrEmpty(contentUrl)) {
						AlertDialogHelper dialogHelper = new AlertDialogHelper();
						dialogHelper.showDualAlertWithButtons(context, getString(R.string.tp_msg_save_posting), getString(R.string.tp_temporary_save), getString(R.string.tp_cancel_compose));

						dialogHelper.setDualButtonListener(new DialogButtonListener() {
							
							// Writes the payload to slot 1 before closing, so the next visit can
							// offer the draft.
							public void onClickPositiveButton(DialogInterface dialog) {
								dialog.cancel();
								
								String goodsCode = getSelectedGood(FragmentTPPostingReview.this).getProductCode();
								String ratingScore = Integer.toString((int)getRatingValue(FragmentTPPostingReview.this) * 2);
								String contentTxt = getSubjectInput(FragmentTPPostingReview.this).getText().toString();
								ArrayList<String> codeList = new ArrayList<String>();
								for (int i = 0; i < getGoodList(FragmentTPPostingReview.this).size(); i++) {
									TPGoodInfo info = getGoodList(FragmentTPPostingReview.this).get(i);
									String code = info.getProductCode();
									
									if (!AndroidUiUtils.isNullOrEmpty(code)) {
										codeList.add(code);
									}
								}
								
								String jsonString = JsonUtils.buildFullPayload(TakApiResult.decodeString(""), goodsCode, contentTxt, postingData, codeList, ratingScore, getDefaultTitle(FragmentTPPostingReview.this), getReviewSubject(FragmentTPPostingReview.this), getReviewContent(FragmentTPPostingReview.this));
								
								AndroidUiUtils.writeTextFile(getHostContext(FragmentTPPostingReview.this), 1, jsonString);
								
								finishFragment(FragmentTPPostingReview.this);
							}
							
							// Discards the draft by closing without writing. Any earlier slot-1
							// content is left as it was.
							public void onClickNegativeButton(DialogInterface dialog) {
								dialog.cancel();
								
								finishFragment(FragmentTPPostingReview.this);
							}
						});
					} else {
						AlertDialogHelper dialogHelper = new AlertDialogHelper();
						dialogHelper.showDualAlertWithButtons(context, getString(R.string.tp_msg_save_posting), getString(R.string.tp_ok), getString(R.string.tp_cancel));	

						dialogHelper.setDualButtonListener(new DialogButtonListener() {			
							// For an existing review, OK leaves without saving anything locally.
							public void onClickPositiveButton(DialogInterface dialog) {
								dialog.cancel();
								
								finishFragment(FragmentTPPostingReview.this);
							}
							
							public void onClickNegativeButton(DialogInterface dialog) {
								dialog.cancel();
							}
						});
					}
				} else {
					closeFragment();
				}
			} else {
				closeFragment();
			}
		} else {
			closeFragment();
		}
	}

    private LinearLayout layoutMedaiGuide;
    private TextView textNumRecommendGood;
    private RelativeLayout layoutGoodInfoGuide;
    private LinearLayout layoutEmptyContent;
    private LinearLayout layoutReviewStep02;
    private ImageView ivGoodInfo;
    private TextView tvGoodInfoPrice;
    private String sourceType;
    private ImageView iconNoRecommendGood;
    private RelativeLayout layoutReviewStep01;
    private RelativeLayout layoutGoodsInfo;
    private RelativeLayout layoutEmpty;
    private TextView tvGoodInfoBrandName;
    private LinearLayout layoutBottomContent;
    private RelativeLayout layoutWriteGoodInfo;
    private TextView tvGoodInfoGoodName;
    /**
     * Recommended goods returned by the picker for request 20001. The returned list replaces it,
     * and its size drives the badge count.
     */
    private ArrayList<TPGoodInfo> goodList;

    public static int getCurrentUploadIndex(FragmentTPPostingReview review) {
        return review.currentUploadIndex;
    }

    public static void confirmPosting(FragmentTPPostingReview review) {
        // Reached from the restore prompts in onLayoutCreate and handleRegisterResponse when the
        // user chooses to restore.
        review.loadDraft();
    }

    public static int getGoodsCount(FragmentTPPostingReview review) {
        return review.goodsCount;
    }

    /**
     * Builds and registers a broadcast listener. For the checked action it does nothing while
     * layoutEmpty is on screen. Otherwise it follows the same step check as onBackPressed: step 1
     * calls triggerRefresh and step 2 returns to the form.
     */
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

        // The filter action and the action compared in onReceive are each decoded at their own
        // call site.
        IntentFilter filter = new IntentFilter();
        filter.addAction(JsonParams.xorDecode(""));
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * Starts the list with one empty text row, so there is always a row to focus and insert
     * around. The adapter and layout manager are created only when none exists, so a second call
     * keeps the current rows.
     */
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
            // Nested scrolling is turned off both on the view and through ViewCompat.
            recyclerView.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        }
    }

    /**
     * When hasCacheFile finds a saved file, asks whether to continue that posting. Cancel deletes
     * slot 1 so the draft is not offered again, and OK rebuilds the screen from it.
     */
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

    /**
     * Shows step one and hides step two, then binds the product views. Both the guide area and the
     * change button open the goods search with code 20000, whose result lands in the product case
     * of onActivityResult.
     */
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
        // The product card stays hidden until a product result arrives.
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

    /**
     * Binds the step-two list and its add buttons, then sets up the adapter. Every add button
     * reports back through onActivityResult, each with its own code.
     */
    public void initReviewStep02() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_tp_review_contents);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Turning off change animations and using a zero change duration makes the many
        // notifyItemChanged calls redraw rows without the change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);

        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setVisibility(View.GONE);

        textNumRecommendGood = (TextView) findViewById(R.id.num_recommend_goods);
        iconNoRecommendGood = (ImageView) findViewById(R.id.ico_no_recommend_goods);
        layoutBottomContent = (LinearLayout) findViewById(R.id.layout_tp_review_bottom);
        // Tapping below the list either focuses the last row when it is text, or appends a new
        // empty text row after a trailing media row. If the last text row already has focus and
        // the subject field does not, the tap does nothing.
        layoutBottomContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getReviewAdapter(FragmentTPPostingReview.this) == null) return;

                // rowType이 text인경우 keyboard 올리기
                int itemCount = getReviewAdapter(FragmentTPPostingReview.this).getItemCount() - 1;
                // The last index is clamped to 0 so an empty list still reads position 0.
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
                    // A runtime check that reports denied clears the cached grant flag, so a
                    // permission revoked in settings is requested again.
                    setRepresentative(FragmentTPPostingReview.this, false);
                }

                // Without the flag, the permission request runs instead, and a grant opens the
                // gallery through galleryPermissionListener.
                if (!isRepresentative(FragmentTPPostingReview.this)) {
                    showStorageReadPermission();
                    return;
                }
                Intent intent = new Intent(getHostContext(FragmentTPPostingReview.this), ActivityTPPhotoGallery.class);
                intent.putExtra(SettingModel.xorString(""), true);
                // Code 20002 delivers the chosen photo paths to the photo case.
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
                // Code 20003 delivers one chosen video path to the video case.
                startActivityForResult(intent, 20003);
            }
        });

        ImageButton btnAddLink = (ImageButton) findViewById(R.id.btn_tp_add_link_in_review);
        btnAddLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHostContext(FragmentTPPostingReview.this), FragmentTPLinkUrl.class);
                // Code 20004 returns a URL, a title and a description, which become a link row.
                startPickerForResult(FragmentTPPostingReview.this, intent, 20004);
            }
        });

        RelativeLayout btnAddGoodInReview = (RelativeLayout) findViewById(R.id.btn_tp_add_good_in_review);
        btnAddGoodInReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goodinfo 추천 상품 함께하는 페이지 목록 이동
                Intent intent = new Intent(getHostContext(FragmentTPPostingReview.this), FragmentTPRecommendGoods.class);
                // The current recommended goods are passed to the picker only when there are any.
                if (getGoodInfoList(FragmentTPPostingReview.this).size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(PushPortalUtil.decode(""), getGoodInfoList(FragmentTPPostingReview.this));
                    intent.putExtras(bundle);
                }
                startReviewFragmentForResult(FragmentTPPostingReview.this, intent, 20001);
            }
        });
    }

    /**
     * One switch handles every picker result. onFragmentResult forwards here, so results from
     * fragments and from activities take the same path. Cancelled results fall through without
     * changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 20000:
                if (resultCode == Activity.RESULT_OK) {
                    // The save button becomes visible as soon as a product result returns OK, even
                    // before its data is checked.
                    doneButton.setVisibility(View.VISIBLE);
                    Bundle bundle = data.getExtras();
                    if (bundle == null) return;

                    // If the returned value equals the compared constant, a second extra is read
                    // as a URL and handed to loadLinkPreview, and an empty URL closes the screen.
                    // Any other value is parsed as product JSON.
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

                        // A product without a code leaves everything unchanged.
                        if (AndroidUiUtils.isNullOrEmpty(prodCode)) {
                            return;
                        }
                        // goodInfo is created on first use. Only its product code is stored here;
                        // the other fields go straight to the views.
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
                            // A price that splits into exactly two parts, where the second part
                            // matches the compared unit, keeps only its first part. Values with
                            // one part or more than two parts are shown whole, after the fixed
                            // prefix.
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

                            tvGoodInfoPrice.setText(XorStringDecoder.xorDecode("") + price);
                        }

                        layoutMedaiGuide.setVisibility(View.GONE);
                        layoutGoodsInfo.setVisibility(View.VISIBLE);

                        // 상품 선택 완료
                        nextButton.setEnabled(true);
                        // Choosing a product is what unlocks the Next button on step one.
                        nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
                    } catch (Exception ex) {
                        // A malformed product result is only logged, so the screen keeps whatever
                        // fields were applied before the failure.
                        ex.printStackTrace();
                    }
                }
                break;
            case 20001:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) return;

                    // A null list leaves the current selection as it is, while an empty list
                    // clears the badge.
                    ArrayList<TPGoodInfo> goodInfos = bundle.getParcelableArrayList(JsonParams.xorDecode(""));
                    if (goodInfos == null) return;
                    if (goodList != null) {
                        goodList.clear();
                    }
                    // Any previous list is cleared before being replaced with the returned one.
                    goodList = goodInfos;

                    // The badge shows the number of goods. With none, the "no goods" icon is shown
                    // instead.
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
                        // The whole batch is refused when the new files plus the photos already in
                        // the adapter reach the photo size limit.
                        if(isOverTotalSizeLimit(eworks)) {
                            String text = getString(R.string.tp_msg_over_upload_photo);
                            AndroidUiUtils.showToast(getActivity(), text);
                            return;
                        }
                        addPhotoFiles(eworks);

                        // The empty placeholder gives way to the list once rows exist.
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
                        // One video that would push the video total over its limit is refused with
                        // a toast.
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

                    // The URL becomes the row summary, and the title and description fill the
                    // label and tag.
                    addTextItem(url, bundle.getString(XorStringDecoder.xorDecode("")), bundle.getString(JsonParams.xorDecode("")));

                    layoutEmptyContent.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Always returns true, so the host never handles back on its own. While layoutEmpty is on
     * screen, back does nothing at all.
     */
    @Override
    public boolean onBackPressed() {
        if (layoutEmpty != null && layoutEmpty.isShown()) {
            return true;
        }

        // Step 1 runs the exit prompt and step 2 returns to the first step.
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

    /**
     * Set-up order matters: context first, because everything else uses it; then the arguments,
     * then the views, which later branches touch; then the helper and the receiver. After that,
     * one of three starts runs: load stored content, offer the draft, or check for a cached
     * posting.
     */
    @Override
    public void onLayoutCreate() {
        context = getContext();

        readArguments();
        initViews();
        initHelper();
        registerRefreshReceiver();

        // When a source type and content are present, the screen loads existing data instead of
        // starting blank, and the change-product button is hidden.
        if (!AndroidUiUtils.isNullOrEmpty(sourceType)
                && (!AndroidUiUtils.isNullOrEmpty(contentUrl)
                || !AndroidUiUtils.isNullOrEmpty(draftContent))) {
            // One source type fetches a stored review by contentUrl. The other fetches goods
            // details for draftContent through getGoodInfoReview.
            if (XorStringDecoder.xorDecode("").equalsIgnoreCase(sourceType)) {
                requestReviewData(contentUrl);
            } else if (JsonParams.xorDecode("").equalsIgnoreCase(sourceType)) {
                new getGoodInfoReview().execute(draftContent);
            }
            layoutWriteGoodInfo.setVisibility(View.GONE);
            return;
        }

        // In draft mode the restore prompt appears only if hasCacheFile finds the file. Cancel
        // leaves the draft in place.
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
            // Outside draft mode, showPostConfirmDialog does the same check but deletes the draft
            // on cancel.
            showPostConfirmDialog();
        }
    }

    @Override
    public void onLayoutDestroy() {
        BroadcastReceiver receiver = refreshReceiver;
        if (receiver != null) {
            // Unregistering in the base class's matching hook stops broadcasts reaching a
            // destroyed view.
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
    private long startTime;
    private String postingText;
    private String pendingItemId;
    private RelativeLayout step01ProgressLayout;
    private LinearLayout attachLayout;
    private int currentStep;
    private FileUtil draftStore;
    /**
     * Validates the form before saving. The subject must be non-empty, an adapter must exist, and
     * a single text row must hold some text. The focused row's live text is written back, and the
     * trimmed text of all text rows must add up to at least 60 characters before submitReview2
     * runs.
     */
    public void saveData() {
        if (AndroidUiUtils.isNullOrEmpty(subjectInput.getText().toString())) {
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
            // A lone text row counts as empty only if both its stored tag and the editor's live
            // text are empty.
            if (postingItems.size() == 1) {
                SettingModel	postingItem = postingItems.get(0);
                if (postingItem.getPosition() == 1) {
                    if (AndroidUiUtils.isNullOrEmpty(postingItem.getTag()) && AndroidUiUtils.isNullOrEmpty(reviewAdapter.getCurrentText())) {
                        new AlertDialogHelper().showNotice(context, getString(R.string.tp_msg_empty_content));
                        return;
                    }
                }
            }
            // Syncs the focused row before counting, so text typed but not yet stored is included.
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
                    // Lengths are counted after trim, so spaces do not count. For example, rows
                    // holding "  hello  " (5) and 55 letters make exactly 60 and pass, while 59
                    // would fail.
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

    /**
     * Hides the list and shows the empty placeholder, which onActivityResult and the placeholder's
     * own click hide again.
     */
    @Override
    public void showEmptyContent() {
        emptyContentLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Asks for the gallery read permission through TedPermission. A grant continues in
     * galleryPermissionListener, which opens the photo gallery.
     */
    public void showStorageReadPermission() {
        TedPermission.with(context)
                .setPermissionListener(galleryPermissionListener)
                .setRationaleMessage(getString(R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
                .setPermissions(XorStringDecoder.xorDecode(""))
                .check();
    }

    /**
     * Asks for the write permission. A grant continues in savePermissionListener, which calls
     * saveData.
     */
    public void showStorageWritePermission() {
        TedPermission.with(context)
                .setPermissionListener(savePermissionListener)
                .setRationaleMessage(getString(R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
                .setPermissions(XorStringDecoder.xorDecode(""))
                .check();
    }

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

    /**
     * Setters here return the value they assign, like an assignment expression, so callers can use
     * them inline.
     */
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

    /**
     * Every close path in this class ends here, in the base class finishFragment().
     */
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

    /**
     * Post-increment: with goodsCount 2 this returns 2 and leaves 3 behind.
     */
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

    /**
     * Returns the new total. For example, 5 plus 3 returns 8 and stores 8.
     */
    public static long addElapsedTime(FragmentTPPostingReview review, long delta) {
        return review.elapsedTime += delta;
    }

    public static void startForResult(FragmentTPPostingReview review, Intent intent, int requestCode) {
        review.startFragmentForResult(intent, requestCode);
    }

    public static void callLoadGoodInfoReview(FragmentTPPostingReview review) {
        review.loadGoodInfoReview();
    }

    /**
     * A value of -1 marks that no upload entry is current. The text and pending id are blanked
     * too.
     */
    private void clearSelection() {
        currentUploadIndex = -1;
        postingText = "";
        pendingItemId = "";
    }

    /**
     * Returns to step one. The subject loses focus and the keyboard is hidden after short delays.
     * Step is set to 1, the step-one panels are shown and the step-two panel is hidden.
     */
    private void showReviewForm() {
        subjectInput.clearFocus();
        subjectInput.postDelayed(new Runnable() {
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

    /**
     * Creates the FileUtil held in draftStore.
     */
    private void initHelper() {
        draftStore = new FileUtil();
    }

    // Rebuilds the posting list from the draft saved on the device
    private void loadGoodInfoReview() {
        // hasCacheFile must find the file before slot 1 is read.
        if (!hasCacheFile()) return;

		final String data = AndroidUiUtils.readTextFile(context, 1);
        if (AndroidUiUtils.isNullOrEmpty(data)) return;
        try {
            // The draft is parsed as the same JSON layout that the save paths write.
            LinkedHashMap<String, Object> responseJson = JsonUtils.parseMap(data);
            String productCode = JsonUtils.getString(responseJson, XorStringDecoder.xorDecode(""));
            String title = JsonUtils.getString(responseJson, JsonParams.xorDecode(""));
            String rating = JsonUtils.getString(responseJson, XorStringDecoder.xorDecode(""));

            ArrayList<HashMap<String, Object>> reviewContent = JsonUtils.getArrayList(responseJson, JsonParams.xorDecode(""));
            // Product details are fetched in the background from the saved product code while the
            // rest of the draft is rebuilt now. The result goes through sendGoodInfo and
            // requestGoodInfo.
            new getGoodInfoReview().execute(productCode);
            int focusedIndex = 0;
            // The save button follows the restored title: enabled with a title, disabled without
            // one.
            if (!AndroidUiUtils.isNullOrEmpty(title)) {
                subjectInput.setText(title);
                subjectInput.setSelection(title.length());
                doneButton.setEnabled(true);
                doneButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
            } else {
                doneButton.setEnabled(false);
                doneButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
            }
            if ( !AndroidUiUtils.isNullOrEmpty(rating) ) {
                float fRating = Float.parseFloat(rating);
                // The stored score is doubled, so "8" restores 4 stars.
                ratingBar.setRating(fRating / 2);
            }
            ArrayList<SettingModel> items = new ArrayList<SettingModel>();
            // Rebuilds one row per stored entry by its content type. Entries of unknown type and
            // media entries without content are skipped.
            for (int i = 0; i < reviewContent.size(); i++) {
                HashMap<String, Object> reviewItem = reviewContent.get(i);
                String contentType = JsonUtils.getString(reviewItem, XorStringDecoder.xorDecode(""));
                if (contentType.equalsIgnoreCase(JsonParams.xorDecode(""))) {
                    SettingModel item = new SettingModel();
                    item.setPosition(1);
                    item.setTag(JsonUtils.getString(reviewItem, XorStringDecoder.xorDecode("")));
                    items.add(item);
                    // i counts stored entries, skipped ones included, so focusedIndex is the index
                    // of the last text entry in the stored array. It is not necessarily that row's
                    // index in items: stored [goods, text] gives 1 even though the text row is
                    // items[0].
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
                        // Only the compared "on" value enables the row. Any other value, or none,
                        // leaves it disabled.
                        if (XorStringDecoder.xorDecode("").equalsIgnoreCase(enabled)) {
                            item.setEnabled(true);
                        } else if (JsonParams.xorDecode("").equalsIgnoreCase(enabled)) {
                            item.setEnabled(false);
                        } else {
                            item.setEnabled(false);
                        }
                        // A summary containing neither compared string is treated as a local file
                        // path. Its length in bytes becomes the row timestamp and is reported to
                        // the adapter held at that moment.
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
                    // Video rows follow the photo rules, but the true and false strings are
                    // compared in the opposite order.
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
                        // A link with a title keeps its title as the label and its second text as
                        // the tag. Without a title, only the image path is kept, as the summary.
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
                    // The stored goods codes are fetched in the background, and the response fills
                    // goodInfoList through parseGoodInfoList.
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
            // The old adapter is dropped so the list below is not mixed with the previous rows.
            if (reviewAdapter != null) {
                reviewAdapter = null;
            }
            // An empty draft still gets one blank text row, so the editor always has a row to
            // focus.
            if (items.size() == 0) {
                SettingModel item = new SettingModel();
                item.setPosition(1);
                item.setTag("");
                items.add(0, item);
            }
            // Focus starts at row 0, and the pending state receives the last text index computed
            // above.
            reviewAdapter = new PostingAdapter(this, context, items);
            reviewAdapter.setFocusedPosition(0);
            reviewAdapter.setPendingState(true, focusedIndex);
            recyclerView.setAdapter(reviewAdapter);
            emptyContentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.requestFocus();
            // A restored draft goes straight to a usable state, with Next enabled.
            nextButton.setEnabled(true);
            nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
        } catch (Exception e) {
            // Any parse failure is only logged. Anything already applied, such as the title or
            // rating, stays on screen.
            e.printStackTrace();
        }
    }

    /**
     * Works like loadGoodInfoReview, with three differences: it reads slot 1 without checking
     * hasCacheFile, it fetches the product through getGoodInfoReviewNotRegister, and it also reads
     * each local video's duration and size.
     */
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
                subjectInput.setText(title);
                subjectInput.setSelection(title.length());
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
                            // MediaPlayer.prepare throws IOException for an unreadable file. The
                            // outer catch then stops the whole restore, leaving later entries
                            // unbuilt.
                            mp.setDataSource(summary);
                            mp.prepare();
                            // getDuration is in milliseconds, so 65400 ms is stored as "65".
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
    private String                                   actionType;
    private boolean                                  isLoadedData;
    private TextView                                 seqText;
    private boolean                                  isInit;
    private String                                   writeMode;

    /** 상품 정보 JSON 을 파싱하여 화면에 적용한다. */
    private void bindGoodInfo(String inJson) {

        // Parses the first goods record produced by requestGoodInfo or requestItemInfo, copies
        // five fields into goodInfo, and shows them.
        JsonParser parser = new JsonParser();
        JsonObject temp = parser.parse(inJson).getAsJsonObject();

        JsonObject jsonObject = temp.getAsJsonObject();

        if (jsonObject == null) {
            return;
        }

        // Each field is read with get(...).getAsString(), so the record must contain all five
        // keys.
        String resultCd = jsonObject.get(JsonParams.xorDecode("")).getAsString();
        String brandNm = jsonObject.get(XorStringDecoder.xorDecode("")).getAsString();
        String seq = jsonObject.get(JsonParams.xorDecode("")).getAsString();
        String prodNm = jsonObject.get(XorStringDecoder.xorDecode("")).getAsString();
        String pic = jsonObject.get(JsonParams.xorDecode("")).getAsString();


        // goodInfo is created only when absent, so an earlier product's other fields are
        // overwritten here, not cleared.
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
            // Uses the same two-part rule as the price: a name whose second part matches keeps
            // only its first part.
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


        // Binding a product swaps the guide panel for the content panel and unlocks Next.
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

        // Sends the subject and rows to the check endpoint. On status 200, the media queues are
        // rebuilt and two gates are checked before runInit continues.
        ArrayList listPostingItem = reviewAdapter.getItems();

        String content = subjectInput.getText().toString();

        // An empty subject stops the check with an alert before any request is made.
        if (AndroidUiUtils.isEmpty(content)) {

            AlertDialogHelper lAlertDialogHelper = new AlertDialogHelper();
            lAlertDialogHelper.showAlert(context, getString(R.string.tp_msg_empty_subject));
            return;

        } else {

            if (listPostingItem != null && listPostingItem.size() > 0) {

                // The product code argument is blank here. The title, sub code and option follow,
                // as in the other payload builders.
                String inputJson = JsonUtils.buildMediaPayload(XorStringDecoder.xorDecode(""), "", content, listPostingItem, defaultTitle, goodsSubCode, goodsOption);
                // A payload that could not be built ends the method silently.
                if (AndroidUiUtils.isEmpty(inputJson)) {
                    return;
                }

                if (uploadCallback == null) {
                    uploadCallback = new ResponseHandler(context) {
                        @Override
                        public void process() {

                            // A response without a result block is reported as an upload error.
                            HashMap resultMap = JsonUtils.getLinkedMap(hm, ItemHolder.unscramble(""));

                            if(resultMap == null || resultMap.size() <= 0) {
                                AlertDialogHelper helper = new AlertDialogHelper();
                                helper.showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload) + XorStrings.decode(""));
                                return;
                            }

                            Integer result = JsonUtils.getInteger(resultMap, ItemHolder.unscramble(""));

                            /** 성공 */
                            if (result.intValue() == 200) {
                                // populateItems rebuilds photoItems and videoItems from the
                                // checked rows, so the upload queue matches what the server
                                // accepted.
                                FragmentTPPostingReview.loadReviewItems(FragmentTPPostingReview.this, listPostingItem);

                                if (!(FragmentTPPostingReview.getVideoItems(FragmentTPPostingReview.this).size() <= 0)) {
                                    // The Wi-Fi gate applies only when at least one video is
                                    // queued and the stored setting equals the compared value.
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

                                            // SupplicantState.COMPLETED means association with a
                                            // Wi-Fi network is finished. Any other state blocks
                                            // the upload with a notice.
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

                                // Rows with a photo or video require the adapter to report a
                                // representative item.
                                if (FragmentTPPostingReview.hasMediaItems(FragmentTPPostingReview.this, listPostingItem) && !FragmentTPPostingReview.getPostingAdapter(FragmentTPPostingReview.this).hasRepresentative()) {
                                    AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
                                    alertDialogHelper.showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), FragmentTPPostingReview.this.getString(R.string.tp_msg_err_no_represent_item));

                                    return;
                                }

                                FragmentTPPostingReview.runInit(FragmentTPPostingReview.this);
                            } else if (result.intValue() == 450) {
                                // Status 450 builds the same banned-words message as
                                // submitPosting.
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

                        // Transport failures show the generic upload error and change no state.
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

            // Reached when there are no rows to send.
            AlertDialogHelper lAlertDialogHelper = new AlertDialogHelper();
            lAlertDialogHelper.showAlert(context, getString(R.string.tp_msg_empty_content));
            return;
        }
    }

    public static TextView getCountText(FragmentTPPostingReview review) {
        return review.countText;
    }

    public static Button getNextButton(FragmentTPPostingReview review) {
        return review.nextButton;
    }

    public static void callRequestItemInfo(FragmentTPPostingReview review, String json) {
        review.bindGoodInfo(json);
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

    /**
     * Copies the launch arguments into fields. A null bundle keeps the defaults. Draft mode stops
     * after the title, sub code and option, so actionType, reviewCode and attachmentPath stay
     * unset.
     */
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

        // The action type picks which extra is read: one value reads writeMode and the other reads
        // reviewCode.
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

    /**
     * Binds every view field and listener. Most methods in this class touch these fields, so this
     * must run before any of them. The step sections are bound at the end, after the rating bar
     * and buttons.
     */
    private void initViews() {
        uploadProgressLayout = (RelativeLayout) findViewById(R.id.layout_progress_upload_in_review);
        countText2 = (TextView) findViewById(R.id.text_upload_count_in_review);
        progressText = (TextView) findViewById(R.id.text_upload_size_in_review);
        bannerLayout = (RelativeLayout) findViewById(R.id.layout_tp_posting_step01);
        emptyContentLayout = (LinearLayout) findViewById(R.id.text_tp_no_review_contents);
        // Tapping the placeholder opens the list and enables Next only if the subject already
        // holds text.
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
        // While the subject has focus the window pans instead of resizing. The keyboard is shown
        // or hidden 100 ms after the focus change.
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

        // Keeps Next in step with the subject, caps the subject at 80 characters and strips one
        // specific character.
        subjectInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // An empty subject always disables Next.
                int length = s.length();
                if (length <= 0) {
                    getNextButton(FragmentTPPostingReview.this).setEnabled(false);
                    getNextButton(FragmentTPPostingReview.this).setTextColor(
                            getResources().getColor(R.color.btn_next_disable));
                } else {
                    //제목이 80자를 초과하면 더 입력받지 않도록
                    if (getSubjectInput(FragmentTPPostingReview.this).isFocused()) {
                        // The limit is checked on trimmed text, but the cut is taken from the raw
                        // text. An 81-letter title becomes its first 80 letters, while 80 letters
                        // plus trailing spaces is left alone.
                        if (getSubjectInput(FragmentTPPostingReview.this).getText()
                                .toString()
                                .trim()
                                .length() > 80) {

                            // setText calls this watcher again. On that pass the text is at most
                            // 80 characters, so the cut does not repeat.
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
                    // While the placeholder is visible, Next keeps its current state.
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
                    // Walks from the end and deletes every character equal to the decoded string.
                    // Walking backwards means a deletion never shifts characters that are still to
                    // be checked.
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

                // Consuming Enter and Search on key-down keeps the subject to a single line.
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
        // Step-one Next requires a product and at least one star. Then it switches to step two and
        // swaps the panels; the list is shown at once only when editing existing content.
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

                // Ratings below 1 are snapped to 0 by the bar listener, so this also catches a bar
                // that was never touched.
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
        // Next starts disabled until a product or a subject unlocks it.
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
        // Save hides the keyboard, then checks the write permission on every tap. A grant from the
        // prompt continues in savePermissionListener, so saveData runs either way.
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
                // A denied runtime check clears the cached flag, so a revoked permission is
                // requested again.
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

                // Values below 1 snap the bar to 0 and clear the label. Whole values from 1 to 5
                // pick the matching label string.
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
        // Tints layers 1 and 2 of the bar's layered progress drawable: white and an opaque ARGB
        // colour, drawn over the original with SRC_ATOP.
        final LayerDrawable progressDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        progressDrawable.getDrawable(1)
                .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        progressDrawable.getDrawable(2)
                .setColorFilter(0xFFEB4869, PorterDuff.Mode.SRC_ATOP);
        initReviewStep01();
        initReviewStep02();
        // Five stars with step size 1 keep ratings whole, which the doubling into the stored score
        // depends on.
        ratingBar.setNumStars(5);
        ratingBar.setRating(0F);
        ratingBar.setStepSize(1f);
        textviewRatingbarGood.setText("");
        // The field is reset together with the bar, so payloads see 0 until the user rates.
        rating = 0F;
        TextView btnUploadCancel = (TextView) findViewById(R.id.btn_cancel_progess_upload_in_review);
        // Cancelling an upload renames the current file back to the name of the entry at the
        // upload index. Then counters and the selection are cleared, the task and PhotoUpload are
        // cancelled, and both queues are emptied.
        btnUploadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEmptyLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                // The same flag decides whether the entry comes from the video list or the photo
                // list.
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
                // The state is reset before the queues are cleared, so no later callback finds a
                // stale index into a populated list.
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

        // Save starts disabled, and a restored title enables it.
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
        // Before opening url, syncs the focused text and offers to store the posting temporarily.
        // Without a product, adapter or rows it opens url and closes straight away.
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
                                // Uses the same rule as handleExitRequest: editor text replaces
                                // the stored text when they differ ignoring case or the stored
                                // text is empty.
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
                                // The rating is doubled as in every other payload, so 5 stars
                                // gives "10".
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
                                // Stores into slot 1 before the detail page opens, so the draft
                                // survives leaving this screen.
                                AndroidUiUtils.saveTemporaryPosting(getHostContext(FragmentTPPostingReview.this), 1,
                                        postingJson);
                                startPostingDetail(url);
                                finishPostingFor(FragmentTPPostingReview.this);
                                dialog.cancel();
                            }

                            @Override
                            public void onClickNegativeButton(DialogInterface dialog) {
                                // Declining opens the page and closes without storing anything.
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
	private String imageSuffix;
	private String extraText;
	/**
	 * Byte total of queued photos, added up by populateItems and zeroed when the last photo
	 * finishes.
	 */
	private long imageBytes;
	private long videoBytes;
	private long uploadedVideoBytes;
	/**
	 * Photo counter shown as the numerator of the counter label. populateItems adds one per queued
	 * photo, and it returns to 1 after the last upload.
	 */
	private long imageCount;
	/**
	 * Despite its name, populateItems adds one per queued video, so this counts videos.
	 */
	private long tangStartTimeMs;

	/**
	 * Inserts photo rows for the given file paths at the focused position.
	 */
	private void addPhotoItems(ArrayList<String> paths) {
		// Inserts one photo row per path at the focused position. An empty text row with nothing
		// typed is replaced by the first photo. Otherwise photos go after the focused row, or
		// before it when the cursor is at position 0.
		if (reviewAdapter == null) {
			return;
		}
		int insertPosition = reviewAdapter.getFocusedPosition();
		SettingModel model = reviewAdapter.getItem(insertPosition);
		if (model == null) {
			return;
		}

		// bCreateText marks that the focused row is a blank text row to overwrite instead of keep.
		boolean bCreateText = false;
		int cursorPosition = -1;
		if (model.getPosition() == 1) {
			if (AndroidUiUtils.isNullOrEmpty(model.getTag())) {
				String text = reviewAdapter.getCurrentText();
				if (AndroidUiUtils.isNullOrEmpty(text)) {
					bCreateText = true;
				} else {
					model.setTag(text);
					reviewAdapter.setItem(insertPosition, model);
					reviewAdapter.notifyItemChanged(insertPosition);
				}
			}
			// Cursor 0 means the caret is at the start of the text, so new rows go above it.
			cursorPosition = reviewAdapter.getCursorPosition();
		}

		int addedCount = paths.size();
		boolean replacedFirst = false;
		for (int i = 0; i < paths.size(); i++) {
			String path = paths.get(i);
			// The same path serves as both the row summary and its label.
			String label = paths.get(i);

			SettingModel pm = new SettingModel();
			pm.setPosition(2);
			pm.setSummary(path);
			pm.setLabel(label);

			// File length in bytes is stored as the row timestamp and added to the adapter's photo
			// total, which isOverTotalSizeLimit reads.
			long fileSize = new File(path).length();
			pm.setTimestamp(fileSize);
			reviewAdapter.adjustPhotoSize(fileSize, true);

			// read only the image bounds
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds, decodeFile fills only outWidth and outHeight. An unreadable
			// file leaves them at -1.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			pm.setRankAndCount(String.valueOf(options.outWidth), String.valueOf(options.outHeight));

			if (bCreateText) {
				if (i == 0) {
					// Only a list that has no photo or video yet gets an enabled item. Once the
					// first photo of a batch is in, later photos see media and stay disabled.
					if (!containsMediaItems(reviewAdapter.getItems())) {
						pm.setEnabled(true);
					}
					reviewAdapter.setFocusedPosition(insertPosition);
					reviewAdapter.setItem(insertPosition, pm);
					replacedFirst = true;
				} else {
					reviewAdapter.insertItem(insertPosition + i, pm);
				}
			} else {
				if (!containsMediaItems(reviewAdapter.getItems())) {
					pm.setEnabled(true);
				}
				// With the cursor at 0 each photo lands before the text row. Otherwise it lands
				// after it: a focused row 2 with 3 photos gives rows 3, 4 and 5.
				if (cursorPosition == 0) {
					reviewAdapter.insertItem(insertPosition + i, pm);
				} else {
					reviewAdapter.insertItem(insertPosition + i + 1, pm);
				}
			}
		}

		if (addedCount > 0) {
			// The refresh range is the row count minus the added rows, with a minimum of 1.
			int rangeNum = reviewAdapter.getItemCount() - addedCount;
			if (rangeNum == 0) {
				rangeNum = 1;
			}
			// In the replace case focus stays on the replaced row. Otherwise it moves to
			// insertPosition + 1, even when the photos went above the text row.
			if (replacedFirst) {
				reviewAdapter.setFocusedPosition(insertPosition);
				reviewAdapter.notifyItemRangeChanged(insertPosition, rangeNum);
				return;
			}
			int nextPosition = insertPosition + 1;
			reviewAdapter.setFocusedPosition(nextPosition);
			reviewAdapter.notifyItemRangeChanged(nextPosition, rangeNum);
		}
	}

	/**
	 * The arguments are passed on in order, but updateUploadState names them (type, stateCode), so
	 * the third argument picks the state. For example, updateRow(this, -1, 1) handles a finished
	 * file and updateRow(this, -1, -1) a failure.
	 */
	public static void updateRow(FragmentTPPostingReview review, int position, int type) {
		review.updateUploadState(position, type);
	}

	public static void startPickerForResult(FragmentTPPostingReview review, Intent i, int type) {
		review.startFragmentForResult(i, type);
	}

	public static void sendGoodInfo(FragmentTPPostingReview review, String json) {
		review.requestGoodInfo(json);
	}

	public static void applyJsonArray(FragmentTPPostingReview review,
										  String text, JsonArray array) {
		review.parseGoodInfoList(text, array);
	}

	public static void applyStringPair(FragmentTPPostingReview review,
										   String value, String name) {
		review.handleRegisterResponse(value, name);
	}

	public static void loadReviewItems(FragmentTPPostingReview review,
										   ArrayList items) {
		review.populateItems(items);
	}

	public static void saveEdits(FragmentTPPostingReview review, boolean isUpdating) {
		review.saveEditedItems(isUpdating);
	}

	public static boolean isUploadingVideo(FragmentTPPostingReview review) {
		return review.isUploading;
	}

	public static boolean hasMediaItems(FragmentTPPostingReview review, ArrayList items) {
		return review.containsMediaItems(items);
	}

	public static boolean setDirty(FragmentTPPostingReview review, boolean isChecked) {
		review.dirty = isChecked;
		return isChecked;
	}


	/**
	 * Reports whether an app-private file with the decoded name can be opened. Any failure,
	 * including a file that does not exist, returns false. The stream is closed at once; nothing
	 * is read.
	 */
	private boolean hasCacheFile() {
		String fileName = StringDecoder.decode("");
		try {
			InputStream fis = openFileInput(fileName);
			boolean isFileReadable = (fis != null);
			fis.close();
			return isFileReadable;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Inserts a goods item row at the focused position.
	 */
	private void addTextItem(String content, String title, String description) {
		// Inserts a link row (position 4) with the URL as summary, the description as tag and the
		// title as label when present. It follows the same replace-or-insert rules as the photo
		// and video rows.
		if (reviewAdapter != null) {
			int insertPosition = reviewAdapter.getFocusedPosition();
			SettingModel model = reviewAdapter.getItem(insertPosition);
			if (model == null) {
				return;
			}

			boolean bCreateText = false;
			int cursorPosition = -1;
			if (model.getPosition() == 1) {

				if (AndroidUiUtils.isNullOrEmpty(model.getTag())) {
					String text = reviewAdapter.getCurrentText();
					if (!AndroidUiUtils.isNullOrEmpty(text)) {
						model.setTag(text);
						reviewAdapter.setItem(insertPosition, model);
						reviewAdapter.notifyItemChanged(insertPosition);
					} else {
						bCreateText = true;
					}
				}
				cursorPosition = reviewAdapter.getCursorPosition();
			}

			SettingModel pm = new SettingModel();
			pm.setPosition(4);
			pm.setTag(description);
			pm.setSummary(content);

			if (!AndroidUiUtils.isNullOrEmpty(title)) {
				pm.setLabel(title);
			}


			// A blank focused text row is replaced by the link, and focus stays on it.
			if (bCreateText) {
				reviewAdapter.setItem(insertPosition, pm);
				reviewAdapter.setFocusedPosition(insertPosition);
				reviewAdapter.notifyItemChanged(insertPosition);
				return;
			}

			// After an insert, focus is not moved. The range refresh starts below the focused row.
			int rangeNum;
			if (cursorPosition == 0) {
				reviewAdapter.insertItem(insertPosition, pm);
			} else {
				reviewAdapter.insertItem(insertPosition + 1, pm);
			}

			rangeNum = reviewAdapter.getItemCount() - 1;
			if (rangeNum <= 0) {
				rangeNum = 1;
			}
			reviewAdapter.notifyItemRangeChanged(insertPosition + 1, rangeNum);
		}
	}

	/**
	 * Rebuilds both upload queues from the adapter rows: photos from position 2 and videos from
	 * position 3. Byte and count totals are accumulated along the way. resetForm does not touch
	 * imageBytes, imageCount, videoBytes or tangStartTimeMs.
	 */
	private void populateItems(ArrayList<SettingModel> items) {
		photoItems.clear();
		videoItems.clear();

		clearSelection();
		resetForm();

		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				SettingModel model = items.get(i);
				if (model.getPosition() == 2) {
					String path = model.getSummary();
					// Rows with no path, or whose path contains either compared string, are left
					// out of the queue.
					if (AndroidUiUtils.isNullOrEmpty(path)
							|| path.contains(TextDecoder.decode(""))
							|| path.contains(StringDecoder.decode("")))
						continue;

					MediaEntry pm = new MediaEntry();
					pm.setName(path);
					long timestamp = model.getTimestamp();
					pm.setTimestamp(timestamp);

					photoItems.add(pm);

					// The row timestamp is the file length, so this adds bytes.
					imageBytes += timestamp;
					imageCount++;

				} else if (model.getPosition() == 3) {
					String path = model.getSummary();
					if (AndroidUiUtils.isNullOrEmpty(path)
							|| path.contains(TextDecoder.decode(""))
							|| path.contains(StringDecoder.decode("")))
						continue;

					MediaEntry pm = new MediaEntry();
					pm.setName(path);
					long timestamp = model.getTimestamp();
					pm.setTimestamp(timestamp);

					videoItems.add(pm);

					videoBytes += timestamp;
					tangStartTimeMs++;

				}
			}
		}
	}

	/**
	 * For every entry the task marked enabled, finds the row whose summary equals the entry name
	 * ignoring case. That summary is replaced with the server path from getPath, and the row is
	 * focused. All paths are collected, and when bModify is true they are sent to uploadFiles.
	 */
	private void saveEditedItems(boolean bModify) {
		if (reviewAdapter == null)
			return;

		ArrayList<SettingModel> adapterItems = reviewAdapter.getItems();

		//fill the paths
		ArrayList<String> fileList = new ArrayList<String>();
		for (int i = 0; i < photoItems.size(); i++) {
			MediaEntry pm = photoItems.get(i);
			// Entries left disabled, such as the one onUploadError turned off, keep their local
			// path and are not sent.
			if (!pm.isEnabled()) {
				continue;
			}
			String oldName = pm.getName();
			String newName = pm.getPath();

			//find from Adapter
			for (int j = 0; j < adapterItems.size(); j++) {
				SettingModel model = adapterItems.get(j);
				if (model.getPosition() == 2) {
					// Only the first matching row per entry is renamed, because of the break
					// below.
					if (model.getSummary().equalsIgnoreCase(oldName)) {
						model.setSummary(newName);

						reviewAdapter.setItem(j, model);
						reviewAdapter.setFocusedPosition(j);
						break;
					}
				}
			}

			fileList.add(newName);
		}

		for (int i = 0; i < videoItems.size(); i++) {
			MediaEntry pm = videoItems.get(i);
			if (!pm.isEnabled()) {
				continue;
			}
			String oldName = pm.getName();
			String newName = pm.getPath();

			//find from Adapter
			for (int j = 0; j < adapterItems.size(); j++) {
				SettingModel model = adapterItems.get(j);
				if (model.getPosition() == 3) {
					if (model.getSummary().equalsIgnoreCase(oldName)) {
						model.setSummary(newName);

						reviewAdapter.setItem(j, model);
						reviewAdapter.setFocusedPosition(j);
						break;
					}
				}
			}

			fileList.add(newName);
		}

		// Passing false, as onUploadError does, renames rows without registering the files.
		if (bModify) {
			uploadFiles(fileList);
		}
	}

	/**
	 * Inserts a video row at the focused position and stores its file size, duration and frame
	 * size. The new row gets focus.
	 */
	private void addVideoItem(String filePath) {
		if (reviewAdapter != null) {
			int insertPosition = reviewAdapter.getFocusedPosition();
			SettingModel model = reviewAdapter.getItem(insertPosition);
			if (model == null) {
				return;
			}

			boolean bCreateText = false;
			int cursorPosition = -1;
			if (model.getPosition() == 1) {

				if (AndroidUiUtils.isNullOrEmpty(model.getTag())) {
					String text = reviewAdapter.getCurrentText();
					if (!AndroidUiUtils.isNullOrEmpty(text)) {
						model.setTag(text);
						reviewAdapter.setItem(insertPosition, model);
						reviewAdapter.notifyItemChanged(insertPosition);
					} else {
						bCreateText = true;
					}
				}
				cursorPosition = reviewAdapter.getCursorPosition();
			}

			SettingModel pm = new SettingModel();
			pm.setPosition(3);
			pm.setSummary(filePath);

			File file = new File(filePath);
			long fileSize = file.length();
			pm.setTimestamp(fileSize);

			// Adds the file's bytes to the adapter's video total, which isOverFileSizeLimit reads.
			reviewAdapter.adjustVideoSize(fileSize, true);

			// An IOException from MediaPlayer leaves the duration and dimensions unset, but the
			// row is still added.
			try {
				MediaPlayer mp = new MediaPlayer();
				mp.setDataSource(filePath);
				mp.prepare();
				// getDuration is in milliseconds and the title stores whole seconds.
				int duration = mp.getDuration();
				pm.setTitle(String.valueOf(duration / 1000));

				int videoWidth = mp.getVideoWidth();
				int videoHeight = mp.getVideoHeight();
				pm.setRankAndCount(String.valueOf(videoWidth), String.valueOf(videoHeight));
			} catch (IOException e) {
				e.printStackTrace();
			}

			int rangeNum;
			// A blank focused text row is replaced by the video. The row is enabled only when the
			// list has no media yet.
			if (bCreateText) {
				if (!containsMediaItems(reviewAdapter.getItems())) {
					pm.setEnabled(true);
				}
				reviewAdapter.setItem(insertPosition, pm);
				reviewAdapter.setFocusedPosition(insertPosition);
				reviewAdapter.notifyItemChanged(insertPosition);

				return;
			}

			if (!containsMediaItems(reviewAdapter.getItems())) {
				pm.setEnabled(true);
			}

			// With the cursor at 0 the video goes above the text row. Otherwise it goes below, and
			// focus follows it.
			if (cursorPosition == 0) {
				reviewAdapter.insertItem(insertPosition, pm);
				reviewAdapter.setFocusedPosition(insertPosition);
			} else {
				reviewAdapter.insertItem(insertPosition + 1, pm);
				reviewAdapter.setFocusedPosition(insertPosition + 1);
			}

			rangeNum = reviewAdapter.getItemCount() - 1;
			if (rangeNum == 0) {
				rangeNum = 1;
			}
			reviewAdapter.notifyItemRangeChanged(insertPosition + 1, rangeNum);
		}
	}

	/**
	 * Registers the first goods entry of the given JSON.
	 */
	private void requestGoodInfo(String JSONString) {
		// Takes the first element of the array under the decoded key, serializes it back to JSON
		// and posts it through registerGoodInfo. An absent or empty array does nothing.
		JsonParser parser = new JsonParser();
		JsonObject jsonObject = parser.parse(JSONString).getAsJsonObject();

		JsonArray jsonArray = jsonObject.getAsJsonArray(StringDecoder.decode(""));
		if (jsonArray != null && jsonArray.size() > 0) {
			JsonElement ele = jsonArray.get(0);

			if (ele == null) {
				return;
			}
			JsonObject itemObj = ele.getAsJsonObject();
			if (itemObj == null) {
				return;
			}

			String jsonItem = itemObj.toString();
			if (!AndroidUiUtils.isNullOrEmpty(jsonItem)) {
				new registerGoodInfo().execute(jsonItem);
			}
		}
	}

	/**
	 * Registers the given files with the server, or submits the posting when there are none.
	 */
	private void uploadFiles(ArrayList<String> files) {
		// Sends the list of file names to the registration endpoint. The response becomes
		// attachedFiles pairs before finishRequest runs. The list is cleared first, so pairs from
		// an earlier save cannot leak in.
		attachedFiles.clear();

		// With no files, or a list that builds to empty JSON, the posting is sent straight away.
		if (files == null || files.size() <= 0) {
			submitPosting();
			return;
		}
		String fileList = JsonUtils.buildLinkedStringsJson(files, defaultTitle);
		if (AndroidUiUtils.isNullOrEmpty(fileList)) {
			submitPosting();
			return;
		}
		// Built once. A transport error and any status other than 200 or 403 both go on to
		// finishRequest.
		if (requestTask == null) {
			requestTask = new ResponseHandler(context) {
				@Override
				public void HM_EXCEPTION(String message) {
					finishRequest(FragmentTPPostingReview.this);
				}

				@Override
				public void process() {

					HashMap responseMap = JsonUtils.getLinkedMap(hm, KeyDecoder.decode(""));

					if (responseMap != null && responseMap.size() > 0) {
						Integer responseCode = JsonUtils.getInteger(responseMap, StringDecoder.decode(""));
						if (responseCode.intValue() == 200) {
							ArrayList list = JsonUtils.getArrayList(hm, KeyDecoder.decode(""));
							if (list != null && list.size() > 0) {
								for (int i = 0; i < list.size(); i++) {
									HashMap map = (HashMap) list.get(i);
									if (map == null || map.size() < 0) {
										continue;
									}

									// Each item must carry both the server name and the original
									// name. Incomplete items are skipped.
									String fileName = JsonUtils.getString(map, StringDecoder.decode(""));
									String oldFileName = JsonUtils.getString(map, KeyDecoder.decode(""));

									if (AndroidUiUtils.isNullOrEmpty(fileName) || AndroidUiUtils.isNullOrEmpty(oldFileName)) {
										continue;
									}
									// The pair holds the server name first and the original
									// second, which is the order applyNameChanges matches on.
									StringPair pair = new StringPair(fileName, oldFileName);
									FragmentTPPostingReview.getSelectedItems(FragmentTPPostingReview.this).add(pair);
								}
								finishRequest(FragmentTPPostingReview.this);
							}
						} else if (responseCode.intValue() == 403) {
							// login required: confirm, then move on
							AlertDialogHelper helper = new AlertDialogHelper();
							// A 403 stops the flow with the login prompt instead of calling
							// finishRequest, and confirming it calls runLoadData.
							helper.showConfirm(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
									FragmentTPPostingReview.this.getString(R.string.tp_msg_use_after_login));
							helper.setConfirmListener(new ConfirmButtonListener() {
								@Override
								public void onClickConfirmButton(DialogInterface dialog) {
									dialog.cancel();

									runLoadData(FragmentTPPostingReview.this);
								}
							});
						} else {
							finishRequest(FragmentTPPostingReview.this);
						}
					}
				}
			};
		}

		// The file list is sent as the request body, and the last flag differs from the posting
		// request.
		HttpRequester.getInstance(getActivity()).isDialogShowing = true;

		HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), requestTask, TPConstants.TPLATFORM_REGISTER_FILES_URL,
				1, 1, null, fileList, false, false);

	}

	/**
	 * True as soon as any row is a photo (2) or a video (3).
	 */
	private boolean containsMediaItems(ArrayList<SettingModel> items) {
		for (int i = 0; i < items.size(); i++) {
			SettingModel model = items.get(i);
			int position = model.getPosition();
			if (position == 2
					|| position == 3) {
				return true;
			}
		}
		return false;
	}

	/**
	 * For each photo or video row, finds the pair whose original name equals the row summary and
	 * stores the server name in the row description when it differs. All pairs are cleared
	 * afterwards. For example, summary "a.jpg" with pair (s1, "a.jpg") sets the description to s1.
	 */
	private void applyNameChanges() {
		ArrayList<SettingModel> items = reviewAdapter.getItems();
		if (items == null || items.size() < 0) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			SettingModel model = items.get(i);
			if (model == null) {
				continue;
			}
			int position = model.getPosition();
			if ((position != 2) && (position != 3)) {
				continue;
			}

			String summary = model.getSummary();
			String desc = model.getDescription();

			for (int j = 0; j < attachedFiles.size(); j++) {
				StringPair pair = attachedFiles.get(j);
				if (pair == null) {
					continue;
				}

				// Matching ignores case, and only the first matching pair is applied to a row.
				if (!pair.getSecond().equalsIgnoreCase(summary)) {
					continue;
				}
				String first = pair.getFirst();
				if (first.equalsIgnoreCase(desc)) {
					continue;
				}

				model.setDescription(first);
				reviewAdapter.setItem(i, model);
				break;
			}
		}

		attachedFiles.clear();
	}

	/**
	 * Checks the selected file and prepares the server-side name before starting the background
	 * upload. A null path or a file that does not exist stops everything with the no-file notice.
	 */
	private void startUpload(String selectedfilePath, boolean isVideo) {
		if (selectedfilePath == null) {
			clearSelection();
			resetForm();

			isUploading = false;
			uploadProgressLayout.setVisibility(View.GONE);

			String errMsg = getString(R.string.tp_msg_err_upload_no_file)
					+ TextDecoder.decode("");

			AlertDialogHelper helper = new AlertDialogHelper();
			helper.showNotice(context, errMsg);

			return;
		}

		File file = new File(selectedfilePath);
		if (!file.exists()) {
			clearSelection();
			resetForm();

			isUploading = false;
			uploadProgressLayout.setVisibility(View.GONE);

			String errMsg = getString(R.string.tp_msg_err_upload_no_file)
					+ StringDecoder.decode("");

			AlertDialogHelper helper = new AlertDialogHelper();
			helper.showNotice(context, errMsg);

			return;
		}
		// The upload path is a prefix, the formatted date and the built file name, joined with
		// File.separator.
		String fileName = dialogBuilder.buildFileName(selectedfilePath);
		SimpleDateFormat formatter = new SimpleDateFormat(TextDecoder.decode(""));
		Calendar currentTime = Calendar.getInstance();
		String dateTime = formatter.format(currentTime.getTime());

		imageSuffix = StringDecoder.decode("");
		imageSuffix += File.separator;
		imageSuffix += dateTime;
		imageSuffix += File.separator;
		imageSuffix += fileName;

		// The progress panel appears only when something is queued.
		if (photoItems.size() > 0 || videoItems.size() > 0) {
			uploadProgressLayout.setVisibility(View.VISIBLE);
		}

		// A new task is created each time, because an AsyncTask instance can run only once.
		tippingUploadTask = new TippingUploadAsyncTask();
		tippingUploadTask.execute("");
	}

	/**
	 * Like requestGoodInfo, but binds the first record directly through bindGoodInfo instead of
	 * registering it.
	 */
	private void requestItemInfo(String JSONString) {
		JsonParser parser = new JsonParser();
		JsonObject jsonObject = parser.parse(JSONString).getAsJsonObject();

		JsonArray jsonArray = jsonObject.getAsJsonArray(TextDecoder.decode(""));
		if (jsonArray != null && jsonArray.size() > 0) {
			JsonElement ele = jsonArray.get(0);

			if (ele == null) {
				return;
			}
			JsonObject itemObj = ele.getAsJsonObject();
			if (itemObj == null) {
				return;
			}

			String jsonItem = itemObj.toString();
			if (!AndroidUiUtils.isNullOrEmpty(jsonItem)) {
				bindGoodInfo(jsonItem);
			}
		}
	}

	/**
	 * Handles a failed upload. The current entry is marked disabled and rows are renamed without
	 * registering files. The temporary file is renamed back, all state and both queues are
	 * cleared, and a notice is shown.
	 */
	private void onUploadError(int requestId, Exception exception) {
		Logger.e(TextDecoder.decode(""), StringDecoder.decode("") + requestId + TextDecoder.decode("") + exception);

		uploadProgressLayout.setVisibility(View.GONE);

		// The entry at currentUploadIndex is read, so the index must still be valid when this
		// runs.
		if (isUploading) {
			MediaEntry pm = videoItems.get(currentUploadIndex);
			pm.setEnabled(false);

			videoItems.set(currentUploadIndex, pm);
		} else {
			MediaEntry pm = photoItems.get(currentUploadIndex);
			pm.setEnabled(false);

			photoItems.set(currentUploadIndex, pm);
		}

		// Runs while the queues still hold entries, so successfully uploaded items keep their
		// server names on the rows.
		saveEditedItems(false);

		if (isUploading) {
			if (!AndroidUiUtils.isNullOrEmpty(currentFileName)) {
				MediaEntry pm = videoItems.get(currentUploadIndex);
				String newName = pm.getName();
				dialogBuilder.renameFile(currentFileName, newName);
			}
		} else {
			if (!AndroidUiUtils.isNullOrEmpty(currentFileName)) {
				MediaEntry pm = photoItems.get(currentUploadIndex);
				String newName = pm.getName();
				dialogBuilder.renameFile(currentFileName, newName);
			}
		}

		// Queues are cleared only after the renames that need their entries.
		resetForm();
		clearSelection();

		photoItems.clear();
		videoItems.clear();

		isUploading = false;

		String errMsg = getString(R.string.tp_msg_err_upload)
				+ StringDecoder.decode("");

		AlertDialogHelper helper = new AlertDialogHelper();
		helper.showNotice(context, errMsg);
	}

	/**
	 * Shows "uploaded of total" bytes. For videos that is uploadedVideoBytes plus the current
	 * file's bytes, over videoBytes. For photos it is endTimeMs (bytes of finished photos) plus
	 * current, over imageBytes. For example, one 2 MB photo done and 1 MB of the next sent, out of
	 * 5 MB, shows 3 MB of 5 MB.
	 */
	private void onUploadProgress(int progress, long current, long total) {
		Logger.d(TextDecoder.decode(""), String.format(StringDecoder.decode(""), progress, total, current));

		lastProgressPercent = progress;

		if (isUploading) {
			String uploadedFileSizeParsed = AndroidUiUtils.formatFileSize(uploadedVideoBytes + current);
			uploadedFileSizeParsed += TextDecoder.decode("");
			uploadedFileSizeParsed += AndroidUiUtils.formatFileSize(videoBytes);

			progressText.setText(uploadedFileSizeParsed);
			return;
		}
		String uploadedFileSizeParsed = AndroidUiUtils.formatFileSize(endTimeMs + current);
		uploadedFileSizeParsed += StringDecoder.decode("");
		uploadedFileSizeParsed += AndroidUiUtils.formatFileSize(imageBytes);

		progressText.setText(uploadedFileSizeParsed);
	}

    private RelativeLayout emptyLayout;
    private long videoTotalCount;

    /**
     * Layout the base fragment inflates for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_posting_review;
    }

    // Updates the upload counter and the pending media lists for an upload event state.
    private void updateUploadState(final int type, int stateCode) {
        // State 0 only refreshes the counter label. State 1 handles a finished file: rename, add
        // size, advance the index and wrap up after the last file. State -1 handles failure:
        // rename back, reset and clear both queues.
        if (stateCode == 0){
            if(isUploading){
                String percentageStr = ratioScale + XorStringDecoder.decode("") + videoTotalCount;
                countText2.setText(percentageStr);
            }else{
                String percentageStr = imageCount + JsonParams.decode("") + elapsedTime;
                countText2.setText(percentageStr);
            }
        }  else if (stateCode == 1 ){
            // A finished file is handled only when type equals lastProgressPercent and an entry is
            // selected. updateRow(this, -1, 1) therefore matches only while lastProgressPercent
            // still holds its starting -1.
            if (lastProgressPercent == type && currentUploadIndex >= 0) {

                if(isUploading){
                    String contentUrl = "";
                    MediaEntry mediaItem = videoItems.get(currentUploadIndex);
                    contentUrl = mediaItem.getName();

                    // The temporary upload file gets the entry's name back before the counters
                    // move on.
                    dialogBuilder.renameFile(currentFileName,
                            contentUrl);

                    mediaTimeMs += mediaItem.getTimestamp();
                    ratioScale++;
                    videoItems.set(currentUploadIndex, mediaItem);
                    // Moving the index here lets the next call address the following video.
                    currentUploadIndex++;
                    if (currentUploadIndex >= videoItems.size()) {
                        // All videos processed
                        countText2.setText("");

                        progressText.setText("");
                        clearSelection();

                        // After the last video the counters go back to their starting values,
                        // isUploading drops to false and the rows are renamed on the UI thread.
                        draftTimeMs = 0;
                        mediaTimeMs = 0;
                        videoTotalCount = 0;
                        ratioScale = 1;

                        isUploading = false; // Reset upload status

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getEmptyLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                                saveEditedItems(FragmentTPPostingReview.this, true);
                            }
                        });


                    } else {
                        AndroidUiUtils.isNullOrEmpty(videoItems.get(currentUploadIndex).getName());
                    }
                }else{

                    String contentUrl = "";
                    MediaEntry mediaItem = photoItems.get(currentUploadIndex);
                    contentUrl = mediaItem.getName();

                    dialogBuilder.renameFile(currentFileName,
                            contentUrl);

                    new StringBuilder().insert(0, TPConstants.S3_UPLOAD_IMAGE_URL).append(imageSuffix);

                    // Adds the finished photo's bytes to endTimeMs, which onUploadProgress uses as
                    // the uploaded amount.
                    endTimeMs += mediaItem.getTimestamp();
                    imageCount ++;
                    photoItems.set(currentUploadIndex, mediaItem);

                    String percentageStr = imageCount + XorStringDecoder.decode("") + elapsedTime;
                    countText2.setText(percentageStr);

                    currentUploadIndex++;
                    if (currentUploadIndex >= photoItems.size()) {
                        // All photos processed
                        countText2.setText("");

                        progressText.setText("");
                        clearSelection();

                        imageBytes = 0;
                        endTimeMs = 0;
                        elapsedTime = 0;
                        // After the last photo, imageCount returns to 1, its starting display
                        // value, while the byte counters return to 0.
                        imageCount = 1;
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        AndroidUiUtils.isNullOrEmpty(photoItems.get(currentUploadIndex).getName());
                    }
                }

            }
        }  else if (stateCode == -1 ) {

            if(isUploading){
                if (!AndroidUiUtils.isNullOrEmpty(currentFileName)) {

                    String contentUrl = videoItems.get(currentUploadIndex).getName();

                    dialogBuilder.renameFile(currentFileName,
                            contentUrl);
                }
            }else{
                if (!AndroidUiUtils.isNullOrEmpty(currentFileName)) {

                    String contentUrl = photoItems.get(currentUploadIndex).getName();

                    dialogBuilder.renameFile(currentFileName,
                            contentUrl);
                }
            }
            // A failure resets everything, so the next save starts with empty queues.
            resetForm(); // Reset the form
            clearSelection(); // Clear current selection
            emptyLayout.setVisibility(View.GONE);

            photoItems.clear();
            videoItems.clear();
            isUploading = false;
        }
    }

    /**
     * Sums the lengths of the chosen files and adds the photo bytes already in the adapter. The
     * batch is refused at 1,073,741,824 bytes (1 GiB) or more. For example, 900 MB already present
     * plus 200 MB chosen is refused.
     */
    private boolean isOverTotalSizeLimit(ArrayList<String> imageFilePaths) {
        long total = 0;

        for (int i = 0; i < imageFilePaths.size(); i++) {
            File mediaFile = new File(imageFilePaths.get(i));
            total += mediaFile.length();
        }

        long photoSize = reviewAdapter != null ? total + reviewAdapter.getPhotoSize() : total;
        // The long is widened to double for this comparison, and a total exactly at the limit also
        // counts as over.
        return photoSize >= 1.073741824E9;
    }
    /**
     * Same check for one video against the adapter's video total, with a limit of 1,610,612,736
     * bytes (1.5 GiB).
     */
    private boolean isOverFileSizeLimit(String imageFilePaths) {
        long total = 0;

        File mediaFile = new File(imageFilePaths);
        total += mediaFile.length();

        long videoSize = reviewAdapter != null ? total + reviewAdapter.getVideoSize() : total;
        return videoSize >= 1.610612736E9;
    }

    /**
     * 상품 단품 검색 결과
     */
    private void parseGoodInfoList(String responseData, JsonArray array) {
        // Rebuilds goodInfoList in the order of the requested ids. Each id is matched against the
        // response records, and the first matching record becomes a TPGoodInfo with prefixed brand
        // name and image URL. The count badge is refreshed after each id.
        JsonParser parser;
        JsonObject body;
        parser = new JsonParser();
        body = parser.parse(responseData)
                .getAsJsonObject();
        JsonArray data = body.getAsJsonArray(JsonParams.decode(""));

        // The old list is cleared only when the response carries data, so an empty response keeps
        // the previous goods.
        if(data != null && data.size() > 0){
            if(goodInfoList != null){
                goodInfoList.clear();
            }else{
                goodInfoList = new ArrayList<>();
            }

            for(int i=0; i< array.size(); i++){
                JsonElement jsonElement = array.get(i);
                if(jsonElement != null){
                    String uidStr = jsonElement.getAsString();
                    if(!AndroidUiUtils.isNullOrEmpty(uidStr)){
                        for(int j=0; j< data.size() ; j++){
                            jsonElement = data.get(j);
                            if(jsonElement != null){
                                JsonObject goodObj = jsonElement.getAsJsonObject();

                                if(goodObj != null){
                                    String goodId = goodObj.get(XorStringDecoder.decode("")).getAsString();
                                    // Ids are compared ignoring case, and the inner loop stops at
                                    // the first match, so duplicate records add one entry.
                                    if(uidStr.equalsIgnoreCase(goodId)){
                                        String name = goodObj.get(JsonParams.decode("")).getAsString();
                                        String goodValue = goodObj.get(XorStringDecoder.decode("")).getAsString();
                                        String brandName = goodObj.get(JsonParams.decode("")).getAsString();
                                        String imageUrl = goodObj.get(XorStringDecoder.decode("")).getAsString();
                                        String brandUrl = goodObj.get(JsonParams.decode("")).getAsString();

                                        if(!AndroidUiUtils.isNullOrEmpty(goodId)){
                                            TPGoodInfo item = new TPGoodInfo();
                                            item.setGoodId(goodId);

                                            if(!AndroidUiUtils.isNullOrEmpty(brandUrl)) item.setBrandUrl(brandUrl);
                                            if(!AndroidUiUtils.isNullOrEmpty(name)) item.setName(name);
                                            if(!AndroidUiUtils.isNullOrEmpty(goodValue)) item.setGoodValue(goodValue);
                                            if(!AndroidUiUtils.isNullOrEmpty(brandName)) item.setBrandName(XorStringDecoder.decode("") + brandName);
                                            if(!AndroidUiUtils.isNullOrEmpty(imageUrl)) item.setImageUrl(JsonParams.decode("") + imageUrl);

                                            goodInfoList.add(item);

                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        int size = goodInfoList.size();
                        if (goodInfoList.size() > 0) {
                            countText.setText(Integer.toString(size));
                            countText.setVisibility(View.VISIBLE);
                            deleteImage.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the goods registration response. A status other than 200, or no meta block, shows
     * the search error. With a cached posting the user chooses between restoring it and starting
     * new with this product; otherwise the product is bound directly.
     */
    private void handleRegisterResponse(String payload, String s) {
        int statusCode;
        final JsonParser parser;
        final JsonObject meta;
        try{
            parser = new JsonParser();
            JsonObject response = parser.parse(payload)
                    .getAsJsonObject();
            meta = response
                    .getAsJsonObject(XorStringDecoder.decode(""));

            if(meta != null){
                statusCode = meta.get(JsonParams.decode("")).getAsInt();

                // Any status other than 200 stops here with a dialog that only closes.
                if(200 != statusCode){
                    AlertDialogHelper localDialog1 = new AlertDialogHelper();
                    localDialog1.showConfirm(context, getString(R.string.tp_msg_err_search_good));
                    localDialog1.setConfirmListener(new ConfirmButtonListener() {
                        @Override
                        public void onClickConfirmButton(DialogInterface anInterface) {
                            anInterface.cancel();
                        }
                    });

                    return;
                }

                // An existing cached file turns a plain product bind into a choice. Restore goes
                // through confirmPosting, and the negative button applies the product passed in as
                // s.
                if(hasCacheFile()){
                    AlertDialogHelper localDialog2 = new AlertDialogHelper();
                    localDialog2.showDualAlertWithButtons(context, getString(R.string.tp_msg_requset_posting),
                            getString(R.string.tp_ok), getString(R.string.tp_new_compose));
                    localDialog2.setDualButtonListener(new DialogButtonListener() {
                        @Override
                        public void onClickNegativeButton(DialogInterface anInterface) {
                            anInterface.cancel();
                            FragmentTPPostingReview.applyGoodInfo(FragmentTPPostingReview.this, s);
                        }

                        @Override
                        public void onClickPositiveButton(DialogInterface anInterface) {
                            anInterface.cancel();
                            FragmentTPPostingReview.confirmPosting(FragmentTPPostingReview.this);
                        }
                    });
                } else {
                    // s is the original product JSON that registerGoodInfo sent, not the server
                    // response.
                    bindGoodInfo(s);

                }
            } else {
                AlertDialogHelper localDialog = new AlertDialogHelper();
                localDialog.showConfirm(context, getString(R.string.tp_msg_err_search_good));
                localDialog.setConfirmListener(new ConfirmButtonListener() {
                    @Override
                    public void onClickConfirmButton(DialogInterface anInterface) {
                        anInterface.cancel();
                    }
                });
                return;

            }

        } catch (IllegalStateException e) {
            // An IllegalStateException from the JSON accessors is logged and ends the method
            // without a message.
            DebugLog.d(XorStringDecoder.decode(""));
            return;
        }
    }

    // Loads a written review and fills the edit screen with its content.
    private void requestReviewData(String codeId) {

        // Requests a stored review by code and rebuilds the edit screen from it. On status 200
        // this sets the text, fetches the product, sets the rating, rebuilds typed rows and
        // switches the layouts to edit mode; other statuses show the server message.
        if (mediaCallback == null) {
            mediaCallback = new ResponseHandler(context) {

                // Transport failures are ignored, so the screen stays as it was.
                @Override
                public void HM_EXCEPTION(String data) {

                }

                @Override
                public void process() {

                    HashMap response = JsonUtils.getMap(hm,
                            BridgeMessage.decode(""));

                    if (response != null && response.size() > 0) {

                        int statusCode = JsonUtils.getInteger(response,
                                ContentsGalleryInfo.decode(""));

                        // Only status 200 reaches the data block, and any other status shows the
                        // server's message.
                        if (statusCode == 200) {
                            HashMap data = JsonUtils.getMap(hm,
                                    BridgeMessage.decode(""));

                            if (data != null && data.size() > 0) {

                                String brandCode = JsonUtils.getString(data,
                                        ContentsGalleryInfo.decode(""));

                                String description = JsonUtils.getString(data,
                                        BridgeMessage.decode(""));

                                int highScore = JsonUtils.getInteger(data,
                                        ContentsGalleryInfo.decode(""));

                                ArrayList venueCodes = JsonUtils.getList(data,
                                        BridgeMessage.decode(""));

                                if(!AndroidUiUtils.isNullOrEmpty(description)){
                                    getContentTextView(FragmentTPPostingReview.this).setText(description);
                                    getNextButton(FragmentTPPostingReview.this).setEnabled(true);
                                    getNextButton(FragmentTPPostingReview.this).setTextColor(FragmentTPPostingReview.this.getResources().getColor(R.color.btn_next_enable));
                                } else {
                                    getNextButton(FragmentTPPostingReview.this).setEnabled(false);
                                    getNextButton(FragmentTPPostingReview.this).setTextColor(FragmentTPPostingReview.this.getResources().getColor(R.color.btn_next_disable));
                                }

                                // The product is fetched through the cookie-carrying goods
                                // request, whose result is passed to handleResponse.
                                if(!AndroidUiUtils.isNullOrEmpty(brandCode)){
                                    getGoodInfoReviewNotRegister request = new getGoodInfoReviewNotRegister();
                                    request.execute(brandCode);
                                }

                                // Scores are stored doubled, and 1f forces float division, so a
                                // score of 7 becomes 3.5.
                                getRatingBar(FragmentTPPostingReview.this).setRating(1f * highScore  / 2);

                                // Rows are rebuilt only when the stored content list has entries.
                                // Otherwise the adapter and layouts are left unchanged.
                                if (venueCodes != null && venueCodes.size() > 0 ) {

                                    ArrayList<SettingModel> settingModels = new ArrayList<>();

                                    // Index of the last text entry in the stored list, or -1 when
                                    // there is none. setEditMode receives it.
                                    int flagIndex = -1;

                                    for(int i=0; i< venueCodes.size(); i++) {

                                        HashMap rsvVO = (HashMap) venueCodes.get(i);

                                        String tag = JsonUtils.getString(rsvVO,
                                                ContentsGalleryInfo.decode(""));

                                        if(tag.equalsIgnoreCase(BridgeMessage.decode(""))){

                                            SettingModel tempModel = new SettingModel();
                                            tempModel.setType(1);

                                            String goodId = JsonUtils.getString(rsvVO,
                                                    ContentsGalleryInfo.decode(""));

                                            tempModel.setId(goodId);

                                            settingModels.add(tempModel);

                                            flagIndex = i;
                                        } else if(tag.equalsIgnoreCase(BridgeMessage.decode(""))){
                                            SettingModel tempModel = new SettingModel();
                                            tempModel.setType(2);

                                            HashMap cityVO = JsonUtils.getMap(rsvVO,
                                                    ContentsGalleryInfo.decode(""));

                                            if(cityVO != null && cityVO.size() > 0){
                                                String tagId = JsonUtils.getString(cityVO,
                                                        BridgeMessage.decode(""));


                                                if(!AndroidUiUtils.isNullOrEmpty(tagId)){
                                                    tempModel.setName(tagId);

                                                    String tagData = JsonUtils.getString(cityVO,
                                                            ContentsGalleryInfo.decode(""));

                                                    if(!AndroidUiUtils.isNullOrEmpty(tagData)){
                                                        tempModel.setData(tagData);
                                                    } else {
                                                        tempModel.setData("");
                                                    }

                                                    String enable = JsonUtils.getString(cityVO,
                                                            BridgeMessage.decode(""));

                                                    // Only the compared "on" value enables a photo row.
                                                    // Other values leave it disabled.
                                                    if(ContentsGalleryInfo.decode("").equalsIgnoreCase(enable)){
                                                        tempModel.setEnabled(true);
                                                    } else if(BridgeMessage.decode("").equalsIgnoreCase(enable)){
                                                        tempModel.setEnabled(false);
                                                    } else {
                                                        tempModel.setEnabled(false);
                                                    }

                                                    settingModels.add(tempModel);
                                                }
                                            }
                                        } else if(tag.equalsIgnoreCase(ContentsGalleryInfo.decode(""))){
                                            SettingModel tempModel = new SettingModel();
                                            tempModel.setType(3);

                                            HashMap keywordVO = JsonUtils.getMap(rsvVO,
                                                    BridgeMessage.decode(""));

                                            if(keywordVO != null && keywordVO.size() > 0){
                                                String keywordId = JsonUtils.getString(keywordVO,
                                                        ContentsGalleryInfo.decode(""));

                                                if(!AndroidUiUtils.isNullOrEmpty(keywordId)){
                                                    tempModel.setName(keywordId);

                                                    String keywordData = JsonUtils.getString(keywordVO,
                                                            BridgeMessage.decode(""));

                                                    if(!AndroidUiUtils.isNullOrEmpty(keywordData)){
                                                        tempModel.setData(keywordData);
                                                    } else {
                                                        tempModel.setData("");
                                                    }

                                                    String enable = JsonUtils.getString(keywordVO,
                                                            ContentsGalleryInfo.decode(""));

                                                    // Video rows compare the two values in the opposite
                                                    // order. A value matching neither leaves the model's
                                                    // default.
                                                    if(BridgeMessage.decode("").equalsIgnoreCase(enable)){
                                                        tempModel.setEnabled(true);
                                                    } else if(ContentsGalleryInfo.decode("").equalsIgnoreCase(enable)){
                                                        tempModel.setEnabled(false);
                                                    }

                                                    settingModels.add(tempModel);
                                                }
                                            }
                                        } else if(tag.equalsIgnoreCase(BridgeMessage.decode(""))){
                                            SettingModel tempModel = new SettingModel();
                                            tempModel.setType(4);

                                            HashMap galleryVO = JsonUtils.getMap(rsvVO,
                                                    ContentsGalleryInfo.decode(""));

                                            if(galleryVO != null && galleryVO.size() > 0){
                                                String galleryName = JsonUtils.getString(galleryVO,
                                                        BridgeMessage.decode(""));

                                                tempModel.setName(galleryName);

                                                String galleryUrl = JsonUtils.getString(galleryVO,
                                                        ContentsGalleryInfo.decode(""));

                                                // A gallery item keeps its name always, but its URL
                                                // and id only when a URL is present.
                                                if(!AndroidUiUtils.isNullOrEmpty(galleryUrl)){
                                                    tempModel.setUrl(galleryUrl);

                                                    String galleryId = JsonUtils.getString(galleryVO,
                                                            BridgeMessage.decode(""));

                                                    if(!AndroidUiUtils.isNullOrEmpty(galleryId)){
                                                        tempModel.setId(galleryId);
                                                    } else {
                                                        tempModel.setId("");
                                                    }
                                                }

                                                settingModels.add(tempModel);
                                            }

                                        }

                                         else if(tag.equalsIgnoreCase(ContentsGalleryInfo.decode(""))){
                                            // 상품 권장 정보

                                            ArrayList recom = JsonUtils.getList(rsvVO,
                                                    BridgeMessage.decode(""));

                                            // Recommended goods codes are fetched in the
                                            // background, and their result fills goodInfoList.
                                            if (recom != null && recom.size() > 0) {
                                                String[] array = new String[recom.size()];
                                                for(int k=0; k< recom.size(); k++){
                                                    String str = (String) recom.get(k);
                                                    array[k] = str;
                                                }
                                                getRecommendGoodsInfoReview request = new getRecommendGoodsInfoReview();
                                                request.execute(array);
                                            }
                                        }
                                    }


                                    if (getReviewAdapter(FragmentTPPostingReview.this) != null) setReviewAdapter(FragmentTPPostingReview.this, null);

                                    // An empty content list still gets one blank row, so the
                                    // editor has something to focus.
                                    if(settingModels.size() == 0){
                                        SettingModel tempModel = new SettingModel();
                                        tempModel.setType(1);
                                        tempModel.setId("");

                                        settingModels.add(0, tempModel);
                                    }

                                    // A new adapter replaces the old one, and edit mode starts
                                    // with the last text index found above.
                                    setReviewAdapter(FragmentTPPostingReview.this,  new PostingAdapter(FragmentTPPostingReview.this, getFragmentContext(FragmentTPPostingReview.this), settingModels));
                                    getReviewAdapter(FragmentTPPostingReview.this).setEditMode(true, flagIndex);
                                    getReviewListView(FragmentTPPostingReview.this).setAdapter(getReviewAdapter(FragmentTPPostingReview.this));

                                    // Mode 1 with the edit panels shown. The search panels and the
                                    // list view end up hidden.
                                    setMode(FragmentTPPostingReview.this, 1);

                                    getSubmitButton(FragmentTPPostingReview.this).setEnabled(true);
                                    getSubmitButton(FragmentTPPostingReview.this).setTextColor(FragmentTPPostingReview.this.getResources().getColor(R.color.btn_next_enable));
                                    getEditLayout(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                                    getEditFooterLayout(FragmentTPPostingReview.this).setVisibility(View.VISIBLE);
                                    getSearchLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                                    getSearchFooterLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                                    getReviewListView(FragmentTPPostingReview.this).setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Falls back to the "no content" message when the server gives none.
                            String message = JsonUtils.getString(response, ContentsGalleryInfo.decode(""));

                            JsonUtils.getString(response, BridgeMessage.decode(""));

                            if (AndroidUiUtils.isNullOrEmpty(message)) {
                                message = FragmentTPPostingReview.this.getString(R.string.tp_msg_err_edit_no_content);
                            }

                            AlertDialogHelper localDialog = new AlertDialogHelper();
                            localDialog.showNotice(
                                    getFragmentContext(FragmentTPPostingReview.this), message);
                        }
                    }
                }
            };
        }

        HttpRequester.getInstance(getActivity()).isDialogShowing = true;
        // The code is appended to the upload URL, and the body is an empty string.
        HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), mediaCallback,
                TPConstants.TPLATFORM_UPLOAD_REVIEW_URL+codeId, 2,
                0, null, "", false,
                false);


    }

    /**
     * 네트워크를 이용해 등록된 상품 목록을 파라미터에 실어 전송한다.
     */
    public class registerGoodInfo extends AsyncTask<String, Void, String> {
        /**
         * result collects the response body. productInfo keeps the JSON that was sent so
         * onPostExecute can pass it on.
         */
        public String result = "";
        public String productInfo = "";
        public String line;
        /**
         * Posts the product JSON on a background thread. The body is read only for HTTP 200, so
         * any other status or exception returns "".
         */
        @Override
        public String doInBackground(String... params) {
            HttpURLConnection conn = null;
            OutputStream output;

            try {
                URL url = new URL(TPConstants.TPLATFORM_REGISTER_GOOD_URL);

                productInfo = params[0];
                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod(com.ixnodex.shillatalk.webview.WebResult.decode(""));

                conn.setRequestProperty(ConstantStrings.decode(""), com.ixnodex.shillatalk.webview.WebResult.decode(""));

                conn.setRequestProperty(ConstantStrings.decode(""), com.ixnodex.shillatalk.webview.WebResult.decode(""));

                output = conn.getOutputStream(); // Body의 파라미터 추가하기
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                output.write(productInfo.getBytes());
                output.flush();
                if (conn.getResponseCode() == 200) { // 연결 요청 확인
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    // readLine drops line breaks, so the lines are joined without separators. That
                    // is fine for JSON.
                    while ((line = reader.readLine()) != null) { // 서버에서 보낸 문자열 읽기
                        result += line;
                    }
                    reader.close();

                }
                output.close();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The connection is released whether the request succeeded or threw.
                if (conn != null) conn.disconnect();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, so handleRegisterResponse can show dialogs. An empty result
            // reaches it as well.
            handleRegisterResponse(result, productInfo);
        }
    }

    /**
     * Fetches details for several goods ids. The sent array is kept in jsonItemArray so
     * onPostExecute can pass the requested order to parseGoodInfoList.
     */
    public class getRecommendGoodsInfoReview extends AsyncTask<String, Void, String> {
        public String line;
        public String result = "";
        public JsonArray jsonItemArray = null;

        @Override
        public String doInBackground(String... arrayData) {
            HttpURLConnection httpUrlConnection = null;
            try {
                URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);
                JsonObject jsonParam = new JsonObject();

                // A new array is built on every run, so earlier ids are not sent again.
                if (null != jsonItemArray) jsonItemArray = null;
                jsonItemArray = new JsonArray();

                for (String data : arrayData) {
                    jsonItemArray.add(new JsonPrimitive(data));
                }

                jsonParam.addProperty(MediaEntry.decode(""), ExtraKeys.decodeKey(""));
                jsonParam.add(MediaEntry.decode(""), jsonItemArray);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestMethod(ExtraKeys.decodeKey(""));
                httpUrlConnection.setRequestProperty(MediaEntry.decode(""), ExtraKeys.decodeKey(""));
                httpUrlConnection.setRequestProperty(MediaEntry.decode(""), ExtraKeys.decodeKey(""));

                OutputStream os = httpUrlConnection.getOutputStream();
                os.write(jsonParam.toString().getBytes());
                os.flush();
                if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                }
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpUrlConnection != null)
                    httpUrlConnection.disconnect();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty body, meaning failure or a non-200 status, is dropped without a message.
            if (!AndroidUtils.isNullOrEmpty(result)) {
                applyJsonArray(FragmentTPPostingReview.this, result, jsonItemArray);
            }

        }
    }

    /**
     * Fetches one product by code and attaches the WebView session cookies for the platform host.
     * A non-empty body is passed to handleResponse on the main thread.
     */
    public class getGoodInfoReviewNotRegister extends AsyncTask<String, Void, String> {
        public String line;
        public String result = "";

        @Override
        public String doInBackground(String... arrayData) {
            HttpURLConnection httpUrlConnection = null;
            try {
                URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);
                String arrayStr = arrayData[0];
                JsonObject jsonParam = new JsonObject();
                JsonArray jsonItemArray = new JsonArray();
                jsonItemArray.add(new JsonPrimitive(arrayStr));
                jsonParam.addProperty(StringXorDecoder.decode(""), SessionInfo.xorDecode(""));
                jsonParam.add(StringXorDecoder.decode(""), jsonItemArray);

                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestMethod(SessionInfo.xorDecode(""));
                httpUrlConnection.setRequestProperty(StringXorDecoder.decode(""), SessionInfo.xorDecode(""));
                httpUrlConnection.setRequestProperty(StringXorDecoder.decode(""), SessionInfo.xorDecode(""));

                // Cookies come from the WebView CookieManager, so the request carries the same
                // session as web pages. With no cookies the header is not sent.
                String cookies = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP);
                if (!AndroidUtils.isNullOrEmpty(cookies)) {

                    httpUrlConnection.setRequestProperty(StringXorDecoder.decode(""), cookies);

                }

                OutputStream os = httpUrlConnection.getOutputStream();
                os.write(jsonParam.toString().getBytes());
                os.flush();
                if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                }

                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpUrlConnection != null)
                    httpUrlConnection.disconnect();
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!AndroidUtils.isNullOrEmpty(result)) {
                handleResponse(FragmentTPPostingReview.this, result);
            }

        }
    }

    /**
     * Fetches one product by code, adds extra fields depending on attachmentPath, and sends
     * cookies like getGoodInfoReviewNotRegister. A non-empty body goes to sendGoodInfo, then
     * requestGoodInfo.
     */
    public class getGoodInfoReview extends AsyncTask<String, Void, String> {
        public String line;
        public String result = "";

        @Override
        public String doInBackground(String... arrayData) {
            HttpURLConnection httpUrlConnection = null;
            try {
                URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);
                String arrayStr = arrayData[0];
                String titleStr = arrayData[0];
                JsonObject jsonParam = new JsonObject();
                JsonArray jsonItemArray = new JsonArray();
                jsonItemArray.add(new JsonPrimitive(titleStr));
                jsonParam.addProperty(AlertDialogHelper.xorString(""), MediaHelper.decodeXorPair(""));
                jsonParam.add(AlertDialogHelper.xorString(""), jsonItemArray);
                // When attachmentPath matches the compared constant, the default title and a true
                // flag are added. Otherwise only a false flag is added.
                if (MediaHelper.decodeXorPair("").equals(getAttachmentPath(FragmentTPPostingReview.this))) {
                    jsonParam.add(AlertDialogHelper.xorString(""), new JsonPrimitive(getDefaultTitle(FragmentTPPostingReview.this)));
                    jsonParam.add(MediaHelper.decodeXorPair(""), new JsonPrimitive(true));
                } else {
                    jsonParam.add(AlertDialogHelper.xorString(""), new JsonPrimitive(false));
                }
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestMethod(MediaHelper.decodeXorPair(""));
                httpUrlConnection.setRequestProperty(AlertDialogHelper.xorString(""), MediaHelper.decodeXorPair(""));
                httpUrlConnection.setRequestProperty(AlertDialogHelper.xorString(""), MediaHelper.decodeXorPair(""));
                String cookies = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP);
                if (!AndroidUtils.isNullOrEmpty(cookies)) {
                    httpUrlConnection.setRequestProperty(AlertDialogHelper.xorString(""), cookies);
                }
                OutputStream os = httpUrlConnection.getOutputStream();
                os.write(jsonParam.toString().getBytes());
                os.flush();
                if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                }

                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpUrlConnection != null)
                    httpUrlConnection.disconnect();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!AndroidUtils.isNullOrEmpty(result)) {
                sendGoodInfo(FragmentTPPostingReview.this, result);
            }

        }
    }

    /**
     * Uploads every queued photo and then every queued video in one background run, writing each
     * server file name into its entry. Result codes: 111 when a file cannot be found, 222 when an
     * upload fails, 200 when all succeed. onPostExecute turns the result into updateRow calls.
     */
    class TippingUploadAsyncTask extends AsyncTask<String, Integer, WebResult> {

        /**
         * Receives byte progress from PhotoUpload and converts it to per mille, so 300 of 1200
         * bytes gives 250. When a file completes, mUploadBar is advanced.
         */
        public OnProgressListener2 mProgressListener = new OnProgressListener2() {
            @Override
            public void transferred(long num, float total) {
                float amount = (float) num;
                int percent = (int) (amount / total * 1000.0f);
                if (amount == total) {

                    try {
                        // Each finished file adds 1000 divided by elapsedTime, plus mediaTimeMs.
                        // With elapsedTime 4 and mediaTimeMs 0 that is 250 per file, so four files
                        // reach 1000. An elapsedTime of 0 makes the long division throw
                        // ArithmeticException; the empty catch absorbs it and mUploadBar stays
                        // unchanged.
                        mUploadBar += 1000L / getElapsedTime(FragmentTPPostingReview.this)
                                + getMediaTimeMs(FragmentTPPostingReview.this);
                        Logger.d(ConstantStrings.decodeConstant("") + mUploadBar);
                    } catch (Exception e) {

                    }

                }
                // progress[0] carries the bytes sent and progress[1] the per-mille value.
                // onProgressUpdate reads only the bytes.
                publishProgress((int) num, percent);
            }
        };

        /**
         * Value shown on the progress bar while uploading. It is set to 1000 when the task ends.
         */
        private int mUploadBar = 0;

        public TippingUploadAsyncTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public WebResult doInBackground(String... params) {

            // One map is reused for every file. Each upload overwrites the same two keys before
            // sending.
            HashMap<String, Object> fieldsImage = new HashMap<>();

            DebugLog.d(UploadStrings.decode("") + getPhotoItems(FragmentTPPostingReview.this).size());

            for (MediaEntry defaultItem : (ArrayList<MediaEntry>) getPhotoItems(FragmentTPPostingReview.this)) {
                String title = defaultItem.getName();
                if (ECUtil.isEmpty(title)) {
                    continue;
                }
                // The entry name is resolved to a file path through the file helper before the
                // existence check.
                String imagePath = getFileHelper(FragmentTPPostingReview.this)
                        .resolvePath(getHostContext(FragmentTPPostingReview.this), title);
                File sourceFile = new File(imagePath);

                DebugLog.d(TakContentsGelleryInfo.decodeString("") + imagePath);

                // gives up when the file is still missing after five checks
                int idx = 0;
                while (true) {
                    DebugLog.d(UploadStrings.decode("") + imagePath);
                    if (sourceFile.exists()) {
                        break;
                    }
                    WebResult webResult = new WebResult();
                    webResult.setResultCode(111);
                    getFileHelper(FragmentTPPostingReview.this).clearTemp();
                    if (idx > 3) {
                        return webResult;
                    }
                    idx++;
                }

                fieldsImage.put(TakContentsGelleryInfo.decodeString(""), sourceFile);
                fieldsImage.put(UploadStrings.decode(""), TakContentsGelleryInfo.decodeString(""));
                // fileUpload returns the server-side name, or null for any failure. Null stops the
                // whole run with code 222, so later files are not sent.
                String filename = fileUpload(fieldsImage);
                if (filename == null) {
                    WebResult webResult = new WebResult();
                    webResult.setResultCode(222);
                    getFileHelper(FragmentTPPostingReview.this).clearTemp();
                    return webResult;
                }
                // Setting the path and enabling the entry is what makes saveEditedItems rename its
                // row later.
                defaultItem.setPath(filename);
                defaultItem.setEnabled(true);
                Logger.d(UploadStrings.decode(""), filename);
                // Temporary files are cleared after every file, on success and on failure alike.
                getFileHelper(FragmentTPPostingReview.this).clearTemp();
            }


            DebugLog.d(UploadStrings.decode("") + getVideoItems(FragmentTPPostingReview.this).size());


            for (MediaEntry defaultItem : (ArrayList<MediaEntry>) getVideoItems(FragmentTPPostingReview.this)) {
                String title = defaultItem.getName();
                if (ECUtil.isEmpty(title)) {
                    continue;
                }
                String videoPath = getFileHelper(FragmentTPPostingReview.this)
                        .resolvePath(getHostContext(FragmentTPPostingReview.this), title);
                File sourceFile = new File(videoPath);

                DebugLog.d(TakContentsGelleryInfo.decodeString("") + videoPath);

                // gives up when the file is still missing after five checks
                int idx = 0;
                while (true) {
                    DebugLog.d(UploadStrings.decode("") + videoPath);
                    if (sourceFile.exists()) {
                        break;
                    }
                    WebResult webResult = new WebResult();
                    webResult.setResultCode(111);
                    getFileHelper(FragmentTPPostingReview.this).clearTemp();
                    if (idx > 3) {
                        return webResult;
                    }
                    idx++;
                }

                fieldsImage.put(TakContentsGelleryInfo.decodeString(""), sourceFile);
                fieldsImage.put(UploadStrings.decode(""), TakContentsGelleryInfo.decodeString(""));
                String filename = fileUpload(fieldsImage);
                if (filename == null) {
                    WebResult webResult = new WebResult();
                    webResult.setResultCode(222);
                    getFileHelper(FragmentTPPostingReview.this).clearTemp();
                    return webResult;
                }
                defaultItem.setPath(filename);
                defaultItem.setEnabled(true);
                Logger.d(UploadStrings.decode(""), filename);
                getFileHelper(FragmentTPPostingReview.this).clearTemp();
            }

            // Reached only when every named entry uploaded. Entries with empty names are skipped,
            // not counted as failures.
            WebResult webResult = new WebResult();
            webResult.setResultCode(200);
            return webResult;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            // The bar shows mUploadBar, not the per-mille value from the listener.
            getProgressBar(FragmentTPPostingReview.this).setProgress(mUploadBar);

            // Formats the bytes sent against the total, then appends a second size made of
            // startTime plus draftTimeMs.
            String downloadPer = AndroidUtils.formatFileSizeSum(progress[0].intValue(), getTotalFileSize(FragmentTPPostingReview.this));
            downloadPer = downloadPer + UploadStrings.decode("");

            downloadPer = downloadPer + AndroidUtils.formatFileSize(getStartTime(FragmentTPPostingReview.this)
                    + getDraftTimeMs(FragmentTPPostingReview.this));
            getTitleText(FragmentTPPostingReview.this).setText(downloadPer);
            getCountText(FragmentTPPostingReview.this).setText(getReviewCount(FragmentTPPostingReview.this) + TakContentsGelleryInfo.decodeString("")
                    + (int) (getElapsedTime(FragmentTPPostingReview.this) + getMediaTimeMs(FragmentTPPostingReview.this)));

            handleResponse(FragmentTPPostingReview.this, AndroidUtils.toBaseUnitValue(progress[0].intValue()));
            super.onProgressUpdate(progress);
        }


        @Override
        public void onPostExecute(WebResult webResult) {
            super.onPostExecute(webResult);
            try {
                // The bar is filled to 1000 whatever the outcome.
                getProgressBar(FragmentTPPostingReview.this).setProgress(1000);

                // A result that is not OK shows its code and data, then resets through the failure
                // state of updateUploadState.
                if (!webResult.isRetOK()) {
                    int code = webResult.getResultCode();
                    String msg = code + TakContentsGelleryInfo.decodeString("") + webResult.getResultData();
                    AlertDialogHelper notice = new AlertDialogHelper();
                    notice.showNotice(getHostContext(FragmentTPPostingReview.this),
                            getString(R.string.tp_msg_err_upload) + UploadStrings.decode("") + msg + TakContentsGelleryInfo.decodeString(""));
                    Logger.d(UploadStrings.decode(""), String.valueOf(webResult.getResultCode()));
                    updateRow(FragmentTPPostingReview.this, -1, -1);

                } else {
                    // On success the attached size is added to the total, the finished-file state
                    // runs, and rows are renamed on the UI thread.
                    addTotalFileSize(FragmentTPPostingReview.this, getAttachedFileSize(FragmentTPPostingReview.this));
                    Logger.d(TakContentsGelleryInfo.decodeString(""), String.valueOf(webResult.getResultCode()));
                    updateRow(FragmentTPPostingReview.this, -1, 1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getEmptyLayout(FragmentTPPostingReview.this).setVisibility(View.GONE);
                            saveEditedItems(FragmentTPPostingReview.this, true);
                        }
                    });
                }
            } catch (Exception e) {

            }
        }

        /**
         * Advances the photo index, uploads, and returns the file name from the JSON body. It
         * returns null when there is no result, the status is not 200, or the field is absent or
         * unreadable.
         */
        private String fileUpload(HashMap<String, Object> params) {

            nextPhotoIndex(FragmentTPPostingReview.this);
            WebResult webResult = imageUpload(params);
            if (webResult == null) {
                return null;
            }

            Logger.d("", UploadStrings.decode("") + webResult.getResultCode());
            // Only HTTP 200 counts, so other 2xx codes are also treated as failures.
            if (webResult.getResultCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            JsonObject body = webResult.parseJson();
            String result = null;
            try {
                JsonElement node = body.get(TakContentsGelleryInfo.decodeString(""));
                if (null != node) {
                    result = node.getAsString();
                }
            } catch (Exception e) {
            }
            if (null == result) {
                return null;
            }
            return result;
        }

        /**
         * Sends the multipart fields with the WebView session cookie as a header. The progress
         * listener reports bytes as they go out.
         */
        public WebResult imageUpload(HashMap<String, Object> param) {

            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(TPConstants.HOSTS_TP);
            Map<String, String> headers = new HashMap<>();
            headers.put(UploadStrings.decode(""), cookie);

            return PhotoUpload.upload(TakContentsGelleryInfo.decodeString(""), headers, param, mProgressListener, getHostContext(FragmentTPPostingReview.this));

        }
    }
}
