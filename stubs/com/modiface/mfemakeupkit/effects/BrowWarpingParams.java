// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit.effects;

public class BrowWarpingParams {
    public float outerThickness;
    public float outerAlign;
    public float outerVertAlign;
    public float innerThickness;
    public float innerAlign;
    public float innerVertAlign;
    public float middleThickness;
    public float cleaningTop;
    public float cleaningBottom;
    public float cleaningInnerVertical;
    public float cleaningInnerRoundness;
}
