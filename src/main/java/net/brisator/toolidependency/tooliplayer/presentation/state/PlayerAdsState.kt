package net.brisator.toolidependency.tooliplayer.presentation.state

/**
 * Whether an ad is playing over the content, as the player screen shows it.
 */
sealed class PlayerAdsState {
    object AdStarted : PlayerAdsState()
    object AdEnded : PlayerAdsState()

    /**
     * The player screen reads the same states by what they do to its controls: hidden while an
     * ad plays, shown again when it ends.
     */
    companion object {
        val Hidden: PlayerAdsState get() = AdStarted
        val Shown: PlayerAdsState get() = AdEnded
    }
}
