package net.brisator.toolidependency.core.update.domain.model

/**
 * Chooses which platform field (android or androidTv) is used.
 */
enum class DeviceType {
    ANDROID,
    ANDROID_TV
}
