/*
 * Exposes the user account to observers through an ObservableResource that carries the value, a
 * loading flag and an error, plus a one-shot error event. loadAccount runs a single fetch, and
 * observeAccount subscribes to a continuous account stream. Both run on the io scheduler and
 * deliver on the main thread, so resource values are set on the main thread. Every subscription is
 * added to the inherited disposables and released by clearAccount.
 */
package net.brisator.toolidependency.account.presentation.presenters

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.account.data.local.model.Account
import net.brisator.toolidependency.account.inject.presenter.AccountService
import net.brisator.toolidependency.core.errors.TooliExceptionHelper
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel

class AccountViewModel @Inject internal constructor(
    private val getUserAccountUseCase: AccountService
) : DisposableViewModel() {
    /**
     * Lazy, so the resource is created on first access from either accessor.
     */
    private val accountLiveData: ObservableResource<Account> by lazy {
        ObservableResource<Account>()
    }
    /**
     * Only loadAccount failures reach this event. UserAccountService schedules its retries from
     * it.
     */
    private val errorLiveData: SingleLiveEvent<Throwable> by lazy { SingleLiveEvent<Throwable>() }

    fun getConnectivitySubject(): ObservableResource<Account> = accountLiveData
    fun getConnectedSubject(): SingleLiveEvent<Throwable> = errorLiveData

    /**
     * The JvmName avoids a JVM signature clash with the getConnectivitySubject() function, whose
     * getter would otherwise share the same name.
     */
    @get:JvmName("connectivitySubjectOf")
    val connectivitySubject: ObservableResource<Account> get() = accountLiveData

    fun loadAccount() {
        // Loading is raised before subscribing, and both result callbacks lower it again.
        getConnectivitySubject().loading.value = true
        addDisposable(
            getUserAccountUseCase.fetchAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { account: Account ->
                    onAccountLoaded(account)
                },
                    Consumer { t: Throwable ->
                        onLoadError(t)
                    })
        )
    }

    private fun onAccountLoaded(account: Account) {
        getConnectivitySubject().loading.value = false
        getConnectivitySubject().value = account
    }

    /**
     * The error is published twice: on the resource for display, and on the event, which drives
     * retries.
     */
    private fun onLoadError(t: Throwable) {
        getConnectivitySubject().loading.value = false
        t.printStackTrace()
        getConnectivitySubject().error.value =
            TooliExceptionHelper.asTooliException(t)
        getConnectedSubject().value = t
    }

    fun observeAccount() {
        addDisposable(
            getUserAccountUseCase.getAccountFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { account: Account ->
                    onAccountUpdated(account)
                },
                    Consumer { t: Throwable ->
                        onUpdateError(t)
                    })
        )
    }

    /**
     * Stream updates change only the value and leave the loading flag untouched.
     */
    private fun onAccountUpdated(account: Account) {
        getConnectivitySubject().value = account
    }

    /**
     * This does not post to the error event, so a stream failure triggers no retry. Once it
     * errors, the stream stays terminated until observeAccount is called again.
     */
    private fun onUpdateError(t: Throwable) {
        t.printStackTrace()
        getConnectivitySubject().error.value = TooliExceptionHelper.asTooliException(t)
    }

    /**
     * Disposes the single fetch and the stream subscription together.
     */
    fun clearAccount() = clearDisposables()

}
