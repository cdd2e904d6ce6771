/*
 * Exposes genres to the UI through an observable resource with value, loading and error channels.
 * loadGenres reads from one use case on the io scheduler and delivers on the main thread; it
 * toggles loading around the call and turns failures into TooliException. refreshGenres reads from
 * the other use case and only replaces the value on success. Both subscriptions are kept in the
 * base class's disposables.
 */
package net.brisator.toolidependency.vod.genre.factory

import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.vod.genre.presentation.GetUserVodGenresUseCase
import net.brisator.toolidependency.vod.genre.presentation.GetVodGenresUseCase
import net.brisator.toolidependency.vod.genre.mapper.toUiModel as map
import net.brisator.toolidependency.vod.genre.state.GenresResponseUiModel
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import javax.inject.Inject

class GenresViewModel @Inject constructor(private val vodStoredGenresUseCase: GetVodGenresUseCase, private val refreshVODGenresUseCase: GetUserVodGenresUseCase) : DisposableViewModel() {
    var genres: MutableList<VodGenreUiModel> = ArrayList<VodGenreUiModel>()
    val vodGenresObservableResource = ObservableResource<GenresResponseUiModel>()
    val genresSubject = PublishSubject.create<VodGenreUiModel>()

    fun loadGenres() {
        val disposable = vodStoredGenresUseCase.getVodGenres()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // postValue works from whatever thread subscribes, and the false posted in
                // doFinally arrives after success or error alike.
                vodGenresObservableResource.loading.postValue(true)
            }
            .doFinally {
                vodGenresObservableResource.loading.postValue(false)
            }.subscribe({
                it?.let {
                    // Direct value assignment relies on observeOn having moved delivery to the
                    // main thread.
                    vodGenresObservableResource.value = it.map()
                }

            }, {
                if (it is TooliException) {
                    vodGenresObservableResource.error.value = it
                } else {
                    // Any other throwable is wrapped as UNEXPECTED, keeping its message and the
                    // original as the cause.
                    vodGenresObservableResource.error.value = TooliException(TooliException.Kind.UNEXPECTED, it.message, it)
                }

            })

        addDisposable(disposable)
    }

    fun refreshGenres() {

        refreshVODGenresUseCase.getVodGenres()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

            .subscribe({
                vodGenresObservableResource.value = it.map()
            }, {
                // Refresh errors are ignored.
            }).addTo(disposables)
        
    }
}
