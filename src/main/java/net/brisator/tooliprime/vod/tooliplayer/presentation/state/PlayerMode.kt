/*
 * Three playback targets the presenter switches between; Idle precedes the first choice.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.state

sealed class PlayerMode {
  object Idle : PlayerMode()

  object Cast : PlayerMode()

  object Local : PlayerMode()
}
