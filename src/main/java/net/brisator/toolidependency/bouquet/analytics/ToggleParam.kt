/*
 * Attribute keys for the enable-renewal event; same strings as RenewalParam.
 */
package net.brisator.toolidependency.bouquet.analytics

enum class ToggleParam(val key: String ) {

    BOUQUET_NAME(key = "bouquet_name"),
    BOUQUET_ID(key = "bouquet_id"),
}
