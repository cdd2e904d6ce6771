/*
 * Tracks sync progress for each kind of channel data. Every subclass holds a mutable SyncStatus
 * and an error, plus a label that also serves as its id. setData and update do the same thing:
 * they change the object in place and return that same object. Leaving out an argument resets
 * status to NOT_STARTED and clears the error. BouquetChannels is the only subclass whose label
 * changes, with one label per bouquet.
 */
package net.brisator.toolidependency.livestream.channels.sync

sealed class BouquetSyncState {
    abstract val status: SyncStatus
    abstract val label: String
    /**
     * id is just the label, so two instances of the same subclass, such as two MyBouquets, share
     * an id.
     */
    val id: String
        get() = label
    val syncStatus: SyncStatus
        get() = status

    class MyBouquets : BouquetSyncState() {
        /**
         * The private setter leaves setData and update as the only ways to change status.
         */
        override var status: SyncStatus = SyncStatus.NOT_STARTED
            private set
        private var error: Exception? = null
        fun setData(status: SyncStatus = SyncStatus.NOT_STARTED, error: Exception? = null): BouquetSyncState = update(status, error)
        /**
         * apply mutates this instance and returns it, so the caller gets the receiver typed as
         * BouquetSyncState, not a copy.
         */
        fun update(status: SyncStatus = SyncStatus.NOT_STARTED, error: Exception? = null): BouquetSyncState = apply {
            this.status = status
            this.error = error
        }

        /**
         * Other labels are the bare class name, e.g. "MyBouquets".
         */
        override val label: String
            get() = MyBouquets::class.simpleName.toString()
    }

    class BouquetChannels(private var bouquetId: String = "") : BouquetSyncState() {
        override var status: SyncStatus = SyncStatus.NOT_STARTED
            private set
        private var error: Exception? = null

        /**
         * Replacing bouquetId also changes the label: id "42" gives "BouquetChannels42".
         */
        fun setData(bouquetId: String, status: SyncStatus = SyncStatus.NOT_STARTED, error: Exception? = null): BouquetSyncState =
            update(bouquetId, status, error)
        /**
         * Unlike the other subclasses, bouquetId has no default, so every update must name the
         * bouquet. Passing a different id moves this object to a new label and id.
         */
        fun update(bouquetId: String, status: SyncStatus = SyncStatus.NOT_STARTED, error: Exception? = null): BouquetSyncState = apply {
            this.bouquetId = bouquetId
            this.status = status
            this.error = error
        }

        // Label is unique per bouquet: class name followed by the bouquet id
        override val label: String
            get() = BouquetChannels::class.simpleName + bouquetId
    }

    class ChannelGenres : BouquetSyncState() {
        override var status: SyncStatus = SyncStatus.NOT_STARTED
            private set
        private var error: Exception? = null
        fun setData(status: SyncStatus = SyncStatus.NOT_STARTED, error: Exception? = null): BouquetSyncState = update(status, error)
        fun update(status: SyncStatus = SyncStatus.NOT_STARTED, error: Exception? = null): BouquetSyncState = apply {
            this.status = status
            this.error = error
        }

        override val label: String
            get() = ChannelGenres::class.simpleName.toString()
    }

    class Favorites : BouquetSyncState() {
        override var status: SyncStatus = SyncStatus.NOT_STARTED
            private set
        private var error: Exception? = null
        fun setData(status: SyncStatus = SyncStatus.NOT_STARTED, error: Exception? = null): BouquetSyncState = update(status, error)
        fun update(status: SyncStatus = SyncStatus.NOT_STARTED, error: Exception? = null): BouquetSyncState = apply {
            this.status = status
            this.error = error
        }

        override val label: String
            get() = Favorites::class.simpleName.toString()
    }
}
