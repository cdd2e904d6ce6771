// Stand-in for Android-Device-Info (com.an.deviceinfo, class device.model.App), which no registry
// here serves. Only the members the app calls: the installed version of the running app.
package com.an.deviceinfo.device.model;

import android.content.Context;
import android.content.pm.PackageManager;

public class App {

    private final String appVersionName;

    public App(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        appVersionName = versionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }
}
