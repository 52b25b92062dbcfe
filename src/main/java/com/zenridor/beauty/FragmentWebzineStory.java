/*
 * Runs the compose and edit screen for a webzine story: one representative photo plus a set of
 * review slots in one of three layouts, 3, 5 or 9. onLayoutCreate restores an existing story or
 * offers to restore a temporary save; otherwise it starts with layout 3. The layout tabs swap the
 * inflated review area inside reviewContainer and rebind the photo views. Layout 3 keeps a
 * variable number of rows in a RecyclerView factory, while layouts 5 and 9 wrap fixed areas in
 * SubReview objects. Picker, editor and review-search results come back through onActivityResult,
 * and buildStoryData gathers the screen into a BfStoryDataVO used both for upload and for
 * temporary save.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.CodeResolver;
import core.IntentConstants;
import app.core.JsonUtils;
import app.core.PickerConfig;
import app.core.PostingItem;
import app.core.WebConstants;
import app.core.XorStringDecoder;

import zenridor.beauty.R;
import zenridor.beauty.adapter.WebzineReviewFactory;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmStr;
import com.ixnodex.util.DispUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.dialog.DialogListItem;
import zenridor.beauty.dialog.OnListClickListener;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.PhotoTagLayout;

/**
 * FragmentWebzineStory : 사진/후기(멀티타입) 스토리에 대한 포스팅(작성/수정) 화면 Fragment <br>
 * 타입의 별로 화면 레이아웃이 다른 형태로 설계
 * 3번 레이아웃의 Review 쪽은 RecyclerView를 이용하여 가변 갯수를 처리
 */
public class FragmentWebzineStory extends FragmentBaseStory implements View.OnClickListener, RcmViewFactory.OnItemClickListener {

    /**
     * Adapter factory for layout 3, created anew by each setupReviewList call. It stays null until
     * layout 3 has been set up, and addReviewItem, removeReview and the layout 3 branches of
     * validatePosting and buildStoryData all dereference it.
     */
    private WebzineReviewFactory reviewFactory = null;
    private RecyclerView reviewRecycler = null;
    /**
     * Set by layout changes, review additions and removals, and photo removal. confirmExit reads
     * it so that leaving an edited story still prompts when only non-text parts changed.
     */
    private boolean hasPendingEdit = false;

    // Layout 구분을 위한 코드들
    private int layoutType = 3;
    /**
     * Routes a request 10 review-search result: true fills the representative photo area, false
     * fills a review slot. The search buttons of SubReview and of layout 3 rows clear it, and the
     * review choice in the photo dialog sets it.
     */
    private boolean isPhotoSelected = false;
    /**
     * Chooses the delete warning shown by the photo remove button: true after the gallery choice,
     * false after the review choice.
     */
    private boolean isPhotoTarget = true;
    /**
     * Adapter position of the layout 3 row whose search button was last tapped. onActivityResult
     * fills that row, and the value is -1 until the first tap.
     */
    private int selectedReviewIndex = -1;
    /**
     * Review id tied to the representative photo when that photo came from review search or from a
     * restored story. buildStoryData copies it into the main file entry.
     */
    private String relReviewId;

    // review 최소/최대 갯수
    private static final int MIN_REVIEW_ITEMS = 2;
    /**
     * Limits for layout 3 rows. addReviewItem hides the add button once the count reaches 4,
     * removeReview shows it again below 4, and removeReview resets a row instead of removing it
     * when 2 or fewer rows remain.
     */
    private static final int MAX_REVIEW_ITEMS = 4;

    // 후기 추가 버튼
    private ImageButton reviewButton;

    // 버튼에 따른 layout 영역
    private ViewGroup reviewContainer;

    private RelativeLayout photoSearchLayout;
    private RelativeLayout photoEditLayout;
    private PhotoTagLayout photoTagLayout;
    private ImageView photoImageView;

    // 대표 사진 제목 입력
    private EditText photoTitleEdit;

    // bf_webzine_edit_list5 레이아웃
    private final int[] layout5ReviewAreaIds = {
            R.id.bf_webzine5_review_area_2,
            R.id.bf_webzine5_review_area_3,
            R.id.bf_webzine5_review_area_4,
            R.id.bf_webzine5_review_area_5,
    };
    /**
     * One SubReview per id in layout5ReviewAreaIds, at the same index. Entries stay null until
     * setupLayout5 or restoreStory fills them.
     */
    private SubReview[] reviewViews5 = new SubReview[layout5ReviewAreaIds.length];

    // ========================================================================================== //
    /*
        custom class
     */
    // ========================================================================================== //
    private class SubReview implements Serializable {

        /**
         * Root view of one review area. Every lookup in SubReview goes through it, so one class
         * serves every fixed slot. mappingVO stays null until setRevItems runs, and makeFileInfoVo
         * returns a blank VO while it is null.
         */
        private View subLayout;
        private TagMappingVO mappingVO;

        public SubReview(@NonNull View v) {
            subLayout = v;
        }

        /**
         * Wires this slot's search button. Clearing isPhotoSelected sends the coming request 10
         * result to a review slot rather than to the photo area, and for layouts 5 and 9
         * onActivityResult applies it to the SubReview read back from the result bundle.
         */
        public void setOnClickListener() {
            subLayout.findViewById(com.ixnodex.R.id.btn_search_review).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPhotoSelected = false;
                    openReviewSearchWith(SubReview.this);
                }
            });
        }

        /**
         * After the user confirms the deletion, the slot returns to its search state: the search
         * layout is shown, the data layout is hidden, and the thumbnail and title are reset.
         * checkData then fails for the slot until a review is chosen again.
         */
        public void bindingClickRemoveItem() {
            // 후기 삭제 버튼 이벤트
            subLayout.findViewById(com.ixnodex.R.id.btn_webzine_review_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CmDialog.showDialog(getContext(), com.ixnodex.R.string.review_delete_warning, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isPhotoSelected = false;
                            subLayout.findViewById(com.ixnodex.R.id.layout_list_search_review).setVisibility(View.VISIBLE);
                            subLayout.findViewById(com.ixnodex.R.id.bf_webzine_review_edit_data).setVisibility(View.GONE);
                            ((ImageView) subLayout.findViewById(com.ixnodex.R.id.search_review_photo)).setBackgroundResource(com.ixnodex.R.drawable.tag_img_none);
                            ((EditText) subLayout.findViewById(com.ixnodex.R.id.edit_webzine_review_title)).setText("");
                        }
                    });

                }
            });
        }

        /**
         * Fills the slot from decoded review-search parameters. It builds a fresh mapping,
         * switches the slot to its data view, loads the thumbnail with the empty-tag image as
         * placeholder, and sets the title with the two-line limit. restoreStory feeds it maps from
         * reviewToMap in the same shape.
         */
        public void setRevItems(@NonNull Map<String, String> params) {
            mappingVO = new TagMappingVO();
            subLayout.findViewById(com.ixnodex.R.id.layout_list_search_review).setVisibility(View.GONE);
            subLayout.findViewById(com.ixnodex.R.id.bf_webzine_review_edit_data).setVisibility(View.VISIBLE);
            ImageView rvImage = subLayout.findViewById(com.ixnodex.R.id.search_review_photo);
            DispUtils.makeGlideImage(getContext(), params.get(CodeResolver.resolve("")), com.ixnodex.R.drawable.tag_img_none, rvImage);
            EditText editText = subLayout.findViewById(com.ixnodex.R.id.edit_webzine_review_title);
            editText.setText(params.get(IntentConstants.xorDecode("")));
            limitTitleLines(editText);
            mappingVO.setCode(params.get(CodeResolver.resolve("")));
            mappingVO.setImgPath(params.get(IntentConstants.xorDecode("")));
            mappingVO.setTitle(params.get(CodeResolver.resolve("")));
        }

        /**
         * 저장할 데이터를 Vo 객체에 담아서 반환
         * @return
         */
        public BfFileInfoVO makeFileInfoVo(int dispOrder) {
            // For a slot that was never filled, the blank VO carries no review id, and
            // addReviewFiles then marks it as holding no data. For a filled slot the title is read
            // from the EditText at call time, so edits made after the search are kept.
            BfFileInfoVO fileInfoVO = new BfFileInfoVO();
            if (mappingVO == null) {
                return fileInfoVO;
            }
            EditText editText = subLayout.findViewById(com.ixnodex.R.id.edit_webzine_review_title);
            fileInfoVO.setDisplayOrder(dispOrder);
            fileInfoVO.setRelRviewId(mappingVO.getCode());
            fileInfoVO.setFilePath(mappingVO.getImgPath());
            fileInfoVO.setFileTitle(editText.getText().toString());
            fileInfoVO.setMainImgFlag(IntentConstants.xorDecode(""));
            fileInfoVO.setRelRviewId(mappingVO.getCode());
            return fileInfoVO;
        }

        /**
         * Fails with an alert when the slot's data view is not visible, meaning no review was
         * chosen or it was removed, or when its title is empty. validatePosting calls it for every
         * slot of layouts 5 and 9, so all of those slots must be filled.
         */
        public boolean checkData() {
            if (subLayout.findViewById(com.ixnodex.R.id.bf_webzine_review_edit_data).getVisibility() != View.VISIBLE) {
                Logger.d(TAG, IntentConstants.xorDecode(""));
                CmDialog.showAlert(getContext(), R.string.msg_review_empty_data);
                return false;
            }
            EditText editText = subLayout.findViewById(com.ixnodex.R.id.edit_webzine_review_title);
            if (CmStr.isEmpty(editText.getText().toString())) {
                Logger.d(TAG, CodeResolver.resolve(""));
                CmDialog.showAlert(getContext(), R.string.msg_review_title_empty);
                return false;
            }
            return true;
        }
    }

    // bf_webzine_edit_list9 레이아웃
    private final int[] layout9ReviewAreaIds = {
            R.id.bf_webzine9_review_area_2,
            R.id.bf_webzine9_review_area_3,
            R.id.bf_webzine9_review_area_4,
            R.id.bf_webzine9_review_area_5,
            R.id.bf_webzine9_review_area_6,
            R.id.bf_webzine9_review_area_7,
            R.id.bf_webzine9_review_area_8,
            R.id.bf_webzine9_review_area_9,
    };
    /**
     * Eight slots for layout 9, indexed like layout9ReviewAreaIds and filled by setupLayout9 or
     * restoreStory.
     */
    private SubReview[] reviewViews9 = new SubReview[layout9ReviewAreaIds.length];

    // ========================================================================================== //
    /*
        Inner method
     */
    // ========================================================================================== //

    /**
     * 버튼류 외의 모든 Input 필드를 리셋하는 함수
     */
    private void clearInputs() {
        // Used after a confirmed layout change and when restoreStory falls back to layout 3. It
        // clears the base-class text fields and the photo area; the review areas are rebuilt by
        // the setup methods themselves.
        super.titleEditText.setText("");
        super.contentEditText.setText("");
        super.hashtagEditText.setText("");
        resetPhotoArea();
    }

    /**
     * 대표 사진 영역 초기화
     */
    private void resetPhotoArea() {
        // Returns the photo area to its search state. With photoEditLayout GONE, isStoryEmpty,
        // validatePosting and buildStoryData all treat the photo as absent. A setupLayout call
        // must already have bound these fields.
        photoTagLayout.setBackgroundResource(com.ixnodex.R.drawable.tag_img_none);
        photoImageView.setVisibility(View.GONE);
        photoSearchLayout.setVisibility(View.VISIBLE);
        photoEditLayout.setVisibility(View.GONE);
    }

    /**
     * 리뷰 영역을 추가할 때 사용하는 함수
     */
    private void addReviewItem() {

        // Marks the story as changed, appends a blank mapping and refreshes the list. For example,
        // adding to 3 rows gives 4, which reaches MAX_REVIEW_ITEMS and hides the button.
        hasPendingEdit = true;

        reviewFactory.addItem(new TagMappingVO());
        reviewFactory.notifyDataSetChanged();

        // 목록이 최대 추가 개수에 도달 했을 경우 추가를 막음
        if (reviewFactory.getItemCount() >= MAX_REVIEW_ITEMS) {
            // INVISIBLE rather than GONE keeps the button's space in the layout while blocking
            // further additions.
            reviewButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 3번 레이아웃을 위한 셋업 처리
     * 추가/삭제에 장점이 있는 RecyclerView 로 구현
     * 삭제/추가 버튼에 의해서 처리 되도록 구현되고 있음
     */
    public void setupLayout3() {

        // layoutType is set first because validatePosting and buildStoryData branch on it. The
        // layout is inflated without a parent and then added, so it replaces whatever layout the
        // container held before.
        layoutType = 3;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final View layout3View = layoutInflater.inflate(R.layout.bf_webzine_edit_list3, null, false);

        // Removing the previous layout detaches its views, so every photo field is looked up again
        // below after the new layout is attached.
        reviewContainer.removeAllViews();
        reviewContainer.addView(layout3View);

        photoSearchLayout = findViewById(R.id.bf_webzine_photo_edit_search);
        photoEditLayout = findViewById(R.id.bf_webzine_photo_edit_data);
        photoTagLayout = layout3View.findViewById(com.ixnodex.R.id.pts_layout);
        photoImageView = layout3View.findViewById(R.id.pts_image);

        photoSearchLayout.setOnClickListener(this);
        findViewById(R.id.btn_rep_photo).setOnClickListener(this);

        // Each call builds a new factory with two blank rows, so any layout 3 rows from before are
        // discarded.
        setupReviewList();
    }

    /**
     * 3번 레이아웃의 후기 부분을 RecyclerView 기반으로 초기화
     */
    public void setupReviewList() {

        reviewRecycler = findViewById(R.id.recycler_webzine_review);
        // Starts with two blank rows, which matches MIN_REVIEW_ITEMS.
        reviewFactory = new WebzineReviewFactory(getContext(), createEmptyReviews());
        reviewFactory.setOnItemClickListener(this);

        // 목록 뷰 아이템이 세로 레이아웃으로 추가 되도록 매니저 설정
        reviewRecycler.setLayoutManager(reviewFactory.getLayoutManager_Vertical());
        reviewRecycler.setAdapter(reviewFactory.getRcmAdapter());

        // 후기 추가 버튼 셋업
        reviewButton = findViewById(R.id.btn_webzine_review);
        // Clicks on the add button reach onClick and then addReviewItem.
        reviewButton.setOnClickListener(this);

        // 중첩 스크롤 비활성화
        reviewRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 5번 레이아웃을 위한 초기화
     */
    public void setupLayout5() {

        // Same replacement steps as setupLayout3, but the reviews sit in fixed areas. New
        // SubReview wrappers replace any earlier ones, which drops data from a previous layout 5.
        layoutType = 5;

        // 섬네일 영역 셋업
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final View layoutWebzine5 = layoutInflater.inflate(R.layout.bf_webzine_edit_list5, null, false);

        reviewContainer.removeAllViews();
        reviewContainer.addView(layoutWebzine5);

        // 사진 검색 레이아웃
        photoSearchLayout = findViewById(R.id.bf_webzine_photo_edit_search);
        photoEditLayout = findViewById(R.id.bf_webzine_photo_edit_data);
        // Looking up through the layout 5 photo container picks the tag layout and image inside
        // that container.
        photoTagLayout = findViewById(R.id.layout_bf_webzine5_photo).findViewById(com.ixnodex.R.id.pts_layout);
        photoImageView = findViewById(R.id.layout_bf_webzine5_photo).findViewById(R.id.pts_image);

        photoSearchLayout.setOnClickListener(this);
        findViewById(R.id.btn_rep_photo).setOnClickListener(this);

        // 각각의 섭 레이아웃에 대한 이벤트 처리를 바인딩
        for (int i = 0; i < layout5ReviewAreaIds.length; i++) {
            View thumbView = findViewById(layout5ReviewAreaIds[i]);
            // Index i of reviewViews5 matches index i of layout5ReviewAreaIds; addReviewFiles and
            // restoreStory rely on this order.
            reviewViews5[i] = new SubReview(thumbView);
            reviewViews5[i].setOnClickListener();
            reviewViews5[i].bindingClickRemoveItem();
        }
    }

    /**
     * 9번 레이아웃에 대한 셋업 처리
     */
    public void setupLayout9() {

        // Same steps as setupLayout5, with eight review areas and the layout 9 photo container.
        layoutType = 9;

        // 섬네일 영역 셋업
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final View layoutWebzine = layoutInflater.inflate(R.layout.bf_webzine_edit_list9, null, false);

        reviewContainer.removeAllViews();
        reviewContainer.addView(layoutWebzine);

        // 사진 검색 레이아웃
        photoSearchLayout = findViewById(R.id.bf_webzine_photo_edit_search);
        photoEditLayout = findViewById(R.id.bf_webzine_photo_edit_data);
        photoTagLayout = findViewById(R.id.layout_bf_webzine9_photo).findViewById(com.ixnodex.R.id.pts_layout);
        photoImageView = findViewById(R.id.layout_bf_webzine9_photo).findViewById(R.id.pts_image);

        photoSearchLayout.setOnClickListener(this);
        findViewById(R.id.btn_rep_photo).setOnClickListener(this);

        // 각각의 섭 레이아웃에 대한 이벤트 처리를 바인딩
        for (int i = 0; i < layout9ReviewAreaIds.length; i++) {
            View thumbView = findViewById(layout9ReviewAreaIds[i]);
            reviewViews9[i] = new SubReview(thumbView);
            reviewViews9[i].setOnClickListener();
            reviewViews9[i].bindingClickRemoveItem();
        }
    }

    /**
     * 후기 영역을 초기화 할 때 사용할 빈 Item List를 생성
     * 기본적으로 최소 2개를 활용시키기 위해서 두개 정도의 Item 으로 영역 활용
     * @return
     */
    private List<TagMappingVO> createEmptyReviews() {
        // Two blank entries, matching the minimum number of layout 3 rows.
        List<TagMappingVO> reviewList = new ArrayList<>();
        reviewList.add(new TagMappingVO());
        reviewList.add(new TagMappingVO());
        return reviewList;
    }

    /**
     * 3번 레이아웃에서 후기 아이템 하나를 삭제하는 함수
     * 최소 갯수 이하가 남아 있을 때는 기존의 아이템을 리셋 처리
     * @param position
     */
    private void removeReview(int position) {
        // The item is fetched before the branch so it can be reset in place. At or below the
        // minimum, init() clears the row and the count never drops under 2. For example, removing
        // from 3 rows leaves 2 and shows the add button, since 2 < 4; removing again at 2 only
        // resets that row.
        TagMappingVO item = reviewFactory.getItem(position);
        if (reviewFactory.getItemCount() <= MIN_REVIEW_ITEMS) {
            item.init();
        } else {
            reviewFactory.removeItem(position);
            if (reviewFactory.getItemCount() < MAX_REVIEW_ITEMS) {
                reviewButton.setVisibility(View.VISIBLE);
            }
        }
        // Refreshes the list in both branches, whether the row was reset or removed.
        reviewFactory.notifyDataSetChanged();
    }

    // ========================================================================================== //
    /*
        Override method
     */
    // ========================================================================================== //

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_webzinestory;
    }

    @Override
    public void onLayoutCreate() {
        // reviewContainer must be assigned before any setupLayout call, because each one clears
        // and refills it. TagRepository is initialised for the webzine type before any story data
        // is restored.
        super.onLayoutCreate();

        TagRepository.getInstance().init(StoryType.WEBZINE);

        // 타이틀, 하단
        setTextByRes(R.id.tv_bf_posting_title, R.string.title_compose_story);
        showTopSeparator();

        // 후기 영역
        reviewContainer = findViewById(R.id.webzine_review);

        // 상단 버튼
        ((ImageButton) findViewById(R.id.btn_bf_posting_back)).setOnClickListener(this);
        findViewById(R.id.btn_webzine_3).setOnClickListener(this);
        findViewById(R.id.btn_webzine_5).setOnClickListener(this);
        findViewById(R.id.btn_webzine_9).setOnClickListener(this);

        // 하단 버튼
        super.nextButton.setOnClickListener(this);

        // Paired with removeKeyboardListener in onLayoutDestroy.
        addKeyboardListener();

        // An existing story puts the screen in edit mode. lastValue keeps the content id for
        // buildStoryData, and the layout buttons are disabled so the template cannot change. The
        // early return skips the temporary-save check.
        BfStoryDataVO storyData = getStoryData();
        if(storyData != null) {
            storyData.setStoryModify(true);
            super.isEditing = true;
            super.lastValue = storyData.getContentId();

            populateFields(storyData);
            restoreStory(storyData);
            findViewById(R.id.btn_webzine_3).setEnabled(false);
            findViewById(R.id.btn_webzine_5).setEnabled(false);
            findViewById(R.id.btn_webzine_9).setEnabled(false);
            return;
        }

        // 임시 저장된 정보가 있다면 임시 저장 복원 확인 창을 띄운다
        final File loadedFile = BfcFile.read(PostingItem.xorString(""));
        // When a temporary file exists, no layout is set up until the user answers. The confirm
        // button restores from the file, and the other button starts a blank layout 3.
        if (loadedFile != null) {
            CmDialog.showDialog(getContext(), R.string.story_temporary_load, com.ixnodex.R.string.bf_button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BfStoryDataVO loadedData =  loadStoryData(loadedFile);
                    restoreStory(loadedData);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setupLayout3();
                    selectLayoutTab(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);
                }
            });
        } else {
            // With no saved state, the screen starts on layout 3.
            setupLayout3();
            selectLayoutTab(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);
        }
    }

    @Override
    public void onLayoutDestroy() {
        removeKeyboardListener();
    }

    /**
     * 화면상의 View 들이 특정 이벤트에 의해서 클릭 시 발생되는 이벤트를 통합처리한다.
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Single handler for the back, layout-tab, add-review, photo and next buttons, dispatched
        // by view id.
        int id = view.getId();
        if (id == R.id.btn_bf_posting_back) {
            confirmExit(true);
        } else if (id == R.id.btn_webzine_3) {
            // With nothing entered the layout switches at once. Otherwise the user confirms first,
            // and clearInputs runs after the setup so that resetPhotoArea acts on the newly bound
            // photo views. In the empty branch the reset runs on the previous layout's photo
            // views, which isStoryEmpty has already found not in edit state.
            if (isStoryEmpty()) {
                resetPhotoArea();
                setupLayout3();
                selectLayoutTab(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);
            } else {
                CmDialog.showDialog(getContext(), R.string.change_webzine_layout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hasPendingEdit = true;
                        setupLayout3();
                        selectLayoutTab(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);
                        clearInputs();
                    }
                });
            }
            createEmptyReviews();
        } else if (id == R.id.btn_webzine_5) {

            if (isStoryEmpty()) {
                resetPhotoArea();
                setupLayout5();
                selectLayoutTab(5, R.id.btn_webzine_5, R.drawable.posting_layout_b_on);
            } else {
                CmDialog.showDialog(getContext(), R.string.change_webzine_layout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hasPendingEdit = true;
                        setupLayout5();
                        selectLayoutTab(5, R.id.btn_webzine_5, R.drawable.posting_layout_b_on);
                        clearInputs();
                    }
                });
            }

        } else if (id == R.id.btn_webzine_9) {
            if (isStoryEmpty()) {
                resetPhotoArea();
                setupLayout9();
                selectLayoutTab(9, R.id.btn_webzine_9, R.drawable.posting_layout_c_on);
            } else {
                CmDialog.showDialog(getContext(), R.string.change_webzine_layout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hasPendingEdit = true;
                        setupLayout9();
                        selectLayoutTab(9, R.id.btn_webzine_9, R.drawable.posting_layout_c_on);
                        clearInputs();
                    }
                });
            }
        } else if (id == R.id.btn_webzine_review) {
            addReviewItem();
        } else if (id == R.id.btn_bf_webzine_search_photo) {
            // Replacing an existing photo asks for confirmation and then opens the gallery.
            CmDialog.showDialog(getContext(), R.string.search_goods_photo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openPhotoGalleryDefault();
                }
            });
        } else if (id == R.id.btn_rep_photo || id == R.id.bf_webzine_photo_edit_search) {
            // Offers the two photo sources as list items with code strings, and the choice is
            // matched by code after the dialog is dismissed. Picking review search sets
            // isPhotoSelected, so its request 10 result fills the main photo area instead of a
            // review slot.
            ArrayList<DialogListItem> itemLists = new ArrayList<>();
            itemLists.add(new DialogListItem(PickerConfig.unscramble(""), getString(R.string.webzine_story_select_photo)));
            itemLists.add(new DialogListItem(PostingItem.xorString(""), getString(R.string.webzine_story_select_review)));
            CmDialog.showListDialog(getContext(), R.string.title_photo_story_pop, itemLists, new OnListClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, DialogListItem item) {
                    dialog.dismiss();
                    if (WebConstants.unscrambleString("").equals(item.getCode())) {
                        openPhotoGallery(false);
                        isPhotoTarget = true;
                    } else if(XorStringDecoder.xorDecode("").equals(item.getCode())) {
                        isPhotoSelected = true;
                        isPhotoTarget = false;
                        openReviewSearch();
                    }
                }
            });
        } else if (id == R.id.btn_webzine_photo_remove) {
            // The warning text follows where the current photo came from: the gallery or a review.
            int delMessageId = (isPhotoTarget)
                    ? R.string.photo_delete_warning
                    : com.ixnodex.R.string.review_delete_warning;
            CmDialog.showDialog(getContext(), delMessageId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After confirmation the photo area returns to its search state, and the
                    // change is recorded for confirmExit.
                    hasPendingEdit = true;
                    resetPhotoArea();
                }
            });
        } else if (id == R.id.btn_bf_posting_next) {
            // 입력값 검증 후 업로드 화면으로 이동
            if (validatePosting()) {
                // buildStoryData(true) keeps only the searched layout 3 rows, so blank rows are
                // left out of the upload.
                super.hashtagEditText.clearFocus();
                openUploadStory(buildStoryData(true));
            }
        }
    }

    /**
     * 사진 선택 후 진행 할 작업을 여기서 처리하기 위해서 Interface 를 통해서 회신
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Forwards the host's result callback into onActivityResult below.
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * RecyclerView 를 사용하는 3번 레이아웃에서 Item에 대한 이벤트를 처리하기 위한 Event Receiver
     * @param v
     * @param position
     */
    @Override
    public void onItemClick(RcmViewHolder holder, View v, int position) {
        // The position is recorded so the coming request 10 result fills this row. The removal is
        // wrapped in a confirmation dialog, and the position captured at click time is passed to
        // removeReview.
        if (v.getId() == com.ixnodex.R.id.btn_search_review) {
            isPhotoSelected = false;
            openReviewSearch();
            selectedReviewIndex = position;
        } else if (v.getId() == com.ixnodex.R.id.btn_webzine_review_remove) {
            CmDialog.showDialog(getContext(), com.ixnodex.R.string.review_delete_warning, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hasPendingEdit = true;
                    removeReview(position);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than OK, including a cancel, is ignored for every request code.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request 2 returns the picked media. Only the first path goes to the photo editor, and an
        // empty or missing list shows a toast and closes the fragment.
        if (requestCode == 2) {
            // Photo Chooser
            ArrayList mediaList = (ArrayList) data.getSerializableExtra(PickerConfig.unscramble(""));
            if (mediaList != null && mediaList.size() > 0) {
                openPhotoEditorByPath((String) mediaList.get(0));
            } else {
                CmDialog.showToast(getContext(), R.string.msg_image_not_found);
                finishFragment();
            }
        }
        else if (requestCode == 5) {
            // Photo Editor
            if (data.getSerializableExtra(PostingItem.xorString("")) != null) {
                // Request 5 returns an edited PhotoDataVO, which showPhoto puts into the
                // representative photo area.
                PhotoDataVO photoDataVO = (PhotoDataVO) data.getSerializableExtra(PickerConfig.unscramble(""));
                showPhoto(photoDataVO);
            }
        } else if (requestCode == 10)
        {
            // Request 10 returns a review-search result. It returns without changes when the
            // intent, its extras, the JSON string or the required decoded field is missing or
            // empty.
            if (data == null) return;
            Bundle b = data.getExtras();
            if (b == null) return;

            // The SubReview from the bundle is used only in the layout 5 and 9 branch below.
            SubReview sb = (SubReview) b.getSerializable(PostingItem.xorString(""));
            String jsonStr = b.getString(PickerConfig.unscramble(""));
            if (CmStr.isEmpty(jsonStr)) {
                return;
            }

            try {

                // Parsing or decoding failures land in the catch block, which shows a JSON error
                // toast and leaves the screen unchanged.
                Map<String, String> params = buildDecodedParams(JsonUtils.parseMap(jsonStr));
                if (CmStr.isEmpty(params.get(PostingItem.xorString("")))) {
                    return;
                }
                // When the result targets the representative photo, the area switches to edit
                // state and the review title fills the photo title. A main-image file entry is
                // built with display order 0 and an empty tag list. relReviewId keeps the review
                // id for buildStoryData.
                if (isPhotoSelected)
                {
                    findViewById(R.id.bf_webzine_photo_edit_search).setVisibility(View.GONE);
                    findViewById(R.id.bf_webzine_photo_edit_data).setVisibility(View.VISIBLE);

                    EditText editText = findViewById(R.id.edit_webzine_Photo_title);
                    editText.setText(params.get(PickerConfig.unscramble("")));
                    limitTitleLines(editText);

                    BfFileInfoVO fileInfoVO = new BfFileInfoVO();
                    fileInfoVO.setDisplayOrder(0);
                    fileInfoVO.setFileTitle(params.get(PostingItem.xorString("")));
                    fileInfoVO.setFilePath(params.get(PickerConfig.unscramble("")));
                    fileInfoVO.setMainImgFlag(PostingItem.xorString(""));
                    fileInfoVO.setRelRviewId(params.get(PickerConfig.unscramble("")));
                    fileInfoVO.setObjs(new ArrayList<BfTagInfoVO>());

                    photoTagLayout.setPhotoData(fileInfoVO);
                    loadPhoto(fileInfoVO.getLocalPath(), fileInfoVO.getFilePath());

                    relReviewId= fileInfoVO.getRelRviewId();

                    // The remove and change buttons are bound here because this path does not go
                    // through showPhoto, which binds them otherwise.
                    findViewById(R.id.btn_webzine_photo_remove).setOnClickListener(this);
                    findViewById(R.id.btn_bf_webzine_search_photo).setOnClickListener(this);

                }
                else
                {
                    // Layout 3 fills the row chosen in onItemClick, while layouts 5 and 9 fill the
                    // SubReview carried in the result.
                    if (layoutType == 3) {
                        TagMappingVO item = reviewFactory.getItem(selectedReviewIndex);
                        item.createReviewItem(params);
                        item.setEditMode(true);
                        reviewFactory.notifyDataSetChanged();
                    } else {
                        sb.setRevItems(params);
                    }
                }
            } catch (Exception e) {
                CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
                e.printStackTrace();
            }
        }

        // This is a separate if, not part of the chain above, so any OK result for request 13
        // deletes the webzine temporary files and closes the fragment.
        if(requestCode == 13) {
            BfcFile.deleteWebzineFiles();
            finishFragment();
        }
    }

    /**
     * 백버튼 처리 가로체기
     * 일반 백버튼과, 안드로이드 백버튼 눌렀을 때 로직을 통일 시킨다.
     * @return
     */
    @Override
    public boolean onBackPressed() {
        // confirmExit returns true only when it has shown the save dialog, in which case back is
        // consumed; otherwise the default back handling runs.
        if (confirmExit(false)) {
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * 선택된 글에 대한 로직 처리를 실행
     * @param layoutType
     * @param buttonId
     * @param drawableId
     */
    private void selectLayoutTab(int layoutType, @IdRes int buttonId, @DrawableRes int drawableId) {

        // The layoutType parameter only picks which buttons show the off image; the field is set
        // by the setup methods. Any value other than 3 or 5 is treated as 9, and a missing button
        // makes the method return early.
        ImageView button = findViewById(buttonId);
        if (button == null) {
            return;
        }

        if (layoutType == 3) {
            button.setImageResource(drawableId);
            setButtonImage(R.id.btn_webzine_5, R.drawable.posting_layout_b_off);
            setButtonImage(R.id.btn_webzine_9, R.drawable.posting_layout_c_off);
        } else if (layoutType == 5) {
            button.setImageResource(drawableId);
            setButtonImage(R.id.btn_webzine_3, R.drawable.posting_layout_a_off);
            setButtonImage(R.id.btn_webzine_9, R.drawable.posting_layout_c_off);
        } else {
            button.setImageResource(drawableId);
            setButtonImage(R.id.btn_webzine_3, R.drawable.posting_layout_a_off);
            setButtonImage(R.id.btn_webzine_5, R.drawable.posting_layout_b_off);
        }
    }

    /**
     * Skips ids that are not found, so a missing button is ignored.
     */
    private void setButtonImage(@IdRes int buttonId, @DrawableRes int drawableId) {
        ImageView rb = findViewById(buttonId);
        if (rb != null) {
            rb.setImageResource(drawableId);
        }
    }

    /**
     * 포스팅 정보가 반영된게 있는지 체크
     * @return
     */
    private boolean isStoryEmpty() {
        // Only the three text fields and the photo edit state are checked; review slots do not
        // count. photoEditLayout must already be bound by a setup method.
        return (
                   CmStr.isEmpty(CmStr.toStr(super.titleEditText.getText()))
                && CmStr.isEmpty(CmStr.toStr(super.contentEditText.getText()))
                && CmStr.isEmpty(CmStr.toStr(super.hashtagEditText.getText()))
                && photoEditLayout.getVisibility() != View.VISIBLE
        );
    }

    /**
     * 포스팅 전에 대표 사진, 제목, 후기 입력 여부를 검증
     * @return
     */
    private boolean validatePosting() {
        // Checks run in order: the main photo, the photo title, then the reviews of the current
        // layout. The first failure shows its alert and returns false.
        if (photoEditLayout.getVisibility() == View.GONE) {
            Logger.d(TAG, PickerConfig.unscramble(""));
            CmDialog.showAlert(getContext(), R.string.list_photo_tag_posting);
            return false;
        }
        // Kept in the field because buildStoryData copies the photo title only when this field is
        // non-null.
        photoTitleEdit = findViewById(R.id.edit_webzine_Photo_title);
        if (CmStr.isEmpty(photoTitleEdit.getText().toString())) {
            Logger.d(TAG, PostingItem.xorString(""));
            CmDialog.showAlert(getContext(), R.string.msg_review_title_empty);
            return false;
        }

        if (layoutType == 3) {
            List<TagMappingVO> reviewList = reviewFactory.getItems();
            int searchedCount = 0;
            for (int i = 0; i < reviewList.size(); i++) {
                if (reviewList.get(i).isSearched()) {
                    // Reads the title from RecyclerView child i, so it relies on child i showing
                    // item i.
                    EditText reviewTitle = reviewRecycler.getChildAt(i).findViewById(com.ixnodex.R.id.edit_webzine_review_title);
                    if (CmStr.toStr(reviewTitle.getText()).trim().equals("")) {
                        Logger.d(TAG, PickerConfig.unscramble(""));
                        CmDialog.showAlert(getContext(), R.string.msg_review_title_empty);
                        return false;
                    }
                    searchedCount++;
                }
            }
            // For example, 3 rows with only 1 searched gives a count of 1, which is below 2, so
            // the alert is shown.
            if (searchedCount < MIN_REVIEW_ITEMS) {
                Logger.d(TAG, PostingItem.xorString("") + searchedCount);
                CmDialog.showAlert(getContext(), R.string.msg_review_empty_data);
                return false;
            }
        } else if (layoutType == 5) {
            // Every slot must pass checkData: all 4 for layout 5 and all 8 for layout 9.
            for (int i = 0; i < reviewViews5.length; i++) {
                if (!reviewViews5[i].checkData()) {
                    return false;
                }
            }
        } else if (layoutType == 9) {
            for (int i = 0; i < reviewViews9.length; i++) {
                if (!reviewViews9[i].checkData()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 현재까지 입력된 화면상의 데이터를 취합해서 포스팅할 객체로 만들거나 임시저장하는데 필요한 객체로 반환
     * @return
     */
    private BfStoryDataVO buildStoryData(boolean validate) {

        // The common fields come from the buildStoryData(StoryType) overload; this method adds the
        // edit flag, the content id and the file list.
        BfStoryDataVO storyData = buildStoryData(StoryType.WEBZINE);
        List<BfFileInfoVO> files = new ArrayList<>();

        // 글 수정인 경우와 신규일 경우 구분
        storyData.setStoryModify(isEditing);
        storyData.setContentId(lastValue);
        // Index 0 always holds the main photo entry, either the real one or a placeholder with
        // existData false. Review entries therefore start at 1, and restoreStory relies on this
        // ordering.
        if (photoEditLayout.getVisibility() == View.VISIBLE) {
            BfFileInfoVO photoVO = photoTagLayout.makeFileInfoVo();
            photoVO.setDisplayOrder(0);
            photoVO.setMainImgFlag(PickerConfig.unscramble(""));
            if (photoTitleEdit != null) {
                photoVO.setFileTitle(CmStr.toStr(photoTitleEdit.getText()));
            }
            photoVO.setRelRviewId(relReviewId);
            photoVO.setExistData(true);
            files.add(photoVO);
        } else {
            // 사진이 등록되지 않았어도 빈 값을 하나 추가한다.
            BfFileInfoVO empty = new BfFileInfoVO();
            empty.setDisplayOrder(0);
            empty.setExistData(false);
            files.add(empty);
        }

        // With validate true (upload) only searched rows are added. With false (exit check or
        // temporary save) every row is added, so a restore brings back the same row count. For
        // example, 3 rows with 2 searched give 1+2 entries for upload and 1+3 for a temporary
        // save.
        if (layoutType == 3) {
            storyData.setContentTemplateNo(PostingItem.xorString(""));
            List<TagMappingVO> reviewList = reviewFactory.getItems();
            for (int i = 0; i < reviewList.size(); i++) {
                if (reviewList.get(i).isSearched() || !validate ) {
                    BfFileInfoVO fileInfoVO = reviewFactory.makeFileInfoList(reviewRecycler, i);
                    // An entry counts as holding data only when it has a review id.
                    fileInfoVO.setExistData(!CmStr.isEmpty(fileInfoVO.getRelRviewId()));
                    files.add(fileInfoVO);
                }
            }
        } else if (layoutType == 5) {
            // The template number written here is what restoreStory compares against to pick the
            // layout again.
            storyData.setContentTemplateNo(PickerConfig.unscramble(""));
            addReviewFiles(files, reviewViews5);
        } else if (layoutType == 9) {
            storyData.setContentTemplateNo(PostingItem.xorString(""));
            addReviewFiles(files, reviewViews9);
        }
        storyData.setFiles(files);
        return storyData;
    }

    /**
     * 선택한 이미지를 UI 에 적용
     * @param photoDataVO
     */
    private void showPhoto(@NonNull PhotoDataVO photoDataVO) {
        // Switches the photo area to edit state, binds the photo data and image, then wires the
        // remove and change buttons and the two-line title limit.
        photoSearchLayout.setVisibility(View.GONE);
        photoEditLayout.setVisibility(View.VISIBLE);
        photoTagLayout.setPhotoData(photoDataVO);
        loadPhoto(photoDataVO.getLocalPath(), photoDataVO.getImgUrl());

        // 사진 정보 삭제/수정 영역 이벤트 처리
        findViewById(R.id.btn_webzine_photo_remove).setOnClickListener(this);
        findViewById(R.id.btn_bf_webzine_search_photo).setOnClickListener(this);

        // 사진 제목 줄 수 제한 처리
        EditText editText = findViewById(R.id.edit_webzine_Photo_title);
        limitTitleLines(editText);
    }

    /**
     * 후기 영역의 데이터를 VO로 만들어 리스트에 추가
     * @param fileInfoList
     * @param subReivews
     */
    private void addReviewFiles(@NonNull List<BfFileInfoVO> fileInfoList, @NonNull SubReview[] subReivews) {
        // 아이템의 순서를 따라서 표시 순서를 지정
        for (int i = 0; i < subReivews.length; i++) {
            // Display orders start at 1 because 0 belongs to the main photo; for example, the four
            // layout 5 slots get 1 to 4.
            BfFileInfoVO photoVO = subReivews[i].makeFileInfoVo(i + 1);
            photoVO.setExistData(!CmStr.isEmpty(photoVO.getRelRviewId()));
            fileInfoList.add(photoVO);
        }
    }

    /**
     * Keeps the title to at most two lines by reverting any change that makes it wrap to a third
     * line.
     */
    private void limitTitleLines(@NonNull EditText editText) {

        final EditText edTitle = editText;

        edTitle.addTextChangedListener(new TextWatcher() {

            // Snapshot of the text before each change, used as the value to revert to.
            String previousString = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself while reverting, so its own setText does not fire it
                // again, and it is added back afterwards.
                edTitle.removeTextChangedListener(this);
                // For example, typing that wraps the title onto a third line restores the previous
                // text and moves the cursor to the end.
                if (edTitle.getLineCount() >= 3) {
                    edTitle.getText().clear();
                    edTitle.setText(previousString);
                    edTitle.setSelection(edTitle.length());
                }
                edTitle.addTextChangedListener(this);
            }
        });
    }

    /**
     * Prefers the local file when its path is set and the file exists. Otherwise it loads the URL,
     * with the empty-tag image shown on error.
     */
    private void loadPhoto(String path, String url) {

        if(path != null) {

            File imageFile = new File(path);

            if(imageFile.exists()) {
                Glide.with(getContext()).load(path).centerCrop().into(photoImageView);
                return;
            }
        }
        Glide.with(getContext()).load(url).centerCrop().error(com.ixnodex.R.drawable.tag_img_none).into(photoImageView);
        photoImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the layout from the saved template number. For layout 3 the first file becomes the
     * photo and each later file becomes a row, in edit mode with its searched flag taken from
     * existData, and these rows replace the factory's items. An unrecognised template clears the
     * inputs and starts layout 3.
     */
    private void restoreStory(@Nullable BfStoryDataVO storyData) {
        String tempNo = storyData.getContentTemplateNo();
        List<BfFileInfoVO> files = storyData.getFiles();
        if (PickerConfig.unscramble("").equals(tempNo)) {
            setupLayout3();
            selectLayoutTab(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);
            if (files.size() > 0) {
                List<TagMappingVO> tags = new ArrayList<>();
                restorePhoto(files.get(0));
                for (int i = 1; i < files.size(); i++) {
                    BfFileInfoVO fv = files.get(i);
                    TagMappingVO tag = new TagMappingVO();
                    // A saved local path wins over the remote file path when both exist.
                    tag.setImgPath(CmStr.isEmpty(fv.getLocalPath()) ? fv.getFilePath() : fv.getLocalPath());
                    tag.setTitle(fv.getFileTitle());
                    tag.setCode(fv.getRelRviewId());
                    tag.setSearched(fv.getExistData());
                    tag.setEditMode(true);
                    tags.add(tag);
                }
                reviewFactory.setItems(tags);
                reviewFactory.notifyDataSetChanged();
            }
        } else if (PostingItem.xorString("").equals(tempNo)) {
            //레이아웃5
            setupLayout5();
            selectLayoutTab(5, R.id.btn_webzine_5, R.drawable.posting_layout_b_on);
            // 각각의 섭 레이아웃에 대한 이벤트 처리를 바인딩
            for (int i = 0; i < layout5ReviewAreaIds.length; i++) {
                View thumbView = findViewById(layout5ReviewAreaIds[i]);
                // Fresh SubReview wrappers are created here after setupLayout5 before the saved
                // reviews are applied to them.
                reviewViews5[i] = new SubReview(thumbView);
                reviewViews5[i].setOnClickListener();
                reviewViews5[i].bindingClickRemoveItem();
            }
            for (int i = 0; i < files.size(); i++) {
                BfFileInfoVO fv = files.get(i);
                // The entry flagged as main image goes to the photo area, and any other entry with
                // a review id goes to a slot.
                if (PickerConfig.unscramble("").equals(fv.getMainImgFlag())) {
                    restorePhoto(fv);
                } else if (!CmStr.isEmpty(fv.getRelRviewId())) {
                    Map<String, String> revMap = reviewToMap(fv);
                    // Slot index is i - 1 because file 0 is the main photo; for example, file 1
                    // fills slot 0.
                    reviewViews5[i - 1].setRevItems(revMap);
                }
            }
        } else if (PostingItem.xorString("").equals(tempNo)) {
            //레이아웃9
            setupLayout9();
            selectLayoutTab(9, R.id.btn_webzine_9, R.drawable.posting_layout_c_on);

            // 각각의 섭 레이아웃에 대한 이벤트 처리를 바인딩
            for (int i = 0; i < layout9ReviewAreaIds.length; i++) {
                View thumbView = findViewById(layout9ReviewAreaIds[i]);
                reviewViews9[i] = new SubReview(thumbView);
                reviewViews9[i].setOnClickListener();
                reviewViews9[i].bindingClickRemoveItem();
            }

            for (int i = 0; i < files.size(); i++) {
                BfFileInfoVO fv = files.get(i);
                if (PickerConfig.unscramble("").equals(fv.getMainImgFlag())) {
                    restorePhoto(fv);
                } else if (!CmStr.isEmpty(fv.getRelRviewId())){
                    Map<String, String> revMap = reviewToMap(fv);
                    // Same mapping as layout 5: file i fills slot i - 1.
                    reviewViews9[i - 1].setRevItems(revMap);
                }
            }
        } else {
            clearInputs();
            setupLayout3();
            selectLayoutTab(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);
        }
    }

    /**
     * Placeholder entries without data are skipped, leaving the photo area in its search state.
     * Saved tags are converted back into tag data before showPhoto binds them.
     */
    private void restorePhoto(BfFileInfoVO fv) {
        if (!fv.getExistData()) {
            return;
        }
        PhotoDataVO photo = new PhotoDataVO();
        photo.setLocalPath(fv.getLocalPath());
        photo.setImgUrl(fv.getFilePath());

        photo.setMainImage(true);
        List<TagDataVO> tags = new ArrayList<>();
        List<BfTagInfoVO> tagInfo = fv.getObjs();
        if (tagInfo != null) {
            for (int i = 0; i < tagInfo.size(); i++) {
                tags.add(tagInfo.get(i).makeTagDataVO());
            }
        }
        ((EditText) findViewById(R.id.edit_webzine_Photo_title)).setText(CmStr.toStr(fv.getFileTitle()));
        photo.setDataTagList(tags);
        showPhoto(photo);
        relReviewId = fv.getRelRviewId();
    }

    /**
     * Builds a map in the same shape setRevItems reads from a review-search result, preferring the
     * local image path when present.
     */
    private Map<String, String> reviewToMap(BfFileInfoVO fv) {
        Map<String, String> map = new HashMap<>();
        String path = CmStr.isEmpty(fv.getLocalPath()) ? fv.getFilePath() : fv.getLocalPath();
        map.put(PostingItem.xorString(""), fv.getRelRviewId());
        map.put(PickerConfig.unscramble(""), fv.getFileTitle());
        map.put(PostingItem.xorString(""), path);
        return map;
    }

    /**
     * 입력 사진 및 포스팅 내용이 존재하면 저장 동의 여부를 물어보고 진행
     * @param doFinish fragment의 finish() 요청 여부
     */
    private boolean confirmExit(boolean doFinish) {

        // Builds the story without validation so every entered row counts. When all text is empty,
        // or when editing with unchanged text and no pending edit, it simply finishes if asked and
        // returns false. Otherwise it shows the save dialog and returns true, so onBackPressed
        // consumes the back press.
        final BfStoryDataVO storyData = buildStoryData(false);

        if(storyData != null && !storyData.isTextEmptyAll()) {

            if(isEditing && !getStoryData().isEditTextModified(titleEditText, hashtagEditText, contentEditText) && !hasPendingEdit) {
                if(doFinish) {
                    finishFragment();
                }

                return false;
            }

            // One button saves the story to the temporary file and closes; the other deletes the
            // webzine temporary files and closes.
            CmDialog.showDialog(getContext(), R.string.story_cancle_warning, R.string.bf_button_temporary_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 임시저장 후 종료
                    storyData.saveFile();
                    finishFragment();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 포스팅 작성 중 저장된 임시파일 삭제 후 종료
                    BfcFile.deleteWebzineFiles();
                    finishFragment();
                }
            });
            return true;
        } else {

            if(doFinish) {
                finishFragment();
            }
            return false;
        }
    }
}
