/*
 * Resolves a free-text address to coordinates with the platform Geocoder under the Chinese locale,
 * then stores the first match's latitude and longitude as strings in HomeLocationEntity's static
 * fields and reports whether a latitude was saved.
 */
package com.draterio.app.lib.widget.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 根据地址解析经纬度并保存到 HomeLocationEntity
 */
public class HomeLocationUtils {
    public static boolean getGeoPointAndSave(Context context, String address) {
        if (address != null) {
            Log.e("lcc", "address=" + address);
            Geocoder geocoder = new Geocoder(context, Locale.CHINA);
            try {
                // Asks for at most one result; an IOException from the geocoding backend is caught
                // below and ends in false.
                List<Address> yourAddressList = geocoder.getFromLocationName(address, 1);
                if (yourAddressList != null && !yourAddressList.isEmpty()) {
                    Address yourAddress = yourAddressList.get(0);
                    double yourLatitude = yourAddress.getLatitude();
                    double yourLongitude = yourAddress.getLongitude();
                    HomeLocationEntity.setHomeLocationData(String.valueOf(yourLatitude),String.valueOf(yourLongitude));
                    Log.e("lcc", "HomeLocationEntity.latitude="+HomeLocationEntity.latitude+"--"+HomeLocationEntity.longitude);
                    // String.valueOf of a double yields text such as "31.2", so a found match
                    // returns true.
                    return !TextUtils.isEmpty(HomeLocationEntity.latitude);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Reached for a null address, no match or an I/O failure, and the stored coordinates keep
        // their earlier values.
        return false;
    }
}
