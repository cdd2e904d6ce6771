/*
 * Drives the bouquet purchase screens by building requests for the addon in bouquetAddonId and
 * running them through two use cases, one that buys and one that asks what the user would get.
 * Each run subscribes on the io scheduler, delivers on the main thread and toggles the matching
 * resource's loading flag. On failure it publishes the converted exception to the resource's error
 * and to a separate exception live data. bouquetAddonId must be set before any buy or fetch call.
 */
package net.brisator.toolidependency.marketplace.buybouquet.usecase

import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.marketplace.buybouquet.data.remote.model.AddonBuyUserInformation
import net.brisator.toolidependency.marketplace.buybouquet.params.BuyBouquetParams
import net.brisator.toolidependency.marketplace.buybouquet.params.BuyBouquetsUserInformationParams
import net.brisator.toolidependency.marketplace.buybouquet.params.MarketplaceItemType
import net.brisator.toolidependency.marketplace.buybouquet.params.MarketplacePurchasePlanType
import net.brisator.toolidependency.marketplace.buybouquet.provider.BuyBouquetUseCase
import net.brisator.toolidependency.marketplace.buybouquet.provider.BuyBouquetUserInfoUseCase
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetailsResponse
import javax.inject.Inject

class BuyBouquetsViewModel @Inject constructor(
	private val buyBouquetUseCase: BuyBouquetUseCase,
	private val buyBouquetUserInfoUseCase: BuyBouquetUserInfoUseCase
) : DisposableViewModel() {

	/**
	 * Read by every request builder below; reading it before assignment throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var bouquetAddonId: String

	/**
	 * Success value pairs the server response with the plan taken from the sent params, so
	 * observers know which plan the purchase used.
	 */
	val buyBouquetsLiveData =
		ObservableResource<Pair<UserBouquetAddonDetailsResponse, MarketplacePurchasePlanType>>()

	val addonBuyUserInformation =
		ObservableResource<AddonBuyUserInformation>()

	/**
	 * Receives the same converted error as buyBouquetsLiveData.error on each failed purchase, for
	 * observers that only watch failures.
	 */
	val addonBuyExceptionLiveData: MutableLiveData<TooliException> = ObservableResource()

	val buyBouquetsGetInformationExceptionLiveData: MutableLiveData<TooliException> = ObservableResource()

	/**
	 * The price, end date and billing cycle the user would get, as the buy screens read them.
	 */
	val buyBouquetUserInfo get() = addonBuyUserInformation

	/**
	 * The purchase response paired with its plan, as the manage screen reads it.
	 */
	val connectedSubject get() = buyBouquetsLiveData

	/**
	 * buyOnce, buyBouquet and fetchBuyBouquetUserInformation forward to the methods below;
	 * fetchBuyBouquetUserInformation always passes no start date.
	 */
	fun buyOnce() = buyBouquetOnce()

	fun buyBouquet(marketplacePurchasePlanType: MarketplacePurchasePlanType) = buyBouquetWithPlan(marketplacePurchasePlanType)

	fun fetchBuyBouquetUserInformation() = fetchUserInformation()


	/**
	 * Same request as buyBouquetWithPlan(BUY_ONCE).
	 */
	fun buyBouquetOnce() {
		val buyBouquetParams = BuyBouquetParams(
			id = bouquetAddonId,
			itemType = MarketplaceItemType.BOUQUET,
			purchasePlan = MarketplacePurchasePlanType.BUY_ONCE
		)
		executeBuy(buyBouquetParams)
	}

	fun buyBouquetWithPlan(marketplacePurchasePlanType: MarketplacePurchasePlanType) {
		val buyBouquetParams = BuyBouquetParams(
			id = bouquetAddonId,
			itemType = MarketplaceItemType.BOUQUET,
			purchasePlan = marketplacePurchasePlanType
		)
		executeBuy(buyBouquetParams)
	}

	private fun executeBuy(buyBouquetsParams: BuyBouquetParams) {
		val disposable = buyBouquetUseCase.build(buyBouquetsParams)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe {
				buyBouquetsLiveData.loading.postValue(true)
			}.doFinally {
				buyBouquetsLiveData.loading.postValue(false)
			}.subscribe({
				// observeOn puts this on the main thread, so setValue is used, while the loading
				// flags use postValue.
				buyBouquetsLiveData.value = Pair(it, buyBouquetsParams.purchasePlan)
			}, {
				// A failure goes to both error outlets, and doFinally still clears the loading
				// flag.
				buyBouquetsLiveData.error.value = it.asTooliException()
				addonBuyExceptionLiveData.value = it.asTooliException()
			})
		addDisposable(disposable)
	}

	/**
	 * A null startDate sends no start date; for example, fetchBuyBouquetUserInformation() sends
	 * the addon id, BOUQUET and null.
	 */
	fun fetchUserInformation(startDate: String? = null) {
		val buyBouquetParams = BuyBouquetsUserInformationParams(
			id = bouquetAddonId,
			itemType = MarketplaceItemType.BOUQUET,
			startDate = startDate
		)
		val disposable = buyBouquetUserInfoUseCase.build(buyBouquetParams)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe {
				addonBuyUserInformation.loading.postValue(true)
			}.doFinally {
				addonBuyUserInformation.loading.postValue(false)
			}.subscribe({
				// Only the result field of the response is published, not the whole response.
				addonBuyUserInformation.value = it.result
			}, {
				addonBuyUserInformation.error.value = it.asTooliException()
				buyBouquetsGetInformationExceptionLiveData.value = it.asTooliException()
			})
		addDisposable(disposable)
	}
}
