/*
 * Lists notification delivery states, which other code resolves by constant name through valueOf.
 */
package net.brisator.tooliprime.notifications.model

enum class DeliveryStatus(status: String) {
    DELIVERED("DELIVERED"),
    READY_FOR_DELIVERY("READY_FOR_DELIVERY")
}
