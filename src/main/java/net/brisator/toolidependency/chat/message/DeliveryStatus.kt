/*
 * Delivery states of a chat message; ChatMessage defaults to RECEIVED.
 */
package net.brisator.toolidependency.chat.message

enum class DeliveryStatus {
    DELIVERED, FAILED, SENDING, RECEIVED
}
