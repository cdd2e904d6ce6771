/*
 * Shows a list of MediaProviderState rows in a RecyclerView, where each VodState becomes a poster
 * card and every other state becomes a skeleton placeholder. getItemViewType picks the layout from
 * the row's state, onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the
 * holder back to that type, so the three must stay in step. The titles list is kept as passed and
 * read on every call, so the count and positions follow whatever its owner has put in it. A bound
 * card shows the poster, name, year, and length or seasons, and a click opens the movie or series
 * info screen through the held activity.
 */
package net.brisator.tooliprime.vod.mediaprovider.presentation.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.sacaps.toolitv.R
import com.squareup.picasso.Callback
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.tooliprime.activityutils.loadOriginalPoster
import net.brisator.tooliprime.vod.discovery.main.presentation.views.custom.CustomSkeletonGroup
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.state.MediaProviderState
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity

class TitleAdapter(
    val titles: ArrayList<MediaProviderState>,
    private val activity: Activity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The rows, read and changed in place by the dialog that pages them.
     */
    @JvmName("titleRows")
    fun getTitles(): ArrayList<MediaProviderState> = titles

    // View types: loaded titles use typeItem, everything else shows a skeleton
    private val typeSkeleton = 1
    private val typeItem = 2

    /**
     * Inflates title_item_vod for typeItem and titled_item_vod_skeleton for any other view type,
     * so an unexpected type also gets a skeleton. Passing parent with attachToRoot false gives the
     * item the parent's layout params and leaves attaching it to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            typeItem -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.title_item_vod,
                            parent, false
                        )
                holder = ItemViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.titled_item_vod_skeleton,
                            parent, false
                        )
                holder = SkeletonViewHolder(view)
            }

        }
        return holder
    }

    /**
     * Only VodState maps to typeItem. SelectedState and any other state get typeSkeleton, and
     * onBindViewHolder relies on this when it casts the holder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (titles[position] is MediaProviderState.VodState) typeItem else typeSkeleton
    }

    /**
     * Reads the shared list each time, so after the owner changes it in place, the adapter must be
     * notified before the count and positions match what is on screen.
     */
    override fun getItemCount(): Int {
        return titles.size
    }


    /**
     * The casts hold because getItemViewType gave VodState rows an ItemViewHolder and all other
     * rows a SkeletonViewHolder. A state that is neither VodState nor SelectedState gets a
     * skeleton holder, but bind is not called for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = titles[position]
        if (data is MediaProviderState.VodState) {
            (holder as ItemViewHolder).bind(data.vod)
        } else if (data is MediaProviderState.SelectedState) {
            (holder as SkeletonViewHolder).bind(data.selected)
        }
    }


    /**
     * For a selected row, shows the custom_skeleton group. Otherwise, hides the whole item.
     */
    inner class SkeletonViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(skeletonStart: Boolean) {
            itemView.setOnClickListener { view: View -> onItemClick(view) }
            if (skeletonStart) {
                view.findViewById<CustomSkeletonGroup>(R.id.custom_skeleton).visibility = View.VISIBLE
            } else {
                // Only the item view is hidden here. A false value leaves custom_skeleton as it
                // was.
                itemView.visibility = View.GONE
            }
        }

        // Consumes clicks on skeleton items without doing anything
        private fun onItemClick(v: View) {
        }
    }

    /**
     * Fills a poster card from a Title and wires its click to the matching detail screen.
     */
    inner class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(vod: Title) {
            itemView.visibility = View.VISIBLE
            // The loader overlay stays up until the poster callback reports success, and an error
            // leaves it showing.
            view.findViewById<FrameLayout>(R.id.global_loader_party).visibility = View.VISIBLE

            // The callbacks look up the loader again with a safe call, so nothing happens if the
            // view has no global_loader_party.
            loadOriginalPoster(
                view.findViewById(R.id.imgItemVod),
                vod.posterPath ?: "", object : Callback {
                    override fun onSuccess() {
                        view.findViewById<FrameLayout>(R.id.global_loader_party)?.visibility = View.GONE
                    }

                    override fun onError(e: Exception?) {
                        view.findViewById<FrameLayout>(R.id.global_loader_party)?.visibility = View.VISIBLE
                    }
                })

            // The title's id, not its name, becomes the poster's accessibility description.
            view.findViewById<ShapeableImageView>(R.id.imgItemVod).contentDescription = vod.id
            view.findViewById<TextView>(R.id.item_vod_title_tv).text =
                vod.commercialName
            // Set for every title, then overwritten below with a year range when the title is a
            // Series.
            view.findViewById<TextView>(R.id.item_vod_release_year_tv).text =
                vod.releaseYear.toString()
            // Movies show formattedDuration in the length row. Series reuse the same two views for
            // a season count.
            if (vod is Movie) {
                view.findViewById<TextView>(R.id.item_vod_release_year_tv).text = vod.releaseYear.toString()
                // A null formattedDuration is treated as empty, so the duration views are
                // hidden.
                (vod.formattedDuration ?: "").let {
                    if (it.isNotEmpty()) {
                        view.findViewById<ImageView>(R.id.length_imageview).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.item_vod_duration_and_from_tv).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.item_vod_duration_and_from_tv).text = vod.formattedDuration

                    } else {
                        view.findViewById<ImageView>(R.id.length_imageview).visibility = View.GONE
                        view.findViewById<TextView>(R.id.item_vod_duration_and_from_tv).visibility = View.GONE
                    }
                }

            } else if (vod is Series) {
                // Equal years collapse to one value. For releaseYear 2018, a lastReleaseYear of
                // "2018" gives "2018", "2021" gives "2018 - 2021", and null or empty gives "2018".
                // The comparison is between strings, so both sides go through toString.
                val yearRange = if (vod.releaseYear.toString() == vod.lastReleaseYear.toString()) {
                    vod.releaseYear.toString()
                } else {
                    if (vod.lastReleaseYear.isNullOrEmpty()) "${vod.releaseYear}" else "${vod.releaseYear} - ${vod.lastReleaseYear}"
                }
                view.findViewById<TextView>(R.id.item_vod_release_year_tv).text = yearRange
                // The singular label is used only for exactly one season. Null seasons select the
                // plural, but that label is not shown because null counts as no seasons below.
                val hasSingleSeason =
                    (vod.seasons?.size == 1)
                val textSeason = itemView.context.getString(
                    if (hasSingleSeason) R.string.vod_info_screen_title_filter_season
                    else R.string.vod_info_screen_title_filter_seasons
                )
                // Null seasons count as none and hide the views. With 3 seasons the text is the
                // localized digits of "3" followed by the plural label.
                (vod.seasons ?: emptyList()).let {
                    if (it.isNotEmpty()) {
                        view.findViewById<ImageView>(R.id.length_imageview).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.item_vod_duration_and_from_tv).visibility =
                            View.VISIBLE
                        view.findViewById<TextView>(R.id.item_vod_duration_and_from_tv).text =
                            "${vod.seasons?.size.toString().localizeDigits(itemView.context)} $textSeason"
                    } else {
                        view.findViewById<TextView>(R.id.item_vod_duration_and_from_tv).visibility =
                            View.GONE
                        view.findViewById<ImageView>(R.id.length_imageview).visibility = View.GONE
                    }
                }

            }
            // The listener captures this bind's vod, so rebinding the holder replaces it with the
            // new title's action.
            view.setOnClickListener {


                // A Movie opens MovieInfoActivity with a MovieSource, and a Series opens
                // SeriesInfoActivity with a SeriesTarget, both started from the adapter's
                // activity. Any other Title does nothing on click.
                fun openDetail(vod: Title, adapter: TitleAdapter, it: View) {
                    if (vod is Movie) {
                        val intent =
                            MovieInfoActivity.createIntent(
                                adapter.activity,
                                VideoSource.MovieSource(vod)
                            )
                        adapter.activity.startActivity(intent)
                    } else if (vod is Series) {
                        val intent =
                            SeriesInfoActivity.createIntent(
                                adapter.activity,
                                VodTarget.SeriesTarget(vod)
                            )
                        adapter.activity.startActivity(intent)
                    }
                }

                openDetail(
                    vod,
                    this@TitleAdapter,
                    it
                )
            }
        }


    }
}
