/*
 * Hosts the watch list screen: it reads a VOD type from the launching intent, hands it to a
 * WatchListFragment placed in the container, and shows or hides an error view as network
 * connectivity changes. The steps in onCreate must run in order, because the fragment's arguments
 * read vodType, which is only set once the intent has been read. The connectivity subscription
 * lives in connectivityDisposables from onCreate until onDestroy clears it.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sacaps.toolitv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.activityutils.setInternetErrorVisible
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.WatchListFragment
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager

class VODWatchListActivity : LocalizedActivity() {

    @Inject
    lateinit var vodWatchListManagerViewModel: WatchListSyncManager
    private lateinit var vodType: String
    private val connectivityDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod_watch_list)
        // This must run before addWatchListFragment, which reads the lateinit vodType.
        readVodTypeFromIntent()
        addWatchListFragment()
        observeNetworkConnectivity()
    }

    override fun onDestroy() {
        connectivityDisposables.clear()
        super.onDestroy()
    }

    private fun readVodTypeFromIntent() {
        intent?.let {
            // A missing extra, or one that is not a String, falls back to the movies type key.
            vodType = it.getSerializableExtra("vod_filter_type_key") as? String
                ?: "vod_filter_movies_type_key"
        }
    }

    private fun observeNetworkConnectivity() {
        // The subscription is held in connectivityDisposables, cleared when this activity is destroyed.
        NetworkStateMonitor.getConnectivitySubject()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                handleNetworkChange(it)
            }.addTo(connectivityDisposables)
    }

    /**
     * A connected state hides the error view. A disconnected state shows the default error and
     * calls setInternetErrorVisible with false.
     */
    private fun handleNetworkChange(isNetworkConnected: Boolean) {
        if (isNetworkConnected) {
            findViewById<ErrorHandlingView>(R.id.watchListErrorHandlingView).hideView()
        } else {
            findViewById<ErrorHandlingView>(R.id.watchListErrorHandlingView).showDefaultError()
            setInternetErrorVisible(this@VODWatchListActivity, false)
        }
    }

    /**
     * Up navigation reuses back handling and reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun addWatchListFragment() {
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.vodWatchListContainer) != null) {
            return
        }

        val vodWatchListFragment = WatchListFragment()
        vodWatchListFragment.arguments = Bundle().apply {
            putString("vod_filter_type_key", vodType)
        }
        addFragmentToActivity(
            vodWatchListFragment,
            R.id.vodWatchListContainer
        )
    }

    companion object {

        /**
         * The extra is stored under the same key that readVodTypeFromIntent reads, so callers
         * should build the launch intent here.
         */
        fun newIntent(context: Context, vodType: String): Intent {
            val intent = Intent(context, VODWatchListActivity::class.java)
            intent.putExtra("vod_filter_type_key", vodType)
            return intent
        }
    }
}
