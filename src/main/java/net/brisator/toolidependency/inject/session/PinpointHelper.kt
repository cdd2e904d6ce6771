/*
 * Sets up the AWS mobile client and a Pinpoint manager, using the AWS configuration resource
 * chosen by the environment in UserPreferences. The manager is stored in the companion object, so
 * it is shared by every helper instance in the process. Construction calls initialize only while
 * the manager is still null, so later helpers reuse the existing one.
 */
package net.brisator.toolidependency.inject.session

import android.content.Context
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class PinpointHelper constructor(applicationContext:Context,
                                 private val userPreference: UserPreferences) {

    private val appContext: Context = applicationContext

    init {
        // set up aws-mobile-client which also creates the needed credential provider
        if (!isInitialized()) {
            initialize()
        }
    }


    /**
     * This method is public, and calling it again rebuilds the configuration and replaces the
     * shared manager.
     */
    fun initialize(){
        // Initialize the AWS Mobile Client
        val awsConfigResId: Int = userPreference.environment.getConfigResourceId(appContext)

        val awsConfig = AWSConfiguration(appContext, awsConfigResId)
        AWSMobileClient.getInstance().initialize(appContext, awsConfig,PinpointInitCallback())

        initPinpoint(awsConfig)
    }

    private fun initPinpoint(configuration: AWSConfiguration) {
        // The mobile client is the credentials provider, so it must already be initialized
        // above.
        val pinpointConfig = PinpointConfiguration(
            appContext,
            AWSMobileClient.getInstance(),
            configuration
        )
        pinpointManager = PinpointManager(
            pinpointConfig
        )
    }

    /**
     * Returns null until initialize has run in some instance.
     */
    fun getPinpointManager(): PinpointManager? {
        return pinpointManager
    }

    fun isInitialized():Boolean{
        return pinpointManager != null
    }

    /**
     * Passed to AWSMobileClient.initialize. Both callbacks have empty bodies, so the reported user
     * state and any initialization error are ignored.
     */
    class PinpointInitCallback : Callback<UserStateDetails>{
        override fun onResult(result: UserStateDetails?) {
            onUserStateChanged(result)
        }

        fun onUserStateChanged(state: UserStateDetails?) {
        }

        override fun onError(e: Exception?) {
        }

    }

    companion object {
        private var pinpointManager: PinpointManager? = null
    }
}
