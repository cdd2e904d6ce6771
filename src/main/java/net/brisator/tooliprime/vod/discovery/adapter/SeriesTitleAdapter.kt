/*
 * Lists series as poster cards, or as skeleton placeholders for items marked isSkeleton.
 * getItemViewType maps each item to view type 1 (skeleton) or 2 (title). onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder fills only title rows. A tap posts the
 * item into the SingleLiveEvent from getStore, and a long press passes its Series to the
 * constructor callback. TitleViewHolder builds the poster, the year range and the season count
 * from the Series.
 */
package net.brisator.tooliprime.vod.discovery.adapter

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

import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.Series
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadPoster

/**
 * onItemLongClick defaults to a no-op, so callers that don't need long presses can omit it.
 */
class SeriesTitleAdapter(private val onItemLongClick: (Series) -> Unit = {}) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Created on first use; one observer of getStore() receives taps from every title row.
    private val storeHolder by lazy { SingleLiveEvent<VodUiModel<Series>>() }
    private var items: ArrayList<VodUiModel<Series>>? = null
    fun setItems(data: ArrayList<VodUiModel<Series>>?) {
        items = data
    }

    fun getStore(): SingleLiveEvent<VodUiModel<Series>> {
        return storeHolder
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type values must match getItemViewType: 1 is a skeleton and anything else a
        // title card.
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.titled_item_vod_skeleton, parent, false)
            SkeletonViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.title_item_vod, parent, false)
            TitleViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skeleton rows need no data, so only the title branch reads the item.
        items?.let { list ->
            if (1 == getItemViewType(position)) {
                val skeletonHolder = holder as SkeletonViewHolder
            } else {
                val titleHolder = holder as TitleViewHolder
                val item = list[position]
                titleHolder.bind(item)
                holder.itemView.setOnClickListener {
                    it.disableDoubleClick()
                    // Reads the list when the tap happens, at the position captured during bind.
                    getStore().value = list[position]
                }
                holder.itemView.setOnLongClickListener {
                    onItemLongClick(list[position].vod)
                    // Returning true consumes the long press, so the normal click listener does
                    // not fire after it.
                    true
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Non-null assertion on the list; getItemCount returns 0 when the list is null.
        val item = items!![position]
        return if (item.isSkeleton) {
            1
        } else {
            2
        }
    }

    inner class TitleViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val poster: ImageView = itemView.findViewById(R.id.imgItemVod)
        private val title: TextView = itemView.findViewById(R.id.vod_item_tv)
        private val year: TextView = itemView.findViewById(R.id.tvReleaseYear)
        private val durationIcon: ImageView = itemView.findViewById(R.id.ivDurationPrimaryOval)
        private val duration: TextView = itemView.findViewById(R.id.vod_item_duration)
        private val skeletonLayout: FrameLayout = itemView.findViewById(R.id.itemVodSkeleton)

        fun bind(seriesUi: VodUiModel<Series>) {
            // Shown again on every bind, because a recycled card may have had it hidden by an
            // earlier load.
            skeletonLayout.visibility = View.VISIBLE

            poster.loadPoster(
                seriesUi.vod.posterPath ?: "",
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Hides the skeleton only once the image is ready. Returning false lets
                        // Glide still put the drawable on the target.
                        skeletonLayout.visibility = View.GONE
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On a failed load the skeleton stays visible, and returning false leaves
                        // failure handling to Glide.
                        return false
                    }
                },
                4
            )
            poster.contentDescription = seriesUi.vod.id
            title.text = seriesUi.vod.commercialName

            // A range is shown only when the two years differ as strings and the last year is
            // non-empty. For example, 2015 and "2019" give "2015 - 2019", while 2015 and "2015",
            // or 2015 with a null last year, give "2015".
            val yearText = if (seriesUi.vod.releaseYear.toString() != seriesUi.vod.lastReleaseYear.toString()) {
                if (!seriesUi.vod.lastReleaseYear.isNullOrEmpty()) {
                    "${seriesUi.vod.releaseYear}" + " - " + "${seriesUi.vod.lastReleaseYear}"
                } else {
                    "${seriesUi.vod.releaseYear}"
                }
            } else {
                "${seriesUi.vod.releaseYear}"
            }
            year.text = yearText

            // A size of exactly 1 picks the singular string. Null or empty season lists fall to
            // the plural, but those cases hide the label below.
            val seasonStr = if (seriesUi.vod.seasons?.size == 1) {
                "${itemView.context.getString(R.string.vod_info_screen_title_filter_season)}"
            } else {
                "${itemView.context.getString(R.string.vod_info_screen_title_filter_seasons)}"
            }
            seriesUi.vod.seasons?.let {
                if (it.isNotEmpty()) {
                    durationIcon.visibility = View.VISIBLE
                    duration.visibility = View.VISIBLE
                    // The count is passed through localizeDigits before the word is appended, so 3
                    // seasons become the localized "3" plus the plural string.
                    val res = "${localizeDigits(seriesUi.vod.seasons?.size.toString(), itemView.context)}" + " " + seasonStr
                    duration.text = res
                } else {
                    // Both views are hidden explicitly here and in the null branch, because a
                    // recycled card may still show them from an earlier series with seasons.
                    duration.visibility = View.GONE
                    durationIcon.visibility = View.GONE
                }
            } ?: run {
                duration.visibility = View.GONE
                durationIcon.visibility = View.GONE
            }
        }
    }

    inner class SkeletonViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    companion object
}
