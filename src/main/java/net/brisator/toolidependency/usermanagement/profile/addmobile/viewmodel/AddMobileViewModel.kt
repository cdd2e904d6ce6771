/*
 * Runs the add-mobile flow for the screen and reports it through two observable resources that get
 * the same loading flags and errors. addMobile sends the number off the main thread. An OK reply
 * starts a second chain that loads the user, may set its mobile and passes it to refreshUser,
 * while any other status becomes an UNEXPECTED error. The Boolean resource ends with refreshUser's
 * result, the other with the server reply, and both subscriptions go through addDisposable.
 */
package net.brisator.toolidependency.usermanagement.profile.addmobile.viewmodel

import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.EditMobileResponse
import net.brisator.toolidependency.usermanagement.profile.addmobile.usecase.AddMobileUseCase
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository

class AddMobileViewModel(private val addMobileUseCase: AddMobileUseCase, private val getUserInfoUseCase: UserInfoRepository) : DisposableViewModel() {
    val addMobileLiveData = ObservableResource<Boolean>()
    val mobileResponseLiveData = ObservableResource<EditMobileResponse>()
    /**
     * Alias of mobileResponseLiveData: the getter returns the same object, so observers of either
     * see the same values.
     */
    val connectedSubject: ObservableResource<EditMobileResponse>
        get() = mobileResponseLiveData

    fun addMobile(mobile: String) {
        addDisposable(
                addMobileUseCase.build(mobile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposable ->
                            addMobileLiveData.loading.value = true
                            mobileResponseLiveData.loading.value = true
                        }
                        .doOnError {
                            addMobileLiveData.loading.value = false
                            mobileResponseLiveData.loading.value = false
                        }
                        .subscribe({ response ->
                            if (response.status == "OK") {
                                // Loading stays true here; the refresh chain clears it once it
                                // finishes.
                                refreshUserInfo(mobile, response)
                            } else {
                                addMobileLiveData.loading.value = false
                                mobileResponseLiveData.loading.value = false
                                // A non-OK reply ends the flow here with the server's message as
                                // an UNEXPECTED error, and the user info is not refreshed.
                                addMobileLiveData.error.value = TooliException(TooliException.Kind.UNEXPECTED, response.message)
                                mobileResponseLiveData.error.value = TooliException(TooliException.Kind.UNEXPECTED, response.message)
                            }
                            Log.i("tag",response.toString())
                        }
                        ) { throwable ->
                            addMobileLiveData.error.value = throwable as? TooliException ?: TooliException(TooliException.Kind.UNEXPECTED).apply { printStackTrace() }
                            mobileResponseLiveData.error.value = throwable as? TooliException ?: TooliException(TooliException.Kind.UNEXPECTED).apply { printStackTrace() }
                        })
    }

    private fun refreshUserInfo(mobile: String, response: EditMobileResponse) {
        val refreshDisposable = getUserInfoUseCase.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable ->
                    addMobileLiveData.loading.value = true
                    mobileResponseLiveData.loading.value = true
                }
                .flatMap { user ->
                    // Store the new number locally unless the server forces its verification
                    if (user.isMobileVerified != true) {
                        if (response.result != null && !response.result.forceVerification) {
                            user.mobile = mobile
                        }
                    }
                    // The user is passed to refreshUser whether or not its mobile was changed.
                    getUserInfoUseCase.refreshUser(user).subscribeOn(Schedulers.io())
                }
                .doAfterTerminate {
                    // doAfterTerminate runs after the success or error callback, so loading clears
                    // on both outcomes.
                    addMobileLiveData.loading.postValue(false)
                    mobileResponseLiveData.loading.postValue(false)
                }
                .subscribe({
                    addMobileLiveData.postValue(it)
                    mobileResponseLiveData.postValue(response)
                    Log.i("tag",it.toString())
                }, {
                    // Even if the refresh fails, the server reply still reaches
                    // mobileResponseLiveData, while addMobileLiveData gets false.
                    mobileResponseLiveData.postValue(response)
                    addMobileLiveData.postValue(false)
                })
        addDisposable(refreshDisposable)
    }
}
