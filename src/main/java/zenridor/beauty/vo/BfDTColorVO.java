package zenridor.beauty.vo;

import java.io.Serializable;

/**
 * 진단 테스트 드레이프 색상. color 는 "#RRGGBB", 고른 뒤에는 null 로 비운다.
 */
public class BfDTColorVO implements Serializable {

    private String color;
    private String name_1;
    private String name_2;
    private String name_3;

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }

    public String getName_1() { return name_1; }
    public String getName_2() { return name_2; }
    public String getName_3() { return name_3; }
}
