/*
 * Short interstitial that shows a step and an affiliation over the captured photo, then finishes
 * itself after 2000 ms. The two texts come from string arguments stored under affiliationArgKey
 * and stepArgKey, and each is substituted into a placeholder in its string resource. The
 * background is the bitmap that FragmentDT02Camera stored in TagRepository. The layout also reuses
 * the face-hole overlay.
 */
package com.zenridor.beauty;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AlertDialogHelper;
import app.core.FileUtil;

import zenridor.beauty.R;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.FaceHoleLayout;

public class FragmentDT03Step extends FragmentDT00Base implements View.OnClickListener {

    /**
     * Callers must put the step and affiliation strings under these keys for the texts to be
     * filled in.
     */
    public static final String affiliationArgKey = AlertDialogHelper.xorString("");
    public static final String stepArgKey = FileUtil.decodeString("");

    private String affiliationText;
    private String stepText;

    private FaceHoleLayout faceHoleLayout;

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_dt03step;
    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        Handler handler = new Handler();
        //2초 뒤에 화면 종료
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishFragment();
            }
        }, 2000);

        Bundle arg = getArguments();
        // Without arguments the two text views keep whatever text the layout gives them.
        if (arg != null) {
            TextView tvStep = (TextView) findViewById(R.id.tv_step);
            TextView tvAffiliation = (TextView) findViewById(R.id.tv_affiliation);

            affiliationText = arg.getString(affiliationArgKey);
            stepText = arg.getString(stepArgKey);

            tvStep.setText(getString(R.string.dt_step_info_title)
                    .replace(AlertDialogHelper.xorString(""), stepText));
            tvAffiliation.setText(getString(R.string.dt_step_info_content1)
                    .replace(FileUtil.decodeString(""), affiliationText));
        }

        ImageView ivBackgnd = (ImageView) findViewById(R.id.iv_backgnd);
        // Reads the shared bitmap without copying; the stored one is shown as is.
        ivBackgnd.setImageBitmap(TagRepository.getInstance().getBackBitmap());

        faceHoleLayout = (FaceHoleLayout) findViewById(R.id.face_layout);
        faceHoleLayout.setHoleAreaView(findViewById(R.id.view_holearea));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Always returns true. With the empty onClick, the posted timer is this screen's only call to
     * finishFragment.
     */
    @Override
    public boolean onBackPressed() {
        //백키 제어
        return true;
    }

}
