/*
 * Loads remote and local images into Android image views through Glide and Picasso, and turns a
 * picked image into JPEG bytes. Most loaders join the media base URL from Environment, a fixed
 * size segment such as "/titles/poster/w342" and the caller's path, then chain options, an
 * optional listener and into(). Avatar and authenticated loads use the chat URL instead, and the
 * authenticated load adds two request headers. uriToCompressedBytes runs the upload path: decode,
 * scaleBitmap, getFileFromUri then readExifRotation, rotateBitmap, and finally
 * compressToJpegBytes. No state is shared between calls; the plain functions near the end only
 * forward to the extension forms.
 */
package net.brisator.tooliprime.activityutils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.provider.OpenableColumns
import java.io.File
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.sacaps.toolitv.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.io.ByteArrayOutputStream
import java.io.IOException

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.tooliprime.base.di.GlideAccessor

/**
 * Failure calls onLoadFailed and success calls onLoaded. Both return false, so Glide still sets the
 * resource or error drawable on the view.
 */
fun ImageView.loadImage(url: String, placeholder: Int? = null, errorRes: Int? = null, callback: ImageLoadCallback? = null) {
    // Placeholder and error are set only when given, so with both null Glide gets no placeholder
    // or error drawable for this request.
    val options = RequestOptions()

            if (placeholder != null) {
                options.placeholder(placeholder)
            }

            if (errorRes != null) {
                options.error(errorRes)
            }

            GlideAccessor.forView(this).load(url)
                .listener(object: RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback?.onLoadFailed()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback?.onLoaded()
                        return false
                    }
                })
                .apply(options).into(this)
}

fun ImageView.loadTrailer(url: String, listener: RequestListener<Drawable?>?) {
    // No separator is inserted, so the caller's path brings its own leading slash: "/abc.jpg"
    // becomes base + "/titles/trailers/w480/abc.jpg".
    val headers = Environment.environment.getMiddlewareMediaBaseURL()+"/titles/trailers/w480"+url
    GlideAccessor.forView(this).load(headers).apply(RequestOptions().transform(RoundedCorners(50))).listener(listener).centerInside().into(this)
}

fun ImageView.loadCast(url: String, listener: RequestListener<Drawable?>) {
    // FitCenter runs first and the corners are cut on the fitted bitmap; the radius is dimen_4dp
    // converted to pixels by getDimension and truncated to Int.
    val options = RequestOptions()
        .transform(
            MultiTransformation(
                FitCenter(),
                RoundedCorners(resources.getDimension(R.dimen.dimen_4dp).toInt())
            )
        )

    Glide.with(this)
        .load(Environment.environment.getMiddlewareMediaBaseURL()+"/titles/cast/w185"+url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply(options)
        .listener(listener)
        .into(this)
}

fun ImageView.loadBlurredBackdrop(imageUri: String) {
    val url = Environment.environment.getMiddlewareMediaBaseURL()+"/titles/backdrop/w300"+imageUri
    val options = RequestOptions()
        .transform(MultiTransformation(BlurTransformation(), RoundedCorners(resources.getDimension(R.dimen.dimen_4dp).toInt())))

    Glide.with(this)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply(options)
        .transform(BlurTransformation(10, 3))
        .into(this)
}

fun ImageView.loadBackdrop(imageUri: String) {
    val url = Environment.environment.getMiddlewareMediaBaseURL()+"/titles/backdrop/w300"+imageUri
    val options = RequestOptions()
        .transform(MultiTransformation(FitCenter()))

    Glide.with(this)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply(options)
        .into(this)
}

fun ImageView.loadUrlWithPlaceholder(imageUri: String, placeholderRes: Int?) {
    // An empty path starts no request at all, so the view keeps whatever it already shows.
    if (imageUri.length > 0) {
        val logoUrl: String
        // Any string containing "http" anywhere is used as is; "/logo.png" becomes base +
        // "/v1/logo.png". A null placeholder becomes resource id 0.
        logoUrl = if (imageUri.contains("http")) imageUri else
            Environment.environment.getMiddlewareMediaBaseURL()+"/v1"+imageUri
        Glide.with(this)
            .load(logoUrl)
            .apply(RequestOptions())
            .apply(RequestOptions().placeholder(placeholderRes ?: 0))
            .into(this)
    }
}

fun ImageView.loadUrlFit(imageUri: String, placeholderRes: Int?) {
    if (imageUri.length > 0) {
        val logoUrl: String
        logoUrl = if (imageUri.contains("http")) imageUri else
            Environment.environment.getMiddlewareMediaBaseURL()+"/v1"+imageUri
        Glide.with(this)
            .load(logoUrl)
            .apply(RequestOptions().circleCrop())
            .apply(RequestOptions().placeholder(placeholderRes ?: 0))
            .into(this)
    }
}

fun ImageView.loadSmallPoster(imageUri: String, listener: RequestListener<Drawable>) {
    // Unlike loadPoster, an empty path is skipped here and the path is not trimmed.
    if (imageUri.length > 0) {
        val imageHash = Environment.environment.getMiddlewareMediaBaseURL()+"/titles/poster/w154"+imageUri
        Glide.with(this)
            .load(imageHash)
            .apply(RequestOptions())
            .listener(listener)
            .apply(RequestOptions().transform(RoundedCorners(10)))
            .into(this)
    }
}

fun ImageView.loadBackdropWithListener(imageUri: String, listener: RequestListener<Drawable>) {
    if (imageUri.length > 0) {
        val imageHash = Environment.environment.getMiddlewareMediaBaseURL() + "/titles/backdrop/w300" + imageUri
        Glide.with(this)
            .load(imageHash)
            .apply(RequestOptions())
            .listener(listener)
            .apply(RequestOptions().transform(RoundedCorners(10)))
            .into(this)
    }
}

fun ImageView.showLoadingGif() {
    val gif = R.drawable.ic_vod_loading_gif
    // asGif makes Glide decode the resource as an animated GIF, so it plays in the view rather
    // than showing a single still frame.
    Glide.with(this).asGif().load(gif).into(this)
}

fun ImageView.loadPoster(imageUri: String, listener: RequestListener<Drawable>, radius: Int = 10) {
    // trim drops surrounding whitespace from the path before it is appended; " /p.jpg " becomes
    // base + "/titles/poster/w342/p.jpg".
    val imageHash = Environment.environment.getMiddlewareMediaBaseURL()+"/titles/poster/w342"+imageUri.trim()
    Glide.with(this)
        .load(imageHash)
        .apply(RequestOptions())
        .listener(listener)
        .apply(RequestOptions().transform(RoundedCorners(radius)))
        .into(this)
}

fun ImageView.loadOriginalPoster(imageUri: String, callback: Callback) {
    val imageHash = Environment.environment.getMiddlewareMediaBaseURL()+"/titles/poster/original"+imageUri.trim()
    // Picasso resizes to the view's layout params rather than its measured size, center-crops into
    // that box and rounds corners with radius 10 and margin 0; the callback reports success or
    // error.
    Picasso.get().load(imageHash).resize(layoutParams.width, layoutParams.height).centerCrop().transform(RoundedCornersTransformation(10, 0)).into(this, callback)
}

fun ImageView.loadWithThumbnail(
    thumbnailUrl: String?,
    url: String?,
    placeholder: Int? = null,
    error: Int? = null
) {
    val requestOptions = RequestOptions()

    if (placeholder != null) {
        requestOptions.placeholder(placeholder)
    }

    if (error != null) {
        requestOptions.error(error)
    }

    GlideAccessor.forView(this).load(url)
        .thumbnail(GlideAccessor.forView(this).load(thumbnailUrl))
        .apply(requestOptions)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

fun ImageView.loadAvatar(path: String?, signature: String?, placeholder: Int? = null, useNoCache: Boolean? = false) {

    try {
        val url = Environment.environment.getChatURL() + "/avatar/" + path

        // useNoCache is nullable, so comparing with true makes null behave like false.
        if(useNoCache == true){
            // With a 30000 ms timeout, no disk cache and the memory cache skipped, every call
            // fetches the avatar from the server again.
            val req = GlideAccessor.forView(this).load(url).timeout(30000).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

            placeholder?.let {
                // The placeholder is applied to req itself before into() starts the load.
                req.apply(RequestOptions().placeholder(it))
            }

            req.into(this)

        }else{
            // The cache key is path plus signature, for example "u1" + "v2" gives "u1v2"; a new
            // signature value forces a fresh download, while the same one reuses the cached
            // avatar.
            val req = GlideAccessor.forView(this).load(url).timeout(30000).signature(ObjectKey((path + signature)))

            placeholder?.let {
                req.apply(RequestOptions().placeholder(it))
            }

            req.into(this)
        }


    }catch (exception: Exception){

    }

}

fun ImageView.loadAuthenticatedImage(
    userId: String?,
    path: String?,
    authToken: String?,
    placeholder: Int? = null,
    listener: RequestListener<Drawable>? = null
) {
    try {
        // path is appended directly to the chat URL with no separator added.
        val url = Environment.environment.getChatURL() + path

        // A null token or user id is sent as an empty header value, not left out.
        val glideUrl = LazyHeaders.Builder()
                .addHeader("X-Auth-Token", authToken ?: "")
                .addHeader("X-User-Id", userId ?: "")
                .build()
                .let { GlideUrl(url, it) }

        // SIZE_ORIGINAL makes Glide decode at the source image size instead of the view size, with
        // or without a placeholder.
        val request = GlideAccessor.forView(this).load(glideUrl).timeout(30000)
                .thumbnail()
                .apply(placeholder?.let { RequestOptions().placeholder(it).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) } ?: RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))

        if (listener != null) {
            request.listener(listener)
        }

        request.into(this)

    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}

/**
 * The bitmap is decoded only to test that the URI can be read and to learn its size; Picasso then
 * loads the same URI again for display.
 */
fun ImageView.loadLocalImage(uri: String?, placeholder: Int?) {
    val bitmap = try {
        MediaStore.Images.Media.getBitmap(context.contentResolver, Uri.parse(uri))
    } catch (exception: Exception) {
        exception.printStackTrace()
        null
    }

    if (bitmap != null) {
        val builder = Picasso
                .get().load(uri)

        placeholder?.let { builder.placeholder(it) }

        // Only a side above 1024 triggers resizing: 3000x2000 is fitted by scaleBitmap into
        // 600x400 and Picasso resizes to that, while 1024x1024 is loaded as is.
        if (bitmap.width > 1024 || bitmap.height > 1024) {
            val scaled = bitmap.scaleBitmap(600, 600)
            builder.resize(scaled.width, scaled.height)
        }

        builder.into(this)

    } else {
        val builder = Picasso
                .get().load("invalid-url")

        placeholder?.let { builder.placeholder(it) }

        builder.into(this)
    }
}

/**
 * Any Throwable in the steps below leaves the result null, so callers must handle a null return.
 */
fun String.uriToCompressedBytes(activity: Activity): ByteArray? {
    var resultBytes: ByteArray? = null

    try {
        val parsedUri = Uri.parse(this)
        // If the provider returns no descriptor, !! throws a NullPointerException that the outer
        // catch turns into a null result.
        val parcelFileDescriptor = activity.contentResolver.openFileDescriptor(parsedUri, "r")!!
        val fileDescriptor = parcelFileDescriptor.fileDescriptor
        var image = try {
            BitmapFactory.decodeFileDescriptor(fileDescriptor)
        } finally {
            // The descriptor is closed as soon as the bitmap is decoded, or when decoding throws.
            // Everything after this works on the in-memory bitmap only.
            parcelFileDescriptor.close()
        }

        // Downscaling happens before rotation, so rotation works on the smaller bitmap; a
        // 4000x3000 photo is fitted into 600x450 first.
        if (image.width > 1024 || image.height > 1024) {
            image = image.scaleBitmap(600, 600)
        }

        // The path of the file behind the URI is passed to ExifInterface. If it cannot be opened, the
        // rotation is 0 and the image is kept as decoded.
        val rotation = getFileFromUri(activity, parsedUri).path.readExifRotation()

        if (rotation != 0) {
            image = image.rotateBitmap(rotation.toFloat())
        }

        // The rotated, scaled bitmap is compressed by compressToJpegBytes, which may lower the
        // quality until the output drops under 1000000 bytes.
        val byteArray = image.compressToJpegBytes()

        resultBytes = byteArray

    } catch (exception: Throwable) { exception.printStackTrace() }

    return resultBytes
}

fun Bitmap.compressToJpegBytes():ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()

    // The first attempt uses full quality 100; smaller images are returned from this single pass.
    this.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)

    var streamLength = byteArrayOutputStream.toByteArray().size

    // Lower the JPEG quality step by step while the output is 1 MB or more
    var compressQuality = 30
    // The retries use qualities 30, 20, 10 and 0; after 0 the quality becomes -10 and the loop
    // ends, so the result can still be 1000000 bytes or larger.
    while (streamLength >= 1000000 && compressQuality >= 0 && compressQuality <= 100) {

        // reset empties the stream so each attempt replaces the previous bytes instead of
        // appending to them.
        byteArrayOutputStream.reset()
        this.compress(Bitmap.CompressFormat.JPEG, compressQuality, byteArrayOutputStream)

        streamLength = byteArrayOutputStream.toByteArray().size

        compressQuality -= 10
    }

    return byteArrayOutputStream.toByteArray()
}

/**
 * The receiver is a file path; a path ExifInterface cannot open yields 0.
 */
fun String.readExifRotation(): Int {
    var exifOrientation = 0

    var exifInterface: ExifInterface? = null

    try { exifInterface = ExifInterface(this@readExifRotation) } catch (exception: IOException) { exception.printStackTrace() }

    // A file without an orientation tag reads as ORIENTATION_NORMAL, which maps to 0.
    val orientation = exifInterface?.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL) ?: ExifInterface.ORIENTATION_NORMAL

    if (exifInterface != null) {
        exifOrientation = exifOrientationToDegrees(orientation)
    }

    return exifOrientation
}

/**
 * Only the three pure rotations map to degrees; mirrored orientations such as flips, transpose and
 * transverse all give 0.
 */
fun exifOrientationToDegrees(exifOrientation: Int): Int {
    return if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
        90
    } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
        180
    } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
        270
    }else{
        0
    }
}

/**
 * Fits the bitmap inside the box while keeping its aspect ratio, and enlarges small bitmaps too:
 * 300x200 into 600x600 gives 600x400.
 */
fun Bitmap.scaleBitmap(maxWidth: Int, maxHeight: Int): Bitmap {
    var outWidth: Int
    var outHeight: Int
    val inWidth = this.width
    val inHeight = this.height

    // A zero or negative bound returns the same bitmap without creating a new one.
    if (maxHeight > 0 && maxWidth > 0) {
        val aspectRatio = inWidth.toFloat() / inHeight

        // If the box is wider than the image, height is the limit: 1000x2000 has ratio 0.5, 1.0 >
        // 0.5, so it becomes 300x600. Otherwise width limits: 2000x1000 becomes 600x300. Sizes are
        // truncated by toInt.
        if (maxWidth.toFloat() / maxHeight > aspectRatio) {
            outHeight = maxHeight
            outWidth = (outHeight * aspectRatio).toInt()

        } else {
            outWidth = maxWidth
            outHeight = (outWidth / aspectRatio).toInt()
        }

        return Bitmap.createScaledBitmap(this, outWidth, outHeight, true)

    } else {
        return this
    }
}

fun Bitmap.rotateBitmap(rotation: Float): Bitmap {
    val matrix = Matrix()
    // createBitmap applies the rotation with filtering and fits the output to the rotated bounds,
    // so 90 or 270 degrees swaps width and height.
    matrix.preRotate(rotation)
    return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
}
fun ImageView.loadPosterWithSkeleton(path: String?, radius: Int? = null, skeletonLayoutPlaceholder: View? = null) {
    val url = Environment.environment.getMiddlewareMediaBaseURL() + "/titles/poster/w342" + path?.trim()
    val poster = Glide.with(this).load(url)

    poster
        .listener(object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // The skeleton view is hidden only on success; after a failure it stays visible.
                skeletonLayoutPlaceholder?.visibility = View.GONE
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }

        })
        .apply(RequestOptions().transform(RoundedCorners(10))).also{ request->

        if(radius!=null){
            request.placeholder(radius)

        }

        request.into(this)
    }
}

fun ImageView.loadEpisodeThumbnail(episodePath: String?, placeholder: Int? = null, placeholderImageView: View? = null) {
    // CenterCrop fills the view and the corners are then rounded by dimen_4dp in pixels.
    val options = RequestOptions()
        .transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCorners(resources.getDimension(R.dimen.dimen_4dp).toInt())
            )
        )

    if (placeholder != null) {
        options.placeholder(placeholder)
    }

    // The request is built with forContext on the view's context rather than forView.
    val movie = GlideAccessor.forContext(context).load(Environment.environment.getMiddlewareMediaBaseURL() + "/titles/episode/w500" + episodePath)
    // The listener is attached only when a placeholder view is given; it hides that view on
    // success and leaves it shown on failure.
    placeholderImageView?.let {
        movie.listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                placeholderImageView.visibility = View.GONE
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

        })
    }
    movie.apply(options)
    movie.into(this)

}

fun ImageView.loadMediaProvider(url: String, listener: RequestListener<Drawable>? = null, widthParam: Int? = null, heightParam: Int? = null, isRound: Boolean = false) {
    // The path is appended after "/titles/mediaProvider/w320" with no separator added.
    val req = GlideAccessor.forView(this).load(Environment.environment.getMiddlewareMediaBaseURL()+"/titles/mediaProvider/w320" + url)

    widthParam?.let {
        req.apply(RequestOptions().placeholder(widthParam))
    }

    heightParam?.let {
        req.apply(RequestOptions().fallback(heightParam))
    }

    if(isRound){
        // When isRound is set, CenterCrop fills the view before the corners are rounded by 10
        // pixels.
        req.apply(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(10))))
    }


    req.listener(listener).into(this)
}

fun ImageView.loadMediaProviderCover(url: String, listener: RequestListener<Drawable>? = null, widthParam: Int? = null, heightParam: Int? = null, isRound: Boolean = false) {
    // Same request chain as loadMediaProvider, but against the larger
    // "/titles/mediaProviderCover/w1872" images.
    val req = GlideAccessor.forView(this).load(Environment.environment.getMiddlewareMediaBaseURL()+"/titles/mediaProviderCover/w1872" + url)

    widthParam?.let {
        req.apply(RequestOptions().placeholder(widthParam))
    }

    heightParam?.let {
        req.apply(RequestOptions().fallback(heightParam))
    }

    if(isRound){
        req.apply(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(10))))
    }


    req.listener(listener).into(this)
}

fun ImageView.loadPosterW342(imageUri: String, listener: RequestListener<Drawable>, radius: Int = 10) {
    // Same as loadPoster except that the path is not trimmed.
    val imageHash = Environment.environment.getMiddlewareMediaBaseURL()+"/titles/poster/w342"+imageUri
    Glide.with(this)
        .load(imageHash)
        .apply(RequestOptions())
        .listener(listener)
        .apply(RequestOptions().transform(RoundedCorners(radius)))
        .into(this)
}

fun ImageView.loadChannelCover(imageUri: String, listener: RequestListener<Drawable>, radius: Int = 10) {
    // Channel covers are fetched at original size from "/channel/cover/original".
    val imageHash = Environment.environment.getMiddlewareMediaBaseURL() + "/channel/cover/original" + imageUri
    Glide.with(this)
        .load(imageHash)
        .apply(RequestOptions())
        .listener(listener)
        .apply(RequestOptions().transform(RoundedCorners(radius)))
        .into(this)
}

fun ImageView.loadChannelLogo(imageUri: String, callback: ImageLoadCallback , radius: Int = 10) {
    // Logos use "/channel/logo" with no size segment.
    val imageHash = Environment.environment.getMiddlewareMediaBaseURL() + "/channel/logo" + imageUri
    Glide.with(this)
        .load(imageHash)
        .apply(RequestOptions())
        .listener(object: RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // As in loadImage, failure calls onLoadFailed and success calls onLoaded.
                callback?.onLoadFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                callback?.onLoaded()
                return false
            }
        })
        .apply(RequestOptions().transform(RoundedCorners(radius)))
        .into(this)
}

fun ImageView.loadImageWithCallback(
    url: String,
    callback: ImageLoadCallback ,
    radius: Int = 10
) {
    // The URL is used as given, without the media base URL.
    Glide.with(this)
        .load(url)
        .apply(RequestOptions())
        .listener(object: RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                callback?.onLoadFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                callback?.onLoaded()
                return false
            }
        })
        .apply(RequestOptions().transform(RoundedCorners(radius)))
        .into(this)
}

/*
 * Argument forms (name(imageView, ...)) of the loaders above, for callers that pass the image view in.
 */

@JvmName("loadImageOf")
fun loadImage(imageView: ImageView, url: String, placeholder: Int? = null, errorRes: Int? = null, callback: ImageLoadCallback? = null) = imageView.loadImage(url, placeholder, errorRes, callback)

/**
 * The same load for callers that name the placeholder placeholderDrawableId.
 */
fun ImageView.loadImage(url: String, placeholderDrawableId: Int?) = loadImage(url, placeholder = placeholderDrawableId)

/**
 * The extension and the plain form would compile to the same static method signature in this
 * file's class, so each plain form gets its own JVM name to avoid the clash.
 */
@JvmName("loadAvatarOf")
fun loadAvatar(imageView: ImageView, path: String?, signature: String?, placeholder: Int? = null, useNoCache: Boolean? = false) = imageView.loadAvatar(path, signature, placeholder, useNoCache)

@JvmName("loadOriginalPosterOf")
fun loadOriginalPoster(imageView: ImageView, imageUri: String, callback: Callback) = imageView.loadOriginalPoster(imageUri, callback)

@JvmName("loadPosterOf")
fun loadPoster(imageView: ImageView, imageUri: String, listener: RequestListener<Drawable>, radius: Int = 10) = imageView.loadPoster(imageUri, listener, radius)

@JvmName("loadPosterW342Of")
fun loadPosterW342(imageView: ImageView, imageUri: String, listener: RequestListener<Drawable>, radius: Int = 10) = imageView.loadPosterW342(imageUri, listener, radius)

@JvmName("loadBackdropOf")
fun loadBackdrop(imageView: ImageView, imageUri: String) = imageView.loadBackdrop(imageUri)

@JvmName("loadSmallPosterOf")
fun loadSmallPoster(imageView: ImageView, imageUri: String, listener: RequestListener<Drawable>) = imageView.loadSmallPoster(imageUri, listener)

@JvmName("loadChannelCoverOf")
fun loadChannelCover(imageView: ImageView, imageUri: String, listener: RequestListener<Drawable>, radius: Int = 10) = imageView.loadChannelCover(imageUri, listener, radius)

@JvmName("loadEpisodeThumbnailOf")
fun loadEpisodeThumbnail(imageView: ImageView, episodePath: String?, placeholder: Int? = null, placeholderImageView: View? = null) = imageView.loadEpisodeThumbnail(episodePath, placeholder, placeholderImageView)

@JvmName("loadLocalImageOf")
fun loadLocalImage(imageView: ImageView, uri: String?, placeholder: Int?) = imageView.loadLocalImage(uri, placeholder)

@JvmName("loadMediaProviderCoverOf")
fun loadMediaProviderCover(imageView: ImageView, url: String, listener: RequestListener<Drawable>? = null, widthParam: Int? = null, heightParam: Int? = null, isRound: Boolean = false) = imageView.loadMediaProviderCover(url, listener, widthParam, heightParam, isRound)

@JvmName("loadAuthenticatedImageOf")
fun loadAuthenticatedImage(imageView: ImageView, userId: String?, path: String?, authToken: String?, placeholder: Int? = null, listener: RequestListener<Drawable>? = null) = imageView.loadAuthenticatedImage(userId, path, authToken, placeholder, listener)

@JvmName("uriToCompressedBytesOf")
fun uriToCompressedBytes(uri: String, activity: Activity): ByteArray? = uri.uriToCompressedBytes(activity)

/**
 * The file behind an image URI. A file URI (or a plain path) gives that file; any other URI is
 * copied into the cache directory under its display name, so callers can read the file's size and
 * name. The copy replaces an earlier one of the same name.
 */
fun getFileFromUri(context: Context, uri: Uri): File {
    // A URI without a scheme is a plain path, so "/sdcard/a.jpg" maps straight to that file; a
    // null path gives File("").
    if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
        return File(uri.path ?: "")
    }
    // The cursor is closed by use; a provider that returns no cursor or no row leaves displayName
    // null.
    val displayName = context.contentResolver
        .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
    // File(it).name keeps only the last path part, so "../../x.jpg" becomes "x.jpg"; an empty
    // name, "." or ".." falls back to "image".
    val name = (displayName ?: uri.lastPathSegment)?.let { File(it).name }
        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "image"
    val file = File(context.cacheDir, name)
    // If openInputStream returns null nothing is written, and the returned file may be missing or
    // hold an earlier copy.
    context.contentResolver.openInputStream(uri)?.use { input ->
        file.outputStream().use { output -> input.copyTo(output) }
    }
    return file
}
