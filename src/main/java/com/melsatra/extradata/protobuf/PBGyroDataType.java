/*
 * Maps four gyro data kinds to the wire numbers 0 to 3, and ADAPTER writes getValue() as a varint.
 */
package com.melsatra.extradata.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PBGyroDataType implements WireEnum {
    PBGyroDataType_nano(0),

    PBGyroDataType_nano2(1),

    PBGyroDataType_air(2),

    PBGyroDataType_air2(3);

    public static final ProtoAdapter<PBGyroDataType> ADAPTER = ProtoAdapter.newEnumAdapter(PBGyroDataType.class);

    private final int value;

    PBGyroDataType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Returns null for any other number. Wire's enum adapter turns that null into
     * EnumConstantNotFoundException, which PBGyroData.decode catches.
     */
    public static PBGyroDataType fromValue(int value) {
        switch (value) {
            case 0:
                return PBGyroDataType_nano;
            case 1:
                return PBGyroDataType_nano2;
            case 2:
                return PBGyroDataType_air;
            case 3:
                return PBGyroDataType_air2;
            default:
                return null;
        }
    }
}
