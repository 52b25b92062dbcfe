/*
 * Finds the app's native library directory and reads Android system properties by reflection. Both
 * build their fixed strings with the private decode helper from the DATA byte table. Above API
 * level 8 the path starts from ApplicationInfo.nativeLibraryDir; on older levels it is put
 * together from decoded pieces around the package name. If the app's own package info cannot be
 * found, a message goes to stderr and the process exits.
 */
package net.melvivio.ap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class AppCommonUtils
{
  private static final byte[] DATA = {};

  public static String getLibraryPath(Context context)
  {
    String libraryDirPath = "";
    if (Build.VERSION.SDK_INT > 8)
    {
      PackageInfo packInfo = null;
      PackageManager packManager = context.getPackageManager();
      String packageName = context.getPackageName();
      try
      {
        packInfo = packManager.getPackageInfo(packageName, 0);
        if (packInfo == null)
        {
          // A null PackageInfo or a NameNotFoundException ends the process with System.exit(1), so
          // callers never get a partial path in those cases.
          System.err.println(decode(DATA[35], 66, -DATA[1]));
          System.exit(1);
        }
      }
      catch (PackageManager.NameNotFoundException e)
      {
        System.err.println(decode(46, 26, 26));
        System.err.println(decode(DATA[17], DATA[17] | 0x47, DATA[26]) + e.toString());
        System.exit(1);
      }
      libraryDirPath = packInfo.applicationInfo.nativeLibraryDir + decode(DATA[59] + 1, DATA[17], DATA[17]);
    }
    else
    {
      libraryDirPath = decode(DATA[59] + 1, DATA[14], 10) + context.getPackageName() + decode(DATA[59] + 1, DATA[41], DATA[39]);
    }
    return libraryDirPath;
  }

  public static String getSystemPropertyAsString(String key)
  {
    String value = "";
    try
    {
      // The class and method are looked up by decoded name, and get(String) is invoked statically,
      // so the target argument is ignored. Any exception other than IllegalArgumentException is
      // swallowed and the empty string is returned.
      Class c = Class.forName(decode(44, 97, 26));
      Method get = c.getMethod(decode(DATA[30] - 1, DATA[30] - 1 & 0xF6, DATA[78]), new Class[] { String.class });
      value = (String)get.invoke(c, new Object[] { new String(key) });
    }
    catch (IllegalArgumentException iae)
    {
      throw iae;
    }
    catch (Exception e)
    {
    }
    return value;
  }

  // Builds a string from the encoded byte table.
  private static String decode(int seedValue, int tableOffset, int lastIndex) {
    // The output has lastIndex+1 bytes. The first byte is seedValue*2+9, and each later byte adds
    // table[i]+1, with i starting at 101-tableOffset. For example, lastIndex 1 gives two bytes:
    // seedValue*2+9, then that value plus DATA[101-tableOffset]+1. new String(bytes, 0) turns each
    // byte into a char whose high byte is zero.
    int i = 100 - tableOffset; int j = lastIndex + 1;
    byte[] decoded = new byte[j];
    int k = j - 1;
    byte[] table = DATA;
    int value = seedValue * 2 + 9;
    for (int m = 0; ; m++) {
      decoded[m] = (byte)value;
      if (m == k) return new String(decoded, 0);
      i++;
      value = value + table[i] + 1;
    }
  }
}
