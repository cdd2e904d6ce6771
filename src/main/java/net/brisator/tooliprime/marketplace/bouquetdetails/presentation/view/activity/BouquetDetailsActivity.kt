/*
 * Shows one bouquet's details (channel count, price, watching hours, overview and channel names)
 * next to the user's wallet balance, then places a purchase fragment under them. The bouquet
 * arrives as a serializable extra. A full model is bound at once, while an id is first fetched
 * through BouquetSearchViewModel, which drives the progress, content and error views. The wallet
 * balance is copied into the activity-scoped main view model, which also keeps the loaded bouquet
 * for the channels click. A shared connectivity stream shows or hides the error overlay, and back
 * navigation can return the main view model's remoteDataSource to the caller.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import javax.inject.Inject
import com.sacaps.toolitv.R.id.backImageView
import com.sacaps.toolitv.R.id.balanceProgressBar
import com.sacaps.toolitv.R.id.balanceTextView
import com.sacaps.toolitv.R.id.bouquetContentLayout
import com.sacaps.toolitv.R.id.bouquetNameTextView
import com.sacaps.toolitv.R.id.bouquetProgressFrameLayout
import com.sacaps.toolitv.R.id.channelsCountTextView
import com.sacaps.toolitv.R.id.channelsLayout
import com.sacaps.toolitv.R.id.channelsTextView
import com.sacaps.toolitv.R.id.errView
import com.sacaps.toolitv.R.id.errorFrameLayout
import com.sacaps.toolitv.R.id.loadinFrameLayout
import com.sacaps.toolitv.R.id.overviewText as overviewTextView
import com.sacaps.toolitv.R.id.priceTextView
import com.sacaps.toolitv.R.id.watchingHoursTextView
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.replaceOrAddFragmentWithTag
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors.BouquetChannelsFragment
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors.BuyBouquetFragment
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.overview.setTitleOverView
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.viewmodel.BouquetDetailsViewModel as BouquetDetailsMainViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.marketplace.bouquets.presentation.model.BouquetAddOnUIModel
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetIdentifier as BouquetsItem
import net.brisator.toolidependency.marketplace.bouquets.local.BouquetSearchViewModel
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel

class BouquetDetailsActivity : LocalizedActivity() {

    /**
     * Filled by AndroidInjection.inject in onCreate; the factory is used only to build
     * bouquetsViewModel.
     */
    @Inject lateinit var bouquetsViewModelFactory: ViewModelFactory<BouquetSearchViewModel>
    @Inject lateinit var walletViewModel: BalanceViewModel

    /**
     * Lazy, so it is created on first use inside onCreate. It is scoped to this activity and holds
     * the state shared here: the bouquet model, the balance and the remote data source.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(this).get(BouquetDetailsMainViewModel::class.java)
    }

    companion object {
        /**
         * loadBouquetFromIntent casts this extra to BouquetIdentifier, so callers must pass one of
         * its subtypes even though any Serializable compiles; anything else fails with a cast
         * exception in onCreate.
         */
        fun createIntent(context: Context, bouquetsItem: Serializable): Intent {
            return Intent(context, BouquetDetailsActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putSerializable("bouquets_model", bouquetsItem)
                putExtras(bundle)
            }
        }
    }

    private val bouquetsViewModel by lazy {
        ViewModelProvider(this, bouquetsViewModelFactory).get(BouquetSearchViewModel::class.java)
    }

    /**
     * Assigned only in onBouquetDetailsLoaded; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bouquetDetails: BouquetAddOnUIModel

    /**
     * Holds only the connectivity subscription and is cleared in onDestroy.
     */
    private val connectivityDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields exist before anything below
        // uses them; the layout must be set before any findViewById call.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bouquets_dtails)
        loadBouquetFromIntent()
        fetchWalletBalance()
        observeWallet()
        observeLoading()
        initClickListeners()
        observeNetworkConnectivity()
    }

    override fun onBackPressed() {
        // With a remoteDataSource it is returned under "user_addon_details" with result code 1001;
        // without one no result is set. setResult has to come before super.onBackPressed, which
        // finishes the activity.
        mainViewModel.remoteDataSource?.let {
            val intent = Intent().apply {
                putExtra("user_addon_details", it)
            }
            setResult(1001, intent)
        }
        super.onBackPressed()
    }

    private fun initClickListeners() {
        findViewById<ImageView>(backImageView).setOnClickListener {
            onBackPressed()
        }
        // Consumes clicks so they don't reach the views underneath
        findViewById<FrameLayout>(loadinFrameLayout).setOnClickListener {
        }
        findViewById<FrameLayout>(errorFrameLayout).setOnClickListener {
        }
    }

    private fun observeLoading() {
        // true shows the blocking loading overlay, false hides it.
        mainViewModel.loadingState.observe(this) {
            findViewById<FrameLayout>(loadinFrameLayout).setVisible(it)
        }
    }

    private fun showFragment() {
        // Called only from onBouquetDetailsLoaded, after the model has been stored in
        // mainViewModel.
        replaceOrAddFragmentWithTag(
            BuyBouquetFragment(),
            R.id.linearLayout3
        )
    }

    private fun loadBouquetFromIntent() {
        // let runs even when the extra is absent, and the non-null cast then throws.
        intent.getSerializableExtra("bouquets_model").let {
            handleBouquetsItem(it as BouquetsItem)
        }
    }

    private fun handleBouquetsItem(bouquet: BouquetsItem) {
        // An id needs a network fetch; a ready model is bound directly and never registers the
        // error observer.
        when (bouquet) {
            is BouquetsItem.BouquetById -> loadBouquetDetails(bouquet.id)
            is BouquetsItem.BouquetByModel -> onBouquetDetailsLoaded(bouquet.bouquetAddOnModel)
        }
    }

    private fun loadBouquetDetails(id: String) {
        // Errors arrive on connectedSubject, not through the onError callback below, which is left
        // empty.
        observeErrors()
        bouquetsViewModel.loadBouquetDetails(id)
        // A loading value of true shows the progress frame and hides the content, and null counts
        // as false; success binds the fetched model the same way as the direct path.
        bouquetsViewModel.connectivitySubject.observe(
            this,
            onSuccess = { bouquet -> onBouquetDetailsLoaded(bouquet) },
            onLoading = { loading -> setContentVisible(loading ?: false) },
            onError = { }
        )
    }

    private fun observeErrors() {
        bouquetsViewModel.connectedSubject.observe(this) {
            showErrorState(it)
        }
    }

    private fun showErrorState(error: TooliException?) {
        // The overlay is shown even when the error is null, in which case the error view's content
        // is left unchanged.
        findViewById<FrameLayout>(errorFrameLayout).show()
        error?.let {
            findViewById<ErrorHandlingView>(errView).showExceptionErrorOrDefault(it)
        }
        findViewById<ErrorHandlingView>(errView).setOnClickListener {
            // Tapping the error view retries by relaunching the screen.
            restartActivity()
        }
    }

    private fun restartActivity() {
        // finish followed by startActivity with the same intent creates a new instance that
        // repeats the whole onCreate flow, fetch included.
        finish()
        startActivity(intent)
    }

    private fun onBouquetDetailsLoaded(bouquet: BouquetAddOnUIModel) {
        // The model is stored before the listener and fragment are set up, because the channels
        // click reads mainViewModel.bouquetAddOnUIModel at click time.
        bouquetDetails = bouquet
        mainViewModel.bouquetAddOnUIModel = bouquet
        bindBouquet(bouquet)
        setupPurchaseListener()
        showFragment()
    }

    private fun setupPurchaseListener() {
        // Opens the channel list over the whole window (android.R.id.content) for the current
        // bouquet id and name.
        findViewById<LinearLayout>(channelsLayout).setOnClickListener {
            with(mainViewModel.bouquetAddOnUIModel) {
                replaceOrAddFragmentWithTag(
                    BouquetChannelsFragment.newInstance(bouquetId, name),
                    android.R.id.content,
                    true
                )
            }
        }
    }

    private fun bindBouquet(bouquet: BouquetAddOnUIModel?) {
        if (bouquet == null) return
        // For channelCount 120 this gives "120 " plus the channels label, with the digits
        // localized for the current locale.
        findViewById<TextView>(channelsCountTextView).text = "${formatPrice(bouquet.channelCount)} " + getString(R.string.all_channels_lbl)
        // For 500 coins and a price value of 4.99 in USD this reads "500 <coins label> (4.99
        // USD)", with the digits localized.
        findViewById<TextView>(priceTextView).text =
            "${formatPrice(bouquet.price?.coins)} ${getString(R.string.all_coins_title)}" +
                    " (${bouquet.price?.value.toString().localizeDigits(this)} ${bouquet.price?.currency})"
        showSubtitle(bouquet.overview)
        // Channel names are joined with ", "; a null list sets the text to null.
        findViewById<TextView>(channelsTextView).text = bouquet.channels?.joinToString(", ")
        findViewById<TextView>(bouquetNameTextView).text = bouquet.name
        findViewById<TextView>(watchingHoursTextView).text =
            "${formatPrice(bouquet.watchingHours)} ${getString(R.string.all_hours_abbreviation_lbl)}"
    }

    /**
     * Used for any integer count, not just prices: it converts the number to text and then
     * localizes the digits.
     */
    private fun formatPrice(price: Int?): String? {
        return price.toString().localizeDigits(this)
    }

    private fun showSubtitle(subtitle: String?) {
        // A null overview leaves the text untouched and skips the delayed overview setup.
        if (subtitle == null) return
        findViewById<TextView>(overviewTextView).text = subtitle

        // Runs setTitleOverView 200 ms later on the main thread's looper.
        Handler().postDelayed({ setTitleOverView(subtitle) }, 200)
    }

    private fun fetchWalletBalance() {
        // Only starts the request; the result reaches the screen through observeWallet.
        walletViewModel.fetchBalance()
    }

    private fun observeWallet() {
        // Success hides the spinner, shows the balance, and stores it in both
        // mainViewModel.position and connectedSubject. Failure only hides the spinner, so no
        // balance text is shown.
        walletViewModel.connectivitySubject.observe(
            this,
            onSuccess = {
                findViewById<ProgressBar>(balanceProgressBar).visibility = View.GONE
                findViewById<TextView>(balanceTextView).visibility = View.VISIBLE
                mainViewModel.position = it
                mainViewModel.connectedSubject.value = it
                findViewById<TextView>(balanceTextView).text =
                    it.toString().localizeDigits(this) + " " + getString(R.string.all_coins_title) + " "
            },
            onError = {
                findViewById<ProgressBar>(balanceProgressBar).visibility = View.GONE
            }
        )
    }

    override fun onDestroy() {
        // Disposing here stops connectivity callbacks from touching the views of a destroyed
        // activity.
        connectivityDisposables.clear()
        super.onDestroy()
    }

    private fun observeNetworkConnectivity() {
        // Updates arrive on the main thread. The subscription is added to
        // connectivityDisposables, so it lives until this activity is destroyed.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                // true hides the overlay and false shows the default error.
                if (it) onInternetConnected() else onInternetDisConnected()
            }.addTo(connectivityDisposables)
    }

    fun onInternetDisConnected() {
        findViewById<FrameLayout>(errorFrameLayout).show()
        findViewById<ErrorHandlingView>(errView)?.showDefaultError()
    }

    fun onInternetConnected() {
        // This also hides an overlay opened by showErrorState, so a restored connection clears a
        // fetch error without a retry.
        findViewById<FrameLayout>(errorFrameLayout).hide()
        findViewById<ErrorHandlingView>(errView)?.hideView()
    }

    private fun setContentVisible(isLoading: Boolean) {
        // The progress frame and the content layout are always switched in opposite directions, so
        // only one of them is visible at a time.
        if (isLoading) {
            findViewById<FrameLayout>(bouquetProgressFrameLayout).show()
            findViewById<LinearLayout>(bouquetContentLayout).hide()
        } else {
            findViewById<FrameLayout>(bouquetProgressFrameLayout).hide()
            findViewById<LinearLayout>(bouquetContentLayout).show()
        }
    }
}
