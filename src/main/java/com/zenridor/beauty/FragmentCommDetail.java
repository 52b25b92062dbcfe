/*
 * Shows one story in detail: onLayoutCreate reads a serialized BfStoryDataVO from the arguments,
 * and populateViews fills the text and adds one clickable view per hashtag. Tapping a hashtag
 * opens FragmentBfcWebView on a URL built from the tag text. The close button, the content area
 * and a single tap on the scroll view all lead to closeDetail, which removes the fragment with an
 * exit animation and finishes it after a delay. A back press calls finishFragment directly.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.util.ServiceNavigator;

import app.core.AppUtils;

import zenridor.beauty.R;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.CmUtils;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.widget.FlowLayout;

public class FragmentCommDetail extends FragmentBaseViewer implements View.OnClickListener
{
    private ScrollView scrollView;
    /**
     * Removes a decoded prefix from the tapped tag's text, appends the URL-encoded remainder to a
     * URL from BfApiURL.makeTpUrl, and opens it in FragmentBfcWebView with two decoded extras.
     */
    public View.OnClickListener tagClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String txt = CmStr.toStr(((TextView)v).getText()).replace(TakUploadVO.decodeString(""), "");
            String url = BfApiURL.makeTpUrl(ServiceNavigator.decodeString(""));
            url += TakUploadVO.decodeString("") + CmUtils.urlEncorder(txt);
            openWebFragment(FragmentCommDetail.this, new Intent(getContext(), FragmentBfcWebView.class).putExtra(ServiceNavigator.decodeString(""), url).putExtra(TakUploadVO.decodeString(""), ServiceNavigator.decodeString("")));
        }
    };
    /**
     * Created in onLayoutCreate; until then the scroll touch listener finds it null and skips it.
     */
    private GestureDetector gestureDetector = null;
    /**
     * Feeds each scroll touch to the gesture detector but returns false, so the ScrollView still
     * gets the event and keeps scrolling.
     */
    private View.OnTouchListener scrollTouchListener = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            if (getGestureDetector(FragmentCommDetail.this) != null)
                getGestureDetector(FragmentCommDetail.this).onTouchEvent(event);
            return false;
        }
    };

    public FragmentCommDetail()
    {

    }

    /**
     * Static accessor so the anonymous touch listener can read the field through the fragment
     * instance.
     */
    public static GestureDetector getGestureDetector(FragmentCommDetail fragment)
    {
        return fragment.gestureDetector;
    }

    @Override
    public void populateViews()
    {
        super.populateViews();
        TextView story_content = (TextView) findViewById(R.id.tv_story_content);
        story_content.setText(storyData.getContentText());

        // hash tag
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.layout_story_hashtag);
        // Tags are split on a decoded separator, and empty pieces, such as those from a doubled
        // separator, are skipped instead of becoming blank views.
        String[] hashtags = storyData.getHashTags().split(BR.decodeString(""));
        if (hashtags.length > 0)
        {

            for (String hashtag : hashtags)
            {
                if (CmStr.isEmpty(hashtag))
                    continue;
                TextView hash_view = new TextView(getContext());
                // Each tag view shows a decoded prefix before the tag text, the same prefix that
                // tagClickListener strips before building the URL.
                hash_view.setText(AppUtils.xorDecode("") + hashtag);
                hash_view.setTextColor(getResources().getColor(R.color.view_hashtag_textcolor));
                hash_view.setBackground(getResources().getDrawable(R.drawable.bfs_hashtag_stroke_rect));
                hash_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                // FlowLayout.LayoutParams takes the two spacing values 10 and 7 for each tag.
                hash_view.setLayoutParams(new FlowLayout.LayoutParams(10, 7));
                flowLayout.addView(hash_view);
                hash_view.setOnClickListener(tagClickListener);
            }
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.bf_frag_comm_detail;
    }

    @Override
    public NavigatorValue getNavigatorValue()
    {
        return NavigatorValue.BF_DETAIL;
    }

    @Override
    public boolean onBackPressed()
    {
        finishFragment();
        return true;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // The close button and the content area both close the detail the animated way, unlike
        // onBackPressed.
        if (id == R.id.btn_detail_story_close || id == R.id.layout_contents)
        {
            closeDetail();
        }

    }

    @Override
    public void onCustomAnimations(FragmentTransaction transaction)
    {
        // Entry animation; closeDetail uses the matching stay-then-up pair when the fragment
        // leaves.
        transaction.setCustomAnimations(R.anim.bfr_layout_down, R.anim.bfr_layout_stay);
    }

    @Override
    public void onLayoutCreate()
    {
        super.onLayoutCreate();

        Bundle args = getArguments();
        // Without arguments there is no story to show, so the fragment finishes before any view is
        // filled.
        if (args == null)
        {
            finishFragment();
            return;
        }
        storyData = (BfStoryDataVO) args.getSerializable(BR.decodeString(""));
        // Set to true before populateViews so the superclass sees it when it fills the views.
        liked = true;
        populateViews();

        ImageButton closeButton = (ImageButton) findViewById(R.id.btn_detail_story_close);
        if (closeButton != null)
        {
            closeButton.setOnClickListener(this);
        }
        findViewById(R.id.layout_contents).setOnClickListener(this);

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // A single tap anywhere in the scroll view closes the detail; returning false
                // leaves the tap unconsumed.
                closeFromGesture(FragmentCommDetail.this);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e)
            {

            }
        });

        scrollView = (ScrollView) findViewById(R.id.layout_scrollview);
        scrollView.setOnTouchListener(scrollTouchListener);
    }

    @Override
    public void onLayoutDestroy()
    {
        super.onLayoutDestroy();
    }

    //선택한 해시태그 클릭 시 전체보기로 표출
    public static void openWebFragment(FragmentCommDetail fragment, Intent intent)
    {
        fragment.startFragment(intent);
    }

    //<editor-fold desc="Story">
    public static void closeFromGesture(FragmentCommDetail fragment)
    {
        fragment.closeDetail();
    }

    private void closeDetail()
    {
        // Removes this fragment in a back-stacked transaction using the exit animation pair, then
        // calls finishFragment 400 ms later through a Handler on the current thread.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.bfr_layout_stay, R.anim.bfr_layout_up);
        transaction.addToBackStack(null);
        transaction.remove(this);
        transaction.commit();

        // TimeDelays
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                finishFragment();
            }
        }, 400);
    }
    //</editor-fold>
}
