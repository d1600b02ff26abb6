/*
 * Pairs each lens variant with a display label and the numeric code read from the low byte of the
 * offset string's mode field. Codes are not in declaration order and skip values, so lookups
 * compare getType(), never ordinal().
 */
package com.melsatra.insta360.arutils.vo;

public enum LENSTYPE {

    C_HUAKE("C端华科6016", 2),
    C_LIANCHUANG("C端联创", 6),
    B_HUAKE("B端华科6003", 4),
    THETA("THETA", 1),
    ATOM("ATOM", 8),
    EVETAR("EVATAR", 9),
    HONGJING("宏景", 5),
    AIR("HJ5069D", 10),
    AIR2("HJ5080", 11),
    PRO("HJ5081", 12),
    ONE("LAO8O", 13),
    PHILIPS("PHILIPS", 14),
    LITE("Lite", 15),
    NANOS("NANOS", 16),
    ONE_WATERPROOF("ONE_WATERPROOF", 17),
    ONEX("ONEX", 19),
    ONEXDIVING_WATER("ONEXDIVING_WATER", 24),
    ONEXWATERPROOF("ONEXWATERPROOF", 27),
    ONEXDIVING_AIR("ONEXDIVING_AIR", 29)
    ;

    private String displayName;
    private int type;

    LENSTYPE(String displayName, int type) {
        this.displayName = displayName;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return displayName;
    }
}
