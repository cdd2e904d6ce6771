/*
 * Base of the player's UI models, holding shared display fields such as titles, images, rating and
 * year. Every parameter has a default, so a subclass can call the constructor with no arguments,
 * as the movie model does. The var fields can then be set afterwards.
 */
package net.brisator.toolidependency.tooliplayer.data.model

import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import net.brisator.toolidependency.vod.vodaction.data.remote.model.ActionType
import java.io.Serializable

/**
 * Abstract, so only subclasses are created. Rating and year start at 0 rather than null, and
 * Serializable carries through to every subclass.
 */
abstract class PlayerUiModel(
    private val acquiredActionType: List<ActionType> = arrayListOf(),
    private val acquiredAction: AcquisitionType? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var details: ContentType? = null,
    var rating: Double? = 0.0,
    var year: Int? = 0,
    private val description: String? = null,
    private val genre: String? = null,
    private val language: String? = null,
    var imageUrl: String? = null,
    var backdropUrl: String? = null,
    private val available: Boolean = false,
    private val trailerUrl: String?  = null
) : Serializable
