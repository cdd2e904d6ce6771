/*
 * Holds attribute and metric keys, followed by the fixed values sent under the type and plan keys.
 */
package net.brisator.toolidependency.bouquet.analytics

enum class AnalyticsParam(val key: String) {
    BOUQUET_NAME(key = "bouquet_name"),
    BOUQUET_ID(key = "bouquet_id"),
    TYPE("type"),
    PLAN("plan"),

    PRICE("price"),
    CURRENCY("currency"),

    BQT("BQT"),
    WATCHING_HRS("WATCHING_HRS"),
    ONCE("ONCE"),
    MONTHLY("MONTHLY"),

}
