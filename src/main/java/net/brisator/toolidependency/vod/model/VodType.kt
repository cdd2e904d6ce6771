package net.brisator.toolidependency.vod.model

/**
 * The kind of a title (movie, series...): the name many screens give [ContentType].
 */
typealias VodType = ContentType
