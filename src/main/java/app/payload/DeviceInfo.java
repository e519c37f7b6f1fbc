/*
 * Records hardware and identity details of the device for the payload's device section: build
 * fields, a rooted flag, whether the device has a phone radio, and identifiers from static
 * helpers. All values are read once in the constructor and toJson only copies them out.
 */
package app.payload;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;


import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public String advertisingId;
    public String manufacturer;
    public String model;
    public String product;
    public String deviceType;
    public int jailBroken;
    public int phoneCapable;
    public String id;
    public String androidDeviceSerial;
    public Long numericId;

    public DeviceInfo(Context _context) {
        // Set to null here; org.json drops a key whose value is null, so toJson leaves
        // advertisingId out unless a caller assigns the field.
        advertisingId = null;
        manufacturer = android.os.Build.MANUFACTURER;
        model = android.os.Build.MODEL;
        product = android.os.Build.PRODUCT;
        deviceType = android.os.Build.DEVICE;
        jailBroken = (analytics.core.DeviceInfo.isDeviceRooted(_context) ? 1 : 0);
        TelephonyManager phone = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
        // PHONE_TYPE_NONE means no telephony radio, for example a Wi-Fi-only tablet, which gives
        // 0; GSM, CDMA or SIP types give 1.
        if (phone.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            phoneCapable = 0;
        } else {
            phoneCapable = 1;
        }
        id = analytics.core.DeviceInfo.getDeviceId(_context).toString();
        androidDeviceSerial = analytics.core.DeviceInfo.getDeviceSerial();
        numericId = analytics.core.DeviceInfo.getAvailableMemoryMb(_context);
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("advertisingId", advertisingId);
            result.put("manufacturer", manufacturer);
            result.put("model", model);
            result.put("product", product);
            result.put("type", deviceType);
            result.put("jailBroken", jailBroken);
            result.put("phoneCapable", phoneCapable);
            result.put("id", id);
            result.put("androidDeviceSerial", androidDeviceSerial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
