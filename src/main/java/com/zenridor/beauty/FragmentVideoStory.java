/*
 * Runs the screen for composing or editing a video story: the user picks a video from a gallery or
 * a downloadable source, passes it through a video editor, chooses a thumbnail, adds tags and
 * text, and hands the result to the upload flow. onLayoutCreate either offers to restore a
 * temporarily saved draft or, when story data was passed in, switches to edit mode with the
 * existing file. Results from the picker, editor, downloader and photo screens all arrive in
 * onActivityResult by request code and update the shared videoData and vodInfo fields. Exit paths
 * run through confirmExit, which may save a draft or delete local video files before closing.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import core.ExtraKeyDecoder;
import core.KeyDecoder;
import core.StringDecoder;
import core.TextDecoder;

import zenridor.beauty.R;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.dialog.DialogDownloader;
import zenridor.beauty.dialog.DialogListItem;
import zenridor.beauty.dialog.OnListClickListener;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfVodInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.VideoDataVO;
import zenridor.beauty.widget.PhotoTagLayout;

public class FragmentVideoStory extends FragmentBaseStory implements View.OnClickListener {
    public static final String TAG = FragmentVideoStory.class.getSimpleName();

    private View repVideoPhotoButton;
    private View regVideoLayout;
    private View videoPhotoLayout;

    private View repAreaLayout;
    private PhotoTagLayout photoTagLayout;

    /**
     * Current video selection. It stays null until a draft is restored, edit mode loads the
     * existing file, or the editor returns with request code 11. The thumbnail and remove handlers
     * read it without a null check.
     */
    private VideoDataVO  videoData = null;
    /**
     * Source info for a downloaded video, set in the request-code-12 flow and passed to the
     * editor. It is reset to null whenever a source is chosen from the register dialog, so a local
     * pick never carries it.
     */
    private BfVodInfoVO  vodInfo = null;
    /**
     * Set only when the user removes the video. In edit mode it makes confirmExit ask before
     * leaving even if every text field is unchanged.
     */
    private boolean contentChanged = false;
    /**
     * Time of the last accepted click, from elapsedRealtime, used to debounce onClick.
     */
    private long  lastClickTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_videostory;
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();
        showTopSeparator();

        photoTagLayout = (PhotoTagLayout)findViewById(com.ixnodex.R.id.pts_layout);

        repAreaLayout = findViewById(R.id.layout_rep_area);
        regVideoLayout = findViewById(R.id.layout_reg_video);
        videoPhotoLayout = findViewById(R.id.layout_video_photo);
        repVideoPhotoButton = findViewById(R.id.btn_rep_video_photo);

        repAreaLayout.setOnClickListener(this);
        findViewById(R.id.btn_reg_video).setOnClickListener(this);
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
        repVideoPhotoButton.setOnClickListener(this);
        findViewById(R.id.btn_video_photo_remove).setOnClickListener(this);
        nextButton.setOnClickListener(this);

        addKeyboardListener();

        BfStoryDataVO  storyData = getStoryData();

        // No story data was passed in, so this is a new story. A temporary file left by an earlier
        // session is offered for restore.
        if(storyData==null)
        {
            final File file = BfcFile.read(TextDecoder.decode(""));
            if(file != null) {
                // Confirming restores the draft: its first file info becomes videoData, and the
                // local thumbnail is shown only if that file exists. The other button deletes the
                // locally stored video files instead.
                CmDialog.showDialog(getContext(), R.string.story_temporary_load, com.ixnodex.R.string.bf_button_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BfStoryDataVO data = loadStoryData(file);
                                BfFileInfoVO fileInfo = data.getFiles_0();

                                videoData = VideoDataVO.create(fileInfo);
                                if (videoData.isExistLocalThumbPath()) {
                                    updateThumbnailView(true, videoData.getLocalThumbPath(), true);
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BfcFile.deleteVideoFiles();
                            }
                        });
            }
        }else{
            // 스토리 수정모드
            if(CmStr.isEmpty(storyData.getThumbnailPath_0()) == true) {
                // Editing needs an existing thumbnail path. Without one the fragment shows a toast
                // and closes before any view is filled.
                CmDialog.showToast(getContext(), R.string.msg_image_not_found);
                finishFragment();
                return;
            }

            // lastValue keeps the content id, so buildStoryData can copy it into the rebuilt data.
            // Next is enabled at once because the story already has content.
            storyData.setStoryModify(true);
            isEditing = true;
            lastValue = storyData.getContentId();
            setNextEnabled(true);

            videoData = VideoDataVO.create(storyData.getFiles_0());

            // In edit mode the thumbnail is loaded from a URL, not a local file, and the
            // replace-thumbnail button is hidden.
            updateThumbnailView(true, videoData.getThumbPathUrl(), false);
            repVideoPhotoButton.setVisibility(View.GONE);

            populateFields(storyData);
        }
    }

    @Override
    public void onLayoutDestroy() {
        // Undoes the addKeyboardListener call made in onLayoutCreate.
        removeKeyboardListener();
    }

    @Override
    public boolean onBackPressed() {

        // confirmExit(false) never closes the fragment itself. It returns true only when it showed
        // the save or discard dialog, and that consumes the back press. Otherwise the base class
        // handles back.
        if(confirmExit(false)) {
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Always builds a VIDEO story from the base-class fields. With no video it adds one empty
     * BfFileInfoVO, so the files list is never empty. With a video it copies the edit flag and
     * content id and uses the file info made by videoData.
     */
    private BfStoryDataVO buildStoryData()
    {
        BfStoryDataVO  data;

        if(videoData==null)
        {
            data = buildStoryData(StoryType.VIDEO);

            List<BfFileInfoVO> files = new ArrayList<>();
            files.add(new BfFileInfoVO());
            data.setFiles(files);
        }
        else
        {
            data = buildStoryData(StoryType.VIDEO);
            data.setStoryModify(isEditing);
            data.setContentId(lastValue);

            List<BfFileInfoVO> files = new ArrayList<>();
            files.add(videoData.makeFileInfo());
            data.setFiles(files);
        }
        return data;
    }

    private void pickVideoFromGallery()
    {
        // If the permission is not granted, it is requested with code 21 and the gallery is not
        // opened on this call.
        int  result = ContextCompat.checkSelfPermission(getContext(), StringDecoder.decode(""));
        if(result != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{TextDecoder.decode("")},
                    21);
        }
        else
        {
            // Request code 12 routes the gallery's result to the download-confirm branch of
            // onActivityResult.
            startFragmentForResult(new Intent(getContext(), FragmentTPVideoGallery.class), 12);
        }
    }

    private void openVideoEditor(String srcFilePath, BfVodInfoVO vodInfo)
    {
        // The editor is started with code 11. Its result replaces videoData. vodInfo is null for
        // local files and set only for downloaded ones.
        Intent  intent = new Intent(getContext(), FragmentVideoEditor.class);
        intent.putExtra(TextDecoder.decode(""), srcFilePath);
        intent.putExtra(StringDecoder.decode(""), vodInfo);
        startFragmentForResult(intent, 11);
    }

    private void updateThumbnailView(boolean isRegister, String path, boolean isLocal)
    {
        // A shown video displays the preview layout and stretches the tap area to fill its parent.
        // With no video, the background is cleared, the register layout returns, and the area goes
        // back to a fixed 220dp. In that case the path argument is ignored.
        if(isRegister) {
            if(isLocal) {
                photoTagLayout.setPhotoBackgroundFromLocal(path);
            }else{
                photoTagLayout.setPhotoBackgroundFromUrl(path);
            }
            videoPhotoLayout.setVisibility(View.VISIBLE);
            regVideoLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams  layoutParams = repAreaLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            repAreaLayout.setLayoutParams(layoutParams);
        }else{
            photoTagLayout.setPhotoBackgroundFromLocal(null);
            regVideoLayout.setVisibility(View.VISIBLE);
            videoPhotoLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams  layoutParams = repAreaLayout.getLayoutParams();
            layoutParams.height = DevUtils.dpToPx(getContext(), 220);
            repAreaLayout.setLayoutParams(layoutParams);
        }
    }

    private boolean confirmExit(boolean isBackClick)
    {
        final BfStoryDataVO  data = buildStoryData();

        // No dialog appears when nothing was entered, meaning all text is empty and there is no
        // video file. In that case the fragment closes only when called from the back button, and
        // false is returned.
        if(data.isTextEmptyAll() && data.isEmptyVideoFiles()) {
            if(isBackClick)
                finishFragment();
            return false;
        }

        // In this class isEditing is set only on the edit branch, where story data exists. An
        // unchanged edit with the video kept leaves without a prompt.
        if(isEditing && getStoryData().isEditTextModified(titleEditText, hashtagEditText, contentEditText)==false && contentChanged==false)
        {
            if(isBackClick)
                finishFragment();
            return false;
        }

        // Temporary save writes the built data to a file and then closes. The other button deletes
        // the local video files and closes. Either way true tells the caller that a dialog took
        // over.
        CmDialog.showDialog(getContext(), R.string.story_cancle_warning, R.string.bf_button_temporary_save,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        data.saveFile();
                        finishFragment();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BfcFile.deleteVideoFiles();

                        finishFragment();
                    }
                });

        return true;
    }

    @Override
    public void onClick(View view)
    {
        // Clicks within 500ms of the last accepted one are dropped. For example, after an accepted
        // click at 1000, a click at 1400 is ignored and one at 1500 is accepted, since 500 is not
        // less than 500. Ignored clicks do not move lastClickTime.
        long  cur = SystemClock.elapsedRealtime();
        if((cur-lastClickTime)<500)
            return;

        lastClickTime = SystemClock.elapsedRealtime();

        int  id = view.getId();
        if(id == R.id.btn_reg_video || id == R.id.layout_rep_area) {
                // Opens a two-item source dialog. Position 0 runs pickVideoFromGallery, which
                // checks the permission and opens the gallery fragment; position 1 calls
                // openVideoGallery. vodInfo is cleared before either choice.
                ArrayList<DialogListItem>  items = new ArrayList<DialogListItem>();
                items.add(new DialogListItem(StringDecoder.decode(""), getString(R.string.popup_item_tipping_video)));
                items.add(new DialogListItem(TextDecoder.decode(""), getString(R.string.popup_item_gallery_video)));

                CmDialog.showListDialog(getContext(), R.string.title_photo_story_pop, items,
                        new OnListClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, DialogListItem item) {
                        dialog.dismiss();
                        vodInfo = null;

                        switch(which){
                            case 0:
                                pickVideoFromGallery();
                                break;
                            case 1:
                                openVideoGallery();
                                break;
                        }
                    }
                });

        } else if(id == R.id.btn_rep_video_photo) {
                // Replaces the thumbnail of the current video. Position 0 uses the frame extracted
                // from the video; when none exists, a toast appears and nothing changes. Position
                // 1 opens the default photo gallery.
                ArrayList<DialogListItem>  items = new ArrayList<DialogListItem>();
                items.add(new DialogListItem(StringDecoder.decode(""), getString(R.string.popup_item_autoimage_video)));
                items.add(new DialogListItem(TextDecoder.decode(""), getString(R.string.popup_item_gallery_video)));

                CmDialog.showListDialog(getContext(), R.string.title_photo_story_pop, items,
                        new OnListClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, DialogListItem item) {
                        dialog.dismiss();

                        if(which==0) {
                            String autoPath = videoData.getAutoExtractedThumb();
                            if(autoPath==null) {
                                CmDialog.showToast(getContext(), getResources().getString(R.string.msg_auto_load_img_error));
                                return;
                            }

                            videoData.setLocalThumbPath(autoPath);
                            photoTagLayout.setPhotoBackgroundFromLocal(videoData.getLocalThumbPath());

                        }else if(which==1){
                            openPhotoGalleryDefault();
                        }
                    }
                });

        } else if(id == R.id.btn_video_photo_remove) {
                // After the user confirms, the video is cleared and the register layout returns.
                // The change is flagged, so leaving an edit still prompts.
                CmDialog.showDialog(getContext(), R.string.delete_video_posting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        contentChanged = true;
                        videoData.videoClear();

                        updateThumbnailView(false, videoData.getLocalThumbPath(), true);
                    }
                });
        } else if(id == R.id.btn_bf_posting_back) {
                confirmExit(true);

        } else if(id == R.id.btn_bf_posting_next) {
                // Next checks the data in order: missing data closes the fragment, then the tag
                // check, then the empty-file check. Only data that passes every step reaches
                // openUploadStory.
                BfStoryDataVO  data = buildStoryData();
                if(data==null){
                    finishFragment();
                    return;
                }

                // A story with a video needs at least one GOODS or REVIEW tag. A null tag list
                // counts as none, so the alert appears and the screen stays. Without a video this
                // check is skipped, and the placeholder file from buildStoryData fails the
                // empty-file test below.
                if(videoData != null) {
                    List<TagDataVO> tagList = videoData.getDataTagList(); // 태그리스트
                    boolean bHasPromotionTag = false;

                    if (tagList != null) {
                        for (TagDataVO tag : tagList) {
                            if (tag.getTagType() == TagType.GOODS || tag.getTagType() == TagType.REVIEW) {
                                bHasPromotionTag = true;
                                break;
                            }
                        }
                    }

                    if (!bHasPromotionTag) {
                        CmDialog.showAlert(getContext(), R.string.msg_list_minimum_goods);
                        return;
                    }
                }

                if(data.isEmptyVideoFiles())
                {
                    CmDialog.showToast(getContext(), R.string.video_tag_posting);
                    return;
                }

                openUploadStory(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every non-OK result is ignored, including request 13.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 4) {
            if (data == null) {
                return;
            }

            // Request 4 returns a source path extra. An empty or missing path shows a toast.
            // Otherwise the editor opens with no download info.
            String srcPath = data.getStringExtra(StringDecoder.decode(""));
            if (CmStr.isEmpty(srcPath)) {
                CmDialog.showToast(getContext(), R.string.msg_video_not_found);
                return;
            }
            openVideoEditor(srcPath, null);

        }else if(requestCode == 53) {
            Uri selectedImageUri = data.getData();
            // The returned content Uri is resolved to a file path, which must exist on disk before
            // the editor opens.
            String path = CmBitmap.getMediaPath(getContext(), selectedImageUri);

            if(!isExistingFile(path))
            {
                CmDialog.showToast(getContext(), R.string.msg_video_not_found);
                return;
            }
            openVideoEditor(path, null);

        }else if(requestCode == 11) {
            // The editor returns a serialized VideoDataVO, which replaces videoData entirely. Its
            // local thumbnail is then shown.
            videoData = (VideoDataVO)data.getSerializableExtra(TextDecoder.decode(""));
            updateThumbnailView(true, videoData.getLocalThumbPath(), true);

        }else if(requestCode == 12) {
            // The user first confirms the download. The URL and source info are read from the
            // gallery result, and the destination path comes from BfcFile. On success the editor
            // opens with the downloaded file and that source info. Errors are only logged, and the
            // screen stays as it was.
            CmDialog.showDialog(getContext(), R.string.tipping_video_download, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String vodUrl = data.getStringExtra(KeyDecoder.decode(""));
                    vodInfo = (BfVodInfoVO)data.getSerializableExtra(ExtraKeyDecoder.decode(""));
                    final String dstPath = BfcFile.getInstance().getVideoFile(KeyDecoder.decode("")).getAbsolutePath();
                    DialogDownloader.DownFileEntry  entry = new DialogDownloader.DownFileEntry(dstPath, vodUrl);

                    entry.setTitle(getResources().getString(R.string.popup_item_video));

                    DialogDownloader downloader = new DialogDownloader(getContext(), entry, new DialogDownloader.OnProcessResult() {
                        @Override
                        public void onResultError(int errorCode) {
                            Logger.d(BR.decode("")+errorCode);
                        }
                        @Override
                        public void onResultOK(DialogDownloader.DownFileEntry downloadedEntry) {
                            openVideoEditor(dstPath, vodInfo);
                        }
                    });
                    downloader.show();
                }
            });

        }else if (requestCode == 2) {
            // The photo picker returns a list of image paths, and only the first becomes the
            // thumbnail. A missing or empty list shows a toast and closes the whole fragment, not
            // just the picker.
            ArrayList<String>  paths = (ArrayList<String>)data.getSerializableExtra(StringDecoder.decode(""));
            if(paths==null || paths.size()<=0) {
                CmDialog.showToast(getContext(), R.string.msg_image_not_found);
                finishFragment();
                return;
            }

            videoData.setLocalThumbPath(paths.get(0));
            photoTagLayout.setPhotoBackgroundFromLocal(videoData.getLocalThumbPath());
        }

        // This check sits outside the else-if chain above. After an OK result with code 13, local
        // video files are deleted and the fragment closes.
        if(requestCode==13) {
            BfcFile.deleteVideoFiles();
            finishFragment();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Results from fragments started with startFragmentForResult are forwarded here, so they
        // share the same request-code dispatch as activity results.
        onActivityResult(requestCode, resultCode, data);
    }

}
