package net.brisator.toolidependency.vod.genre.repository

import io.b.w
import java.util.HashMap
import net.brisator.toolidependency.vod.genre.domain.model.VODGenresResponse

interface VodGenresRepository {
    fun getVodGenres(): w<VODGenresResponse>
    /**
     * GetUserVodGenresUseCase passes both maps, built from user preferences.
     */
    fun getVodGenres(headers: HashMap<String, String>, languageHeaders: HashMap<String, String>): w<VODGenresResponse>
}
