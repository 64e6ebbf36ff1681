/*
 * Reads network and device facts from Android system services: connectivity through the active
 * NetworkInfo, the carrier code from the SIM, the model from Build, and an IPv4 address by
 * scanning interfaces. Missing services or failures fall back to NET_NONE, 0 or the loopback
 * address.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    public static final int NET_NONE = 0, NET_WIFI = 1, NET_MOBILE = 2;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or no network is active; both callers treat that as
        // disconnected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** NET_NONE, NET_WIFI or NET_MOBILE. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return NET_NONE;
        // Any connected type other than Wi-Fi, ethernet included, is reported as NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    /** The carrier's code (MCC+MNC), 0 when unknown. */
    public static int getIspType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        try {
            // An absent or empty operator gives 0; "12345" parses to 12345, and non-numeric text
            // falls to the catch.
            return operator == null || operator.isEmpty() ? 0 : Integer.parseInt(operator);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The device's first IPv4 address that is not loopback. */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Four raw bytes mark an IPv4 address, so 16-byte IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        // Reached when no interface has such an address or the enumeration throws.
        return "127.0.0.1";
    }
}
