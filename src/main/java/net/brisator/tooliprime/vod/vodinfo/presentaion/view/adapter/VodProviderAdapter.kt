/*
 * Shows media providers as rows with logo, name and star rating, and posts the tapped provider to
 * providerStore for an observer. Like the episode adapter, it keeps and mutates the list passed
 * in, so updateProviders rewrites the caller's ArrayList, and a null list leaves the adapter
 * empty.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.vod.model.ProviderDetails
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadMediaProvider

class VodProviderAdapter(
    private val context: Context,
    providers: ArrayList<ProviderDetails>?
) : RecyclerView.Adapter<VodProviderAdapter.ProviderViewHolder>() {

    /**
     * Declared var, so it can also be swapped for another list; that swap needs its own notify
     * call, because assigning it triggers no redraw.
     */
    var providers = providers

    /**
     * Observers receive the tapped provider; the event is created on first access.
     */
    val providerStore: SingleLiveEvent<ProviderDetails?> by lazy {
        SingleLiveEvent<ProviderDetails?>()
    }

    fun createProviderViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProviderViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_vod_provider,
            parent,
            false
        )
        return ProviderViewHolder(view)
    }

    fun bindProviderViewHolder(holder: ProviderViewHolder, position: Int) {
        holder.bindProvider(providers?.get(position), position)
    }

    override fun getItemCount(): Int = providers?.size ?: 0

    /**
     * Clears and refills in place, then redraws all rows; the data is left unchanged when
     * providers is null.
     */
    fun updateProviders(providers: List<ProviderDetails>) {
        this.providers?.clear()
        this.providers?.addAll(providers)
        notifyDataSetChanged()
    }

    inner class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindProvider(provider: ProviderDetails?, position: Int) {
            provider?.let {
                // A missing logo path is sent as an empty string, and the dark skeleton drawable
                // is passed for both drawable arguments.
                val providerLogo = provider.logoPath?:""
                itemView.findViewById<ShapeableImageView>(R.id.imgMediaProviderLogo)
                    .loadMediaProvider(
                        providerLogo,
                        null,
                        R.drawable.bg_skeleton_gradient_dark,
                        R.drawable.bg_skeleton_gradient_dark,
                        true
                    )

                itemView.findViewById<TextView>(R.id.tvMediaProviderName).text = provider?.name
                // When average_rate is null the rating bar is cleared.
                itemView.findViewById<RatingBar>(R.id.rbMediaProviderRating).rating =
                    provider?.averageRate?.toFloat() ?: 0f
                // The click reads the list at the bound position when tapped, rather than using
                // the provider captured here.
                itemView.setOnClickListener {
                    it.disableDoubleClick()
                    providerStore.value = providers?.get(position)
                }
            }

        }
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        return bindProviderViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        return createProviderViewHolder(parent, viewType)
    }
}
