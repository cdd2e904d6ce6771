/*
 * Hosts the wallet screen by placing a balance fragment and a transactions fragment into two
 * containers, then reacting to a WalletUiStateViewModel and to device connectivity changes.
 * connectivitySubject toggles the balance container, connectedSubject picks an error layout by
 * exception kind, and rechargeSuccess shows a floating alert. Retry taps and reconnection both
 * hide the error and emit reloadTrigger. The factory must be injected before viewModel is first
 * read, since the lazy getter needs it and a lateinit read before assignment throws.
 */
package net.brisator.tooliprime.wallet.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import com.sacaps.toolitv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.base.domain.exception.TooliException as AppException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.replaceFragmentInActivityManager
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.discovery.main.presentation.views.custom.FloatingTopAlertView
import net.brisator.tooliprime.wallet.presentation.provider.WalletUiStateViewModel
import net.brisator.tooliprime.wallet.presentation.view.injection.WalletBalanceView
import net.brisator.tooliprime.wallet.presentation.view.injection.WalletTransactionsFragment

class WalletActivity : LocalizedActivity() {

    companion object {
        /**
         * Only targets this activity class and adds no extras, so the screen takes no input.
         */
        fun createIntent(context: Context) =
            Intent(context, WalletActivity::class.java)

    }

    @Inject
    lateinit var walletUIStateViewModelFactory: ViewModelFactory<WalletUiStateViewModel>
    /**
     * Scoped to this activity through ViewModelProvider, so the same instance survives
     * configuration changes; its first read happens in bindObservers.
     */
    private val viewModel: WalletUiStateViewModel by lazy {
        ViewModelProvider(
            this@WalletActivity,
            walletUIStateViewModelFactory
        ).get(WalletUiStateViewModel::class.java)
    }
    private val connectivityDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first because the fragment transactions and every later findViewById
        // need its containers and views.
        setContentView(R.layout.activity_my_wallet)

        addWalletFragment()
        addTransactionsFragment()

        bindObservers()
        observeNetworkChanges()
    }

    override fun onDestroy() {
        // Disposing here ends the network subscription, which would otherwise keep calling
        // hideError or showNoInternetErrorLayout after destruction.
        connectivityDisposables.clear()
        super.onDestroy()
    }

    private fun bindObservers() {
        // A true value hides the wallet container and false shows it, since setContainerVisible
        // inverts its argument.
        viewModel.connectivitySubject.observe(this) { setContainerVisible(it) }
        viewModel.connectedSubject.observe(this) { showError(it.kind) }
        viewModel.rechargeSuccess.observe(this) { showRechargeSuccess() }
    }

    private fun showRechargeSuccess() {
        val successView = findViewById<FloatingTopAlertView>(R.id.floatingTopAlertView)
        successView.showAlert(
            getString(R.string.recharge_wallet_screen_success_msg_title_coins_added),
            getString(R.string.recharge_wallet_screen_success_msg_coins_added),
            R.color.kelleyGreen,
            R.drawable.ic_coins,
            null,
            R.color.black_32,
            true
        )
    }

    /**
     * NETWORK and HTTP both map to the no-internet layout, while any other kind, including null,
     * checks live connectivity, so a null kind with the network up shows the generic error with a
     * retry button.
     */
    private fun showError(kind: AppException.Kind?) {
        when (kind) {
            AppException.Kind.NETWORK -> showNoInternetErrorLayout()
            AppException.Kind.HTTP -> showNoInternetErrorLayout()
            AppException.Kind.TIME_OUT -> showTimeoutError()
            AppException.Kind.SERVER_DOWN -> showServerError()
            else -> if (!isNetworkAvailable(this@WalletActivity)) showNoInternetErrorLayout() else showGenericError()
        }
    }

    private fun setContainerVisible(isVisible: Boolean) {
        // post defers the change to the view's message queue, and if the container is absent
        // nothing is posted; for example, isVisible true leads to setVisible(false).
        findViewById<FrameLayout>(R.id.flMyWalletContainer)?.post {
            findViewById<FrameLayout>(R.id.flMyWalletContainer).setVisible(!isVisible)
        }
    }

    override fun onBackPressed() {
        // While connectivitySubject is true the wallet container is hidden, so back first resets
        // it to false to show the container again, and only a second back leaves the screen.
        if (viewModel.connectivitySubject.value == true) {
            viewModel.connectivitySubject.value = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button runs the same back logic, and super is still called afterwards.
        if (item.itemId == android.R.id.home) onBackPressed()

        return super.onOptionsItemSelected(item)
    }

    private fun addWalletFragment() {
        supportFragmentManager.replaceFragmentInActivityManager(
            this,
            WalletBalanceView.newInstance(),
            R.id.flMyWalletContainer
        )
    }

    private fun addTransactionsFragment() {
        supportFragmentManager.replaceFragmentInActivityManager(
            this,
            WalletTransactionsFragment.newInstance(),
            R.id.flMyWalletTransactionsContainer
        )
    }

    private fun observeNetworkChanges() {
        // skip(1) drops the first value, so only later changes react. Reconnecting hides the error
        // and posts a reload, and losing the connection shows the no-internet layout. The
        // subscription is held in connectivityDisposables, cleared when this activity is destroyed.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .skip(1)
            .subscribe { isNetworkConnected ->
                if (isNetworkConnected) {
                    hideError()
                    reloadData()
                } else {
                    showNoInternetErrorLayout()
                }
            }
            .addTo(connectivityDisposables)
    }

    private fun hideError() {
        findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.hideView()
    }

    private fun showNoInternetErrorLayout() {
        findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showDefaultError()
    }

    private fun showTimeoutError() {
        // Timeout, server-down and generic layouts receive retryListener, while the no-internet
        // layout gets none.
        findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showRetryLayout(retryListener)
    }

    private fun showServerError() {
        findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showServerDownLayout(retryListener)
    }

    private fun showGenericError() {
        findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showDefaultErrorLayout(retryListener)
    }

    /**
     * This is a getter, so each access builds a new listener; a tap rechecks connectivity before
     * reloading and falls back to the no-internet layout while offline.
     */
    private val retryListener: View.OnClickListener
        get() = View.OnClickListener {
            if (isNetworkAvailable(this)) {
                hideError()
                reloadData()
            } else {
                showNoInternetErrorLayout()
            }
        }

    private fun reloadData() {
        // The reload event carries no data, so null is posted and listeners react to the emission
        // alone.
        viewModel.reloadTrigger.postValue(null)
    }

}
