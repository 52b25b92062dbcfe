package com.melrorix.dfs.ec.common.eventlayer;

import android.content.Context;

/**
 * 오늘의 혜택 레이어 목록 아답터: the benefit banners, in the same rows and footer as the event layer.
 */
public class BenefitLayerRecyclerviewAdapter extends EventLayerRecyclerviewAdapter {

    public BenefitLayerRecyclerviewAdapter(Context context) {
        super(context);
    }
}
