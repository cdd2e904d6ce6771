/*
 * Runs the existence check off the main thread and reports loading, the result and errors through
 * one shared observable resource. A call to checkUserExistence sets loading, subscribes the use
 * case on the io scheduler and returns the resource at once. The success or error callback then
 * runs on the main thread, clears loading and publishes either the response or the converted
 * error. Subscriptions are registered with the base class so that it can dispose of them.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.usecase.CheckUserExistenceUseCase
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.model.CheckUserExistenceParam
import net.brisator.toolidependency.usermanagement.signup.userexistence.data.model.CheckUserExistenceResponse

class CheckUserExistenceViewModel(private val checkUserExistenceUseCase: CheckUserExistenceUseCase): DisposableViewModel()
{
    private lateinit var checkUserExistenceParam: CheckUserExistenceParam
    /**
     * Created once and reused across calls, so observers watch every check on the same object.
     */
    val observableResource: ObservableResource<CheckUserExistenceResponse> by lazy {
        ObservableResource<CheckUserExistenceResponse>()
    }
    private lateinit var liveData: MutableLiveData<CheckUserExistenceResponse>

    fun checkUserExistence(type: String, value: String) : ObservableResource<CheckUserExistenceResponse>
    {
        // Replaces the param from any earlier call; an earlier request that is still running is
        // not cancelled and may still deliver its result.
        checkUserExistenceParam = CheckUserExistenceParam(type, value)
        observableResource.loading.value = true
        subscribeToCheck(this.checkUserExistenceParam)
        return observableResource
    }

    private fun subscribeToCheck(params: CheckUserExistenceParam) {
        val disposable = checkUserExistenceUseCase.build(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onCheckSuccess(response) }, { throwable -> onCheckError(throwable) })
        addDisposable(disposable)
    }

    private fun onCheckSuccess(response: CheckUserExistenceResponse) {
        liveData = MutableLiveData()
        observableResource.loading.value = false
        observableResource.value = response
        liveData.value = observableResource.value
    }

    private fun onCheckError(throwable: Throwable) {
        observableResource.loading.value = false
        // Errors are converted with asTooliException before observers see them, and the last
        // response value stays as it was.
        observableResource.error.value = throwable.asTooliException()
    }
}
