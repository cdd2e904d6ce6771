/*
 * Joins a scheme, host and path prefix into one URL string, with no escaping or checks.
 */
package net.brisator.toolidependency.core.client.provider

class DeepLinkUrls {
    companion object {}

    inner class UrlBuilder(
        private val scheme: String,
        private val host: String,
        private val pathPrefix: String
    ) {
        /**
         * No separator is added between host and prefix, so a prefix without a leading slash
         * merges into the host.
         */
        fun build(): String = "$scheme://$host$pathPrefix"
    }
}
