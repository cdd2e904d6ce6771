/*
 * Lists the DRM schemes the player models know; only Widevine here.
 */
package net.brisator.toolidependency.tooliplayer.data.model

enum class DrmType {
    WIDEVINE
}
