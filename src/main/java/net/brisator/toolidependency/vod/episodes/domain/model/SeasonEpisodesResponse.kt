/*
 * Gson model for one page of a season's episodes under "result", with the total episode count
 * under "total".
 */
package net.brisator.toolidependency.vod.episodes.domain.model

import com.google.gson.annotations.SerializedName

import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.model.Episode

data class SeasonEpisodesResponse(@field:SerializedName("result") var result: List<Episode>,
                           @field:SerializedName("total") var total: Int): BaseResponse()
