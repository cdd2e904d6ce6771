package net.brisator.toolidependency.tooliplayer.data.analytics

import com.google.android.exoplayer2.analytics.AnalyticsListener

/**
 * Listener for the periodic event that [PlayerAnalyticsCollector] sends while its timer runs.
 */
interface PeriodicEventListener : AnalyticsListener {
    /**
     * Called on every tick of the collector's timer.
     *
     * @param eventTime The event occurrence time.
     */
    fun onPeriodicEvent(eventTime: AnalyticsListener.EventTime?, percent: Int)
}
