package app.core;

import com.google.gson.annotations.SerializedName;

public class BridgeMessage {

  @SerializedName("identifier")
  public String identifier;

  @SerializedName("option")
  public PickerConfig option;

  @SerializedName("data")
  public ApiResponse data;

  public BridgeMessage(String identifier, PickerConfig option, ApiResponse data) {
    this.identifier = identifier;
    this.option = option;
    this.data = data;
  }

  /**
   * 끝에서부터 두 개의 키를 번갈아 XOR 하여 문자열을 복원한다
   */
  public static String decodeValue(String s) {
    int length = s.length();
    char[] chars = new char[length];
    int i = length - 1;
    while (i >= 0) {
      chars[i] = (char) (s.charAt(i) ^ 0x5b);
      int prev = i - 1;
      if (prev < 0) {
        break;
      }
      chars[prev] = (char) (s.charAt(prev) ^ 0x6d);
      i = prev - 1;
    }
    return new String(chars);
  }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String xorDecode(String s) {
        return s;
    }
}
