/*
 * Shows a chat image at full size as the target of a shared element transition. newInstance packs
 * the image model, transition name and aspect ratio into the arguments; onCreateView tags the
 * image view with that name, and onViewCreated sizes the view from the ratio before loading the
 * picture. The enter transition is held back in onCreate and released in loadImage, so
 * adjustImageSize has to run first. Taps on the close button or the background outside the image
 * container leave through the activity's back handling.
 */
package net.brisator.tooliprime.livestream.chat.preview

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import net.brisator.tooliprime.activityutils.loadAuthenticatedImage
import net.brisator.tooliprime.activityutils.loadLocalImage
import net.brisator.tooliprime.livestream.chat.model.ChatImageUIModel
import kotlin.math.roundToInt

class FullImagePreviewFragment : Fragment() {

    companion object {
        /**
         * The three keys must match the ones read in onCreateView and onViewCreated, and the model
         * travels as a Serializable, so ChatImageUIModel has to stay serializable.
         */
        fun newInstance(imageUrl: ChatImageUIModel, transitionName: String, aspectRatio: Double): FullImagePreviewFragment {
            val args = Bundle()
            args.putSerializable("image_url_key", imageUrl)
            args.putString("image_name", transitionName)
            args.putDouble("image_aspect_ratio", aspectRatio)
            val fragment = FullImagePreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var aspectRatio = 1.0
    private var imageWidth = 0
    private var imageHeight = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        postponeEnterTransition()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_full_image_preview, container, false)
        arguments?.let {
            // The matching view in the launching screen must carry the same transition name, or
            // the image appears without the shared element animation.
            ViewCompat.setTransitionName(view.findViewById<View>(R.id.imgFullImageThumb), it.getString("image_name"))
            aspectRatio = it.getDouble("image_aspect_ratio")
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            // Below API 26 the activity is forced to landscape; on newer versions its orientation
            // is left as it is.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        arguments?.let {
            val imageModel = (it.getSerializable("image_url_key") as ChatImageUIModel)
            adjustImageSize()
            loadImage(imageModel)
        }

        requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageClose).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Show the close button and overlay only after the enter transition has had time to run.
        Handler().postDelayed({
            // The lookups are null-safe because the fragment may have lost its view by the time
            // the delayed task runs, for example after leaving within 700 ms.
            this.view?.findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageOverlay)?.visibility = View.VISIBLE
            this.view?.findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageClose)?.let {
                it.visibility = View.VISIBLE
            }
        }, 700)

        requireView().findViewById<ConstraintLayout>(net.brisator.tooliprime.R.id.clFullImageRoot).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // The empty listener makes the container consume taps, so only touches outside it reach
        // the root listener and close the preview.
        requireView().findViewById<ConstraintLayout>(net.brisator.tooliprime.R.id.clFullImageContainer).setOnClickListener {
            // DO NOTHING HERE
        }
    }

    /**
     * Fits the image to the container width or to 90% of the screen height while keeping its
     * ratio: a ratio of 2.0 with a 1000 px wide container gives 1000×500, and 0.5 on a 2000 px
     * tall display gives 1800 high and 900 wide. A ratio of exactly 1 gives a square as wide as
     * the container, while imageHeight keeps its 90% value.
     */
    private fun adjustImageSize() {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        imageHeight = (displayMetrics.heightPixels * 0.90).roundToInt()
        imageWidth = requireView().findViewById<ConstraintLayout>(net.brisator.tooliprime.R.id.clFullImageContainer).layoutParams.width
        if (aspectRatio > 1) {
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageThumb).layoutParams.width = imageWidth
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageThumb).layoutParams.height = (imageWidth / aspectRatio).toInt()
            imageHeight = (imageWidth / aspectRatio).toInt()
        } else if (aspectRatio < 1) {
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageThumb).layoutParams.height = imageHeight
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageThumb).layoutParams.width = (imageHeight * aspectRatio).toInt()
            imageWidth = (imageHeight * aspectRatio).toInt()
        } else {
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageThumb).layoutParams.height = imageWidth
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageThumb).layoutParams.width = imageWidth
        }
        Log.d("img_dimens", " w, h -> $imageWidth, ${imageHeight}")
    }

    private fun loadImage(chatImageUIModel: ChatImageUIModel) {
        startPostponedEnterTransition()
        // A null or empty thumbnailUrl selects a local load of imageUrl with the placeholder;
        // otherwise previewUrl, imageUrl and thumbnailUrl go to loadAuthenticatedImage in that
        // order.
        if (chatImageUIModel.thumbnailUrl.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageThumb)!!.loadLocalImage(
                chatImageUIModel.imageUrl,
                R.drawable.ic_chat_thread_image_placeholder
            )
        } else {
            requireView().findViewById<ImageView>(net.brisator.tooliprime.R.id.imgFullImageThumb)!!.loadAuthenticatedImage(
                chatImageUIModel.previewUrl,
                chatImageUIModel.imageUrl,
                chatImageUIModel.thumbnailUrl
            )
        }
    }
}
