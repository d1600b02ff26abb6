package com.melsatra.pro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetworkSupport {
    private Context context = null;
    private WifiManager mWifiManager = null;
    private WifiInfo mWifiInfo = null;
    private ConnectivityManager mConnectivityManager = null;

    public NetworkSupport(Context _context) {
        context = _context;
        initNetworkSupport();
    }

    private void initNetworkSupport() {
        if(mWifiManager == null) {
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mWifiInfo = mWifiManager.getConnectionInfo();
            mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void closeWifi() {
        if(mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    public int checkWifiState() {
        return mWifiManager.getWifiState();
    }

    public boolean isNetworkEnabled() {
        initNetworkSupport();
        boolean isWifiConn = false, isMobileConn = false;
        NetworkInfo infoWifi = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo infoMobile = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(infoWifi != null) {
            isWifiConn = infoWifi.isConnectedOrConnecting();
        }
        if(infoMobile != null) {
            isMobileConn = infoMobile.isConnectedOrConnecting();
        }

        if(isWifiConn || isMobileConn) {
            Log.d("Test", "Wifi is Enable");
            Log.d("Test", "ip: " + mWifiInfo.getIpAddress() + "NetwordId: " + mWifiInfo.getNetworkId());
            return true;
        }

        Log.d("Test", "Network is disabled");
        return false;
    }

    public boolean isWifiEnabled() {
        initNetworkSupport();
        boolean isWifiConned = false;
        NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(info != null) {
            isWifiConned = info.isConnectedOrConnecting();
        }

        if(isWifiConned) {
            Log.d("Test", "Wifi is Enable");
            Log.d("Test", "ip: " + mWifiInfo.getIpAddress() + "NetwordId: " + mWifiInfo.getNetworkId());
            return true;
        }

        Log.d("Test", "Wifi is disabled");
        return false;
    }

    public boolean isMobileEnabled() {
        initNetworkSupport();
        boolean isMobileConned = false;
        NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(info != null) {
            isMobileConned = info.isConnectedOrConnecting();
        }

        if(isMobileConned) {
            Log.d("Test", "Mobile is Enable");
            Log.d("Test", "ip: " + mWifiInfo.getIpAddress() + "NetwordId: " + mWifiInfo.getNetworkId());
            return true;
        }

        Log.d("Test", "Mobile is disabled");
        return false;
    }

    public boolean isMobileActived() {
        initNetworkSupport();
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if(null == info) {
            return false;
        }

        if (info.getType() == ConnectivityManager.TYPE_MOBILE || info.getType() == ConnectivityManager.TYPE_MOBILE_DUN
                || info.getType() == ConnectivityManager.TYPE_MOBILE_MMS
                || info.getType() == ConnectivityManager.TYPE_MOBILE_HIPRI
                || info.getType() == ConnectivityManager.TYPE_MOBILE_SUPL) {

            return true;
        }

        return false;
    }

    public boolean isWifiActived() {
        initNetworkSupport();

        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if(null == info) {
            return false;
        }
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }

    public String getMacAddress() {
        return mWifiInfo == null ? null : mWifiInfo.getMacAddress();
    }

}
