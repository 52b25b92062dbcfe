// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit.effects;

public class BrowLayer {
    public BrowColoringParams coloringParams;
    public BrowWarpingParams warpingParams;
    public BrowOverlayParams fillOverlayParams;
    public float powderIntensity;
}
