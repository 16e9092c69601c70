/*
 * Builds a JSON string holding the Wi-Fi MAC and a device id. The id prefers the telephony id,
 * falls back to the MAC, and uses ANDROID_ID when both are empty. Any exception, such as a missing
 * permission or a null service, is caught and yields null.
 */
package com.bridavia.android.res;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

public class DeviceInfo {

    public static String buildDeviceInfo(Context cxt) {
        try {
            JSONObject result = new JSONObject();
            TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();

            WifiManager wifi = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();

            // With org.json, putting a null value removes the key, so a null MAC leaves "mac" out
            // of the output.
            result.put("mac", mac);
            
            String deviceId = "";
            if (!TextUtils.isEmpty(device_id)) {
            	deviceId = device_id;
    		}
    		else if (!TextUtils.isEmpty(mac)) {
    			deviceId = mac;
    		}
    		else {
    			deviceId = Settings.Secure.getString(cxt.getContentResolver(),
    				              Settings.Secure.ANDROID_ID); 
    		}
    		result.put("device_id", deviceId);
            
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
