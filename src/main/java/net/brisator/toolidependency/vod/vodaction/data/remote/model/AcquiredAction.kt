package net.brisator.toolidependency.vod.vodaction.data.remote.model

/**
 * Sealed, so a when over AcquiredAction can cover every variant without an else branch; each
 * variant holds a mutable priority.
 */
sealed class AcquiredAction {
    /**
     * remaining and progress come from the mapper as total minus watched time and as the watched
     * fraction.
     */
    class PlayProgressAction(
        var type: ActionPriority,
        val remaining: Int,
        val progress: Float,
        val acquisition: AcquisitionType?
    ) : AcquiredAction()

    class PlayAction(
        var type: ActionPriority,
        val acquisition: AcquisitionType?
    ) : AcquiredAction()

    class RentAction(
        var type: ActionPriority,
        val duration: Int
    ) : AcquiredAction()

    class SubscribeAction(
        var type: ActionPriority
    ) : AcquiredAction()

    class UnlockAction(
        private var type: ActionPriority
    ) : AcquiredAction()
}
