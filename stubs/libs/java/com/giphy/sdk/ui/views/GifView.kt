// Stand-in for the Giphy UI SDK's GifView (com.giphy.sdk:ui, which no registry here serves): an image view that shows
// a Giphy media's GIF (loaded with Glide) and reports to its GifCallback when the image is set or fails.
package com.giphy.sdk.ui.views

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.imagepipeline.image.ImageInfo
import com.giphy.sdk.core.models.Media

open class GifView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    interface GifCallback {
        fun onFailure(throwable: Throwable?)

        fun onImageSet(imageInfo: ImageInfo?, anim: Animatable?, loopDuration: Long, loopCount: Int)
    }

    var gifCallback: GifCallback? = null

    var media: Media? = null
        private set

    /**
     * Shows the media's original GIF; the placeholder stands until it has loaded.
     */
    fun setMedia(media: Media?, placeholder: Drawable? = null) {
        this.media = media
        val image = media?.images?.original
        val url = image?.gifUrl
        if (url == null) {
            setImageDrawable(placeholder)
            gifCallback?.onFailure(null)
            return
        }
        Glide.with(this).load(url).placeholder(placeholder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    gifCallback?.onFailure(e)
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    val info = object : ImageInfo {
                        override fun getWidth() = image?.width ?: 0
                        override fun getHeight() = image?.height ?: 0
                    }
                    gifCallback?.onImageSet(info, resource as? Animatable, 0L, 0)
                    return false
                }
            })
            .into(this)
    }
}
