/*
 * Shows a list of episodes in a RecyclerView, where each entry is either a skeleton placeholder or
 * a loaded episode. onBindViewHolder reads the isSkeleton flag to switch the holder between its
 * placeholder frame and its content container, and it fills the thumbnail and texts only for
 * loaded entries. Every bound row gets a click listener that posts the row's model to subject, so
 * observers of subject receive the tapped episode.
 */
package net.brisator.tooliprime.vod.discovery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.vod.mainvod.model.EpisodeDetailsUiModel
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadEpisodeThumbnail
import java.util.Locale

class SeeAllUnlockedEpisodesAdapter(val results: ArrayList<EpisodeDetailsUiModel>) :
    RecyclerView.Adapter<SeeAllUnlockedEpisodesAdapter.EpisodeViewHolder>() {

    /**
     * Created lazily on first access; a tap assigns its value, which is how the clicked episode
     * leaves the adapter.
     */
    val subject: SingleLiveEvent<EpisodeDetailsUiModel> by lazy {
        SingleLiveEvent<EpisodeDetailsUiModel>()
    }

    override fun getItemCount() = results.size

    /**
     * Returns true only when at least one entry is a real episode; an empty list, or a list of
     * nothing but skeletons (for example three placeholder rows), gives false.
     */
    fun hasAvailableItems(): Boolean {
        if (results.size > 0) {
            val available = results.find { !it.isSkeleton }
            return available != null
        }

        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_see_all_unlocked_episodes, parent, false)
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        // Both cases set visibility explicitly because holders are recycled, so a row that last
        // showed content must be switched back to the placeholder, and the other way round.
        if (results[position].isSkeleton) {
            holder.setLoading(true)
        }

        if (!results[position].isSkeleton) {
            holder.setLoading(false)
            holder.bindEpisode(results[position])
        }

        // Skeleton rows get this listener too, so tapping a placeholder also posts its model to
        // subject.
        holder.itemView.setOnClickListener {
            it.disableDoubleClick()
            subject.value = results[position]
        }
    }

    class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imgItemPoster: ImageView = itemView.findViewById(R.id.imgItemEpisodePoster)
        private val tvSeriesItemName: TextView = itemView.findViewById(R.id.tvItemSeriesName)
        private val tvEpisodeItemName: TextView = itemView.findViewById(R.id.tvItemEpisodeName)
        private val tvEpisodeItemOverview: TextView = itemView.findViewById(R.id.tvItemEpisodeOverview)
        private val skeletonFrameLayout: FrameLayout = itemView.findViewById(R.id.itemVodSkeleton)
        private val clEpisodeItemContainer: ConstraintLayout = itemView.findViewById(R.id.clEpisodeItemContainer)

        /**
         * Accepts null, which leaves all three texts empty and passes a null path to the thumbnail
         * call, with dark grey as its placeholder colour.
         */
        fun bindEpisode(episode: EpisodeDetailsUiModel?) {
            imgItemPoster.loadEpisodeThumbnail(episode?.episodeDetails?.posterPath, R.color.dark_grey_two)

            tvSeriesItemName.text = episode?.episodeDetails?.seriesName ?: ""
            tvEpisodeItemName.text = formatEpisodeName(episode?.episodeDetails)
            tvEpisodeItemOverview.text = episode?.episodeDetails?.overview ?: ""
        }

        /**
         * INVISIBLE rather than GONE keeps the hidden view's space in the layout, so the row keeps
         * its size when it switches.
         */
        fun setLoading(shouldLoad: Boolean) {
            if (shouldLoad) {
                skeletonFrameLayout.visibility = View.VISIBLE
                clEpisodeItemContainer.visibility = View.INVISIBLE
            } else {
                skeletonFrameLayout.visibility = View.INVISIBLE
                clEpisodeItemContainer.visibility = View.VISIBLE
            }
        }

        /**
         * Format the episode name according to the specified pattern, ex. "S01:E01 - Name"
         *
         * @param episode The episode to format the name of.
         * @return The formatted episode name.
         */
        private fun formatEpisodeName(episode: EpisodeDetails?): String {
            // Worked example: season 1, number 3, name "Pilot" and series "Show" give "S01:E03 -
            // Pilot"; with no season it gives ":E03 - Pilot"; a name equal to the series name is
            // left out, giving "S01:E03".
            var name = ""

            if (episode != null) {
                if (episode.seasonNumber != null) {
                    // Locale.US keeps the zero-padded numbers in ASCII digits whatever the device
                    // locale is.
                    name = "S" + String.format(Locale.US, "%02d", episode.seasonNumber)
                }
                if (episode.number != null) {
                    name += ":E" + String.format(Locale.US, "%02d", episode.number)
                }
                val episodeName = episode.name
                if (episodeName != null && episodeName.isNotEmpty() && episodeName != episode.seriesName) {
                    name += " - " + episodeName
                }
            }
            return name
        }
    }
}
