package com.melsatra.pro.utils;

import java.util.Comparator;

public class AppVersionComparator implements Comparator<String> {

    public int compare(String versionStr1, String versionStr2) {
        Long[] versionNum1 = parseVersion(versionStr1);
        Long[] versionNum2 = parseVersion(versionStr2);

        /* --- compare the same position one by one --- */
        for (int i = 0; i < versionNum1.length; i++) {
            if (versionNum1[i] < versionNum2[i]) {
                return -1;
            }
            if (versionNum1[i] > versionNum2[i]) {
                return 1;
            }
        }

        return 0;
    }

    private Long[] parseVersion(String versionStr) {
        Long[] versionNum = new Long[3];

        boolean legalVersion = true;

        if (null == versionStr) {
            legalVersion = false;
        } else {
            String[] versionStrSplit = versionStr.split("\\.");
            if (versionStrSplit.length != 3) {
                legalVersion = false;
            }
            try {
                for (int i = 0; i < versionStrSplit.length; i++) {
                    versionNum[i] = Long.parseLong(versionStrSplit[i]);
                }
            } catch (Exception e) {
                legalVersion = false;
                e.printStackTrace();
            }
        }

        if (!legalVersion) {
            versionNum[0] = 0L;
            versionNum[1] = 0L;
            versionNum[2] = 0L;
        }

        return versionNum;
    }

}
