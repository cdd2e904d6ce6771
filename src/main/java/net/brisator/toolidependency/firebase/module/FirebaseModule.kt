/*
 * Dagger module that supplies a DeviceSetup built from injected user preferences and the
 * application.
 */
package net.brisator.toolidependency.firebase.module

import android.app.Application

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.device.setup.DeviceSetup
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class FirebaseModule {

    /**
     * Has no scope annotation, so Dagger builds a new DeviceSetup for each injection.
     */
    @Provides
    fun createOptionsProvider(userPreference: UserPreferences, application: Application): DeviceSetup {
        return DeviceSetup(userPreference, application)
    }

}
