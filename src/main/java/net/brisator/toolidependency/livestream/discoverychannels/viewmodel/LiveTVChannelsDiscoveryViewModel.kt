/*
 * Exposes discovery channel lists, one per ChannelFilter, and the current default channel to the
 * UI as ObservableResource holders with loading, error and value parts. On creation it follows the
 * use case's stream of current channel ids and, through switchMap, fetches the details for each
 * id; channel lists are requested only when removeObservers runs. Each request runs on the io
 * scheduler, is wrapped by retryObservableOnNetworkError and joins the inherited disposables.
 * Every handler records its outcome in errorAndSuccessMap, which isSuccessful reads.
 */
package net.brisator.toolidependency.livestream.discoverychannels.viewmodel

import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.core.retry.retryObservableOnNetworkError
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.repository.exceptions.ChannelUrlException
import net.brisator.toolidependency.livestream.discoverychannels.domain.usecase.ChannelsDiscoveryUseCase
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.filter.ChannelFilter
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.LiveTVDiscoveryChannel
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LiveTVChannelsDiscoveryViewModel  constructor(private val useCase: ChannelsDiscoveryUseCase) : DisposableViewModel() {

    /**
     * One holder per filter; each loadChannels call replaces the entry for its filter, so
     * observers of an earlier holder get no further updates.
     */
    private val channelsObservables = mutableMapOf<ChannelFilter, ObservableResource<List<LiveTVDiscoveryChannel>>>()
    fun getConnectivitySubject() = channelsObservables
    private val defaultChannelObservable = ObservableResource<ChannelDetails>()
    fun getConnectedSubject() = defaultChannelObservable
    /**
     * Keyed by ChannelFilter name or DEFAULT_CHANNEL_KEY; first is true after a success and false
     * after an error, and second holds the converted error or null.
     */
    private val errorAndSuccessMap = mutableMapOf<String, Pair<Boolean?, TooliException?>>()


    init {
        loadDefaultChannel()
    }

    /**
     * Returns false both for a recorded failure and for a key with no entry yet, such as before
     * the first result or after removeObservers clears the map.
     */
    fun isSuccessful(key: String): Boolean {
        val pair = errorAndSuccessMap[key]
        return pair?.first ?: false
    }


    // Detaches the owner from every channel list and requests all lists again
    fun removeObservers(lifecycleOwner: LifecycleOwner) {
        for ((key, value) in channelsObservables) {
            value.removeObservers(lifecycleOwner)
        }
        // Clearing before reloading means isSuccessful returns false for every filter until the
        // new requests report back.
        channelsObservables.clear()
        errorAndSuccessMap.clear()

        loadChannels(ChannelFilter.FEATURED)
        loadChannels(ChannelFilter.FAVORITE)
        loadChannels(ChannelFilter.POPULAR)
    }

    /**
     * With the defaults the use case is asked for page 0 with limit 10; the holder is returned at
     * once and filled when the request completes.
     */
    private fun loadChannels(filter: ChannelFilter, limit: Int = 10, page: Int = 0): ObservableResource<List<LiveTVDiscoveryChannel>> {
        val liveData = ObservableResource<List<LiveTVDiscoveryChannel>>()

        channelsObservables[filter] = liveData
        val operation = useCase
            .fetchDiscoveryChannels(liveTVDiscoveryFilter = filter, limit = limit, page = page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { liveData.loading.postValue(true) }
            .doOnError { throwable -> handleChannelsError(filter, liveData, throwable) }

        retryObservableOnNetworkError(operation)
            .subscribe(
                { channels -> handleChannelsSuccess(filter, liveData, channels) },
                {
                    throwable -> handleChannelsFailure(filter, liveData, throwable)
                }
            )
            .addTo(disposables)
        return liveData
    }


    private fun handleChannelsSuccess(
        filter: ChannelFilter,
        liveData: ObservableResource<List<LiveTVDiscoveryChannel>>,
        channels: List<LiveTVDiscoveryChannel>?
    ) {
        errorAndSuccessMap[filter.name] = true to null
        // A null list still counts as success in the map but leaves loading and the value
        // untouched.
        if (channels != null) {
            liveData.loading.value = false
            liveData.value = channels
        }
    }

    private fun handleChannelsError(
        filter: ChannelFilter,
        liveData: ObservableResource<List<LiveTVDiscoveryChannel>>, error: Throwable
    ) {
        // Every branch below clears loading and sets an error; only a TooliException is stored as
        // is, while other throwables pass through toAppException.
        errorAndSuccessMap[filter.name] = false to error.toAppException()
        if (error is TooliException) {
            liveData.loading.value = false
            liveData.error.value = error
        } else {
            if (error is ChannelUrlException) {
                liveData.loading.value = false
                liveData.error.value = error.toAppException()
            } else {
                liveData.loading.value = false
                liveData.error.value = error.toAppException()
            }
        }
    }


    private fun handleChannelsFailure(
        filter: ChannelFilter,
        liveData: ObservableResource<List<LiveTVDiscoveryChannel>>, error: Throwable
    ) {
        errorAndSuccessMap[filter.name] = false to error.toAppException()
        // Unlike handleChannelsError, this does not reset loading; it only records the failure and
        // publishes the converted error.
        liveData.error.value = error.toAppException()
    }

    private fun loadDefaultChannel() {
        // switchMap starts a fetch for every emitted channel id and disposes the previous one, so
        // only the result for the latest id is delivered.
        val request = useCase.observeCurrentChannelId().subscribeOn(Schedulers.io()).switchMap {
            fetchRemoteChannel(it)
        }

        // Because doOnError sits after the retry wrapper, a terminal error reaches
        // handleDefaultChannelError first and then handleDefaultChannelFailure, and both write the
        // map and the error holder.
        retryObservableOnNetworkError(request).doOnError {
                error -> handleDefaultChannelError(error)
        }.subscribe(
            {
                channel -> handleDefaultChannelSuccess(channel)
            },

       {
                error -> handleDefaultChannelFailure(error)
        }
        ).addTo(disposables)
    }


    private fun handleDefaultChannelError(
        error: Throwable
    ) {
        errorAndSuccessMap[DEFAULT_CHANNEL_KEY] = false to error.toAppException()
        if (error is TooliException) {
            defaultChannelObservable.loading.value = false
            defaultChannelObservable.error.value = error
        } else {
            if (error is ChannelUrlException) {
                defaultChannelObservable.loading.value = false
                defaultChannelObservable.error.value = error.toAppException()
            } else {
                defaultChannelObservable.loading.value = false
                defaultChannelObservable.error.value = error.toAppException()
            }
        }
    }


    private fun handleDefaultChannelSuccess(
        channel: ChannelDetails
    ) {
        errorAndSuccessMap[DEFAULT_CHANNEL_KEY] = true to null
        defaultChannelObservable.loading.value = false
        defaultChannelObservable.value = channel
    }

    private fun handleDefaultChannelFailure(
        error: Throwable
    ) {
        errorAndSuccessMap[DEFAULT_CHANNEL_KEY] = false to error.toAppException()
        defaultChannelObservable.error.value = error.toAppException()
    }

    /**
     * Each id gets its own io-scheduled request whose result is moved to the Android main thread,
     * where the handlers write to the holders.
     */
    private fun fetchRemoteChannel(channelId: String): Observable<ChannelDetails> {
        return useCase.fetchDefaultChannel(channelId).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    companion object {
         /**
          * Map key for the default channel's outcome; it must differ from every ChannelFilter
          * name, or the two entries would share a slot.
          */
         private const val DEFAULT_CHANNEL_KEY = "DEFAULT_CHANNEL_KEY"
    }
}
