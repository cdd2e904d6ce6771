package net.brisator.toolidependency.vod.mainvod.common

/**
 * Action the UI offers for a title, carried by VodUiModel.allowedActionType.
 */
enum class VodAction {
    PLAY,
    RENT,
    UNLOCK,
    UNLOCKED,
    RENTED,
    ACCOUNT
}
