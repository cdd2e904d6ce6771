package net.brisator.toolidependency.vod.mainvod.request

/**
 * Declaration order sets the ordinals, so reordering changes any ordinal-based use.
 */
enum class VodListKind {
    /**
     * List of Vod Item
     */
    VOD_LIST,
    /**
     * Featured Item
     */
    FEATURED_ITEM,
}
