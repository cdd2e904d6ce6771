/*
 * Attribute keys for the disable-renewal event, identical to ToggleParam's strings.
 */
package net.brisator.toolidependency.bouquet.analytics

enum class RenewalParam(val key: String) {
    BOUQUET_NAME(key = "bouquet_name"),
    BOUQUET_ID(key = "bouquet_id")
}
