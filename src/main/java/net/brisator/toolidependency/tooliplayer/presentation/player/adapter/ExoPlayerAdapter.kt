package net.brisator.toolidependency.tooliplayer.presentation.player.adapter

import android.content.Context
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * The player that ads are played over, with the screen it plays on.
 */
class ExoPlayerAdapter(val context: Context, val player: SimpleExoPlayer)
