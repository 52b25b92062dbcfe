// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit.effects;

public class MFEMakeupBlushLayer extends MFEMakeupLayer {

    public enum Presets { Blush, Highlight, Contour }

    public final Presets presets;

    public MFEMakeupBlushLayer(Presets presets, MFEMakeupProduct product) {
        super(product);
        this.presets = presets;
    }
}
