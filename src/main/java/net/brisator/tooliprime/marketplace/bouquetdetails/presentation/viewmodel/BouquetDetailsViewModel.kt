package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.viewmodel

import androidx.lifecycle.MutableLiveData

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.marketplace.bouquets.presentation.model.BouquetAddOnUIModel
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetails

class BouquetDetailsViewModel : DisposableViewModel() {
    lateinit var bouquetAddOnUIModel: BouquetAddOnUIModel
    var remoteDataSource: UserBouquetAddonDetails? = null
    var position: Int? = 0

    /**
     * Built on first read of connectedSubject; every later read returns that same instance.
     */
    private val counter = lazy {
        ObservableResource<Int>()
    }

    val connectedSubject: ObservableResource<Int>
        get() = counter.value

    val loadingState = MutableLiveData<Boolean>()

    /**
     * The wallet balance the details screen last received, kept in position and connectedSubject.
     */
    val balance: Int? get() = position
    val balanceLiveData: ObservableResource<Int> get() = connectedSubject

    /**
     * Keeps the details of an add-on just bought, which the screen returns to its caller.
     */
    fun setBouquetAddOnUIModel(details: UserBouquetAddonDetails?) {
        remoteDataSource = details
    }

    /**
     * The value is handed on as given, so a null state reaches loadingState unchanged.
     */
    fun setLoading(state : Boolean?){
        loadingState.value = state
    }
}
