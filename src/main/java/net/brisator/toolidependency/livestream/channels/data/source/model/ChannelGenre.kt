/*
 * Holds one channel genre's id, name and logo path, with SerializedName applied to the backing
 * fields for Gson.
 */
package net.brisator.toolidependency.livestream.channels.data.source.model

import com.google.gson.annotations.SerializedName

data class ChannelGenre(
  @field:SerializedName(value = "id")
  val id: String,

  @field:SerializedName(value = "name")
  val name: String?,

  @field:SerializedName(value = "logoPath")
  val logoPath: String?
)
