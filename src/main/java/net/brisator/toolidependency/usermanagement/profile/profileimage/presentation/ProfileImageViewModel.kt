/*
 * Drives a profile image upload, then copies the returned photo onto the stored user.
 * updateProfileImage runs the upload on the io scheduler, and an OK status starts refreshUserInfo,
 * which loads the user, sets its photo, saves it, and only then publishes the upload response.
 * Loading, errors and the final response all go through imageResponseLiveData, so loading stays on
 * across both requests.
 */
package net.brisator.toolidependency.usermanagement.profile.profileimage.presentation

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.usecase.ProfileImageUseCase
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageResponse
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

class ProfileImageViewModel(
    private val profileImageUseCase: ProfileImageUseCase,
    private val getUserInfoUseCase: UserInfoRepository,
) : DisposableViewModel() {

    /**
     * Shared output for both stages; connectivitySubject below is this same object under another
     * name, not a separate stream.
     */
    val imageResponseLiveData = ObservableResource<ProfileImageResponse>()
    val connectivitySubject: ObservableResource<ProfileImageResponse>
        get() = imageResponseLiveData


    /**
     * Loading turns on when the upload is subscribed. On failure, doOnError clears it before
     * handleImageError runs, while a successful upload leaves it on for the follow-up user save.
     */
    fun updateProfileImage(image: String) {
        val disposable: Disposable?

        disposable = profileImageUseCase.build(image)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doOnError { hideLoading() }
            .subscribe(
                this::handleImageResponse,
                this::handleImageError
            )

        addDisposable(disposable)
    }


    private fun showLoading(disposable: Disposable) {
        imageResponseLiveData.loading.value = true
    }

    private fun hideLoading() {
        imageResponseLiveData.loading.value = false
    }

    private fun handleImageResponse(response: ProfileImageResponse) {

        // Only the exact status OK counts as success; any other value ends with loading off and
        // the server message wrapped in an UNEXPECTED error.
        if (response.status == "OK") {
            refreshUserInfo(response)
        } else {
            hideLoading()
            imageResponseLiveData.error.value =
                TooliException(TooliException.Kind.UNEXPECTED, response.message)
        }
    }

    private fun handleImageError(e: Throwable) {
        // Errors that are already a TooliException pass through unchanged; anything else is
        // replaced by a new UNEXPECTED one whose stack trace is printed.
        val exception = (e as? TooliException) ?: (TooliException(TooliException.Kind.UNEXPECTED)
            .also { it.printStackTrace() })

        imageResponseLiveData.error.value = exception
    }



    /**
     * Runs inside the upload's success handler on the main thread; doAfterTerminate clears loading
     * whether the user save succeeds or fails.
     */
    private fun refreshUserInfo(response: ProfileImageResponse) {

        val disposable: Disposable?

        disposable = getUserInfoUseCase.getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showUserInfoLoading)
            .flatMap { user ->
                attachProfilePhoto(response, user)
            }
            .doAfterTerminate(this::hideUserInfoLoading)
            .subscribe(
                {isSaved-> postImageResponse(response, isSaved)},
                this::handleUserInfoError
            )

        addDisposable(disposable)

    }

    // Copies the uploaded photo onto the stored user and saves it again
    private fun attachProfilePhoto(
        response: ProfileImageResponse,
        user: User,
    ): Single<Boolean?> {
        val token = response.result?.profilePhoto ?: ""
        user.profilePhoto = token
        return getUserInfoUseCase.refreshUser(user).subscribeOn(Schedulers.io())
    }
    private fun postImageResponse(
        response: ProfileImageResponse,
        isSaved: Boolean?,
    ) {
        // Because posting happens here, after the save, observers get the upload result only once
        // the stored user carries the new photo.
        imageResponseLiveData.postValue(response)
    }

    private fun showUserInfoLoading(disposable: Disposable) {
        imageResponseLiveData.loading.value = true
    }

    private fun hideUserInfoLoading() {
        imageResponseLiveData.loading.postValue(false)
    }

    private fun handleUserInfoError(throwable: Throwable) {
        val exception = throwable as? TooliException ?: (TooliException(TooliException.Kind.UNEXPECTED).apply{printStackTrace()})

        imageResponseLiveData.error.postValue(exception)
    }

}
