/*
 * Drives the app-update flow. checkForUpdate asks the update use case about a version and device
 * type. handleUpdateResult keeps the result in currentUpdate and routes it by update type to one
 * of four single-shot events. Separately, getUpdateLink loads the platform's update source from
 * remote config into updateRelay. Both chains fetch on an io thread and deliver on the main
 * thread.
 */
package net.brisator.toolidependency.update.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import com.google.firebase.FirebaseOptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import net.brisator.toolidependency.base.domain.executor.Executor
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.config.data.mapper.update.UpdateConfigMapper
import net.brisator.toolidependency.core.common.DeviceType as Platform
import net.brisator.toolidependency.core.update.domain.model.AppUpdate
import net.brisator.toolidependency.core.update.domain.model.DeviceType
import net.brisator.toolidependency.core.update.domain.model.GetAppUpdateUseCaseParams as GetAppUpdateParams
import net.brisator.toolidependency.core.update.domain.model.UpdateType
import net.brisator.toolidependency.update.model.UpdateSource
import net.brisator.toolidependency.theme.module.AppUpdateUseCase
import net.brisator.toolidependency.theme.module.ConfigUseCase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class UpdateViewModel @Inject constructor(
    @Named("appVersion") private val versionNumber: String,
    private val schedulerProvider: Executor,
    private val updateConfigMapper: UpdateConfigMapper,
    private val firebaseRemoteConfigUseCase: ConfigUseCase,
    private val firebaseDatabaseUseCase: AppUpdateUseCase,
    private val userPreference: UserPreferences
) : DisposableViewModel() {

    private val updateRelay by lazy { SingleLiveEvent<UpdateSource>() }
    private val errorRelay by lazy { SingleLiveEvent<Throwable>() }
    private val anyRelay by lazy { SingleLiveEvent<Any>() }
    private val timestampRelay by lazy { SingleLiveEvent<Long>() }
    private val stringRelay by lazy { SingleLiveEvent<String>() }

    /**
     * getConnectedSubject returns this same object, so both names refer to one event.
     */
    val optionalUpdates = SingleLiveEvent<AppUpdate>()
    private val forceUpdates = SingleLiveEvent<AppUpdate>()
    private val canceledUpdates = SingleLiveEvent<AppUpdate>()
    private val upToDateUpdates = SingleLiveEvent<AppUpdate>()
    private val failureSignal = SingleLiveEvent<Void>()

    fun getConnectivitySubject(): SingleLiveEvent<UpdateSource> = updateRelay
    fun getConnectedSubject(): SingleLiveEvent<AppUpdate> = optionalUpdates
    fun getForceUpdates(): SingleLiveEvent<AppUpdate> = forceUpdates

    /**
     * Holds the last non-null result of checkForUpdate, whatever its type, and stays null until
     * one arrives.
     */
    var currentUpdate : AppUpdate? = null

    /**
     * Keeps only the latest update check, so a new check can cancel the one still running.
     */
    private var updateDisposable: Disposable? = null

    /**
     * Nothing runs until the returned Observable is subscribed. observeOn sits before doOnNext so
     * updateRelay is written on the main thread, while subscribeOn moves the config fetch to an io
     * thread.
     */
    fun getUpdateLink(platform: Platform): Observable<UpdateSource> {
        return firebaseRemoteConfigUseCase
                .getConfig(platform)
                .observeOn(AndroidSchedulers.mainThread())
                // The download (AppUpdateActivity.startDownload) reads the link from here.
                .doOnNext { updateRelay.value = it }
                .subscribeOn(Schedulers.io())
    }

    /**
     * The options depend on whichever environment the user preferences currently hold.
     */
    fun getFirebaseOptions (context: Context): FirebaseOptions = userPreference
            .environment
            .getEnvironmentFirebaseOptions (context)

    @SuppressLint("CheckResult")
    fun checkForUpdate(versionName: String, deviceType: DeviceType) {
        // Disposing first means a result from an earlier, slower check can never overwrite the
        // events of this one.
        updateDisposable?.dispose()
        updateDisposable = firebaseDatabaseUseCase
                .getAppUpdate(GetAppUpdateParams(versionName, deviceType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ appUpdate -> handleUpdateResult(appUpdate) }, { throwable -> handleUpdateError(throwable) })
    }

    /**
     * A null result is ignored and leaves currentUpdate unchanged. For example, a FORCE result is
     * stored and then emitted only through getForceUpdates.
     */
    private fun handleUpdateResult(appUpdate: AppUpdate?) {
        appUpdate?.apply {
            currentUpdate = this

            when (this.type) {
                UpdateType.OPTIONAL -> {
                    getConnectedSubject().value = this
                }
                UpdateType.FORCE -> {
                    getForceUpdates().value = this
                }
                UpdateType.CANCELED -> {
                    canceledUpdates.value = this
                }
                UpdateType.UP_TO_DATE -> {
                    upToDateUpdates.value = this
                }
            }
        }
    }

    private fun handleUpdateError(throwable: Throwable) {
        // The error itself is not passed on; observers only learn that the check failed.
        failureSignal.call()
    }

    override fun onCleared() {
        // Cancels a check still in flight, so its callbacks no longer fire after the view model is
        // cleared.
        updateDisposable?.dispose()
        super.onCleared()
    }

}
