// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit.effects;

public class MFEMakeupLayer {
    public final MFEMakeupProduct product;

    public MFEMakeupLayer(MFEMakeupProduct product) {
        this.product = product;
    }
}
