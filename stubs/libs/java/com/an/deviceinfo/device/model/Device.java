// Stand-in for Android-Device-Info (com.an.deviceinfo, class device.model.Device), which no
// registry here serves. Only the members the app calls: the build values of the device.
package com.an.deviceinfo.device.model;

import android.content.Context;
import android.os.Build;

public class Device {

    public Device(Context context) {
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
