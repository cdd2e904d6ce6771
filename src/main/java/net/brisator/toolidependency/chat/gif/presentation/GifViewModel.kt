/*
 * Loads trending and search GIF lists for the UI and exposes them through observable resources.
 * Each load method subscribes to its use case's Single on the IO scheduler and delivers the
 * outcome on the Android main thread. It sets the matching resource's loading flag at subscription
 * and clears it at the end. It then stores either the response or a TooliException of kind
 * UNEXPECTED that wraps the failure. Every subscription is handed to the DisposableViewModel base
 * through addDisposable.
 */
package net.brisator.toolidependency.chat.gif.presentation

import javax.inject.Inject
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.response.ListMediaResponse
import com.giphy.sdk.core.network.response.MediaResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.chat.gif.usecase.GetRandomGifUseCase
import net.brisator.toolidependency.chat.gif.usecase.GetTrendingGifUseCase
import net.brisator.toolidependency.chat.gif.usecase.SearchGifUseCase
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource

class GifViewModel @Inject constructor(
    private val getRandomGifUseCase: GetRandomGifUseCase,
    private val getTrendingGifUseCase: GetTrendingGifUseCase,
    gifSearchUseCase: SearchGifUseCase
) :
    DisposableViewModel() {

    private val searchGifUseCase: SearchGifUseCase
    private val randomGifResource: ObservableResource<MediaResponse> = ObservableResource()
    /**
     * Holds the latest trending list together with its loading and error state.
     */
    val trendingGifResource: ObservableResource<ListMediaResponse> = ObservableResource()
    val searchGifResultResource: ObservableResource<ListMediaResponse> = ObservableResource()

    // The GIF panel names the trending results, which it appends page by page, and the search
    // results, which it shows with a no-match message when empty.
    val connectivitySubject get() = trendingGifResource
    val connectedSubject get() = searchGifResultResource

    init {
        searchGifUseCase = gifSearchUseCase
    }

    fun loadTrendingGifs(mediaType: MediaType, offset: Int) {
        val disposable = getTrendingGifUseCase.execute(mediaType, offset)
            .subscribeOn(Schedulers.io())

            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // postValue is used here because doOnSubscribe runs on the thread that called
                // loadTrendingGifs, not on the main thread that observeOn selects.
                trendingGifResource.loading.postValue(true)
            }
            .doFinally {
                // doFinally runs after success, after error and after disposal, so the loading
                // flag is cleared in each of these cases.
                trendingGifResource.loading.postValue(false)
            }
            .subscribe({ response ->
                response?.let {
                    // This runs on the main thread because of observeOn, so the value is assigned
                    // directly; a null response leaves the previous list in place.
                    trendingGifResource.value = it
                }
            }, { e ->
                trendingGifResource.error.value =
                    TooliException(TooliException.Kind.UNEXPECTED, e)
            })
        // Passes the subscription to the base class.
        addDisposable(disposable)
    }

    fun loadSearchGifs(searchKey: String, mediaType: MediaType, offset: Int) {
        // Same flow as loadTrendingGifs, except that the search key is forwarded with the media
        // type and offset, and all state goes to searchGifResultResource.
        val disposable = searchGifUseCase.execute(searchKey, mediaType, offset)
            .subscribeOn(Schedulers.io())

            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                searchGifResultResource.loading.postValue(true)
            }
            .doFinally {
                searchGifResultResource.loading.postValue(false)
            }
            .subscribe({ response ->
                response?.let {
                    searchGifResultResource.value = it
                }
            }, { e ->
                searchGifResultResource.error.value =
                    TooliException(TooliException.Kind.UNEXPECTED, e)
            })
        addDisposable(disposable)
    }



}
