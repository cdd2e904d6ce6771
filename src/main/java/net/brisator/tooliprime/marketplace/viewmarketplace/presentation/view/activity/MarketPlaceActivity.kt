/*
 * Hosts the marketplace screen, with a search chip and a bouquets chip over a fragment container,
 * a back button, and an add-ons button that carries a new-feature hint. onCreate injects the two
 * view model factories, inflates the layout and runs initViews. initViews sets the hint
 * visibility, watches the account plan, wires the listeners and sizes the chips, then checks the
 * search chip. That check makes the search chip's listener show a BouquetsFragment, with or
 * without the query passed in through startWithBouquetsQuery. An account on the internal plan is
 * sent home and this screen closes.
 */
package net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.sacaps.toolitv.R
import javax.inject.Inject
import com.sacaps.toolitv.R.id.addOnsButton
import com.sacaps.toolitv.R.id.backButton
import com.sacaps.toolitv.R.id.bouquetsChip
import com.sacaps.toolitv.R.id.chipGroup
import com.sacaps.toolitv.R.id.newFeatureHintView
import com.sacaps.toolitv.R.id.searchChip
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.replaceOrAddFragmentWithTag
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.deeplink.presentation.navigation.openHome
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity.UserBouquetAddOnsActivity
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.bouquets.BouquetsFragment
import net.brisator.toolidependency.account.data.model.enums.PlanType
import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.marketplace.bouquets.local.MarketPlaceNewFeatureHintViewModel

class MarketPlaceActivity : LocalizedActivity() {

    /**
     * Set by AndroidInjection.inject in onCreate, and reading it before that throws because it is
     * lateinit.
     */
    @Inject
    lateinit var userAccountViewModelFactory: ViewModelFactory<AccountViewModel>

    @Inject
    lateinit var marketPlaceNewFeatureHintViewModelFactory: ViewModelFactory<MarketPlaceNewFeatureHintViewModel>

    /**
     * Lazy, so the provider is built only on first use, after injection has set the factory; the
     * view model is scoped to this activity.
     */
    private val userAccountViewModel: AccountViewModel by lazy {
        ViewModelProvider(this, userAccountViewModelFactory)[AccountViewModel::class.java]
    }

    private val marketPlaceNewFeatureHintViewModel: MarketPlaceNewFeatureHintViewModel by lazy {
        ViewModelProvider(this, marketPlaceNewFeatureHintViewModelFactory)[MarketPlaceNewFeatureHintViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_market_place)
        initViews()
    }

    /**
     * The listeners are attached before the search chip is checked so that the check fires its
     * listener and loads the first fragment; swapping these steps would leave the container empty.
     */
    private fun initViews() {
        userAccountViewModel.observeAccount()
        updateNewFeatureHint()
        observeAccountPlan()
        setupClickListeners()
        updateChipWidths()
        findViewById<Chip>(searchChip).isChecked = true
    }

    private fun updateNewFeatureHint() {
        when (marketPlaceNewFeatureHintViewModel.isHintEnabled()) {
            false -> hide(findViewById(newFeatureHintView))
            true -> show(findViewById(newFeatureHintView))
        }
    }

    /**
     * Each account the subject delivers to this lifecycle owner is checked; a null account or any
     * other plan leaves the screen open.
     */
    private fun observeAccountPlan() {
        userAccountViewModel.getConnectivitySubject().observe(this) { account ->
            if (account?.planType == PlanType.INTERNAL_PLAN) {
                openHome()
                finish()
            }
        }
    }

    private fun updateChipWidths() {
        findViewById<Chip>(searchChip).layoutParams.width = computeChipWidth()
        findViewById<Chip>(bouquetsChip).layoutParams.width = computeChipWidth()
    }

    /**
     * Splits 90% of the screen width evenly across the chips in the group. For example, 1920 px
     * wide with 2 chips gives 1728 / 2 = 864 px each.
     */
    private fun computeChipWidth(): Int {
        return (resources.displayMetrics.widthPixels * 0.9).toInt() / findViewById<ChipGroup>(chipGroup).childCount
    }

    private fun showMarketPlaceFragment() {
        replaceOrAddFragmentWithTag(BouquetsFragment.newInstance(), R.id.fragment_container, false)
    }

    private fun showSearchFragment(query: String) {
        replaceOrAddFragmentWithTag(BouquetsFragment.newInstance(query), R.id.fragment_container, false)
    }

    private fun onBouquetsChipChecked() {
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(backButton).setOnClickListener { onBackPressed() }
        // After add-ons is launched, the hint is reset and its visibility is re-read, so the hint
        // view follows whatever isHintEnabled now returns.
        findViewById<ImageView>(addOnsButton).setOnClickListener {
            startActivity(UserBouquetAddOnsActivity.createIntent(this))
            marketPlaceNewFeatureHintViewModel.resetHint()
            updateNewFeatureHint()
        }
        findViewById<Chip>(searchChip).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) openFromIntent()
        }
        findViewById<Chip>(bouquetsChip).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) onBouquetsChipChecked()
        }
    }

    /**
     * Any extras bundle takes the search path, with an empty query when the key is absent; only an
     * intent without extras shows the unfiltered fragment.
     */
    private fun openFromIntent() {
        intent?.extras?.let {
            showSearchFragment(it.getString(" SEARCH_BOUQUETS_WITH_CHANNEL_NAME", ""))
        } ?: showMarketPlaceFragment()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MarketPlaceActivity::class.java))
        }

        /**
         * Stores the query under the same key that openFromIntent reads back when the search chip
         * is checked.
         */
        fun startWithBouquetsQuery(context: Context, bouquetsQuery: String) {
            val intent = Intent(context, MarketPlaceActivity::class.java).apply {
                putExtra(" SEARCH_BOUQUETS_WITH_CHANNEL_NAME", bouquetsQuery)
            }
            context.startActivity(intent)
        }
    }
}
