/*
 * Keeps favorite channels in step between a local preference store and a remote service.
 * addFavorite and removeFavorite only queue pending adds or removals locally. addFavorites and
 * updateFavorites then send a mark or remove request, and only when the server answers OK do they
 * commit the matching pending set in preferences. Any other status becomes an error that carries
 * the server message and status, and nothing is committed. favoriteIds and deleteFavorites read
 * and overwrite the stored id list directly.
 */
package net.brisator.toolidependency.livestream.channels.data.repository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livestream.channels.data.source.local.ChannelPrefs
import net.brisator.toolidependency.livestream.channels.data.source.remote.FavoritesRemoteSource
import net.brisator.toolidependency.livestream.channels.data.source.remote.body.LiveTVChannelUpdateFavoritesBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.body.action.ChannelFavoriteAction as FavoriteChannelAction
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGetFavoritesResponse as ChannelFavoritesResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelUpdateFavoritesResponse
import net.brisator.toolidependency.livestream.channels.repository.exceptions.ChannelsLoadException as LiveTVUpdateFavoritesResponseException
import net.brisator.toolidependency.livestream.channels.repository.FavoritesRepository
import javax.inject.Inject

class FavoriteChannelsRepositoryImpl @Inject constructor(
    private val favoriteChannelsRemoteDataSource: FavoritesRemoteSource,
    private val channelsPreference: ChannelPrefs
) : FavoritesRepository {

    override fun fetchFavorites(
        headers: HashMap<String, String>,
        queryFields: HashMap<String, String>
    ): Observable<ChannelFavoritesResponse> {
        // Returns the server's favorites response as is and does not touch the local preferences.
        return favoriteChannelsRemoteDataSource.fetchFavoriteChannels(headers, queryFields)
    }

    override fun addFavorites(
        headers: HashMap<String, String>,
        stringArray: ArrayList<String>,
        queryFields: HashMap<String, String>
    ): Observable<Boolean> {
        // The ids in stringArray are sent with MARK_FAVORITE. observeOn(io) moves the flatMap
        // below, including the preference commit, onto an IO scheduler thread.
        return favoriteChannelsRemoteDataSource.updateFavoriteChannels(
            headers,
            LiveTVChannelUpdateFavoritesBody(stringArray, FavoriteChannelAction.MARK_FAVORITE),
            queryFields
        ).observeOn(Schedulers.io())
            .flatMap {
                if (it.status == LiveTVChannelUpdateFavoritesResponse.UpdateFavoritesStatus.OK) {
                    // The value returned by commitPendingAdds is dropped by the last
                    // flatMap, so success always emits true.
                    Observable.just(channelsPreference.commitPendingAdds())
                } else {
                    // A null server message becomes an empty string, and the status is kept so the
                    // caller can tell failures apart.
                    Observable.error<Boolean>(
                        LiveTVUpdateFavoritesResponseException(
                            it.message ?: "",
                            it.status
                        )
                    )
                }
            }
            .flatMap { Observable.just(true) }
    }

    override fun updateFavorites(
        headers: HashMap<String, String>,
        stringArray: ArrayList<String>,
        queryFields: HashMap<String, String>
    ): Observable<Boolean> {
        // Follows the same flow as addFavorites, but with REMOVE_FAVORITE and no observeOn, so
        // commitPendingRemovals runs on whichever thread the remote source emits on.
        return favoriteChannelsRemoteDataSource.updateFavoriteChannels(
            headers,
            LiveTVChannelUpdateFavoritesBody(stringArray, FavoriteChannelAction.REMOVE_FAVORITE),
            queryFields
        )
            .flatMap {
                if (it.status == LiveTVChannelUpdateFavoritesResponse.UpdateFavoritesStatus.OK) {
                    // Pending removals are committed only after an OK reply. The last flatMap
                    // discards this value and emits true.
                    Observable.just(channelsPreference.commitPendingRemovals())
                } else {
                    Observable.error<Boolean>(
                        LiveTVUpdateFavoritesResponseException(
                            it.message ?: "",
                            it.status
                        )
                    )
                }
            }
            .flatMap { Observable.just(true) }
    }

    // Cancels a pending removal; queues an add only if the channel is not a favorite yet
    override fun addFavorite(channelId: String) {
        // Example: a channel that is pending removal and is already a favorite has its removal
        // cancelled and no add queued, so it simply stays a favorite.
        if (channelsPreference.isPendingRemove(channelId)) {
            channelsPreference.unmarkPendingRemove(channelId)
            if (!channelsPreference.isFavorite(channelId)) {
                channelsPreference.markFavoriteToAdd(channelId)
            }
        } else {
            // With no pending removal, the add is queued without checking isFavorite.
            channelsPreference.markFavoriteToAdd(channelId)
        }
    }

    // Cancels a pending add; queues a removal only if the channel is already a favorite
    override fun removeFavorite(channelId: String) {
        // Example: a channel pending add that is not yet a favorite has the add cancelled and no
        // removal queued.
        if (channelsPreference.isPendingAdd(channelId)) {
            channelsPreference.unmarkPendingAdd(channelId)
            if (channelsPreference.isFavorite(channelId)) {
                channelsPreference.markFavoriteToRemove(channelId)
            }
        } else {
            // With no pending add, the removal is queued without checking isFavorite.
            channelsPreference.markFavoriteToRemove(channelId)
        }
    }

    /**
     * Each read asks the preferences again through getChannelIds.
     */
    override val favoriteIds: ArrayList<String> get() = channelsPreference.getChannelIds()

    override fun deleteFavorites(channels: ArrayList<String>): Observable<Boolean> {
        // fromCallable delays the write until subscription. The given list replaces the stored
        // ids, and an exception from saveChannelIds reaches the subscriber as onError instead of
        // true.
        return Observable.fromCallable {
            channelsPreference.saveChannelIds(channels)
            true
        }
    }
}
