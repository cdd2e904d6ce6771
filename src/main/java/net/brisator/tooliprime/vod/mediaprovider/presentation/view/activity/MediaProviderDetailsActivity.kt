/*
 * Shows one media provider's details screen: it reads the provider from the launching intent,
 * fills in its name, website, description, logo and cover, and loads its movies and series into
 * two horizontal lists. Both lists start with placeholder rows that are replaced when the view
 * model delivers results. The view model's two list streams and a network connectivity stream
 * decide whether each section shows and when the shared error layout appears. Retry buttons in
 * that layout hide it and run the whole setup again, from reading the intent onward. Scrolling
 * fades the top container in, and the description can be expanded or collapsed.
 */
package net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_media_provider_details.*
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.vod.mediaprovider.di.MediaProvidersViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.ProviderDetails
import net.brisator.toolidependency.vod.model.Series
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.activityutils.loadImage
import net.brisator.tooliprime.activityutils.loadMediaProvider
import net.brisator.tooliprime.activityutils.loadMediaProviderCover
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.adapter.VodAdapter

class MediaProviderDetailsActivity : LocalizedActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MediaProvidersViewModel>

    /**
     * Lazy, so the factory is read on first use; viewModelFactory must already be injected by
     * then.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MediaProvidersViewModel::class.java)
    }
    /**
     * Null when the intent carries no provider; every use is null-guarded, so the screen then
     * shows no provider data and starts no loads.
     */
    private var mediaProvider: ProviderDetails? = null
    /**
     * Assigned in setupRecyclerViews; the observers read this property on each callback, so they
     * always reach the current adapter, even after a retry replaces it.
     */
    private lateinit var moviesAdapter: VodAdapter<Movie>
    private lateinit var seriesAdapter: VodAdapter<Series>
    /**
     * Holds the connectivity subscription and is cleared in onDestroy.
     */
    private val connectivityDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as dagger.android expects, so the injected factory
        // is ready for the lazy viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_provider_details)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        observeNetworkConnectivity()
        // Must run before observeViewModel, because the observer callbacks use the lateinit
        // adapters.
        initializeViews()
        observeViewModel()
        setupBackButtons()
        setupScrollFade()
    }

    override fun onDestroy() {
        // Clearing stops connectivity events from reaching views after the activity is destroyed.
        connectivityDisposables.clear()
        super.onDestroy()
    }

    private fun initializeViews() {
        // Each call, including a retry, reads the provider again, binds it, builds new adapters,
        // adds placeholders and starts both loads.
        loadMediaProvider()
        bindMediaProvider()
        setupRecyclerViews()
        fillPlaceholders()
        loadDetails()
    }

    private fun loadMediaProvider() {
        // A missing extra gives null, and the nullable cast accepts it without throwing. The key
        // must match the one used in createIntent.
        mediaProvider = intent.getSerializableExtra("media_provider") as ProviderDetails?
    }

    private fun bindMediaProvider() {
        mediaProvider?.run {
            tv_title.text = name
            tv_website.text = website
            // A null path becomes an empty string, because loadImage requires a non-null URL.
            val logoUrl = logoPath.orEmpty()
            val logoContainer = itemLogoSkeleton
            loadImage(
                ivMediaProviderLogo,
                logoUrl,
                createLogoListener(logoContainer),
                fitCenter = true
            )
            val coverUrl = coverImgPath.orEmpty()
            val coverImgContainer = itemCoverSkeleton
            loadMediaProviderCover(
                ivMediaProviderCover,
                coverUrl,
                createLogoListener(coverImgContainer)
            )
            tv_description.text = overview
            btn_launch_website.setOnClickListener { openWebsite() }
            tv_all_series.setOnClickListener { openAllSeries() }
            tv_all_movies.setOnClickListener { openAllMovies() }
            setupDescriptionToggle()
        }
    }

    private fun openWebsite() {
        mediaProvider?.website?.run {
            val url = when (contains("http")) {
                false -> "https://$this"
                else -> this
            }
            startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
        }
    }

    private fun openAllSeries() {
        // filterNotNull removes the placeholder nulls, so the dialog gets only loaded titles,
        // copied into a new ArrayList.
        showTitlesDialog(
            this,
            mediaProvider?.providerId,
            ArrayList(seriesAdapter.items.filterNotNull()),
            ContentType.SERIES,
            getString(R.string.vod_main_screen_lbl_title_series),
            getString(R.string.vod_media_provider_details_screen_lbl_series_subtitle)
        )
    }

    private fun openAllMovies() {
        showTitlesDialog(
            this,
            mediaProvider?.providerId,
            ArrayList(moviesAdapter.items.filterNotNull()),
            ContentType.MOVIE,
            getString(R.string.vod_main_screen_lbl_title_movies),
            getString(R.string.vod_media_provider_details_screen_lbl_movie_subtitle)
        )
    }

    private fun createLogoListener(logoContainer: View): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // On success, hides the skeleton container that covered the image. On failure the
                // container stays as it is.
                logoContainer.visibility = View.GONE
                // Returning false lets Glide go on and set the drawable on the view.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean = false
        }
    }

    private fun setupDescriptionToggle() {
        // Posted so it runs after layout; before layout, lineCount is not yet measured.
        tv_description.post { hideSeeMoreIfShort() }
        tv_description.setOnClickListener { triggerSeeMore() }
        tv_see_more.setOnClickListener { toggleDescription() }
    }

    private fun hideSeeMoreIfShort() {
        // Three lines matches the collapsed limit in toggleDescription, so the toggle is hidden
        // when nothing would be cut off.
        if (tv_description.lineCount <= 3) {
            tv_see_more.visibility = View.GONE
        }
    }

    private fun triggerSeeMore() {
        tv_see_more.performClick()
    }

    private fun toggleDescription() {
        val view = tv_description
        // More than 3 lines means it is expanded, so this collapses it. Otherwise it expands to
        // 100 lines and clears the label text.
        if (view.maxLines > 3) {
            view.maxLines = 3
            tv_see_more.text = getString(R.string.vod_screen_btn_lbl_see_more)
        } else {
            view.maxLines = 100
            tv_see_more.text = ""
        }
    }

    private fun setupRecyclerViews() {
        rvMediaProviderMovies.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvMediaProviderSeries.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Each adapter starts with an empty list that fillPlaceholders then fills.
        moviesAdapter = VodAdapter(arrayListOf(), this)
        seriesAdapter = VodAdapter(arrayListOf(), this)
        rvMediaProviderMovies.adapter = moviesAdapter
        rvMediaProviderSeries.adapter = seriesAdapter
    }

    private fun loadDetails() {
        // Both lists are requested with the same id. Nothing loads when the provider or its id is
        // null.
        mediaProvider?.providerId?.let { providerId ->
            viewModel.loadMovies(providerId)
            viewModel.loadSeries(providerId)
        }
    }

    private fun observeViewModel() {
        // The error layouts are only shown once the other list's request has a state.
        viewModel.connectivitySubject.observe(this,
            onSuccess = {
                moviesAdapter.items.run {
                    // Clearing first removes the placeholder rows before the real titles are
                    // added.
                    clear()
                    addAll(it)
                }
                moviesAdapter.notifyDataSetChanged()
                setMoviesSectionVisible(true)
                if (it.isEmpty()) {
                    tv_all_movies.visibility = View.GONE
                    setMoviesSectionVisible(false)
                }
            },
            onNoInternet = {
                if (viewModel.connectedSubject.value != null) {
                    showNoInternetErrorLayout()
                }
            },
            onError = {
                if (viewModel.connectedSubject.value != null) {
                    showRetryErrorLayout()
                }
            },
            onServerError = {
                if (viewModel.connectedSubject.value != null) {
                    showRetryErrorWithMessage()
                }
                setMoviesSectionVisible(false)
            }
        )
        viewModel.connectedSubject.observe(this,
            onSuccess = {
                seriesAdapter.items.run {
                    clear()
                    addAll(it)
                }
                seriesAdapter.notifyDataSetChanged()
                setSeriesSectionVisible(true)
                if (it.isEmpty()) {
                    tv_all_series.visibility = View.GONE
                    setSeriesSectionVisible(false)
                }
            },
            onNoInternet = {
                if (viewModel.connectivitySubject.value != null) {
                    showNoInternetErrorLayout()
                }
            },
            onError = {
                if (viewModel.connectivitySubject.value != null) {
                    showRetryErrorLayout()
                }
            },
            onServerError = {
                if (viewModel.connectivitySubject.value != null) {
                    showRetryErrorWithMessage()
                }
                setSeriesSectionVisible(false)
            }
        )
        viewModel.hideSeeAllMoviesLiveData.observe(this) {
            // Only true hides the link; false, or any other value, shows it.
            val isGone = when (it) {
                true -> View.GONE
                else -> View.VISIBLE
            }
            tv_all_movies.visibility = isGone
        }
        viewModel.hideSeeAllSeriesLiveData.observe(this) {
            // Same rule as for movies: only true hides the series link.
            val isGone = when (it) {
                true -> View.GONE
                else -> View.VISIBLE
            }
            tv_all_series.visibility = isGone
        }
    }

    private fun setupScrollFade() {
        nested_scroll_view.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY < nested_scroll_view.height) {
                // The alpha rises in step with scrolling up to one view height. For example, with
                // a height of 800, scrollY 200 gives alpha 0.25.
                ll_top_container.alpha = scrollY.toFloat() / nested_scroll_view.height
            } else {
                // At or beyond one full height, the container stays fully opaque.
                ll_top_container.alpha = 1f
            }
        }
    }

    // Six empty slots per list until the data arrives.
    private fun fillPlaceholders() {
        (0 until 6).forEach { moviesAdapter.items.add(null) }
        moviesAdapter.notifyDataSetChanged()
        (0 until 6).forEach { seriesAdapter.items.add(null) }
        seriesAdapter.notifyDataSetChanged()
    }

    private fun hideErrorLayout() {
        cl_container2.visibility = View.GONE
        // Hides both the container and the error view's own content.
        error_handling_view2.hideView()
    }

    private fun setMoviesSectionVisible(visible: Boolean) {
        rvMediaProviderMovies.setVisible(visible)
        moviesDivider_.setVisible(visible)
        tvAllMoviesTitle_.setVisible(visible)
        tvAllMoviesSubTitle_.setVisible(visible)
    }

    private fun setSeriesSectionVisible(visible: Boolean) {
        rvMediaProviderSeries.setVisible(visible)
        seriesDivider_.setVisible(visible)
        tvAllSeriesTitle_.setVisible(visible)
        tvAllSeriesSubTitle_.setVisible(visible)
    }

    private fun showNoInternetErrorLayout() {
        // The container must be visible before the error view inside it can be seen.
        cl_container2.visibility = View.VISIBLE
        error_handling_view2?.showDefaultError()
    }

    private fun showRetryErrorLayout() {
        cl_container2.visibility = View.VISIBLE
        // Shows the default error with a retry listener that reloads everything.
        error_handling_view2?.showDefaultErrorLayout(createRetryListener())
    }

    private fun showRetryErrorWithMessage() {
        cl_container2.visibility = View.VISIBLE
        // Shows the server-down error with the same retry listener.
        error_handling_view2?.showServerDownErrorLayout(createRetryListener())
    }

    private fun setupBackButtons() {
        // Both back views behave the same and close the screen through onBackPressed.
        iv_back.setOnClickListener { onBackClicked() }
        iv_back_icon.setOnClickListener { onBackIconClicked() }
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    private fun onBackIconClicked() {
        onBackPressed()
    }

    private fun observeNetworkConnectivity() {
        // Results are delivered on the main thread because they change views. The subscription is
        // added to connectivityDisposables, so it lives until this activity is destroyed.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { isNetworkConnected ->
                if (isNetworkConnected) {
                    // Regaining the network only hides the error layout and does not reload the
                    // lists.
                    hideErrorLayout()
                } else {
                    showNoInternetErrorLayout()
                }
            }.addTo(connectivityDisposables)
    }

    private fun createRetryListener(): View.OnClickListener {
        return View.OnClickListener {
            hideErrorLayout()
            // Runs the whole setup again, which also adds new placeholders and starts both loads
            // again.
            initializeViews()
        }
    }

    /**
     * Loads a provider's logo with [listener]; fitCenter shows all of it inside the view.
     */
    private fun loadImage(view: ImageView, url: String, listener: RequestListener<Drawable>, fitCenter: Boolean) {
        // The scale type is set before loading, so the loaded image is drawn with it.
        if (fitCenter) view.scaleType = ImageView.ScaleType.FIT_CENTER
        view.loadMediaProvider(url, listener)
    }

    companion object Launcher {
        /**
         * Builds the launch intent and puts the provider under the key that loadMediaProvider
         * reads, so ProviderDetails has to be Serializable.
         */
        fun createIntent(context: Context, mediaProvider: ProviderDetails): Intent {
            val intent = Intent(context, MediaProviderDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("media_provider", mediaProvider)
            intent.putExtras(bundle)
            return intent
        }
    }
}
