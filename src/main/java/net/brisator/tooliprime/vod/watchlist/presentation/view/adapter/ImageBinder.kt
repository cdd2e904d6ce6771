/*
 * Loads a poster into an ImageView while a skeleton view covers it. The skeleton is shown before
 * the request starts and is hidden only once a drawable arrives, so a failed load leaves it
 * visible. ImageBinder offers the same extension as a plain function for callers that go through
 * the object.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.loadPoster
import net.brisator.tooliprime.activityutils.show

fun ImageView.loadImage(imgUrl: String, skeletonView : View) {
    // The skeleton is shown first so that a reused row, which hid it after an earlier successful
    // load, covers the old image again while the new one loads.
    skeletonView.show()
    loadPoster(
        imgUrl,
        object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                skeletonView.hide()
                // Returning false lets Glide go on to set the drawable on the target itself;
                // returning true would tell Glide that the listener has handled it.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                skeletonView.show()
                return false
            }
        })
}

/**
 * The same, in the form callers use that name the file: ImageBinder.loadImage(view, url, skeleton).
 */
object ImageBinder {
    fun loadImage(imageView: ImageView, imgUrl: String, skeletonView: View) = imageView.loadImage(imgUrl, skeletonView)
}
