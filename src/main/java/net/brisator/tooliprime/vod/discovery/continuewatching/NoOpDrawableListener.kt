/*
 * Glide image-request listener that observes nothing and leaves both loaded and failed images to
 * Glide's default handling.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class NoOpDrawableListener : RequestListener<Drawable> {
        /**
         * Returning false from both callbacks lets Glide apply the resource or error drawable to
         * the target as usual.
         */
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean { return false }
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean { return false }
    }
