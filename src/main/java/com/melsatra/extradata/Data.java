package com.melsatra.extradata;

/**
 * The JSON block of a version 2 trailer, read and written with Gson by ARObject.
 */
class Data {
    /**
     * Gson maps JSON keys to these field names, so renaming a field changes the JSON that is read
     * and written.
     */
    int index;
    String name;
    Info info;
    ExtraData extra;

    static class Info {
        Orientation orientation;
        String serialNumber;
        long createTime;
        long exportTime;
        String fileName;
        String filePath;
        String cameraModel;
        String fwVersion;
        Gps gps;
        Gyro gyro;
    }

    static class ExtraData {
        String cameraType;
        String filter;
        boolean eulerEnabled;
        Euler euler;
        boolean gyroEnabled;
        boolean adjustFilters;
    }
}
