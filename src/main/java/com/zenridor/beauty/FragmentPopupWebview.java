/*
 * Shows a popup screen with a title bar whose only control is a cancel-styled back button that
 * closes the fragment.
 */
package com.zenridor.beauty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zenridor.beauty.R;

public class FragmentPopupWebview extends FragmentBaseBeauty implements View.OnClickListener {

    @Override
    public int getLayoutId() { return R.layout.bf_frag_webview_popup; }

    @Override
    public void onLayoutDestroy() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_bf_posting_back) {
            finishFragment();
        }
    }

    @Override
    public void onLayoutCreate() {
        setTextById(R.id.tv_bf_posting_title, R.string.title_beauty_finder);

        setImageResourceById(R.id.btn_bf_posting_back, com.ixnodex.R.drawable.common_top_btn_cancle_b);
        // The next button is hidden, so the back button is the only way out of the popup.
        findViewById(R.id.btn_bf_posting_next).setVisibility(View.GONE);
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);

    }

    /**
     * Sets the drawable as the view's background rather than its image source. The call is skipped
     * when the layout has no view with that id.
     */
    private void setImageResourceById(int id, int res) {
        ImageView iv = (ImageView) findViewById(id);
        if (iv != null) {
            iv.setBackgroundResource(res);
        }
    }

    /**
     * The text is set from a string resource, and nothing happens when the id is not found.
     */
    private void setTextById(int id, int res) {
        TextView tv = (TextView) findViewById(id);
        if (tv != null) {
            tv.setText(res);
        }
    }

}
