/*
 * Serializes a collection of integer ids as a bit string. The ids are sorted and grouped into runs
 * of consecutive values. The output is a 12-bit run count followed by one entry per run, each
 * entry offset from the end of the previous run, with the offsets written through GppDeltaCoder.
 */
package com.lansano.otpublishers.headless.gpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GppRangeEncoder {

    private static final int MaxIdsNumberSize = 12;

    public static String encode(List<Integer> list) {
        // Sorts the caller's list in place, and the subList ranges built below are views backed by
        // that list.
        Collections.sort(list);
        List<List<Integer>> ranges = new ArrayList<>();

        // Group the sorted ids into runs of consecutive values
        for (int i = 0; i < list.size();) {
            int j = i;
            // A repeated id breaks a run, because x + 1 never equals x; duplicates therefore
            // become separate single entries, the later one with a delta of 0.
            while (j < list.size() - 1 && list.get(j) + 1 == list.get(j + 1)) {
                j++;
            }
            ranges.add(list.subList(i, j + 1));
            i = j + 1;
        }

        // An empty list produces just twelve '0' characters, since no entries follow the count.
        String encoded = GppIntegerEncoder.toPaddedBinary(ranges.size(), MaxIdsNumberSize);
        // For [3,4,5,9] the runs are [3..5] and [9]; the count 2 gives 000000000010, then "1" with
        // deltas 3 and 2, then "0" with delta 9 - 5 = 4.
        int prevEnd = 0;
        // Each entry: "0" + delta for a single id, "1" + start delta + range length for a run
        for (int i = 0; i < ranges.size(); i++) {
            if (ranges.get(i).size() == 1) {
                int delta = ranges.get(i).get(0) - prevEnd;
                prevEnd = ranges.get(i).get(0);
                encoded += "0" + GppDeltaCoder.encode(delta);
            } else {
                int delta = ranges.get(i).get(0) - prevEnd;
                int firstElement = ranges.get(i).get(0);
                int lastElement = ranges.get(i).get(ranges.get(i).size() - 1);
                int rangeDelta = lastElement - firstElement;
                prevEnd = ranges.get(i).get(ranges.get(i).size() - 1);
                encoded += "1" + GppDeltaCoder.encode(delta) + GppDeltaCoder.encode(rangeDelta);
            }
        }

        return encoded;
    }
}
