/*
 * A video to play, given either by a bare id or by a full Movie.
 */
package net.brisator.toolidependency.vod.model

import java.io.Serializable

sealed class VideoSource : Serializable {
    class IdSource(val id: String) : VideoSource()
    class MovieSource(var movie: Movie) : VideoSource()

    /**
     * The when covers both sealed subclasses, so any new subclass must add a branch here.
     */
    fun getSourceId(): String {
        return when (this) {
            is MovieSource -> this.movie.id
            is IdSource -> this.id
        }
    }
}
