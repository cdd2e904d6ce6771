/*
 * State for the media provider view: either a Title to show or a selection flag.
 */
package net.brisator.tooliprime.vod.mediaprovider.presentation.view.state

import net.brisator.toolidependency.vod.model.Title

sealed class MediaProviderState {

  class VodState(val vod: Title) : MediaProviderState()

  class SelectedState(val selected: Boolean) : MediaProviderState()
}
