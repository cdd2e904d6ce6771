/*
 * Genre repository contract with two overloads: one fetches with no arguments, the other takes
 * request and language header maps built by the caller.
 */
package net.brisator.toolidependency.vod.genre.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.vod.genre.domain.model.VODGenresResponse

interface VodGenresRepository {
    fun getVodGenres(): Single<VODGenresResponse>
    fun getVodGenres(headers: HashMap<String, String>, languageHeaders: HashMap<String, String>): Single<VODGenresResponse>
}
