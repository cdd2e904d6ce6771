/*
 * Runs an image upload for the UI and reports it through one ObservableResource. upload runs the
 * use case on the io scheduler and delivers results on the main thread. Loading is set to true on
 * subscribe. On success loading is cleared and the response stored; on failure loading is cleared
 * and the error stored. The subscription is registered with the base class's disposables.
 */
package net.brisator.toolidependency.usermanagement.mediaupload.presentation.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.mediaupload.data.response.MediaUploadResponse
import net.brisator.toolidependency.usermanagement.mediaupload.domain.usecase.UploadMediaUseCase

class MediaUploadViewModel(private val useCase: UploadMediaUseCase): DisposableViewModel() {

    /**
     * Created once and shared, so every upload call returns and updates the same object.
     */
    val resource by lazy { ObservableResource<MediaUploadResponse>() }
    /**
     * This is just another name for resource.
     */
    val connectivitySubject: ObservableResource<MediaUploadResponse>
        get() = resource


    /**
     * Each call starts a new upload. Overlapping calls write to the same resource, so whichever
     * finishes last sets the final value.
     */
    fun upload(path: String): ObservableResource<MediaUploadResponse> {
        addDisposable(
            useCase.build(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading(it) }
                .subscribe({ handleSuccess(it) }, { handleError(it) }))
        // This returns at once, before the upload ends. Callers observe the resource for the
        // outcome.
        return resource
    }

    private fun showLoading(disposable: Disposable) {
        resource.loading.value = true
    }

    private fun handleSuccess(response: MediaUploadResponse) {
        resource.loading.value = false
        resource.value = response
    }

    private fun handleError(e: Throwable) {
        resource.loading.value = false
        // Any other error is mapped to a TooliException.
        resource.error.value = e.asTooliException()
    }
}
