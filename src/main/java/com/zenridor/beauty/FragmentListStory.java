/*
 * Drives a screen for composing a list-type story: a pager of up to five photos above a vertical
 * list of goods rows, at least three of which must be searched and filled in before posting.
 * onLayoutCreate wires the buttons, photo pager and goods recycler, then either fills in story
 * data passed in for editing or offers to load a temporarily saved file. Results from the gallery,
 * photo editor, order screen and goods search all arrive in onActivityResult, keyed by request
 * code, and update the photo adapter or the goods factory. The modified flag and the edit-text
 * checks decide whether leaving asks to save a temporary copy. Posting validates the rows, builds
 * the story data, drops goods without a product id, renumbers the rest and hands the result to
 * upload.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.ExtraKeys;
import app.core.ItemData;
import app.core.JsonUtils;
import app.core.TextCodec;
import app.core.UrlTitleFetcher;

import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zenridor.beauty.R;
import zenridor.beauty.adapter.ListGoodsFactory;
import zenridor.beauty.adapter.PhotoPagerAdapter;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfGoodsInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.TagRepository;

/**
 * Serves as the click listener for its own buttons and photo pages, and as the item-click listener
 * for the goods rows.
 */
public class FragmentListStory extends FragmentBaseStory implements View.OnClickListener, RcmViewFactory.OnItemClickListener {

    public static final String DEFAULT_KEY2;
    public static final String DEFAULT_VALUE;
    public static final String TAG;

    /**
     * Holds the list most recently made by createEmptyTagMappings; the goods factory is given this
     * same list object.
     */
    private List<TagMappingVO> tagMappings;
    /**
     * Goods row whose search button was tapped, stored before the search opens so that the request
     * code 9 result knows which row to fill.
     */
    private TagMappingVO pendingTag;

    private PhotoPagerAdapter photoAdapter;
    private ViewPager photoPager;
    private TextView photoPageText;
    private ImageButton photoRemoveButton;

    private View repPhotoLayout;
    private View repAreaLayout;
    private ImageButton listGoodsButton;

    private RecyclerView goodsRecycler;
    public ListGoodsFactory goodsFactory;

    /**
     * Set by photo and goods edits; handleExit reads it to decide whether an edited story still
     * needs the save prompt.
     */
    private boolean modified;
    /**
     * Row whose image is being picked; -1 until startPhotoPick runs, and read back when the
     * request code 2 result arrives.
     */
    public int photoTargetIndex = -1;
    /**
     * Chosen photo paths; validateGoods treats null or empty as "no photo" and refuses to post.
     */
    private ArrayList<String> imagePaths;
    /**
     * Photos collected from photo editor results (request code 5); null means none yet, and it is
     * reset to null when the pager is emptied.
     */
    private ArrayList<PhotoDataVO> photoList;

    public FragmentListStory() {
        modified = false;
        photoAdapter = null;
        photoPager = null;
        goodsRecycler = null;
        goodsFactory = null;
        photoList = null;
    }

    /**
     * Tells apart the three buttons inside a goods row by view id; position is final so the dialog
     * callbacks can use it after the click returns.
     */
    @Override
    public void onItemClick(RcmViewHolder holder, View view, final int position) {
        if(view.getId() == com.ixnodex.R.id.btn_bf_search_goods) {
            pendingTag = goodsFactory.getItem(position);
            openSearchGoods();
        } else if (view.getId() == com.ixnodex.R.id.btn_list_goods_remove) {
            CmDialog.showDialog(getContext(), com.ixnodex.R.string.goods_delete_warning, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The flag is set only when the user confirms the delete dialog, not when it
                    // opens.
                    modified = true;
                    removeGoods(position);
                }
            });
        } else if (view.getId() == com.ixnodex.R.id.btn_bf_goods_search_photo) {
            CmDialog.showDialog(getContext(), R.string.search_goods_photo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startPhotoPick(position);
                }
            });

        }
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();
        // Sets up the shared tag repository for the LIST story type before the views that use it
        // are created.
        TagRepository.getInstance().init(StoryType.LIST);

        this.setTextByRes(R.id.tv_bf_posting_title, R.string.title_compose_story);

        this.showTopSeparator();

        this.repAreaLayout = this.findViewById(R.id.layout_rep_area);
        this.repPhotoLayout = this.findViewById(com.ixnodex.R.id.layout_rep_photo);
        this.listGoodsButton = (ImageButton)this.findViewById(R.id.btn_list_goods);

        this.repAreaLayout.setOnClickListener(this);
        this.listGoodsButton.setOnClickListener(this);

        this.findViewById(R.id.btn_rep_photo).setOnClickListener(this);
        this.findViewById(R.id.btn_change_order).setOnClickListener(this);

        this.photoPager = (ViewPager)this.findViewById(R.id.view_pager);
        this.photoRemoveButton = (ImageButton)this.findViewById(R.id.btn_list_photo_remove);
        this.photoPageText = (TextView)this.findViewById(R.id.tv_bf_photo_page);
        this.photoAdapter = new PhotoPagerAdapter(this.getContext(), R.layout.bf_list_photo_tag_item);
        this.photoPager.setAdapter(this.photoAdapter);
        this.photoAdapter.setOnCLickListener((View.OnClickListener)this);
        // Pager, remove button and page text stay hidden until photos exist; repPhotoLayout is the
        // visible placeholder meanwhile.
        this.photoPager.setVisibility(View.GONE);
        this.photoRemoveButton.setVisibility(View.GONE);
        this.photoPageText.setVisibility(View.GONE);

        this.photoRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The data object is read before deleteItem so its main-image flag can still be
                // checked after the page is gone.
                int currentItem = photoPager.getCurrentItem();
                PhotoDataVO photoDataVO = photoAdapter.getPhotoDataVO(currentItem);
                photoAdapter.deleteItem(photoPager, currentItem);

                // A count of one or less means only the trailing add slot is left, so the screen
                // goes back to the empty placeholder and photoList is cleared so the next editor
                // result starts a fresh list.
                if (photoAdapter.getCount() <= 1) {
                    repPhotoLayout.setVisibility(View.VISIBLE);
                    photoPager.setVisibility(View.GONE);
                    photoRemoveButton.setVisibility(View.GONE);
                    photoPageText.setVisibility(View.GONE);
                    photoList = null;
                    return;
                }
                // Rebuilds the page label from the 1-based current page and the adapter's real
                // count, joined by a decoded separator.
                photoPageText.setText(new StringBuilder().append(photoPager.getCurrentItem() + 1).append(ItemData.unscrambleText("")).append(photoAdapter.getItemRealCount()).toString());
                // If the deleted photo was the main image, the flag moves to the first page so a
                // main image still exists.
                if (photoDataVO.isMainImage()) {
                    photoAdapter.initMainFlag(0);
                    photoAdapter.getPhotoDataVO(0).setMainImage(true);
                }
                // showPhotos and fillStory add the trailing slot only below five photos; e.g.
                // deleting one of five leaves four, so the slot is added back here.
                if (photoAdapter.getItemRealCount() == 4) {
                    photoAdapter.addItem(photoPager, new PhotoDataVO(true));
                }
            }
        });

        this.photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float offset, int offsetPixels) {
            }

            // A page whose rep photo layout is visible is the add slot, so the remove button and
            // page text are hidden there; on a photo page the text shows only when there are more
            // than two pages.
            @Override
            public void onPageSelected(int position) {
                View item = photoAdapter.getItem(position);
                Logger.d(TAG, new StringBuilder().append(TextCodec.decode("")).append(photoAdapter.getCount()).toString());
                Logger.d(TAG, new StringBuilder().append(UrlTitleFetcher.decodeXor("")).append(photoAdapter.getItemRealCount()).toString());
                // When the adapter gives no view for the page, the button and text visibility are
                // left unchanged.
                if (item == null) {
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) item.findViewById(com.ixnodex.R.id.layout_rep_photo);
                if (linearLayout != null) {
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        photoRemoveButton.setVisibility(View.GONE);
                        photoPageText.setVisibility(View.GONE);
                    } else {
                        photoRemoveButton.setVisibility(View.VISIBLE);
                        if (photoAdapter.getCount() > 2) {
                            photoPageText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                photoPageText.setText(new StringBuilder().append(position + 1).append(TextCodec.decode("")).append(photoAdapter.getItemRealCount()).toString());
            }
        });
        this.goodsRecycler = (RecyclerView)this.findViewById(R.id.recycler_list_goods);
        // The factory starts with three blank rows, the same as the minimum that validateGoods
        // requires.
        this.goodsFactory = new ListGoodsFactory(this.getContext(), createEmptyTagMappings());
        this.goodsRecycler.setLayoutManager(this.goodsFactory.getLayoutManager_Vertical());
        this.goodsRecycler.setAdapter(this.goodsFactory.getRcmAdapter());
        this.goodsFactory.setOnItemClickListener(this);
        // Nested scrolling is turned off so the goods list scrolls with the surrounding layout
        // instead of on its own.
        this.goodsRecycler.setNestedScrollingEnabled(false);

        ((ImageButton)this.findViewById(R.id.btn_bf_posting_back)).setOnClickListener((View.OnClickListener)this);
        this.nextButton.setOnClickListener((View.OnClickListener)this);
        this.addKeyboardListener();
        // No story data means a new story: if a temporary file exists, the dialog either loads it
        // into the screen or deletes the saved list files.
        final BfStoryDataVO storyData = this.getStoryData();
        if (storyData == null) {
            final File file = BfcFile.read(ExtraKeys.decode(""));
            if (file != null) {
                CmDialog.showDialog(this.getContext(), R.string.story_temporary_load, com.ixnodex.R.string.bf_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BfStoryDataVO vo = loadStoryData(file);
                        fillStory(vo);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BfcFile.deleteListFiles();
                    }
                });
            }
        }
        else {
            // Editing an existing story: it is marked as modified, its content id is kept in
            // lastValue for buildStoryData, and fields and photos are filled from it.
            storyData.setStoryModify(true);
            this.isEditing = true;
            this.lastValue = storyData.getContentId();
            this.populateFields(storyData);
            this.fillStory(storyData);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_liststory;
    }

    /**
     * Asks the factory to build the mapping list from the recycler's current views, so on-screen
     * input is read along with the stored items.
     */
    private List<TagMappingVO> getTagMappings() {
        return goodsFactory.makeTagMappingList(this.goodsRecycler);
    }

    /**
     * At 20 rows the add button is made INVISIBLE, which keeps its space in the layout;
     * removeGoods shows it again.
     */
    private void addGoodsItem() {
        this.goodsFactory.addItem(new TagMappingVO());
        this.goodsFactory.notifyDataSetChanged();
        if (this.goodsFactory.getItemCount() == 20) {
            this.listGoodsButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A result other than 0 (PERMISSION_GRANTED) makes it request permission with code 21 and
     * return without opening the gallery, so the user has to tap again once permission is given.
     */
    private void startPhotoPick(int position) {
        if (ContextCompat.checkSelfPermission(this.getContext(), PushPortalUtil.decode("")) != 0) {
            ActivityCompat.requestPermissions(this.getActivity(), new String[]{ExtraKeys.decode("")}, 21);
            return;
        }
        // The index is stored before launching so the request code 2 result is applied to this
        // row.
        this.photoTargetIndex = position;
        Intent intent = new Intent(this.getContext(), ActivityTPPhotoGallery.class);
        intent.putExtra(PushPortalUtil.decode(""), false);
        this.startActivityForResult(intent, 2);
    }

    /**
     * Puts the picked path on the row's item and redraws the list; the index must be a current row
     * of the factory.
     */
    private void setGoodsImage(String path, int index) {
        this.modified = true;
        this.goodsFactory.getItem(index).setImgPath(path);
        this.goodsFactory.notifyDataSetChanged();
    }

    /**
     * Each call replaces tagMappings with a new list of three blank rows.
     */
    private List<TagMappingVO> createEmptyTagMappings() {
        this.tagMappings = new ArrayList();
        this.tagMappings.add(new TagMappingVO());
        this.tagMappings.add(new TagMappingVO());
        this.tagMappings.add(new TagMappingVO());
        return this.tagMappings;
    }

    private boolean validateForPosting() {
        return this.validateGoods(true);
    }

    /**
     * Fails at the first broken rule, showing an alert only when alert is true: photos must exist,
     * every searched row needs a non-blank title and an image path, and at least three rows must
     * be searched. Rows that were never searched are skipped and not counted. E.g. four rows with
     * three searched and complete pass; two searched fail the minimum.
     */
    private boolean validateGoods(boolean alert) {
        if (this.imagePaths == null || this.imagePaths.size() <= 0) {
            CmLog.d(PushPortalUtil.decode(""));
            if (alert) {
                CmDialog.showAlert(this.getContext(), R.string.list_photo_tag_posting);
            }
            return false;
        }
        List<TagMappingVO> goodsList = this.goodsFactory.getItems();
        int availableCount = 0;
        for (int i = 0; i < goodsList.size(); ++i) {
            if (goodsList.get(i).isSearched()) {
                // Reads the title from the recycler child at the same index as the item in the
                // factory's list.
                View goodsView = this.goodsRecycler.getChildAt(i);
                EditText titleEditText = (EditText) goodsView.findViewById(com.ixnodex.R.id.edit_bf_goods_title);
                String title = CmStr.toStr( titleEditText.getText()).trim();
                if (title.equals("")) {
                    CmLog.d(ExtraKeys.decode(""));
                    if (alert) {
                        CmDialog.showAlert(this.getContext(), R.string.msg_goods_title_empty);
                    }
                    return false;
                }
                String imgPath = goodsList.get(i).getImgPath();
                if (CmStr.isEmpty(imgPath)) {
                    CmLog.d(PushPortalUtil.decode(""));
                    if (alert) {
                        CmDialog.showAlert(this.getContext(), R.string.msg_goods_title_empty);
                    }
                    return false;
                }
                // The untrimmed title is written back to the row item, so validation also copies
                // on-screen titles into the data.
                goodsList.get(i).setTitle(CmStr.toStr( titleEditText.getText()));
                ++availableCount;
            }
        }
        if (availableCount < 3) {
            CmLog.d(ExtraKeys.decode(""));
            if (alert) {
                CmDialog.showAlert(this.getContext(), R.string.msg_list_empty_min_goods);
            }
            return false;
        }
        return true;
    }

    /**
     * With three rows or fewer the row is cleared instead of removed, so the list never drops
     * below three rows; otherwise it is removed.
     */
    private void removeGoods(int position) {
        TagMappingVO item = this.goodsFactory.getItem(position);
        if (this.goodsFactory.getItemCount() <= 3) {
            item.init();
        } else {
            this.goodsFactory.removeItem(position);
        }
        this.goodsFactory.notifyDataSetChanged();
        // After any removal or clear the count is at most what it was, so the add button hidden at
        // 20 rows is shown again.
        if (this.listGoodsButton.getVisibility() == View.INVISIBLE) {
            this.listGoodsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns saved story data back into screen state: each file becomes a pager item, preferring
     * its local path and falling back to its file path, with its tags converted to TagDataVO;
     * products become goods rows, or three blank rows if there are none.
     */
    private void fillStory(BfStoryDataVO vo) {
        PhotoDataVO photoDataVO;
        ArrayList<PhotoDataVO> dataVOs = new ArrayList<PhotoDataVO>();
        List<BfFileInfoVO> fileInfoVOs = vo.getFiles();
        if (fileInfoVOs.size() > 0) {
            for (int i = 0; i < fileInfoVOs.size(); ++i) {
                photoDataVO = new PhotoDataVO();
                BfFileInfoVO fileInfo = fileInfoVOs.get(i);
                String localPath = fileInfo.getLocalPath();
                if (CmStr.isEmpty(localPath)) {
                    localPath = fileInfo.getFilePath();
                }
                this.imagePaths = new ArrayList<String>();
                this.imagePaths.add(localPath);
                // The local path goes on the photo only for a new story; the image URL is set in
                // both cases.
                if (!this.isEditing) {
                    photoDataVO.setLocalPath(localPath);
                }
                photoDataVO.setImgUrl(localPath);
                // A file is marked main when its flag equals a decoded constant.
                if (PushPortalUtil.decode("").equals(fileInfo.getMainImgFlag())) {
                    photoDataVO.setMainImage(true);
                }
                List<TagDataVO> tagDataVOs = new ArrayList<TagDataVO>();
                List<BfTagInfoVO> tagInfoVOs = fileInfoVOs.get(i).getObjs();
                if (tagInfoVOs != null) {
                    for (int j = 0; j < tagInfoVOs.size(); ++j) {
                        TagDataVO tagData = tagInfoVOs.get(j).makeTagDataVO();
                        tagDataVOs.add(tagData);
                    }
                }
                photoDataVO.setDataTagList(tagDataVOs);
                photoDataVO.setLayoutWidth(fileInfo.getLayoutWidth());
                dataVOs.add(photoDataVO);
            }
            // Page label is a decoded prefix followed by the number of loaded photos.
            this.photoPageText.setText(ExtraKeys.decode("") + dataVOs.size());
            this.photoPageText.setVisibility(View.VISIBLE);
            this.photoPager.setVisibility(View.VISIBLE);
            this.photoRemoveButton.setVisibility(View.VISIBLE);
            // A trailing PhotoDataVO(true) slot is added only under five photos, which keeps the
            // pager at five pages at most.
            if (dataVOs.size() < 5) {
                dataVOs.add(new PhotoDataVO(true));
            }
            this.photoAdapter.setItems(dataVOs);
            this.photoAdapter.notifyDataSetChanged();
            this.repPhotoLayout.setVisibility(View.GONE);
        }
        List<BfGoodsInfoVO> goodsInfoVOs = vo.getPrds();
        List<TagMappingVO> mappingVOs = new ArrayList<TagMappingVO>();
        if (goodsInfoVOs != null && goodsInfoVOs.size() > 0) {
            for (int k = 0; k < goodsInfoVOs.size(); ++k) {
                TagMappingVO mappingVO = goodsInfoVOs.get(k).makeMappingVO();
                mappingVOs.add(mappingVO);
            }
            this.goodsFactory.setItems(mappingVOs);
            this.goodsFactory.notifyDataSetChanged();
        } else {
            this.goodsFactory.setItems(this.createEmptyTagMappings());
            this.goodsFactory.notifyDataSetChanged();
        }
    }

    /**
     * Starts from the base builder for the LIST type, then adds edit state, content id, pager
     * photos as file info and goods rows read from the recycler.
     */
    private BfStoryDataVO buildStoryData() {
        BfStoryDataVO bfd = this.buildStoryData(StoryType.LIST);
        bfd.setStoryModify(isEditing);
        bfd.setContentId(this.lastValue);
        bfd.setFiles(this.photoAdapter.makeFileInfoList());
        bfd.setPrds(this.goodsFactory.makeGoodsInfoList(this.goodsRecycler));
        return bfd;
    }

    /**
     * Returns true only when the save prompt is shown. The prompt appears when the story has any
     * text or files and is new, has changed text, or has the modified flag; "save" writes the
     * temporary file and closes, the other choice deletes the list files and closes. Otherwise the
     * fragment closes only when routImmediately is true.
     */
    private boolean handleExit(boolean routImmediately) {
        final BfStoryDataVO dataVO = this.buildStoryData();
        if (dataVO != null && (!dataVO.isTextEmptyAll() || dataVO.getFilesCount() != 0)) {
            // getStoryData is called only for an edited story because the new-story test
            // short-circuits first.
            if (!this.isEditing || this.getStoryData().isEditTextModified(this.titleEditText, this.hashtagEditText, this.contentEditText) || this.modified) {
                CmDialog.showDialog(this.getContext(), R.string.story_cancle_warning, R.string.bf_button_temporary_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dataVO.saveFile();
                        finishFragment();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BfcFile.deleteListFiles();
                        finishFragment();
                    }
                });
                return true;
            }
            if (routImmediately) {
                this.finishFragment();
            }
            return false;
        }
        if (routImmediately) {
            this.finishFragment();
            return false;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Passing false leaves closing to the superclass when there is nothing to save; the
        // on-screen back button passes true instead.
        return this.handleExit(false) || super.onBackPressed();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any result that is not RESULT_OK is ignored, so a cancelled request of any kind changes
        // nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 3 returns gallery picks; one to five images are copied into imagePaths and sent
        // on to the photo editor.
        if (requestCode == 3) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra(ExtraKeys.decode(""));
            if (images == null || images.size() <= 0) {
                CmDialog.showToast(this.getContext(), R.string.msg_image_not_found);
                return;
            }
            if (images.size() > 5) {
                CmDialog.showToast(this.getContext(), R.string.msg_select_max_pictures);
                return;
            }

            this.imagePaths = new ArrayList<String>();
            for (final String image : images) {
                this.imagePaths.add(image);
            }
            this.openPhotoEditorForPaths(this.imagePaths);
        } else if (requestCode == 2) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra(PushPortalUtil.decode(""));
            if (images == null || images.size() <= 0) {
                CmDialog.showToast(this.getContext(), R.string.msg_image_not_found);
                return;
            }
            setGoodsImage(images.get(0), this.photoTargetIndex);
        }
        // On the first result showPhotos appends its trailing slot to photoList itself, so later
        // results are merged in and items reporting isEmptyItem are filtered out before showing
        // again. E.g. two photos, then one more: the list is merged and filtered to three photos,
        // and showPhotos adds a new slot.
        if (requestCode == 5) {
            ArrayList<PhotoDataVO> photoDataVOs = (ArrayList<PhotoDataVO>) data.getSerializableExtra(ExtraKeys.decode(""));
            Logger.d(FragmentListStory.TAG, PushPortalUtil.decode("") + this.photoList);
            if (this.photoList == null) {
                this.photoList = new ArrayList<PhotoDataVO>();
                this.photoList.addAll(photoDataVOs);
                this.showPhotos(this.photoList);
                return;
            }
            this.photoList.addAll(photoDataVOs);
            final ArrayList<PhotoDataVO> vo = new ArrayList<PhotoDataVO>();
            for (int i = 0; i < this.photoList.size(); ++i) {
                final PhotoDataVO photoDataVO = this.photoList.get(i);
                if (!photoDataVO.isEmptyItem()) {
                    vo.add(photoDataVO);
                }
            }
            this.showPhotos(vo);
        }
        else if (requestCode == 20 && data != null) {
            this.modified = true;
            this.goodsFactory.setItems((ArrayList) data.getSerializableExtra(ExtraKeys.decode("")));
            this.goodsFactory.notifyDataSetChanged();
        }
        // Request 9 carries the goods search result as JSON; it is parsed and turned into request
        // params, and nothing is done without a goods id. Parse errors show a toast.
        if (requestCode == 9 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String json = bundle.getString(PushPortalUtil.decode(""));
            if (CmStr.isEmpty(json)) {
                return;
            }
            try {
                Map<String, String> map = this.buildRequestParams(JsonUtils.parseMap(json));
                String goodsId = map.get(ExtraKeys.decode(""));
                if (CmStr.isEmpty(goodsId)) {
                    return;
                }
                // Fills the row stored in pendingTag and switches it to edit mode.
                pendingTag.createGoodsItem(map);
                pendingTag.setEditMode(true);
                goodsFactory.notifyDataSetChanged();
            } catch (Exception e) {
                CmDialog.showToast(this.getContext(), R.string.msg_webview_json_error);
                e.printStackTrace();
                return;
            }
        }
        // Request 13 deletes the temporary list files and closes the screen.
        if (requestCode == 13) {
            BfcFile.deleteListFiles();
            this.finishFragment();
        }
    }

    @Override
    public void onFragmentResult(final int requestCode, final int resultCode, final Intent data) {
        // Fragment results go through the same request-code handling as activity results.
        this.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_rep_photo || id == R.id.layout_rep_area) {
            // Placeholder taps open the gallery with no count given; adding from the pager item
            // passes the remaining room instead.
            this.openPhotoGallery(true);
        } else {
            if (id == R.id.layout_item_main) {
                final int realCount = this.photoAdapter.getItemRealCount();
                // Room left out of five photos; e.g. three photos give a limit of two, and five
                // photos open nothing.
                int remain = 5 - realCount;
                if (remain > 0) {
                    this.openPhotoGalleryWithLimit(true, remain);
                    return;
                }
            } else {
                if (id == R.id.btn_list_goods) {
                    this.modified = true;
                    this.addGoodsItem();
                } else if (id == R.id.btn_change_order) {
                    // The current rows, read from the recycler, go to the order screen; its reply
                    // comes back as request code 20.
                    final Intent intent = new Intent(this.getActivity(), (Class) FragmentListOrder.class);

                    intent.putExtra(PushPortalUtil.decode(""), (ArrayList) this.getTagMappings());
                    this.startFragmentForResult(intent, 20);
                } else if (id == R.id.btn_bf_posting_back) {
                    this.handleExit(true);
                } else if (id == R.id.btn_bf_posting_next) {
                    if (this.validateForPosting()) {
                        final BfStoryDataVO storyData = this.buildStoryData();
                        final List<BfGoodsInfoVO> prds = storyData.getPrds();
                        // drop goods without a product id, then renumber the rest
                        int removeIndex;
                        do {
                            removeIndex = -1;
                            int k = 0;
                            while (k < prds.size()) {
                                if (CmStr.isEmpty(prds.get(k).getPrdId())) {
                                    removeIndex = k;
                                    break;
                                }
                                ++k;
                            }
                            if (removeIndex >= 0) {
                                prds.remove(removeIndex);
                            }
                        } while (removeIndex >= 0);
                        // Display order is counted from zero over the remaining goods; e.g. ids A,
                        // empty, B end as A at 0 and B at 1.
                        int m = 0;
                        for (final BfGoodsInfoVO goodsInfoVO : prds) {
                            goodsInfoVO.setDisplayOrder(m);
                            ++m;
                        }
                        this.openUploadStory(storyData);
                    }
                } else {
                    if (id == R.id.btn_list_photo_remove) {
                        this.modified = true;
                        // Removes the current pager page through the adapter's destroyItem.
                        this.photoAdapter.destroyItem(this.photoPager, this.photoPager.getCurrentItem(), this.photoAdapter.getItem(this.photoPager.getCurrentItem()));
                        return;
                    }
                    if (id == com.ixnodex.R.id.btn_list_photo_main) {
                        this.modified = true;
                        // Makes the current page the main image.
                        this.photoAdapter.initMainFlag(this.photoPager.getCurrentItem());
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onLayoutDestroy() {
        // Pairs with addKeyboardListener in onLayoutCreate.
        this.removeKeyboardListener();
    }

    /**
     * Null returns the screen to the empty placeholder. Otherwise the pager is cleared and
     * refilled: the page text shows only for more than one photo, a trailing slot is appended to
     * the passed list itself when it holds fewer than five, and the first item becomes the main
     * image.
     */
    private void showPhotos(final ArrayList<PhotoDataVO> datas) {
        if (datas == null) {
            this.repPhotoLayout.setVisibility(View.VISIBLE);
            this.photoPager.setVisibility(View.GONE);
            this.photoRemoveButton.setVisibility(View.GONE);
            this.photoPageText.setVisibility(View.GONE);
            return;
        }
        this.photoAdapter.deleteAllItem(this.photoPager);
        this.repPhotoLayout.setVisibility(View.GONE);
        Logger.d(FragmentListStory.TAG, PushPortalUtil.decode("") + datas);
        if (datas.size() > 1) {
            this.photoPageText.setText(ExtraKeys.decode("") + datas.size());
            this.photoPageText.setVisibility(View.VISIBLE);
        }
        if (datas.size() < 5) {
            datas.add(new PhotoDataVO(true));
        }
        this.photoPager.setVisibility(View.VISIBLE);
        this.photoRemoveButton.setVisibility(View.VISIBLE);
        this.photoAdapter.setItems(datas);
        // Sets the first photo as main whatever flags the items already carried.
        this.photoAdapter.getPhotoDataVO(0).setMainImage(true);
        this.photoAdapter.notifyDataSetChanged();
    }

    static {
        // Constants come from decode calls at class load; TAG is the simple class name used in log
        // calls.
        DEFAULT_KEY2 = PushPortalUtil.decode("");
        DEFAULT_VALUE = ExtraKeys.decode("");
        TAG = FragmentListStory.class.getSimpleName();
    }
}
