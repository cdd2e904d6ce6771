/*
 * Loads the EPG supported channels and publishes them through one ObservableResource that carries
 * the value, a loading flag and an error. getConnectedSubject runs the request on an IO thread,
 * handles results on the main thread and registers the subscription with the base class. Views
 * read the same resource through getConnectivitySubject.
 */
package net.brisator.toolidependency.livestream.epgsupportedchannels.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.model.EpgSupportedChannelsResponse
import net.brisator.toolidependency.livestream.epgsupportedchannels.usecase.GetEpgSupportedChannelsUseCase

/**
 * [EpgSupportedChannelsViewModel] is the view model class of [EpgSupportedChannelsResponse], which is used to
 * send API request and return response.
 */
class EpgSupportedChannelsViewModel (private val getEpgSupportedChannelsUseCase: GetEpgSupportedChannelsUseCase) : DisposableViewModel() {

    /**
     * The resource is created on first access and reused for every request, so repeated loads
     * overwrite the same value, loading and error fields.
     */
    private val resource: ObservableResource<EpgSupportedChannelsResponse> by lazy {
        ObservableResource<EpgSupportedChannelsResponse>()
    }

    fun getConnectivitySubject() = resource

    /**
     * Requests the EPG supported channels and publishes the result, loading state and errors to the resource.
     */
    fun getConnectedSubject() {

        val channelsDisposable =

            getEpgSupportedChannelsUseCase.getChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    getConnectivitySubject().loading.value = true
                }
                .doFinally {
                    // Loading completed
                    getConnectivitySubject().loading.value = false
                }
                .subscribe({ channels ->
                    when {
                        // Any status other than "OK" becomes an UNEXPECTED error that carries the
                        // server message; for example, a "FAIL" reply never sets the value.
                        channels.status.equals("OK") -> {
                            getConnectivitySubject().value = channels
                        }
                        else -> {
                            getConnectivitySubject().error.value =
                                TooliException(TooliException.Kind.UNEXPECTED, channels.message)
                        }
                    }
                }, { throwable ->
                    getConnectivitySubject().error.value = throwable as? TooliException
                        ?: TooliException(TooliException.Kind.UNEXPECTED, throwable.message).also {
                            // A failure that is already a TooliException passes through as it is;
                            // any other throwable is wrapped as UNEXPECTED with its message, and
                            // its stack trace is printed.
                            throwable.printStackTrace()
                        }
                })

        addDisposable(channelsDisposable)
    }
}
