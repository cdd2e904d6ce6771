/*
 * Displays bouquet channels as list rows, each with a name and a logo. While a row's logo loads,
 * it switches between a skeleton placeholder and the image, depending on which load callback
 * fires. getItemCount reads the size of channels. onCreateViewHolder inflates a row through
 * createChannelViewHolder. onBindViewHolder casts the holder and passes it through
 * bindChannelViewHolder to bindChannel, which reads the channel at that position.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sacaps.toolitv.R

import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetsChannel
import net.brisator.tooliprime.activityutils.ImageLoadCallback
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.loadChannelLogo
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.vod.discovery.main.presentation.views.custom.CustomSkeletonGroup

class BouquetChannelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list from outside, and the adapter never sends change notifications
     * itself, so whoever changes the list must notify the adapter before rows refresh.
     */
    val channels: ArrayList<BouquetsChannel> = ArrayList()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createChannelViewHolder is the only builder of holders here, and
        // it ignores viewType.
        bindChannelViewHolder(holder as BouquetChannelViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createChannelViewHolder(parent, viewType)
    }

    class BouquetChannelViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

        fun bindChannel(bouquetsChannel: BouquetsChannel) {
            rootView.findViewById<TextView>(R.id.txtItemChannelName).text = bouquetsChannel.name
            // A null logoPath becomes an empty string, so the loader always receives a non-null
            // path.
            rootView.findViewById<ImageView>(R.id.imgItemChannel).loadChannelLogo(
                    bouquetsChannel.logoPath ?: "", object : ImageLoadCallback {
                // The two callbacks are exact opposites: this one shows the skeleton over the
                // logo, onLoaded shows the logo and hides the skeleton.
                override fun onLoadFailed() {
                    rootView.findViewById<CustomSkeletonGroup>(R.id.skeletonItemChannel).show()
                    rootView.findViewById<ImageView>(R.id.imgItemChannel).hide()
                }

                override fun onLoaded() {
                    rootView.findViewById<CustomSkeletonGroup>(R.id.skeletonItemChannel).hide()
                    rootView.findViewById<ImageView>(R.id.imgItemChannel).show()
                }

            })
        }
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    fun createChannelViewHolder(parent: ViewGroup, viewType: Int): BouquetChannelViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_bouquet_channel_list, parent, false)
        return BouquetChannelViewHolder(itemView)
    }

    fun bindChannelViewHolder(holder: BouquetChannelViewHolder, position: Int) {
        // The position indexes channels directly, so it stays in range only while channels still
        // matches the count last given to the list.
        holder.bindChannel(channels[position])
    }
}
