/*
 * Shows a single photo story read-only. The story comes from the fragment arguments, and only its
 * first photo is displayed with its tags. The screen closes when there are no arguments or no
 * photos. Tapping a tag opens its linked page through one of two logging helpers chosen by the
 * tag's mapping, and tapping a user link opens that user's shop page or falls back to the story's
 * profile URL.
 */
package com.zenridor.beauty;

import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.ixnodex.R;

import java.util.List;

import app.core.JsonParams;
import app.core.XorStringDecoder;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.TagLinkageVO;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.PhotoTagLayout;

public class FragmentPhotoViewer extends FragmentBaseViewer implements View.OnClickListener, OnBfEventListener {

    public static final String TAG = FragmentPhotoViewer.class.getSimpleName();

    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private ImageButton closeButton;
    private PhotoTagLayout photoTagLayout;

    private boolean storyLoaded = false;

    @Override
    public NavigatorValue getNavigatorValue() {
        return NavigatorValue.BF_PHOTO;
    }

    @Override
    public int getLayoutId() {
        return zenridor.beauty.R.layout.bf_frag_photoviewer;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLayoutDestroy() {
        super.onLayoutDestroy();
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        Bundle bundle = getArguments();

        // Without arguments there is no story to show, so the screen closes before any view is
        // touched.
        if (bundle == null) {
            finishFragment();
            return;
        }

        photoTagLayout = (PhotoTagLayout) findViewById(R.id.pts_layout);
        photoTagLayout.setOnBfEventListener(this);

        // photo 리스트 추출
        storyData = (BfStoryDataVO)bundle.getSerializable(XorStringDecoder.decode(""));
        List<BfFileInfoVO> fileList = convertFilePaths(storyData);
        // The warning and close happen when the story converts to no files. Otherwise only the
        // first file is shown.
        if (fileList.size() <= 0) {
            CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_story_warning);
            finishFragment();
            return;
        }
        photoTagLayout.setPhotoData(fileList.get(0));

        // Clears the liked flag before populateViews so that the views start from the not-liked
        // state.
        liked = false;
        populateViews();
    }

    @Override
    public void onLinkClick(View linkedView, BfUserInfoVO linkedUser) {
        String url = linkedUser.getMyShopUrl();

        // An empty shop URL falls back to the story's profile URL.
        if (CmStr.isEmpty(url)) {
            url = storyData.getProfileUrl();
        }

        goWebOtherServiceToTP(url);
    }

    @Override
    public void onLongClick(ICmTagView tagView, Point clickPoint) {
    }

    @Override
    public void onSingleTap(ICmTagView tagView, View clickedView) {

        if (tagView == null) {
            return;
        }

        // Looks up the tapped tag's linkage and turns its link into a full URL before choosing
        // which action to log.
        TagLinkageVO linkage = (TagLinkageVO) photoTagLayout.getTagData(tagView);
        TagMappingVO mapping = linkage.getMappingVO();
        String url = BfApiURL.makeTpUrl_domain(linkage.getLinkUrl());

        // If the mapping type matches the first decoded constant, the EC action is logged.
        // Otherwise the display flag decides between logging the TP action and a toast saying the
        // linked content is hidden.
        if (XorStringDecoder.decode("").equals(mapping.getType())) {
            logEcAction(url, mapping.getCode());
        } else if (JsonParams.decode("").equals(mapping.getObjDisplayFlag())) {
            logTpAction(url, mapping.getCode());
        } else {
            CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_hide_story);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always closes the viewer and consumes the back press.
        finishFragment();
        return true;
    }

    @Override
    public void onDoubleTap(ICmTagView tagView, MotionEvent event) {

    }
}
