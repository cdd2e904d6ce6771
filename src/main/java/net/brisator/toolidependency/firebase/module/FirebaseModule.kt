package net.brisator.toolidependency.firebase.module

import android.app.Application

import net.brisator.toolidependency.device.setup.DeviceSetup
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class FirebaseModule {

    /**
     * Returns a new DeviceSetup built from the given preferences and application, not a
     * FirebaseOptionsProvider.
     */
    fun createOptionsProvider(userPreference: UserPreferences, application: Application): DeviceSetup {
        return DeviceSetup(userPreference, application)
    }

}
