/*
 * Describes the mobile carrier, Wi-Fi network and radio type for the payload's network section.
 * The carrier name comes from the current network operator while the country code and MCC/MNC come
 * from the SIM; these and the Wi-Fi names are captured once in the constructor. Only reachability
 * is worked out again on each toJson call.
 */
package app.payload;

import android.content.Context;
import android.telephony.TelephonyManager;

import analytics.core.ConnectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkInfo2 {
    private String carrier;
    private String carrierCountryIso;
    private String carrierMccMnc;

    private String wifiSsid;
    private String wifiBssid;
    private int networkType;

    NetworkInfo2(Context _context) {
        TelephonyManager tm = (TelephonyManager) _context
                .getSystemService(Context.TELEPHONY_SERVICE);
        carrier = tm.getNetworkOperatorName();
        carrierCountryIso = tm.getSimCountryIso();
        carrierMccMnc = tm.getSimOperator();
        wifiSsid = analytics.core.DeviceInfo.getWifiSsid(_context);
        wifiBssid = analytics.core.DeviceInfo.getWifiBssid(_context);
        networkType = tm.getNetworkType();
    }

    String getConnectionType(Context _context) {
        return ConnectionUtils.getConnectionType(_context);
    }

    public JSONObject toJson(Context _context) {
        JSONObject result = new JSONObject();
        try {
            result.put("carrier", carrier);
            // The SIM's ISO country code is sent under the key carrierCountryCode.
            result.put("carrierCountryCode",carrierCountryIso);
            result.put("carrierMccMnc",carrierMccMnc);
            result.put("reachability",getConnectionType(_context));
            result.put("wifiSSID", wifiSsid);
            result.put("wifiBSSID", wifiBssid);
            // The raw TelephonyManager NETWORK_TYPE_ integer is sent, not a name.
            result.put("networkType", networkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
