/*
 * Shows sticker names in a grid of images, building each image address by appending the name to
 * the environment's sticker base URL and loading it with a placeholder. Each bind sets a click
 * listener that posts the tapped sticker name to the history event, which the hosting screen
 * observes. The stickers list is public and mutable, so callers swap it and must call
 * notifyDataSetChanged themselves.
 */
package net.brisator.tooliprime.livestream.chat.sticker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.firebase.environment.chatStickerURL
import net.brisator.tooliprime.activityutils.ImageLoadCallback
import net.brisator.tooliprime.activityutils.loadImage

class StickersAdapter(private val context: Context, var stickers: List<String>) : RecyclerView.Adapter<StickersAdapter.StickerViewHolder>() {

    private val stickerUrl = Environment.getInstance().chatStickerURL

    // Emits the sticker the user tapped
    val history by lazy { SingleLiveEvent<String>() }

    inner class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(sticker: String) {
            val imageUrl = stickerUrl + sticker
            loadImage(itemView.findViewById(net.brisator.tooliprime.R.id.imgStickerItem), imageUrl, R.drawable.ic_chat_thread_image_placeholder, listener = null)
            itemView.findViewById<ImageView>(net.brisator.tooliprime.R.id.imgStickerItem).setOnClickListener {
                history.value = sticker
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        return StickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_view, parent, false))
    }

    override fun getItemCount() = stickers.size

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        holder.bind(stickers[position])
    }

    /**
     * Ids equal positions, so an id does not follow a sticker when the list is replaced.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}

/**
 * Forwards the listener as the named callback argument to the shared loadImage helper.
 */
private fun loadImage(imageView: ImageView, url: String, placeholder: Int?, listener: ImageLoadCallback?) =
    loadImage(imageView, url, placeholder, callback = listener)
