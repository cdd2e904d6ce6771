/*
 * Writes the platform type, the Settings.Secure ANDROID_ID and Build.MODEL into UserPreferences
 * when constructed, so those values are stored as soon as an instance exists. getEnvironment and
 * setEnvironment read and write the environment in the same preferences object.
 */
package net.brisator.toolidependency.device.setup

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.common.DeviceType
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class DeviceSetup(
        private val userPreference: UserPreferences,
        private val application: Application
) : DisposableViewModel() {

    init {
        setPlatformType()
        setAndroidId()
        setDeviceModel()
    }

    private fun setPlatformType() {
        // A device that reports a touchscreen is stored as mobile, and one without a touchscreen
        // as TV.
        if (application.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
            userPreference.platform = DeviceType.ANDROID_MOBILE
        } else {
            userPreference.platform = DeviceType.ANDROID_TV
        }
    }

    private fun setAndroidId() {
        // Read fresh on each construction, overwriting whatever device id was stored before.
        userPreference.deviceId = (
            Settings.Secure.getString(
                application.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )
    }

    private fun setDeviceModel() {
        userPreference.deviceName = Build.MODEL
    }

    fun getEnvironment(): Environment {
        return userPreference.environment
    }

    fun setEnvironment(environment: Environment) {
        userPreference.environment = environment
    }
}
