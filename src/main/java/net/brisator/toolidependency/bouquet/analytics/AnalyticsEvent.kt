/*
 * Maps each tracked event to the name string sent to analytics.
 */
package net.brisator.toolidependency.bouquet.analytics

enum class AnalyticsEvent(val key: String) {

    Addons("buy_addon"),
    TurnOn("enable_bouquet_renewal"),
    TurnOff("disable_monthly_renewal"),

}
