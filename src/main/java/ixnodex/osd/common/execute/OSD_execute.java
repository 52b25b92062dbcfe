package ixnodex.osd.common.execute;

import android.content.Context;
import android.os.Handler;

/** Position service check of the OSD main page (howpage 11). */
public class OSD_execute extends CommonExecute {
    public OSD_execute(Context context, Handler handler) {
        super(context, handler, 11);
    }
}
