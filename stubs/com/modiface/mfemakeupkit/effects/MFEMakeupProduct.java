// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit.effects;

public class MFEMakeupProduct {
    public int color;
    public float amount;
    public float skinGlow;
    public float skinClearing;
    public boolean isSkinGlowDynamicByRotation;
    public float contrastBoost;
    public float sparkleIntensity;
    public int sparkleColor;
    public float sparkleSize;
    public float sparkleDensity;
    public float sparkleColorVariation;
    public float sparkleSizeVariation;
    public float sparkleBaseReflectivity;
    public float vinylIntensity;
    public float metallicIntensity;
    public float gloss;
    public float wetness;
    public float matteness;
    public float glossDetail;
    public float envMappingIntensity;
    public int envMappingColor;
    public float envMappingBumpIntensity;
    public float envMappingCurve;
    public float envMappingRotationY;
}
