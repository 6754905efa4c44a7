/*
 * Converts between ints and strings of '0' and '1' characters written most significant bit first;
 * GppRangeEncoder uses toPaddedBinary for its fixed-width count field.
 */
package com.lansano.otpublishers.headless.gpp;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;

import java.util.regex.Pattern;

public class GppIntegerEncoder {
    /**
     * The * quantifier lets an empty string match, and decode returns 0 for it.
     */
    public static final Pattern binaryPattern = Pattern.compile("^[0-1]*$", Pattern.CASE_INSENSITIVE);

    public static int decode(String input) {

        // Logs invalid input but still decodes it, counting only '1' characters
        if (!binaryPattern.matcher(input).matches()) {
            OTLogger.logError("GPPIntegerEncoder", "Integer decode failed");
        }

        int intValue = 0;
        for (int i = 0; i < input.length(); i++) {
            // Reads from the last character, so position i from the right carries weight 2^i;
            // "101" gives 4 + 1 = 5.
            if (input.charAt(input.length() - 1 - i) == '1') {
                intValue += 1 << i;
            }
        }
        return intValue;
    }

    /**
     * nbBits is a minimum width, not a cap: toPaddedBinary(5, 4) gives "0101", while
     * toPaddedBinary(5, 2) gives "101" unpadded. A zero value yields nbBits zeros.
     */
    public static String toPaddedBinary(int intValue, int nbBits) {
        StringBuilder sb = new StringBuilder();
        while (intValue > 0) {
            sb.insert(0, (intValue & 1) == 1 ? "1" : "0");
            intValue = intValue >> 1;
        }

        while (sb.length() < nbBits) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }
}
