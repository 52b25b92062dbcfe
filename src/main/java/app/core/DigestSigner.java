package app.core;

import com.ixnodex.vto.util.VtoHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestSigner {

    private static final String saltPrefix = StringPair.xorDecode("");
    private static final String saltSuffix = VtoHelper.unscramble("");
    private static DigestSigner instance = null;
    private static String salt = null;
    private static int saltVersion = -1;
    private static String firstDigestAlgorithm = StringPair.xorDecode("");
    private static String secondDigestAlgorithm = VtoHelper.unscramble("");

    /**
     * Returns an instance
     *
     * @return DigestSigner instance
     */
    public static DigestSigner getInstance() {
        if (instance == null) {
            instance = new DigestSigner();
        }
        return instance;
    }

    private String doubleDigestHex(final String rawString) {
        final StringBuilder resultBuilder = new StringBuilder(32);
        try {
            final MessageDigest primaryDigest = MessageDigest.getInstance(firstDigestAlgorithm);
            primaryDigest.update(rawString.getBytes());
            final MessageDigest secondaryDigest = MessageDigest.getInstance(secondDigestAlgorithm);
            secondaryDigest.update(primaryDigest.digest());
            StringBuffer hexResult = new StringBuffer();
            final byte[] digestBytes = secondaryDigest.digest();
            for (int index = 0; index < digestBytes.length; index++) {
                hexResult.append(Integer.toString((digestBytes[index] & 0xff) + 0x100, 16).substring(1));
            }
            resultBuilder.append(hexResult.toString());
        } catch (NoSuchAlgorithmException ignored) {
        }
        return resultBuilder.toString();
    }

    public String hash(final String data) {
        return hashWithSalt(data);
    }

    private boolean equalsHashed(final String value2, final String value1) {
        final String normalizedValue2 = value2 == null ? "" : value2;
        final String normalizedValue1 = value1 == null ? "" : value1;
        final String comparisonValue2 = normalizedValue2;
        final String comparisonValue1 = normalizedValue1;
        if (comparisonValue2.equalsIgnoreCase(hash(comparisonValue1))) {
            return true;
        }
        return false;
    }

    private String getSalt() {
        return salt;
    }

    /**
     * This method allows to set version.
     *
     * @param version
     *            int value
     * @param value
     *            String value
     * @return String
     */
    public String hashWithVersion(final int version, final String value) {
        setSaltVersion(version);
        return hashWithSalt(value);
    }

    /**
     * This method allows to convert to hexa string.
     *
     * @param value
     *            String value
     * @return String
     */
    private String hashWithSalt(final String value) {
        if (!isSalted(value)) {
            final StringBuilder saltedValueBuilder = new StringBuilder();
            final String saltedValue = saltedValueBuilder
                    .append(resolveSalt())
                    .append(StringPair.xorDecode(""))
                    .append(value == null ? "" : value)
                    .append(VtoHelper.unscramble(""))
                    .toString();
            return doubleDigestHex(saltedValue);
        }
        return doubleDigestHex(value);
    }

    /**
     * This method allows to verify password with hashingWithSalt.
     *
     * @param registeredHashPassword
     *            String value
     * @param inputHashPassword
     *            String value
     * @return boolean
     */
    public boolean verify(final String registeredHashPassword,
                          final String inputHashPassword) {
        return equalsHashed(registeredHashPassword, inputHashPassword);
    }

    /**
     * This method allows to comparing hash value with version.
     *
     * @param version
     *            int value
     * @param registered
     *            String value
     * @param input
     *            String value
     * @return boolean
     */
    public boolean verifyWithVersion(final int version,
                                     final String registered, final String input) {
        setSaltVersion(version);
        return equalsHashed(registered, input);
    }

    private String resolveSalt() {
        if (getSaltVersion() == 0) {
            setSalt(StringPair.xorDecode(""));
        } else {
            setSalt(null);
        }
        if (getSalt() != null) {
            return getSalt();
        }
        return VtoHelper.unscramble("");
    }

    /**
     * This method allows to check salt string is starts with version.
     *
     * @param value
     *            String value
     * @return boolean
     */
    private boolean isSalted(final String value) {
        if (getSaltVersion() < 0 || (value == null || "".equals(value))) {
            return false;
        }
        final String saltedPrefix = resolveSalt().concat(
                StringPair.xorDecode(""));
        return value.startsWith(saltedPrefix);
    }

    /**
     * Returns the saltVersion
     *
     * @return int
     */
    public int getSaltVersion() {
        return saltVersion;
    }

    /**
     * Sets the saltVersion
     *
     * @param saltVersion
     *            int
     */
    public void setSaltVersion(int saltVersion) {
        this.saltVersion = saltVersion;
    }

    /**
     * Sets the salt
     *
     * @param salt
     *            String
     */
    private void setSalt(String salt) {
        this.salt = salt;
    }
}
