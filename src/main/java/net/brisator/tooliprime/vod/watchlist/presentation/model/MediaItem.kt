/*
 * Models three media kinds as a sealed hierarchy, so a when over MediaItem can cover every case,
 * and each kind can travel in a Parcel. Each subclass writes its fields in constructor order, and
 * its private creator reads them back in the same order. A change on one side must be mirrored on
 * the other, or every later field is misread. Strings that read back as null become empty strings,
 * so the non-null constructor types hold after unparcelling.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.model

import android.os.Parcel
import android.os.Parcelable

sealed class MediaItem : Parcelable {

    data class Movie(
            val id: String,
            val name: String,
            val releaseDate: String,
            val formattedDuration: String,
            val posterUrl: String
    ) : MediaItem(), Parcelable {

        /**
         * The fields under the names the action sheet reads them.
         */
        val movieId: String get() = id
        val movieName: String get() = name
        val movieReleaseDate: String get() = releaseDate
        val movieDuration: String get() = formattedDuration
        val moviePosterUrl: String get() = posterUrl
        /**
         * 0 means none of the written fields is a file descriptor.
         */
        override fun describeContents(): Int = 0

        /**
         * The write order here is the exact order MovieCreator reads: id, name, releaseDate,
         * formattedDuration, posterUrl.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(id)
            writeString(name)
            writeString(releaseDate)
            writeString(formattedDuration)
            writeString(posterUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Movie> = MovieCreator()
        }

        private class MovieCreator : Parcelable.Creator<Movie> {
            override fun createFromParcel(parcel: Parcel): Movie = with(parcel) {
                val id = readString()
                val name = readString()
                val releaseDate = readString()
                val formattedDuration = readString()
                val posterUrl = readString()
                // orEmpty replaces a null read with the empty string, so a Movie always gets
                // non-null values.
                Movie(id.orEmpty(), name.orEmpty(), releaseDate.orEmpty(), formattedDuration.orEmpty(), posterUrl.orEmpty())
            }

            /**
             * The framework calls this to allocate Movie arrays when it reads typed arrays.
             */
            override fun newArray(size: Int): Array<Movie?> = arrayOfNulls(size)

        }
    }

    data class Series(
            val id: String,
            val name: String,
            val startDate: String,
            val endDate: String,
            val numOfSeasons: Int,
            val posterUrl: String
    ) : MediaItem(), Parcelable {

        /**
         * The fields under the names the action sheet reads them.
         */
        val seriesId: String get() = id
        val seriesName: String get() = name
        val seriesPosterUrl: String get() = posterUrl
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(id)
            writeString(name)
            writeString(startDate)
            writeString(endDate)
            // numOfSeasons sits between endDate and posterUrl, and SeriesCreator reads it at that
            // same spot, so 4 seasons comes back as 4.
            writeInt(numOfSeasons)
            writeString(posterUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Series> = SeriesCreator()
        }

        private class SeriesCreator : Parcelable.Creator<Series> {
            override fun createFromParcel(parcel: Parcel): Series = with(parcel) {
                val id = readString()
                val name = readString()
                val startDate = readString()
                val endDate = readString()
                // An Int has no null form, so unlike the strings it needs no fallback.
                val numOfSeasons = readInt()
                val posterUrl = readString()
                // Null strings become empty, and the season count passes through unchanged.
                Series(id.orEmpty(), name.orEmpty(), startDate.orEmpty(), endDate.orEmpty(), numOfSeasons, posterUrl.orEmpty())
            }

            override fun newArray(size: Int): Array<Series?> = arrayOfNulls(size)

        }
    }

    data class Episode(
            val id: String,
            val name: String,
            val releaseDate: String,
            val formattedDuration: String,
            val posterUrl: String
    ) : MediaItem(), Parcelable {

        /**
         * The fields under the names the action sheet reads them.
         */
        val episodeId: String get() = id
        val episodeName: String get() = name
        val episodeReleaseDate: String get() = releaseDate
        val episodeDuration: String get() = formattedDuration
        val episodePosterUrl: String get() = posterUrl
        override fun describeContents(): Int = 0

        /**
         * The write order here must match EpisodeCreator's reads: id, name, releaseDate,
         * formattedDuration, posterUrl.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(id)
            writeString(name)
            writeString(releaseDate)
            writeString(formattedDuration)
            writeString(posterUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Episode> = EpisodeCreator()
        }

        private class EpisodeCreator : Parcelable.Creator<Episode> {
            /**
             * The return type is inferred as Episode from the with block's last expression, which
             * satisfies the Creator contract.
             */
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                val id = readString()
                val name = readString()
                val releaseDate = readString()
                val formattedDuration = readString()
                val posterUrl = readString()
                // As with Movie, orEmpty keeps every constructor argument non-null when a string
                // reads back as null.
                Episode(id.orEmpty(), name.orEmpty(), releaseDate.orEmpty(), formattedDuration.orEmpty(), posterUrl.orEmpty())
            }

            /**
             * The framework calls this to allocate Episode arrays when it reads typed arrays.
             */
            override fun newArray(size: Int): Array<Episode?> = arrayOfNulls(size)
        }
    }
}
