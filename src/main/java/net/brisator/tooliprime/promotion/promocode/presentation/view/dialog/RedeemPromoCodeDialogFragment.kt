/*
 * Shows a bottom sheet where the user types a promo code, checks it locally, and sends valid codes
 * for redemption through a fragment-scoped view model. Results come back through that view model's
 * connectivity subject as eight callbacks that toggle the button's loading state, show an inline
 * error or a snackbar, or close the sheet. On success the sheet closes and hands the server
 * message to an activity-scoped view model, so the host can still read it after the sheet is gone.
 * A connectivity stream also closes the sheet when the network drops, and its subscription lasts
 * only while the view exists.
 */
package net.brisator.tooliprime.promotion.promocode.presentation.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.promotion.promocode.validation.toPromoCodeStatus
import net.brisator.toolidependency.promotion.promocode.presentation.viewmodel.RedeemPromoCodeViewModel
import net.brisator.toolidependency.promotion.promocode.result.PromoCodeValidity
import net.brisator.toolidependency.promotion.promocode.result.RedeemPromoCodeResult
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.tooliprime.promotion.promocode.presentation.viewmodel.RedeemPromoCodeUiViewModel

class RedeemPromoCodeDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance() = RedeemPromoCodeDialogFragment()
    }

    @Inject
    lateinit var redeemPromoCodeViewModelFactory: ViewModelFactory<RedeemPromoCodeViewModel>

    @Inject
    lateinit var redeemPromoCodeUIViewModelFactory: ViewModelFactory<RedeemPromoCodeUiViewModel>

    private var snackbar: Snackbar? = null

    private val viewDisposables = CompositeDisposable()

    /**
     * Scoped to this fragment, so a redemption in flight belongs to this sheet alone.
     */
    private val redeemPromoCodeViewModel: RedeemPromoCodeViewModel by lazy {
        ViewModelProvider(this, redeemPromoCodeViewModelFactory).get(RedeemPromoCodeViewModel::class.java)
    }

    /**
     * Scoped to the host activity, so the success message written here outlives the dismissed
     * sheet and reaches observers in the activity.
     */
    private val redeemPromoCodeUIViewModel: RedeemPromoCodeUiViewModel by lazy {
        ViewModelProvider(requireActivity(), redeemPromoCodeUIViewModelFactory).get(RedeemPromoCodeUiViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before any lazy view model is first read, because both depend on the
        // injected factories.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The style must be set here because the dialog is built from it after onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // With skipCollapsed set, the sheet opens fully expanded and goes straight to hidden
            // when dragged down, with no half-open step.
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.dialog_bottom_sheet_add_promocode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view already exists here, which the lookups in the setup methods rely on.
        setUpViews()
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same container still accepts subscriptions if the view
        // is created again.
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setUpViews() {
        setUpSubmitButton()
        observeViewModels()
        observeInternetConnectivity()
    }

    private fun observeInternetConnectivity() {
        // Losing connectivity closes the sheet; the subscription is added to this fragment's
        // view disposables.
        InternetConnectivityListener.networkChangedRX
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isInternetConnected ->
                if (!isInternetConnected) {
                    dismiss()
                }
            }.addTo(viewDisposables)
    }

    private fun observeViewModels() {
        // success, loading, error, no connection, session expired, geo restriction, server down, time out
        redeemPromoCodeViewModel.connectivitySubject.observe(
            viewLifecycleOwner,
            Observer { showViewState(it) },
            Observer { isLoading ->
                if (isLoading) {
                    // A new request clears the previous inline error and snackbar before the
                    // result arrives.
                    view?.findViewById<View>(R.id.tvPromoCodeError).hide()
                    hideSnackbar()
                }
                view?.findViewById<LoadingButton>(R.id.btnSubmit)!!.setLoading(isLoading)
            },
            Observer {
                showSnackbar(requireActivity().getUnexpectedErrorMessage())
            },
            Observer { dismiss() },
            Observer { dismiss() },
            Observer { showSnackbar(requireActivity().getUnexpectedErrorMessage()) },
            Observer { showSnackbar(requireActivity().getServerDownMessage()) },
            Observer { showSnackbar(requireActivity().getTimeOutMessage()) }
        )
    }

    /**
     * A Failure with a null message falls back to the generic invalid-code text.
     */
    private fun showViewState(it: RedeemPromoCodeResult) {
        when (it) {
            is RedeemPromoCodeResult.Failure -> showError(it.message
                ?: getString(R.string.all_promotion_error_msg_invalid_promo_code))
            is RedeemPromoCodeResult.Success -> {
                // The message goes to the activity-scoped model after dismissal; that model
                // survives this fragment.
                dismiss()
                redeemPromoCodeUIViewModel.getConnectedSubject().value = it.message
            }
        }
    }

    private fun setUpSubmitButton() {
        view?.findViewById<LoadingButton>(R.id.btnSubmit)!!.setOnClickListener {
            submitPromoCode()
        }
    }

    private fun submitPromoCode() {
        val promoCodeString = view?.findViewById<AppCompatEditText>(R.id.etPromoCode)!!.text.toString()
        // Only VALID reaches the network; an empty or malformed entry gets an inline message with
        // no request.
        when (promoCodeString.toPromoCodeStatus()) {
            PromoCodeValidity.VALID -> redeemPromoCodeViewModel.redeemPromoCode(promoCodeString)
            PromoCodeValidity.INVALID -> showError(getString(R.string.all_promotion_error_msg_invalid_promo_code))
            PromoCodeValidity.EMPTY -> showError(getString(R.string.promotion_text_field_error_msg_empty))
        }
    }

    /**
     * The inline error stays visible until the next request starts loading.
     */
    private fun showError(it: String) {
        view?.findViewById<View>(R.id.tvPromoCodeError).show()
        view?.findViewById<TextView>(R.id.tvPromoCodeError)!!.text = it
    }

    /**
     * The snackbar is kept so hideSnackbar can remove it when a new request begins.
     */
    private fun showSnackbar(msg: String) =
        showDismissableSnackbar(requireActivity(), view!!.findViewById(R.id.rootView), msg).also { snackbar = it }

    private fun hideSnackbar() {
        // snackbar is null until the first one is shown, so this does nothing before then.
        snackbar?.run {
            if (isShown) {
                dismiss()
            }
        }
    }
}
