/*
 * Paged photo viewer for a single story. onLayoutCreate reads a BfStoryDataVO from the arguments
 * into the inherited storyData. It builds a CardPagerAdapter over all of the story's files when
 * isStoryList is true, otherwise over a one-item list made from the first file. Each page change
 * updates the title through notifyPageSelected and bindClickListener2. Of the tag events, only a
 * link click does anything: it opens the partner's shop URL through goWebOtherServiceToTP.
 */
package com.zenridor.beauty;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.library.baseAdapters.BR;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.core.AndroidUiUtils;

import zenridor.beauty.R;
import zenridor.beauty.adapter.CardPagerAdapter;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.widget.ICmTagView;

/**
 *  - 리스트 페이지 전용 뷰어
 */
public class FragmentImageViewer extends FragmentBaseViewer implements View.OnClickListener {
    public static final String TAG = FragmentImageViewer.class.getSimpleName();

    private ViewPager viewPager = null;
    private CardPagerAdapter<BfFileInfoVO> adapter;

    /**
     * Static bridge that lets the anonymous page-change listener reach the private
     * bindClickListener2.
     */
    public static void notifyPageSelected(FragmentImageViewer fragmentImageViewer, int position) {
        fragmentImageViewer.bindClickListener2(position);
    }

    @Override
    public boolean onBackPressed() {
        finishFragment();
        // The fragment is finished first; the base class result is still returned to the caller.
        return super.onBackPressed();
    }

    @Override
    public void onLayoutDestroy() {
        super.onLayoutDestroy();
    }

    /**
     * Layout을 초기화
     */
    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        storyData = (BfStoryDataVO) getArguments().getSerializable(AndroidUiUtils.decodeTextKey(""));

        //화면 설정
        viewPager = (ViewPager) findViewById(R.id.view_pager_list);
        // onClick only acts on the back button's id, so a click on the pager itself does nothing.
        viewPager.setOnClickListener(this);

        List<BfFileInfoVO> files;
        // List stories page through all files. Any other story shows a single page built from
        // getFiles_0.
        if (storyData.isStoryList()) {
            files = storyData.getFiles();
            adapter = new CardPagerAdapter<>(getContext(), R.layout.bf_list_photo_tag_item, files);
            adapter.setOnBfEventListener(eventListener);
        } else {
            files = new ArrayList<>();
            BfFileInfoVO file = storyData.getFiles_0();
            // The path goes through CmStr.toStr before BfcThumb.photoPath, and the file is marked
            // as a webzine story before it reaches the adapter.
            file.setFilePath(BfcThumb.photoPath(CmStr.toStr(file.getFilePath())));
            file.setStoryWebzine(true);
            files.add(file);

            adapter = new CardPagerAdapter<>(getContext(), R.layout.bf_list_photo_tag_item, files);
            adapter.setOnBfEventListener(eventListener);
        }

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener); //View Pager 리스너 설정
        // ViewPager does not call onPageSelected for the first page, so the title for page 0 is
        // set here by hand.
        bindClickListener2(0);

        //다음 버튼 숨김
        findViewById(R.id.btn_bf_posting_next).setVisibility(View.GONE);

        findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            notifyPageSelected(FragmentImageViewer.this, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bf_posting_back) {
            finishFragment();
        }
    }

    /**
     * Tap, double-tap and long-click events are received and ignored.
     */
    private OnBfEventListener eventListener = new OnBfEventListener() {
        @Override
        public void onSingleTap(ICmTagView cmTagView, View targetView) {
        }

        @Override
        public void onDoubleTap(ICmTagView cmTagView, MotionEvent ev) {
        }

        @Override
        public void onLongClick(ICmTagView cmTagView, Point point) {
        }

        @Override
        public void onLinkClick(View view, BfUserInfoVO partner) {
            // 해당 유저의 샵 URL로 이동한다.
            goWebOtherServiceToTP(partner.getMyShopUrl());
        }
    };

    private void bindClickListener2(final int position) {
        // The position is 0-based, so it is shown one higher. Example: the third of five pages
        // passes 3 and 5 to the format.
        setTextById(R.id.tv_bf_posting_title, String.format(BR.b(""), position + 1, adapter.getCount()));
    }

    public void setTextById(int id, String text) {
        TextView textView = (TextView) findViewById(id);
        // A layout without this id leaves the call doing nothing instead of throwing.
        if (null != textView) {
            textView.setText(text);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_listpopupviewer;
    }

}
