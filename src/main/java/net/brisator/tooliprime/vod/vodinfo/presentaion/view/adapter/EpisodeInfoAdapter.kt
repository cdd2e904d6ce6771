/*
 * Lists episodes in info cards and reports taps. Each row shows the name, the overview, a subtitle
 * of season, episode and duration, a thumbnail and a progress bar. Tapping the card posts its
 * PlayerEpisodeUiModel to episodeStore for an observer, while tapping the info icon starts
 * EpisodeInfoActivity directly with the episode. The adapter keeps and mutates the list it was
 * given, so updateEpisodes changes the caller's ArrayList too.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.sacaps.toolitv.R
import java.util.Locale
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEpisodeUiModel
import net.brisator.toolidependency.vod.model.EpisodeResult
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadEpisodeThumbnail
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity

class EpisodeInfoAdapter(private val context: Context, episodes: ArrayList<PlayerEpisodeUiModel>?) :
    RecyclerView.Adapter<EpisodeInfoAdapter.EpisodeViewHolder>() {

    /**
     * This is the caller's list itself, not a copy; when it is null the adapter stays empty and
     * updateEpisodes has no effect.
     */
    val episodes = episodes
    /**
     * Observers of this event receive the model of the tapped card; the event is created on first
     * access.
     */
    val episodeStore: SingleLiveEvent<PlayerEpisodeUiModel> by lazy {
        SingleLiveEvent<PlayerEpisodeUiModel>()
    }

    fun createEpisodeViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EpisodeViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.info_card,
            parent,
            false
        )
        return EpisodeViewHolder(view)
    }

    fun bindEpisodeViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.bindEpisode(episodes?.get(position))
    }

    override fun getItemCount(): Int = episodes?.size ?: 0

    /**
     * Replaces the contents in place and redraws every row, since no per-item change is reported.
     */
    fun updateEpisodes(newEpisodes: List<PlayerEpisodeUiModel>) {
        episodes?.clear()
        episodes?.addAll(newEpisodes)
        notifyDataSetChanged()
    }

    inner class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * When the model or its episode is null, only the info icon listener is set, and that
         * listener then returns without doing anything.
         */
        fun bindEpisode(episodeUiModel: PlayerEpisodeUiModel?) {
            episodeUiModel?.episode?.let {
                // The subtitle text and the card's click listener are set only inside this block,
                // so both depend on the headline view being found.
                itemView.findViewById<TextView?>(R.id.tvInfoCardHeadLine)?.let { tvTittle ->
                    tvTittle.text = it.name
                    itemView.findViewById<TextView>(R.id.tvInfoCardDescription)?.text = it.overview
                    // Title and description are hidden when their text is null or empty, so an
                    // item without an overview leaves no blank line.
                    it.name?.let {
                        if (it.isNotEmpty()) {
                            tvTittle.setVisible(true)
                            tvTittle.text = it
                        } else {
                            tvTittle.setVisible(false)
                        }
                    } ?: tvTittle.setVisible(false)

                    itemView.findViewById<TextView>(R.id.tvInfoCardDescription)?.let { tvDescription ->
                        it.overview?.let {
                            if (it.isNotEmpty()) {
                                tvDescription.setVisible(true)
                                tvDescription.text = it
                            } else {
                                tvDescription.setVisible(false)
                            }
                        } ?: tvDescription.setVisible(false)
                    }

                    // Example: season 3, episode 7 and duration "45m" become "S03 E07 ( 45m)".
                    // Numbers are zero-padded to two digits with Locale.US, a null season drops
                    // the S part and leaves a leading space before E, and a null or empty duration
                    // adds nothing.
                    val updatedTitle = run {
                        val episodeTitle = buildString {
                            val season = it.seasonNumber

                            val seasonNumber = if (season == null) {
                                ""
                            } else {
                                "S${String.format(Locale.US, "%02d", season)}"
                            }

                            append(seasonNumber)
                            val episodeNumber = it.number
                            episodeNumber?.let { number ->
                                append(
                                    " E" + String.format(
                                        Locale.US,
                                        "%02d",
                                        number
                                    )
                                )
                            }

                            val episodeDuration = it.formattedDuration
                            episodeDuration?.let { duration ->
                                val formattedEpisodeDuration = if (duration.isEmpty()) {
                                    ""
                                } else {
                                    " ( ${duration})"
                                }
                                append(formattedEpisodeDuration)
                            }
                        }

                        episodeTitle
                    }
                    val updatedDetail =
                        if (episodeUiModel?.rating != null && episodeUiModel.rating != 0.0) {
                            "$updatedTitle"
                        } else {
                            "$updatedTitle"
                        }
                    itemView.findViewById<TextView>(R.id.tvInfoCardSubtitle).text = updatedDetail
                    // The non-null assertion below holds because this code runs only inside the
                    // non-null episode block.
                    itemView.setOnClickListener {
                        it.disableDoubleClick()
                        episodeStore.value = episodeUiModel!!
                    }
                }

                // An absent image URL is passed as an empty string, and the container frame is
                // handed to the loader alongside the image view.
                itemView.findViewById<ShapeableImageView>(R.id.imgInfoCardPoster)
                    .loadEpisodeThumbnail(
                        episodeUiModel.imageUrl ?: "",
                        null,
                        itemView.findViewById<FrameLayout>(R.id.flInfoCardPosterContainer)
                    )
                // The bar's maximum is the episode duration truncated to an integer, or 0 when it
                // is unknown.
                itemView.findViewById<SeekBar>(R.id.sbInfoCardProgress)?.let { seekBar ->
                    seekBar.max = episodeUiModel.episode?.duration?.toInt() ?: 0
                    seekBar.progress = episodeUiModel.rating?.toInt() ?: 0
                }

            }
            // This listener is set on every bind, even when the episode is null, so a recycled
            // row's icon never keeps a listener tied to a previous episode.
            itemView.findViewById<ImageView>(R.id.imgInfoCardInfo)?.let {
                it.setOnClickListener {
                    val episode = episodeUiModel?.episode ?: return@setOnClickListener
                    itemView.disableDoubleClick()
                    itemView.context.startActivity(
                        EpisodeInfoActivity
                            .Companion
                            .createIntent(
                                itemView.context,
                                EpisodeResult.EpisodeLoaded(
                                    episode
                                )
                            )
                    )
                }
            }


        }
    }

    /**
     * Both overrides only delegate to the public create and bind helpers.
     */
    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        return bindEpisodeViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        return createEpisodeViewHolder(parent, viewType)
    }
}
