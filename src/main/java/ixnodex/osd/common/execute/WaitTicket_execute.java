package ixnodex.osd.common.execute;

import android.content.Context;
import android.os.Handler;

/** Position service check of the wait ticket page (howpage 3). */
public class WaitTicket_execute extends CommonExecute {
    public WaitTicket_execute(Context context, Handler handler) {
        super(context, handler, 3);
    }
}
