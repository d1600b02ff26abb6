/*
 * Packs lists of fixed-size records into one ByteString and splits them back out. ExposureInfo
 * records take 16 bytes and GyroInfo records 56, laid end to end with no header or count.
 */
package com.melsatra.extradata.protobuf;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class PBUtils {

    public static ByteString toExposureInfoByteString(List<ExposureInfo> exposureInfoList) {
        // A null list yields an empty ByteString and a null ByteString yields an empty list, so
        // null and empty both round-trip to empty.
        if (exposureInfoList == null) {
            return ByteString.EMPTY;
        }
        byte[] bytes = new byte[16 * exposureInfoList.size()];
        for (int i = 0; i < exposureInfoList.size(); i++) {
            // Only the first 16 bytes of toBytes() are copied, and a shorter array throws
            // ArrayIndexOutOfBoundsException.
            byte[] ei = exposureInfoList.get(i).toBytes();
            for (int j = 0; j < 16; j++) {
                bytes[i * 16 + j] = ei[j];
            }
        }
        return ByteString.of(bytes);
    }

    public static List<ExposureInfo> toExposureInfoList(ByteString byteString) {
        if (byteString == null) {
            return new ArrayList<>();
        }
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        // Integer division drops a trailing partial record. For example, 40 bytes give 2 entries
        // from bytes 0-15 and 16-31, and the last 8 bytes are ignored.
        int count = (int) byteString.size() / 16;
        for (int i = 0; i < count; i++) {
            ByteString bytes = byteString.substring(i * 16, (i+1)* 16);
            exposureInfoList.add(ExposureInfo.parse(bytes));
        }
        return exposureInfoList;
    }

    public static ByteString toGyroInfoByteString(List<GyroInfo> gyroInfoList) {
        if (gyroInfoList == null) {
            return ByteString.EMPTY;
        }
        // Three GyroInfo entries need a 168-byte buffer, with entry i occupying bytes i*56 through
        // i*56+55.
        byte[] bytes = new byte[56 * gyroInfoList.size()];
        for (int i = 0; i < gyroInfoList.size(); i++) {
            byte[] gi = gyroInfoList.get(i).toBytes();
            for (int j = 0; j < 56; j++) {
                bytes[i * 56 + j] = gi[j];
            }
        }
        return ByteString.of(bytes);
    }

    public static List<GyroInfo> toGyroInfoList(ByteString byteString) {
        if (byteString == null) {
            return new ArrayList<>();
        }
        List<GyroInfo> gyroInfoList = new ArrayList<>();
        int count = (int) byteString.size() / 56;
        for (int i = 0; i < count; i++) {
            ByteString bytes = byteString.substring(i * 56, (i+1)* 56);
            gyroInfoList.add(GyroInfo.parse(bytes));
        }
        return gyroInfoList;
    }
}
