/*
 * Loads user info, account and settings in parallel and reports one combined result through
 * loadingResult. Each source that has not yet succeeded is wrapped into a Single<Boolean> that
 * records its outcome in useCaseResults and turns errors into false. The wrapped singles are
 * zipped, and on the main thread the model posts either true or the highest-priority recorded
 * error. Sources that already succeeded are skipped, so calling getConnectedSubject again reruns
 * only the failed ones. observeLanguage is separate and streams the language preference.
 */
package net.brisator.toolidependency.userdata

import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Arrays
import net.brisator.toolidependency.account.inject.presenter.AccountService
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.usersettings.domain.usecase.LoadUserSettingsUseCase
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository
import javax.inject.Inject

class UserDataViewModel @Inject constructor(private val userInfoUseCase: UserInfoRepository,
                        private val getUserAccountUseCase: AccountService,
                        private val userSettingsUseCase: LoadUserSettingsUseCase,
                        private val userPreference: UserPreferences)
    : DisposableViewModel() {

    private val loadingResult: ObservableResource<Boolean> by lazy { ObservableResource<Boolean>() }

    /**
     * Maps each source key to a pair of (succeeded, last error). Only these three keys exist, so
     * observeUseCase with any other key adds nothing.
     */
    private val useCaseResults: MutableMap<String, Pair<Boolean, TooliException?>> =
            mutableMapOf("userInfo" to Pair(false, null),
                    "userAccount" to Pair(false, null),
                    "userSettings" to Pair(false, null)
            )

    /**
     * Holds the wrapped singles collected by the current call; it is cleared when the zipped
     * result arrives.
     */
    private val singleObjectsList: MutableList<Single<Boolean>> = mutableListOf()

    fun getConnectivitySubject(): ObservableResource<Boolean> = loadingResult

    /**
     * Acts as a retry: if only settings failed before, this call zips just the settings single.
     */
    fun getConnectedSubject() {
        observeUseCase("userInfo", userInfoUseCase.fetchUserInfo())
        observeUseCase("userAccount", getUserAccountUseCase.getAccountInfo())
        observeUseCase("userSettings", userSettingsUseCase.loadUserSettings())
        // All three sources have already succeeded, so there is nothing to zip and success is
        // reported straight away.
        if (singleObjectsList.isEmpty()) {
            loadingResult.value = true
            return
        }

        val singleObjects = Single.zip(singleObjectsList) { values -> Arrays.asList(*values) }
        subscribeAll(singleObjects)
    }

    private fun observeUseCase(handlerKey: String, singleObject: Single<out Any?>) {
        // The use-case method was already called to build the argument, but its Single is only
        // subscribed when the source has not succeeded yet.
        useCaseResults[handlerKey]?.takeIf { !it.first }?.let {
            val trackedSingle = singleObject
                    .subscribeOn(Schedulers.io())
                    .map {
                        // This runs on an io thread and marks the source as done with no error.
                        useCaseResults[handlerKey] = Pair(true, null)
                        true
                    }
                    .onErrorReturn { error ->
                        useCaseResults[handlerKey] = Pair(false, error.toAppException())
                        false
                    }

            singleObjectsList.add(trackedSingle)
        }
    }

    private fun subscribeAll(singleObjects: Single<MutableList<Any>>) {
        singleObjects
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    singleObjectsList.clear()
                    // Any false means at least one source failed, and resolveError decides which
                    // error is shown.
                    if (list.contains(false))
                        loadingResult.error.value = resolveError()
                    else
                        loadingResult.value = true
                }, { error ->
                    loadingResult.error.value = error.toAppException()
                })
    }

    // Network, then time-out, then server-down failures take precedence over any other error.
    private fun resolveError(): TooliException? {
        // The order follows map insertion (userInfo, userAccount, userSettings), and succeeded
        // entries contribute null. For example, account TIME_OUT plus settings NETWORK returns the
        // settings error, because NETWORK is checked first.
        val failures = useCaseResults.values.map { it.second }
        val errorTypes = failures.map { it?.errorType }
        when {
            errorTypes.contains(TooliException.ErrorType.NETWORK) -> return failures[errorTypes.indexOf(TooliException.ErrorType.NETWORK)]
            errorTypes.contains(TooliException.ErrorType.TIME_OUT) -> return failures[errorTypes.indexOf(TooliException.ErrorType.TIME_OUT)]
            errorTypes.contains(TooliException.ErrorType.SERVER_DOWN) -> return failures[errorTypes.indexOf(TooliException.ErrorType.SERVER_DOWN)]
            else -> return failures.firstNotNullOfOrNull { it }?.toAppException()
        }
    }

    fun observeLanguage(): Observable<String> {
        val rxPreference = RxSharedPreferences.create(userPreference.getSharedPreferences())
        val languagePreference = rxPreference.getString("language")
        // Empty strings are dropped, and a value is emitted only when it differs from the previous
        // one.
        return languagePreference.asObservable().filter { it.isNotEmpty() }.distinctUntilChanged()
    }

    companion object {

    }
}
