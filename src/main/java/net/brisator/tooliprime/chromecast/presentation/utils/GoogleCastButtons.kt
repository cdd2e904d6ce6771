/*
 * Sets up a cast button and, when Play Services are available, a media router, a selector for the
 * cast category and a callback that tracks which cast device is selected. setUpCastButton must run
 * first, because it fills the lateinit router, selector and callback that the resume and pause
 * handlers use. Those handlers check the router first, so they do nothing if setup never reached
 * it. While the screen is resumed, the callback is registered with active scanning.
 */
package net.brisator.tooliprime.chromecast.presentation.utils

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import net.brisator.toolidependency.core.playservices.CastSupportChecker
import net.brisator.tooliprime.chromecast.presentation.view.dialog.CastDialogFactory

class GoogleCastButtons(private val context: Context) : LifecycleObserver {

    /**
     * These three fields are public and lateinit, so reading any of them before setUpCastButton
     * has run with Play Services available throws.
     */
    lateinit var mediaRouter: MediaRouter
    lateinit var mediaRouteSelector: MediaRouteSelector
    lateinit var mediaRouterCallback: MediaRouter.Callback

    private lateinit var castContext: CastContext
    private var castDevice: CastDevice? = null

    /**
     * The cast framework always sets up the button, but the router, selector and custom dialogs
     * are only added when Play Services are available.
     */
    fun setUpCastButton(applicationContext: Context, mediaRouteButton: MediaRouteButton) {
        CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)
        if (CastSupportChecker.isPlayServicesAvailable(context)) {
            castContext = CastContext.getSharedInstance(context)
            initMediaRouter()
            mediaRouteButton.setRouteSelector(mediaRouteSelector)
            mediaRouteButton.dialogFactory = CastDialogFactory()
        }
    }

    private fun initMediaRouter() {
        mediaRouter = MediaRouter.getInstance(context)
        // "CC1AD845" is the default media receiver application id
        mediaRouteSelector = MediaRouteSelector.Builder()
            .addControlCategory(CastMediaControlIntent.categoryForCast("CC1AD845"))
            .build()

        // Keeps castDevice in step with route selection: it is set on select and cleared on
        // unselect.
        mediaRouterCallback = object : MediaRouter.Callback() {
            override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo?) {
                super.onRouteSelected(router, route)
                // A null route is ignored and leaves any earlier device in place.
                route?:return
                Log.d("selectedCastDevice", "Connected to ${route.name}")
                // Reads the device from the route's extras, so the result can be null for a route
                // that carries none.
                val castDevice = CastDevice.getFromBundle(route.extras)
                this@GoogleCastButtons.castDevice = castDevice
            }

            override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo?, reason: Int) {
                super.onRouteUnselected(router, route, reason)
                castDevice = null
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun addMediaRouterCallbacks() {
        // The isInitialized check covers the case where Play Services were missing or setup never
        // ran, so no lateinit read throws.
        if (::mediaRouter.isInitialized) {
            mediaRouter.addCallback(mediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun removeMediaRouterCallbacks() {
        if (::mediaRouter.isInitialized) {
            mediaRouter.addCallback(mediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)
            mediaRouter.removeCallback(mediaRouterCallback)
        }
    }
}
