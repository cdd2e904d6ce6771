/*
 * Loads the details of one user bouquet addon by id through UserBouquetAddonsUseCase and publishes
 * the outcome on a single, lazily built ObservableResource. loadAddonDetails drives that
 * resource's loading flag, error slot and value, and registers its subscription through
 * addDisposable.
 */
package net.brisator.toolidependency.marketplace.addondetails.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.core.retry.retrySingleOnNetworkError
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetailsResponse
import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase

open class AddonDetailsViewModel
constructor(private val userBouquetAddonsUseCase:UserBouquetAddonsUseCase):DisposableViewModel() {

    private val userAddonDetailsResource by lazy {
        ObservableResource<UserBouquetAddonDetailsResponse>()
    }

     fun getConnectivitySubject() = userAddonDetailsResource


    fun loadAddonDetails(id:String){
        val disposable = userBouquetAddonsUseCase.getUserBouquetAddonDetails(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // These hooks sit above retrySingleOnNetworkError. If that operator resubscribes,
                // the loading, finally and error hooks run again on each attempt.
                getConnectivitySubject().loading.value = true
            }
            .doFinally {
                getConnectivitySubject().loading.value = false
            }
            .doOnError {
                getConnectivitySubject().error.postValue(it.toAppException())
            }
            .retrySingleOnNetworkError()
            .subscribe({
                getConnectivitySubject().value = it
            },{
                // Only a TooliException reaches the error slot here. Any other failure is dropped,
                // after doOnError has already posted its converted form.
                if ( it is TooliException ){
                    getConnectivitySubject().error.value = it
                }
            })

        // Each call adds a new subscription and does not cancel earlier loads, so overlapping
        // responses can land in any order.
        this.addDisposable(disposable)
    }

}
