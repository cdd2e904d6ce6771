/*
 * Displays Giphy media in a staggered grid, with one extra footer row after the last item, and
 * reports taps on a GIF as a string through gifClicks. Callers fill the public items list. The
 * adapter treats position items.size as the footer and gives it view type 101, which selects the
 * footer layout and LoadingViewHolder. When the footer is bound, it spans the whole row. Its
 * spinner stays hidden while the list is empty and otherwise follows the flag set through
 * setShowLoading.
 */
package net.brisator.tooliprime.livestream.chat.gifs.adapter

import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.imagepipeline.image.ImageInfo
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.views.GPHMediaView
import com.giphy.sdk.ui.views.GifView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.livedata.MutableLiveData

class GifAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions 0 to size - 1 map straight to this list, and the footer sits just past its end.
     */
    val items: ArrayList<Media> = ArrayList()
    val gifClicks: MutableLiveData<String> = MutableLiveData()
    /**
     * Read only when the footer is bound, so a change shows only after the footer is bound again.
     */
    private var showLoading: Boolean = true

    fun setShowLoading(show: Boolean) {
        showLoading = show
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                if (viewType == 101) {
                    R.layout.item_footer_loading
                } else R.layout.item_gif, parent, false)
        // Type 101 gets the footer holder, and every other type, the default one returned for GIF
        // positions, gets a GIF holder.
        return if (viewType == 101) LoadingViewHolder(view) else GifViewHolder(view)
    }

    /**
     * One more than the list for the footer, so an empty list still reports 1.
     */
    override fun getItemCount(): Int = items.size + 1

    // The last position is the loading footer (view type 101).
    override fun getItemViewType(position: Int): Int {
        // With 3 items, positions 0 to 2 get the default type and position 3 gets 101.
        return if (position == items.size) 101 else super.getItemViewType(position)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is GifViewHolder -> {
                viewHolder.bind(items[position])
            }
            is LoadingViewHolder -> {
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Without full span, the footer would fill a single grid column instead of the
                // whole width.
                layoutParams.isFullSpan = true
                viewHolder.itemView.layoutParams = layoutParams

                // A count of 1 means no GIFs, so the spinner is hidden whatever showLoading says.
                if (itemCount == 1) {
                    viewHolder.itemView.findViewById<ProgressBar>(net.brisator.tooliprime.R.id.footerProgressBar).visibility =
                        View.GONE
                } else {
                    if (showLoading) {
                        viewHolder.itemView.findViewById<ProgressBar>(net.brisator.tooliprime.R.id.footerProgressBar).visibility =
                            View.VISIBLE
                    } else {
                        viewHolder.itemView.findViewById<ProgressBar>(net.brisator.tooliprime.R.id.footerProgressBar).visibility =
                            View.GONE
                    }
                }

            }
        }
    }

    inner class GifViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(media: Media) {
            // On failure, only this item's progress bar is hidden, and onImageSet leaves it as it
            // is.
            itemView.findViewById<GPHMediaView>(net.brisator.tooliprime.R.id.imgGif).gifCallback = object :
                GifView.GifCallback {
                override fun onFailure(throwable: Throwable?) {
                    itemView.findViewById<ProgressBar>(net.brisator.tooliprime.R.id.gifProgressBar).visibility = View.INVISIBLE
                }

                override fun onImageSet(
                    imageInfo: ImageInfo?,
                    anim: Animatable?,
                    loopDuration: Long,
                    loopCount: Int
                ) {

                }
            }
            // A transparent colour serves as the placeholder, and if it can't be resolved the
            // media is set without one.
            val backgrDrawable = ContextCompat.getDrawable(itemView.context, R.color.transparent)
            if (backgrDrawable != null)
                itemView.findViewById<GPHMediaView>(net.brisator.tooliprime.R.id.imgGif)
                    .setMedia(media, placeholder = backgrDrawable)
            else
                itemView.findViewById<GPHMediaView>(net.brisator.tooliprime.R.id.imgGif)
                    .setMedia(media)

            itemView.findViewById<GPHMediaView>(net.brisator.tooliprime.R.id.imgGif)
                .setOnClickListener {
                    // The emitted string is the original rendition's GIF URL, or "404" when that
                    // is missing, followed by "&id=" and the media id, so id "abc" with no
                    // original gives "404&id=abc".
                    gifClicks.value = (media.images.original?.gifUrl ?: "404") + "&id=" + media.id
                }

        }
    }

    /**
     * Has no state of its own, and onBindViewHolder sets its layout and spinner.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object
}
