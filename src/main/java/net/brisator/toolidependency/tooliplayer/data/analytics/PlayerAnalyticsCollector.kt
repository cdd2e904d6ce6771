/*
 * Extends ExoPlayer's default analytics collector with an Rx timer that, once started, ticks about
 * every 20 seconds on the Android main thread and sends a periodic event to listeners that
 * implement PeriodicEventListener. startTimer builds the subscription only when none is live, so
 * repeated calls do not stack timers. stopTimer removes the subscription from the composite and
 * disposes it, and startTimer can then create a fresh one. The timer's disposable is held both in
 * its own field and in a CompositeDisposable.
 */
package net.brisator.toolidependency.tooliplayer.data.analytics

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.Clock
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * A [DefaultAnalyticsCollector] that, while its timer runs, sends a periodic event to every
 * [PeriodicEventListener] each 20 seconds.
 */
class PlayerAnalyticsCollector : DefaultAnalyticsCollector(Clock.DEFAULT) {
    private var mTimerDisposable: Disposable? = null
    private var mDisposables = CompositeDisposable()

    /**
     * True before the first start and after stopTimer, because stopTimer disposes the timer but
     * leaves the field non-null.
     */
    private val isTimerInactive: Boolean
        get() = (mTimerDisposable == null || mTimerDisposable!!.isDisposed)

    /**
     * Starts the periodic timer unless it is already running.
     */
    fun startTimer() {
        if (isTimerInactive) {
            // Observable.timer emits once after 20000 ms and completes, and repeat() resubscribes
            // each time. This yields a tick roughly every 20 s until the subscription is disposed.
            mTimerDisposable = Observable.timer(20000, TimeUnit.MILLISECONDS)
                .repeat()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { emitPeriodicEvent() }

            mTimerDisposable?.addTo(mDisposables)
        }
    }

    /**
     * Stops the periodic timer.
     */
    fun stopTimer() {
        if (mTimerDisposable != null) mDisposables.remove(mTimerDisposable!!)
        // The field keeps the disposed instance, and isTimerInactive reads it as inactive.
        if (mTimerDisposable != null) mTimerDisposable!!.dispose()
    }

    private fun emitPeriodicEvent() {
        val eventTime: AnalyticsListener.EventTime = generateCurrentPlayerMediaPeriodEventTime()
        // The event goes through the collector's own listener set. The lambda skips every listener
        // that is not a PeriodicEventListener, and the percent passed is always 20.
        sendEvent(eventTime, 0) { listener: AnalyticsListener? ->
            if (listener is PeriodicEventListener) {
                listener.onPeriodicEvent(eventTime, 20)
            }
        }
    }

    companion object
}
