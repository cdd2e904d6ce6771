/*
 * Gson model for an episode details reply: EpisodeDetails items under "result", a count under
 * "total", plus BaseResponse's fields.
 */
package net.brisator.toolidependency.vod.episodes.domain.model

import com.google.gson.annotations.SerializedName

import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.model.EpisodeDetails

data class EpisodeDetailsResponse(@field:SerializedName("result") var result: List<EpisodeDetails>,
                                  @field:SerializedName("total") var total: Int): BaseResponse()
