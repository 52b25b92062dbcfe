package ixnodex.osd.common.execute;

import android.content.Context;
import android.os.Handler;

/** Position service check of the store map (howpage 4). */
public class Map_execute extends CommonExecute {
    public Map_execute(Context context, Handler handler) {
        super(context, handler, 4);
    }
}
