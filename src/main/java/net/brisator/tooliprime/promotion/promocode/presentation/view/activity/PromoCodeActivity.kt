/*
 * Shows the promo-code screen: on creation it inflates the layout, starts watching network state,
 * sets up the toolbar and wires a redeem flow whose redeem button starts hidden, with a
 * NoPromotionsFragment shown in its place. Redeeming goes through a RedeemPromoCodeUiViewModel
 * shared with that fragment: the fragment's button pushes a value into the view model, and this
 * activity answers by clicking its own redeem button. That click opens the promo-code dialog when
 * isVerified is true, or offers verification otherwise. Redeem results come back through the same
 * view model as text, which is shown as a message before the wallet balance is fetched again.
 */
package net.brisator.tooliprime.promotion.promocode.presentation.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.replaceOrAddFragmentWithTag as replaceOrAddFragment
import net.brisator.tooliprime.activityutils.replaceOrAddFragmentWithTag
import net.brisator.tooliprime.activityutils.showMessage
import net.brisator.tooliprime.activityutils.showMessageWithAction
import net.brisator.tooliprime.promotion.promocode.presentation.view.dialog.showPromoCodeDialog
import net.brisator.tooliprime.promotion.promocode.presentation.view.nopromotions.NoPromotionsFragment
import net.brisator.tooliprime.promotion.promocode.presentation.viewmodel.RedeemPromoCodeUiViewModel
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel

class PromoCodeActivity : LocalizedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promo_code)
        initAll()
    }

    /**
     * Called once from onCreate, this is the first access to the lazily built view models, so the
     * injected factories must already be set by then. The trigger observer and the click listener
     * are both in place before any LiveData value can reach an observer, because observers only
     * receive values once the activity is started.
     */
    private fun initAll() {
        observeInternetConnectivity()
        setupToolbar()
        observeRedeemResult()
        observeRedeemTrigger()
        setupRedeemButtonClick()
        showNoPromotionsFound()
    }

    /**
     * On every resume, getConnectedSubject is called on the user-info view model only while
     * isVerified reports false; its return value is not used here.
     */
    override fun onResume() {
        super.onResume()
        if (!userInfoViewModel.isVerified()) userInfoViewModel.getConnectedSubject()
    }

    /**
     * Holds the network-state subscription, and is cleared in onDestroy so the stream stops
     * calling back into a destroyed activity.
     */
    private val connectivityDisposables = CompositeDisposable()

    override fun onDestroy() {
        connectivityDisposables.clear()
        super.onDestroy()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    /**
     * Fires when NoPromotionsFragment sets the shared view model's value. performClick runs the
     * listener from setupRedeemButtonClick even though showNoPromotionsFound hides the button, so
     * both entry points share one path.
     */
    private fun observeRedeemTrigger() {
        redeemViewModel.getConnectivitySubject().observe(this) {
            findViewById<AppCompatButton>(R.id.btnRedeemPromoCode).performClick()
        }
    }

    private fun setupRedeemButtonClick() {
        findViewById<AppCompatButton>(R.id.btnRedeemPromoCode).apply {
            setOnClickListener { view ->
                view.disableDoubleClick()
                onRedeemClicked()
            }
        }
    }

    /**
     * Verified users go straight to the promo-code dialog; the others get a message whose action
     * opens UserActivationFragment in android.R.id.content.
     */
    private fun onRedeemClicked() {
        if (userInfoViewModel.isVerified())
            showPromoCodeDialog(this) else
            showVerificationRequiredDialog()
    }

    private fun showVerificationRequiredDialog() {
        showMessageWithAction(
                getString(R.string.verification_dialog_msg_you_have_to_be_verified),
                R.string.all_verify_btn_title
        ) {
            replaceOrAddFragment(
                    UserActivationFragment.newInstance(false, false),
                    android.R.id.content, true
            )
        }
    }

    /**
     * A null message is replaced by an empty string before it is shown on the root
     * ConstraintLayout.
     */
    private fun showMessageWithAction(s: String?, @StringRes actionText: Int, action: () -> Unit) {
        val rootView = findViewById<ConstraintLayout>(R.id.rootView)
        rootView.showMessageWithAction(s ?: "", actionText, action)
    }

    /**
     * The redeem button is hidden and the no-promotions fragment takes R.id.flNoPromotionsFound,
     * so on this screen redeeming is reached only through that fragment's button.
     */
    private fun showNoPromotionsFound() {
        findViewById<AppCompatButton>(R.id.btnRedeemPromoCode).hide()
        replaceOrAddFragmentWithTag(
                NoPromotionsFragment.newInstance(),
                R.id.flNoPromotionsFound, false
        )
    }

    @Inject
    lateinit var redeemPromoCodeUIViewModelFactory: ViewModelFactory<RedeemPromoCodeUiViewModel>
    /**
     * Scoped to this activity, so NoPromotionsFragment, which asks requireActivity() for the same
     * class, gets this same instance.
     */
    private val redeemViewModel: RedeemPromoCodeUiViewModel by lazy {
        ViewModelProvider(this, redeemPromoCodeUIViewModelFactory)
                .get(RedeemPromoCodeUiViewModel::class.java)
    }

    private fun observeRedeemResult() {
        // Each emitted string is shown as a message and then the wallet balance is fetched again,
        // so every redeem outcome is followed by a balance refresh.
        redeemViewModel.getConnectedSubject().observe(this) {
            showMessage(it)
            walletViewModel.fetchBalance()
        }
    }

    private fun showMessage(s: String) {
        showMessage(this, findViewById<ConstraintLayout>(R.id.rootView), s)
    }

    @Inject
    lateinit var userInfoViewModelFactory: ViewModelFactory<UserInfoViewModel>
    private val userInfoViewModel: UserInfoViewModel by lazy {
        ViewModelProvider(this, userInfoViewModelFactory)
                .get(UserInfoViewModel::class.java)
    }

    // =============================================================================================
    // Wallet View Model
    // =============================================================================================
    @Inject
    lateinit var walletViewModel: BalanceViewModel

    // =============================================================================================
    // Internet Connectivity Observing
    // =============================================================================================
    @SuppressLint("CheckResult")
    private fun observeInternetConnectivity() {
        // The stream is subscribed on the io scheduler but delivered on the main thread, because
        // the callbacks touch views. True hides the error view, and any other value shows its
        // default error; both lookups use ?. so a missing view is skipped.
        InternetConnectivityListener.networkChangedRX
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isInternetConnected: Boolean ->
                    when (isInternetConnected) {
                        true -> hideErrorLayout()
                        else -> showNoInternetErrorLayout()
                    }
                }
                .addTo(connectivityDisposables)
    }

    private fun showNoInternetErrorLayout() {
        findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showDefaultError()
    }

    private fun hideErrorLayout() {
        findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.hide()
    }
}
