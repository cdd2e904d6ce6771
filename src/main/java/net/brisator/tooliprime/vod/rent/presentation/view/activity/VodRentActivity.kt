/*
 * Hosts the rental screen for one VOD item passed in its launch intent. newIntent stores the item
 * under the "vodModel" extra. onCreate applies the saved locale, inflates the layout, starts
 * watching connectivity, sets up the toolbar and reads the item back into the activity-scoped
 * DetailViewModel. On first creation it also adds two fragments to the top and bottom containers.
 * Connectivity events toggle the error view until onDestroy clears the subscription.
 */
package net.brisator.tooliprime.vod.rent.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.common.LocaleHelper
import net.brisator.tooliprime.activityutils.getSavedLanguage
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter
import net.brisator.tooliprime.vod.rent.presentation.detail.DetailViewModel
import net.brisator.tooliprime.vod.rent.presentation.view.injectors.RentReviewFragment
import net.brisator.tooliprime.vod.rent.presentation.view.injectors.RentalReviewFragment
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.base.ViewModelFactory
import java.io.Serializable
import javax.inject.Inject

class VodRentActivity : LocalizedActivity() {

    @Inject
    lateinit var rentUIStateViewModelFactory: ViewModelFactory<DetailViewModel>
    /**
     * Created on first use, which is in loadVodModel, so rentUIStateViewModelFactory must be
     * injected before that call.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, rentUIStateViewModelFactory).get(DetailViewModel::class.java)
    }
    var vodModel: VodSourceFilter? = null
    private val connectivityDisposables = CompositeDisposable()

    companion object {
        fun newIntent(context: Context, voDsDetailSealed: VodSourceFilter): Intent {
            val intent = Intent(context, VodRentActivity::class.java)
            // The key must match the one read in loadVodModel, or the screen starts with no item.
            intent.putExtra("vodModel", voDsDetailSealed as Serializable)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.applyLocale(this, getSavedLanguage(this))
        setContentView(R.layout.activity_vod_rent)

        // The subscription is held in connectivityDisposables, so it lasts until this activity is
        // destroyed.
        observeInternetConnectivity()
        setupToolbar()
        loadVodModel()
        // On recreation the fragment manager restores the earlier fragments, so adding them again
        // would stack duplicates in the containers.
        if (savedInstanceState == null) addFragments()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun loadVodModel() {
        // A missing extra yields null here, so vodModel stays null, the view model is left
        // untouched and addFragments adds nothing.
        intent?.let { vodModel = intent.getSerializableExtra("vodModel") as VodSourceFilter? }
        vodModel?.let { viewModel.voDsDetailSealed = it }
    }

    override fun onDestroy() {
        // Disposing the subscription stops the connectivity stream from calling this activity's
        // views after it is destroyed.
        connectivityDisposables.clear()
        super.onDestroy()
    }

    private fun observeInternetConnectivity() {
        this.apply {
            InternetConnectivityListener
                    .networkChangedRX
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // A true event means the network is back and hides the error view. A false
                        // event shows the default error.
                        if(it) {
                            hideInternetError()
                        } else {
                            showInternetError()
                        }
                    }
                    .addTo(connectivityDisposables)
        }
    }

    private fun hideInternetError() {
        hide(findViewById(R.id.errorHandlingView))
    }

    private fun showInternetError() {
        show(findViewById(R.id.errorHandlingView))
        findViewById<ErrorHandlingView>(R.id.errorHandlingView)
                .showDefaultError()
    }

    private fun addFragments() {
        // Both fragments are added only when a VOD item was read from the intent, so the two
        // containers stay empty otherwise.
        vodModel?.let {
            addFragmentToActivity(RentalReviewFragment.newInstance(), R.id.flVodRentTopFragment)
            addFragmentToActivity(RentReviewFragment.newInstance(), R.id.flVodRentBottomFragment)
        }
    }
}
