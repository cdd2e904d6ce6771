/*
 * Holds one discovery list row, carrying either a channel or a native ad along with a type tag
 * that tells which one the row is.
 */
package net.brisator.tooliprime.livestream.discoverychannel.model

import com.google.android.gms.ads.nativead.NativeAd
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.LiveTVDiscoveryChannel

/**
 * Every field has a default, so a bare constructor call yields a CHANNEL row with no channel and
 * no ad; nothing enforces that type matches the field that is set.
 */
data class DiscoveryChannelUIModel(val liveTVDiscoveryChannel: LiveTVDiscoveryChannel? = null,
                                   val type: DiscoveryChannelType = DiscoveryChannelType.CHANNEL,
                                   val adView : NativeAd? = null)
