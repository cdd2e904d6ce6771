/*
 * Drives the gender update screen state: the use case sends the gender, and on an OK status the
 * stored user is loaded, given the new gender and saved back before observers get the result. Two
 * observable resources mirror the same loading and error states; one carries the refresh result,
 * the other the server reply. A non-OK status or a failed call ends the chain with an error on
 * both, and every subscription goes through addDisposable.
 */
package net.brisator.toolidependency.usermanagement.profile.gender.viewmodel

import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderResponse
import net.brisator.toolidependency.usermanagement.profile.gender.usecase.GenderUseCase
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.Gender

class GenderViewModel(private val genderUseCase: GenderUseCase,
                      private val getUserInfoUseCase: UserInfoRepository) : DisposableViewModel() {

    /**
     * Receives the value emitted by refreshUser, so it is set only after the local save succeeds.
     */
    val genderLiveData: ObservableResource<Boolean> = ObservableResource()
    val genderResponseLiveData: ObservableResource<GenderResponse> = ObservableResource()
    /**
     * Returns the same object as genderResponseLiveData.
     */
    val connectedSubject: ObservableResource<GenderResponse>
        get() = genderResponseLiveData


    fun updateGender(gender: String) {
        addDisposable(genderUseCase.build(gender)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { genderLiveData.loading.value = true
                genderResponseLiveData.loading.value = true
            }
            .doOnError { genderLiveData.loading.value = false
                genderResponseLiveData.loading.value = false
            }
            .subscribe(
                { it ->
                    if (it.status == "OK") {
                        // The server accepted the gender, so the locally stored user follows
                        refreshUserInfo(gender, it)
                    } else {
                        // Rejection path: loading ends and both resources carry the server message
                        // as an UNEXPECTED error, without touching stored user data.
                        genderLiveData.loading.value = false
                        genderResponseLiveData.loading.value = false
                        genderLiveData.error.value = TooliException(TooliException.Kind.UNEXPECTED, it.message)
                        genderResponseLiveData.error.value = TooliException(
                            TooliException.Kind.UNEXPECTED,
                            it.message
                        )
                    }
                    Log.i( "tag", it.toString())
                },
                {
                    // Errors that are not TooliException are replaced by a new UNEXPECTED one, and
                    // the stack trace printed is the new wrapper's, not the original cause's.
                    genderLiveData.error.value = if ( it is TooliException ) {
                        it
                    } else {
                        TooliException(TooliException.Kind.UNEXPECTED)
                            .apply { this.printStackTrace() }
                    }

                    genderResponseLiveData.error.value = if (it is TooliException) {
                        it
                    } else {
                        TooliException(TooliException.Kind.UNEXPECTED)
                            .apply { this.printStackTrace() }
                    }
                }
            )
        )
    }

    private fun refreshUserInfo(
        gender: String,
        response: GenderResponse
    ) {
        addDisposable(getUserInfoUseCase.getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                genderLiveData.loading.value = true
                genderResponseLiveData.loading.value = true
            }
            .flatMap { userInfo ->
                userInfo.gender = Gender.valueOf(gender)
                // Gender.valueOf above requires the string to match an enum constant name exactly,
                // otherwise it throws and the error callback reports UNEXPECTED; the save itself
                // is subscribed on the io scheduler.
                getUserInfoUseCase.refreshUser(userInfo).subscribeOn(Schedulers.io())
            }
            .doAfterTerminate {
                // postValue is used because observeOn sits before flatMap, so the refresh result
                // and termination may arrive on the io thread of the inner save.
                genderLiveData.loading.postValue(false)
                genderResponseLiveData.loading.postValue(false)

            }
            .subscribe(
                {
                    // The server reply is published only now, after the stored user holds the new
                    // gender.
                    genderLiveData.postValue(it)
                    genderResponseLiveData.postValue(response)
                    Log.i( "tag", it.toString())

                },
                {
                    genderLiveData.error.postValue(
                        if ( it is TooliException ) {
                            it
                        } else {
                            TooliException(TooliException.Kind.UNEXPECTED)
                                .apply { this.printStackTrace() }
                        }
                    )
                    genderResponseLiveData.error.postValue(
                        if (it is TooliException) {
                            it
                        } else {
                            TooliException(TooliException.Kind.UNEXPECTED)
                                .apply { this.printStackTrace() }
                        }
                    )
                }
            )
        )
    }

}
