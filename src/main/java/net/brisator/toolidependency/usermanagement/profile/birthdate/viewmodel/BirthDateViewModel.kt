/*
 * Drives the birthdate edit: it sends the new date through BirthDateUseCase and, only on an "OK"
 * status, loads the stored user, writes the date into it and saves it through UserInfoRepository.
 * Two ObservableResource holders report the outcome: one gets the boolean save result, the other
 * the server reply, which is published only after the save emits. Both holders get the same
 * loading and error updates. Each subscription is registered with addDisposable.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.viewmodel

import android.util.Log
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateParams
import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateResult
import net.brisator.toolidependency.usermanagement.profile.birthdate.usecase.BirthDateUseCase
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository

class BirthDateViewModel(private val birthDateUseCase: BirthDateUseCase,
                         private val getUserInfoUseCase: UserInfoRepository) : DisposableViewModel(), dagger.Lazy<BirthDateViewModel> {

    val birthDateObservableLiveData = ObservableResource<Boolean>()
    val birthDateResponseLiveData = ObservableResource<BirthDateResult>()
    val birthDateResponse: ObservableResource<BirthDateResult>
        get() = birthDateResponseLiveData


    /**
     * dagger.Lazy is met by returning this same instance, so get() never builds or defers
     * anything.
     */
    val connectivitySubject: BirthDateViewModel get() = this

    override fun get(): BirthDateViewModel {
        return connectivitySubject
    }

    /**
     * Loading flags are set on subscribe and cleared on an error, on a refused status, or once
     * the local save that follows success ends.
     */
    fun updateBirthDate(params: BirthDateParams) {
        // doOnSubscribe fires on the subscribing thread, so loading is set on the caller's thread;
        // doOnError runs before the error consumer, so loading is cleared before the error is
        // published.
        birthDateUseCase.execute(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showBirthDateLoading)
            .doOnError { hideBirthDateLoading() }
            .subscribe(
                { handleBirthDateResponse(params, it) },
                { handleBirthDateError(it)})
            .also { this.addDisposable(it) }
    }

    private fun showBirthDateLoading(disposable: Disposable) {
        birthDateObservableLiveData.loading.value = true
        birthDateResponseLiveData.loading.value = true
    }

    private fun hideBirthDateLoading() {
        birthDateObservableLiveData.loading.value = false
        birthDateResponseLiveData.loading.value = false
    }

    private fun handleBirthDateResponse(params: BirthDateParams, response: BirthDateResult) {

        // Only the exact string "OK" counts as success; any other status, such as "ok", becomes an
        // UNEXPECTED error carrying the server message, and no save runs.
        if (response.status == "OK") {
            refreshUserInfo(params.birthDate, response)
        } else {
            hideBirthDateLoading()
            birthDateObservableLiveData.error.value = TooliException(TooliException.Kind.UNEXPECTED, response.message)
            birthDateResponseLiveData.error.value = TooliException(TooliException.Kind.UNEXPECTED, response.message)
        }

        // This logs in both branches; on success the save has only been started.
        Log.i("tag", response.toString())
    }

    private fun handleBirthDateError(e: Throwable) {
        // A TooliException passes through as is; anything else becomes a new UNEXPECTED one, and
        // the stack trace printed is that new exception's, not the original's.
        birthDateObservableLiveData.error.value = e as? TooliException ?: TooliException(TooliException.Kind.UNEXPECTED).also { it.printStackTrace() }
        birthDateResponseLiveData.error.value = e as? TooliException ?: TooliException(TooliException.Kind.UNEXPECTED).also { it.printStackTrace() }
    }

    /**
     * observeOn sits before flatMap, so a save result reaches doAfterTerminate and the subscriber
     * on the thread refreshUser's Single emits on (io, given its subscribeOn), and those handlers
     * may run off the main thread; doAfterTerminate clears loading after either callback.
     */
    private fun refreshUserInfo(birthDateParam: String, response: BirthDateResult) {
        getUserInfoUseCase.getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::showUserInfoLoading)
            .flatMap { user -> updateUserBirthDate(birthDateParam, user) }
            .doAfterTerminate(::hideUserInfoLoading)
            .subscribe(
                { handleUserInfoRefreshed(response, it) },
                { handleUserInfoError(it) }
            )
            .also { this.addDisposable(it) }
    }

    private fun showUserInfoLoading(disposable: Disposable) {
        birthDateObservableLiveData.loading.value = true
        birthDateResponseLiveData.loading.value = true
    }

    private fun hideUserInfoLoading() {
        birthDateObservableLiveData.loading.postValue(false)
        birthDateResponseLiveData.loading.postValue(false)
    }

    /**
     * The loaded User is changed in place, then saved. Example: param "2000-05-10" with stored
     * "1999-01-02T08:00:00" gives "2000-05-10T08:00:00"; with stored null, "" or "1999-01-02" it
     * gives "2000-05-10".
     */
    private fun updateUserBirthDate(birthDateParam: String, user: User): SingleSource<Boolean> {

        // Keep the time part ("T...") of the stored birthdate, if there is one
        user.birthdate =
            if (user.birthdate.isNullOrEmpty() || !user.birthdate!!.contains("T")) {
                birthDateParam
            } else {
                "$birthDateParam${user.birthdate!!.substring(
                    user.birthdate!!.indexOf("T"), user.birthdate!!.length)}"
            }
        return getUserInfoUseCase.refreshUser(user).subscribeOn(Schedulers.io())
    }

    private fun handleUserInfoRefreshed(response: BirthDateResult, saved: Boolean) {

        // The server reply is published only here, once the save emits true or false, so an error
        // in the user chain leaves the response holder without a value.
        birthDateObservableLiveData.postValue(saved)
        birthDateResponseLiveData.postValue(response)

        Log.i("tag", saved.toString())
    }

    private fun handleUserInfoError(throwable: Throwable?) {

        // Only the boolean holder hears of the failure, as false, the same value a refused save
        // gives; the throwable is dropped and no error is set.
        birthDateObservableLiveData.postValue(false)
    }
}
