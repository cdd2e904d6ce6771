/*
 * Models the app's link destinations as a sealed hierarchy and maps a URI's path segments onto
 * them. parse branches on the number of segments, then compares the first segment with each
 * destination's path(). buildUrl turns a destination back into a URL under a given base and
 * appends the id for the variants that carry one. Broken stands for any path that matches nothing,
 * and only SignUp marks itself as not requiring authentication.
 */
package net.brisator.toolidependency.deeplink.model

import android.net.Uri

sealed class DeepLink {

    /**
     * Default form: base plus the single path, e.g. baseUrl "base" for Wallet gives "base/wallet".
     */
    open fun buildUrl(baseUrl: String): String {
        return "$baseUrl/${path()}"
    }

    abstract fun path(): String

    /**
     * DeepLinkHandler.canDeliver reads this to choose which ready status lets the link through.
     */
    open val requireAuthentication = true

    companion object {

        fun parse(data: Uri) : DeepLink {
            return parseUri(data)
        }

        private fun parseUri(uri: Uri): DeepLink {
            if (uri.pathSegments != null && uri.pathSegments.isNotEmpty()) {
                // Paths of four or more segments fall to Broken.
                return when (uri.pathSegments.size) {
                    1 -> parseOneSegment(uri)
                    2 -> parseTwoSegments(uri)
                    3 -> parseThreeSegments(uri)
                    else -> Broken
                }
            } else {
                return Broken
            }
        }

        private fun parseOneSegment(uri: Uri): DeepLink {
            // Only bare section names match here, so "episode" or "signup" alone gives Broken,
            // because those need an id.
            return when (uri.pathSegments[0]) {
                LiveTv.path() -> LiveTv
                Movies.path() -> Movies
                Series.path() -> Series
                Wallet.path() -> Wallet
                Marketplace.path() -> Marketplace
                Notifications.path() -> Notifications
                Subscriptions.path() -> Subscriptions
                else -> Broken
            }
        }

        private fun parseTwoSegments(uri: Uri): DeepLink {
            val firstSegment = uri.pathSegments[0]
            val lastSegment = uri.pathSegments[1]
            return when {
                // Example: segments ["movies", "42"] give MovieById("42"), whose buildUrl with
                // base "base" returns "base/movies/42".
                firstSegment == LiveTv.path() -> LiveTvById(lastSegment)
                firstSegment == Movies.path() -> MovieById(lastSegment)
                firstSegment == Series.path() -> SeriesById(lastSegment)
                // Episode("") and SignUp("") are built only to read path(); the argument has no
                // effect on it.
                firstSegment == Episode("").path() -> Episode(lastSegment)
                // Any "marketplace/<x>" maps to plain Marketplace, and the second segment is
                // dropped.
                firstSegment == Marketplace.path() -> Marketplace
                firstSegment == SignUp("").path() -> SignUp(lastSegment)
                else -> Broken
            }
        }

        private fun parseThreeSegments(uri: Uri): DeepLink {
            val firstSegment = uri.pathSegments[0]
            val middleSegment = uri.pathSegments[1]
            val lastSegment = uri.pathSegments[2]
            return when {
                // Only marketplace/bouquets/<id> is accepted, e.g. ["marketplace", "bouquets",
                // "7"] gives Bouquets("7").
                firstSegment == Marketplace.path() -> when {
                    middleSegment == Bouquets("").path() -> Bouquets(lastSegment)
                    else -> Broken
                }
                else -> Broken
            }

        }
    }

    object Wallet : DeepLink() {
        override fun path(): String {
            return "wallet"
        }
    }

    object Notifications : DeepLink() {
        override fun path(): String {
            return "notifications"
        }
    }

    object Movies : DeepLink() {
        override fun path(): String {
            return "movies"
        }
    }

    /**
     * A plain class rather than a data class, so equality is by identity: two MovieById("42")
     * values are not equal.
     */
    class MovieById(val itemId: String) : DeepLink() {
        override fun path(): String {
            return "movies"
        }

        override fun buildUrl(baseUrl: String): String {
            return "$baseUrl/${path()}/${itemId}"
        }
    }

    object Series : DeepLink() {
        override fun path(): String {
            return "series"
        }
    }

    class SeriesById(val itemId: String) : DeepLink() {
        override fun path(): String {
            return "series"
        }

        override fun buildUrl(baseUrl: String): String {
            return "$baseUrl/${path()}/${itemId}"
        }
    }

    object LiveTv : DeepLink() {
        override fun path(): String {
            return "livetv"
        }
    }

    class LiveTvById(val itemId: String) : DeepLink() {
        override fun path(): String {
            return "livetv"
        }

        override fun buildUrl(baseUrl: String): String {
            return "$baseUrl/${path()}/${itemId}"
        }
    }

    class Episode(val itemId: String) : DeepLink() {
        override fun path(): String {
            return "episode"
        }

        override fun buildUrl(baseUrl: String): String {
            return "$baseUrl/${path()}/${itemId}"
        }
    }

    object Marketplace : DeepLink() {
        override fun path(): String {
            return "marketplace"
        }
    }

    class Bouquets(val itemId: String) : DeepLink() {
        override fun path(): String {
            return "bouquets"
        }

        override fun buildUrl(baseUrl: String): String {
            return "$baseUrl/${path()}/${itemId}"
        }
    }

    object Subscriptions : DeepLink() {
        override fun path(): String {
            return "subscriptions"
        }
    }

    class SignUp(val referralCode: String) : DeepLink() {
        override fun path(): String {
            return "signup"
        }

        override fun buildUrl(baseUrl: String): String {
            return "$baseUrl/${path()}/${referralCode}"
        }

        /**
         * The only override, so a signup link is delivered only under NOT_AUTHENTICATED_ONLY and
         * never under AUTHENTICATED_ONLY.
         */
        override val requireAuthentication = false
    }


    /**
     * Returned for unmatched paths and also used by DeepLinkHandler as its "nothing pending"
     * value, which canDeliver never lets through.
     */
    object Broken : DeepLink() {
        override fun path(): String {
            return "broken"
        }
    }
}
