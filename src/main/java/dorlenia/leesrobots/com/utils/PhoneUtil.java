/*
 * Reads device facts: the model name, the wlan0 hardware address, the telephony device id and the
 * app's version name. Each reader catches its own failure, logs it through xUtils' LogUtil and
 * returns "" instead, so a failed read gives callers "" rather than an exception.
 */
package dorlenia.leesrobots.com.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

import org.xutils.common.util.LogUtil;

/**
 * Facts about the device and the installed app.
 */
public class PhoneUtil {

    public static String phone_model() {
        return Build.MODEL;
    }

    /**
     * MAC address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when it cannot be read.
     */
    public static String getMac() {
        try {
            // Only the interface named wlan0, in any letter case, is looked at; if there is none,
            // the loop ends and "" is returned below.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x prints each signed byte as two lowercase hex digits, so byte -1 becomes
                    // "ff" and byte 10 becomes "0a".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtil.e("getMac", e);
        }
        return "";
    }

    /**
     * The device id, or "" when it cannot be read (no permission, no phone).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this call throws SecurityException, which the
            // catch below turns into "".
            if (tm != null && tm.getDeviceId() != null) {
                return tm.getDeviceId();
            }
        } catch (Exception e) {
            LogUtil.e("getIMEI", e);
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getVersionName", e);
            return "";
        }
    }
}
