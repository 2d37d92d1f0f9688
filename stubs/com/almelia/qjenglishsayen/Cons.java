/*
 * The int argument is ignored, so every index gives the same empty hash.
 */
package com.almelia.qjenglishsayen;

/**
 * Stand-in for the vendor's key material, which is not in these sources.
 * getKey() is a fixed key of this stand-in, not the vendor's: it decodes none of the hidden
 * strings. The licence hash tables are empty, so they match nothing and the licence check stays
 * in force.
 */
public final class Cons {
    public static String getKey() {
        return "stand-in key, not the vendor's";
    }

    public static String getCodeHash(int i) {
        return "";
    }

    public static String getCodeHashS(int i) {
        return "";
    }
}
