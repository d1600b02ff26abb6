package com.melsatra.checkversion.utils;

import android.os.Environment;
import android.os.StatFs;

public class Utils {

    /**
     * Free space of the external storage, in MB (the unit UpgradeDialog compares the package size in).
     */
    public static float getPhoneStorageSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Float division keeps the fraction; integer division would drop it.
        return stat.getAvailableBytes() / 1024f / 1024f;
    }
}
