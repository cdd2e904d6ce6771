/*
 * Shows one featured movie for the genre passed in the arguments as a card with a poster, title,
 * year, genres and a watch list icon. onCreate reads the genre, starts observing this fragment's
 * movie list view model and asks for the first page, so the request is made before the view
 * exists. When the page arrives, its first item becomes featuredVod and is bound to the card. An
 * empty page or a failure is reported as a row error to the store scoped to the parent fragment.
 * Taps on the card read featuredVod: they open the movie's details, play its trailer, or hand it
 * to the parent's watch list store.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.rmiri.skeleton.SkeletonViewGroup
import javax.inject.Inject
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observeResource
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.VodListKind
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.tooliprime.activityutils.getNoDataMessage as emptyContentMessage
import net.brisator.tooliprime.activityutils.getNoDataTitle as emptyContentTitle
import net.brisator.tooliprime.activityutils.loadBackdrop
import net.brisator.tooliprime.activityutils.loadTrailer
import net.brisator.tooliprime.activityutils.loadSmallPoster
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity

class GenreFilterFragment : Fragment() {

	/**
	 * Fails with an exception if the fragment has no parent; both parent-scoped view models are
	 * reached through it.
	 */
	private val lazyParentFragment = lazy { parentFragment!! }

	// Scoped to the parent fragment
	private val errorViewModelLazy = lazy {
		// Because it is scoped to the parent, every sibling fragment that reports row errors
		// shares this store instance.
		ViewModelProvider(parent(), vodMainErrorViewModelFactory).get(DiscoveryVodsStore::class.java)
	}
	private val vodsViewModelLazy = lazy {
		// Scoped to this fragment, so each genre card keeps its own request and result; the
		// unchecked cast fixes the item type to Movie.
		ViewModelProvider(this, vodsViewModelFactoryDiscovery).get(DiscoveryVodsViewModel::class.java) as DiscoveryVodsViewModel<Movie>
	}

	@Inject
	lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>

	@Inject
	lateinit var vodsViewModelFactoryDiscovery: ViewModelFactory<DiscoveryVodsViewModel<Movie>>

	private fun parent() = lazyParentFragment.value
	private fun errorViewModel() = errorViewModelLazy.value
	private fun vodsViewModel() = vodsViewModelLazy.value

	companion object {
		fun newInstance(args: Bundle) = GenreFilterFragment().apply {
			arguments = args
		}
	}

	private var featuredVod: VodUiModel<Movie>? = null
	private var genre: VodGenreUiModel? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate so the factories are set before any lazy view model
		// is first read.
		AndroidSupportInjection.inject(this)
		super.onCreate(savedInstanceState)
		readArguments()
		observeViewModels()
		loadVodList()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_vod_featured, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The skeleton stays until onStateChanged hides it, whether the page held a movie or was
		// empty.
		setSkeletonVisible(true)
		setErrorVisible(false)

		view.findViewById<View>(R.id.imageView).also {
			it.bindInfoClick()
		}

		view.findViewById<View>(R.id.vodDetailsLayOut).also {
			it.bindInfoClick()
		}

		view.findViewById<View>(R.id.browse_trailer_and_videos).also {
			it.bindInfoClick()
		}

		view.findViewById<View>(R.id.imgWatchList).setOnClickListener { onOptionsClicked() }
	}

	/**
	 * Hands the featured movie to the tab's store, which opens its options: the watch list and
	 * sharing.
	 */
	private fun onOptionsClicked() {
		// Before the first page arrives there is no featured movie, so the tap does nothing.
		val vod = featuredVod ?: return
		(ViewModelProvider(parent()).get(VodWatchlistStore::class.java) as VodWatchlistStore<Movie>).connectivitySubject.value = vod
	}

	private fun bindPoster() {

		val video = featuredVod?.vod?.trailer
		// With a trailer, the poster shows its thumbnail (an empty string when that is null) and a
		// tap plays the trailer. Without one, the play icon is hidden and the backdrop is loaded
		// with no click handler.
		if (video != null) {
			requireView().findViewById<ImageView>(R.id.imgVodPoster).also {
				it.loadTrailer(featuredVod?.vod?.trailer?.thumbnail ?: "", posterListener())
			}
			requireView().findViewById<ImageView>(R.id.imgVodPoster).also {
				it.setOnClickListener { view -> onMoreClicked(view) }
			}
		} else {
			requireView().findViewById<ImageView>(R.id.imgVodPlay).visibility = View.GONE;
			requireView().findViewById<ImageView>(R.id.imgVodPoster).also {
				loadBackdrop(it, featuredVod?.vod?.backdropPath ?: "")
			}
		}
	}

	private fun onMoreClicked(view: View) {
		// Each of the trailer, name and id must be present; if any is null the tap is ignored.
		val video = featuredVod?.vod?.trailer ?: return
		val title = featuredVod?.vod?.commercialName ?: return
		val id = featuredVod?.vod?.id ?: return
		context?.apply {
			startActivity(
				VODPlayerActivity.createIntent(
					requireContext(), PlayerItem.TrailerItem(
						video,
						id,
						title
					)
				)
			)
		}
	}

	private fun View.bindInfoClick() {
		setOnClickListener { view -> onInfoClicked(view) }
	}

	private fun onInfoClicked(view: View) {
		// disableDoubleClick runs before the activity starts, so a quick second tap does not open
		// the details twice.
		view.disableDoubleClick()
		context?.apply {
			startActivity(
				MovieInfoActivity.createIntent(
					requireContext(),
					VideoSource.MovieSource(featuredVod!!.vod)
				)
			)
		}
	}

	private fun observeViewModels() {
		vodsViewModel().vodsObservableResource.observeResource(
			this,
			::onStateChanged, onError = ::handleErrorEvent
		)
	}

	/**
	 * Only the first item of the page is used, for example a page of five movies features
	 * items[0]. An empty page both reports UnknownError to the parent's store and shows this
	 * card's own empty state.
	 */
	private fun onStateChanged(response: PagedResponse<Movie>) {

		if (response.items.isEmpty()) {
			errorViewModel().addRow(
				DiscoveryRowsSealed.LoadingRows(),
				VodsErrorSealed.UnknownError()
			)
		} else featuredVod = VodUiModel(vod = response.items[0])

		setSkeletonVisible(false)
		if (response.items.isEmpty()) {
			requireView().findViewById<ConstraintLayout>(R.id.featuredLayout).visibility = View.GONE;
			setErrorVisible(true)
		} else bindDetails()

	}

	/**
	 * Failures only reach the parent's store; the skeleton and the error view of this card are
	 * left as they are.
	 */
	private fun handleErrorEvent(error: TooliException) {
		errorViewModel().addRow(DiscoveryRowsSealed.LoadingRows(), VodsErrorSealed.ExceptionError(error))
	}

	private fun setErrorVisible(show: Boolean) {
		// The safe calls matter because loadVodList, called from onCreate, reaches here before the
		// view exists, and then nothing happens.
		view?.findViewById<ErrorLoadingView>(R.id.errorLoadingView)?.setVisible(show)
		view?.findViewById<ErrorLoadingView>(R.id.errorLoadingView)?.updateLayoutParams()

		if (show)
			view?.findViewById<ErrorLoadingView>(R.id.errorLoadingView)?.apply {
				// The title from emptyContentTitle is asserted non-null; the message may be null.
				showError(errorTitle = emptyContentTitle()!!, message = emptyContentMessage())
			}
	}

	private fun readArguments() {
		arguments?.let {
			// Without arguments or without this key the genre stays null, and the request is sent
			// with no genre id.
			genre = it.getParcelable("vod_filter_genre_key")
		}
	}

	private fun loadVodList() {
		setErrorVisible(false)
		// Always page 0, movies only, of the featured kind; the genre narrows the list when one
		// was given.
		vodsViewModel().loadVods(0,type = ContentType.MOVIE.name, discoveryVoDsFilterParam = VodListKind.FEATURED_ITEM, _filter = "VOD_FEATURED",
			 genre = genre?.id)

	}

	private fun bindDetails() {
		// Guards callers that run before a movie has been featured.
		if (featuredVod == null) return
		bindPoster()


		requireView().findViewById<ImageView>(R.id.imageView).also {
			// The small poster uses backdropListener, which shows a placeholder frame only while
			// the load has failed.
			loadSmallPoster(it, featuredVod?.vod?.posterPath ?: "", backdropListener())

		}

		requireView().findViewById<TextView>(R.id.vodTitle).text = featuredVod?.vod?.commercialName
		requireView().findViewById<TextView>(R.id.vodYear).text =
			featuredVod?.vod?.releaseYear?.toString()?.localizeDigits(requireContext())
		requireView().findViewById<TextView>(R.id.vodGenres).text =
			featuredVod?.vod?.genres?.joinToString(", ")

		// The icon follows the flag on the UI model as it was built, so the movie counts as saved
		// only when it is exactly true.
		if (featuredVod?.isAddedToWatchList == true) {
			showSavedIcon()
		} else {
			showWatchListIcon()
		}


	}

	private fun backdropListener() = object : RequestListener<Drawable> {
		override fun onLoadFailed(
			e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
		): Boolean {
			requireView().findViewById<FrameLayout>(R.id.imageViewPlaceholder).visibility = View.VISIBLE;
			// Returning false lets Glide go on and set the error drawable or the loaded image on
			// the target as usual.
			return false
		}

		override fun onResourceReady(
			resource: Drawable?,
			model: Any?,
			target: Target<Drawable>?,
			dataSource: DataSource?,
			isFirstResource: Boolean
		): Boolean {
			requireView().findViewById<FrameLayout>(R.id.imageViewPlaceholder).visibility = View.GONE;
			return false
		}
	}

	private fun posterListener() = object : RequestListener<Drawable?> {
		override fun onLoadFailed(
			e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean
		): Boolean {
			// Both callbacks return false, so Glide handles failure and success as if no listener
			// had been given.
			return false
		}

		override fun onResourceReady(
			resource: Drawable?,
			model: Any?,
			target: Target<Drawable?>?,
			dataSource: DataSource?,
			isFirstResource: Boolean
		): Boolean {
			return false
		}
	}

	private fun showWatchListIcon() {
		requireView().findViewById<ImageView>(R.id.imgWatchList).setImageDrawable(
			ContextCompat.getDrawable(
				requireContext(),
				R.drawable.ic_vod_featured_whatch_list_add
			)
		)
	}

	private fun showSavedIcon() {
		requireView().findViewById<ImageView>(R.id.imgWatchList).setImageDrawable(
			ContextCompat.getDrawable(
				requireContext(),
				R.drawable.ic_saved_vod
			)
		)
	}

	private fun setSkeletonVisible(show: Boolean) {
		// Showing the skeleton hides the details and shows their skeleton. Hiding it also removes
		// the outer skeleton group, which this method never shows again.
		if (show) {
			requireView().findViewById<ConstraintLayout>(R.id.vodDetailsContent).visibility = View.GONE;
			requireView().findViewById<View>(R.id.vodDetailsSkeleton).visibility = View.VISIBLE;
		}
		else {
			requireView().findViewById<SkeletonViewGroup>(R.id.skeletonGroup).visibility = View.GONE;
			requireView().findViewById<ConstraintLayout>(R.id.vodDetailsContent).visibility = View.VISIBLE;
			requireView().findViewById<View>(R.id.vodDetailsSkeleton).visibility = View.GONE;
		}
	}

}
