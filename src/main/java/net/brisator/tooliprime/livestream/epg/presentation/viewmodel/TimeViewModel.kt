package net.brisator.tooliprime.livestream.epg.presentation.viewmodel

import javax.inject.Inject
import net.brisator.toolidependency.base.DisposableViewModel

class TimeViewModel @Inject constructor() : DisposableViewModel(){
     /**
      * Starts at zero; any holder of this view model can reassign it.
      */
     var offset : Long = 0L

     /**
      * The playback position kept across disconnects and cast sessions; the same value as offset.
      */
     var lastPlaybackMediaPosition: Long
          get() = offset
          set(value) {
               offset = value
          }
}
