/*
 * Tags each row in the discovery list as either a native ad slot or a channel.
 */
package net.brisator.tooliprime.livestream.discoverychannel.model

enum class DiscoveryChannelType {
    GOOGLE_AD, CHANNEL
}
