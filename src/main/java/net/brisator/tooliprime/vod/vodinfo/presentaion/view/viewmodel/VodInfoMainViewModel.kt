package net.brisator.tooliprime.vod.vodinfo.presentaion.view.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State the series screen shares with the pages of its pager: whether to warn that few watching
 * hours remain, and whether the continue-watching progress changed.
 */
class VodInfoMainViewModel : ViewModel() {

    val watchingHoursWarningLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val newContinueWatchingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
}
