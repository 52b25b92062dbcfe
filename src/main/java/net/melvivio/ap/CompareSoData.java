/*
 * Holds one file name together with the distinct hash strings recorded for it, so that two sets of
 * files can be compared by name and by content. addHash skips duplicates, isExistsHash and
 * getMD5HahFromList query the list, and toString writes out the name and hashes with decoded
 * separators.
 */
package net.melvivio.ap;

import java.util.ArrayList;

public class CompareSoData
{
  private static final byte[] DATA = {};
  String fileName;
  private ArrayList<String> hashes = new ArrayList<String>();

  public int addHash(String hash)
  {
    // A hash that is already stored returns its current index. A new hash is appended and the
    // method returns the list size plus one after the add, so the first hash returns 2 and the
    // second returns 3.
    int result = 0;
    for (int i = 0; i < this.hashes.size(); i++) {
      if (((String)this.hashes.get(i)).equals(hash))
        return i;
    }
    if (!this.hashes.add(hash))
      result = -1;
    else
      result = this.hashes.size() + 1;
    return result;
  }

  public int getHashListCount()
  {
    return this.hashes.size();
  }

  public String getMD5HahFromList(int index)
  {
    // An index outside 0..size-1 throws IndexOutOfBoundsException.
    return (String)this.hashes.get(index);
  }

  public boolean isEqualFileName(CompareSoData soData)
  {
    // fileName is package-private and set from outside; if it is null this call throws
    // NullPointerException.
    return this.fileName.equals(soData.fileName);
  }

  public boolean isExistsHash(String hash)
  {
    int size = this.hashes.size();
    for (int i = 0; i < size; i++) {
      if (((String)this.hashes.get(i)).equals(hash))
        return true;
    }
    return false;
  }

  @Override
  public String toString()
  {
    String str = decode(0, DATA[2], 10) + this.fileName;
    str = str + decode(DATA[11] + 1, 1, 0);
    for (String each : this.hashes)
      str = str + decode(10, 0, 11) + each + decode(10, 1, 11);
    str = str + decode(9, 116, 11);
    return str;
  }

  // Builds a string from the encoded byte table.
  private static String decode(int lengthOffset, int seedValue, int tableOffset) {
    byte[] table = DATA;
    // The output has 11-lengthOffset bytes. The first byte is 9+seedValue, and each later byte
    // subtracts table[i]+1, with i starting at 15-tableOffset. For example, lengthOffset 9 gives
    // two bytes: 9+seedValue, then that value minus DATA[15-tableOffset]+1.
    int i = 14 - tableOffset; int j = 11 - lengthOffset; int k = 9 + seedValue;
    byte[] decoded = new byte[j];

	int m = 0;
    while(true){
    	
    	i++;
		int p = m + 1;
		decoded[m] = (byte)k;
		 
		
		if(p == j) break;
	    m = p ;
    	k = k - table[i] - 1;
    }

    return new String(decoded, 0);
  }
}
