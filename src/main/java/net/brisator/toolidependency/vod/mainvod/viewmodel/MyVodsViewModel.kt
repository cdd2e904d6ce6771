/*
 * Loads paged lists of the user's movies and episodes through two use cases and publishes each
 * result to observable resources. Each load builds MyVODsParams from page, a fixed page size, type
 * and genre. It runs the Single on the io scheduler and handles results on the main thread. Each
 * content kind feeds two resources: one holding the bare response, one pairing it with the current
 * filter. Both receive identical loading, error and value updates. Each subscription is passed to
 * addDisposable, so the base class holds it.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenRow
import net.brisator.toolidependency.vod.episodes.domain.model.EpisodeDetailsResponse
import net.brisator.toolidependency.vod.mainvod.factory.VodCategoryUseCase
import net.brisator.toolidependency.vod.mainvod.factory.VodRangeUseCase
import net.brisator.toolidependency.vod.mainvod.request.MyVODsParams
import net.brisator.toolidependency.vod.mainvod.response.MovieResponse
import net.brisator.toolidependency.vod.model.Title
import javax.inject.Inject

class MyVodsViewModel<T: Title> @Inject constructor(
        private val myEpisodesUseCase: VodRangeUseCase,
        private val myMoviesUseCase: VodCategoryUseCase
) : DisposableViewModel() {

    /**
     * Page size sent with every movie and episode request.
     */
    private val LIMIT = 30

    /**
     * Only this class can assign it; its value at the moment a load succeeds becomes the second
     * half of the matching pair resource.
     */
    var filter: DynamicContentScreenRow? = null
        private set

    /**
     * Created on first access, so an observer that never touches one resource never creates it.
     */
    val myEpisodesObservableResource by lazy {
        ObservableResource<EpisodeDetailsResponse>()
    }

    val myMoviesObservableResource by lazy {
        ObservableResource<MovieResponse>()
    }

    /**
     * The movies resource under the name the see-all sheet gives it.
     */
    val resource get() = myMoviesObservableResource

    /**
     * Same data as the plain resources, plus the filter that was current when the response
     * arrived.
     */
    val myEpisodesPairObservableResource by lazy {
        ObservableResource<Pair<EpisodeDetailsResponse, DynamicContentScreenRow?>>()
    }

    val myMoviesPairObservableResource by lazy {
        ObservableResource<Pair<MovieResponse, DynamicContentScreenRow?>>()
    }


    fun loadMovies(page: Int, type: String, genre: String = "") {
        val useCase: Single<MovieResponse> = myMoviesUseCase.build(MyVODsParams(
                page,
                LIMIT,
                type,
                genre))
        // These hooks sit above retryWhenConnectedToInternet, so any resubscription made by that
        // operator runs them again. Each attempt sets loading true, may post an error and sets
        // loading false.
        val moviesSubscription = useCase.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::onMoviesLoading)
                        .doFinally(this::onMoviesLoadFinished)
                        .doOnError(this::onMoviesError)
                .retryWhenConnectedToInternet()
                .subscribe(this::onMoviesLoaded, this::onMoviesFailure)
        // Registered with the base class so the request can be disposed along with the view model.
        addDisposable(moviesSubscription)
    }

    private fun onMoviesLoading(disposable: Disposable?) {
        myMoviesObservableResource.loading.value = true
        myMoviesPairObservableResource.loading.value = true
    }

    private fun onMoviesLoadFinished() {
        myMoviesObservableResource.loading.value = false
        myMoviesPairObservableResource.loading.value = false
    }

    private fun onMoviesError(throwable: Throwable) {
        // asTooliException is called once per resource, so the two resources get separately
        // converted exceptions.
        myMoviesObservableResource.error.postValue(throwable.asTooliException())
        myMoviesPairObservableResource.error.postValue(throwable.asTooliException())
    }

    private fun onMoviesLoaded(movies: MovieResponse) {
        myMoviesObservableResource.value = movies
        myMoviesPairObservableResource.value = Pair(movies, filter)
    }

    /**
     * Only TooliException instances are forwarded here. Any other throwable that gets past the
     * retry operator leaves only the converted error posted earlier by onMoviesError.
     */
    private fun onMoviesFailure(throwable: Throwable) {
        if (throwable is TooliException) {
            myMoviesObservableResource.error.value = throwable
            myMoviesPairObservableResource.error.value = throwable
        }
    }

    /**
     * Same flow as loadMovies but through the episodes use case and the episode resources.
     */
    fun loadEpisodes(page: Int, type: String, genre: String = "") {
        val useCase: Single<EpisodeDetailsResponse> = myEpisodesUseCase.build(MyVODsParams(
                page,
                LIMIT,
                type,
                genre))
        val episodesSubscription = useCase.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::onEpisodesLoading)
                        .doFinally(this::onEpisodesLoadFinished)
                        .doOnError(this::onEpisodesError)
                .retryWhenConnectedToInternet()
                .subscribe(this::onEpisodesLoaded, this::onEpisodesFailure)
        addDisposable(episodesSubscription)
    }

    private fun onEpisodesLoading(disposable: Disposable?) {
        myEpisodesObservableResource.loading.value = true
        myEpisodesPairObservableResource.loading.value = true
    }

    private fun onEpisodesLoadFinished() {
        myEpisodesObservableResource.loading.value = false
        myEpisodesPairObservableResource.loading.value = false
    }

    /**
     * Runs before the retry operator, so an attempt that fails and is then retried still posts its
     * error.
     */
    private fun onEpisodesError(throwable: Throwable) {
        myEpisodesObservableResource.error.postValue(throwable.asTooliException())
        myEpisodesPairObservableResource.error.postValue(throwable.asTooliException())
    }

    private fun onEpisodesLoaded(movies: EpisodeDetailsResponse) {
        myEpisodesObservableResource.value = movies
        myEpisodesPairObservableResource.value = Pair(movies, filter)
    }

    /**
     * As with movies, only TooliException instances are set here; other throwables rely on
     * onEpisodesError's converted value.
     */
    private fun onEpisodesFailure(throwable: Throwable) {
        if (throwable is TooliException) {
            myEpisodesObservableResource.error.value = throwable
            myEpisodesPairObservableResource.error.value = throwable
        }
    }

}
