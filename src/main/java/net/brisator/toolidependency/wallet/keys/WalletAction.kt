/*
 * Pairs the single wallet action with its snake_case string key.
 */
package net.brisator.toolidependency.wallet.keys

enum class WalletAction(val key: String) {
    TopUpWallet("top_up_wallet")
}
