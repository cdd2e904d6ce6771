package net.brisator.toolidependency.notifications.data.remote.model

/**
 * The events EventBus carries, one per reliable-notification update type. Update types that only
 * change local state (watch time, remaining locks) have no event.
 */
sealed class NotificationSealed {
    object AccountUpgraded : NotificationSealed()
    object AccountDowngraded : NotificationSealed()
    data class BouquetSubscription(val id: String) : NotificationSealed()
    data class BouquetDeactivation(val id: String) : NotificationSealed()
    data class BouquetUpdate(val ids: List<String>) : NotificationSealed()
    data class CoinsAdded(val coins: Int) : NotificationSealed()
    data class CoinsRemoved(val coins: Int) : NotificationSealed()
    object UserDeleted : NotificationSealed()
    object VODsRentedMoviesUpdated : NotificationSealed()
    object VODsRentedEpisodesUpdated : NotificationSealed()
    object VODsUnlockedMoviesUpdated : NotificationSealed()
    object VODsUnlockedEpisodesUpdated : NotificationSealed()
    object VODsWatchingMoviesUpdated : NotificationSealed()
    object VODsWatchingEpisodesUpdated : NotificationSealed()
    object VODsMyListMoviesUpdated : NotificationSealed()
    object VODsMyListSeriesUpdated : NotificationSealed()
}
