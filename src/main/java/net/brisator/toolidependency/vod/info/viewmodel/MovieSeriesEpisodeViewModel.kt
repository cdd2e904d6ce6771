/*
 * Loads movie, series and episode details for the title screens, each through its own injected use
 * case, and publishes each result into its own ObservableResource. All three load methods follow
 * one path. The use case runs on the io scheduler and delivers on the main thread. Errors go to
 * the resource's error channel, retryWhenConnectedToInternet wraps the stream, and the response's
 * result becomes the resource value. Each subscription is held by the view model so it is disposed
 * with it.
 */
package net.brisator.toolidependency.vod.info.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.vod.info.domain.usecase.VodTitleDetailUseCase
import net.brisator.toolidependency.vod.info.domain.usecase.VodTitleExtraUseCase
import net.brisator.toolidependency.vod.info.domain.usecase.VodTitleInfoUseCase
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import javax.inject.Inject

class MovieSeriesEpisodeViewModel @Inject constructor(
    private val getMovieDetailsUseCase: VodTitleDetailUseCase,
    private val getSeriesDetailsUseCase: VodTitleExtraUseCase,
    private val getEpisodeDetailsUseCase: VodTitleInfoUseCase
) : DisposableViewModel() {

    /**
     * Built on first access, so a screen that only reads titleDetails still creates and observes
     * this same instance.
     */
    val movieDetailsLiveData by lazy { ObservableResource<Movie>() }

    val seriesDetailsLiveData by lazy { ObservableResource<Series>() }

    val episodeDetailsLiveData by lazy { ObservableResource<EpisodeDetails>() }

    /**
     * The movie details under the name the movie screen gives them.
     */
    val titleDetails: ObservableResource<Movie>
        get() = movieDetailsLiveData

    /**
     * The episode details under the name the episode screen gives them.
     */
    val episodeDetails: ObservableResource<EpisodeDetails>
        get() = episodeDetailsLiveData


    fun getMovieDetails(id: String) {
        // subscribeOn moves the upstream work to io wherever it sits in the chain, and observeOn
        // makes the subscriber lambdas run on the main thread, which is why they assign value
        // directly.
        val disposable = getMovieDetailsUseCase.execute(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { movieDetailsLiveData.error.postValue(it.asTooliException()) }
            .retryWhenConnectedToInternet()
            .subscribe(
                { movieDetailsLiveData.value = it.result },
                { movieDetailsLiveData.error.value = it.asTooliException() }
            )
        // addTo puts the subscription into the view model's disposables so it is disposed along
        // with the others.
        disposable.addTo(disposables)
    }

    fun getEpisodeDetails(id: String) {
        // doOnError sits before the retry, so each error reaching it is posted as it happens. If
        // retryWhenConnectedToInternet then lets the error through, the error consumer sets the
        // same mapped error a second time.
        val disposable = getEpisodeDetailsUseCase.execute(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { episodeDetailsLiveData.error.postValue(it.asTooliException()) }
            .retryWhenConnectedToInternet()
            .subscribe(
                { episodeDetailsLiveData.value = it.result },
                { episodeDetailsLiveData.error.value = it.asTooliException() }
            )
        disposable.addTo(disposables)
    }

    fun getSeriesDetails(id: String) {
        val disposable = getSeriesDetailsUseCase.execute(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { seriesDetailsLiveData.error.postValue(it.asTooliException()) }
            .retryWhenConnectedToInternet()
            .subscribe(
                { seriesDetailsLiveData.value = it.result },
                { seriesDetailsLiveData.error.value = it.asTooliException() }
            )
        addDisposable(disposable)
    }
}
