/*
 * Loads a screen's dynamic content on an IO thread and hands the outcome to observers: rows go to
 * one ObservableResource, errors to that resource's error holder and to a separate error resource.
 * Each load is a subscription kept in the inherited disposables, so onCleared disposes a load
 * still running.
 */
package net.brisator.toolidependency.dynamiccontent.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.common.DeviceType
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.core.retry.retrySingleOnNetworkError
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenRow
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.ScreenType
import net.brisator.toolidependency.dynamiccontent.domain.GetDynamicContentUseCase
import javax.inject.Inject

class DynamicContentViewModel @Inject constructor(
        private val dynamicContentUseCase: GetDynamicContentUseCase) : DisposableViewModel() {

    /**
     * Holds the rows of the loaded dynamic content and the error of a failed load
     */
    private val dynamicContentResource: ObservableResource<List<DynamicContentScreenRow>> by lazy {
        ObservableResource<List<DynamicContentScreenRow>>()
    }

    /**
     * Holds the error of a failed load
     */
    private val dynamicContentErrorResource: ObservableResource<TooliException> by lazy {
        ObservableResource<TooliException>()
    }

    /**
     * Observable rows of the loaded dynamic content
     */
    fun getConnectivitySubject() = dynamicContentResource

    /**
     * Observable error of a failed load
     */
    fun getConnectedSubject() = dynamicContentErrorResource

    /**
     * A call does not cancel earlier loads; each runs until it ends or the view model is cleared.
     */
    fun loadDynamicContent(screenType: ScreenType, platform: DeviceType) {
        val disposable = dynamicContentUseCase
                .getDynamicContent(screenType, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // This runs on each error before retrySingleOnNetworkError sees it, so an
                    // error that ends the load is posted here and set again in the subscribe error
                    // handler.
                    getConnectivitySubject().error.postValue(it.toAppException())
                    getConnectedSubject().postValue(it.toAppException())
                }
                .retrySingleOnNetworkError().subscribe({
            // only a response with status "OK" carries rows
            if (it.status == "OK") {
                // A response with any other status leaves both resources unchanged.
                getConnectivitySubject().value = it.getResult()
            }
        }, {
            getConnectivitySubject().error.value = it.toAppException()
            getConnectedSubject().value = it.toAppException()
        })

        // Kept in disposables so that onCleared, or clearDisposables, cancels this load.
        disposable.addTo(disposables)
    }

}
