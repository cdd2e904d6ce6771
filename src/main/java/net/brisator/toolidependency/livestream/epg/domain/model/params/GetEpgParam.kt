/*
 * Holds the channel whose EPG is requested; Gson serializes it as channelId.
 */
package net.brisator.toolidependency.livestream.epg.domain.model.params

import com.google.gson.annotations.SerializedName

data class GetEpgParam(@SerializedName("channelId") val channel: String?)
