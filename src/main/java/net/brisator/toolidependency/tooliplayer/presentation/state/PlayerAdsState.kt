package net.brisator.toolidependency.tooliplayer.presentation.state

/**
 * Whether an ad is playing over the content, as the player screen shows it.
 */
sealed class PlayerAdsState {
    object AdStarted : PlayerAdsState()
    object AdEnded : PlayerAdsState()
}
