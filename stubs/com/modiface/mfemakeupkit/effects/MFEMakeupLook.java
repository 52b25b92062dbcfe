// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit.effects;

import java.util.ArrayList;

public class MFEMakeupLook {
    public MFEMakeupLayer foundationLayer;
    public MFEMakeupConcealerLayer concealerLayer;
    public BrowLayer browLayer;
    public float lipVolume;
    public final ArrayList<MFEMakeupEyeLinerLayer> eyeLinerLayers = new ArrayList<>();
    public final ArrayList<MFEMakeupBlushLayer> blushLayers = new ArrayList<>();
    public final ArrayList<MFEMakeupMascaraLayer> mascaraLayers = new ArrayList<>();
    public final ArrayList<MFEMakeupEyeshadowLayer> eyeShadowLayers = new ArrayList<>();
    public final ArrayList<MFEMakeupLayer> lipLayers = new ArrayList<>();
}
