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

public class FragmentTPPostingReview extends SHBaseFragment {
	public static float getRatingValue(FragmentTPPostingReview fragmentTPPostingReview) {
		return fragmentTPPostingReview.rating;
	}
	public static int getMaxPhotoCount(FragmentTPPostingReview fragmentTPPostingReview) {
		return fragmentTPPostingReview.maxPhotoCount;
	}
	public static String getReviewSubject(FragmentTPPostingReview fragmentTPPostingReview) {
		return fragmentTPPostingReview.goodsSubCode;
	}
	public static long getMediaTimeMs(FragmentTPPostingReview fragmentTPPostingReview) {
		return fragmentTPPostingReview.mediaTimeMs;
	}
	public static long getDraftTimeMs(FragmentTPPostingReview fragmentTPPostingReview) {
		return fragmentTPPostingReview.draftTimeMs;
	}
	public static void clearFormState(FragmentTPPostingReview fragmentTPPostingReview) {
		fragmentTPPostingReview.resetForm();
	}
	public static void finishFragment(FragmentTPPostingReview fragmentTPPostingReview) {
		fragmentTPPostingReview.closeFragment();
	}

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
	
	private PostingAdapter reviewAdapter;
	
	private boolean isFirstLoad = true;
	
    private final int REQUEST_CODE_PHOTO = 20000;
    private final int REQUEST_CODE_VIDEO = 20001;
    private final int REQUEST_CODE_GALLERY = 20002;
    private final int REQUEST_CODE_DETAIL = 20003;
    private final int REQUEST_CODE_LOGIN = 20004;

    private ArrayList<MediaEntry> photoItems	= new ArrayList<MediaEntry>();
    private ArrayList<MediaEntry> videoItems = new ArrayList<MediaEntry>();
    
    private ArrayList<StringPair> attachedFiles = new ArrayList<StringPair>();
    
    private String currentFileName;
    private String reviewCode;
    private String postingType;
    
    private boolean dirty = true;
    
    private int goodsCount = 0;
    private int maxPhotoCount = 1;
    private int currentUploadIndex = -1;
    
    public TippingUploadAsyncTask tippingUploadTask;
    
    private int lastProgressPercent = -1;
    
    private RelativeLayout bannerLayout;
    
    private String contentUrl = "";
    private String draftContent = "";
    private String defaultTitle = "";
    private String goodsSubCode = "";
    private String attachmentPath = "";
    private String goodsOption = "";
    
    private boolean isDraft = false;
    
    private RelativeLayout uploadProgressLayout;
    
    private ProgressBar progressBar;
    private TextView progressText;
    
	private long startTimeMs = 0;
	private long endTimeMs = 0;
	private long draftTimeMs = 0;
	
	private long uploadStartMs = 0;
	
	private long attachedFileSize;
	private long elapsedTime = 0;
	private long sizeScale = 1;
	
	private long mediaTimeMs = 0;
	private long ratioScale = 1;

	private TextView countText2;
	
	private boolean isUploading;
	private long lastSavedTime = 0;
	
	private FileUtil dialogBuilder;
	
	private LinearLayout step01Layout;
	private LinearLayout mediaLayout;
	private LinearLayout emptyContentLayout;
	
	private ResponseHandler requestTask;
	private ResponseHandler confirmCallback;
	private ResponseHandler mediaCallback;
	private ResponseHandler uploadCallback;
	
	private float rating;
	
	private BroadcastReceiver refreshReceiver;
	
	private Button nextButton;
	private RelativeLayout ratingLayout;
	
	public PermissionListener galleryPermissionListener;
	public PermissionListener savePermissionListener;
	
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
				FragmentTPPostingReview.this.saveData();
			}
		};
	}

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
				
				String jsonString = JsonUtils.buildFullPayload(XorStringDecoder.xorDecode(""), goodsCode, contentTxt, items, codeList, 
						ratingScore, defaultTitle, goodsSubCode, goodsOption);
				
				AndroidUiUtils.writeTextFile(context, 1, jsonString);
				
				closeFragment();
			} else {
				closeFragment();
			}
		} else {
			closeFragment();
		}
	}
  
	
	private void uploadFirstPhoto() {
		int count = photoItems.size();
		
		if (count == 0) {
			uploadFirstVideo();
			return;
		}
		
		currentUploadIndex = 0;
		
		MediaEntry entry = photoItems.get(0);
		
		String fileName = entry.getName();
		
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
	
	private void submitPosting() {
		if (goodInfo == null) {
			return;
		}
		
		applyNameChanges();
		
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
		
		if (confirmCallback == null) {
			confirmCallback = new ResponseHandler(context) {
				public void process() {
					clearSelectionFor(FragmentTPPostingReview.this);
					clearFormState(FragmentTPPostingReview.this);
					
					HashMap map = JsonUtils.getLinkedMap(hm, ServiceNavigator.decodeText(""));
					
					if (map != null && map.size() > 0) {
						Integer statusCode = JsonUtils.getInteger(map, ContentsGalleryInfo.xorDecode(""));
						
						if (statusCode.intValue() == 200) {	
							
							if (AndroidUiUtils.isNullOrEmpty(getContentUrl(FragmentTPPostingReview.this)) || ServiceNavigator.decodeText("").equalsIgnoreCase(getContentUrl(FragmentTPPostingReview.this))) {
								//작성
								HashMap resultMap = JsonUtils.getLinkedMap(hm, ContentsGalleryInfo.xorDecode(""));
								
								if (resultMap != null && resultMap.size() > 0) {
									String contentUrl = JsonUtils.getString(resultMap, ServiceNavigator.decodeText(""));
									
									if (AndroidUiUtils.isNullOrEmpty(contentUrl)) {
										String msg = FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload) + ContentsGalleryInfo.xorDecode("");
										
										AlertDialogHelper dialogHelper = new AlertDialogHelper();
										dialogHelper.showNotice(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), msg);
										return;
									}
									
									AndroidUiUtils.deleteTextFile(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), 1);
									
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
								msg = FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_01) + FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_02) + JsonUtils.getString(map, ContentsGalleryInfo.xorDecode("")) + FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_03);
								 
								AlertDialogHelper dialogHelper = new AlertDialogHelper();
								dialogHelper.showConfirm(getHostContext(FragmentTPPostingReview.this), msg);
								dialogHelper.setConfirmListener(new ConfirmButtonListener() {
									public void onClickConfirmButton(DialogInterface dialog) {
										dialog.cancel();
									}
								});
								
							} else {
								if (AndroidUiUtils.isNullOrEmpty(msg)) {
									msg = FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload);
								}
								
								AlertDialogHelper dialogHelper = new AlertDialogHelper();
								dialogHelper.showNotice(getHostContext(FragmentTPPostingReview.this), msg + ServiceNavigator.decodeText(""));
							} 
						}
					}
				}
				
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
		
		if (!AndroidUiUtils.isNullOrEmpty(contentUrl) && !JsonParams.xorDecode("").equalsIgnoreCase(contentUrl)) {
			url_params = TPConstants.TPLATFORM_UPLOAD_REVIEW_URL + contentUrl;
		} else {
			url_params = TPConstants.TPLATFORM_UPLOAD_REVIEW_URL;
		}
		
		HttpRequester.getInstance(getActivity()).isDialogShowing = true;
		HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), confirmCallback, url_params, 1, 1, null, jsonString, false, true);
	}
	
	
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
		
		isUploading = true;
		
		item.setName(fileName);
		videoItems.set(currentUploadIndex, item);
		
		startUpload(fileName, false);
	}
	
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
				int focusedPosition = reviewAdapter.getFocusedPosition();
				
				SettingModel item = reviewAdapter.getItem(focusedPosition);
				
				if (item != null) {
					int viewType = item.getPosition();
					
					// keep the text still being edited in the focused text item
					if (viewType == 1) {
						String editContent = reviewAdapter.getCurrentText();
						String saveContent = item.getTag();
						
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
					if (AndroidUiUtils.isNullOrEmpty(contentUrl)) {
						AlertDialogHelper dialogHelper = new AlertDialogHelper();
						dialogHelper.showDualAlertWithButtons(context, getString(R.string.tp_msg_save_posting), getString(R.string.tp_temporary_save), getString(R.string.tp_cancel_compose));

						dialogHelper.setDualButtonListener(new DialogButtonListener() {
							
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
							
							public void onClickNegativeButton(DialogInterface dialog) {
								dialog.cancel();
								
								finishFragment(FragmentTPPostingReview.this);
							}
						});
					} else {
						AlertDialogHelper dialogHelper = new AlertDialogHelper();
						dialogHelper.showDualAlertWithButtons(context, getString(R.string.tp_msg_save_posting), getString(R.string.tp_ok), getString(R.string.tp_cancel));	

						dialogHelper.setDualButtonListener(new DialogButtonListener() {			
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
}
