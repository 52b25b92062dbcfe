/*
 * Drives the screen for composing or editing a single-photo story in which goods or review tags
 * are pinned to points on the photo. On create it either restores an existing story into the form
 * or offers a temporarily saved draft, and otherwise sends the user to pick a photo. Picker,
 * editor and search results all come back through onActivityResult and are routed by request code.
 * A long press stores the tapped point in tagLinkage, and a later goods or review search result
 * fills it and adds the tag. Uploading, going back and discarding all read the same tagLayout
 * state through buildStoryData.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.WebConstants;
import app.core.JsonUtils;

import zenridor.beauty.R;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.dialog.DialogListItem;
import zenridor.beauty.dialog.OnListClickListener;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.TagLinkageREG;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.PhotoTagLayout;

public class FragmentPhotoStory extends FragmentBaseStory implements View.OnClickListener, OnBfEventListener {

    public static final String TAG = FragmentPhotoStory.class.getSimpleName();
    private PhotoTagLayout tagLayout;
    /**
     * Pending tag for the point that was long-pressed. showTagTypeDialog creates it with the
     * point's coordinates, and the goods or review search result (request 9 or 10) completes it
     * with a mapping and adds it. So it has to be created before one of those results arrives.
     */
    private TagLinkageREG tagLinkage;

    /**
     * Lets confirmDiscard treat an edited story as changed even when none of its text fields
     * differ.
     */
    private boolean photoDeleted = false;

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_photostory;
    }

    @Override
    public void onLayoutDestroy() {
        // Removes the keyboard listener that onLayoutCreate registers with addKeyboardListener.
        removeKeyboardListener();
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        // Resets the shared tag repository to photo mode before any tags are loaded or added on
        // this screen.
        TagRepository.getInstance().init(StoryType.PHOTO);

        setTextByRes(R.id.tv_bf_posting_title, R.string.title_compose_story);
        showTopSeparator();

        tagLayout = (PhotoTagLayout) findViewById(com.ixnodex.R.id.pts_layout);
        EditText hashtag = (EditText) findViewById(R.id.story_input_hashtag);
        hashtag.setSingleLine(true);

        ImageButton btnBack = (ImageButton) findViewById(R.id.btn_bf_posting_back);
        btnBack.setOnClickListener(this);
        tagLayout.setOnBfEventListener(this);

        nextButton.setOnClickListener(this);

        ImageButton btnDelete = (ImageButton) findViewById(R.id.story_photo_btn_delete);
        btnDelete.setOnClickListener(this);

        // A long press on the areas above and below the photo shows a toast instead of starting
        // tagging, because only the tag layout's own long press leads to showTagTypeDialog.
        findViewById(R.id.story_image_area_top).setOnLongClickListener(notTaggingListener);
        findViewById(R.id.story_image_area_bottom).setOnLongClickListener(notTaggingListener);

        addKeyboardListener();

        // 수정할 스토리 데이터가 없는 경우 임시저장 파일 확인
        final BfStoryDataVO storyData = getStoryData();
        // A null story means a new story. In that case a saved draft is offered first, and
        // otherwise the photo gallery opens straight away.
        if (storyData == null) {
            File storyFile = BfcFile.read(WebConstants.decode(""));
            if (storyFile != null) {
                CmDialog.showDialog(getContext(), R.string.story_temporary_load,
                        com.ixnodex.R.string.bf_button_ok,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the first file of the draft is restored, since a photo story
                        // carries a single image.
                        BfFileInfoVO fileVO = (BfFileInfoVO) loadStoryData(storyFile).getFiles().get(0);
                        tagLayout.setPhotoData(fileVO);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the draft deletes the temporary photo files before a fresh
                        // photo is picked.
                        BfcFile.deletePhotoFiles();
                        openPhotoGalleryDefault();
                    }
                });
            } else {
                openPhotoGalleryDefault();
            }
        }
        // 수정 데이터 복원
        else {
            storyData.setStoryModify(true);
            isEditing = true;
            // Keeps the content id so that buildStoryData can send it back with the modify flag,
            // and the server then updates this story instead of creating a new one.
            lastValue = storyData.getContentId();

            populateFields(storyData);

            BfFileInfoVO fileVO = storyData.getFiles_0();
            tagLayout.setPhotoData(fileVO);
        }
    }

    private View.OnLongClickListener notTaggingListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            CmDialog.showToast(getContext(), R.string.msg_review_not_tagging);
            return true;
        }
    };

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Forwards fragment results into the same request-code routing as activity results.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLongClick(ICmTagView tagView, Point clickPoint) {

        // Each limit is checked on its own. For example, 20 goods tags block a new tag even when
        // there are 0 review tags.
        if (tagLayout.getTagGoodsCount() >= 20) {
            CmDialog.showToast(getContext(), R.string.photo_story_limit_item);
            return;
        } else if (tagLayout.getTagReviewCount() >= 20) {
            CmDialog.showToast(getContext(), R.string.photo_story_limit_item);
            return;
        }

        // Every accepted long press marks the story as changed, so going back after it shows the
        // discard dialog.
        photoDeleted = true;

        showTagTypeDialog(clickPoint);
    }

    @Override
    public void onSingleTap(ICmTagView tagView, View clickedView) {

        // A null tag view means the tap did not hit a tag, so there is nothing to do.
        if (tagView == null) {
            return;
        }

        if (tagView.getTagType() == TagType.GOODS) {
            // Only a tap on a tag's close button removes the tag. Taps elsewhere on the tag are
            // ignored.
            if (clickedView.getId() == com.ixnodex.R.id.btn_bf_content_close) {
                tagLayout.removeTagGoods(tagView);
            }

        } else if (tagView.getTagType() == TagType.REVIEW) {
            if (clickedView.getId() == com.ixnodex.R.id.btn_bf_content_close) {
                tagLayout.removeTagReview(tagView);
            }
        }
    }

    @Override
    public void onDoubleTap(ICmTagView tagView, MotionEvent event) {
    }

    @Override
    public void onLinkClick(View linkedView, BfUserInfoVO linkedUser) {
    }

    @Override
    public void onClick(View v) {

        // 업로드
        if (v.getId() == R.id.btn_bf_posting_next) {

            // Clears the hashtag field's focus before the story data is read.
            super.hashtagEditText.clearFocus();
            // A story must carry at least one tag of either kind before it can be uploaded.
            if (tagLayout.getTagReviewCount() == 0 && tagLayout.getTagGoodsCount() == 0) {
                CmDialog.showAlert(getContext(), R.string.msg_list_minimum_goods);
            } else {
                openUploadStory(buildStoryData());
            }

        }

        // 뒤로 가기
        else if (v.getId() == R.id.btn_bf_posting_back) {
            // 수정 데이터 체크
            confirmDiscard(true);
        }

        // 이미지 삭제
        else if (v.getId() == R.id.story_photo_btn_delete) {
            // After the user confirms, the tag views and the photo background are cleared, the
            // story is marked changed, and a replacement photo is picked.
            CmDialog.showDialog(getContext(), R.string.delete_info_photo_story_pop, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tagLayout.getPhotoTagView().removeAllViews();
                    tagLayout.getPhotoImageView().setBackgroundResource(0);
                    photoDeleted = true;
                    openPhotoGalleryDefault();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On a cancelled result, a cancelled request 5 goes back to the gallery, a cancelled
        // request 2 closes the screen, and any other cancelled request is ignored. Because this
        // returns early, every branch below handles only RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 5) {
                openPhotoGalleryDefault();
            } else if (requestCode == 2) {
                finishFragment();
            }
            return;
        }

        // 사진 경로 목록 수신
        if (requestCode == 2) {
            @SuppressWarnings("unchecked")
            ArrayList<String> filePaths = (ArrayList<String>) data.getSerializableExtra(WebConstants.decode(""));

            // 사진이 없는 경우 종료
            if (filePaths == null || filePaths.size() <= 0) {
                CmDialog.showToast(getContext(), R.string.msg_image_not_found);
                finishFragment();
                return;
            }

            // Only the first returned path is edited. Any further paths are ignored.
            String path = filePaths.get(0);
            openPhotoEditorByPath(path);
        }

        // 선택한 이미지 Uri 처리
        else if (requestCode == 51) {
            Uri imgUri = data.getData();
            String path = CmBitmap.getMediaPath(getContext(), imgUri);
            // The picked Uri is turned into a file path, and a path with no existing file closes
            // the screen.
            if (!isExistingFile(path)) {
                CmDialog.showToast(getContext(), R.string.msg_image_not_found);
                finishFragment();
                return;
            }

            openPhotoEditorByPath(path);
        }

        // 편집된 사진 데이터 반영
        else if (requestCode == 5) {
            // The edited photo replaces the current photo only when the extra is present. A
            // missing extra leaves the current photo as it is.
            if (data.getSerializableExtra(WebConstants.decode("")) != null) {
                PhotoDataVO photoDataVO = (PhotoDataVO) data.getSerializableExtra(WebConstants.decode(""));
                tagLayout.setPhotoData(photoDataVO);
            }
        }

        // 검색_제품
        if (requestCode == 9) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String goodsJson = bundle.getString(WebConstants.decode(""));
            if (CmStr.isEmpty(goodsJson)) {
                return;
            }

            try {
                // The goods JSON is parsed into a map and passed through buildRequestParams. If
                // the field that this check requires is empty, no tag is added and nothing is
                // shown.
                Map<String, String> parseMap = buildRequestParams(JsonUtils.parseMap(goodsJson));
                if (CmStr.isEmpty(parseMap.get(WebConstants.decode("")))) {
                    return;
                }

                TagMappingVO mappingVO = new TagMappingVO();
                mappingVO.createGoodsItem(parseMap);

                // Completes the pending tagLinkage created in showTagTypeDialog, so the goods tag
                // lands at the point that was long-pressed.
                tagLinkage.setMappingVO(mappingVO);

                addTagGoods();

            } catch (Exception e) {
                // Any failure while parsing or building the tag is reported with a toast and
                // leaves the tags unchanged.
                CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
                e.printStackTrace();
            }
        }

        // 검색_리뷰
        if (requestCode == 10) {
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String goodsJson = bundle.getString(WebConstants.decode(""));
            if (CmStr.isEmpty(goodsJson)) {
                return;
            }

            try {
                // The same flow as the goods result, except that the map goes through
                // buildDecodedParams and a review tag is built and added.
                Map<String, String> parseMap = buildDecodedParams(JsonUtils.parseMap(goodsJson));
                if (CmStr.isEmpty(parseMap.get(WebConstants.decode("")))) {
                    return;
                }

                TagMappingVO mappingVO = new TagMappingVO();
                mappingVO.createReviewItem(parseMap);

                tagLinkage.setMappingVO(mappingVO);

                addTagReview();

            } catch (Exception e) {
                CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
                e.printStackTrace();
            }
        }

        // 임시 사진 삭제 후 종료
        if (requestCode == 13) {
            // Deletes the temporary photo files before closing the screen.
            BfcFile.deletePhotoFiles();
            finishFragment();
        }
    }

    public void addTagGoods() {
        tagLayout.addTagGoods(tagLinkage);
    }

    public void addTagReview() {
        tagLayout.addTagReview(tagLinkage);
    }

    /**
     * Chooses the tag kind for a long-pressed point. Once any goods tag exists, the goods search
     * opens directly. If there is no goods tag but a review tag exists, the review search opens.
     * Only when both counts are 0 does a list ask the user to choose. Each path creates a fresh
     * tagLinkage at the point first.
     */
    public void showTagTypeDialog(final Point point) {
        // 기존 '제품' 이력 있는 경우, 바로 제품검색
        if (tagLayout.getTagGoodsCount() > 0) {
            tagLinkage = new TagLinkageREG();
            tagLinkage.setPointX(point.x);
            tagLinkage.setPointY(point.y);

            openSearchGoods();
        }
        // 기존 '리뷰' 이력 있는 경우, 바로 리뷰검색
        else if (tagLayout.getTagReviewCount() > 0) {
            tagLinkage = new TagLinkageREG();
            tagLinkage.setPointX(point.x);
            tagLinkage.setPointY(point.y);

            openReviewSearch();
        }
        // 이력이 없는 경우, 팝업 선택
        else {
            ArrayList<DialogListItem> tagTypes = new ArrayList<DialogListItem>();
            tagTypes.add(new DialogListItem(WebConstants.decode(""), getString(R.string.popup_item_goods_tag)));
            tagTypes.add(new DialogListItem(WebConstants.decode(""), getString(R.string.popup_item_review_tag)));

            CmDialog.showListDialog(getContext(), R.string.title_photo_story_pop, tagTypes, new OnListClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int position, DialogListItem listItem) {
                    dialog.dismiss();
                    tagLinkage = new TagLinkageREG();
                    tagLinkage.setPointX(point.x);
                    tagLinkage.setPointY(point.y);

                    // List position 0 is the goods entry and position 1 is the review entry,
                    // matching the order in which they were added above.
                    if (position == 0) {
                        openSearchGoods();
                    } else if (position == 1) {
                        openReviewSearch();
                    }
                }
            });
        }
    }

    /**
     * 스토리 데이터
     */
    private BfStoryDataVO buildStoryData() {

        // Starts from the base class's photo story and adds the edit flag and content id set in
        // onLayoutCreate.
        BfStoryDataVO storyData = buildStoryData(StoryType.PHOTO);
        storyData.setStoryModify(isEditing);
        storyData.setContentId(lastValue);

        List<BfFileInfoVO> fileVOs = new ArrayList<BfFileInfoVO>();
        BfFileInfoVO fileVO = tagLayout.makeFileInfoVo();
        // The story always carries exactly one file, built from the tag layout, marked as the main
        // image and placed at display order 0.
        fileVO.setMainImgFlag(WebConstants.decode(""));
        fileVO.setDisplayOrder(0);

        fileVOs.add(fileVO);
        storyData.setFiles(fileVOs);

        return storyData;
    }

    /**
     * Returns true only when the save-or-discard dialog is shown. With nothing entered, or with an
     * edited story left unchanged, it returns false and closes the screen itself only when isBack
     * is true.
     */
    private boolean confirmDiscard(boolean isBack) {
        final BfStoryDataVO storyData = buildStoryData();

        // 입력 데이터 없는 상태
        if (storyData == null || (storyData.isTextEmptyAll() && storyData.getFilesCount() == 0)) {
            if (isBack) {
                finishFragment();
            }
            return false;
        }

        // 수정 상태에서 수정 사항이 없는 경우
        if (isEditing && !getStoryData().isEditTextModified(titleEditText, hashtagEditText, contentEditText) && !photoDeleted) {
            if (isBack) {
                finishFragment();
            }
            return false;
        }

        // The save button writes the draft to a file and closes. The other button deletes the
        // temporary photo files and closes.
        CmDialog.showDialog(getContext(), R.string.story_cancle_warning,
                R.string.bf_button_temporary_save,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storyData.saveFile();
                        finishFragment();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BfcFile.deletePhotoFiles();
                        finishFragment();
                    }
                });
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // When the dialog is shown the back press is consumed, and otherwise it is left to the
        // base class.
        if (confirmDiscard(false)) {
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * getter / setter
     */

    public static TagLinkageREG getTagLinkage(FragmentPhotoStory fragmentPhotoStory) {
        // Static accessors that read or write another instance's tag state. The setters return the
        // value they assigned.
        return fragmentPhotoStory.tagLinkage;
    }

    public static TagLinkageREG setTagLinkage(FragmentPhotoStory fragmentPhotoStory, TagLinkageREG tagLinkage) {
        return fragmentPhotoStory.tagLinkage = tagLinkage;
    }

    public static PhotoTagLayout getTagLayout(FragmentPhotoStory fragmentPhotoStory) {
        return fragmentPhotoStory.tagLayout;
    }

    public static boolean setPhotoDeleted(FragmentPhotoStory fragmentPhotoStory, boolean photoDeleted) {
        return fragmentPhotoStory.photoDeleted = photoDeleted;
    }
}
