/*
 * Drives a two-step screen for writing or editing a product review post: step one picks a product
 * and a star rating, and step two edits an ordered list of rows held by a PostingListAdapter. Rows
 * are SettingModel objects told apart by getPosition(): 1 text, 2 photo, 3 video, 4 link, 6 title
 * header, 7 trailing row and 8 the empty content row of a new post. The same list is written to a
 * local draft, rebuilt from it, or rebuilt from an existing review fetched from the server. Saving
 * is a chain: saveData validates, requestReviewCheck asks the server to check the text,
 * TippingUploadAsyncTask uploads the queued photos and videos, registerFiles registers the
 * uploaded paths, and submitReview posts the full payload. Upload progress lives in shared
 * counters that resetUploadState and resetCurrentUpload restore after success, cancel or failure,
 * while small AsyncTask classes fetch product details over HttpURLConnection and hand their
 * replies back on the UI thread.
 */
package com.ixnodex.tplatform.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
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
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.WebResult;
import com.ixnodex.Main;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakApiResult;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.shillatalk.webview.TakInterfaceEvent;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.ixnodex.tplatform.adapter.IPostingScreenListener;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.model.TPGoodInfo;
import com.ixnodex.util.FirebaseUtils;
import com.ixnodex.util.ServiceNavigator;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.AlertDialogHelper;
import app.core.AndroidUiUtils;
import app.core.CodeResolver;
import app.core.Credentials;
import app.core.DialogButtonListener;
import core.DraftStrings;
import app.core.FileUtil;
import app.core.HttpRequester;
import app.core.JsonDialogHolder;
import app.core.JsonUtils;
import app.core.MediaEntry;
import app.core.MenuItem;
import app.core.PostingListAdapter;
import core.ReceiverStrings;
import core.RegisterFileStrings;
import core.RequestStrings;
import app.core.ResponseHandler;
import core.ResponseKeys;
import core.ReviewUploadStrings;
import core.ScrollStrings;
import app.core.SessionInfo;
import app.core.SettingModel;
import app.core.StringPair;
import app.core.StringXorDecoder;
import core.UploadStrings;
import app.core.XorStrings;

import ixnodex.osd.common.BR;

/**
 * 포스팅 작성 화면
 */
public class FragmentTPPostingScreen extends SHBaseFragment {
	private static final String TAG = XorStrings.decode("");
	private ImageView noRecommendIcon;
	/**
	 * Created by initPostingHelper during onLayoutCreate; the upload task uses it to map a chosen
	 * file to the file actually sent and to delete temporary copies after each file.
	 */
	private FileUtil fileUtil;
	/**
	 * Holds the step-two rows; setPostingItems replaces it with a new adapter whenever a draft or
	 * an existing review is loaded, so any reference to the previous adapter stops reflecting the
	 * screen.
	 */
	private PostingListAdapter postingAdapter;
	private Button saveButton;
	private TextView goodBrandText;
	private RecyclerView contentRecycler;
	private ImageView goodImage;
	private TextView recommendCountText;
	private RelativeLayout goodLayout;
	private TextView goodNameText;
	private RelativeLayout uploadProgressLayout;
	private RelativeLayout stepOneLayout;
	private Context context;
	private RelativeLayout changeGoodButton;
	/**
	 * Star count from the rating bar: 0 when nothing is chosen, otherwise a whole value from 1 to
	 * 5. It is doubled into a string from 2 to 10 before it goes into any payload.
	 */
	private float ratingValue;
	private ProgressBar uploadProgressBar;
	private RatingBar goodRatingBar;
	private TextView uploadSizeText;
	/**
	 * Response handlers are created on the first request of their kind and reused afterwards, so
	 * later requests of the same kind go through the same callbacks.
	 */
	private ResponseHandler reviewFetchHandler;
	private BroadcastReceiver networkReceiver;
	private ResponseHandler reviewSaveHandler;
	private ResponseHandler reviewCheckHandler;
	/**
	 * Tells edit entry from preselected-product entry; stays null when the arguments ask to open
	 * the draft, because readArguments returns before reading it.
	 */
	private String entryType;
	/**
	 * The running upload task, kept so the cancel button can stop it; startUpload replaces it each
	 * time it launches a new task.
	 */
	public TippingUploadAsyncTask photoUploadTask;
	private TextView uploadCountText;
	private LinearLayout noUseLayout;
	private Button nextButton;
	/**
	 * Byte figure from the latest progress update; onPostExecute adds it into
	 * accumulatedUploadBytes when a task succeeds.
	 */
	private long currentUploadBytes;
	private LinearLayout stepTwoLayout;
	private TextView goodPriceText;
	private TPGoodInfo goodInfo;
	private ResponseHandler registerFilesHandler;
	/**
	 * Path of a temporary copy passed to fileUtil.deleteTempFile together with the entry's own
	 * path; resetCurrentUpload sets it to an empty string, and the delete branches check it for
	 * emptiness first.
	 */
	private String tempFilePath;
	/**
	 * Set by uploadNextVideo, which runs only when there are no photo entries; it selects which
	 * queue and which byte counters the progress and status callbacks use.
	 */
	private boolean isVideoUpload;
	private LinearLayout reviewStepOneLayout;
	/**
	 * Request codes for the screens this fragment starts. onActivityResult and the start calls use
	 * the same numbers as literals, so a change here must be mirrored there.
	 */
	private final int requestSearchGoods = 20000;
	private final int requestRecommendGoods = 20001;
	private final int requestPhotoGallery = 20002;
	private final int requestVideoGallery = 20003;
	private final int requestLinkUrl = 20004;
	private final int requestFindGoods = 20005;
	/**
	 * Both start true, so the first tap goes straight to ContextCompat.checkSelfPermission; they
	 * are lowered only when that check or the permission dialog reports a denial.
	 */
	private boolean readPermissionGranted = true;
	private boolean writePermissionGranted = true;
	/**
	 * 1 while the product and rating step is showing, 2 while the content editor is showing; the
	 * back key, the network receiver and the scroll listener all branch on it.
	 */
	private int currentStep = 1;
	/**
	 * Id of the review being edited, empty for a new post. A non-empty id that differs from a
	 * marker string counts as edit mode, which changes the save URL, the reply handling and the
	 * leave dialog.
	 */
	private String reviewId = "";
	/**
	 * Product preselected by the caller. When it is set and callerType matches a marker, a
	 * successful save returns the ids to the caller through setResult instead of opening the
	 * detail page.
	 */
	private String goodsId = "";
	/**
	 * The three linked values come from the arguments and are passed unchanged into every payload
	 * builder.
	 */
	private String linkedId = "";
	private String linkedSubId = "";
	private String callerType = "";
	/**
	 * Appended to the detail URL built for a search-only result (request 20005) when it is not
	 * empty.
	 */
	private String queryValue = "";
	private String linkedExtra = "";
	/**
	 * openDraft makes onLayoutCreate offer the stored draft; searchOnly makes it skip both steps
	 * and open the product search at once.
	 */
	private boolean openDraft = false;
	private boolean searchOnly = false;
	/**
	 * Last id passed to onUploadProgress; onUploadStatus advances the current entry only when the
	 * finishing id equals it. It starts at -1, the same id that onPostExecute reports.
	 */
	private int uploadProgressId = -1;
	/**
	 * Index into photoEntries or videoEntries of the file in flight, or -1 when nothing is
	 * uploading; the upload starters set it to 0 and onUploadStatus moves it forward.
	 */
	private int currentUploadIndex = -1;
	/**
	 * Per-kind totals summed by collectUploadEntries and the bytes already finished;
	 * onUploadProgress shows finished plus in-flight bytes against the total.
	 */
	private long totalPhotoBytes = 0L;
	private long uploadedPhotoBytes = 0L;
	private long totalVideoBytes = 0L;
	private long uploadedVideoBytes = 0L;
	/**
	 * photoCount is how many photos are queued and photoUploadNumber is the 1-based number of the
	 * photo in progress, so the label reads 2, separator, 5 for the second of five; the video pair
	 * works the same way.
	 */
	private long photoCount = 0L;
	private long photoUploadNumber = 1L;
	private long videoCount = 0L;
	private long videoUploadNumber = 1L;
	/**
	 * Files queued for upload, rebuilt by collectUploadEntries. The task records each server path
	 * on its entry and marks it uploaded, and applyUploadedPaths then copies that path into the
	 * matching row.
	 */
	private final ArrayList<MediaEntry> photoEntries = new ArrayList<>();
	private final ArrayList<MediaEntry> videoEntries = new ArrayList<>();
	/**
	 * Pairs returned by file registration; applyRegisteredFiles writes the first value into the
	 * hint of the row whose path equals the second value, then empties the list.
	 */
	private final ArrayList<StringPair> registeredFiles = new ArrayList<>();
	/**
	 * Recommended products attached to the post, in display order. Only their product codes go
	 * into payloads, and entries without a code are left out.
	 */
	private final ArrayList<TPGoodInfo> recommendGoods = new ArrayList<>();
	/**
	 * Incremented once per file attempt in fileUpload and shown as the running count in
	 * onProgressUpdate; only the cancel button puts it back to 0.
	 */
	private int uploadCounter = 0;
	/**
	 * Granting the read permission opens the photo gallery under request 20002, the same call
	 * onAddPhotoClicked makes when the permission is already held.
	 */
	public PermissionListener photoPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			// A denial only lowers the flag, so the next tap on an add button asks again.
			readPermissionGranted = false;
		}

		@Override
		public void onPermissionGranted() {
			readPermissionGranted = true;
			Intent intent = new Intent(context, ActivityTPPhotoGallery.class);
			intent.putExtra(TakApiResult.decode(""), true);
			FragmentTPPostingScreen.this.startActivityForResult(intent, 20002);
		}
	};
	/**
	 * Granting the write permission continues straight into saveData, so the save resumes without
	 * a second tap.
	 */
	public PermissionListener writePermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			writePermissionGranted = false;
		}

		@Override
		public void onPermissionGranted() {
			writePermissionGranted = true;
			FragmentTPPostingScreen.this.saveData();
		}
	};
	/**
	 * Running byte total passed to AndroidUiUtils.formatUploadedSize with each progress update; it
	 * grows by currentUploadBytes each time an upload task succeeds.
	 */
	private long accumulatedUploadBytes = 0L;

	// 임시저장 글 불러오기(상품 정보는 등록 없이 조회)
	private void restoreDraft() {
		// Reads the draft stored in slot 1 by writeTextFile; a missing or empty draft leaves the
		// screen as it is.
		String temporaryContent = AndroidUiUtils.readTextFile(this.context, 1);
		if (AndroidUiUtils.isNullOrEmpty(temporaryContent)) {
			return;
		}

		try {
			// The draft is the JSON that buildFullPayload produced when it was saved: a product
			// code, a title, a doubled rating and an ordered list of parts.
			LinkedHashMap<String, Object> json = JsonUtils.parseMap(temporaryContent);
			String productCode = JsonUtils.getString(json, XorStrings.decode(""));
			String title = JsonUtils.getString(json, StringXorDecoder.decode(""));
			String rating = JsonUtils.getString(json, XorStrings.decode(""));
			ArrayList parts = JsonUtils.getArrayList(json, StringXorDecoder.decode(""));
			// The product is fetched in the background and shown through applyGoodInfoResponse
			// without being registered, so the rows below are built before the product card fills
			// in.
			getGoodInfoReviewNotRegister task = new getGoodInfoReviewNotRegister();
			String[] params = new String[] {productCode};
			task.execute(params);

			// The save button is enabled at once because a loaded draft already has content.
			saveButton.setEnabled(true);
			saveButton.setTextColor(getResources().getColor(R.color.btn_next_enable));

			if (!AndroidUiUtils.isNullOrEmpty(rating)) {
				// The stored rating is doubled, so halving it restores stars: a stored 8 shows 4
				// stars.
				float rate = Float.parseFloat(rating);
				goodRatingBar.setRating(rate / 2.0F);
			}

			ArrayList<SettingModel> items = new ArrayList<SettingModel>();
			// The title header row always comes first, with or without a stored title.
			SettingModel header = new SettingModel();
			header.setPosition(6);

			if (!AndroidUiUtils.isNullOrEmpty(title)) {
				header.setTag(title);
			}

			items.add(header);

			// Remembers the part index (not the row index) of the last text part so focus can go
			// there after the rebuild; it stays 0 when there is no text part.
			int idx = 0;
			if (parts != null) {
				for (int z = 0; z < parts.size(); ++z) {
					// Each part is a map whose type string selects the row kind; a part whose type
					// matches none of the branches adds no row.
					HashMap part = (HashMap) parts.get(z);
					String type = JsonUtils.getString(part, XorStrings.decode(""));

					if (type.equalsIgnoreCase(StringXorDecoder.decode(""))) {
						SettingModel item = new SettingModel();
						item.setPosition(1);
						item.setTag(JsonUtils.getString(part, XorStrings.decode("")));
						items.add(item);
						idx = z;
					} else if (type.equalsIgnoreCase(StringXorDecoder.decode(""))) {
						SettingModel item = new SettingModel();
						item.setPosition(2);
						// A photo part without its media map is skipped, so no empty photo row is
						// created.
						HashMap media = JsonUtils.getLinkedMap(part, XorStrings.decode(""));
						if (media == null || media.size() <= 0) {
							continue;
						}

						String filePath = JsonUtils.getString(media, StringXorDecoder.decode(""));
						String caption = JsonUtils.getString(media, XorStrings.decode(""));
						String represent = JsonUtils.getString(media, StringXorDecoder.decode(""));
						if (AndroidUiUtils.isNullOrEmpty(caption)) {
							caption = "";
						}

						item.setSummary(filePath);
						item.setHint(caption);

						// Only the first marker value makes the row representative; the second
						// marker and any other value both clear the flag.
						if (XorStrings.decode("").equalsIgnoreCase(represent)) {
							item.setRepresent(true);
						} else if (StringXorDecoder.decode("").equalsIgnoreCase(represent)) {
							item.setRepresent(false);
						} else {
							item.setRepresent(false);
						}

						// The size is read only for paths that contain neither marker string.
						// File.length returns 0 for a missing file, so a vanished file adds
						// nothing to the adapter's byte count.
						if (!filePath.contains(XorStrings.decode("")) && !filePath.contains(StringXorDecoder.decode(""))) {
							try {
								File srcFile = new File(filePath);
								long size = srcFile.length();
								item.setFileSize(size);
								postingAdapter.adjustMediaBytes(size, true);
							} catch (Exception e) {}
						}

						items.add(item);
					} else if (type.equalsIgnoreCase(XorStrings.decode(""))) {
						SettingModel item = new SettingModel();
						item.setPosition(3);
						HashMap media = JsonUtils.getLinkedMap(part, StringXorDecoder.decode(""));
						if (media == null || media.size() <= 0) {
							continue;
						}

						String filePath = JsonUtils.getString(media, XorStrings.decode(""));
						String caption = JsonUtils.getString(media, StringXorDecoder.decode(""));
						String represent = JsonUtils.getString(media, XorStrings.decode(""));
						if (AndroidUiUtils.isNullOrEmpty(caption)) {
							caption = "";
						}

						item.setSummary(filePath);
						item.setHint(caption);

						if (StringXorDecoder.decode("").equalsIgnoreCase(represent)) {
							item.setRepresent(true);
						} else if (XorStrings.decode("").equalsIgnoreCase(represent)) {
							item.setRepresent(false);
						} else {
							item.setRepresent(false);
						}

						if (!filePath.contains(StringXorDecoder.decode("")) && !filePath.contains(XorStrings.decode(""))) {
							try {
								File srcFile = new File(filePath);
								long size = srcFile.length();
								item.setFileSize(size);
								postingAdapter.adjustMediaBytes(size, true);
							} catch (Exception e) {}

							// MediaPlayer reads the duration and frame size from the local file.
							// prepare throws IOException on an unreadable file, which the outer
							// catch takes, so the whole restore stops and none of the rebuilt rows
							// are shown.
							MediaPlayer mpPlayer = new MediaPlayer();
							mpPlayer.setDataSource(filePath);
							mpPlayer.prepare();

							// The duration comes in milliseconds and is stored as whole seconds:
							// 65,400 ms becomes "65".
							item.setDuration(String.valueOf(mpPlayer.getDuration() / 1000));
							item.setDimensions(String.valueOf(mpPlayer.getVideoWidth()), String.valueOf(mpPlayer.getVideoHeight()));
						}

						items.add(item);
					} else if (type.equalsIgnoreCase(StringXorDecoder.decode(""))) {
						SettingModel item = new SettingModel();
						item.setPosition(4);
						HashMap media = JsonUtils.getLinkedMap(part, XorStrings.decode(""));
						if (media == null || media.size() <= 0) {
							continue;
						}

						// Every link field falls back to an empty string, so a restored link row
						// carries a URL, a description and a title even when the draft lacks them.
						String url = JsonUtils.getString(media, StringXorDecoder.decode(""));
						if (url == null) {
							url = "";
						}
						item.setSummary(url);

						String description = JsonUtils.getString(media, XorStrings.decode(""));
						if (description == null) {
							description = "";
						}
						item.setDescription(description);

						String linkTitle = JsonUtils.getString(media, StringXorDecoder.decode(""));
						if (AndroidUiUtils.isNullOrEmpty(linkTitle)) {
							linkTitle = "";
						}
						item.setTag(linkTitle);

						items.add(item);
					} else if (type.equalsIgnoreCase(XorStrings.decode(""))) {
						// Recommended goods are stored as product codes; one background request
						// looks them all up, and its reply refills recommendGoods in this order.
						ArrayList goodsList = JsonUtils.getArrayList(part, StringXorDecoder.decode(""));
						if (goodsList != null && goodsList.size() > 0) {
							String[] productIds = new String[goodsList.size()];
							for (int i = 0; i < goodsList.size(); i++) {
								productIds[i] = (String) goodsList.get(i);
							}

							getRecommendGoodsInfoReview task2 = new getRecommendGoodsInfoReview();
							task2.execute(productIds);
						}
					}
				}
			}

			// Dropping the adapter reference here lets setPostingItems create a fresh adapter
			// bound to the new list.
			if (this.postingAdapter != null) {
				this.postingAdapter = null;
			}

			if (items.size() == 0) {
				items.addAll(createDefaultItems());
			} else {
				// A trailing row of type 7 closes the restored list, the same shape
				// requestUploadReview builds.
				SettingModel footer = new SettingModel();
				footer.setPosition(7);
				items.add(footer);
			}

			// setPostingItems binds the new adapter to the recycler; focus then goes to the
			// remembered text part, and the next button is enabled so step one can be left once
			// the product arrives.
			setPostingItems(items);
			this.postingAdapter.setFocusedPosition(0);
			this.postingAdapter.initFocus(true, idx);
			this.contentRecycler.requestFocus();

			this.nextButton.setEnabled(true);
			this.nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies names returned by registerFiles into media rows. For each photo or video row, the
	 * first pair whose second value equals the row's subtitle (ignoring case) supplies the new
	 * hint, unless its first value already equals the row's name, in which case the search moves
	 * to the next pair. Example: a pair (img_01, /a/b.jpg) and a photo row with subtitle /a/b.jpg
	 * and a different name gets the hint img_01. The list is then emptied so names from one save
	 * are not reused by the next.
	 */
	private void applyRegisteredFiles() {
		ArrayList<SettingModel> items = this.postingAdapter.getItems();
		if (items != null && items.size() > 0) {
			for (int z = 0; z < items.size(); z++) {
				SettingModel item = items.get(z);
				if (item != null) {
					int type = item.getPosition();
					if (type == 2 || type == 3) {
						String path = item.getSubtitle();
						String name = item.getName();

						for (int i = 0; i < this.registeredFiles.size(); i++) {
							StringPair pair = registeredFiles.get(i);
							if (pair != null && pair.getSecond().equalsIgnoreCase(path)) {
								String registered = pair.getFirst();
								if (registered.equalsIgnoreCase(name)) continue;

								item.setHint(registered);
								this.postingAdapter.setItem(z, item);
								break;
							}
						}
					}
				}
			}

			registeredFiles.clear();
		}
	}

	/**
	 * Last link of the save chain, reached from registerFiles. It builds the full payload from the
	 * rows, the doubled rating and the recommended product codes, then posts it to the upload URL,
	 * with reviewId appended when editing. Nothing happens until both a product and the adapter
	 * exist.
	 */
	@SuppressLint({"HandlerLeak"})
	private void submitReview() {
		if (goodInfo != null) {
			if (postingAdapter != null) {
				// Registered file names must be in the rows before buildFullPayload reads them.
				applyRegisteredFiles();

				ArrayList<SettingModel> items = postingAdapter.getItems();
				String productCode = goodInfo.getProductCode();
				// Stars are doubled for the server: 4 stars become "8".
				String rating = Integer.toString((int) ratingValue * 2);
				String title = postingAdapter.getTitle();

				ArrayList<String> recommendGoodsList = new ArrayList<>();
				for (int i = 0; i < recommendGoods.size(); i++) {
					String goodsCode = recommendGoods.get(i).getProductCode();
					if (AndroidUiUtils.isNullOrEmpty(goodsCode)) {
						continue;
					}

					recommendGoodsList.add(goodsCode);
				}

				// The same builder writes the draft, which is why the draft loaders can read this
				// shape back.
				String requestBody = JsonUtils.buildFullPayload(XorStrings.decode(""), productCode, title, items, recommendGoodsList, rating, linkedId, linkedSubId, linkedExtra);
				if (reviewSaveHandler == null) {
					// Both callbacks reset the upload index and counters first, so a failed save
					// leaves the screen ready for another attempt.
					reviewSaveHandler = new ResponseHandler(context) {
						@Override
						public void HM_EXCEPTION(String message) {
							FragmentTPPostingScreen.this.resetCurrentUpload();
							FragmentTPPostingScreen.this.resetUploadState();

							String messageCode = FragmentTPPostingScreen.this.getString(R.string.tp_msg_err_upload);
							new AlertDialogHelper().showAlert(FragmentTPPostingScreen.this.context, messageCode + ReviewUploadStrings.decode(""));
						}

						@Override
						public void process() {
							FragmentTPPostingScreen.this.resetCurrentUpload();
							FragmentTPPostingScreen.this.resetUploadState();
							HashMap head = JsonUtils.getLinkedMap(hm, CodeResolver.decode(""));

							if (head != null && head.size() > 0) {
								Integer statusCode = JsonUtils.getInteger(head, ReviewUploadStrings.decode(""));
								if (statusCode.intValue() == 200) {
									// Edit mode: the reply must carry a flag equal to 1; success
									// opens the detail page of the edited review and closes this
									// screen.
									if (!AndroidUiUtils.isNullOrEmpty(reviewId) && !CodeResolver.decode("").equalsIgnoreCase(reviewId)) {
										// Any value other than 1 is reported as an upload error
										// and the screen stays open.
										Integer isOk = JsonUtils.getInteger(hm, ReviewUploadStrings.decode(""));
										if (isOk.intValue() != 1) {
											String errorMessage = FragmentTPPostingScreen.this.getString(R.string.tp_msg_err_upload);
											new AlertDialogHelper().showAlert(FragmentTPPostingScreen.this.context, errorMessage + CodeResolver.decode(""));
											return;
										}

										String url = TPConstants.TPLATFORM_REVIEW_DETAIL_URL + reviewId;
										FragmentTPPostingScreen.this.startPostingDetail(url);
										closeScreen();
										return;
									}

									// New post: the server returns the new posting id inside a
									// data map, and without that id the save counts as failed.
									HashMap data = JsonUtils.getLinkedMap(hm, ReviewUploadStrings.decode(""));
									if (data != null && data.size() > 0) {
										String postingId = JsonUtils.getString(data, CodeResolver.decode(""));

										if (AndroidUiUtils.isNullOrEmpty(postingId)) {
											String errorMessage = FragmentTPPostingScreen.this.getString(R.string.tp_msg_err_upload);
											new AlertDialogHelper().showAlert(FragmentTPPostingScreen.this.context, errorMessage + ReviewUploadStrings.decode(""));
											return;
										}

										// 임시저장 글 삭제
										AndroidUiUtils.deleteTextFile(FragmentTPPostingScreen.this.context, 1);

										// A caller that passed a product and the matching
										// callerType gets goodsId and the new posting id back as
										// RESULT_OK (-1) extras; every other new post opens its
										// detail page.
										if (!AndroidUiUtils.isNullOrEmpty(goodsId)) {
											if (CodeResolver.decode("").equalsIgnoreCase(callerType)) {
												Intent intent = new Intent();
												intent.putExtra(ReviewUploadStrings.decode(""), goodsId);
												intent.putExtra(CodeResolver.decode(""), postingId);
												FragmentTPPostingScreen.this.setResult(-1, intent);
											} else {
												String url = TPConstants.TPLATFORM_REVIEW_DETAIL_URL + postingId;
												FragmentTPPostingScreen.this.startPostingDetail(url);
											}
										} else {
											String url = TPConstants.TPLATFORM_REVIEW_DETAIL_URL + postingId;
											FragmentTPPostingScreen.this.startPostingDetail(url);
										}
										// setResult must come before closeScreen so the caller
										// receives the extras.
										closeScreen();
									}
									return;
								}

								String errorMsg = JsonUtils.getString(head, ReviewUploadStrings.decode(""));
								// 403: after the login message is confirmed, the current content
								// is written to the draft and the screen closes, so the text is
								// kept for later.
								if (statusCode.intValue() == 403) {
									AlertDialogHelper helper = new AlertDialogHelper();
									helper.showMessage(FragmentTPPostingScreen.this.context, FragmentTPPostingScreen.this.getString(R.string.tp_msg_use_after_login));
									helper.setOnConfirmListener((dialog) -> {
										dialog.cancel();
										saveDraftAndFinish();
									});
									return;
								}

								// 450: the message is three fixed strings with the server-supplied
								// text between the second and third.
								if (statusCode.intValue() == 450) {
									String message = FragmentTPPostingScreen.this.getString(R.string.tp_msg_not_save_banned_words_01)
											+ FragmentTPPostingScreen.this.getString(R.string.tp_msg_not_save_banned_words_02)
											+ JsonUtils.getString(head, CodeResolver.decode(""))
											+ FragmentTPPostingScreen.this.getString(R.string.tp_msg_not_save_banned_words_03);
									AlertDialogHelper helper = new AlertDialogHelper();
									helper.showMessage(FragmentTPPostingScreen.this.context, message);
									helper.setOnConfirmListener(DialogInterface::cancel);
									return;
								}

								// Any other status shows the server's message when there is one,
								// otherwise the generic upload error.
								if (AndroidUiUtils.isNullOrEmpty(errorMsg)) {
									errorMsg = FragmentTPPostingScreen.this.getString(R.string.tp_msg_err_upload);
								}

								new AlertDialogHelper().showAlert(FragmentTPPostingScreen.this.context, errorMsg + ReviewUploadStrings.decode(""));
							}
						}
					};
				}
				// Edit mode appends the review id to the upload URL; a new post uses the bare URL.
				String saveUrl = !AndroidUiUtils.isNullOrEmpty(reviewId) && !StringXorDecoder.decode("").equalsIgnoreCase(reviewId) ? TPConstants.TPLATFORM_UPLOAD_REVIEW_URL + reviewId : TPConstants.TPLATFORM_UPLOAD_REVIEW_URL;

				// isDialogShowing is set on the shared HttpRequester before every request in this
				// class.
				HttpRequester.getInstance(getActivity()).isDialogShowing = true;
				HttpRequester.getInstance(getActivity()).request(getActivity(), reviewSaveHandler, saveUrl, 1, 1, null, requestBody, false, true);
			}
		}
	}

	/**
	 * initPostingHelper
	 */
	private void initPostingHelper() {
		this.fileUtil = new FileUtil();
	}

	/**
	 * readArguments
	 */
	private void readArguments() {
		// Copies caller arguments into fields; keys missing from the bundle leave the string
		// fields null and the booleans false.
		Bundle args = getArguments();
		if (args == null) {
		    return;
		}

		this.searchOnly = args.getBoolean(XorStrings.decode(""), false);
		this.linkedId = args.getString(StringXorDecoder.decode(""));
		this.linkedSubId = args.getString(XorStrings.decode(""));
		this.linkedExtra = args.getString(StringXorDecoder.decode(""));
		this.queryValue = args.getString(XorStrings.decode(""));
		this.openDraft = args.getBoolean(StringXorDecoder.decode(""), false);

		// When the draft is to be opened, the remaining arguments are ignored, so entryType stays
		// null and onLayoutCreate skips the edit and preselected-product branches.
		if (this.openDraft) {
		    return;
		}

		this.entryType = args.getString(XorStrings.decode(""));
		// entryType decides whether the id argument is read into reviewId or into goodsId; the
		// other field keeps its empty default.
		if (StringXorDecoder.decode("").equalsIgnoreCase(this.entryType)) {
		    this.reviewId = args.getString(XorStrings.decode(""));
		} else if (StringXorDecoder.decode("").equalsIgnoreCase(this.entryType)) {
		    this.goodsId = args.getString(XorStrings.decode(""));
		}

		this.callerType = args.getString(StringXorDecoder.decode(""));
	}

	/**
	 * Starts the video part of an upload run; it is reached only from uploadNextPhoto when
	 * photoEntries is empty. With no videos either, it skips the upload task and goes straight to
	 * applyUploadedPaths(true), which leads on to registerFiles and submitReview.
	 */
	private void uploadNextVideo() {
		if (videoEntries.size() == 0) {
			applyUploadedPaths(true);
			return;
		}

		currentUploadIndex = 0;
		MediaEntry entry = videoEntries.get(0);
		String path = entry.getPath();
		// An entry without a path ends the run: counters are reset, the panel hidden and an error
		// shown, and the review is not saved.
		if (AndroidUiUtils.isNullOrEmpty(path)) {
			resetCurrentUpload();
			resetUploadState();
			uploadProgressLayout.setVisibility(View.GONE);

			String errorMessage = getString(R.string.tp_msg_err_upload_no_file);
			new AlertDialogHelper().showAlert(context, errorMessage + XorStrings.decode(""));
			return;
		}

		// Marks the run as a video upload so the progress and status callbacks use videoEntries
		// and the video byte counters.
		isVideoUpload = true;
		entry.setPath(path);
		videoEntries.set(currentUploadIndex, entry);
		// startUpload only checks this path; the task it launches walks both queues itself.
		startUpload(path, false);
	}

	private void onVideoUploadDone() {
		uploadProgressLayout.setVisibility(View.GONE);
		// 파일 등록과 리뷰 저장은 업로드 작업의 onPostExecute 가 한 번 한다
		applyUploadedPaths(false);
	}

	// 작성 중인 글을 임시저장 후 화면 종료
	private void saveDraftAndFinish() {
		// Reached after a 403 reply: the content is written to draft slot 1 before closing, and
		// the screen closes without writing when there is no product, no adapter or no rows.
		contentRecycler.postDelayed(() -> AndroidUiUtils.hideKeyboard(context, contentRecycler), 100L);

		if (goodInfo != null && postingAdapter != null) {
			ArrayList<SettingModel> items = postingAdapter.getItems();
			if (items != null && items.size() > 0) {
				String productCode = goodInfo.getProductCode();
				String rating = Integer.toString((int) ratingValue * 2);
				String title = postingAdapter.getTitle();

				ArrayList<String> recommendGoodsList = new ArrayList<>();
				for (int i = 0; i < recommendGoods.size(); i++) {
					String goodsCode = recommendGoods.get(i).getProductCode();
					if (AndroidUiUtils.isNullOrEmpty(goodsCode)) {
						continue;
					}

					recommendGoodsList.add(goodsCode);
				}

				String requestBody = JsonUtils.buildFullPayload(StringXorDecoder.decode(""), productCode, title, items, recommendGoodsList, rating, linkedId, linkedSubId, linkedExtra);
				// Slot 1 is the slot both draft loaders read.
				AndroidUiUtils.writeTextFile(context, 1, requestBody);

				closeScreen();
			} else {
				closeScreen();
			}
		} else {
			closeScreen();
		}
	}

	// 임시저장 글 불러오기
	private void loadDraft() {
		// Differs from restoreDraft in three ways: it first checks hasDraftFile, it fetches the
		// product through getGoodInfoReview, which registers the product before showing it, and it
		// does not probe videos with MediaPlayer.
		if (!hasDraftFile()) {
			return;
		}

		String temporaryContent = AndroidUiUtils.readTextFile(this.context, 1);
		if (AndroidUiUtils.isNullOrEmpty(temporaryContent)) {
			return;
		}

		try {
			LinkedHashMap<String, Object> json = JsonUtils.parseMap(temporaryContent);
			String productCode = JsonUtils.getString(json, XorStrings.decode(""));
			String title = JsonUtils.getString(json, StringXorDecoder.decode(""));
			String rating = JsonUtils.getString(json, XorStrings.decode(""));
			ArrayList parts = JsonUtils.getArrayList(json, StringXorDecoder.decode(""));

			// The chain continues through registerGoodFromResponse and registerGoodInfo, and ends
			// in onRegisterGoodResult.
			getGoodInfoReview task = new getGoodInfoReview();
			String[] params = new String[] {productCode};
			task.execute(params);

			saveButton.setEnabled(true);
			saveButton.setTextColor(getResources().getColor(R.color.btn_next_enable));

			if (!AndroidUiUtils.isNullOrEmpty(rating)) {
				float rate = Float.parseFloat(rating);
				goodRatingBar.setRating(rate / 2.0F);
			}

			ArrayList<SettingModel> items = new ArrayList<SettingModel>();
			SettingModel header = new SettingModel();
			header.setPosition(6);

			if (!AndroidUiUtils.isNullOrEmpty(title)) {
				header.setTag(title);
			}

			items.add(header);

			int idx = 0;
			if (parts != null) {
				for (int z = 0; z < parts.size(); ++z) {
					HashMap part = (HashMap) parts.get(z);
					String type = JsonUtils.getString(part, XorStrings.decode(""));

					if (type.equalsIgnoreCase(StringXorDecoder.decode(""))) {
						SettingModel item = new SettingModel();
						item.setPosition(1);
						item.setTag(JsonUtils.getString(part, XorStrings.decode("")));
						items.add(item);
						idx = z;
					} else if (type.equalsIgnoreCase(StringXorDecoder.decode(""))) {
						SettingModel item = new SettingModel();
						item.setPosition(2);
						HashMap media = JsonUtils.getLinkedMap(part, XorStrings.decode(""));
						if (media == null || media.size() <= 0) {
							continue;
						}

						String filePath = JsonUtils.getString(media, StringXorDecoder.decode(""));
						String caption = JsonUtils.getString(media, XorStrings.decode(""));
						String represent = JsonUtils.getString(media, StringXorDecoder.decode(""));
						if (AndroidUiUtils.isNullOrEmpty(caption)) {
							caption = "";
						}

						item.setSummary(filePath);
						item.setHint(caption);

						if (XorStrings.decode("").equalsIgnoreCase(represent)) {
							item.setRepresent(true);
						} else if (StringXorDecoder.decode("").equalsIgnoreCase(represent)) {
							item.setRepresent(false);
						} else {
							item.setRepresent(false);
						}

						if (!filePath.contains(XorStrings.decode("")) && !filePath.contains(StringXorDecoder.decode(""))) {
							try {
								File srcFile = new File(filePath);
								long size = srcFile.length();
								item.setFileSize(size);
								postingAdapter.adjustMediaBytes(size, true);
							} catch (Exception e) {}
						}

						items.add(item);
					} else if (type.equalsIgnoreCase(XorStrings.decode(""))) {
						SettingModel item = new SettingModel();
						item.setPosition(3);
						HashMap media = JsonUtils.getLinkedMap(part, StringXorDecoder.decode(""));
						if (media == null || media.size() <= 0) {
							continue;
						}

						String filePath = JsonUtils.getString(media, XorStrings.decode(""));
						String caption = JsonUtils.getString(media, StringXorDecoder.decode(""));
						String represent = JsonUtils.getString(media, XorStrings.decode(""));
						if (AndroidUiUtils.isNullOrEmpty(caption)) {
							caption = "";
						}

						item.setSummary(filePath);
						item.setHint(caption);

						if (StringXorDecoder.decode("").equalsIgnoreCase(represent)) {
							item.setRepresent(true);
						} else if (XorStrings.decode("").equalsIgnoreCase(represent)) {
							item.setRepresent(false);
						} else {
							item.setRepresent(false);
						}

						if (!filePath.contains(StringXorDecoder.decode("")) && !filePath.contains(XorStrings.decode(""))) {
							try {
								File srcFile = new File(filePath);
								long size = srcFile.length();
								item.setFileSize(size);
								postingAdapter.adjustMediaBytes(size, true);
							} catch (Exception e) {}
						}

						items.add(item);
					} else if (type.equalsIgnoreCase(StringXorDecoder.decode(""))) {
						SettingModel item = new SettingModel();
						item.setPosition(4);
						HashMap media = JsonUtils.getLinkedMap(part, XorStrings.decode(""));
						if (media == null || media.size() <= 0) {
							continue;
						}

						// A link keeps its description and title when the description is present,
						// and only its URL otherwise; restoreDraft keeps all three.
						String url = JsonUtils.getString(media, StringXorDecoder.decode(""));
						String description = JsonUtils.getString(media, XorStrings.decode(""));
						if (!AndroidUiUtils.isNullOrEmpty(description)) {
							item.setDescription(description);
							String linkTitle = JsonUtils.getString(media, StringXorDecoder.decode(""));
							if (AndroidUiUtils.isNullOrEmpty(linkTitle)) {
								linkTitle = "";
							}
							item.setTag(linkTitle);
						} else {
							item.setSummary(url);
						}

						items.add(item);
					} else if (type.equalsIgnoreCase(XorStrings.decode(""))) {
						ArrayList goodsList = JsonUtils.getArrayList(part, StringXorDecoder.decode(""));
						if (goodsList != null && goodsList.size() > 0) {
							String[] productIds = new String[goodsList.size()];
							for (int i = 0; i < goodsList.size(); i++) {
								productIds[i] = (String) goodsList.get(i);
							}

							getRecommendGoodsInfoReview task2 = new getRecommendGoodsInfoReview();
							task2.execute(productIds);
						}
					}
				}
			}

			if (this.postingAdapter != null) {
				this.postingAdapter = null;
			}

			if (items.size() == 0) {
				items.addAll(createDefaultItems());
			} else {
				SettingModel footer = new SettingModel();
				footer.setPosition(7);
				items.add(footer);
			}

			setPostingItems(items);
			this.postingAdapter.setFocusedPosition(0);
			this.postingAdapter.initFocus(true, idx);
			this.contentRecycler.requestFocus();

			this.nextButton.setEnabled(true);
			this.nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry point of the upload run once the server check passes. An empty photo queue hands over
	 * to uploadNextVideo; otherwise the first entry's path is checked and the single upload task
	 * starts.
	 */
	private void uploadNextPhoto() {
		if (photoEntries.size() == 0) {
			uploadNextVideo();
			return;
		}

		currentUploadIndex = 0;
		MediaEntry entry = photoEntries.get(0);
		String path = entry.getPath();
		if (AndroidUiUtils.isNullOrEmpty(path)) {
			resetCurrentUpload();
			resetUploadState();
			uploadProgressLayout.setVisibility(View.GONE);

			String errorMessage = getString(R.string.tp_msg_err_upload_no_file);
			new AlertDialogHelper().showAlert(context, errorMessage + XorStrings.decode(""));
			return;
		}

		entry.setPath(path);
		photoEntries.set(currentUploadIndex, entry);
		startUpload(path, true);
	}

	/**
	 * Registers a receiver for one broadcast action. When the action arrives it behaves like the
	 * back key: step one asks about the draft and step two returns to step one. onLayoutDestroy
	 * unregisters it.
	 */
	private void registerNetworkReceiver() {
		networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (!intent.getAction().equalsIgnoreCase(ReceiverStrings.decode(""))) {
					return;
				}

				// While the upload panel is visible the broadcast is ignored, so the draft prompt
				// cannot appear over a running upload.
				if (uploadProgressLayout != null && uploadProgressLayout.isShown()) {
					return;
				}

				if (currentStep == 1) {
					showSaveDraftPrompt();
				} else if (currentStep == 2) {
					showStepOne();
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction(StringXorDecoder.decode(""));
		this.registerReceiver(networkReceiver, filter);
	}

	/**
	 * Shows step one, hides the product card until a product is chosen and wires both the
	 * empty-state selector and the change button to the product search under request 20000. It
	 * relies on initViews having found stepOneLayout and stepTwoLayout.
	 */
	public void initReviewStep01() {
		this.stepOneLayout.setVisibility(View.VISIBLE);
		this.stepTwoLayout.setVisibility(View.GONE);

		this.noUseLayout = (LinearLayout)this.findViewById(R.id.layout_tp_posting_review_no_use);
		RelativeLayout selectGoodLayout = (RelativeLayout) this.findViewById(R.id.layout_tp_posting_review_select_good);
		selectGoodLayout.setOnClickListener((view) -> openGoodSearchAlt(view));

		this.goodLayout = (RelativeLayout)this.findViewById(R.id.layout_tp_posting_review_good);
		this.goodLayout.setVisibility(View.GONE);
		this.goodImage = (ImageView)this.findViewById(R.id.image_tp_posting_review_good);
		this.goodBrandText = (TextView)this.findViewById(R.id.text_tp_posting_review_good_brand);
		this.goodNameText = (TextView)this.findViewById(R.id.text_tp_posting_review_good_name);
		this.goodPriceText = (TextView)this.findViewById(R.id.text_tp_posting_review_good_price);

		this.changeGoodButton = (RelativeLayout)this.findViewById(R.id.btn_tp_change_good_tp_posting_review);
		this.changeGoodButton.setOnClickListener((view) -> openGoodSearch(view));
	}

	/**
	 * Prepares the content recycler, then setupContentRecycler creates the default adapter, and
	 * the four add buttons are wired to the photo, video, link and recommended-goods pickers.
	 */
	public void initReviewStep02() {
		this.contentRecycler = (RecyclerView)this.findViewById(R.id.recycler_tp_review_contents);
		// Turning change animations off and setting a zero change duration makes updated rows
		// redraw in place without a cross-fade. The cast holds for the default animator, which
		// extends SimpleItemAnimator.
		if (this.contentRecycler.getItemAnimator() != null) {
			((SimpleItemAnimator) this.contentRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
		}
		this.contentRecycler.getItemAnimator().setChangeDuration(0L);
		this.contentRecycler.setDrawingCacheEnabled(true);
		// 1048576 is the value of View.DRAWING_CACHE_QUALITY_HIGH.
		this.contentRecycler.setDrawingCacheQuality(1048576);
		// Hidden here; setupContentRecycler makes it visible again at its end.
		this.contentRecycler.setVisibility(View.GONE);

		ImageButton addPhotoButton;
		ImageButton addVideoButton;
		ImageButton addLinkButton;
		RelativeLayout addGoodLayout;

		this.recommendCountText = (TextView)this.findViewById(R.id.num_recommend_goods);
		this.noRecommendIcon = (ImageView)this.findViewById(R.id.ico_no_recommend_goods);

		setupContentRecycler();
		addPhotoButton = (ImageButton)this.findViewById(R.id.btn_tp_add_photo_in_review);
		addPhotoButton.setOnClickListener((view) -> onAddPhotoClicked(view));
		addVideoButton = (ImageButton)this.findViewById(R.id.btn_tp_add_video_in_review);
		addVideoButton.setOnClickListener((view) -> openVideoGallery(view));
		addLinkButton = (ImageButton)this.findViewById(R.id.btn_tp_add_link_in_review);
		addLinkButton.setOnClickListener((view) -> addLinkItemView(view));
		addGoodLayout = (RelativeLayout)this.findViewById(R.id.btn_tp_add_good_in_review);
		addGoodLayout.setOnClickListener((view) -> openRecommendGoods(view));
	}

	/**
	 * Single dispatcher for every picker this screen opens, also reached through onFragmentResult;
	 * resultCode -1 is Activity.RESULT_OK. The codes match the fields requestSearchGoods through
	 * requestFindGoods.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 20000, product search: the reply carries either a skip marker, which closes the screen
		// (asking about the draft first when a detail URL came back), or a product JSON that fills
		// the step-one card.
		if (requestCode == 20000) {
			if (resultCode != -1) {
				return;
			}

			saveButton.setVisibility(View.VISIBLE);
			Bundle args = data.getExtras();
			if (args == null) {
				return;
			}

			String json = args.getString(XorStrings.decode(""));
			if (AndroidUiUtils.isNullOrEmpty(json)) {
				return;
			}

			String sBtnSkip = StringXorDecoder.decode("");
			if (sBtnSkip.equalsIgnoreCase(json)) {
				String detailUrl = args.getString(XorStrings.decode(""));
				if (!AndroidUiUtils.isNullOrEmpty(detailUrl)) {
					confirmDraftBeforeDetail(detailUrl);
					return;
				}

				closeScreen();
				return;
			}

			try {
				LinkedHashMap<String, Object> obj = JsonUtils.parseMap(json);
				String productCode = JsonUtils.getString(obj, StringXorDecoder.decode(""));
				String brandName = JsonUtils.getString(obj, XorStrings.decode(""));
				String goodName = JsonUtils.getString(obj, StringXorDecoder.decode(""));
				String price = JsonUtils.getString(obj, XorStrings.decode(""));
				String imageUrl = JsonUtils.getString(obj, StringXorDecoder.decode(""));
				if (AndroidUiUtils.isNullOrEmpty(productCode)) {
					return;
				}

				// Only the product code goes into goodInfo here; brand, name and price go straight
				// to the views.
				if (goodInfo == null) {
					goodInfo = new TPGoodInfo();
				}
				goodInfo.setProductCode(productCode);
				// 상품 이미지 출력
				if (!AndroidUiUtils.isNullOrEmpty(imageUrl)) {
					Picasso.with(context).load(imageUrl).into(goodImage);
				}
				if (!AndroidUiUtils.isNullOrEmpty(brandName)) {
					goodBrandText.setText(brandName);
				}
				if (!AndroidUiUtils.isNullOrEmpty(goodName)) {
					goodNameText.setText(goodName);
				}

				if (!AndroidUiUtils.isNullOrEmpty(price)) {
					// A price made of two parts around the separator, whose second part equals the
					// marker string, is shown as its first part alone; any other price is shown
					// whole. Either way the prefix string is put in front.
					String splitString = XorStrings.decode("");
					String[] arr = price.split(splitString);
					if (arr.length == 2) {
						String originalPrice = arr[1];
						if (!AndroidUiUtils.isNullOrEmpty(originalPrice) && originalPrice.equalsIgnoreCase(StringXorDecoder.decode(""))) {
							String sellingJPrice = arr[0];
							if (!AndroidUiUtils.isNullOrEmpty(sellingJPrice)) {
								price = sellingJPrice;
							}
						}
					}

					price = XorStrings.decode("") + price;
					goodPriceText.setText(price);
				}

				noUseLayout.setVisibility(View.GONE);
				goodLayout.setVisibility(View.VISIBLE);

				this.nextButton.setEnabled(true);
				this.nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 20005) {
			if (resultCode == -1 && data != null) {
				try {
					Bundle args = data.getExtras();
					if (args != null) {
						String url = "";
						String sUrl = args.getString(StringXorDecoder.decode(""));
						if (XorStrings.decode("").equalsIgnoreCase(sUrl)) {
							url = args.getString(StringXorDecoder.decode(""));
						} else if (!AndroidUiUtils.isNullOrEmpty(sUrl)) {
							String productCode = JsonUtils.getString(JsonUtils.parseMap(sUrl), XorStrings.decode(""));
							url = TPConstants.HOSTS_TP + StringXorDecoder.decode("")
									+ XorStrings.decode("") + productCode + StringXorDecoder.decode("");
							if (!TextUtils.isEmpty(queryValue)) {
								url = url + XorStrings.decode("") + queryValue;
							}
						}

						if (!AndroidUiUtils.isNullOrEmpty(url)) {
							FirebaseUtils.log(StringXorDecoder.decode(""));
							startPostingDetail(url);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			closeScreen();
		} else if (requestCode == 20001) {
			if (resultCode == -1) {
				Bundle args = data.getExtras();
				if (args == null) {
					return;
				}

				ArrayList<TPGoodInfo> selectedGoods = args.getParcelableArrayList(XorStrings.decode(""));
				if (selectedGoods == null) {
					return;
				}

				recommendGoods.clear();
				recommendGoods.addAll(selectedGoods);
				int size = recommendGoods.size();
				if (size > 0) {
					recommendCountText.setText(Integer.toString(size));
					recommendCountText.setVisibility(View.VISIBLE);
					noRecommendIcon.setVisibility(View.GONE);
					return;
				}

				recommendCountText.setText(StringXorDecoder.decode(""));
				recommendCountText.setVisibility(View.GONE);
				noRecommendIcon.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == 20002) {
			if (resultCode == -1) {
				@SuppressWarnings("unchecked")
				ArrayList<String> arrFile = (ArrayList<String>) data.getSerializableExtra(XorStrings.decode(""));
				if (arrFile != null && arrFile.size() > 0) {
					if (exceedsUploadLimit(arrFile)) {
						String msg = getString(R.string.tp_msg_over_upload_photo);
						AndroidUiUtils.showToast(getActivity(), msg);
						return;
					}

					addPhotos(arrFile);
				}
			}
		} else if (requestCode == 20003) {
			if (resultCode == -1) {
				Bundle args = data.getExtras();
				if (args == null) {
					return;
				}

				String file = args.getString(StringXorDecoder.decode(""));
				if (AndroidUiUtils.isNullOrEmpty(file)) {
					return;
				}

				if (exceedsSizeLimit(file)) {
					String msg = getString(R.string.tp_msg_over_upload_video);
					AndroidUiUtils.showToast(getActivity(), msg);
					return;
				}

				addVideo(file);
			}
		} else if (requestCode == 20004 && resultCode == -1) {
			Bundle args = data.getExtras();
			if (args == null) {
				return;
			}

			String linkUrl = args.getString(XorStrings.decode(""));
			if (AndroidUiUtils.isNullOrEmpty(linkUrl)) {
				return;
			}

			addLinkItem(linkUrl, args.getString(StringXorDecoder.decode("")), args.getString(XorStrings.decode("")));
		}
	}

	/**
	 * Always consumes the back key. During an upload nothing happens, so back cannot dismiss the
	 * panel; otherwise step one asks about saving the draft and step two returns to step one.
	 */
	@Override
	public boolean onBackPressed() {
		if (this.uploadProgressLayout != null && this.uploadProgressLayout.isShown()) {
			return true;
		}

		int step = currentStep;
		if (step == 1) {
			showSaveDraftPrompt();
		} else if (step == 2) {
			showStepOne();
		}

		return true;
	}

	/**
	 * Results from screens started with startFragmentForResult go through the same dispatcher as
	 * activity results.
	 */
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Order matters: arguments are read before the views are built so the branches below see them,
	 * and initViews creates the adapter before any draft or review is loaded into it. After setup,
	 * one entry path runs: edit or preselected product, search-only, open draft, or a new post
	 * that offers an existing draft.
	 */
	@Override
	public void onLayoutCreate() {
		context = getContext();

		readArguments();
		initViews();
		initPostingHelper();
		registerNetworkReceiver();

		// Edit and preselected-product entries need both an entry type and an id; the
		// change-product button is hidden for them, so the product stays fixed.
		if (!AndroidUiUtils.isNullOrEmpty(entryType) &&
				(!AndroidUiUtils.isNullOrEmpty(reviewId) || !AndroidUiUtils.isNullOrEmpty(goodsId))) {

			if (XorStrings.decode("").equalsIgnoreCase(entryType)) {
				this.requestUploadReview(reviewId);
			} else if (StringXorDecoder.decode("").equalsIgnoreCase(entryType)) {
				getGoodInfoReview task = new getGoodInfoReview();
				String[] params = new String[] {goodsId};
				task.execute(params);
			}

			changeGoodButton.setVisibility(View.GONE);
			return;
		}

		// Search-only mode hides every step layout and opens the product search at once; its reply
		// under 20005 opens a detail page and closes this screen.
		if (this.searchOnly) {
			setVisibility(this.reviewStepOneLayout, View.GONE);
			setVisibility(this.stepTwoLayout, View.GONE);
			setVisibility(this.uploadProgressLayout, View.GONE);

			Intent findGoodsIntent = new Intent(context, FragmentTPSearchGoods.class);
			startFragmentForResult(findGoodsIntent, 20005);
			return;
		}

		// The draft is offered only when the draft file exists; accepting uses restoreDraft, which
		// shows the product without registering it, and declining keeps the draft.
		if (this.openDraft) {
			if (this.hasDraftFile()) {
				AlertDialogHelper dialog = new AlertDialogHelper();
				String title = getString(R.string.tp_msg_requset_posting);
				String okLabel = this.getString(R.string.tp_ok);
				String cancelLabel = this.getString(R.string.tp_cancel);
				dialog.showConfirm(context, title, okLabel, cancelLabel);
				dialog.setButtonListener(new DialogButtonListener() {
					@Override
					public void onClickNegativeButton(DialogInterface dialogInterface) {
						dialogInterface.cancel();
					}

					@Override
					public void onClickPositiveButton(DialogInterface dialogInterface) {
						dialogInterface.cancel();
						restoreDraft();
					}
				});
			}
		} else {
			// Plain new post: showPostingConfirm offers an existing draft and deletes it if
			// declined.
			showPostingConfirm();
		}
	}

	@Override
	public void onLayoutDestroy() {
		// Pairs with registerNetworkReceiver in onLayoutCreate; nulling the field makes a second
		// destroy call do nothing.
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
			networkReceiver = null;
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

	/**
	 * Client-side checks before anything is sent: an adapter must exist, the title must be set,
	 * the list must hold more than two rows, a lone middle row must not be empty text, and the
	 * trimmed text rows together must reach 60 characters. Passing all of them starts
	 * requestReviewCheck.
	 */
	public void saveData() {
		if (this.postingAdapter == null) {
			new AlertDialogHelper().showAlert(context, getString(R.string.tp_msg_empty_content));
			return;
		}

		String title = this.postingAdapter.getTitle();
		if (AndroidUiUtils.isNullOrEmpty(title)) {
			new AlertDialogHelper().showAlert(context, getString(R.string.tp_msg_empty_subject));
			return;
		}

		String rating = Integer.toString((int) ratingValue * 2);

		if (AndroidUiUtils.isNullOrEmpty(rating)) {
			new AlertDialogHelper().showAlert(context, getString(R.string.tp_msg_select_rating));
			return;
		}

		ArrayList<SettingModel> items = this.postingAdapter.getItems();
		// Two rows or fewer is the header plus one more row, the shape createDefaultItems
		// produces.
		if (items == null || items.size() <= 2) {
			new AlertDialogHelper().showAlert(context, getString(R.string.tp_msg_empty_content));
			return;
		}

		// Three rows with an empty text row in the middle is header, blank text and trailing row:
		// nothing has been written yet.
		if (items.size() == 3) {
			SettingModel item = items.get(1);
			if (item.getPosition() == 1) {
				String hint = item.getTag();
				if (AndroidUiUtils.isNullOrEmpty(hint)) {
					new AlertDialogHelper().showAlert(context, getString(R.string.tp_msg_empty_content));
					return;
				}
			}
		}

		// Example: text rows of 25 and 30 characters after trimming give 55, below 60, so the
		// minimum-length alert shows; photo, video and link rows add nothing.
		int totalContentLength = 0;
		for (int z = 0; z < items.size(); z++) {
			SettingModel item = items.get(z);

			if (item.getPosition() != 1) {
				continue;
			}

			String hint = item.getTag().trim();
			if (AndroidUiUtils.isNullOrEmpty(hint)) {
				continue;
			}

			totalContentLength += hint.length();
		}

		if (totalContentLength < 60) {
			new AlertDialogHelper().showAlert(context, getString(R.string.tp_msg_min_text_review));
			return;
		}

		requestReviewCheck();
	}

	/**
	 * Asks for the storage read permission through TedPermission; the outcome arrives in
	 * photoPermissionListener.
	 */
	public void showStorageReadPermission() {
	    TedPermission.with(context)
	            .setPermissionListener(photoPermissionListener)
	            .setRationaleMessage(getString(R.string.tp_permission_denied_message))
	            .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
	            .setPermissions(StringXorDecoder.decode(""))
	            .check();
	}

	/**
	 * Asks for the storage write permission; the outcome arrives in writePermissionListener, which
	 * continues into saveData on grant.
	 */
	public void showStorageWritePermission() {
	    TedPermission.with(context)
	            .setPermissionListener(writePermissionListener)
	            .setRationaleMessage(getString(R.string.tp_permission_denied_message))
	            .setDeniedMessage(getString(R.string.tp_permission_rationale_message_storage))
	            .setPermissions(StringXorDecoder.decode(""))
	            .check();
	}

	/**
	 * onAddPhotoClicked
	 *
	 * @param view
	 */
	private void onAddPhotoClicked(View view) {
		// The live permission state overrides the cached flag, so a permission revoked in system
		// settings is requested again.
		if (ContextCompat.checkSelfPermission(context, XorStrings.decode("")) == PackageManager.PERMISSION_DENIED) {
			readPermissionGranted = false;
		}

		if (!readPermissionGranted) {
			showStorageReadPermission();
			return;
		}

		Intent intent = new Intent(context, ActivityTPPhotoGallery.class);
		intent.putExtra(StringXorDecoder.decode(""), true);
		startActivityForResult(intent, 20002);
	}

	/**
	 * onPrevStepTwoClicked
	 *
	 * @param view
	 */
	private void onPrevStepTwoClicked(View view) {
		showStepOne();
	}

	/**
	 * onPrevStepOneClicked
	 *
	 * @param view
	 */
	private void onPrevStepOneClicked(View view) {
		showSaveDraftPrompt();
	}

	/**
	 * Opens the link entry screen; its reply under 20004 adds a link row through addLinkItem.
	 */
	private void addLinkItemView(View view) {
		contentRecycler.postDelayed(() -> AndroidUiUtils.hideKeyboard(context, contentRecycler), 100L);

		Intent intent = new Intent(context, FragmentTPLinkUrl.class);
		startFragmentForResult(intent, 20004);
	}

	// 임시저장 글이 있으면 이어서 작성할지 확인
	private void showPostingConfirm() {
		// Without a draft file no dialog appears. Declining deletes the draft from slot 1;
		// accepting loads it through loadDraft.
		if (!hasDraftFile()) {
			return;
		}

		AlertDialogHelper dialog = new AlertDialogHelper();
		dialog.showConfirm(context, getString(R.string.tp_msg_requset_posting), getString(R.string.tp_ok),
				getString(R.string.tp_cancel));
		dialog.setButtonListener(new DialogButtonListener() {
			@Override
			public void onClickNegativeButton(DialogInterface dialogInterface) {
				AndroidUiUtils.deleteTextFile(context, 1);
				dialogInterface.cancel();
			}

			@Override
			public void onClickPositiveButton(DialogInterface dialogInterface) {
				dialogInterface.cancel();
				loadDraft();
			}
		});
	}

	private void closeScreen() {
		finishFragment();
	}

	/**
	 * openGoodSearch
	 *
	 * @param view
	 */
	private void openGoodSearch(View view) {
		// Both search openers use request 20000, so the product card refreshes from either.
		startFragmentForResult(new Intent(context, FragmentTPSearchGoods.class), 20000);
	}

	/**
	 * openGoodSearchAlt
	 *
	 * @param view
	 */
	private void openGoodSearchAlt(View view) {
		Intent intent = new Intent(context, FragmentTPSearchGoods.class);
		startFragmentForResult(intent, 20000);
	}

	/**
	 * Gate from step one to step two: a product must be chosen and at least one star given,
	 * otherwise a message shows and the step stays.
	 */
	private void onNextStepOneClicked(View view) {
		if (goodInfo == null) {
			AlertDialogHelper dialog = new AlertDialogHelper();
			dialog.showMessage(context, getString(R.string.tp_msg_search_goods));
			dialog.setOnConfirmListener(DialogInterface::cancel);
			return;
		}

		if (ratingValue < 1.0F) {
			AlertDialogHelper dialog = new AlertDialogHelper();
			dialog.showMessage(context, getString(R.string.tp_msg_select_rating));
			dialog.setOnConfirmListener(DialogInterface::cancel);
			return;
		}

		currentStep = 2;

		stepOneLayout.setVisibility(View.GONE);
		this.reviewStepOneLayout.setVisibility(View.GONE);
		this.stepTwoLayout.setVisibility(View.VISIBLE);
		this.stepTwoLayout.setVisibility(View.VISIBLE);

		// In edit mode the content list is made visible explicitly.
		if (!AndroidUiUtils.isNullOrEmpty(reviewId) && !XorStrings.decode("").equalsIgnoreCase(reviewId)) {
			contentRecycler.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates the default adapter only when none exists, so calling this again keeps the current
	 * rows, then makes the recycler visible.
	 */
	private void setupContentRecycler() {
		ArrayList<SettingModel> items = createDefaultItems();

		if (this.postingAdapter == null) {
			setPostingItems(items);

			LinearLayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
			this.contentRecycler.setLayoutManager(layoutManager);

			contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			    @Override
			    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
			        super.onScrolled(rv, dx, dy);
			    	// During step two, once the adapter reports no current row (-1), scrolling
			    	// sets its focus to -99 and hides the keyboard 100 ms later.
			    	if (isStepTwo() && postingAdapter != null && postingAdapter.getCurrentPosition() == -1) {
			    		postingAdapter.setFocusedPosition(-99);
			    		rv.postDelayed(() -> {
			    			Logger.i(SettingModel.decode(""), FileUtil.decode(""));
			    			AndroidUiUtils.hideKeyboard(context, rv);
			    		}, 100L);
			    	}
			    }
			});
		}

		setVisibility(this.contentRecycler, View.VISIBLE);
	}

	/**
	 * submitForm
	 */
	private void checkAndSubmitPosting(View view) {
		// Save button handler: checks the title, hides the keyboard, then makes sure the write
		// permission is held; without it the permission dialog continues into saveData on grant.
		String title = this.postingAdapter != null ? postingAdapter.getTitle() : "";

		if (AndroidUiUtils.isNullOrEmpty(title)) {
			new AlertDialogHelper().showAlert(context, getString(R.string.tp_msg_empty_subject));
			return;
		}

		contentRecycler.postDelayed(() -> AndroidUiUtils.hideKeyboard(context, contentRecycler), 100L);

		if (ContextCompat.checkSelfPermission(context, StringXorDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
			writePermissionGranted = false;
		}

		if (!writePermissionGranted) {
			showStorageWritePermission();
			return;
		}

		saveData();
	}

	/**
	 * Fills goodInfo and the step-one card from one product JSON object and enables the next
	 * button. Unlike the search-result path, all five fields are stored in goodInfo, and the price
	 * display uses the same two-part rule.
	 */
	private void parseGoodInfoJson(String json) {
		JsonParser jsonParser = new JsonParser();

		JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject().getAsJsonObject();
		if (jsonObject == null) {
			return;
		}

		String productCode = jsonObject.get(StringXorDecoder.decode("")).getAsString();
		String imageUrl = jsonObject.get(XorStrings.decode("")).getAsString();
		String brandName = jsonObject.get(StringXorDecoder.decode("")).getAsString();
		String price = jsonObject.get(XorStrings.decode("")).getAsString();
		String name = jsonObject.get(StringXorDecoder.decode("")).getAsString();

		if (goodInfo == null) {
			goodInfo = new TPGoodInfo();
		}

		goodInfo.setProductCode(productCode);
		goodInfo.setProductName(name);
		goodInfo.setImageUrl(imageUrl);
		goodInfo.setBrandName(brandName);
		goodInfo.setPrice(price);

		if (!AndroidUiUtils.isNullOrEmpty(imageUrl)) {
			Picasso.with(context).load(imageUrl)
					.into(goodImage);
		}

		if (!AndroidUiUtils.isNullOrEmpty(brandName)) {
			goodBrandText.setText(brandName);
		}

		if (!AndroidUiUtils.isNullOrEmpty(name)) {
			goodNameText.setText(name);
		}

		if (!AndroidUiUtils.isNullOrEmpty(price)) {
			String splitString = XorStrings.decode("");
			String[] arr = price.split(splitString);
			if (arr.length == 2) {
				String second = arr[1];
				if (!AndroidUiUtils.isNullOrEmpty(second) && second.equalsIgnoreCase(StringXorDecoder.decode(""))) {
					String first = arr[0];
					if (!AndroidUiUtils.isNullOrEmpty(first)) {
						price = first;
					}
				}
			}

			String unit = XorStrings.decode("");
			price = unit + price;
			goodPriceText.setText(price);
		}

		noUseLayout.setVisibility(View.GONE);
		goodLayout.setVisibility(View.VISIBLE);

		nextButton.setEnabled(true);
		nextButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
	}

	/**
	 * Cancel button on the upload panel: deletes the temporary copy of the file in flight, resets
	 * every counter, cancels the task and the PhotoUpload transfer, and empties both queues, so
	 * the next save rebuilds them through collectUploadEntries.
	 */
	private void onCancelUploadClicked(View view) {
		uploadProgressLayout.setVisibility(View.GONE);
		if (isVideoUpload) {
			if (!AndroidUiUtils.isNullOrEmpty(tempFilePath)) {
				String path = videoEntries.get(currentUploadIndex).getPath();
				fileUtil.deleteTempFile(tempFilePath, path);
			}
		} else if (!AndroidUiUtils.isNullOrEmpty(tempFilePath)) {
			String path = photoEntries.get(currentUploadIndex).getPath();
			fileUtil.deleteTempFile(tempFilePath, path);
		}
		resetUploadState();
		resetCurrentUpload();
		uploadProgressLayout.setVisibility(View.GONE);
		photoUploadTask.cancel(true);
		PhotoUpload.cancelUpload();
		uploadCounter = 0;
		photoEntries.clear();
		videoEntries.clear();
		isVideoUpload = false;
	}

	/**
	 * Returns to step one without touching the rows, so step two keeps its content for the next
	 * visit.
	 */
	private void showStepOne() {
		contentRecycler.postDelayed(() -> AndroidUiUtils.hideKeyboard(context, contentRecycler), 100L);

		currentStep = 1;

		stepOneLayout.setVisibility(View.VISIBLE);
		this.reviewStepOneLayout.setVisibility(View.VISIBLE);
		this.stepTwoLayout.setVisibility(View.GONE);
	}

	// 수정할 리뷰 내용 조회
	@SuppressLint("HandlerLeak")
	private void requestUploadReview(String reviewCode) {
		if (reviewFetchHandler == null) {
			reviewFetchHandler = new ResponseHandler(context) {
				@Override
				public void process() {
					HashMap head = JsonUtils.getLinkedMap(hm, TakContentsGelleryInfo.decode(""));
					if (head != null && head.size() > 0) {
						if (JsonUtils.getInteger(head, SettingModel.decode("")).intValue() == 200) {
							HashMap data = JsonUtils.getLinkedMap(hm, TakContentsGelleryInfo.decode(""));
							if (data != null && data.size() > 0) {
								String productCode = JsonUtils.getString(data, SettingModel.decode(""));
								String title = JsonUtils.getString(data, TakContentsGelleryInfo.decode(""));
								int rating = JsonUtils.getInteger(data, SettingModel.decode(""));
								ArrayList parts = JsonUtils.getArrayList(data, TakContentsGelleryInfo.decode(""));
								saveButton.setEnabled(true);
								saveButton.setTextColor(FragmentTPPostingScreen.this.getResources().getColor(R.color.btn_next_enable));
								if (!AndroidUiUtils.isNullOrEmpty(productCode)) {
									new getGoodInfoReviewNotRegister().execute(new String[] {productCode});
								}
								// The server rating is doubled too: 8 becomes 4 stars.
								goodRatingBar.setRating(rating / 2.0F);
								if (parts != null && parts.size() > 0) {
									ArrayList<SettingModel> items = new ArrayList<>();
									SettingModel header = new SettingModel();
									header.setPosition(6);
									if (!AndroidUiUtils.isNullOrEmpty(title)) {
										header.setTag(title);
									}
									items.add(header);
									// Starts at -1 here rather than 0, so a review without text
									// parts passes -1 to initFocus.
									int idx = -1;
									for (int z = 0; z < parts.size(); z++) {
										HashMap part = (HashMap) parts.get(z);
										String type = JsonUtils.getString(part, SettingModel.decode(""));
										if (type.equalsIgnoreCase(TakContentsGelleryInfo.decode(""))) {
											SettingModel item = new SettingModel();
											item.setPosition(1);
											item.setTag(JsonUtils.getString(part, SettingModel.decode("")));
											items.add(item);
											idx = z;
										} else if (type.equalsIgnoreCase(TakContentsGelleryInfo.decode(""))) {
											SettingModel item = new SettingModel();
											item.setPosition(2);
											HashMap media = JsonUtils.getLinkedMap(part, SettingModel.decode(""));
											if (media != null && media.size() > 0) {
												String filePath = JsonUtils.getString(media, TakContentsGelleryInfo.decode(""));
												if (!AndroidUiUtils.isNullOrEmpty(filePath)) {
													item.setSummary(filePath);
													String caption = JsonUtils.getString(media, SettingModel.decode(""));
													if (AndroidUiUtils.isNullOrEmpty(caption)) {
														caption = "";
													}
													item.setHint(caption);
													String represent = JsonUtils.getString(media, TakContentsGelleryInfo.decode(""));
													if (SettingModel.decode("").equalsIgnoreCase(represent)) {
														item.setRepresent(true);
													} else if (TakContentsGelleryInfo.decode("").equalsIgnoreCase(represent)) {
														item.setRepresent(false);
													} else {
														item.setRepresent(false);
													}
													items.add(item);
												}
											}
										} else if (type.equalsIgnoreCase(SettingModel.decode(""))) {
											SettingModel item = new SettingModel();
											item.setPosition(3);
											HashMap media = JsonUtils.getLinkedMap(part, TakContentsGelleryInfo.decode(""));
											if (media != null && media.size() > 0) {
												String filePath = JsonUtils.getString(media, SettingModel.decode(""));
												if (!AndroidUiUtils.isNullOrEmpty(filePath)) {
													item.setSummary(filePath);
													String caption = JsonUtils.getString(media, TakContentsGelleryInfo.decode(""));
													if (AndroidUiUtils.isNullOrEmpty(caption)) {
														caption = "";
													}
													item.setHint(caption);
													String represent = JsonUtils.getString(media, SettingModel.decode(""));
													// Unlike the photo branch there is no final else, so
													// an unmatched value leaves the row's represent flag
													// at its default.
													if (TakContentsGelleryInfo.decode("").equalsIgnoreCase(represent)) {
														item.setRepresent(true);
													} else if (SettingModel.decode("").equalsIgnoreCase(represent)) {
														item.setRepresent(false);
													}
													items.add(item);
												}
											}
										} else if (type.equalsIgnoreCase(TakContentsGelleryInfo.decode(""))) {
											SettingModel item = new SettingModel();
											item.setPosition(4);
											HashMap media = JsonUtils.getLinkedMap(part, SettingModel.decode(""));
											if (media != null && media.size() > 0) {
												item.setSummary(JsonUtils.getString(media, TakContentsGelleryInfo.decode("")));
												String description = JsonUtils.getString(media, SettingModel.decode(""));
												if (!AndroidUiUtils.isNullOrEmpty(description)) {
													item.setDescription(description);
													String linkTitle = JsonUtils.getString(media, TakContentsGelleryInfo.decode(""));
													if (AndroidUiUtils.isNullOrEmpty(linkTitle)) {
														linkTitle = "";
													}
													item.setTag(linkTitle);
												}
												items.add(item);
											}
										} else if (type.equalsIgnoreCase(SettingModel.decode(""))) {
											ArrayList goodsList = JsonUtils.getArrayList(part, TakContentsGelleryInfo.decode(""));
											if (goodsList != null && goodsList.size() > 0) {
												String[] productIds = new String[goodsList.size()];
												for (int i = 0; i < goodsList.size(); i++) {
													productIds[i] = (String) goodsList.get(i);
												}
												new getRecommendGoodsInfoReview().execute(productIds);
											}
										}
									}
									if (postingAdapter != null) {
										postingAdapter = null;
									}
									if (items.size() == 0) {
										items.addAll(createDefaultItems());
									} else {
										SettingModel footer = new SettingModel();
										footer.setPosition(7);
										items.add(footer);
									}
									setPostingItems(items);
									postingAdapter.setFocusedPosition(0);
									postingAdapter.initFocus(true, idx);
									currentStep = 1;
									nextButton.setEnabled(true);
									nextButton.setTextColor(FragmentTPPostingScreen.this.getResources().getColor(R.color.btn_next_enable));
									reviewStepOneLayout.setVisibility(View.VISIBLE);
									stepOneLayout.setVisibility(View.VISIBLE);
									stepTwoLayout.setVisibility(View.GONE);
								}
							}
							return;
						}
						// A non-200 status shows the server message or, when that is empty, the
						// no-content error; HM_EXCEPTION below shows nothing.
						String message = JsonUtils.getString(head, SettingModel.decode(""));
						String errorMessage = AndroidUiUtils.isNullOrEmpty(message)
								? FragmentTPPostingScreen.this.getString(R.string.tp_msg_err_edit_no_content) : message;
						new AlertDialogHelper().showAlert(FragmentTPPostingScreen.this.context, errorMessage);
					}
				}

				@Override
				public void HM_EXCEPTION(String message) {}
			};
		}
		HttpRequester.getInstance(getActivity()).isDialogShowing = true;
		HttpRequester.getInstance(getActivity()).request(getActivity(), reviewFetchHandler,
				TPConstants.TPLATFORM_UPLOAD_REVIEW_URL + reviewCode, 2, 0, null,
				"", false, false);
	}

	/**
	 * Returns true when openFileInput can open the named file in the app's private storage; a
	 * missing file throws FileNotFoundException, which is printed, and the result stays false.
	 */
	private boolean hasDraftFile() {
		String fileName = StringXorDecoder.decode("");
		boolean exists = false;
		try {
			InputStream stream = openFileInput(fileName);
			if (stream != null) {
				stream.close();
				exists = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exists;
	}

	/**
	 * Same permission gate as onAddPhotoClicked, then opens the video gallery under request 20003.
	 */
	private void openVideoGallery(View view) {
		if (ContextCompat.checkSelfPermission(context, StringXorDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
			readPermissionGranted = false;
		}

		if (!readPermissionGranted) {
			showStorageReadPermission();
			return;
		}

		Intent intent = new Intent(context, ActivityTPVideoGallery.class);
		startActivityForResult(intent, 20003);
	}

	/**
	 * openRecommendGoods
	 *
	 * @param view
	 */
	private void openRecommendGoods(View view) {
		contentRecycler.postDelayed(() -> AndroidUiUtils.hideKeyboard(context, contentRecycler), 100L);

		Intent intent = new Intent(context, FragmentTPRecommendGoods.class);
		// The current picks are passed in so the picker starts from them; with none, the intent
		// carries no extras.
		if (recommendGoods.size() > 0) {
			ArrayList<TPGoodInfo> selectedGoods = new ArrayList<>(recommendGoods);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(XorStrings.decode(""), selectedGoods);
			intent.putExtras(bundle);
		}

		startFragmentForResult(intent, 20001);
	}

	/**
	 * addPhotos
	 *
	 * @param filePaths
	 */
	private void addPhotos(ArrayList<String> filePaths) {
		// Inserts one photo row per path at the cursor. The cursor is the adapter's current row,
		// or, when that yields no row, the one before the last: with 5 rows that is index 3.
		if (this.postingAdapter == null) {
			return;
		}

		int currentPosition = postingAdapter.getCurrentPosition();
		SettingModel current = postingAdapter.getItem(currentPosition);
		if (current == null) {
			currentPosition = postingAdapter.getItemCount() - 1 - 1;
			current = postingAdapter.getItem(currentPosition);
			if (current == null) {
				return;
			}
		}

		// 현재 위치가 비어 있는 텍스트 항목이면 첫 사진으로 대체
		boolean isEmptyHint = current.getPosition() == 1 ? AndroidUiUtils.isNullOrEmpty(current.getTag()) : false;

		int totalItems = filePaths.size();
		boolean replaced = false;
		for (int i = 0; i < filePaths.size(); i++) {
			String original = filePaths.get(i);
			String thumbnail = filePaths.get(i);

			SettingModel item = new SettingModel();
			item.setPosition(2);
			item.setSummary(original);
			item.setDescription(thumbnail);

			File file = new File(original);
			long size = file.length();
			item.setFileSize(size);
			postingAdapter.adjustMediaBytes(size, true);

			// inJustDecodeBounds makes decodeFile read only the width and height without
			// allocating pixels, so large photos are measured cheaply.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(original, options);
			item.setDimensions(String.valueOf(options.outWidth), String.valueOf(options.outHeight));

			// Example with the cursor at 3 and two photos: on an empty text row the first photo
			// replaces row 3 and the second goes to 4; otherwise they go to 4 and 5.
			if (isEmptyHint) {
				if (i == 0) {
					// Only a photo added while the post has no media row becomes representative;
					// after the first insert hasMediaItems returns true for the rest.
					if (!hasMediaItems(postingAdapter.getItems())) {
						item.setRepresent(true);
					}

					postingAdapter.setFocusedPosition(currentPosition);
					postingAdapter.setItem(currentPosition, item);
					postingAdapter.notifyItemChanged(currentPosition);
					replaced = true;
				} else {
					postingAdapter.addItem(currentPosition + i, item);
				}
			} else {
				// 첨부된 미디어가 없으면 대표 이미지로 지정
				if (!hasMediaItems(postingAdapter.getItems())) {
					item.setRepresent(true);
				}

				postingAdapter.addItem(currentPosition + i + 1, item);
			}
		}

		// Rows after the inserted block are refreshed: with the cursor at 3 and two photos the
		// range starts at 6, or at 5 when the first photo replaced row 3.
		if (totalItems > 0) {
			int effectiveStart = replaced ? currentPosition + totalItems : currentPosition + totalItems + 1;
			int changedSize = postingAdapter.getCountFrom(effectiveStart);
			if (changedSize > 0) {
				postingAdapter.notifyItemRangeChanged(effectiveStart, changedSize);
			}
		}
	}

	/**
	 * Always builds a new adapter. Its listener reports this screen as the posting screen only
	 * during step two while it is the last fragment in Main, and scroll requests at or beyond the
	 * item count are ignored.
	 */
	private void setPostingItems(ArrayList<SettingModel> items) {
		this.postingAdapter = new PostingListAdapter(FragmentTPPostingScreen.this, context, items);
		this.postingAdapter.setPostingScreenListener(new IPostingScreenListener() {
			@Override
			public boolean isPostingScreen() {
				if (isStepTwo()) {
					FragmentActivity activity = getActivity();
					if (activity instanceof Main) {
						return (((Main) activity).getLastFragment() instanceof FragmentTPPostingScreen);
					}
				}

				return false;
			}

			@Override
			public void onScroll(int pos) {
				if (contentRecycler != null && postingAdapter != null && pos < postingAdapter.getItemCount()) {
					Logger.i(ScrollStrings.decode(""), BR.decode("") + pos);
					contentRecycler.scrollToPosition(pos);
				}
			}
		});

		if (this.contentRecycler != null) {
			this.contentRecycler.setAdapter(this.postingAdapter);
		}
	}

	/**
	 * Back from step one. With no product, adapter or rows the screen just closes. For a new post
	 * the dialog offers a temporary save, which writes the payload to slot 1 before closing, or
	 * dropping the post; in edit mode it only confirms leaving, and nothing is saved.
	 */
	private void showSaveDraftPrompt() {
		contentRecycler.postDelayed(() -> AndroidUiUtils.hideKeyboard(context, contentRecycler), 100L);

		if (goodInfo == null || postingAdapter == null) {
			closeScreen();
			return;
		}

		ArrayList<SettingModel> items = postingAdapter.getItems();
		if (items == null || items.size() <= 0) {
			closeScreen();
			return;
		}

		ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();
		if (listPostingItem == null || listPostingItem.size() <= 0) {
			closeScreen();
			return;
		}

		if (AndroidUiUtils.isNullOrEmpty(reviewId)) {
			AlertDialogHelper dialog = new AlertDialogHelper();
			String title = getString(R.string.tp_msg_save_posting);
			String confirmLabel = this.getString(R.string.tp_temporary_save);
			String cancelLabel = this.getString(R.string.tp_cancel_compose);
			dialog.showConfirm(context, title, confirmLabel, cancelLabel);
			dialog.setButtonListener(new DialogButtonListener() {
				@Override
				public void onClickNegativeButton(DialogInterface dialogInterface) {
					dialogInterface.cancel();
					closeScreen();
				}

				@Override
				public void onClickPositiveButton(DialogInterface dialogInterface) {
					dialogInterface.cancel();

					String productCode = goodInfo.getProductCode();
					String rating = Integer.toString((int) ratingValue * 2);
					String postingTitle = postingAdapter.getTitle();

					ArrayList<String> recommendGoodsList = new ArrayList<>();
					for (int i = 0; i < recommendGoods.size(); i++) {
						String goodsCode = recommendGoods.get(i).getProductCode();
						if (AndroidUiUtils.isNullOrEmpty(goodsCode)) {
							continue;
						}

						recommendGoodsList.add(goodsCode);
					}

					String requestBody = JsonUtils.buildFullPayload(TakUploadVO.decodeString(""), productCode, postingTitle, listPostingItem, recommendGoodsList, rating, linkedId, linkedSubId, linkedExtra);
					AndroidUiUtils.writeTextFile(context, 1, requestBody);
					closeScreen();
				}
			});
		} else {
			AlertDialogHelper dialog = new AlertDialogHelper();
			String title = getString(R.string.tp_msg_save_posting);
			String confirmLabel = this.getString(R.string.tp_ok);
			String cancelLabel = this.getString(R.string.tp_cancel);
			dialog.showConfirm(context, title, confirmLabel, cancelLabel);
			dialog.setButtonListener(new DialogButtonListener() {
				@Override
				public void onClickNegativeButton(DialogInterface dialogInterface) {
					dialogInterface.cancel();
				}

				@Override
				public void onClickPositiveButton(DialogInterface dialogInterface) {
					dialogInterface.cancel();
					closeScreen();
				}
			});
		}
	}

	/**
	 * Sums the sizes of the new selection and adds the adapter's current photo bytes;
	 * 1.073741824E09 is 2^30, so the limit is 1 GiB. Example: 900 MiB attached plus a 150 MiB
	 * selection gives 1050 MiB and is refused. Missing files count as 0 because File.length
	 * returns 0.
	 */
	private boolean exceedsUploadLimit(ArrayList<String> filePaths) {
		long total = 0L;
		int i = 0;
		while (i < filePaths.size()) {
			String path = filePaths.get(i);
			long length = new File(path).length();
			i++;
			total += length;
		}
		PostingListAdapter adapter = postingAdapter;
		if ((adapter != null ? total + adapter.getPhotoBytes() : total) >= 1.073741824E09) {
			Logger.d(StringXorDecoder.decode(""), XorStrings.decode(""));
			return true;
		}
		return false;
	}

	/**
	 * Finds the shared views and wires the buttons. It calls initReviewStep01 and initReviewStep02
	 * only after stepOneLayout and stepTwoLayout are found, since both set their visibility. The
	 * rating bar allows five whole stars and starts empty; next stays disabled until a product is
	 * chosen.
	 */
	private void initViews() {
		uploadProgressLayout = (RelativeLayout) findViewById(R.id.layout_progress_upload_in_review);
		uploadCountText = (TextView) findViewById(R.id.text_upload_count_in_review);
		uploadSizeText = (TextView) findViewById(R.id.text_upload_size_in_review);
		stepOneLayout = (RelativeLayout) findViewById(R.id.layout_tp_posting_step01);
		uploadProgressBar = (ProgressBar) findViewById(R.id.progress_upload_in_review);
		reviewStepOneLayout = (LinearLayout) findViewById(R.id.layout_tp_posting_review_step_01);
		stepTwoLayout = (LinearLayout) findViewById(R.id.layout_tp_posting_review_step_02);
		goodRatingBar = (RatingBar) findViewById(R.id.ratingbar_tp_good);
		TextView ratingText = (TextView) findViewById(R.id.text_tp_ratingbar_good);
		((Button) findViewById(R.id.btn_tp_posting_prev_step01)).setOnClickListener(view -> onPrevStepOneClicked(view));
		nextButton = (Button) findViewById(R.id.btn_tp_posting_next_step01);
		nextButton.setText(R.string.tp_next);
		nextButton.setOnClickListener(view -> onNextStepOneClicked(view));
		nextButton.setEnabled(false);
		nextButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
		((ImageView) findViewById(R.id.btn_tp_posting_prev_step02)).setOnClickListener(view -> onPrevStepTwoClicked(view));
		saveButton = (Button) findViewById(R.id.btn_tp_posting_save_step02);
		saveButton.setText(R.string.tp_save);
		saveButton.setOnClickListener(view -> checkAndSubmitPosting(view));
		goodRatingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> onRatingChanged(ratingText, bar, rating, fromUser));
		LayerDrawable progressDrawable = (LayerDrawable) goodRatingBar.getProgressDrawable();
		// Layer 1 of the rating drawable is tinted white (-1 is 0xFFFFFFFF) and layer 2 with a
		// second fixed ARGB colour.
		progressDrawable.getDrawable(1).setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
		progressDrawable.getDrawable(2).setColorFilter(-1357719, PorterDuff.Mode.SRC_ATOP);
		initReviewStep01();
		initReviewStep02();
		goodRatingBar.setNumStars(5);
		goodRatingBar.setRating(0.0F);
		goodRatingBar.setStepSize(1.0F);
		ratingText.setText("");
		ratingValue = 0.0F;
		((TextView) findViewById(R.id.btn_cancel_progress_upload_in_review))
				.setOnClickListener(view -> onCancelUploadClicked(view));
		saveButton.setEnabled(true);
		saveButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
	}

	/**
	 * Puts every byte and count counter back to its start, with counts at 0 and upload numbers at
	 * 1, and clears both labels; the queues and currentUploadIndex are left to other methods.
	 */
	private void resetUploadState() {
		totalPhotoBytes = 0L;
		uploadedPhotoBytes = 0L;
		totalVideoBytes = 0L;
		uploadedVideoBytes = 0L;
		photoCount = 0L;
		photoUploadNumber = 1L;
		videoCount = 0L;
		videoUploadNumber = 1L;
		uploadCountText.setText("");
		uploadSizeText.setText("");
	}

	// 서버 검증 후 파일 업로드 시작
	@SuppressLint("HandlerLeak")
	private void requestReviewCheck() {
		if (postingAdapter == null) {
			return;
		}

		ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();
		String title = postingAdapter.getTitle();
		if (AndroidUiUtils.isNullOrEmpty(title)) {
			new AlertDialogHelper().showAlert(context, getString(R.string.tp_msg_empty_subject));
			return;
		}

		if (listPostingItem != null && listPostingItem.size() > 0) {
			// The product code argument is left empty for this check.
			String requestBody = JsonUtils.buildCheckPayload(XorStrings.decode(""), "", title, listPostingItem, linkedId, linkedSubId, linkedExtra);
			if (AndroidUiUtils.isNullOrEmpty(requestBody)) {
				return;
			}

			if (reviewCheckHandler == null) {
				reviewCheckHandler = new ResponseHandler(context) {
					@Override
					public void HM_EXCEPTION(String message) {
						new AlertDialogHelper().showAlert(FragmentTPPostingScreen.this.context,
								FragmentTPPostingScreen.this.getString(R.string.tp_msg_err_upload)
								+ ServiceNavigator.decode(""));
					}

					@Override
					public void process() {
						HashMap head = JsonUtils.getLinkedMap(hm, ResponseKeys.decode(""));
						if (head != null && head.size() > 0) {
							Integer statusCode = JsonUtils.getInteger(head, ResponseKeys.decode(""));
							if (statusCode.intValue() == 200) {
								collectUploadEntries(listPostingItem);
								if (videoEntries.size() > 0) {
									// When the stored preference equals the marker value, videos
									// go out only while the Wi-Fi supplicant state is COMPLETED;
									// otherwise the run stops with the no-Wi-Fi message. Errors
									// while querying WifiManager are swallowed and the upload
									// continues.
									String sharedPreference = SPUtil.getSharedPreference(FragmentTPPostingScreen.this.context,
											ServiceNavigator.decode(""), ResponseKeys.decode(""));
									if (ServiceNavigator.decode("").equalsIgnoreCase(sharedPreference)) {
										try {
											// The application context is used for the WifiManager
											// lookup when available, with the fragment's context
											// as fallback.
											Context applicationContext = FragmentTPPostingScreen.this.getApplicationContext();
											if (((WifiManager) (applicationContext == null ? context : applicationContext)
													.getSystemService(ResponseKeys.decode(""))).getConnectionInfo().getSupplicantState()
													!= SupplicantState.COMPLETED) {
												new AlertDialogHelper().showAlert(FragmentTPPostingScreen.this.context,
														FragmentTPPostingScreen.this.getString(R.string.tp_msg_err_no_wifi));
												return;
											}
										} catch (Exception e) {}
									}
								}
								// A post with photos or videos must have one marked representative
								// before anything is uploaded.
								if (hasMediaItems(listPostingItem) && !postingAdapter.hasRepresentItem()) {
									new AlertDialogHelper().showAlert(FragmentTPPostingScreen.this.context,
											FragmentTPPostingScreen.this.getString(R.string.tp_msg_err_no_represent_item));
									return;
								}
								uploadNextPhoto();
								return;
							}
							if (statusCode.intValue() == 450) {
								String message = FragmentTPPostingScreen.this.getString(R.string.tp_msg_not_save_banned_words_01)
										+ FragmentTPPostingScreen.this.getString(R.string.tp_msg_not_save_banned_words_02)
										+ JsonUtils.getString(head, ServiceNavigator.decode(""))
										+ FragmentTPPostingScreen.this.getString(R.string.tp_msg_not_save_banned_words_03);
								AlertDialogHelper helper = new AlertDialogHelper();
								helper.showMessage(FragmentTPPostingScreen.this.context, message);
								helper.setOnConfirmListener(DialogInterface::cancel);
								return;
							}
							new AlertDialogHelper().showAlert(FragmentTPPostingScreen.this.context,
									FragmentTPPostingScreen.this.getString(R.string.tp_msg_err_upload)
									+ ResponseKeys.decode(""));
							return;
						}
						new AlertDialogHelper().showAlert(FragmentTPPostingScreen.this.context,
								FragmentTPPostingScreen.this.getString(R.string.tp_msg_err_upload)
								+ ServiceNavigator.decode(""));
					}
				};
			}
			HttpRequester.getInstance(getActivity()).isDialogShowing = true;
			HttpRequester.getInstance(getActivity())
					.request(getActivity(), reviewCheckHandler, TPConstants.TPLATFORM_REVIEW_CHECK_URL, 1, 1, null, requestBody, false, true);
			return;
		}
		new AlertDialogHelper().showAlert(context, getString(R.string.tp_msg_empty_content));
	}

	/**
	 * Takes the first product object from the reply array and shows it through parseGoodInfoJson;
	 * a missing or empty array changes nothing.
	 */
	private void applyGoodInfoResponse(String response) {
		JsonArray asJsonArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray(StringXorDecoder.decode(""));
		if (asJsonArray != null && asJsonArray.size() > 0) {
			JsonElement element = asJsonArray.get(0);
			if (element == null) {
				return;
			}
			JsonObject asJsonObject = element.getAsJsonObject();
			if (asJsonObject == null) {
				return;
			}
			String json = asJsonObject.toString();
			if (!AndroidUiUtils.isNullOrEmpty(json)) {
				parseGoodInfoJson(json);
			}
		}
	}

	/**
	 * Inserts one video row at the cursor, found as in addPhotos, replacing an empty text row or
	 * going right after the cursor; its size goes to adjustVideoBytes.
	 */
	private void addVideo(String path) {
		if (this.postingAdapter == null) {
			return;
		}

		int currentPosition = postingAdapter.getCurrentPosition();
		SettingModel current = postingAdapter.getItem(currentPosition);
		if (current == null) {
			currentPosition = postingAdapter.getItemCount() - 1 - 1;
			current = postingAdapter.getItem(currentPosition);
			if (current == null) {
				return;
			}
		}

		boolean isEmptyHint = current.getPosition() == 1 ? AndroidUiUtils.isNullOrEmpty(current.getTag()) : false;
		SettingModel item = new SettingModel();
		item.setPosition(3);
		item.setSummary(path);
		long length = new File(path).length();
		item.setFileSize(length);
		postingAdapter.adjustVideoBytes(length, true);
		// A file MediaPlayer cannot open still gets its row, without duration and size.
		try {
			MediaPlayer mpPlayer = new MediaPlayer();
			mpPlayer.setDataSource(path);
			mpPlayer.prepare();
			item.setDuration(String.valueOf(mpPlayer.getDuration() / 1000));
			item.setDimensions(String.valueOf(mpPlayer.getVideoWidth()), String.valueOf(mpPlayer.getVideoHeight()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The new video becomes representative only when the post has no photo or video row yet.
		if (!hasMediaItems(postingAdapter.getItems())) {
			item.setRepresent(true);
		}
		if (isEmptyHint) {
			postingAdapter.setItem(currentPosition, item);
			postingAdapter.setFocusedPosition(currentPosition);
			postingAdapter.notifyItemChanged(currentPosition);
			return;
		}
		int insertPosition = currentPosition + 1;
		postingAdapter.addItem(insertPosition, item);
		// Rows from the insert point down are refreshed so their positions rebind.
		int changedSize = postingAdapter.getCountFrom(insertPosition);
		if (changedSize > 0) {
			postingAdapter.notifyItemRangeChanged(insertPosition, changedSize);
		}
	}

	/**
	 * Marks that no file is in flight: index -1 and no temporary copy.
	 */
	private void resetCurrentUpload() {
		currentUploadIndex = -1;
		tempFilePath = "";
	}

	// 작성 중인 글이 있으면 임시저장 여부를 물은 뒤 상세 화면으로 이동
	private void confirmDraftBeforeDetail(String url) {
		// Without a product, adapter or rows the detail page opens and the screen closes at once.
		// Otherwise either button opens the detail page and closes the screen; the positive one
		// first writes the draft to slot 1.
		if (goodInfo != null && postingAdapter != null) {
			ArrayList<SettingModel> items = postingAdapter.getItems();
			if (items != null && items.size() > 0) {
				ArrayList<SettingModel> listPostingItem = postingAdapter.getItems();
				if (listPostingItem != null && listPostingItem.size() > 0) {
					AlertDialogHelper dialog = new AlertDialogHelper();
					dialog.showConfirm(context, getString(R.string.tp_msg_save_posting),
							getString(R.string.tp_temporary_save), getString(R.string.tp_cancel_compose));
					dialog.setButtonListener(new DialogButtonListener() {
						@Override
						public void onClickPositiveButton(DialogInterface dialogInterface) {
							String productCode = goodInfo.getProductCode();
							String rating = Integer.toString((int) ratingValue * 2);
							String title = postingAdapter.getTitle();
							ArrayList<String> recommendGoodsList = new ArrayList<>();
							for (int i = 0; i < recommendGoods.size(); i++) {
								String goodsCode = recommendGoods.get(i).getProductCode();
								if (!AndroidUiUtils.isNullOrEmpty(goodsCode)) {
									recommendGoodsList.add(goodsCode);
								}
							}
							String requestBody = JsonUtils.buildFullPayload(DraftStrings.decode(""), productCode, title, listPostingItem, recommendGoodsList, rating,
									linkedId, linkedSubId, linkedExtra);
							AndroidUiUtils.writeTextFile(context, 1, requestBody);
							FragmentTPPostingScreen.this.startPostingDetail(url);
							closeScreen();
							dialogInterface.cancel();
						}

						@Override
						public void onClickNegativeButton(DialogInterface dialogInterface) {
							FragmentTPPostingScreen.this.startPostingDetail(url);
							closeScreen();
							dialogInterface.cancel();
						}
					});
					return;
				}
				startPostingDetail(url);
				closeScreen();
				return;
			}
			startPostingDetail(url);
			closeScreen();
			return;
		}
		startPostingDetail(url);
		closeScreen();
	}

	/**
	 * Anything under one star snaps back to zero and clears the label, so ratingValue is either 0
	 * or a whole 1 to 5, and each whole value picks its own label string.
	 */
	private void onRatingChanged(TextView view, RatingBar bar, float rating, boolean fromUser) {
		if (rating < 1.0F) {
			bar.setRating(0.0F);
			view.setText("");
			ratingValue = 0.0F;
			return;
		}
		ratingValue = rating;
		double value = rating;
		if (value == 1.0) {
			view.setText(getString(R.string.tp_rating_good_01));
			return;
		}
		if (value == 2.0) {
			view.setText(getString(R.string.tp_rating_good_02));
			return;
		}
		if (value == 3.0) {
			view.setText(getString(R.string.tp_rating_good_03));
			return;
		}
		if (value == 4.0) {
			view.setText(getString(R.string.tp_rating_good_04));
			return;
		}
		if (value == 5.0) {
			view.setText(getString(R.string.tp_rating_good_05));
		}
	}

	// 업로드 대상 사진/동영상 목록 구성
	private void collectUploadEntries(ArrayList<SettingModel> items) {
		// Rebuilds both queues from scratch in row order, resetting the counters first so totals
		// cover only this run. Rows whose path is empty or contains either marker string are left
		// out, and sizes come from the row's stored file size rather than the disk.
		photoEntries.clear();
		videoEntries.clear();
		resetCurrentUpload();
		resetUploadState();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				SettingModel item = items.get(i);
				if (item.getPosition() == 2) {
					String path = item.getSubtitle();
					if (!AndroidUiUtils.isNullOrEmpty(path) && !path.contains(XorStrings.decode(""))
							&& !path.contains(StringXorDecoder.decode(""))) {
						MediaEntry entry = new MediaEntry();
						entry.setPath(path);
						long size = item.getFileSize();
						entry.setSize(size);
						photoEntries.add(entry);
						totalPhotoBytes += size;
						photoCount += 1L;
					}
				} else if (item.getPosition() == 3) {
					String path = item.getSubtitle();
					if (!AndroidUiUtils.isNullOrEmpty(path) && !path.contains(XorStrings.decode(""))
							&& !path.contains(StringXorDecoder.decode(""))) {
						MediaEntry entry = new MediaEntry();
						entry.setPath(path);
						long size = item.getFileSize();
						entry.setSize(size);
						videoEntries.add(entry);
						totalVideoBytes += size;
						videoCount += 1L;
					}
				}
			}
		}
	}

	/**
	 * createDefaultItems
	 * @return
	 */
	private ArrayList<SettingModel> createDefaultItems() {
		// Starting list for a new post: an empty title header (6) and one empty content row (8);
		// saveData treats this two-row shape as having no content.
		ArrayList<SettingModel> items = new ArrayList<>();
		SettingModel header = new SettingModel();
		header.setPosition(6);
		header.setTag("");
		items.add(header);
		SettingModel content = new SettingModel();
		content.setPosition(8);
		content.setTag("");
		items.add(content);
		return items;
	}

	/**
	 * checkPosting
	 *
	 * @return
	 */
	private boolean isStepTwo() {
		// Read by the scroll listener and the adapter's listener, so keyboard hiding and
		// posting-screen checks apply only during step two.
		return currentStep == 2;
	}

	/**
	 * Same placement as addVideo: replaces an empty text row at the cursor or inserts after it.
	 * The title becomes the row's tag and the URL its summary, and the description is set only
	 * when present.
	 */
	private void addLinkItem(String url, String description, String title) {
		if (this.postingAdapter == null) {
			return;
		}

		int currentPosition = postingAdapter.getCurrentPosition();
		SettingModel current = postingAdapter.getItem(currentPosition);
		if (current == null) {
			currentPosition = postingAdapter.getItemCount() - 1 - 1;
			current = postingAdapter.getItem(currentPosition);
			if (current == null) {
				return;
			}
		}

		boolean isEmptyHint = current.getPosition() == 1 ? AndroidUiUtils.isNullOrEmpty(current.getTag()) : false;
		SettingModel item = new SettingModel();
		item.setPosition(4);
		item.setTag(title);
		item.setSummary(url);
		if (!AndroidUiUtils.isNullOrEmpty(description)) {
			item.setDescription(description);
		}
		if (isEmptyHint) {
			postingAdapter.setItem(currentPosition, item);
			postingAdapter.setFocusedPosition(currentPosition);
			postingAdapter.notifyItemChanged(currentPosition);
			return;
		}
		int insertPosition = currentPosition + 1;
		postingAdapter.addItem(insertPosition, item);
		int changedSize = postingAdapter.getCountFrom(insertPosition);
		if (changedSize > 0) {
			postingAdapter.notifyItemRangeChanged(insertPosition, changedSize);
		}
	}

	// 업로드된 파일 경로를 목록에 반영
	private void applyUploadedPaths(boolean register) {
		// For each uploaded entry, the first row of the same kind whose subtitle equals the local
		// path (ignoring case) gets the server path as its summary, and that path is collected.
		// With register true the collected paths go on to registerFiles; false only updates the
		// rows.
		if (postingAdapter == null) {
			return;
		}

		ArrayList<SettingModel> items = postingAdapter.getItems();
		ArrayList<String> uploadedPaths = new ArrayList<>();
		for (int i = 0; i < photoEntries.size(); i++) {
			MediaEntry entry = photoEntries.get(i);
			// Entries not marked uploaded are skipped, so after a failure only files that reached
			// the server are swapped in.
			if (entry.isUploaded()) {
				String path = entry.getPath();
				String uploadedPath = entry.getUploadedPath();
				for (int j = 0; j < items.size(); j++) {
					SettingModel item = items.get(j);
					if (item.getPosition() == 2 && item.getSubtitle().equalsIgnoreCase(path)) {
						item.setSummary(uploadedPath);
						postingAdapter.setItem(j, item);
						postingAdapter.setFocusedPosition(j);
						break;
					}
				}
				uploadedPaths.add(uploadedPath);
			}
		}
		for (int i = 0; i < videoEntries.size(); i++) {
			MediaEntry entry = videoEntries.get(i);
			if (entry.isUploaded()) {
				String path = entry.getPath();
				String uploadedPath = entry.getUploadedPath();
				for (int j = 0; j < items.size(); j++) {
					SettingModel item = items.get(j);
					if (item.getPosition() == 3 && item.getSubtitle().equalsIgnoreCase(path)) {
						item.setSummary(uploadedPath);
						postingAdapter.setItem(j, item);
						postingAdapter.setFocusedPosition(j);
						break;
					}
				}
				uploadedPaths.add(uploadedPath);
			}
		}
		if (register) {
			registerFiles(uploadedPaths);
		}
	}

	// 업로드된 파일 등록 후 리뷰 저장
	@SuppressLint("HandlerLeak")
	private void registerFiles(ArrayList<String> uploadedPaths) {
		// Cleared before the request so pairs from an earlier save cannot be applied to this one.
		registeredFiles.clear();
		if (uploadedPaths != null && uploadedPaths.size() > 0) {
			String requestBody = JsonUtils.buildFilesPayload(uploadedPaths, linkedId);
			if (AndroidUiUtils.isNullOrEmpty(requestBody)) {
				submitReview();
				return;
			}
			if (registerFilesHandler == null) {
				registerFilesHandler = new ResponseHandler(context) {
					@Override
					public void HM_EXCEPTION(String message) {
						submitReview();
					}

					@Override
					public void process() {
						HashMap head = JsonUtils.getLinkedMap(hm, ResponseKeys.decode(""));
						if (head != null && head.size() > 0) {
							Integer statusCode = JsonUtils.getInteger(head, RegisterFileStrings.decode(""));
							if (statusCode.intValue() == 200) {
								ArrayList files = JsonUtils.getArrayList(hm, ResponseKeys.decode(""));
								if (files == null || files.size() <= 0) {
									return;
								}
								for (int i = 0; i < files.size(); i++) {
									HashMap file = (HashMap) files.get(i);
									if (file != null && file.size() >= 0) {
										String first = JsonUtils.getString(file, RegisterFileStrings.decode(""));
										String second = JsonUtils.getString(file, ResponseKeys.decode(""));
										if (!AndroidUiUtils.isNullOrEmpty(first) && !AndroidUiUtils.isNullOrEmpty(second)) {
											registeredFiles.add(new StringPair(first, second));
										}
									}
								}
							} else if (statusCode.intValue() == 403) {
								AlertDialogHelper helper = new AlertDialogHelper();
								helper.showMessage(FragmentTPPostingScreen.this.context,
										FragmentTPPostingScreen.this.getString(R.string.tp_msg_use_after_login));
								helper.setOnConfirmListener((dialog) -> {
									dialog.cancel();
									saveDraftAndFinish();
								});
								return;
							}
							// Statuses other than 200 and 403 also reach this call, so a failed
							// registration does not stop the save.
							submitReview();
						}
					}
				};
			}
			HttpRequester.getInstance(getActivity()).isDialogShowing = true;
			HttpRequester.getInstance(getActivity())
					.request(getActivity(), registerFilesHandler, TPConstants.TPLATFORM_REGISTER_FILES_URL, 1, 1, null, requestBody, false,
					false);
			return;
		}
		submitReview();
	}

	/**
	 * Checks that the given path exists, shows the progress panel when anything is queued and
	 * starts one TippingUploadAsyncTask, which walks both queues itself. A null or missing path
	 * ends the run and resets every counter; isPhoto only appears in the log.
	 */
	private void startUpload(String path, boolean isPhoto) {
		Logger.d(StringXorDecoder.decode(""),
				XorStrings.decode("") + path
				+ StringXorDecoder.decode("") + isPhoto);
		if (path == null) {
			resetCurrentUpload();
			resetUploadState();
			isVideoUpload = false;
			uploadProgressLayout.setVisibility(View.GONE);
			new AlertDialogHelper().showAlert(context,
					getString(R.string.tp_msg_err_upload_no_file) + XorStrings.decode(""));
			return;
		}
		if (!new File(path).exists()) {
			resetCurrentUpload();
			resetUploadState();
			isVideoUpload = false;
			uploadProgressLayout.setVisibility(View.GONE);
			new AlertDialogHelper().showAlert(context,
					getString(R.string.tp_msg_err_upload_no_file) + StringXorDecoder.decode(""));
			return;
		}
		if (photoEntries.size() > 0 || videoEntries.size() > 0) {
			uploadProgressLayout.setVisibility(View.VISIBLE);
		}
		(photoUploadTask = new TippingUploadAsyncTask()).execute(new String[] {""});
	}

	/**
	 * Failure handler for one file: the entry in flight is marked not uploaded, rows for files
	 * already uploaded get their server paths without registering, the temporary copy is deleted,
	 * all state is reset and an error shows.
	 */
	private void onUploadError(int code, Exception e) {
		Logger.d(XorStrings.decode(""),
				StringXorDecoder.decode("") + code + XorStrings.decode("")
				+ e);
		uploadProgressLayout.setVisibility(View.GONE);
		if (isVideoUpload) {
			MediaEntry entry = videoEntries.get(currentUploadIndex);
			entry.setUploaded(false);
			videoEntries.set(currentUploadIndex, entry);
		} else {
			MediaEntry entry = photoEntries.get(currentUploadIndex);
			entry.setUploaded(false);
			photoEntries.set(currentUploadIndex, entry);
		}
		applyUploadedPaths(false);
		if (isVideoUpload) {
			if (!AndroidUiUtils.isNullOrEmpty(tempFilePath)) {
				String path = videoEntries.get(currentUploadIndex).getPath();
				fileUtil.deleteTempFile(tempFilePath, path);
			}
		} else if (!AndroidUiUtils.isNullOrEmpty(tempFilePath)) {
			String path = photoEntries.get(currentUploadIndex).getPath();
			fileUtil.deleteTempFile(tempFilePath, path);
		}
		resetUploadState();
		resetCurrentUpload();
		photoEntries.clear();
		videoEntries.clear();
		isVideoUpload = false;
		new AlertDialogHelper().showAlert(context,
				getString(R.string.tp_msg_err_upload) + StringXorDecoder.decode(""));
	}

	/**
	 * Shows finished plus in-flight bytes against the total for the current kind. Example: 3 MB
	 * finished, 1 MB of the current photo sent and 10 MB total shows the formatted 4 MB, the
	 * separator, then 10 MB. The id is kept for onUploadStatus.
	 */
	private void onUploadProgress(int progressId, long uploadedBytes, long totalBytes) {
		Logger.d(XorStrings.decode(""),
				String.format(Locale.getDefault(), StringXorDecoder.decode(""),
				Integer.valueOf(progressId), Long.valueOf(totalBytes), Long.valueOf(uploadedBytes)));
		this.uploadProgressId = progressId;
		String text;
		if (isVideoUpload) {
			String done = AndroidUiUtils.formatFileSize(uploadedVideoBytes + uploadedBytes);
			String doneText = done + XorStrings.decode("");
			text = doneText + AndroidUiUtils.formatFileSize(totalVideoBytes);
		} else {
			String done = AndroidUiUtils.formatFileSize(uploadedPhotoBytes + uploadedBytes);
			String doneText = done + StringXorDecoder.decode("");
			text = doneText + AndroidUiUtils.formatFileSize(totalPhotoBytes);
		}
		uploadSizeText.setText(text);
	}

	// 업로드 진행 상태 처리(0: 시작, 1: 완료, -1: 실패)
	private void onUploadStatus(int progressId, int status) {
		// Status 0 only refreshes the count label, for example 2, separator, 5.
		if (status == 0) {
			String text = isVideoUpload
					? new StringBuilder().append(videoUploadNumber).append(XorStrings.decode("")).append(videoCount).toString()
					: new StringBuilder().append(photoUploadNumber).append(StringXorDecoder.decode("")).append(photoCount).toString();
			uploadCountText.setText(text);
			return;
		}
		// Status 1 finishes the file at currentUploadIndex when the id matches: its temporary copy
		// is deleted, its size added to the finished bytes and the index advanced. Past the last
		// photo the photo counters and panel are reset; past the last video the video counters are
		// reset and onVideoUploadDone runs on the UI thread.
		if (status == 1) {
			if (uploadProgressId == progressId) {
				int index = currentUploadIndex;
				if (index >= 0) {
					if (isVideoUpload) {
						MediaEntry entry = videoEntries.get(index);
						String path = entry.getPath();
						fileUtil.deleteTempFile(tempFilePath, path);
						uploadedVideoBytes += entry.getSize();
						videoUploadNumber += 1L;
						videoEntries.set(currentUploadIndex, entry);
						if (++currentUploadIndex >= videoEntries.size()) {
							uploadCountText.setText("");
							uploadSizeText.setText("");
							resetCurrentUpload();
							totalVideoBytes = 0L;
							uploadedVideoBytes = 0L;
							videoCount = 0L;
							videoUploadNumber = 1L;
							isVideoUpload = false;
							runOnUiThread(() -> onVideoUploadDone());
							return;
						}
						if (AndroidUiUtils.isNullOrEmpty(videoEntries.get(currentUploadIndex).getPath())) {
							return;
						}
					} else {
						MediaEntry entry = photoEntries.get(index);
						String path = entry.getPath();
						fileUtil.deleteTempFile(tempFilePath, path);
						uploadedPhotoBytes += entry.getSize();
						photoUploadNumber += 1L;
						photoEntries.set(currentUploadIndex, entry);
						String countText = photoUploadNumber + XorStrings.decode("") + photoCount;
						uploadCountText.setText(countText);
						if (++currentUploadIndex >= photoEntries.size()) {
							uploadCountText.setText("");
							uploadSizeText.setText("");
							resetCurrentUpload();
							totalPhotoBytes = 0L;
							uploadedPhotoBytes = 0L;
							photoCount = 0L;
							photoUploadNumber = 1L;
							uploadProgressLayout.setVisibility(View.GONE);
							return;
						}
						if (AndroidUiUtils.isNullOrEmpty(photoEntries.get(currentUploadIndex).getPath())) {
							return;
						}
					}
					Logger.i(StringXorDecoder.decode(""),
							XorStrings.decode(""));
				}
			}
			return;
		}
		// Status -1 cleans up after a failed run: temporary copy deleted, counters reset, panel
		// hidden, queues emptied.
		if (status == -1) {
			if (isVideoUpload) {
				if (!AndroidUiUtils.isNullOrEmpty(tempFilePath)) {
					String path = videoEntries.get(currentUploadIndex).getPath();
					fileUtil.deleteTempFile(tempFilePath, path);
				}
			} else if (!AndroidUiUtils.isNullOrEmpty(tempFilePath)) {
				String path = photoEntries.get(currentUploadIndex).getPath();
				fileUtil.deleteTempFile(tempFilePath, path);
			}
			resetUploadState();
			resetCurrentUpload();
			uploadProgressLayout.setVisibility(View.GONE);
			photoEntries.clear();
			videoEntries.clear();
			isVideoUpload = false;
		}
	}

	/**
	 * 1.610612736E09 is 1.5 × 2^30, so videos are capped at 1.5 GiB including the adapter's
	 * current video bytes. Example: 1.2 GiB attached plus a 0.4 GiB file gives 1.6 GiB and is
	 * refused.
	 */
	private boolean exceedsSizeLimit(String path) {
		long length = new File(path).length();
		PostingListAdapter adapter = postingAdapter;
		if ((adapter != null ? length + adapter.getVideoBytes() : length) >= 1.610612736E09) {
			Logger.d(XorStrings.decode(""), StringXorDecoder.decode(""));
			return true;
		}
		return false;
	}

	/**
	 * Takes the first product object from the reply and posts it unchanged to the register
	 * endpoint through registerGoodInfo; the product is shown only after onRegisterGoodResult
	 * accepts the registration.
	 */
	private void registerGoodFromResponse(String response) {
		JsonArray asJsonArray = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray(StringXorDecoder.decode(""));
		if (asJsonArray != null && asJsonArray.size() > 0) {
			JsonElement element = asJsonArray.get(0);
			if (element == null) {
				return;
			}
			JsonObject asJsonObject = element.getAsJsonObject();
			if (asJsonObject == null) {
				return;
			}
			String json = asJsonObject.toString();
			if (!AndroidUiUtils.isNullOrEmpty(json)) {
				new registerGoodInfo().execute(new String[] {json});
			}
		}
	}

	// 추천 상품 정보를 요청한 순서대로 반영
	private void applyRecommendGoods(String response, JsonArray requestedIds) {
		// recommendGoods is cleared only when the reply holds a non-empty array, then refilled by
		// walking the requested ids in order and taking, for each, the first reply object with the
		// same code (ignoring case). Ids without a match are dropped, and when both price fields
		// are present the second setPrice call wins.
		JsonArray goodsArray = new JsonParser().parse(response).getAsJsonObject()
				.getAsJsonArray(XorStrings.decode(""));
		if (goodsArray != null && goodsArray.size() > 0) {
			recommendGoods.clear();
			for (int i = 0; i < requestedIds.size(); i++) {
				JsonElement element = requestedIds.get(i);
				if (element != null) {
					String requestedId = element.getAsString();
					if (!AndroidUiUtils.isNullOrEmpty(requestedId)) {
						for (int j = 0; j < goodsArray.size(); j++) {
							JsonElement goodsElement = goodsArray.get(j);
							if (goodsElement != null) {
								JsonObject goodsObject = goodsElement.getAsJsonObject();
								if (goodsObject != null) {
									String productCode = goodsObject.get(StringXorDecoder.decode("")).getAsString();
									if (requestedId.equalsIgnoreCase(productCode)) {
										String imageUrl = goodsObject.get(XorStrings.decode("")).getAsString();
										String brandName = goodsObject.get(StringXorDecoder.decode("")).getAsString();
										String price = goodsObject.get(XorStrings.decode("")).getAsString();
										String priceText = goodsObject.get(StringXorDecoder.decode("")).getAsString();
										String name = goodsObject.get(XorStrings.decode("")).getAsString();
										if (!AndroidUiUtils.isNullOrEmpty(productCode)) {
											TPGoodInfo info = new TPGoodInfo();
											info.setProductCode(productCode);
											if (!AndroidUiUtils.isNullOrEmpty(name)) {
												info.setProductName(name);
											}
											if (!AndroidUiUtils.isNullOrEmpty(imageUrl)) {
												info.setImageUrl(imageUrl);
											}
											if (!AndroidUiUtils.isNullOrEmpty(brandName)) {
												info.setBrandName(brandName);
											}
											if (!AndroidUiUtils.isNullOrEmpty(price)) {
												info.setPrice(StringXorDecoder.decode("") + price);
											}
											if (!AndroidUiUtils.isNullOrEmpty(priceText)) {
												info.setPrice(XorStrings.decode("") + priceText);
											}
											recommendGoods.add(info);
											break;
										}
									}
								}
							}
						}
						// The badge updates after each requested id; when nothing matches it keeps
						// its previous state.
						int size = recommendGoods.size();
						if (size > 0) {
							recommendCountText.setText(Integer.toString(size));
							recommendCountText.setVisibility(View.VISIBLE);
							noRecommendIcon.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	/**
	 * True as soon as any photo (2) or video (3) row exists; used to choose the representative
	 * item and to require one before upload.
	 */
	private boolean hasMediaItems(ArrayList<SettingModel> items) {
		for (int i = 0; i < items.size(); i++) {
			int type = items.get(i).getPosition();
			if (type == 2 || type == 3) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Handles the register reply: a missing head object or a code other than 200 shows the search
	 * error. On success an existing draft is offered first, where continuing restores it and
	 * starting fresh shows the product from jsonParam. An empty reply makes Gson's getAsJsonObject
	 * throw IllegalStateException, which is logged and leaves the screen unchanged.
	 */
	private void onRegisterGoodResult(String json, String jsonParam) {
		JsonParser jsonParser = new JsonParser();
		try {
			JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject().getAsJsonObject(XorStrings.decode(""));
			if (jsonObject == null) {
				AlertDialogHelper dialog = new AlertDialogHelper();
				dialog.showMessage(context, getString(R.string.tp_msg_err_search_good));
				dialog.setOnConfirmListener(DialogInterface::cancel);
				return;
			}
			int responseCode = jsonObject.get(StringXorDecoder.decode("")).getAsInt();
			if (responseCode != 200) {
				AlertDialogHelper dialog = new AlertDialogHelper();
				dialog.showMessage(context, getString(R.string.tp_msg_err_search_good));
				dialog.setOnConfirmListener(DialogInterface::cancel);
				return;
			}

			if (hasDraftFile()) {
				AlertDialogHelper dialog = new AlertDialogHelper();
				String title = getString(R.string.tp_msg_requset_posting);
				String confirmLabel = this.getString(R.string.tp_ok);
				String cancelLabel = this.getString(R.string.tp_new_compose);
				dialog.showConfirm(context, title, confirmLabel, cancelLabel);
				dialog.setButtonListener(new DialogButtonListener() {
					@Override
					public void onClickNegativeButton(DialogInterface dialogInterface) {
						dialogInterface.cancel();
						FragmentTPPostingScreen.this.parseGoodInfoJson(jsonParam);
					}

					@Override
					public void onClickPositiveButton(DialogInterface dialogInterface) {
						dialogInterface.cancel();
						restoreDraft();
					}
				});
				return;
			}

			parseGoodInfoJson(jsonParam);
		} catch (IllegalStateException e) {
			Logger.d(XorStrings.decode(""), StringXorDecoder.decode(""));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.tp_activity_posting_screen;
	}

	@Override
	public void showEmptyContent() {

	}

	/**
	 * POSTs the product JSON string unchanged and collects the reply; productInfo keeps the
	 * request body so onPostExecute can show the same product once registration succeeds.
	 */
	public class registerGoodInfo extends AsyncTask<String, Void, String> {
	    public String line;
	    public String result = "";
	    public String productInfo = "";

	    @Override
	    public String doInBackground(String... datas) {
	        HttpURLConnection con = null;
	        try {
	            URL url = new URL(TPConstants.TPLATFORM_REGISTER_GOOD_URL);
	            productInfo = datas[0];
	            //Connection Open
	            con = (HttpURLConnection) url.openConnection();
	            con.setRequestMethod(RequestStrings.decode(""));
	            con.setRequestProperty(TakInterfaceEvent.decode(""), RequestStrings.decode(""));
	            con.setRequestProperty(TakInterfaceEvent.decode(""), RequestStrings.decode(""));

	            OutputStream os = con.getOutputStream();
	            os.write(productInfo.getBytes());
	            os.flush();

	            // Lines are joined without separators, and a non-200 status leaves result empty.
	            // Exceptions are printed and the connection is closed in finally, so failures
	            // reach onPostExecute as an empty or partial string.
	            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
	                while ((line = reader.readLine()) != null) {
	                    result += line;
	                }
	                reader.close();
	            }

	            os.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (con != null) {
	                con.disconnect();
	            }
	        }
	        return result;
	    }

	    @Override
	    public void onPostExecute(String s) {
	        super.onPostExecute(s);
	        onRegisterGoodResult(s, productInfo);
	    }
	}

	/**
	 * Sends all requested product codes in one array; jsonItemArray stays in a field so
	 * onPostExecute can pass the requested order to applyRecommendGoods. An empty reply skips the
	 * update.
	 */
	public class getRecommendGoodsInfoReview extends AsyncTask<String, Void, String> {
	    public String line;
	    public String result = "";
	    public JsonArray jsonItemArray = null;

	    @Override
	    public String doInBackground(String... datas) {
	        HttpURLConnection con = null;
	        try {
	            // URL Setting
	            URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);
	            JsonObject object = new JsonObject();
	            if (jsonItemArray != null) {
	                jsonItemArray = null;
	            }
	            jsonItemArray = new JsonArray();
	            for (String item : datas) {
	                jsonItemArray.add(new JsonPrimitive(item));
	            }

	            object.addProperty(MenuItem.decode(""), SettingModel.decode(""));
	            object.add(MenuItem.decode(""), jsonItemArray);
	            //Connection Open
	            con = (HttpURLConnection) url.openConnection();
	            //method type Setting
	            con.setRequestMethod(SettingModel.decode(""));
	            con.setRequestProperty(MenuItem.decode(""), SettingModel.decode(""));
	            con.setRequestProperty(MenuItem.decode(""), SettingModel.decode(""));

	            OutputStream os = con.getOutputStream();
	            os.write(object.toString().getBytes());
	            os.flush();

	            //Server Response
	            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
	                while ((line = reader.readLine()) != null) {
	                    result += line;
	                }
	                reader.close();
	            }

	            os.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (con != null) {
	                con.disconnect();
	            }
	        }
	        return result;
	    }

	    @Override
	    public void onPostExecute(String s) {
	        super.onPostExecute(s);

	        if (!AndroidUiUtils.isNullOrEmpty(s)) {
	            applyRecommendGoods(s, jsonItemArray);
	        }
	    }
	}

	/**
	 * Looks up one product code, adding the WebView cookie for the product host when one exists,
	 * and shows the first result through applyGoodInfoResponse without registering it.
	 */
	public class getGoodInfoReviewNotRegister extends AsyncTask<String, Void, String> {
	    public String line;
	    public String result = "";

	    @Override
	    public String doInBackground(String... datas) {
	        HttpURLConnection con = null;
	        try {
	            URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);
	            String productId = datas[0];
	            JsonObject object = new JsonObject();
	            JsonArray jsonItemArray = new JsonArray();
	            jsonItemArray.add(new JsonPrimitive(productId));
	            object.addProperty(JsonDialogHolder.decode(""), Credentials.getToken(""));
	            object.add(JsonDialogHolder.decode(""), jsonItemArray);
	            //Connection Open
	            con = (HttpURLConnection) url.openConnection();
	            con.setRequestMethod(Credentials.getToken(""));
	            con.setRequestProperty(JsonDialogHolder.decode(""), Credentials.getToken(""));
	            con.setRequestProperty(JsonDialogHolder.decode(""), Credentials.getToken(""));
	            // CookieManager holds the WebView cookie store, so this request carries the same
	            // cookies as the web pages for that host.
	            String cookie = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP);
	            if (!AndroidUiUtils.isNullOrEmpty(cookie)) {
	                con.setRequestProperty(JsonDialogHolder.decode(""), cookie);
	            }
	            OutputStream os = con.getOutputStream();
	            os.write(object.toString().getBytes());
	            os.flush();

	            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
	                while ((line = reader.readLine()) != null) {
	                    result += line;
	                }
	                reader.close();
	            }

	            os.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (con != null) {
	                con.disconnect();
	            }
	        }
	        return result;
	    }

	    @Override
	    public void onPostExecute(String s) {
	        super.onPostExecute(s);

	        if (!AndroidUiUtils.isNullOrEmpty(s)) {
	            applyGoodInfoResponse(s);
	        }
	    }
	}

	/**
	 * Same lookup as getGoodInfoReviewNotRegister, except that it adds linkedId and a true flag
	 * when callerType matches the marker, or a false flag otherwise, and its reply goes to
	 * registerGoodFromResponse, which registers the product before showing it.
	 */
	public class getGoodInfoReview extends AsyncTask<String, Void, String> {
	    public String line;
	    public String result = "";

	    @Override
	    public String doInBackground(String... datas) {
	        HttpURLConnection con = null;
	        try {
	            URL url = new URL(TPConstants.TPLATFORM_PRODUCT_ID_URL);
	            String productId = datas[0];
	            JsonObject object = new JsonObject();
	            JsonArray jsonItemArray = new JsonArray();
	            jsonItemArray.add(new JsonPrimitive(productId));
	            object.addProperty(ResponseHandler.decode(""), SessionInfo.decode(""));
	            object.add(ResponseHandler.decode(""), jsonItemArray);

	            // callerType is read on the background thread; readArguments sets it during
	            // onLayoutCreate, before any of these tasks start.
	            if (SessionInfo.decode("").equals(callerType)) {
	                object.add(ResponseHandler.decode(""), new JsonPrimitive(linkedId));
	                object.add(SessionInfo.decode(""), new JsonPrimitive(Boolean.TRUE));
	            } else {
	                object.add(ResponseHandler.decode(""), new JsonPrimitive(Boolean.FALSE));
	            }
	            //Connection Open
	            con = (HttpURLConnection) url.openConnection();
	            con.setRequestMethod(SessionInfo.decode(""));
	            con.setRequestProperty(ResponseHandler.decode(""), SessionInfo.decode(""));
	            con.setRequestProperty(ResponseHandler.decode(""), SessionInfo.decode(""));
	            String cookie = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP);
	            if (!AndroidUiUtils.isNullOrEmpty(cookie)) {
	                con.setRequestProperty(ResponseHandler.decode(""), cookie);
	            }
	            OutputStream os = con.getOutputStream();
	            os.write(object.toString().getBytes());
	            os.flush();

	            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
	                while ((line = reader.readLine()) != null) {
	                    result += line;
	                }
	                reader.close();
	            }

	            os.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (con != null) {
	                con.disconnect();
	            }
	        }
	        return result;
	    }

	    @Override
	    public void onPostExecute(String s) {
	        super.onPostExecute(s);

	        if (!AndroidUiUtils.isNullOrEmpty(s)) {
	            registerGoodFromResponse(s);
	        }
	    }
	}

	/**
	 * Uploads every queued photo and then every queued video, one at a time, in doInBackground,
	 * storing each server path back on its MediaEntry. A missing file ends the run with code 111
	 * and a failed upload with code 222; otherwise it returns 200, and onPostExecute then starts
	 * registration.
	 */
	class TippingUploadAsyncTask extends AsyncTask<String, Integer, WebResult> {
		private int mUploadBar = 0;
		/**
		 * Called by PhotoUpload while bytes are sent: progress is in thousandths, so 250 of 1,000
		 * bytes gives 250, and the bytes sent are cast to int before being published.
		 */
		public OnProgressListener2 mProgressListener = (uploaded, total) -> {
	        float current = uploaded;
	        int progress = (int) (current / total * 1000.0F);
	        if (current == total) {
	            try {
	                mUploadBar = (int) (mUploadBar + (1000L / photoCount + videoCount));
	                Logger.d(AndroidUiUtils.decode(""), UploadStrings.decode("") + mUploadBar);
	            } catch (Exception e) {
	            }
	        }
	        publishProgress(new Integer[] {(int) uploaded, progress});
		};

		/**
		 * Uploads the file in paramMap and returns the server's file path from the reply JSON, or
		 * null for no result, a status other than 200, a missing path field or a parse error;
		 * every call counts toward uploadCounter even when it fails.
		 */
		private String fileUpload(HashMap<String, Object> paramMap) {
			uploadCounter++;
			WebResult webResult = imageUpload(paramMap);

			if (webResult == null)
				return null;

			Logger.d(UploadStrings.decode(""), AndroidUiUtils.decode("") + webResult.getResultCode());
			if (webResult.getResultCode() != 200) {
				return null;
			}

			JsonObject webResultJson = webResult.parseJson();
			String resultFileName = null;
			try {
				JsonElement pathElement = webResultJson.get(UploadStrings.decode(""));
				if (pathElement == null)
					return null;

				resultFileName = pathElement.getAsString();
			} catch (Exception e) {
				resultFileName = null;
			}

			return resultFileName;
		}

		/**
		 * Sends the WebView cookie for the product host as a server parameter, so the upload
		 * carries the same session as the web pages.
		 */
		public WebResult imageUpload(HashMap<String, Object> paramMap) {
			// 쿠키 설정
			String cookie = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP);
			Map<String, String> serverParams = new HashMap<>();
			serverParams.put(AndroidUiUtils.decode(""), cookie);
			return PhotoUpload.upload(UploadStrings.decode(""), serverParams, paramMap, mProgressListener, context);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public WebResult doInBackground(String... strings) {
			// One map serves every file; the file and kind keys are overwritten before each
			// upload.
			HashMap<String, Object> paramMap = new HashMap<>();
			String path;
			File oFile;

			Logger.d(UploadStrings.decode(""), AndroidUiUtils.decode("") + photoEntries.size());
			for (MediaEntry mediaEntry : photoEntries) {
				path = mediaEntry.getPath();

				if (ECUtil.isEmpty(path)) {
					continue;
				}

				// fileUtil.getUploadPath decides which file is actually sent; that file, not the
				// row's path, is checked and uploaded.
				String resultPath = fileUtil.getUploadPath(context, path);
				oFile = new File(resultPath);
				Logger.d(UploadStrings.decode(""), AndroidUiUtils.decode("") + resultPath);
				// The existence check runs up to five times, clearing temporary files between
				// tries: misses with the counter at 0 to 3 increment it, and the fifth miss
				// returns code 111. The path is not recomputed between tries.
				int photoFileFindRetryCount = 0;
				while (true) {
					Logger.d(UploadStrings.decode(""), AndroidUiUtils.decode("") + resultPath);
					if (oFile.exists()) {
						break;
					}

					WebResult result = new WebResult();
					result.setResultCode(111);
					fileUtil.clearTemp();

					if (photoFileFindRetryCount > 3) {
						return result;
					}
					photoFileFindRetryCount++;
				}
				paramMap.put(UploadStrings.decode(""), oFile);
				paramMap.put(AndroidUiUtils.decode(""), UploadStrings.decode(""));
				String pathFileName = fileUpload(paramMap);
				if (pathFileName == null) {
					WebResult result = new WebResult();
					result.setResultCode(222);
					fileUtil.clearTemp();
					return result;
				}
				Logger.d(AndroidUiUtils.decode(""), UploadStrings.decode("") + pathFileName);
				// applyUploadedPaths later reads this server path and flag to update the rows.
				mediaEntry.setUploadedPath(pathFileName);
				mediaEntry.setUploaded(true);
				// Temporary files are cleared after each successful file as well as on failure.
				fileUtil.clearTemp();
			}
			Logger.d(AndroidUiUtils.decode(""), UploadStrings.decode("") + videoEntries.size());
			for (MediaEntry mediaEntry : videoEntries) {
				path = mediaEntry.getPath();

				if (ECUtil.isEmpty(path)) {
				    continue;
				}

				String resultPath = fileUtil.getUploadPath(context, path);
				oFile = new File(resultPath);
				Logger.d(AndroidUiUtils.decode(""), UploadStrings.decode("") + resultPath);
				int videoFileFindRetryCount = 0;
				while (true) {
					Logger.d(AndroidUiUtils.decode(""), UploadStrings.decode("") + resultPath);
					if (oFile.exists()) {
						break;
					}

					WebResult result = new WebResult();
					result.setResultCode(111);
					fileUtil.clearTemp();

					if (videoFileFindRetryCount > 3) {
					    return result;
					}
					videoFileFindRetryCount++;
				}

				paramMap.put(AndroidUiUtils.decode(""), oFile);
				paramMap.put(UploadStrings.decode(""), AndroidUiUtils.decode(""));
				String pathFileName = fileUpload(paramMap);
				if (pathFileName == null) {
					WebResult result = new WebResult();
					result.setResultCode(222);
					fileUtil.clearTemp();
					return result;
				}
				Logger.d(UploadStrings.decode(""), AndroidUiUtils.decode("") + pathFileName);
				mediaEntry.setUploadedPath(pathFileName);
				mediaEntry.setUploaded(true);
				fileUtil.clearTemp();
			}
			// Reached only when every entry with a path in both queues was uploaded.
			WebResult result = new WebResult();
	        result.setResultCode(200);
			return result;
		}

		@Override
		public void onPostExecute(WebResult result) {
			super.onPostExecute(result);
			try {
				// The bar is set to 1000, the top of the thousandths scale the progress listener
				// uses, whatever the outcome.
				uploadProgressBar.setProgress(1000);
				// A failed result is shown with its code and data, then onUploadStatus(-1, -1)
				// clears all upload state.
				if (!result.isRetOK()) {
					String errorMsg = result.getResultCode() + AndroidUiUtils.decode("") + result.getResultData();
					new AlertDialogHelper().showAlert(context,
							getString(R.string.tp_msg_err_upload) + UploadStrings.decode("") + errorMsg + AndroidUiUtils.decode(""));

					Logger.d(UploadStrings.decode(""), AndroidUiUtils.decode("") + result.getResultCode());
					onUploadStatus(-1, -1);
					return;
				}

				accumulatedUploadBytes += currentUploadBytes;

				Logger.d(UploadStrings.decode(""), AndroidUiUtils.decode("") + result.getResultCode());
				// onUploadStatus(-1, 1) advances past the current entry, since uploadProgressId is
				// still -1 unless onUploadProgress changed it; registration then starts through
				// applyUploadedPaths(true) on the UI thread.
				onUploadStatus(-1, 1);
				runOnUiThread(() -> {
					uploadProgressLayout.setVisibility(View.GONE);
					applyUploadedPaths(true);
				});
			} catch (Exception e) {
			}
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			uploadProgressBar.setProgress(mUploadBar);
			String uploadedSize = AndroidUiUtils.formatUploadedSize(values[0].intValue(), accumulatedUploadBytes);
			String uploadStatusSize = uploadedSize + UploadStrings.decode("");
			String sizeText = uploadStatusSize
					+ AndroidUiUtils.formatFileSize(totalPhotoBytes + totalVideoBytes);
			uploadSizeText.setText(sizeText);
			String countText = uploadCounter + AndroidUiUtils.decode("") + (int) (photoCount + videoCount);
			uploadCountText.setText(countText);
			currentUploadBytes = AndroidUiUtils.toUploadBytes(values[0].intValue());
			super.onProgressUpdate(values);
		}
	}
}
