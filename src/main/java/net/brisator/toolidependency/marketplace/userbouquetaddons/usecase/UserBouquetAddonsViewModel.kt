/*
 * Loads the user's add-on list and publishes loading state, the result and errors through one
 * ObservableResource for the UI. The request runs on the IO scheduler and delivers on the Android
 * main thread. Each subscription is handed to the base class to be disposed with the view model.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.usecase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonsResponse
import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase
import javax.inject.Inject

class UserBouquetAddonsViewModel @Inject constructor(private val userBouquetAddonsUseCase: UserBouquetAddonsUseCase) : DisposableViewModel() {

    /**
     * Created on first access and reused, so every request writes into the same resource.
     */
    private val resource: ObservableResource<UserBouquetAddonsResponse> by lazy {
        ObservableResource<UserBouquetAddonsResponse>()
    }

    val userBouquetAddOnsObservableResource: ObservableResource<UserBouquetAddonsResponse>
        get() = resource

    fun getUserBouquetAddons() = getConnectedSubject()

    /**
     * Each call starts a new request and adds another disposable, and earlier requests are not
     * cancelled.
     */
    fun getConnectedSubject() {
        val addons = userBouquetAddonsUseCase.getUserBouquetAddons()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading(it) }
            .doFinally { hideLoading() }
            .doOnError { postError(it) }

        // The loading and error hooks sit upstream of the retry, so if it subscribes again they
        // run on each attempt: loading turns on per attempt and every failed attempt posts an
        // error.
        val disposable = addons.retryWhenConnectedToInternet()
            .subscribe({ postResult(it) }, { postLoadError(it) })
        addDisposable(disposable)
    }

    private fun hideLoading() {
        userBouquetAddOnsObservableResource.loading.value = false
    }

    private fun showLoading(disposable: Disposable) {
        userBouquetAddOnsObservableResource.loading.value = true
    }

    private fun postError(e: Throwable) {
        userBouquetAddOnsObservableResource.error.postValue(e.asTooliException())
    }

    private fun postResult(response: UserBouquetAddonsResponse) {
        userBouquetAddOnsObservableResource.value = response
    }

    /**
     * Only errors that are already TooliException reach the UI from here; other types are not
     * published by this method.
     */
    private fun postLoadError(e: Throwable) {
        if (e is TooliException)
            userBouquetAddOnsObservableResource.error.value = e
    }

}
