/*
 * Enumerates gyro kinds, each with a fixed integer code from value(), with Unknown being 0.
 */
package com.melsatra.arcompose;

public enum GyroType {
    Unknown(0),
    Air(1),
    One(2),
    One2(3);

    private final int typeVar;
    GyroType(int typeVar) {
        this.typeVar = typeVar;
    }

    public int value() {
        return typeVar;
    }

}
