/*
 * Keeps the locally stored live TV bouquets, their channels, the channel genres and the favorite
 * channels in step with the server, and reports progress through a shared status map. Construction
 * starts long-lived subscriptions to notification events, to the language and access-token
 * preferences and to two pending-favorites preferences, and each of these starts some part of the
 * sync. A full sync fetches the remote bouquets, caches them and hands their ids to the deletion
 * of deactivated bouquets' channels. It then fetches each bouquet's channels and the genres in
 * parallel, and finally the favorites. Each stage writes its entry into syncStatusMap and re-emits
 * that same map through a BehaviorSubject, which syncStatusObservable folds into one overall
 * status, while read methods add favorite flags, four-digit channel numbers and bouquet tokens to
 * local data.
 */
package net.brisator.toolidependency.livestream.channels.sync

import android.util.Log

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Arrays
import java.util.SortedMap
import java.util.concurrent.ConcurrentHashMap

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.common.EventBus as NotificationsRxBus
import net.brisator.toolidependency.core.extensions.collections.getDifferenceBetweenTwoLists
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.core.utils.preferences.splitCommaSeparated as getStringArray
import net.brisator.toolidependency.livestream.channels.domain.LiveTVChannelsBouquetsUseCase as LiveTVChannelBouquetsUseCase
import net.brisator.toolidependency.livestream.channels.domain.LiveTVChannelGenresUseCase
import net.brisator.toolidependency.livestream.channels.domain.LiveTVChannelsUseCaseBase
import net.brisator.toolidependency.livestream.channels.domain.LiveTvChannelsInteractor
import net.brisator.toolidependency.livestream.channels.domain.FavoriteChannelsUseCase
import net.brisator.toolidependency.livestream.channels.data.source.local.ChannelPrefs
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.livestream.channels.sync.BouquetSyncState as SyncStatus
import net.brisator.toolidependency.livestream.channels.sync.SyncStatus as Status
import net.brisator.toolidependency.livestream.channels.presentation.model.ChannelGenreUIModel
import net.brisator.toolidependency.livestream.channels.presentation.model.ChannelUIModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetFullChannelsResponse
import net.brisator.toolidependency.livestream.channels.model.GenreItem
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps bouquets, channels, genres and favorite channels in sync.
 * Provides functions to retrieve the sync status, genres (with custom genres), bouquets, channels
 * and favorite channels. Also provides the functions to add and delete channels from favorites.
 */
@Singleton
class ChannelsSyncManager
/**
 * Each use case covers one kind of data. UserPreferences supplies the access token, the language
 * and the SharedPreferences that the preference observers watch, and ChannelPrefs stores the
 * selected channel and category. Every subscription started below is added to the
 * compositeDisposable inherited from DisposableViewModel.
 */
@Inject constructor(
        // Use Case
        private val liveTVChannelBouquetUseCase: LiveTVChannelBouquetsUseCase,
        private val liveTVChannelGenresUseCase: LiveTVChannelGenresUseCase,
        private val liveTVChannelsFromBouquetUseCase: LiveTvChannelsInteractor,
        private val liveTVChannelsFavoriteUseCase: FavoriteChannelsUseCase,
        private val liveTVChannelDefaultSelectedUseCase: LiveTVChannelsUseCaseBase,
        // Preference
        private val preference: UserPreferences,
        private val channelPreferences: ChannelPrefs,
) : DisposableViewModel() {
    // Maps a channel's order value to its displayed number; being sorted by key, the position of
    // an order among all keys gives its number. getAllChannels refills it and updateChannelsNumber
    // numbers it, while getChannelsOfGenreRemote only reads it. Orders shared by several channels
    // collapse into one key and so into one number.
    private val channelsOrders: SortedMap<Int, String> = emptyMap<Int, String>().toSortedMap()
    // Holds one entry per sync stage, keyed by the state's id: the three fixed entries for
    // bouquets, genres and favorites, plus one BouquetChannels entry per bouquet. It is written
    // from callbacks running on both io and main-thread schedulers, hence the concurrent map.
    private val syncStatusMap: MutableMap<String, SyncStatus> = ConcurrentHashMap<String, SyncStatus>()
    // Every onNext passes this same map instance, so subscribers see its contents at the moment
    // they read it rather than a copy of an earlier state. The subject also replays the latest map
    // to new subscribers.
    private val syncStatusObservable = BehaviorSubject.createDefault(syncStatusMap)

    // resetStatusMap runs before the language and token observers, so the three fixed entries
    // already exist as NOT_STARTED when those observers first read them. observeAccessToken starts
    // a full sync right away when a non-empty token is stored.
    init {
        observeNotifications()
        resetStatusMap()
        observeLanguage()
        observeAccessToken()
        syncRemoteFavorites()

        // Logs every emitted map on the main thread at debug level, one line per entry in the form
        // "id : status".
        syncStatusObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val logStatus = it.values.joinToString(
                            "\n") { status -> "${status.id} : ${status.syncStatus}" }
                    Log.d("syncStatusObservable",
                            ": $logStatus")
                }.addTo(compositeDisposable)
    }

    // Clears the channel numbers and puts only the three fixed entries back to NOT_STARTED.
    // Per-bouquet BouquetChannels entries keep their state, so isBouquetSyncing still sees them
    // after a reset. Nothing is emitted here.
    private fun resetStatusMap() {
        channelsOrders.clear()
        syncStatusMap[SyncStatus.MyBouquets().id] = SyncStatus.MyBouquets().setData(Status.NOT_STARTED)
        syncStatusMap[SyncStatus.ChannelGenres().id] = SyncStatus.ChannelGenres().setData(Status.NOT_STARTED)
        syncStatusMap[SyncStatus.Favorites().id] = SyncStatus.Favorites().setData(Status.NOT_STARTED)
    }

    // Overall status of the bouquet, genre and channel syncs; the favorites sync is not taken into account.
    private fun getChannelsSyncStatus(syncStatusMap: Map<String, SyncStatus>): Status {
        // Every remaining entry counts, including each per-bouquet BouquetChannels entry, so a
        // single failed bouquet makes the whole result FAILED.
        val syncStatuses = syncStatusMap.values.filter { it.id != SyncStatus.Favorites().id }
        val syncEnum = syncStatuses.map { it.syncStatus }
        // FAILED wins over IN_PROGRESS, which wins over NOT_STARTED. For example, MyBouquets
        // COMPLETED, ChannelGenres IN_PROGRESS and one bouquet FAILED gives FAILED; with that
        // bouquet COMPLETED instead, the result is IN_PROGRESS. COMPLETED needs every counted
        // entry to be completed.
        return when {
            syncStatuses.isEmpty() -> Status.FAILED
            syncEnum.contains(Status.FAILED) -> Status.FAILED
            syncEnum.contains(Status.IN_PROGRESS) -> Status.IN_PROGRESS
            syncEnum.contains(Status.NOT_STARTED) -> Status.NOT_STARTED
            else -> Status.COMPLETED
        }
    }

    // The same overall status stream as syncStatusObservable().
    fun channelsSyncStatus() = syncStatusObservable()

    // Also the overall status stream; the connectivitySubject property below reads it.
    fun getConnectivitySubject() = syncStatusObservable()

    // On subscribe the BehaviorSubject replays the current map, and startWith puts the value read
    // at call time in front of it, so the first status normally arrives twice. After that, one
    // status follows each onNext, and equal statuses repeat because nothing removes duplicates. An
    // empty map is filtered out rather than mapped to FAILED.
    fun syncStatusObservable(): Observable<Status> {
        return syncStatusObservable
                .startWith(syncStatusObservable.value)
                .filter { it.isNotEmpty() }
                .flatMap { statusMap ->
                    Observable.just(getChannelsSyncStatus(statusMap))
                }
    }

    // Looks up one stored bouquet by id, querying on the io scheduler and delivering on the main
    // thread.
    fun getLocalBouquetObservable(id: String): Observable<LiveTVBouquet> {
        return liveTVChannelBouquetUseCase.getLocalLiveTVBouquetObject(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    // Emits the status of the genres sync once it has completed.
    fun genresSyncStatusObservable(): Observable<Status> {
        // Only a COMPLETED genres entry survives the filter, so any value emitted is COMPLETED. An
        // emission follows once the genres sync completes, and repeats
        // on each later map change while it stays completed.
        return syncStatusObservable
                .startWith(syncStatusObservable.value)
                .map { genresStatus ->
                    genresStatus.values.filterIsInstance<SyncStatus>()
                            .filter { it.id == SyncStatus.ChannelGenres().id && it.syncStatus == Status.COMPLETED }
                }
                .filter { it.isNotEmpty() }
                .map { it.first().syncStatus }
    }

    /**
     * The same genres as the category list shows them.
     */
    fun channelGenresWithCustom(customGenres: List<Pair<String, String>>): Observable<List<GenreItem.Genre>> =
        getChannelGenresWithCustom(customGenres).map { genres -> genres.map { GenreItem.Genre(it.channelGenre) } }

    // Local genres with the custom genres put first.
    fun getChannelGenresWithCustom( customGenres: List<Pair<String, String>>): Observable<List<ChannelGenreUIModel.ChannelGenreModel>> {
        // Reads the local genres, wraps each one in a ChannelGenreModel and puts the custom pairs
        // first. Each pair becomes a ChannelGenre built from its first and second values and an
        // empty third argument. For custom [c1, c2] and local [g1, g2, g3], the result is [c1, c2,
        // g1, g2, g3].
        return liveTVChannelGenresUseCase.getLocalLiveTVChannelsGenres().toObservable()
                .flatMap { genreList ->
                    Observable.just(genreList.map { channelGenre -> ChannelGenreUIModel.ChannelGenreModel(channelGenre) })
                }
                .flatMap { genreList ->
                    val items = customGenres.map { item -> ChannelGenreUIModel.ChannelGenreModel(ChannelGenre(item.first, item.second, "")) }
                    val genreMutableList = genreList.toMutableList()
                    // Inserting at index 0 keeps the custom genres in their given order, ahead of
                    // every local genre.
                    genreMutableList.addAll(0, items)
                    Observable.just(genreMutableList)
                }
    }

    // The same local genres without custom entries, queried on io and delivered on the main
    // thread.
    fun getChannelGenres(): Observable<List<ChannelGenre>> {
        return liveTVChannelGenresUseCase.getLocalLiveTVChannelsGenres().toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Returns channel list as per the order of the channels.
    private fun getAllChannels(): Observable<List<ChannelUIModel.ChannelDetailsModel>> {
        // Each call clears channelsOrders and refills it with the orders of the fetched channels;
        // updateChannelsNumber then overwrites every value. For orders 7, 3 and 12, the sorted
        // keys 3, 7 and 12 get 0001, 0002 and 0003, so the channel with order 7 shows 0002.
        return liveTVChannelsFromBouquetUseCase.getAllChannels().toObservable().flatMap { channelList ->
            channelsOrders.clear()
            channelList.forEach { channel ->
                channelsOrders[channel.order] = "0"
            }
            // The list is passed through updateChannelsNumber's single emission, so numbering has
            // finished before the mapping below reads channelsOrders.
            updateChannelsNumber().flatMap { Observable.just(channelList) }
        }.flatMap { channelList ->
            Observable.just(
                    channelList.map {
                        // Each model carries the favorite flag from the favorites use case and the
                        // channel's number, looked up by its order.
                        ChannelUIModel.ChannelDetailsModel(it, liveTVChannelsFavoriteUseCase.isChannelInFavorites(it.id), channelsOrders[it.order])
                    }
            )
        }
    }

    // Takes a channel id and returns that single channel through getChannel; getLocalChannel below
    // makes the same call.
    fun getChannelsByGenre(channelId: String): Observable<ChannelDetails> {
        return liveTVChannelsFromBouquetUseCase.getChannel(channelId)
    }

    /**
     * The channels of a genre as the channel list shows them.
     */
    fun getChannelItemsOfGenre(genreId: String): Observable<List<ChannelSelection.ChannelItem>> =
        getChannelsOfGenre(genreId).map { channels ->
            channels.map { ChannelSelection.ChannelItem(it.channel) }
        }

    /**
     * Index of the channel in the list; 0 when it is not there.
     */
    fun indexOfChannel(channelId: String?, channels: List<ChannelSelection.ChannelItem>): Int =
        channels.indexOfFirst { it.channelId == channelId }.coerceAtLeast(0)

    // Alias of getChannelDetailsModel.
    fun getLocalChannelUIModel(channelId: String) = getChannelDetailsModel(channelId)

    // Alias of getSelectedChannel, the id stored in ChannelPrefs.
    fun getCurrentChannelId() = getSelectedChannel()

    // Builds the full numbered list through getAllChannels, which also refreshes the shared
    // numbers, and emits the model whose id matches. An unknown id gives an empty stream, so
    // subscribers receive no item rather than an error.
    fun getChannelDetailsModel(channelId: String): Observable<ChannelUIModel.ChannelDetailsModel> {
        return getAllChannels()
                .subscribeOn(Schedulers.io())
                .flatMap { channels ->
                    channels.firstOrNull { it.channelId == channelId }?.let { Observable.just(it) }
                            ?: Observable.empty<ChannelUIModel.ChannelDetailsModel>()
                }
    }

    // Provides the list of channel based on genre id passed to this function.
    fun getChannelsOfGenre(genreId: String): Observable<List<ChannelUIModel.ChannelDetailsModel>> {
        // The ids "-1" and "-3" both yield all channels, "-2" yields the favorites, and any other
        // id yields the channels stored for that genre.
        val channelObservable = when (genreId) {
            "-1" -> {
                getAllChannels()
            }
            "-2" -> {
                getFavoriteChannels()
            }
            "-3" -> {
                getAllChannels()
            }
            else -> {
                getChannelsOfGenreRemote(genreId)
            }
        }
        return channelObservable.flatMap { channelList ->
            Observable.just(channelList)
        }
    }

    // Local channels of one bouquet, queried on io. handleFetchedChannelsOfBouquets uses their ids
    // to find which ones to delete.
    private fun getLocalChannelsByBouquetId(liveTVBouquetId: String): Observable<List<ChannelDetails>> {
        return liveTVChannelsFromBouquetUseCase.getLocalChannelsByBouquetId(liveTVBouquetId).subscribeOn(Schedulers.io())
    }

    private fun getChannelsOfGenreRemote(genreId: String): Observable<List<ChannelUIModel.ChannelDetailsModel>> {
        // Calls getLocalChannelsByGenreId, so it reads stored channels. Numbers come from
        // channelsOrders as the last getAllChannels call left it, without refreshing it. An order
        // missing there yields a null number.
        return liveTVChannelsFromBouquetUseCase.getLocalChannelsByGenreId(genreId).toObservable().flatMap { channelList ->
            Observable.just(
                    channelList.map {
                        ChannelUIModel.ChannelDetailsModel(it, liveTVChannelsFavoriteUseCase.isChannelInFavorites(it.id), channelsOrders[it.order])
                    }
            )
        }
    }

    // Filters the full list, so the numbers are positions among all channels: two favorites may
    // show 0002 and 0005.
    fun getFavoriteChannels(): Observable<List<ChannelUIModel.ChannelDetailsModel>> {
        return getAllChannels().flatMap {
            Observable.just(it.filter { channelDetailsModel -> channelDetailsModel.isFavorite })
        }
    }

    // An empty id and an id not in the list both give 0, which is also the first channel's index.
    // The search compares channel.id, and indexOf then returns the position of that matching
    // element.
    fun findChannelIndex(channelId: String, channels: List<ChannelUIModel.ChannelDetailsModel>): Int {
        if (channelId.isEmpty()) return 0
        val channel = channels.find { it.channel.id == channelId } ?: return 0
        return channels.indexOf(channel)
    }

    // Stores the id in ChannelPrefs. onAccountTypeChanged passes an empty string here to clear it,
    // which findChannelIndex treats as index 0.
    fun saveSelectedChannel(channelId: String) {
        channelPreferences.setCurrentChannel(channelId)
    }

    // getCurrentChannelId and the selectedChannel extension both read through this method.
    fun getSelectedChannel(): String {
        return channelPreferences.getCurrentChannel()
    }

    // Stores the selected genre id. Besides real genre ids, getChannelsOfGenre understands "-1",
    // "-2" and "-3".
    fun saveSelectedGenre(genreId: String) {
        channelPreferences.setCurrentCategory(genreId)
    }

    fun getSelectedGenre(): String {
        return channelPreferences.getCurrentCategory()
    }

    // Returns the channel url with the token of its bouquets.
    fun getChannelUrl(channel: ChannelDetails): Observable<String> {
        // Makes two lookups in sequence: first the channel's URL from the channels use case, then
        // the token that the bouquets use case returns for channel.bouquets. The token is appended
        // as a query, so URL "u" with token "t" gives "u?token=t".
        return getLiveTVChannelUrl(channel).flatMap { channelUrl ->
            liveTVChannelBouquetUseCase.getLocalActiveLiveTVBouquetChannelToken(channel.bouquets).flatMap { token ->
                Observable.just("$channelUrl?token=$token")
            }
        }
    }

    // Appends the token of the channel's bouquets to the given playback url.
    fun getChannelUrl(channel: ChannelDetails, playbackUrl: String): Observable<String> {
        // Skips the URL lookup and appends the same token to the given playback URL;
        // getChannelUrlWithToken calls this method.
        return liveTVChannelBouquetUseCase.getLocalActiveLiveTVBouquetChannelToken(channel.bouquets).flatMap { token ->
            Observable.just("$playbackUrl?token=$token")
        }
    }

    private fun getLiveTVChannelUrl(channel: ChannelDetails): Observable<String> {
        return liveTVChannelsFromBouquetUseCase.getLiveTVChannelUrl(channel)
    }

    // Moves the Favorites entry to IN_PROGRESS on subscribe, to COMPLETED on each value, and to
    // FAILED with the error wrapped in an Exception. getChannelsSyncStatus ignores this entry, so
    // favorites progress triggers emissions without changing the overall status.
    private fun fetchAndCacheFavoriteChannels(): Observable<Boolean> =
            liveTVChannelsFavoriteUseCase.fetchAndCacheFavoriteChannels()
                    .subscribeOn(Schedulers.io())
                    .retryWhenConnectedToInternet()
                    .doOnSubscribe {
                        syncStatusMap[SyncStatus.Favorites().id] = SyncStatus.Favorites().setData(Status.IN_PROGRESS)
                        syncStatusObservable.onNext(syncStatusMap)
                    }
                    .doOnError { throwable ->
                        syncStatusMap[SyncStatus.Favorites().id] = SyncStatus.Favorites().setData(Status.FAILED, Exception(throwable))
                        syncStatusObservable.onNext(syncStatusMap)
                    }
                    .doOnNext {
                        syncStatusMap[SyncStatus.Favorites().id] = SyncStatus.Favorites().setData(Status.COMPLETED)
                        syncStatusObservable.onNext(syncStatusMap)
                    }

    // Passes the ids on to the favorites use case; only the preference observers below call this
    // method and removeRemoteFavoriteChannels.
    private fun addRemoteFavoriteChannels(channelIds: ArrayList<String>): Observable<Boolean> {
        return liveTVChannelsFavoriteUseCase.addRemoteFavoriteChannels(channelIds)
    }

    private fun removeRemoteFavoriteChannels(channelIds: ArrayList<String>): Observable<Boolean> {
        return liveTVChannelsFavoriteUseCase.removeRemoteFavoriteChannels(channelIds)
    }

    // Delegates the id to the favorites use case; getAllChannels reads the flag back through
    // isChannelInFavorites.
    fun addFavoriteChannel(channelId: String) {
        liveTVChannelsFavoriteUseCase.addFavoriteChannel(channelId)
    }

    fun removeFavoriteChannel(channelId: String) {
        liveTVChannelsFavoriteUseCase.removeFavoriteChannel(channelId)
    }

    // Both observers run for the manager's lifetime, each watching a preference that holds pending
    // ids.
    private fun syncRemoteFavorites() {
        observeFavoritesToBeAdded()
        observeFavoritesToBeRemoved()
    }

    private fun observeFavoritesToBeAdded() {

        // rx-preferences emits the stored value on subscribe and then on each change, so a
        // non-empty pending value already stored is sent at start. A missing key reads as the
        // empty string and is filtered out.
        val observable = getRxPreference("FAVORITES_TO_BE_ADDED")
                .asObservable()
                .filter { it.isNotEmpty() }
                .observeOn(Schedulers.io())
                .flatMap {
                    // With flatMap, a new request can start for each new value while earlier ones
                    // are still running.
                    addRemoteFavoriteChannels(it.getStringArray())
                }
                .subscribe()
        observable.addTo(compositeDisposable)
    }

    private fun observeFavoritesToBeRemoved() {

        // The same flow, applied to pending removals under their own key.
        val observable = getRxPreference("FAVORITE_TO_BE_REMOVED")
                .asObservable()
                .filter { it.isNotEmpty() }
                .observeOn(Schedulers.io())
                .flatMap {
                    removeRemoteFavoriteChannels(it.getStringArray())
                }
                .subscribe()
        observable.addTo(compositeDisposable)
    }

    // The startWith value and the preference's own first emission are normally equal, and
    // distinctUntilChanged lets only the first one through, so startup runs a single sync. After
    // that, each different token resets the fixed statuses and, when non-empty, starts a full
    // sync; tokens A, A, B start syncs for A and B only.
    private fun observeAccessToken() {
        val observable = getRxPreference("PREFE_ACCESS_TOKEN")
                .asObservable()
                .observeOn(Schedulers.io())
                .startWith(preference.accessToken)
                .distinctUntilChanged()
                .flatMap {
                    // The reset sits before the empty-token filter, so clearing the token still
                    // puts the three fixed entries back to NOT_STARTED without starting a sync.
                    resetStatusMap()
                    Observable.just(it)
                }
                .filter { it.isNotEmpty() }
                .doOnNext { syncBouquetsManually() }
                .subscribe()
        observable.addTo(compositeDisposable)
    }

    private fun observeLanguage() {

        // skip(1) drops only the startWith value. The preference's own current value still passes
        // once at subscription, and distinctUntilChanged then ignores writes of the same language.
        val observable = getRxPreference("language")
                .asObservable()
                .startWith(preference.language)
                .skip(1)
                .observeOn(Schedulers.io())
                .filter { it.isNotEmpty() }
                .distinctUntilChanged()
                .flatMap {

                    val myBQTSyncStatus = SyncStatus.MyBouquets()
                    // Genres are refetched here only when the bouquets sync is COMPLETED.
                    // Otherwise nothing is fetched, and the genres step inside syncBouquets covers
                    // them when a full sync runs.
                    if (syncStatusMap[myBQTSyncStatus.id] != null && syncStatusMap[myBQTSyncStatus.id]!!.syncStatus == Status.COMPLETED) {
                        val genresStatus = SyncStatus.ChannelGenres()
                        // The entry is replaced by a new ChannelGenres() without setData, and no
                        // emission follows. The next emission comes from the doOnSubscribe in
                        // fetchAndCacheLiveTVChannelGenres.
                        syncStatusMap[genresStatus.id] = genresStatus

                        // The genres request uses the ids of the bouquets stored locally as
                        // active.
                        return@flatMap liveTVChannelBouquetUseCase.getLocalActiveLiveTVBouquets().flatMap {
                            fetchAndCacheLiveTVChannelGenres(it.map { bqt -> bqt.id })
                        }
                    }

                    return@flatMap Observable.just(false)

                }
                .subscribe()

        observable.addTo(compositeDisposable)
    }

    // take(1) ends the subscription after the first value of the whole chain, that is, once
    // favorites have been fetched. Each call adds its own subscription, so a call made while a
    // sync is running starts another one.
    fun syncBouquetsManually() {

        val observable =
                syncBouquets().take(1).subscribe()
        observable.addTo(compositeDisposable)
    }

    // Runs in this order: remote bouquets; then caching plus deletion of channels outside the
    // fetched ids; then every bouquet's channels together with the genres in parallel; then
    // favorites.
    private fun syncBouquets(): Observable<Boolean> =
            getRemoteLiveTVBouquets().flatMap { liveTVBouquets ->
                syncLocalLiveTVBouquets(liveTVBouquets)
            }.flatMap { bouquetsList ->
                syncChannelsAndGenresOfBouquets(bouquetsList.map { it.id })
            }

    // A cache failure becomes false, so the deletion and the rest of the sync still run. The list
    // handed on is always the fetched one.
    private fun syncLocalLiveTVBouquets(liveTVBouquets: List<LiveTVBouquet>): Observable<List<LiveTVBouquet>> {
        return cacheLiveTVBouquets(liveTVBouquets)
                .flatMap {
                    // The fetched bouquet ids serve as the active set passed to the channel
                    // deletion.
                    deleteDeactivatedBouquetsChannels(liveTVBouquets.map { it.id })
                }
                .flatMap {
                    Observable.just(liveTVBouquets)
                }
    }

    // Favorites start only after the zip emits, that is, after every bouquet's channel step and
    // the genres step have each produced a value.
    private fun syncChannelsAndGenresOfBouquets(bouquetsIds: List<String>): Observable<Boolean> {
        return handleFetchAndCacheChannelsAndGenresInParallelObservables(bouquetsIds)
                .flatMap {
                    fetchAndCacheFavoriteChannels()
                }
    }

    // Gives every ordered channel its number, e.g. 0001.
    private fun updateChannelsNumber(): Observable<Boolean> {
        // Walks the keys in ascending order and writes 1-based numbers padded to four digits: keys
        // 5, 9 and 20 become 0001, 0002 and 0003. From the 10000th key on, the number has five
        // digits. Only existing keys are overwritten, which does not change the TreeMap's
        // structure, so writing during the key iteration is allowed.
        return Observable.create<Boolean> {
            channelsOrders.keys.forEachIndexed { index, key ->
                channelsOrders[key] = String.format("%04d", index + 1)
            }

            // Emits a single true and then completes, so the flatMap in getAllChannels continues
            // exactly once, after every key is numbered.
            it.onNext(true)
            it.onComplete()
        }
    }

    // Each call makes a new RxSharedPreferences wrapper over the user SharedPreferences. getString
    // without a default reads a missing key as the empty string.
    private fun getRxPreference(preferenceKey: String): Preference<String> {
        return RxSharedPreferences.create(preference.getSharedPreferences()).getString(preferenceKey)
    }

    // Builds one source per bouquet plus the genres source; zip emits once every source has
    // emitted, combining their values through Arrays::asList. Three bouquets give four sources and
    // a first emission of four booleans. With no bouquets only the genres source remains, so zip
    // still emits.
    private fun handleFetchAndCacheChannelsAndGenresInParallelObservables(bouquetsIds: List<String>): Observable<List<Any>> {
        val channelFetchObservableList = fetchChannelFetchObservables(bouquetsIds)
        channelFetchObservableList.add(fetchAndCacheLiveTVChannelGenres(bouquetsIds))
        return Observable.zip(channelFetchObservableList, Arrays::asList)
    }

    private fun fetchChannelFetchObservables(bouquetsIds: List<String>): MutableList<Observable<Boolean>> {
        // The list is mutable so callers can append the genres source.
        val observableList = emptyList<Observable<Boolean>>().toMutableList()
        observableList.addAll(bouquetsIds.map { fetchAndCacheChannelsOfBouquet(it) })
        return observableList
    }

    // Sets the genres entry to IN_PROGRESS on subscribe. A request error marks it FAILED and
    // becomes an empty list, so the zip it belongs to still receives a value.
    private fun fetchAndCacheLiveTVChannelGenres(liveTVBouquetsIds: List<String>): Observable<Boolean> {
        return getRemoteLiveTVGenres(liveTVBouquetsIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    syncStatusMap[SyncStatus.ChannelGenres().id] = SyncStatus.ChannelGenres().setData(Status.IN_PROGRESS)
                    syncStatusObservable.onNext(syncStatusMap)
                }
                .onErrorReturn { throwable ->
                    syncStatusMap[SyncStatus.ChannelGenres().id] = SyncStatus.ChannelGenres().setData(Status.FAILED, Exception(throwable))
                    syncStatusObservable.onNext(syncStatusMap)
                    // An empty list, whether it comes from the server or from this fallback, is
                    // not cached and yields false. An empty server list marks the genres completed.
                    emptyList()
                }
                .flatMap {
                    if (it.isEmpty()) {
                        // Only an entry still IN_PROGRESS moves to COMPLETED. A server reply of []
                        // therefore goes from IN_PROGRESS to COMPLETED, while the empty fallback
                        // after an error stays FAILED; both yield false.
                        if (syncStatusMap[SyncStatus.ChannelGenres().id]?.syncStatus == Status.IN_PROGRESS) {
                            syncStatusMap[SyncStatus.ChannelGenres().id] = SyncStatus.ChannelGenres().setData(Status.COMPLETED)
                            syncStatusObservable.onNext(syncStatusMap)
                        }
                        Observable.just(false)
                    } else {
                        cacheLiveTVGenres(it)
                    }
                }
    }

    private fun cacheLiveTVGenres(genres: List<ChannelGenre>): Observable<Boolean> {
        // Cache errors are turned into a false value, so the stream goes on rather than ending the
        // zip.
        return liveTVChannelGenresUseCase.cacheLiveTVChannelGenres(genres)
                .subscribeOn(Schedulers.io())
                .onErrorReturn { throwable ->
                    syncStatusMap[SyncStatus.ChannelGenres().id] = SyncStatus.ChannelGenres().setData(Status.FAILED, Exception(throwable))
                    syncStatusObservable.onNext(syncStatusMap)
                    false
                }
                .doOnNext {
                    syncStatusMap[SyncStatus.ChannelGenres().id] = SyncStatus.ChannelGenres().setData(Status.COMPLETED)
                    syncStatusObservable.onNext(syncStatusMap)
                }
    }

    private fun fetchAndCacheChannelsOfBouquet(liveTVBouquetId: String): Observable<Boolean> {
        // The reply is a pair of response status and channel list. NOT_MODIFIED keeps the stored
        // channels, and a non-empty list is reconciled with the stored set for the bouquet and
        // then cached.
        return fetchChannelsOfBouquet(liveTVBouquetId)
                .flatMap {
                    when {
                        it.first == LiveTVBouquetFullChannelsResponse.Status.NOT_MODIFIED -> {
                            handleChannelsOfBouquetsNotModifiedResponse(liveTVBouquetId)
                        }
                        it.second.isNotEmpty() -> {
                            handleFetchedChannelsOfBouquets(it.second, liveTVBouquetId)
                        }
                        else -> {
                            // An empty list with any other status caches nothing and marks the
                            // bouquet completed.
                            syncStatusMap[SyncStatus.BouquetChannels(liveTVBouquetId).id] =
                                    SyncStatus.BouquetChannels(liveTVBouquetId).setData(liveTVBouquetId, Status.COMPLETED)
                            syncStatusObservable.onNext(syncStatusMap)
                            Observable.just(false)
                        }
                    }
                }
    }

    // Deletes the local channels that are no longer in the bouquet, then caches the new ones.
    private fun handleFetchedChannelsOfBouquets(newChannels: List<ChannelDetails>, liveTVBouquetId: String): Observable<Boolean> {
        // The old ids come from the local store, and a read error counts as no old channels, so
        // nothing is deleted. Only difference.second is passed for deletion. A deletion error is
        // mapped to true, so caching the new list still runs after either error.
        return getLocalChannelsByBouquetId(liveTVBouquetId)
                .map { oldChannels -> oldChannels.map { it.id } }
                .onErrorReturn { emptyList<String>() }
                .flatMap { oldChannelsIds ->
                    val difference = oldChannelsIds.getDifferenceBetweenTwoLists(newChannels.map { it.id })
                    if (difference.second.isNotEmpty()) {
                        return@flatMap liveTVChannelsFromBouquetUseCase.deleteChannelsIfIncludedInBouquet(difference.second, liveTVBouquetId)
                                .onErrorReturn { true }
                                .map { true }
                    }
                    return@flatMap Observable.just(true)
                }
                .flatMap {
                    cacheLiveTVChannelsOfBouquet(newChannels, liveTVBouquetId)
                }
    }

    private fun handleChannelsOfBouquetsNotModifiedResponse(liveTVBouquetId: String): Observable<Boolean> {
        // Marks the bouquet COMPLETED and returns true without touching the stored channels.
        val bouquetChannelsStatus = SyncStatus.BouquetChannels(liveTVBouquetId)
        syncStatusMap[bouquetChannelsStatus.id] = bouquetChannelsStatus.setData(liveTVBouquetId, Status.COMPLETED)
        syncStatusObservable.onNext(syncStatusMap)
        return Observable.just(true)
    }

    private fun fetchChannelsOfBouquet(liveTVBouquetId: String): Observable<Pair<LiveTVBouquetFullChannelsResponse.Status, List<ChannelDetails>>> {
        // retry(1) resubscribes once right away; if that attempt also fails, doOnError marks the
        // bouquet FAILED and the error reaches retryWhenConnectedToInternet. doOnSubscribe sits
        // upstream of that operator, so any resubscription from it sets the entry back to
        // IN_PROGRESS. observeOn(main) makes the flatMap in fetchAndCacheChannelsOfBouquet run on
        // the main thread.
        return liveTVChannelsFromBouquetUseCase.getRemoteLiveTVChannelsFromBouquet(liveTVBouquetId)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    val bouquetChannelsStatus = SyncStatus.BouquetChannels(liveTVBouquetId)
                    syncStatusMap[bouquetChannelsStatus.id] = bouquetChannelsStatus.setData(liveTVBouquetId, Status.IN_PROGRESS)
                    syncStatusObservable.onNext(syncStatusMap)
                }
                .doOnError {
                    syncStatusMap[SyncStatus.BouquetChannels(liveTVBouquetId).id] =
                            SyncStatus.BouquetChannels(liveTVBouquetId).setData(liveTVBouquetId, Status.FAILED, Exception(it))
                    syncStatusObservable.onNext(syncStatusMap)
                }
                .retryWhenConnectedToInternet()
    }

    private fun cacheLiveTVChannelsOfBouquet(channelDetails: List<ChannelDetails>, liveTVBouquetId: String): Observable<Boolean> {
        // As in cacheLiveTVGenres, a cache error becomes false, so the zip still gets a value for
        // this bouquet.
        return liveTVChannelsFromBouquetUseCase.cacheLiveTVChannelsFromBouquet(channelDetails)
                .subscribeOn(Schedulers.io())
                .onErrorReturn { throwable ->
                    syncStatusMap[SyncStatus.BouquetChannels(liveTVBouquetId).id] =
                            SyncStatus.BouquetChannels(liveTVBouquetId).setData(liveTVBouquetId, Status.FAILED, Exception(throwable))
                    syncStatusObservable.onNext(syncStatusMap)
                    false
                }
                .doOnNext {
                    syncStatusMap[SyncStatus.BouquetChannels(liveTVBouquetId).id] =
                            SyncStatus.BouquetChannels(liveTVBouquetId).setData(liveTVBouquetId, Status.COMPLETED)
                    syncStatusObservable.onNext(syncStatusMap)
                }
    }

    private fun deleteDeactivatedBouquetsChannels(activeBouquetsIds: List<String>): Observable<Boolean> {
        // Takes the active ids, not the ids to delete; syncLocalLiveTVBouquets and
        // onBouquetRemoved both call it this way.
        return liveTVChannelsFromBouquetUseCase.deleteDeactivatedBouquetsChannels(activeBouquetsIds)
                .subscribeOn(Schedulers.io())
    }

    private fun getLocalActiveLiveTVBouquets(): Observable<List<LiveTVBouquet>> {
        // Locally active bouquets, queried on io; onBouquetRemoved, onBouquetsUpdated and
        // getRemoteBouquets read them.
        return liveTVChannelBouquetUseCase.getLocalActiveLiveTVBouquets()
                .subscribeOn(Schedulers.io())
    }

    // Public lookup of stored bouquets for a set of ids, queried on io.
    fun getLocalBouquetsByIds(currentChannelBqtsIds: List<String>): Observable<List<LiveTVBouquet>> {
        return liveTVChannelBouquetUseCase.getLocalBouquetsByIds(currentChannelBqtsIds)
                .subscribeOn(Schedulers.io())
    }

    private fun deleteDeactivatedBouquets(deactivateBouquetsIds: List<String>): Observable<Boolean> {
        // Here the ids passed are the deactivated ones, unlike in
        // deleteDeactivatedBouquetsChannels.
        return liveTVChannelBouquetUseCase.deleteDeactivatedBouquets(deactivateBouquetsIds)
                .subscribeOn(Schedulers.io())
    }

    private fun getRemoteLiveTVGenres(liveTVBouquetsIds: List<String>): Observable<List<ChannelGenre>> {
        // The genres request for the given bouquet ids, wrapped in retryWhenConnectedToInternet;
        // fetchAndCacheLiveTVChannelGenres sets its scheduler.
        return liveTVChannelGenresUseCase.getRemoteLiveTVChannelsGenres(liveTVBouquetsIds).retryWhenConnectedToInternet()
    }

    private fun getRemoteLiveTVBouquets(): Observable<List<LiveTVBouquet>> {
        // The full sync, a bouquet being added and bouquets being updated all fetch remote
        // bouquets through this method.
        return liveTVChannelBouquetUseCase.getRemoteLiveTVBouquets()
                .subscribeOn(Schedulers.io())
                .retryWhenConnectedToInternet()
                .doOnSubscribe {
                    // Each subscription resets the fixed entries and the channel numbers and sets
                    // MyBouquets to IN_PROGRESS. The overall status therefore falls back to
                    // IN_PROGRESS, or stays FAILED if some bouquet entry has failed.
                    resetStatusMap()
                    syncStatusMap[SyncStatus.MyBouquets().id] = SyncStatus.MyBouquets().setData(Status.IN_PROGRESS)

                    syncStatusObservable.onNext(syncStatusMap)
                }
                .doOnError { throwable ->
                    syncStatusMap[SyncStatus.MyBouquets().id] = SyncStatus.MyBouquets().setData(Status.FAILED, Exception(throwable))
                    syncStatusObservable.onNext(syncStatusMap)
                }
    }

    private fun cacheLiveTVBouquets(liveTVBouquets: List<LiveTVBouquet>): Observable<Boolean> {
        // A cache error becomes false, so syncLocalLiveTVBouquets continues with the deletion.
        return liveTVChannelBouquetUseCase.cacheLiveTVBouquets(liveTVBouquets)
                .subscribeOn(Schedulers.io())
                .onErrorReturn { throwable ->
                    syncStatusMap[SyncStatus.MyBouquets().id] = SyncStatus.MyBouquets().setData(Status.FAILED, Exception(throwable))
                    syncStatusObservable.onNext(syncStatusMap)
                    false
                }
                .doOnNext {
                    syncStatusMap[SyncStatus.MyBouquets().id] = SyncStatus.MyBouquets().setData(Status.COMPLETED)
                    syncStatusObservable.onNext(syncStatusMap)
                }
    }

    private fun observeNotifications() {
        // Listens on the shared event bus for NotificationSealed events and handles them on the
        // main thread. A subscription adds one bouquet, a deactivation removes one, an update
        // passes its ids on, and an upgrade or downgrade triggers a resync; other kinds are
        // ignored.
        val notificationObservable = NotificationsRxBus.listen(NotificationSealed::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        val observable = notificationObservable.subscribe { event ->
            when (event) {
                is NotificationSealed.BouquetSubscription -> onBouquetAdded(event.id)
                is NotificationSealed.BouquetDeactivation -> onBouquetRemoved(listOf(event.id))
                is NotificationSealed.BouquetUpdate -> onBouquetsUpdated(event.ids)
                is NotificationSealed.AccountUpgraded, is NotificationSealed.AccountDowngraded -> onAccountTypeChanged()
                else -> Unit
            }
        }
        observable.addTo(compositeDisposable)
    }

    // The saved channel is cleared before resyncing, so no channel from before the account change
    // stays selected.
    private fun onAccountTypeChanged() {
        saveSelectedChannel("")
        syncBouquetsManually()
    }

    // Removing the per-bouquet entries stops a deactivated bouquet from counting in the overall
    // status. It also lets onBouquetAdded sync that bouquet again later, since isBouquetSyncing
    // checks only key presence.
    private fun onBouquetRemoved(ids: List<String>) {
        if (ids.isNotEmpty()) {
            for (id in ids) {
                syncStatusMap.remove(SyncStatus.BouquetChannels(id).id)
            }
            syncStatusObservable.onNext(syncStatusMap)
        }

        // Then, in order: delete the bouquets, reread the active ones, delete the channels outside
        // them, and refetch genres for the remaining active ids.
        val observable = deleteDeactivatedBouquets(ids)
                .flatMap {
                    // The active ids are carried past the channel deletion by mapping its result
                    // back to them.
                    getLocalActiveLiveTVBouquets().flatMap { bouquetsList ->
                        bouquetsList.map { it.id }.let { activeIds ->
                            deleteDeactivatedBouquetsChannels(activeIds).map { activeIds }
                        }
                    }.flatMap { activeIds ->
                        liveTVChannelBouquetUseCase.removeBouquetEtag(ids[0])
                        fetchAndCacheLiveTVChannelGenres(activeIds)
                    }
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe()

        observable.addTo(compositeDisposable)
    }

    private fun onBouquetsUpdated(ids: List<String>) {
        // take(1) reads the active bouquets once, and the sync goes on only when at least one
        // updated id is locally active. For ids [b1, b9] and active [b1, b2], b1 matches: remote
        // bouquets are refetched, channels are fetched for both b1 and b9, and genres for all
        // active bouquets.
        val observable = getLocalActiveLiveTVBouquets()
                .take(1)
                .flatMap { localActiveBouquets ->
                    val localActiveBouquetsIds = localActiveBouquets.map { it.id }
                    val updatedIds = ids.filter { localActiveBouquetsIds.contains(it) }
                    if (updatedIds.isNullOrEmpty()) {
                        return@flatMap Observable.just(false)
                    }
                    return@flatMap Observable.just(true)
                }
                .filter { it }
                .flatMap {
                    getRemoteLiveTVBouquets()
                            .flatMap { syncLocalLiveTVBouquets(it) }
                            .flatMap { syncUpdatedBouquets(it, ids) }
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe()

        observable.addTo(compositeDisposable)
    }

    // Fetches channels for the given ids and genres for all active ids in parallel, then favorites
    // once both have emitted.
    private fun syncUpdatedBouquets(activeBouquets: List<LiveTVBouquet>, ids: List<String>): Observable<Boolean> =
            syncUpdatedBouquetsOnCheck(ids, activeBouquets.map { it.id })
                    .flatMap {
                        fetchAndCacheFavoriteChannels()
                    }

    fun onBouquetAdded(bouquetId: String) {
        // Any existing entry, whatever its state, counts as a known bouquet, and nothing is
        // started.
        if (!isBouquetSyncing(bouquetId)) {
            // The new NOT_STARTED entry is emitted at once, so the overall status cannot be
            // COMPLETED until this bouquet's channels complete.
            syncStatusMap[SyncStatus.BouquetChannels(bouquetId).id] = SyncStatus.BouquetChannels(bouquetId).setData(bouquetId, Status.NOT_STARTED)
            syncStatusObservable.onNext(syncStatusMap)

            val observable = getRemoteLiveTVBouquets()
                    .flatMap { syncLocalLiveTVBouquets(it) }
                    .flatMap { syncUpdatedBouquets(it, listOf(bouquetId)) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            observable.addTo(compositeDisposable)
        }
    }

    private fun isBouquetSyncing(bouquetId: String): Boolean {
        // Only key presence is checked, so COMPLETED and FAILED entries also count as syncing.
        return syncStatusMap.containsKey(SyncStatus.BouquetChannels(bouquetId).id)
    }

    // ids: bouquetIds that has been updated
    // activeIds: active Bouquets ids
    private fun syncUpdatedBouquetsOnCheck(ids: List<String>, activeIds: List<String>): Observable<List<Any>> {

        // Unlike handleFetchAndCacheChannelsAndGenresInParallelObservables, the channel sources
        // come from ids while the genres use activeIds; zip emits once every source has emitted.
        val observableList = fetchChannelFetchObservables(ids)
        observableList.add(fetchAndCacheLiveTVChannelGenres(activeIds))
        return Observable.zip(observableList, Arrays::asList)
    }

    fun getRemoteBouquets(bqtId: String): Observable<LiveTVBouquet?> {
        // Searches the locally active bouquets, not the server, for the id; errors are handled by
        // onErrorReturn.
        return getLocalActiveLiveTVBouquets().flatMap { bouquetList ->
            Observable.just(bouquetList.find { it.id == bqtId })
        }.onErrorReturn { null }
    }

    // The live player reads the channels, bouquets and sync state under these names.
    fun getLocalChannel(channelId: String) = getChannelsByGenre(channelId)

    // The same lookup as getRemoteBouquets.
    fun getLocalBouquetOrNull(bouquetId: String) = getRemoteBouquets(bouquetId)

    // Appends the bouquet token to the given playback URL.
    fun getChannelUrlWithToken(channel: ChannelDetails, playbackUrl: String) = getChannelUrl(channel, playbackUrl)

    // Starts a full sync through syncBouquetsManually.
    fun syncChannels() = syncBouquetsManually()

    // The getter needs another JVM name because the method getConnectivitySubject() already
    // exists, and the default getter name would clash with it.
    @get:JvmName("connectivitySubjectOf")
    val connectivitySubject: Observable<Status> get() = getConnectivitySubject()

}

/**
 * The id of the channel last selected, read as a property by the channel list.
 */
val ChannelsSyncManager.selectedChannel: String get() = getSelectedChannel()
