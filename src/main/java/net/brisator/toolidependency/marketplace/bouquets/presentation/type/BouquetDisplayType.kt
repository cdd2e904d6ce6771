/*
 * Lists the display kinds of a bouquet item: skeleton, add-on, or subscribed add-on.
 */
package net.brisator.toolidependency.marketplace.bouquets.presentation.type

enum class BouquetDisplayType {

    SKELETON,

    ADD_ON,

    ADD_ON_SUBSCRIBED
}
