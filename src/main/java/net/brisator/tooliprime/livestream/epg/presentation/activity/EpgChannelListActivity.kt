/*
 * Shows a searchable list of channels that support the programme guide and lets the user pick one.
 * onCreate injects dependencies, reads the launch extras, starts a load through
 * EpgSupportedChannelsViewModel and wires the adapter, whose channelSource reports taps back to
 * onChannelPicked. Load results and failures reach the activity through a multi-callback observe;
 * every failure is routed through showError to one of four error layouts, and most of these offer
 * a retry that calls loadChannels again. A picked channel either opens EpgActivity or is returned
 * to the caller as RESULT_OK, depending on the has_intro_parent extra. A separate connectivity
 * stream shows or hides the no-internet layout for as long as the activity lives.
 */
package net.brisator.tooliprime.livestream.epg.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.sacaps.toolitv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_epg_channel_list.*
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.model.EpgSupportedChannelsResponse
import net.brisator.toolidependency.livestream.epgsupportedchannels.viewmodel.EpgSupportedChannelsViewModel
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.livestream.epg.presentation.cell.EpgChannelAdapter
import net.brisator.tooliprime.activityutils.getNoConnectionIconRes
import net.brisator.tooliprime.activityutils.getNoInternetMessage
import net.brisator.tooliprime.activityutils.getNoInternetTitle
import net.brisator.tooliprime.activityutils.getServerDownIconRes
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getServerDownTitle
import net.brisator.tooliprime.activityutils.getTimeOutIconRes
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.getTimeOutTitle
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.isNetworkAvailable

class EpgChannelListActivity : LocalizedActivity() {

    /**
     * Filled by AndroidInjection.inject in onCreate; it must be set before viewModel is first
     * read, or the lateinit access throws.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<EpgSupportedChannelsViewModel>

    /**
     * Created on first access, which happens in loadChannels after injection, so the factory is
     * already set by then.
     */
    private val viewModel: EpgSupportedChannelsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(EpgSupportedChannelsViewModel::class.java)
    }

    /**
     * Injected adapter that holds the rows, the highlighted channel id, the search filter and the
     * channelSource stream of taps.
     */
    @Inject
    lateinit var epgChannelListAdapter: EpgChannelAdapter

    /**
     * When true, a pick launches EpgActivity and this screen stays open; when false, a pick
     * returns a result and finishes. It stays false if the extra is missing.
     */
    private var hasIntroParent: Boolean = false

    /**
     * Kept so onChannelsLoaded can reapply the search query; null until onCreateOptionsMenu runs,
     * and in that case the reapply step is skipped.
     */
    private var optionsMenu: Menu? = null
    /**
     * Empty when the activity was started through the has_intro_parent factory, because that
     * factory puts no channel extras.
     */
    private var currentChannelId: String = ""
    private var currentChannelName: String = ""
    /**
     * Starts equal to currentChannelId and changes on each pick; it is pushed into the adapter so
     * the matching row is highlighted.
     */
    private var selectedChannelId: String = ""
    /**
     * Holds the connectivity subscription so onDestroy can dispose it before the views go away.
     */
    private val connectivityDisposables = CompositeDisposable()

    /**
     * Injection must come before any use of the injected fields, and setContentView must come
     * before the synthetic view references. loadChannels only touches the error container and the
     * view model, so it can run before the list is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dagger.android.AndroidInjection.inject(this)
        setContentView(R.layout.activity_epg_channel_list)

        setupToolbar()
        readIntentExtras()
        loadChannels()
        setupRecyclerView()
        setupSwipeRefresh()
        observeChannels()
        observeInternetConnectivity()
    }

    override fun onDestroy() {
        connectivityDisposables.clear()
        super.onDestroy()
    }

    /**
     * The spinner is hidden at once; after that, onRefreshingChanged drives it from the view model
     * during the reload.
     */
    private fun setupSwipeRefresh() {
        swipeContainer.setOnRefreshListener {
            swipeContainer.isRefreshing = false
            loadChannels()
        }
    }

    private fun setupToolbar() {
        // setSupportActionBar installs the toolbar as the action bar, so the !! calls below hold.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = resources.getString(R.string.epg_channel_list_screen_title)
    }

    private fun observeChannels() {
        // The observer is tied to this activity's lifecycle; each emission stands for one tapped
        // row.
        epgChannelListAdapter.channelSource.observe(this, ::onChannelSelectedObserved)
    }

    private fun onChannelSelectedObserved(channelInfo: EpgSupportedChannelsResponse.Result?) {
        // Null emissions are ignored.
        channelInfo?.let { onChannelPicked(it) }
    }


    private fun readIntentExtras() {
        // Missing strings become "". The two createIntent factories write different keys, so one
        // group of fields always stays at its defaults: for example, createIntent(context, true)
        // leaves both the id and the name empty.
        if (intent.extras != null) {
            currentChannelId =
                    intent.getStringExtra("current_channel_id") ?: ""
            currentChannelName =
                    intent.getStringExtra("current_channel_name") ?: ""
            selectedChannelId = currentChannelId

            hasIntroParent =
                    intent.getBooleanExtra("has_intro_parent", false)
        }
    }

    private fun setupRecyclerView() {
        val linearLayoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        vChannels.layoutManager = linearLayoutManager
        // Tells the RecyclerView that its own size does not depend on the adapter's contents,
        // which lets it skip relayout when items change.
        vChannels.setHasFixedSize(true)

        // View type 0 keeps no recycled views, so rows of that type are inflated fresh instead of
        // reused.
        vChannels.recycledViewPool.setMaxRecycledViews(0, 0)
        vChannels.adapter = epgChannelListAdapter
        val dividerItemDecoration =
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(
                getDrawable(R.drawable.divider_decoration)!!
        )
        vChannels.addItemDecoration(dividerItemDecoration)

        // Set colors in SwipeRefreshLayout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            // API 23 and above call the theme-aware Resources.getColor directly; older versions go
            // through ContextCompat, which resolves the same colour.
            swipeContainer.setColorSchemeColors(resources.getColor(R.color.scarlet, null))
        else swipeContainer.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.scarlet)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_epg_channel_list_search, menu)
        // Stored before the search view is configured, so a load that completes later can read the
        // current query from it.
        optionsMenu = menu
        setupSearchView(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button cancels and returns the launching intent as data, the same as back.
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupSearchView(menu: Menu?) {
        // The !! assumes the menu is present. An unlimited maxWidth lets the expanded field fill
        // the toolbar.
        val searchView = (menu!!.findItem(R.id.searchBar).actionView as SearchView)
        searchView.maxWidth = Int.MAX_VALUE
        (menu.findItem(R.id.searchBar).actionView as SearchView).apply {
            queryHint = resources.getString(R.string.epg_channel_list_screen_search_field_placeholder)
            // Every keystroke filters the adapter. Both callbacks return false, so SearchView
            // still applies its own default handling.
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(s: String): Boolean {
                    epgChannelListAdapter.filter.filter(s)
                    return false
                }

            })
        }

        // Set search input text appearance
        val searchText: androidx.appcompat.widget.SearchView.SearchAutoComplete? = searchView.findViewById<androidx.appcompat.widget.SearchView.SearchAutoComplete>(
                androidx.appcompat.R.id.search_src_text
        )
        // The inner text view is looked up by an AppCompat id and may be absent, so it is styled
        // only if found.
        if (searchText != null) {
            // Set alignment of search text for RTL
            searchText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
    }

    private fun onChannelPicked(channelInfo: EpgSupportedChannelsResponse.Result) {
        // The extras are written onto the activity's own intent, which serves as the result data
        // in the non-intro case.
        intent.putExtra("channel_name", channelInfo.channelName)
        intent.putExtra("channel_id", channelInfo.channelId)
        intent.putExtra("channel_logo", channelInfo.logo)

        // In intro mode EpgActivity is launched with the picked channel and this screen stays
        // underneath.
        if (hasIntroParent) {
            startActivity(
                    EpgActivity.createIntent(
                            this,
                        channelInfo.channelId,
                        channelInfo.channelName,
                        channelInfo.logo,
                            hasIntroParent
                    )
            )
        } else {
            setResult(RESULT_OK, intent)
        }

        // The result is returned and the screen closes only in non-intro mode. setCurrentChannel
        // below still runs in both modes.
        if (!hasIntroParent) {
            finish()
        }
        setCurrentChannel(channelInfo.channelId)
    }

    /**
     * A null id is stored as "". notifyDataSetChanged redraws every row so the highlight moves to
     * the new channel.
     */
    private fun setCurrentChannel(channelId: String?) {
        selectedChannelId = channelId ?: ""
        epgChannelListAdapter.selectedChannelId = selectedChannelId
        epgChannelListAdapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // Back cancels, but the returned intent keeps any channel extras that an earlier pick in
        // intro mode wrote onto it.
        setResult(Activity.RESULT_CANCELED, intent)
        super.onBackPressed()
    }

    private fun loadChannels() {
        // Hides any previous error before retrying. When offline, the no-internet layout is shown
        // and the view model is never called.
        clErrorContainer.visibility = View.GONE
        val isNetworkAvailable = isNetworkAvailable(this)
        if (isNetworkAvailable) {
            // Starts the request via getConnectedSubject; the outcome arrives through
            // getConnectivitySubject, observed below.
            viewModel.getConnectedSubject()
            observeViewModel()
        } else {
            showError(R.string.all_error_msg_no_internet_connection)
        }
    }

    private fun observeViewModel() {
        // The handlers are passed by position, so their order must match the parameter order of
        // this observe overload.
        viewModel.getConnectivitySubject().observe(
                this,
                ::onChannelsLoaded,
                ::onRefreshingChanged,
                ::onCallSupportFailure,
                ::onCallSupportError,
                ::onNoInternetError,
                ::onUnexpectedFailure,
                ::onUnexpectedError,
                ::onTimeoutError,
                ::onUnexpectedErrorAlt
        )
    }

    private fun onChannelsLoaded(channels: EpgSupportedChannelsResponse?) {
        try {
            // A null response or a null result throws at the !!, and the catch turns that into the
            // server-down state. Any exception thrown by setChannels lands there too.
            val channelList = channels!!.result!!
            if (channelList.isNotEmpty()) {
                // The selection is set before setChannels, so the rows are built with the
                // highlight already in place.
                epgChannelListAdapter.selectedChannelId = selectedChannelId
                epgChannelListAdapter.setChannels(channels.result, currentChannelId, currentChannelName)

                val searchView = optionsMenu?.findItem(R.id.searchBar)?.actionView
                // Reapplies the current query so a reload keeps the filter: if "news" is typed and
                // the list is refreshed, the new list is filtered by "news" again.
                searchView?.let { epgChannelListAdapter.filter.filter((it as SearchView).query) }
            } else {
                showError(R.string.all_error_msg_no_data)
            }
        } catch (e: Exception) {
            showError(R.string.all_error_msg_server_down)

        }
    }

    private fun onRefreshingChanged(isRefreshing: Boolean?) {
        // A null value throws here.
        swipeContainer.isRefreshing=isRefreshing!!
    }

    private fun onUnexpectedErrorAlt(tooliException: TooliException) {
        showError(R.string.all_unexpexted_error)
    }

    private fun onUnexpectedError(tooliException: TooliException) {
        showError(R.string.all_unexpexted_error)
    }

    private fun onTimeoutError(tooliException: TooliException) {
        showError(R.string.all_error_msg_time_out)
    }

    private fun onUnexpectedFailure(tooliException: TooliException) {
        showError(R.string.all_unexpexted_error)
    }

    private fun onCallSupportError(tooliException: TooliException) {
        showError(R.string.all_error_title_call_support)
    }

    private fun onCallSupportFailure(tooliException: TooliException) {
        showError(R.string.all_error_title_call_support)
    }

    private fun onNoInternetError(tooliException: TooliException) {
        showError(R.string.all_error_msg_no_internet_connection)
    }

    /**
     * The string id only selects a layout; the string itself is not shown. Unexpected and
     * server-down errors share one layout, and an id with no branch leaves the screen unchanged.
     */
    private fun showError(@StringRes errorTextResId: Int) {
        when(errorTextResId){
            R.string.all_unexpexted_error -> showServerErrorState()
            R.string.all_error_msg_no_internet_connection ->showNoInternetErrorLayout()
            R.string.all_error_msg_server_down -> showServerErrorState()
            R.string.all_error_msg_time_out -> showTimeoutState()
            R.string.all_error_msg_no_data -> showEmptyState()
        }
    }
    private fun showEmptyState() {
        clErrorContainer.visibility = View.VISIBLE

        val errorTitle = getString(R.string.epg_channel_list_screen_error_title_empty)
        val errorMessage = getString(R.string.epg_channel_list_screen_error_msg_empty)
        val buttonText = getString(R.string.all_btn_title_retry)
        // The empty state offers a retry that calls loadChannels again.
        vErrorLoading!!.showError(
                R.drawable.ic_error_black_no_data,
                errorTitle,
                R.color.blackTwo,
                buttonText,
                createRetryListener(),
                errorMessage
        )
    }

    private fun showNoInternetErrorLayout() {
        clErrorContainer?.let { clErrorContainer ->
            clErrorContainer.visibility = View.VISIBLE
        }
        // Only the message is passed by name, so no button text or retry listener is given and
        // showError's defaults apply to them.
        vErrorLoading!!.showError(
                getNoConnectionIconRes(this),
                getNoInternetTitle(this),
                R.color.blackTwo,
                message = getNoInternetMessage(this)
        )
    }

    private fun showTimeoutState() {
        clErrorContainer?.let { clErrorContainer ->
            clErrorContainer.visibility = View.VISIBLE
        }
        // Unlike the other states, this one is skipped silently if the error view is null.
        vErrorLoading?.let { vErrorLoading ->
            vErrorLoading.showError(
                    getTimeOutIconRes(this),
                    getTimeOutTitle(this),
                    R.color.blackTwo,
                    getString(R.string.all_btn_title_retry),
                    createRetryListener(),
                    getTimeOutMessage(this)
            )
        }
    }

    private fun showServerErrorState() {
        clErrorContainer?.let { clErrorContainer ->
            clErrorContainer.visibility = View.VISIBLE
        }
        vErrorLoading!!.showError(
                getServerDownIconRes(this),
                getServerDownTitle(this),
                R.color.blackTwo,
                getString(R.string.all_btn_title_retry),
                createRetryListener(),
                getServerDownMessage(this)
        )
    }

    fun observeInternetConnectivity() {
        // Results are moved to the main thread because the handlers change views. The subscription
        // is added to connectivityDisposables, so it lasts until this activity is destroyed.
        InternetConnectivityListener
                .networkChangedRX
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isInternetConnected ->
                    if (isInternetConnected) {
                        // Reconnecting only hides the error container; it does not reload, so the
                        // list stays as it was until a swipe refresh or a retry.
                        hideNoInternet()
                    } else {
                        // Shown whenever the stream reports a disconnection, even if channels are
                        // already loaded.
                        showNoInternetErrorLayout()
                    }
                }.addTo(connectivityDisposables)
    }

    private fun hideNoInternet(){
        hide(clErrorContainer)
    }
    /**
     * Each call builds a new listener, and each listener calls loadChannels through
     * onRetryClicked.
     */
    private fun createRetryListener()= View.OnClickListener { view -> onRetryClicked(view) }

    private fun onRetryClicked(view: View){
        loadChannels()
    }

    companion object {
        /**
         * has_intro_parent is not set here, so it reads as false: a pick returns RESULT_OK to the
         * caller and this screen finishes.
         */
        fun createIntent(
                context: Context,
                channelId: String,
                channelName: String
        ): Intent {
            return Intent(context, EpgChannelListActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putString(
                        "current_channel_id",
                        channelId
                )
                bundle.putString(
                        "current_channel_name",
                        channelName
                )
                putExtras(bundle)
            }
        }

        /**
         * No current channel is passed, so the current id and name stay empty, and no row matches
         * the initial selection until a pick.
         */
        fun createIntent(context: Context, hasIntroParent: Boolean): Intent {
            return Intent(context, EpgChannelListActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putBoolean("has_intro_parent", hasIntroParent)
                putExtras(bundle)
            }
        }
    }
}
