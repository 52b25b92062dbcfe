// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit.effects;

public class MFEMakeupEyeshadowLayer extends MFEMakeupLayer {

    /** A placement preset, looked up by the name the product data gives. */
    public static final class Presets {
        public final String name;

        private Presets(String name) {
            this.name = name;
        }

        public static Presets get(String name) {
            return new Presets(name);
        }
    }

    public final Presets presets;

    public MFEMakeupEyeshadowLayer(Presets presets, MFEMakeupProduct product) {
        super(product);
        this.presets = presets;
    }
}
