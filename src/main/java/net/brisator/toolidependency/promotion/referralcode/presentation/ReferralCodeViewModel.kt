/*
 * Backs the referral code screen. It sends the entered code through SubmitReferralCodeUseCase,
 * runs the request on the IO scheduler and delivers the outcome on the Android main thread. Each
 * subscription is added to the disposables inherited from DisposableViewModel.
 */
package net.brisator.toolidependency.promotion.referralcode.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.promotion.referralcode.domain.model.request.SubmitReferralCodePrams
import net.brisator.toolidependency.promotion.referralcode.domain.usecase.SubmitReferralCodeUseCase
import javax.inject.Inject

/**
 * ViewModel for Referral Code Screen.
 */
class ReferralCodeViewModel @Inject constructor(private val submitReferralCodeUseCase: SubmitReferralCodeUseCase) : DisposableViewModel() {

    var referralCode: String? = null


    /**
     * Function for Submitting referral code.
     *
     *  @param referralCode The referral code to submit
     */
    fun submitReferralCode(referralCode: String) {
        // subscribeOn keeps the network call off the main thread, and observeOn moves downstream
        // callbacks back to it.
        val request = submitReferralCodeUseCase.submitReferralCode(SubmitReferralCodePrams(referralCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { }
                .doOnError { }
        // Each call starts its own request, so repeated submissions are not merged. The retry
        // wraps the whole chain above it, so a resubscription runs the use case again.
        request
                .retryWhenConnectedToInternet()
                .subscribe({ result ->

                }, { })
                .addTo(disposables)
    }
}
