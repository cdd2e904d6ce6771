/*
 * Sync stages for BouquetSyncState. Each constructor string matches its constant's name and is not
 * stored as a property.
 */
package net.brisator.toolidependency.livestream.channels.sync

enum class SyncStatus(status: String) {
    IN_PROGRESS("IN_PROGRESS"),
    COMPLETED("COMPLETED"),
    FAILED("FAILED"),
    NOT_STARTED("NOT_STARTED")
}
