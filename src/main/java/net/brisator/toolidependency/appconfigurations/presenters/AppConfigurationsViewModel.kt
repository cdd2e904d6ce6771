/*
 * Fetches app configurations through the use case and turns each result into a UI state held in a
 * BehaviorSubject. Construction subscribes to the language preference, and each distinct language
 * triggers a fresh fetch, which replaces the previous request's subscription. Both subscriptions
 * live in the shared disposables, so clearing the view model ends them.
 */
package net.brisator.toolidependency.appconfigurations.presenters

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import net.brisator.toolidependency.appconfigurations.domain.usecase.status.AppConfigurationsStatus
import net.brisator.toolidependency.appconfigurations.presentation.viewmodel.status.AppConfigurationsUIStatus
import net.brisator.toolidependency.appconfigurations.viewmodels.GetAppConfigurationsUseCase
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.retry.getStringPreference
import net.brisator.toolidependency.core.retry.retryObservableOnNetworkError
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class AppConfigurationsViewModel @Inject constructor(private val  getAppConfigurationsUseCase: GetAppConfigurationsUseCase,private val userPreference: UserPreferences) :
    DisposableViewModel(){

    private val appConfigurationsUIStatusObservable: BehaviorSubject<AppConfigurationsUIStatus> = BehaviorSubject
        .createDefault<AppConfigurationsUIStatus>(AppConfigurationsUIStatus.UIStatusNotStarted)

    /**
     * Holds the current request's subscription so the next fetch can drop it from disposables.
     */
    private var appConfigurationsDisposable: Disposable? = null

    init {
        // Runs during construction, so creating the view model already starts the first fetch.
        observeLanguage()
    }
    /**
     * Each call cancels the previous request and starts a new one whose subscription stays in
     * disposables until it is replaced or the view model is cleared.
     */
    fun getConnectivitySubject(){
        appConfigurationsDisposable?.let { disposables.remove(it) }
        // doOnSubscribe and doOnError sit above retryObservableOnNetworkError. Any resubscription
        // it makes therefore posts Loading again, and each error reaching it first posts Failed.
        appConfigurationsDisposable = getAppConfigurationsUseCase
            .getAppConfigurations()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { postUIStatus(AppConfigurationsUIStatus.UIStatusLoading) }
            .doOnError {postUIStatus(AppConfigurationsUIStatus.UIStatusFailed(it))}
            .retryObservableOnNetworkError()
            .doOnNext {
                // Maps each domain status one to one; StatusError becomes UIStatusFailed, just as
                // a stream error does.
                when(it){
                    is AppConfigurationsStatus.StatusSuccess-> {postUIStatus(AppConfigurationsUIStatus.UIStatusSuccess(it.appConfigurations))}
                    is AppConfigurationsStatus.StatusErrorStatus-> {postUIStatus(AppConfigurationsUIStatus.UIStatusErrorStatus(it.status, it.message))}
                    is AppConfigurationsStatus.StatusError-> {postUIStatus(AppConfigurationsUIStatus.UIStatusFailed(it.throwable))}
                }
            }
            .subscribe()
            .addTo(disposables)

    }

    private fun postUIStatus(status: AppConfigurationsUIStatus) {
        // The subject keeps the latest state, so a new observer immediately receives it, starting
        // with UIStatusNotStarted.
        appConfigurationsUIStatusObservable.onNext(status)
    }

    /**
     * app configurations UI status, delivered on the main thread
     */
     fun getConnectedSubject(): Observable<AppConfigurationsUIStatus> {
            return appConfigurationsUIStatusObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * call once initialized to listen for language change
     */
    private fun observeLanguage() {
        // startWith seeds the current language, and distinctUntilChanged drops repeats. Starting
        // at "en", a further "en" is ignored, while "fr" triggers a refetch.
        userPreference.getSharedPreferences().getStringPreference("language").asObservable()
                .startWith(userPreference.language)
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    getConnectivitySubject()
                }
                .subscribe()
                .addTo(disposables)

    }
}
