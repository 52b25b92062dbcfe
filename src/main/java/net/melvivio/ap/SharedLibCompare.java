/*
 * Checks that the native library files in the installed APK match the reference files in a
 * directory derived from the package name. collectSoData walks a directory, keeps paths with a
 * decoded suffix, digests each file and groups the digests by file name. extractLibs copies
 * matching entries from the APK into a freshly recreated cache subdirectory. For every name
 * present in both sets, each reference digest must appear among the current ones. The result is 0
 * on a match or when there are no references, 1 on a mismatch, and -1 when the package lookup or
 * extraction fails.
 */
package net.melvivio.ap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SharedLibCompare
{
  private static final byte[] DATA = {};
  private static int seed = 189;

  public static int integrityCheckSo(Context context)
  {
    // The reference path is a decoded prefix, then the package name, then a decoded suffix. When
    // no files are found there, the method returns 0 before extracting anything.
    StringBuilder s = new StringBuilder(decode(seed & 0xE, seed & 0xE | 0x31, (seed & 0xE | 0x31) - 1));
    ArrayList<CompareSoData> informList = collectSoData(s.append(context.getPackageName()).toString() + decode(DATA[47] + 1, seed & 0x7F, 50));

    if (informList.size() == 0) return 0;

    PackageManager packMan = context.getPackageManager();
    String packageName = context.getPackageName();
    try
    {
      PackageInfo packInfo = packMan.getPackageInfo(packageName, 0);
      if (packInfo == null) {
    	  return -1;
      }
      else{
    	  // An IOException that reaches this call (failing to delete the old cache folder or open
    	  // the APK) returns -1. Copy errors are caught inside extractLibs and never get here.
    	  SharedLibCompare.extractLibs(context, packInfo.applicationInfo.sourceDir);
      }
      
    }
    catch (PackageManager.NameNotFoundException e) {
    	e.printStackTrace();
    	return -1;	

    } catch (IOException e) {
		e.printStackTrace();
		return -1;
	}
    ArrayList<CompareSoData> currentList = collectSoData(String.valueOf(context.getCacheDir()) + decode(DATA[18], DATA[18] | 0x34, DATA[53] + 1));
    // Names found in only one of the two sets are ignored. If the reference set for a name holds
    // digests {a,b} but the current set holds only {a}, the method returns 1 at the first missing
    // digest.
    for (CompareSoData informSoData : informList) {
      for (CompareSoData currentSoData : currentList) {
        if (currentSoData.isEqualFileName(informSoData)) {
          int hashListCount = informSoData.getHashListCount();
          for (int i = 0; i < hashListCount; i++) {
            if (!currentSoData.isExistsHash(informSoData.getMD5HahFromList(i)))
              return 1;
          }
        }
      }
    }
    return 0;
  }

  /**
   * A linear search that returns the first index with an equal fileName, or -1.
   */
  private static int indexOfFileName(ArrayList<CompareSoData> arrayList, String fileName)
  {
    int result = -1;
    int i = -1;
    for (CompareSoData each : arrayList) {
      i++;
      if (each.fileName.equals(fileName)) {
        result = i;
        break;
      }
    }
    return result;
  }

  private static ArrayList<CompareSoData> collectSoData(String path)
  {
    ArrayList<CompareSoData> result = new ArrayList<CompareSoData>();
    File file = new File(path);
    ArrayList<String> pathList = new ArrayList<String>();
    collectPaths(file, pathList);
    for (String eachPath : pathList) {
      // collectPaths also returns directory paths, so this suffix test is what limits hashing to
      // the matching files.
      if (!eachPath.endsWith(decode(seed & 0x56, seed & 0x56 | 0x2A, seed & 0x56 | 0x2A))) {
        continue;
      }

      File f = new File(eachPath);
      String hash = SharedLibCompare.hashFile(f, decode(seed & 0x56, seed & 0x56 | 0xB, DATA[25]));
      CompareSoData masterSoData = null;
      String fileNameTemp = f.getName();
      // Files are grouped by bare name only, so files with the same name in different
      // subdirectories add their digests to a single entry.
      int nameIndex = indexOfFileName(result, fileNameTemp);
      if (nameIndex == -1) {
        masterSoData = new CompareSoData();
        result.add(masterSoData);
        masterSoData.fileName = fileNameTemp;
      } else {
        masterSoData = (CompareSoData)result.get(nameIndex);
      }
      masterSoData.addHash(hash);
    }

    return result;
  }

  /**
   * Recurses depth-first and adds both directory and file paths. The return value counts only the
   * files directly inside this directory, because the counts from recursive calls are discarded. A
   * non-directory argument adds nothing and returns 0.
   */
  private static int collectPaths(File file, ArrayList<String> collectedPathList) {
    int result = 0;
    if (file.isDirectory()) {
      String[] allList = file.list();
      for (int i = 0; i < allList.length; i++) {
        File file2 = new File(file.getAbsolutePath() + decode(DATA[9] + 1, seed & 0x7F, 50) + allList[i]);
        if (file2.isDirectory())
        {
          collectedPathList.add(file.getAbsolutePath() + decode(DATA[9] + 1, seed & 0x7F, 50) + allList[i]);
          collectPaths(file2, collectedPathList);
        } else {
          collectedPathList.add(file.getAbsolutePath() + decode(DATA[9] + 1, seed & 0x7F, 50) + allList[i]);
          result++;
        }
      }
    }
    return result;
  }

  private static void extractLibs(Context context, String apkFileName) throws IOException {
    // The cache subdirectory is deleted and recreated on every call so that no files from an
    // earlier run remain in the comparison.
    File parent = new File(context.getCacheDir() + decode(DATA[23] - 1, seed & 0x7F, DATA[66]));
    if (parent.exists()) {
      deleteRecursively(parent);
    }
    parent.mkdir();

    ZipFile zip = new ZipFile(apkFileName);
    try {
      Enumeration entries = zip.entries();
      byte[] buf = new byte[1024];
      while (entries.hasMoreElements()) {
        ZipEntry entry = (ZipEntry)entries.nextElement();
        String entryName = entry.getName();
        // Only non-directory entries whose names start with the decoded prefix are copied, and
        // each keeps its full entry path under the cache subdirectory.
        if ((!entryName.startsWith(decode(-DATA[1], DATA[25], DATA[20]))) || (entry.isDirectory()))
        {
          continue;
        }

        File outFile = new File(parent + File.separator + entry.getName());
        File abiSubDir = new File(outFile.getParent());
        if (!abiSubDir.exists()) {
          abiSubDir = new File(outFile.getParent());
          abiSubDir.mkdirs();
        }

        FileOutputStream os = new FileOutputStream(outFile);
        InputStream is = zip.getInputStream(entry);
        // Copies in 1024-byte chunks and stops when read returns 0 or -1.
        while (true) {
          int len = is.read(buf);
          if (len > 0)
          {
            os.write(buf, 0, len);
          } else
          {
            is.close();
            os.close();
            break;
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      zip.close();
    }
  }

  /**
   * Deletes children before their parent. A failed delete throws FileNotFoundException with a
   * decoded message and the path; that is an IOException, so integrityCheckSo returns -1.
   */
  private static void deleteRecursively(File file) throws FileNotFoundException {
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      for (File f : files) {
        deleteRecursively(f);
      }
    }
    if (!file.delete())
      throw new FileNotFoundException(decode(DATA[25], DATA[25] | 0x26, (DATA[25] | 0x26) - 5) + file);
  }

  private static String hashFile(File file, String algorithm)
  {
    String hashoutput = null;
    byte[] buffer = new byte[8192];
    int len = 0;
    FileInputStream fis = null;
    try
    {
      MessageDigest md = MessageDigest.getInstance(algorithm);
      md.reset();
      fis = new FileInputStream(file);
      while ((len = fis.read(buffer)) > 0) {
        md.update(buffer, 0, len);
      }

      byte[] digestBytes = md.digest();
      // BigInteger with signum 1 gives an unsigned hex string without leading zeros, so the bytes
      // {0x00, 0x1a} become "1a". Both sides use this same formatting, so comparisons stay
      // consistent. On an exception the method returns null.
      hashoutput =  new BigInteger(1, digestBytes).toString(16);
    } catch (Exception e) {
      e.printStackTrace();
    }
    finally
    {
      if (fis != null)
        try {
          fis.close();
        }
        catch (IOException e) {
        }
    }
    return hashoutput;
  }

  // Builds a string from the encoded byte table.
  private static String decode(int lengthOffset, int seedValue, int tableOffset) {
    // The output has 23-lengthOffset bytes. The first byte is 108-seedValue, and each later byte
    // subtracts table[i] and adds 2, with i starting at 66-tableOffset. For example, lengthOffset
    // 21 gives two bytes: 108-seedValue, then that value minus DATA[66-tableOffset] plus 2.
    int i = 66 - tableOffset; int j = 108 - seedValue;
    byte[] table = DATA;
    int k = 23 - lengthOffset;
    byte[] decoded = new byte[k];
    int m = k - 1;

    for (int n = 0; ; n++) {
      decoded[n] = (byte)j;
      if (n != m)
        j = j - table[i] + 2;
      else
        return new String(decoded, 0);
      i++;
    }
  }
}
