package zenridor.beauty.type;

/**
 * 사진 자르기 비율 (자유, 1:1, 3:4, 4:3).
 */
public enum CropType {
    CROP_FREE, CROP_1_1, CROP_3_4, CROP_4_3
}
