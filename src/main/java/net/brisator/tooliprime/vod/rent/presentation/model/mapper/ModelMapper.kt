package net.brisator.tooliprime.vod.rent.presentation.model.mapper

import net.brisator.toolidependency.vod.model.Media
import net.brisator.toolidependency.vod.model.PricedItem
import net.brisator.tooliprime.vod.rent.presentation.model.MediaProviderUIModel

fun List<PricedItem>.toModels(): List<MediaProviderUIModel> {
  val mediaProviders = mutableListOf<MediaProviderUIModel>()
  forEach {
    mediaProviders.add(it.toModel())
  }

  return mediaProviders
}

/**
 * Casts each PricedItem to Media, so an item of any other type throws ClassCastException. Every
 * model starts unselected.
 */
fun PricedItem.toModel(): MediaProviderUIModel =
  MediaProviderUIModel((this as Media), false)

/**
 * The same mapping in the form callers use that name the file: ModelMapper.toModels(items), as a
 * list they may change.
 */
object ModelMapper {
  fun toModels(items: List<PricedItem>): MutableList<MediaProviderUIModel> = items.toModels().toMutableList()
}
