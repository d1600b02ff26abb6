/*
 * Lists how an image maps onto a model, each constant carrying a label string. create turns a
 * label back into a constant, mapping null, the empty string and any unknown label to NORMAL.
 */
package com.melsatra.insta360.arutils.source;

public enum MODEL_TYPE {
    NORMAL(""),
    SPHERICAL_MONO("mono"),
    SPHERICAL_TOP_BOTTOM("top-bottom"),
    SPHERICAL_LEFT_RIGHT("left-right");

    private String label;

    private MODEL_TYPE(String label) {
        this.label = label;
    }

    public String getName() {
        return label;
    }

    public static MODEL_TYPE create(String label) {
        if (label == null) {
            return NORMAL;
        } else if (label.equals(SPHERICAL_MONO.getName())) {
            return SPHERICAL_MONO;
        } else if (label.equals(SPHERICAL_TOP_BOTTOM.getName())) {
            return SPHERICAL_TOP_BOTTOM;
        } else if (label.equals(SPHERICAL_LEFT_RIGHT.getName())) {
            return SPHERICAL_LEFT_RIGHT;
        } else {
            return NORMAL;
        }
    }
}
