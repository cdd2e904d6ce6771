/*
 * Fetches the update config from Firebase Remote Config and emits the entry for the requested
 * platform. The FirebaseRemoteConfig instance is obtained lazily from RemoteConfigModule and then
 * reused. A fetch is followed by activation, after which the update JSON string is parsed with
 * Gson into a model holding both platform entries, and the one matching the platform is emitted.
 */
package net.brisator.toolidependency.data.source.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.core.common.DeviceType as Platform
import net.brisator.toolidependency.remoteconfig.di.RemoteConfigModule
import net.brisator.toolidependency.system.languagesettings.data.auth.LanguagePreferences
import net.brisator.toolidependency.update.model.UpdateConfig as PlatformsUpdateModel
import net.brisator.toolidependency.update.model.UpdateSource

class FirebaseRemoteConfigDataSource @Inject constructor(
    private val languagePreferences: LanguagePreferences
) : RemoteConfigDataSource {

    /**
     * Null until a subscription first needs it, then kept for later fetches.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null
    private val remoteConfigProvider = RemoteConfigModule()
    private var screenSaverDuration: Observable<String> = Observable.create { emitter ->
        if (remoteConfig == null)
            remoteConfig = remoteConfigProvider.getRemoteConfigInstance()
        remoteConfig
            ?.fetch(0)
            ?.addOnSuccessListener {
                remoteConfig?.activate()
                remoteConfig
                    ?.getString("screenSaverDuration")
                    ?.let { emitter.onNext(it) }
            }
    }

    /**
     * A new fetch runs for each subscription. Nothing is emitted when the payload is absent or the
     * platform matches neither branch, and the stream never completes. A failure emits the
     * exception's cause, or the exception itself when there is none.
     */
    override fun fetchUpdate(platform: Platform): Observable<UpdateSource> = Observable.create { emitter ->
        if (remoteConfig == null)
            remoteConfig = remoteConfigProvider.getRemoteConfigInstance()
        remoteConfig
            ?.fetch()
            ?.addOnCompleteListener {
                // Activation runs only after a successful fetch; a failed fetch reaches the
                // failure listener below instead.
                if (it.isSuccessful) {
                    // This listener runs once activation completes, whether or not it succeeded,
                    // and reads whatever values are then active.
                    remoteConfig?.activate()?.addOnCompleteListener {
                    // Every access uses safe calls, so a null parse result or a missing platform
                    // entry just leads to no emission.
                    val updatePlatforms = Gson().fromJson(
                        remoteConfig
                            ?.getString("update"),
                        PlatformsUpdateModel::class.java)
                    // Both platform entries share the common help URL
                    updatePlatforms?.android?.path = updatePlatforms?.howToUpdatePageUrl
                    updatePlatforms?.androidTv?.path = updatePlatforms?.howToUpdatePageUrl
                    // ANDROID_MOBILE selects the android entry and ANDROID_TV the androidTv entry.
                    if (platform == Platform.ANDROID_MOBILE) {
                        updatePlatforms?.android?.let { emitter.onNext(it) }
                    }else if (platform == Platform.ANDROID_TV) {
                        updatePlatforms?.androidTv?.let { emitter.onNext(it) }
                    }
                    }
                }
            }
            ?.addOnFailureListener { e ->
                emitter.onError(e.cause ?: e)
            }
    }

}
