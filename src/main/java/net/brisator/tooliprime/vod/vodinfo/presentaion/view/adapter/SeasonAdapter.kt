/*
 * Shows one clickable row per Season and publishes the clicked season through the subject
 * LiveData. A null seasons list gives zero items, so onBindViewHolder and its !! are never reached
 * in that case.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.vod.model.Season

class SeasonAdapter(
    private val context: Context,
    private val seasons: List<Season>?
) : RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {

    /**
     * Created on first access; observers get each clicked season, which may be null.
     */
    val subject by lazy { MutableLiveData<Season>() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vod_info_season, parent, false)
        return SeasonViewHolder(view)
    }

    override fun getItemCount(): Int = seasons?.size ?: 0

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        holder.bind(seasons!![position])
    }

    inner class SeasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView = itemView.findViewById<TextView>(R.id.tvSeasonNumber)

        fun bind(season: Season?) {
            // The label is the localized season string, a space, then the number in local digits,
            // so seasonNumber 3 gives that string followed by " 3"; a null season or number prints
            // "null".
            val text = "${context.resources.getString(R.string.vod_info_screen_title_filter_season)} " +
                    season?.seasonNumber.toString().localizeDigits(context)
            titleView.text = text
            titleView.setOnClickListener { onSeasonClicked(this, season, it) }
        }
    }

    private fun onSeasonClicked(
        holder: SeasonViewHolder,
        season: Season?,
        view: View?
    ) {
        // Redraws the clicked row first, then sets the value on the click's main thread, as
        // LiveData requires.
        notifyItemChanged(holder.position)
        subject.value = season
    }
}
