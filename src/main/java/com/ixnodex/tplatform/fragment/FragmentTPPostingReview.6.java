package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import app.core.AlertDialogHelper;
import app.core.AndroidUiUtils;
import app.core.ConfirmButtonListener;
import app.core.FileUtil;
import app.core.HttpRequester;
import app.core.JsonUtils;
import core.KeyDecoder;
import app.core.MediaEntry;
import app.core.PostingAdapter;
import app.core.ResponseHandler;
import app.core.SettingModel;
import core.StringDecoder;
import app.core.StringPair;
import core.TextDecoder;

public class FragmentTPPostingReview extends SHBaseFragment {
	private TextView progressText;
	private PostingAdapter reviewAdapter;
	private String imageSuffix;
	private Context context;
	public TippingUploadAsyncTask tippingUploadTask;
	private RelativeLayout uploadProgressLayout;
	private ResponseHandler requestTask;
	private FileUtil dialogBuilder;
	private boolean isUploading;
	private String currentFileName;
	private boolean dirty;
	private String defaultTitle;
	private String extraText;
	private int lastProgressPercent;
	private int currentUploadIndex;
	private long imageBytes;
	private long endTimeMs;
	private long videoBytes;
	private long uploadedVideoBytes;
	private long imageCount;
	private long tangStartTimeMs;
	private ArrayList<MediaEntry> photoItems;
	private ArrayList<MediaEntry> videoItems;
	private ArrayList<StringPair> attachedFiles;

	/**
	 * Inserts photo rows for the given file paths at the focused position.
	 */
	private void addPhotoItems(ArrayList<String> paths) {
		if (reviewAdapter == null) {
			return;
		}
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
				if (AndroidUiUtils.isNullOrEmpty(text)) {
					bCreateText = true;
				} else {
					model.setTag(text);
					reviewAdapter.setItem(insertPosition, model);
					reviewAdapter.notifyItemChanged(insertPosition);
				}
			}
			cursorPosition = reviewAdapter.getCursorPosition();
		}

		int addedCount = paths.size();
		boolean replacedFirst = false;
		for (int i = 0; i < paths.size(); i++) {
			String path = paths.get(i);
			String label = paths.get(i);

			SettingModel pm = new SettingModel();
			pm.setPosition(2);
			pm.setSummary(path);
			pm.setLabel(label);

			long fileSize = new File(path).length();
			pm.setTimestamp(fileSize);
			reviewAdapter.adjustPhotoSize(fileSize, true);

			// read only the image bounds
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			pm.setRankAndCount(String.valueOf(options.outWidth), String.valueOf(options.outHeight));

			if (bCreateText) {
				if (i == 0) {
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
				if (cursorPosition == 0) {
					reviewAdapter.insertItem(insertPosition + i, pm);
				} else {
					reviewAdapter.insertItem(insertPosition + i + 1, pm);
				}
			}
		}

		if (addedCount > 0) {
			int rangeNum = reviewAdapter.getItemCount() - addedCount;
			if (rangeNum == 0) {
				rangeNum = 1;
			}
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


			if (bCreateText) {
				reviewAdapter.setItem(insertPosition, pm);
				reviewAdapter.setFocusedPosition(insertPosition);
				reviewAdapter.notifyItemChanged(insertPosition);
				return;
			}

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
					if (AndroidUiUtils.isNullOrEmpty(path)
							|| path.contains(TextDecoder.decode(""))
							|| path.contains(StringDecoder.decode("")))
						continue;

					MediaEntry pm = new MediaEntry();
					pm.setName(path);
					long timestamp = model.getTimestamp();
					pm.setTimestamp(timestamp);

					photoItems.add(pm);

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

	private void saveEditedItems(boolean bModify) {
		if (reviewAdapter == null)
			return;

		ArrayList<SettingModel> adapterItems = reviewAdapter.getItems();

		//fill the paths
		ArrayList<String> fileList = new ArrayList<String>();
		for (int i = 0; i < photoItems.size(); i++) {
			MediaEntry pm = photoItems.get(i);
			if (!pm.isEnabled()) {
				continue;
			}
			String oldName = pm.getName();
			String newName = pm.getPath();

			//find from Adapter
			for (int j = 0; j < adapterItems.size(); j++) {
				SettingModel model = adapterItems.get(j);
				if (model.getPosition() == 2) {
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

		if (bModify) {
			uploadFiles(fileList);
		}
	}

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

			reviewAdapter.adjustVideoSize(fileSize, true);

			try {
				MediaPlayer mp = new MediaPlayer();
				mp.setDataSource(filePath);
				mp.prepare();
				int duration = mp.getDuration();
				pm.setTitle(String.valueOf(duration / 1000));

				int videoWidth = mp.getVideoWidth();
				int videoHeight = mp.getVideoHeight();
				pm.setRankAndCount(String.valueOf(videoWidth), String.valueOf(videoHeight));
			} catch (IOException e) {
				e.printStackTrace();
			}

			int rangeNum;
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
		attachedFiles.clear();

		if (files == null || files.size() <= 0) {
			submitPosting();
			return;
		}
		String fileList = JsonUtils.buildLinkedStringsJson(files, defaultTitle);
		if (AndroidUiUtils.isNullOrEmpty(fileList)) {
			submitPosting();
			return;
		}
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

									String fileName = JsonUtils.getString(map, StringDecoder.decode(""));
									String oldFileName = JsonUtils.getString(map, KeyDecoder.decode(""));

									if (AndroidUiUtils.isNullOrEmpty(fileName) || AndroidUiUtils.isNullOrEmpty(oldFileName)) {
										continue;
									}
									StringPair pair = new StringPair(fileName, oldFileName);
									FragmentTPPostingReview.getSelectedItems(FragmentTPPostingReview.this).add(pair);
								}
								finishRequest(FragmentTPPostingReview.this);
							}
						} else if (responseCode.intValue() == 403) {
							// login required: confirm, then move on
							AlertDialogHelper helper = new AlertDialogHelper();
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

		HttpRequester.getInstance(getActivity()).isDialogShowing = true;

		HttpRequester.getInstance(getActivity()).requestFromActivity(getActivity(), requestTask, TPConstants.TPLATFORM_REGISTER_FILES_URL,
				1, 1, null, fileList, false, false);

	}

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
		String fileName = dialogBuilder.buildFileName(selectedfilePath);
		SimpleDateFormat formatter = new SimpleDateFormat(TextDecoder.decode(""));
		Calendar currentTime = Calendar.getInstance();
		String dateTime = formatter.format(currentTime.getTime());

		imageSuffix = StringDecoder.decode("");
		imageSuffix += File.separator;
		imageSuffix += dateTime;
		imageSuffix += File.separator;
		imageSuffix += fileName;

		if (photoItems.size() > 0 || videoItems.size() > 0) {
			uploadProgressLayout.setVisibility(View.VISIBLE);
		}

		tippingUploadTask = new TippingUploadAsyncTask();
		tippingUploadTask.execute("");
	}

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

	private void onUploadError(int requestId, Exception exception) {
		Logger.e(TextDecoder.decode(""), StringDecoder.decode("") + requestId + TextDecoder.decode("") + exception);

		uploadProgressLayout.setVisibility(View.GONE);

		if (isUploading) {
			MediaEntry pm = videoItems.get(currentUploadIndex);
			pm.setEnabled(false);

			videoItems.set(currentUploadIndex, pm);
		} else {
			MediaEntry pm = photoItems.get(currentUploadIndex);
			pm.setEnabled(false);

			photoItems.set(currentUploadIndex, pm);
		}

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
}
