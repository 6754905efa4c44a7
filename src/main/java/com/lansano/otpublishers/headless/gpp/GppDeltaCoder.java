package com.lansano.otpublishers.headless.gpp;

import java.util.ArrayList;
import java.util.List;

/**
 * Fibonacci coding of the deltas in a GPP range.
 */
public final class GppDeltaCoder {

    private GppDeltaCoder() {
    }

    /**
     * Writes the Zeckendorf digits of n over the weights 1, 2, 3, 5, 8, ... least significant
     * first and appends a closing "1", so 1 gives "11" and 4 gives "1011". n below 1 has no code:
     * it gives "1" (the closing bit alone), which is what a duplicate id in a range produces.
     */
    public static String encode(int n) {
        List<Integer> weights = new ArrayList<>();
        for (int a = 1, b = 2; a > 0 && a <= n; ) {
            weights.add(a);
            int next = a + b;
            a = b;
            b = next;
        }
        char[] digits = new char[weights.size()];
        int rest = n;
        for (int i = weights.size() - 1; i >= 0; i--) {
            if (weights.get(i) <= rest) {
                digits[i] = '1';
                rest -= weights.get(i);
            } else {
                digits[i] = '0';
            }
        }
        return new String(digits) + "1";
    }
}
