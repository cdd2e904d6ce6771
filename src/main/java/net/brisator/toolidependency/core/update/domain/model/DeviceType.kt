package net.brisator.toolidependency.core.update.domain.model

/**
 * Chooses which platform field (android or android_tv) is used.
 */
internal enum class DeviceType {
    ANDROID,
    ANDROID_TV
}
