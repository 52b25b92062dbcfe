// Stand-in for the AdPopcorn offer-wall SDK (an ad service no registry serves): no offer wall is shown.
package com.igaworks.adpopcorn.interfaces;

public interface IAdPOPcornEventListener {
    void OnClosedOfferWallPage();

    void OnAgreePrivacy();
}
