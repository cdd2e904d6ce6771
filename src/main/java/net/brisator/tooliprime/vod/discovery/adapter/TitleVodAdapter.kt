/*
 * Shows series titles in a RecyclerView, with rows that are either skeleton placeholders or loaded
 * series. Binding a loaded row first shows the skeleton, then starts a poster load whose Glide
 * listener hides or restores the skeleton when the request ends. The title, year range and season
 * count are filled in straight away, without waiting for the poster. Each row's click posts its
 * model to subject for observers, and hasAvailableItems tells whether any real series is present.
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
import net.brisator.tooliprime.activityutils.loadPosterW342

class TitleVodAdapter(val results: ArrayList<VodUiModel<Series>>) :
    RecyclerView.Adapter<TitleVodAdapter.TitleVodViewHolder>() {

    /**
     * Lazily created; tapping any row, placeholder included, assigns that row's model to it.
     */
    val subject: SingleLiveEvent<VodUiModel<Series>> by lazy {
        SingleLiveEvent<VodUiModel<Series>>()
    }

    override fun getItemCount() = results.size

    /**
     * False for an empty list or one holding only skeleton entries; true as soon as one loaded
     * series exists.
     */
    fun hasAvailableItems(): Boolean {
        if (results.size > 0) {
            val available = results.find { !it.isSkeleton }
            return available != null
        }

        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleVodViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.title_item_vod, parent, false)
        return TitleVodViewHolder(view)
    }

    override fun onBindViewHolder(holder: TitleVodViewHolder, position: Int) {
        // Visibility is set in both cases because recycled holders keep the state of the row they
        // showed before.
        if (results[position].isSkeleton) {
            holder.setLoading(true)
        }

        if (!results[position].isSkeleton) {
            holder.setLoading(false)
            holder.bindVod(results[position])
        }

        holder.itemView.setOnClickListener {
            it.disableDoubleClick()
            subject.value = results[position]
        }
    }

    class TitleVodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imgItemVod: ImageView = itemView.findViewById(R.id.imgItemVod)
        private val itemTitleTextView: TextView = itemView.findViewById(R.id.vod_item_tv)
        private val itemYearTextView: TextView = itemView.findViewById(R.id.tvReleaseYear)
        private val itemYearDurationCircleImageView: ImageView =
            itemView.findViewById(R.id.ivDurationPrimaryOval)
        private val durationTextView: TextView = itemView.findViewById(R.id.vod_item_duration)
        private val skeletonFrameLayout: FrameLayout = itemView.findViewById(R.id.itemVodSkeleton)

        fun bindVod(series: VodUiModel<Series>?) {
            // Shows the skeleton while the poster loads; one of the listener callbacks below then
            // undoes it.
            setLoading(true)

            imgItemVod.loadPosterW342(
                series?.vod?.posterPath ?: "",
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // setLoading(false) hides the skeleton and shows the image view, then the
                        // skeleton is made visible again, so a failed poster leaves the
                        // placeholder showing. Returning false lets Glide go on to handle the
                        // failure on the target itself.
                        setLoading(false)
                        skeletonFrameLayout.visibility = View.VISIBLE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide still put the drawable into the image view.
                        setLoading(false)
                        imgItemVod.visibility = View.VISIBLE
                        return false
                    }
                }
            )

            // Uses the series id, not its name, as the image's content description.
            imgItemVod.contentDescription = series?.vod?.id
            itemTitleTextView.text = series?.vod?.commercialName

            // A range is shown only when the two years differ as strings and the last year is set:
            // release 2010 with last "2015" gives "2010 - 2015", while last "2010" or an empty
            // last year gives just "2010".
            itemYearTextView.text = if (series?.vod?.releaseYear.toString() != series?.vod?.lastReleaseYear.toString() &&
                !series?.vod?.lastReleaseYear.isNullOrEmpty()
            ) {
                "${series?.vod?.releaseYear} - ${series?.vod?.lastReleaseYear}"
            } else {
                series?.vod?.releaseYear.toString()
            }

            // The singular label is chosen only for exactly one season; zero, two or more seasons,
            // or a missing list, all pick the plural resource.
            val durationSubLabel = itemView.context.getString(
                if (series?.vod?.seasons?.size == 1) R.string.vod_info_screen_title_filter_season else R.string.vod_info_screen_title_filter_seasons
            )
            // The duration label is only touched when the season list is present
            series?.vod?.seasons?.let { seasons ->
                if (seasons.isNotEmpty()) {
                    // For example, three seasons give the count "3", passed through localizeDigits
                    // with the row's context, followed by a space and the plural label.
                    itemYearDurationCircleImageView.visibility = View.VISIBLE
                    durationTextView.text =
                        "${series?.vod?.seasons?.size.toString().localizeDigits(context = itemView.context)} $durationSubLabel"
                } else {
                    // An empty season list hides the marker image and clears the duration text.
                    itemYearDurationCircleImageView.visibility = View.GONE
                    durationTextView.text = ""
                }
            }

        }

        /**
         * INVISIBLE keeps the hidden view's layout space, so the poster area does not collapse
         * while the skeleton shows.
         */
        fun setLoading(shouldLoad: Boolean) {
            if (shouldLoad) {
                skeletonFrameLayout.visibility = View.VISIBLE
                imgItemVod.visibility = View.INVISIBLE
            } else {
                skeletonFrameLayout.visibility = View.INVISIBLE
                imgItemVod.visibility = View.VISIBLE
            }
        }
    }
}
