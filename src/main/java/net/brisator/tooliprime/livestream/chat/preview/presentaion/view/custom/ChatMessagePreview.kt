/*
 * Builds a self-removing preview of one chat message: the constructor inflates chat_preview_item
 * into this LinearLayout, fills the sender row and then text, image, GIF or sticker content from a
 * ChatMessage, and can start the fade cycle at once. The fade cycle is a chain: fadeIn makes
 * layoutPreview opaque, FadeInListener then calls fadeOut, and FadeOutListener detaches the
 * preview from its LinearLayout parent. show() starts the same chain for previews built without
 * the fade. Media sizes are written into imgPreviewMsg's layout params before each image request.
 */
package net.brisator.tooliprime.livestream.chat.preview.presentaion.view.custom

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.roundToInt
import net.brisator.tooliprime.activityutils.loadAuthenticatedImage
import net.brisator.tooliprime.activityutils.loadAvatar
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.livestream.chat.thread.adapter.ChatThreadAdapter
import net.brisator.toolidependency.chat.base.data.source.remote.model.attachments
import net.brisator.toolidependency.chat.base.data.source.remote.model.height
import net.brisator.toolidependency.chat.base.data.source.remote.model.text
import net.brisator.toolidependency.chat.base.data.source.remote.model.user
import net.brisator.toolidependency.chat.base.data.source.remote.model.username
import net.brisator.toolidependency.chat.base.data.source.remote.model.width
import net.brisator.toolidependency.chat.message.ChatMessage
import net.brisator.toolidependency.chat.message.MessageType
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.firebase.environment.chatStickerURL

@Suppress("DEPRECATION")
class ChatMessagePreview(context: Context?, chatMessageUIModel: ChatMessage, shouldFadeIn: Boolean) : LinearLayout(context) {

    init {
        // A null context yields no inflater, so nothing is inflated and the null-safe lookups
        // below skip views that are not found.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        inflater?.inflate(R.layout.chat_preview_item, this, true)

        if (shouldFadeIn) {
            fadeIn()
        }

        bindMessage(chatMessageUIModel)
    }

    private fun bindMessage(chatMessage: ChatMessage) {
        // Anonymous senders get a fixed label and placeholder avatar; no user data from the remote
        // message is read.
        if (chatMessage.isAnonymous) {
            findViewById<TextView>(R.id.txtUsername)?.apply {
                text = this@ChatMessagePreview.resources?.getString(R.string.public_chat_screen_label_anonymous_username)
            }

            findViewById<CircleImageView>(R.id.imgAvatar)?.apply {
                setImageResource(R.drawable.ic_user_placeholder)
            }
        } else {
            findViewById<TextView>(R.id.txtUsername)?.apply {
                // Falls back to the literal "user" when the remote message or its user has no
                // name.
                text = chatMessage.remoteMessage?.user?.name ?: "user"
            }

            findViewById<CircleImageView>(R.id.imgAvatar)?.apply {
                // The avatar is fetched by username with the session id held by ChatThreadAdapter,
                // showing the placeholder until it loads.
                loadAvatar(
                    chatMessage.remoteMessage?.user?.username.orEmpty(),
                    ChatThreadAdapter.getSessionId(),
                    R.drawable.ic_user_placeholder,
                    false
                )
            }
        }

        // Types outside these four leave the message text and media views as the layout inflated
        // them.
        when (chatMessage.type) {
            MessageType.TEXT -> {
                findViewById<TextView>(R.id.txtMessage)?.run {
                    text = chatMessage.remoteMessage?.text ?: ""
                }
            }
            MessageType.IMAGE -> {
                findViewById<CardView>(R.id.cardPreviewMedia)?.run {
                    // Only the first attachment is read; a missing message, attachment list or url
                    // gives an empty path.
                    val ivUrl = chatMessage.remoteMessage?.attachments?.get(0)?.imageUrl.orEmpty()

                    // Hide the preview card when the image url is "404"
                    setVisible(ivUrl != "404")

                    // IMAGES PREVIEW
                    resizeImage(this@ChatMessagePreview.findViewById(R.id.imgPreviewMsg), chatMessage)
                    // The size set by resizeImage is already in the layout params when the
                    // authenticated load runs, using the receiver's user id and token.
                    this@ChatMessagePreview.findViewById<ImageView>(R.id.imgPreviewMsg)?.run {
                        loadAuthenticatedImage(
                            imageView = this,
                            userId = chatMessage?.receiverUserId,
                            path = ivUrl,
                            authToken = chatMessage.receiverAuthToken,
                            placeholder = R.drawable.ic_image_placeholder
                        )
                    }
                }
            }
            MessageType.GIF -> {
                findViewById<CardView>(R.id.cardPreviewMedia)?.run {
                    // GIF PLACEHOLDER
                    setVisible(true)
                }

                // The progress bar is shown here and is not hidden again anywhere in this class.
                findViewById<ProgressBar>(R.id.progressPreviewMedia)?.run {
                    setVisible(true)
                }

                // RESIZE PLACEHOLDER SIZE
                val url = chatMessage?.remoteMessage?.text ?: "404"
                // Width is fixed and height wraps, so the GIF's own aspect ratio decides the
                // height.
                resizeGifPreview(findViewById(R.id.imgPreviewMsg))

                // SIZE_ORIGINAL asks Glide for the GIF at its source resolution instead of scaling
                // it to the view.
                findViewById<ImageView>(R.id.imgPreviewMsg)?.run {
                    // Load RESIZED GIF to the preview
                    Glide.with(this@ChatMessagePreview.context)
                        .load(url)
                        .apply(RequestOptions()
                            .placeholder(R.drawable.ic_chat_gif_placeholder)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(this)
                }
            }
            MessageType.STICKER -> {
                findViewById<CardView>(R.id.cardPreviewMedia)?.run{
                    // STICKER PLACEHOLDER
                    setVisible(true)
                }

                // STICKERS: base sticker url followed by the message text
                val remoteStickerUrl = Environment.getInstance().chatStickerURL + chatMessage?.remoteMessage?.text

                // RESIZE STICKER TO THE space_44 DIMENSION
                resizeStickerPreview(findViewById(R.id.imgPreviewMsg))

                findViewById<ImageView>(R.id.imgPreviewMsg)?.run {
                    // Unlike the image case, stickers load without an auth token.
                    Glide.with(this@ChatMessagePreview.context)
                        .load(remoteStickerUrl)
                        .placeholder(R.drawable.ic_image_placeholder)
                        .into(this)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Scales the longer side to dimen_150dp and keeps the aspect ratio. Example: if the dimension
     * resolves to 300 px, a 600x400 image (ratio 1.5) gets 300x200, and a 400x800 image (ratio
     * 0.5) gets 150x300.
     */
    private fun resizeImage(view: ImageView, chatMessage: ChatMessage) {
        // If remoteMessage is null both sides become -1, giving ratio 1.0 and the wrap-content
        // branch.
        val remoteImgDimWidth = chatMessage.remoteMessage?.let { it.attachments!![0].imageDimensions?.width } ?: -1
        val remoteImgDimHeight = chatMessage.remoteMessage?.let { it.attachments!![0].imageDimensions?.height } ?: -1
        // Width and height of 0 give NaN, which fails both comparisons and also ends in the
        // wrap-content branch.
        val aspectRatio = remoteImgDimWidth.toDouble() / remoteImgDimHeight

        if (aspectRatio > 1) {
            // IMAGE IS LANDSCAPE MODE
            val dim = resources.getDimension(R.dimen.dimen_150dp).roundToInt()
            view.layoutParams.width = dim
            view.layoutParams.height = (dim / aspectRatio).roundToInt()
        } else if (aspectRatio < 1) {
            // IMAGE IS PORTRAIT MODE
            val dim = resources.getDimension(R.dimen.dimen_150dp).roundToInt()
            view.layoutParams.height = dim
            view.layoutParams.width =  (dim * aspectRatio).roundToInt()
        } else {
            // IMAGE IS 1/1
            view.layoutParams.width = LayoutParams.WRAP_CONTENT
            view.layoutParams.height = LayoutParams.WRAP_CONTENT
        }
    }

    private fun resizeGifPreview(view: ImageView) {
        val dim = resources.getDimension(R.dimen.dimen_150dp).roundToInt()
        view.layoutParams.width = dim
        view.layoutParams.height = LayoutParams.WRAP_CONTENT
    }

    private fun resizeStickerPreview(view: ImageView) {
        // Stickers are always a square of space_44, whatever the source size.
        val dim = resources.getDimension(R.dimen.space_44).roundToInt()
        view.layoutParams.width = dim
        view.layoutParams.height = dim
    }

    /**
     * Runs for 1000 ms from alpha 0; forcing VISIBLE first lets a previously hidden layout take
     * part in the animation.
     */
    private fun fadeIn() {
        findViewById<ConstraintLayout>(R.id.layoutPreview)?.apply {
            visibility = View.VISIBLE
            alpha = 0f
            animate()
                .alpha(1f)
                .setDuration(1000)
                .setListener(FadeInListener(this, this@ChatMessagePreview))
                .start()
        }
    }

    /**
     * Holds full opacity for 2500 ms, then fades over 1500 ms, so a preview lasts about 5 seconds
     * from the start of fadeIn.
     */
    private fun fadeOut() {
        findViewById<ConstraintLayout>(R.id.layoutPreview)?.apply {
            visibility = View.VISIBLE
            alpha = 1f
            animate()
                .setStartDelay(2500)
                .alpha(0f)
                .setDuration(1500)
                .setListener(FadeOutListener(this, this@ChatMessagePreview))
                .start()
        }
    }

    /**
     * Calling this on a preview that is still fading restarts the cycle from alpha 0.
     */
    fun show(){
        fadeIn()
    }

    class FadeInListener(private val mLayout: ConstraintLayout, private val chatMessagePreview: ChatMessagePreview) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        /**
         * Alpha is pinned to 1 before handing off so the hold phase of fadeOut starts fully
         * opaque.
         */
        override fun onAnimationEnd(animation: Animator) {
            mLayout.alpha = 1f
            chatMessagePreview.fadeOut()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    class FadeOutListener(private val mLayout: ConstraintLayout, private val chatMessagePreview: ChatMessagePreview) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            mLayout.alpha = 0f

            (chatMessagePreview.parent as? LinearLayout)?.removeView(chatMessagePreview)
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
