/*
 * Pairs each wallet identifier with its lowercase snake_case string key.
 */
package net.brisator.toolidependency.wallet.keys

enum class IdentifierKey(val key: String) {
    ID("user_id"),
    PRODUCT_ID("product_id"),
    TRANSACTION_ID("transaction_id")
}
