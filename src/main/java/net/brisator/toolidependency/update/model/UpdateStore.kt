/*
 * Lists the two origins an update can come from.
 */
package net.brisator.toolidependency.update.model

enum class UpdateStore {
    TOOLI_SERVER,
    PLAY_STORE;
}
