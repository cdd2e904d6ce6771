/*
 * Holds a DRM license URL together with a token and its name.
 */
package net.brisator.toolidependency.tooliplayer.data.model

data class DrmParams(val licenseUrl: String, val token: String, val tokenName: String)
