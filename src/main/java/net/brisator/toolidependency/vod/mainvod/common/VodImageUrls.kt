/*
 * Builds media URLs for a VodCollection's thumbnail and cover images from the middleware media
 * base URL.
 */
package net.brisator.toolidependency.vod.mainvod.common

import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.vod.model.VodCollection

/**
 * With w310 this yields base/collection/thumbnail/w310 followed directly by posterPath, with no
 * separator added between them.
 */
fun VodCollection.buildThumbnailUrl(width: ImageWidth): String =
        "${Environment.environment.getMiddlewareMediaBaseURL()}/collection/thumbnail/${width.name}$posterPath"

fun VodCollection.buildCoverUrl(width: ImageWidth): String =
        "${Environment.environment.getMiddlewareMediaBaseURL()}/collection/cover/${width.name}$backdropPath"
