/* Stand-in for the maker's native algorithm library (com.melsatra.algorithm, not served by any registry):
 * only the members this app calls. It converts nothing: each offset is returned as given. */
package com.melsatra.algorithm;

public class Offset {
    public static String normal2One120fps(String offset) {
        return offset;
    }

    public static String convertOffset(int mode, String offset) {
        return offset;
    }
}
