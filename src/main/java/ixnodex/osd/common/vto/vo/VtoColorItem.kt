package ixnodex.osd.common.vto.vo

import com.google.gson.annotations.SerializedName

/**
 * VTO(3D Make Up) Color Item
 */
class VtoColorItem(code: String?, name: String?) {
    // 바코드 (Key)
    @SerializedName(value = "barcode") private var barcodeValue: String? = ""  // [Cream, Liquid, NOP, NHP]
    /**
     * Gson writes the private nullable field directly, so a JSON null can land there. This getter
     * maps null to "", so callers always get a non-null String.
     */
    var barcode:String
        get() { return barcodeValue ?: "" }
        set(value) { barcodeValue = value }

    // 아이템 이름
    @SerializedName(value = "name") private var colorNameValue: String? = "" // [Cream, Liquid]
    var colorName:String
        get() { return colorNameValue ?: "" }
        set(value) { colorNameValue = value }

    /**
     * These initializers and the init block run only through the constructor. Unless Gson is given
     * an InstanceCreator, it allocates this class without calling a constructor. Fields missing
     * from the JSON then stay 0, 0f, false or null; a missing color_a reads 0, not 255.
     */
    @SerializedName(value = "color_a") var colorAlpha:Int = 255 // [Cream, Liquid]
    @SerializedName(value = "color_r") var colorRed:Int = 0 // [Cream, Liquid]
    @SerializedName(value = "color_g") var colorGreen:Int = 0 // [Cream, Liquid]
    @SerializedName(value = "color_b") var colorBlue:Int = 0 // [Cream, Liquid]
    @SerializedName(value = "intensity") var intensity = 1.0f // [Cream, Liquid]
    @SerializedName(value = "wetness") var wetness = 1.0f // [Cream, Liquid]
    @SerializedName(value = "gamma") var gamma = 0f // [Cream, Liquid]
    @SerializedName(value = "contrastBoost") var contrastBoost = 0f // [Cream, Liquid]
    @SerializedName(value = "matteness") var matteness = 0f // [Cream, Liquid]
    @SerializedName(value = "envMappingIntensity") var envMappingIntensity = 0f // [Cream, Liquid]
    @SerializedName(value = "envMappingRotationY") var envMappingRotationY = 0f // [Cream, Liquid]
    @SerializedName(value = "skinClearing") var skinClearing = 0f // [Cream, Liquid]
    @SerializedName(value = "lipPlumping") var lipPlumping = 0f // [Cream, Liquid]
    @SerializedName(value = "skinGlow") var skinGlow = 0f // [Cream, Liquid]
    @SerializedName(value = "glossDetail") var glossDetail = 0f // [Cream, Liquid]
    @SerializedName(value = "vinylIntensity") var vinylIntensity = 0f // [Cream, Liquid]
    @SerializedName(value = "powderIntensity") var powderIntensity = 0f // [Cream, Liquid]
    @SerializedName(value = "metallicIntensity") var metallicIntensity = 0f // [Cream, Liquid]
    @SerializedName(value = "envMappingR") var envMappingRed = 0 // [Cream, Liquid]
    @SerializedName(value = "envMappingG") var envMappingGreen = 0 // [Cream, Liquid]
    @SerializedName(value = "envMappingB") var envMappingBlue = 0 // [Cream, Liquid]
    @SerializedName(value = "envMappingBumpIntensity") var envMappingBumpIntensity = 0.6f // [Cream, Liquid]
    @SerializedName(value = "envMappingCurve") var envMappingCurve = 2.3f // [Cream, Liquid]
    @SerializedName(value = "sparkleBaseReflectivity") var sparkleBaseReflectivity = 0.3f // [Cream, Liquid]
    @SerializedName(value = "sparkle_r") var sparkleRed = 0 // [Cream, Liquid]
    @SerializedName(value = "sparkle_g") var sparkleGreen = 0 // [Cream, Liquid]
    @SerializedName(value = "sparkle_b") var sparkleBlue = 0 // [Cream, Liquid]
    @SerializedName(value = "sparkle_a") var sparkleAlpha = 0f // [Cream, Liquid]
    @SerializedName(value = "sparkleSize") var sparkleSize = 1.0f // [Cream, Liquid]
    @SerializedName(value = "sparkleSizeVariation") var sparkleSizeVariation = 0f // [Cream, Liquid]
    @SerializedName(value = "sparkleDensity") var sparkleDensity = 1.0f // [Cream, Liquid]
    @SerializedName(value = "sparkleColorVariation") var sparkleColorVariation = 0f // [Cream, Liquid]
    @SerializedName(value = "inner_thickness") var innerThickness = 0f // [Cream, Liquid]
    @SerializedName(value = "middle_thickness") var middleThickness = 0f // [Cream, Liquid]
    @SerializedName(value = "outer_thickness") var outerThickness = 0f // [Cream, Liquid]
    @SerializedName(value = "inner_alignment_hor") var innerAlignmentHor = 0f // [Cream, Liquid]
    @SerializedName(value = "outer_alignment_hor") var outerAlignmentHor = 0f // [Cream, Liquid]
    @SerializedName(value = "inner_alignment_ver") var innerAlignmentVer = 0f // [Cream, Liquid]
    @SerializedName(value = "outer_alignment_ver") var outerAlignmentVer = 0f // [Cream, Liquid]
    @SerializedName(value = "sortNumber") var sortNumber = 0 // [Cream, Liquid]
    @SerializedName(value = "cleaning_top") var cleaningTop = 0f // [Cream, Liquid]
    @SerializedName(value = "cleaning_bottom") var cleaningBottom = 0f // [Cream, Liquid]
    @SerializedName(value = "cleaning_inner_roundness") var cleaningInnerRoundness = 0f // [Cream, Liquid]
    @SerializedName(value = "cleaning_vertical") var cleaningVertical = 0f // [Cream, Liquid]
    @SerializedName(value = "isSkinGlowDynamicByRotation") var isSkinGlowDynamicByRotation = true // [Cream, Liquid]
    @SerializedName(value = "overlay_amount") var overlayAmount = 0f // [Cream, Liquid]
    @SerializedName(value = "presetStyle") private var presetStyleValue: String? = "" // [PRESET]
    var presetStyle:String
        get() { return presetStyleValue ?: "" }
        set(value) { presetStyleValue = value }

    // 선택된 아이템 여부
    @SerializedName(value = "selected") var selected: Boolean

    @SerializedName(value = "placement") private var placementValue: String? = ""
    /**
     * placement, subCategory, overlay, family and finish use the same null-to-"" wrapper as
     * barcode.
     */
    var placement:String
        get() { return placementValue ?: "" }
        set(value) { placementValue = value }
    @SerializedName(value = "sub_category") private var subCategoryValue: String? = ""
    var subCategory:String
        get() { return subCategoryValue ?: "" }
        set(value) { subCategoryValue = value }
    @SerializedName(value = "overlay") private var overlayValue: String? = ""
    var overlay:String
        get() { return overlayValue ?: "" }
        set(value) { overlayValue = value }
    @SerializedName(value = "family") private var familyValue: String? = ""
    var family:String
        get() { return familyValue ?: "" }
        set(value) { familyValue = value }
    @SerializedName(value = "finish") private var finishValue: String? = ""
    var finish:String
        get() { return finishValue ?: "" }
        set(value) { finishValue = value }

    /**
     * 아이템을 구성한다.
     */
    init {
        // A null code or name becomes "". The init block runs after the property initializers
        // above, so its values replace theirs.
        barcodeValue = code ?: ""
        colorNameValue = name ?: ""
        intensity = 1.0f
        wetness = 1.0f
        // selected has no initializer, so it must be assigned here for the class to compile. New
        // items start unselected.
        selected = false
    }
}
