/*
 * Sends one add-on configuration request off the main thread and reports it through two LiveData
 * holders. The resource holds the loading flag, the error and the BaseResponse; the second holder
 * gets only TooliException failures. Loading is set on subscribe and cleared in doFinally, so it
 * is cleared after success and after error alike.
 */
package net.brisator.toolidependency.marketplace.autorenew

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase
import javax.inject.Inject

class AutoRenewViewModel @Inject constructor(
    private val userBouquetAddonsUseCase: UserBouquetAddonsUseCase) : DisposableViewModel() {

    /**
     * Created on first access through getConnectivitySubject; every later call returns this same
     * instance.
     */
    private val autoRenewResource: Lazy<ObservableResource<BaseResponse>> =
        lazy { ObservableResource<BaseResponse>() }
    private val autoRenewExceptionLiveData: MutableLiveData<TooliException> = ObservableResource<TooliException>()

    fun getConnectivitySubject(): ObservableResource<BaseResponse> = autoRenewResource.value

    fun getConnectedSubject(): MutableLiveData<TooliException> = autoRenewExceptionLiveData

    fun autoRenew(id: String, action:String) {
        // doOnSubscribe calls setValue on the thread that calls autoRenew, so callers need to be
        // on the main thread.
        val disposable = userBouquetAddonsUseCase.configureUserBouquetAddon(id, action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { this.setLoadingTrue(it) }
            .doFinally { this.setLoadingFalse() }
            .doOnError { handleError(it) }
            .subscribe({ handleSuccess(it) }, { postError(it) })

        addDisposable(disposable)
    }

    private fun setLoadingTrue(disposable: Disposable) {
        getConnectivitySubject().loading.value = true
    }

    private fun setLoadingFalse() {
        getConnectivitySubject().loading.value = false
    }

    /**
     * Runs before postError for the same failure, and posts toAppException's result whatever the
     * failure's type.
     */
    private fun handleError(e: Throwable) {
        getConnectivitySubject().error.postValue(toAppException(e))
        if (e is TooliException) getConnectedSubject().value = e
    }

    private fun handleSuccess(response: BaseResponse) {
        getConnectivitySubject().value = response
    }

    /**
     * Failures other than TooliException stop here, so they reach the resource only through
     * handleError.
     */
    private fun postError(e: Throwable) {
        if (e is TooliException) {
            getConnectivitySubject().error.value = e
            getConnectedSubject().value = e
        }
    }
}
