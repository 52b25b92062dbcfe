// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit.effects;

public class BrowColoringParams {
    public int colorA;
    public int colorR;
    public int colorG;
    public int colorB;
    public float colorAmount;
    public float sparkleIntensity;
    public int sparkleR;
    public int sparkleG;
    public int sparkleB;
    public float sparkleSize;
    public float sparkleDensity;
    public float sparkleColorVariation;
    public float sparkleSizeVariation;
    public float sparkleBaseReflectivity;
}
