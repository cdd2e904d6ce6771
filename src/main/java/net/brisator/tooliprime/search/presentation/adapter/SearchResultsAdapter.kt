/*
 * Lists series search results in a RecyclerView, mixing real results with skeleton placeholders,
 * and posts the tapped Series to subject. addPlaceholders appends skeleton entries,
 * removePlaceholders drops them, addResults appends real results, and clear empties the list. Each
 * entry's isSkeleton flag picks its view type, and the ViewLayout given at construction picks the
 * layout and holder for that type. Placeholder rows bind nothing, while result rows go through a
 * VodViewHolder that loads the poster and fills the text.
 */
package net.brisator.tooliprime.search.presentation.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import io.rmiri.skeleton.SkeletonViewGroup
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadPoster
import net.brisator.tooliprime.activityutils.loadPosterW342
import net.brisator.tooliprime.search.presentation.model.ViewLayout
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.search.ui.SearchSeriesUiModel as SearchSeriesUIModel
import net.brisator.toolidependency.vod.model.Series

class SearchResultsAdapter(val results: ArrayList<SearchSeriesUIModel?>, currentViewType: ViewLayout) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed for the adapter's lifetime, so switching between grid and horizontal needs a new
     * adapter.
     */
    private val viewType: ViewLayout = currentViewType

    val subject: SingleLiveEvent<Series> by lazy { SingleLiveEvent<Series>() }

    /**
     * Wraps each Series as a non-skeleton entry and appends it after the current entries,
     * including any placeholders still in the list.
     */
    fun addResults(results: List<Series>) {
        val uiModels = results.map {
            SearchSeriesUIModel(it, false)
        }
        this.results.addAll(uiModels)
        notifyDataSetChanged()
    }

    /**
     * Appends amount entries with no Series and isSkeleton true. An amount of zero or less adds
     * nothing but still redraws.
     */
    fun addPlaceholders(amount: Int) {
        repeat(amount) {
            results.add(
                SearchSeriesUIModel(null, true)
            )
        }
        notifyDataSetChanged()
    }

    // Iterates over a copy so that items can be removed from the list.
    fun removePlaceholders() {
        results.toList().forEach {
            if (it?.isSkeleton == true) {
                // This method sends no change notification, whereas addResults, addPlaceholders
                // and clear each send a full one.
                results.remove(it)
            }
        }
    }

    fun clear() {
        results.clear()
        notifyDataSetChanged()
    }

    /**
     * Picks a layout from the requested type and the adapter's ViewLayout. Type 1 gives a
     * PlaceholderViewHolder on a horizontal or grid skeleton layout. Type 2 in GRID gives a
     * VodItemViewHolder. Any other combination, such as type 2 in HORIZONTAL, gives a
     * SkeletonViewHolder on item_vod.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == 1 && this.viewType == ViewLayout.HORIZONTAL -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_search_vod_skeleton, parent, false)
                PlaceholderViewHolder(itemView)
            }
            viewType == 1 && this.viewType == ViewLayout.GRID -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.titled_item_vod_skeleton, parent, false)
                PlaceholderViewHolder(itemView)
            }
            viewType == 2 && this.viewType == ViewLayout.GRID -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.title_item_vod, parent, false)
                VodItemViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_vod, parent, false)
                SkeletonViewHolder(itemView)
            }
        }
    }

    override fun getItemCount() = results.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on onCreateViewHolder returning a PlaceholderViewHolder for type 1 and a
        // VodViewHolder subclass for type 2. Placeholders have nothing to bind.
        if (VIEW_TYPE_PLACEHOLDER == getItemViewType(position)) {
            holder as PlaceholderViewHolder
        } else {
            holder as VodViewHolder
            val item = results[position]
            holder.bind(item?.searchSeriesModel)
            // The listener is replaced on every bind and reads results at the position captured
            // here. It calls disableDoubleClick on the view before posting.
            holder.itemView.setOnClickListener {
                disableDoubleClick(it)
                subject.postValue(results[position]?.searchSeriesModel)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Entries may be null by type, but this requires a non-null entry at every shown position
        // and throws otherwise.
        val current = results[position]!!
        return if (current.isSkeleton) VIEW_TYPE_PLACEHOLDER else VIEW_TYPE_VOD
    }

    companion object {
        private const val VIEW_TYPE_PLACEHOLDER = 1
        private const val VIEW_TYPE_VOD = 2
    }

    /**
     * Common parent of the two holders that display a Series, so onBindViewHolder can bind either
     * one with a single cast.
     */
    abstract class VodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(seriesModel: Series?)
    }

    inner class VodItemViewHolder(itemView: View) : VodViewHolder(itemView) {

        private val posterView = itemView.findViewById<ImageView>(R.id.imgItemVod)
        private val titleView = itemView.findViewById<TextView>(R.id.vod_item_tv)
        private val releaseYearView = itemView.findViewById<TextView>(R.id.tvReleaseYear)
        private val durationIconView = itemView.findViewById<ImageView>(R.id.ivDurationPrimaryOval)
        private val durationView = itemView.findViewById<TextView>(R.id.vod_item_duration)
        private val skeletonView = itemView.findViewById<FrameLayout>(R.id.itemVodSkeleton)

        override fun bind(seriesModel: Series?) {
            // Shown again on each bind because a recycled holder may have hidden it for an earlier
            // poster. It is hidden only once the new poster is ready.
            skeletonView.visibility = View.VISIBLE
            posterView.loadPoster(
                seriesModel?.posterPath ?: "",
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false in both callbacks leaves Glide's own handling in place.
                        // On failure the skeleton simply stays visible.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        skeletonView.visibility = View.GONE
                        return false
                    }
                },
                4)
            posterView.contentDescription = seriesModel?.id
            titleView.text = seriesModel?.commercialName
            // Shows a year range when the last release year differs from the first one.
            releaseYearView.text = if (seriesModel?.releaseYear.toString() != seriesModel?.lastReleaseYear.toString()) {
                // For releaseYear 2010 and lastReleaseYear "2014" this gives "2010 - 2014". An
                // empty or null lastReleaseYear gives just "2010".
                if (!seriesModel?.lastReleaseYear.isNullOrEmpty()) {
                    "${seriesModel?.releaseYear} - ${seriesModel?.lastReleaseYear}"
                } else {
                    seriesModel?.releaseYear.toString()

                }
            } else {
                seriesModel?.releaseYear.toString()

            }

            // Exactly one season takes the singular label. Any other size, including zero, takes
            // the plural, though empty lists hide the views below.
            val filter = if (seriesModel?.seasons?.size == 1)
                itemView.context.getString(R.string.vod_info_screen_title_filter_season)
            else
                itemView.context.getString(R.string.vod_info_screen_title_filter_seasons)

            // When seasons is null or empty, both views are hidden. For
            // example, three seasons show the localized digit followed by the plural label.
            seriesModel?.seasons?.apply {
                if (this.isEmpty().not()) {
                    durationIconView.visibility = View.VISIBLE
                    durationView.visibility = View.VISIBLE
                    durationView.text = "${this.size.toString().localizeDigits(itemView.context)} $filter"
                } else {
                    durationIconView.visibility = View.GONE
                    durationView.visibility = View.GONE
                }
            } ?: run {
                durationIconView.visibility = View.GONE
                durationView.visibility = View.GONE
            }
        }

    }

    /**
     * Placeholder rows only show their inflated skeleton layout, and no data is bound to them.
     */
    inner class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Displays real results of type 2 outside GRID, using item_vod and the W342 poster loader.
     */
    inner class SkeletonViewHolder(itemView: View) : VodViewHolder(itemView) {

        override fun bind(seriesModel: Series?) {
            // The skeleton starts visible on every bind and is hidden only when the poster is
            // ready. A failed load keeps the skeleton and makes the image invisible while keeping
            // its space.
            itemView.findViewById<SkeletonViewGroup>(R.id.vodSkeleton).visibility = View.VISIBLE
            // With no Series, only the image is made invisible and no poster is requested.
            seriesModel?.run {
                itemView.findViewById<ImageView>(R.id.imgItemVod).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgItemVod).loadPosterW342(
                    this.posterPath ?: "",
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            itemView.findViewById<SkeletonViewGroup>(R.id.vodSkeleton).visibility = View.VISIBLE
                            itemView.findViewById<ImageView>(R.id.imgItemVod).visibility = View.INVISIBLE
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            itemView.findViewById<SkeletonViewGroup>(R.id.vodSkeleton).visibility = View.GONE
                            return false
                        }

                    }
                )

                itemView.findViewById<TextView>(R.id.vodTitle).text=this.commercialName

            } ?: run { itemView.findViewById<ImageView>(R.id.imgItemVod).visibility = View.INVISIBLE }
        }
    }


}
