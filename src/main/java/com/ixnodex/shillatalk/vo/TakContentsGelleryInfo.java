/*
 * Holds one gallery item: its URI, an optional file name or bitmap, a checked flag and a check
 * index. Each constructor sets the URI and checked flag plus at most one of bitmap or file name,
 * and everything stays mutable through setters. Java serialization carries every field except the
 * bitmap.
 */
package com.ixnodex.shillatalk.vo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class TakContentsGelleryInfo implements Serializable
{
  /**
   * Transient, so a deserialized copy has a null bitmap and must rebuild it from uri or fileName.
   */
  private transient Bitmap bitmap;
  
  private String fileName;
  
  /**
   * Starts at -1 and changes only through setIndexCheck.
   */
  private int indexCheck = -1;
  
  private boolean isCheck;
  
  private String uri;
  
  /**
   * Leaves uri, fileName and bitmap null, isCheck false and indexCheck at -1.
   */
  public TakContentsGelleryInfo() {}
  
  public TakContentsGelleryInfo(String uri, Bitmap bitmap, boolean isCheck)
  {
    this.uri = uri;
    this.bitmap = bitmap;
    this.isCheck = isCheck;
  }
  
  public TakContentsGelleryInfo(String uri, String fileName, boolean isCheck)
  {
    this.uri = uri;
    this.fileName = fileName;
    this.isCheck = isCheck;
  }
  
  public TakContentsGelleryInfo(String uri, boolean isCheck)
  {
    this.uri = uri;
    this.isCheck = isCheck;
  }
  
  public Bitmap getBitmap()
  {
    return this.bitmap;
  }
  
  public String getFileName()
  {
    return this.fileName;
  }
  
  public int getIndexCheck()
  {
    return this.indexCheck;
  }
  
  public boolean getIsCheck()
  {
    return this.isCheck;
  }
  
  public String getUri()
  {
    return this.uri;
  }
  
  public void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }
  
  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }
  
  public void setIndexCheck(int indexCheck)
  {
    this.indexCheck = indexCheck;
  }
  
  public void setIsCheck(boolean isCheck)
  {
    this.isCheck = isCheck;
  }
  
  public void setUri(String uri)
  {
    this.uri = uri;
  }

  // Walks the string from the end, XOR-ing characters with two alternating keys
  public static String decodeString(String encoded) {
    // Length 3 gives index 2 ^ 0x6f, index 1 ^ 0x2f, index 0 ^ 0x6f; length 2 gives index 1 ^
    // 0x6f, index 0 ^ 0x2f. An empty string skips the loop and returns empty.
    int length = encoded.length();
    char[] chars = new char[length];
    int index = length - 1;
    while (index >= 0) {
      char current = encoded.charAt(index);
      int next = index - 1;
      chars[index] = (char) (current ^ 0x6f);
      // Reached only for odd lengths, where the front character has no partner.
      if (next < 0) {
        break;
      }
      index = next - 1;
      chars[next] = (char) (encoded.charAt(next) ^ 0x2f);
    }
    return new String(chars);
  }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeValue(String s) {
        return s;
    }
}
