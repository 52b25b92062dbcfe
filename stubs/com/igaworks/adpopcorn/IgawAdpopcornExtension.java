// Stand-in for the AdPopcorn offer-wall SDK (an ad service no registry serves): no offer wall is shown.
package com.igaworks.adpopcorn;

import android.app.Activity;

public class IgawAdpopcornExtension {

    /** There is no wall to show: it closes at once, which the listener hears. */
    public static void openLegacyOfferWall(Activity activity) {
        if (IgawAdpopcorn.eventListener != null) {
            IgawAdpopcorn.eventListener.OnClosedOfferWallPage();
        }
    }
}
