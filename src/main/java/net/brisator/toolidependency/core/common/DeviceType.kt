/*
 * Kinds of device the app runs on: Android mobile or Android TV.
 */
package net.brisator.toolidependency.core.common

enum class DeviceType{
    ANDROID_MOBILE, ANDROID_TV
}
