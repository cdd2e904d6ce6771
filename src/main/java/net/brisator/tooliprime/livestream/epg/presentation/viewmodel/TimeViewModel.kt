package net.brisator.tooliprime.livestream.epg.presentation.viewmodel

import net.brisator.toolidependency.base.DisposableViewModel

class TimeViewModel : DisposableViewModel(){
     /**
      * Starts at zero; any holder of this view model can reassign it.
      */
     var offset : Long = 0L
}
