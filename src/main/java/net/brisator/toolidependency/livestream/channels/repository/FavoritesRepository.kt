/*
 * Contract for favorite channels. Fetch, update and add calls take request headers and params and
 * emit results as RxJava Observables, with changes reported as a Boolean. favoriteIds is a list
 * that addFavorite and removeFavorite edit one id at a time.
 */
package net.brisator.toolidependency.livestream.channels.repository

import io.reactivex.Observable

import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGetFavoritesResponse as ChannelFavoritesResponse

interface FavoritesRepository {
    fun fetchFavorites(headers: HashMap<String, String>, params: HashMap<String, String>): Observable<ChannelFavoritesResponse>
    fun updateFavorites(headers: HashMap<String, String>, favorites: ArrayList<String>, params: HashMap<String, String>): Observable<Boolean>
    fun addFavorites(headers: HashMap<String, String>, favorites: ArrayList<String>, params: HashMap<String, String>): Observable<Boolean>
    /**
     * Unlike the other calls, this one takes only the channel ids, with no headers or params.
     */
    fun deleteFavorites(favoriteChannelsIds: ArrayList<String>): Observable<Boolean>
    val favoriteIds: ArrayList<String>

    fun addFavorite(id: String)
    fun removeFavorite(id: String)
}
