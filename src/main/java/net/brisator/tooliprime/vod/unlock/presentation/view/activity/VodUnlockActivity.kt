/*
 * Opens the VOD unlock screen. createIntent packs a VodSourceFilter and a remaining-unlock count
 * into the intent. onCreate injects dependencies, sets up the toolbar, reads those extras back and
 * hands them to a VodDetailViewModel before adding VodUnlockReviewFragment to the top container.
 * Injection must run before the lazily built view model is first touched, and the fragment is
 * added only while the container is still empty.
 */
package net.brisator.tooliprime.vod.unlock.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.AndroidInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter
import net.brisator.tooliprime.vod.unlock.presentation.detail.VodDetailViewModel
import net.brisator.tooliprime.vod.unlock.presentation.view.review.VodUnlockReviewFragment

class VodUnlockActivity : LocalizedActivity() {

    @Inject
    lateinit var unlockUIStateViewModelFactory: ViewModelFactory<VodDetailViewModel>

    /**
     * Built on first use from the injected factory and held by this activity's ViewModelProvider,
     * so a recreated activity gets the same instance back.
     */
    private val viewModel: VodDetailViewModel by lazy {
        ViewModelProvider(this, unlockUIStateViewModelFactory).get(VodDetailViewModel::class.java)
    }

    /**
     * Builds the intent that opens this screen for the given VOD and remaining unlock count.
     */
    companion object Launcher {
        /**
         * The extra keys must match the ones read in handleIntent; the filter is read back with
         * getSerializableExtra, so it travels as a Serializable extra.
         */
        fun createIntent(context: Context, voDsDetailSealed: VodSourceFilter,remainingUnlocks:Int): Intent {
            val intent = Intent(context, VodUnlockActivity::class.java)
            intent.putExtra("vodModel", voDsDetailSealed)
            intent.putExtra("REMENING_UNLOCK",remainingUnlocks)
            return intent
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before handleIntent, because the lazy viewModel reads the lateinit factory and
        // would throw if it were still unset.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_vod_unlock)
        setupToolbar()
        handleIntent()
    }


    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun handleIntent() {

        val intent = intent
        intent?.let {
            // A missing count falls back to 0, and a missing model makes openUnlockScreen do
            // nothing.
            openUnlockScreen(
                it.getSerializableExtra("vodModel") as VodSourceFilter?,
                it.getIntExtra("REMENING_UNLOCK",0)
            )
        }
    }

    private fun openUnlockScreen(vodDetail: VodSourceFilter?,remainingUnlocks:Int) {
        vodDetail?.let {
            viewModel.voDsDetailSealed = it
            viewModel.selectedIndex = remainingUnlocks
            // After recreation the fragment manager already holds the restored fragment, so this
            // check stops a second copy being added, while the view model still receives the
            // intent values again.
            if (supportFragmentManager.findFragmentById(R.id.flVodUnlockTopFragment) == null) addFragmentToActivity(
                VodUnlockReviewFragment.createFragment(),
                R.id.flVodUnlockTopFragment)
        }
    }

}
