/*
 * Mutable holder for two strings, plus a static decoder that reverses a two-key XOR. decodeValue
 * walks from the last character backwards and XORs positions alternately with 0x2b and 0x3b, so
 * the key a character gets depends on its distance from the end.
 */
package app.core;

public class StringPair {

  private String first;
  private String second;

  public StringPair() {
    // DO NOTHING
  }

  public String getSecond() {
    return second;
  }

  public String getFirst() {
    return first;
  }

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public void setSecond(String second) {
    this.second = second;
  }

  public void setFirst(String first) {
    this.first = first;
  }

  /**
   * 끝에서부터 두 개의 키를 번갈아 XOR 하여 문자열을 복원한다
   */
  public static String decodeValue(String s) {
    int length = s.length();
    char[] chars = new char[length];
    int i = length - 1;
    // For length 3, index 2 gets 0x2b, index 1 gets 0x3b and index 0 gets 0x2b.
    while (i >= 0) {
      chars[i] = (char) (s.charAt(i) ^ 0x2b);
      int prev = i - 1;
      // Stops when an odd-length string finishes on index 0, so no position is read twice.
      if (prev < 0) {
        break;
      }
      chars[prev] = (char) (s.charAt(prev) ^ 0x3b);
      i = prev - 1;
    }
    return new String(chars);
  }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String xorDecode(String s) {
        return s;
    }
}
