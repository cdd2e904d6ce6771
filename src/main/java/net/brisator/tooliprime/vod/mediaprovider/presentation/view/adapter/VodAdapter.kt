/*
 * Shows a row of titles of one Title subtype in a RecyclerView, where null entries are loading
 * slots that keep the loader overlay up. Every position uses the single item_vod layout, and
 * onBindViewHolder passes the entry at that position straight to VodViewHolder.bind. The titles
 * list is kept as passed and shared through items, so changes made by its owner appear once the
 * adapter is notified. A non-null entry shows its poster and name, and a click opens the movie or
 * series info screen from the held activity.
 */
package net.brisator.tooliprime.vod.mediaprovider.presentation.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import com.squareup.picasso.Callback
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.tooliprime.activityutils.loadOriginalPoster
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity

class VodAdapter<T : Title>(
    val titles: ArrayList<T?>,
    val activity: Activity
) :
    RecyclerView.Adapter<VodAdapter<T>.VodViewHolder>() {

    /**
     * The titles of the row; a null entry is a slot still loading.
     */
    val items: ArrayList<T?>
        get() = titles

    /**
     * There is no getItemViewType override, so every position shares one view type and any holder
     * can be rebound with a null or a loaded entry.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_vod, parent, false
            )
        return VodViewHolder(view)
    }

    override fun getItemCount(): Int {
        return titles.size
    }


    override fun onBindViewHolder(holder: VodViewHolder, position: Int) {
        holder.bind(titles[position])
    }


    inner class VodViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(vod: T?) {
            // The loader is shown before the null check. A null item returns with the loader
            // visible, after the title text and click listener are cleared.
            view.findViewById<FrameLayout>(R.id.global_loader_party).visibility = View.VISIBLE
            if (vod == null) {
                view.findViewById<TextView>(R.id.item_vod_title_tv).text = ""
                // Clearing the listener stops a recycled holder from opening the title it showed
                // before.
                view.setOnClickListener(null)
                return
            }

            // The loader hides once the poster loads and stays up on error. The callbacks use a
            // safe call in case the lookup finds nothing.
            loadOriginalPoster(
                view.findViewById(R.id.imgItemVod),
                vod.posterPath ?: "",
                object : Callback {
                    override fun onSuccess() {
                        view.findViewById<FrameLayout>(R.id.global_loader_party)?.visibility =
                            View.GONE
                    }

                    override fun onError(e: Exception?) {
                        view.findViewById<FrameLayout>(R.id.global_loader_party)?.visibility =
                            View.VISIBLE
                    }
                })

            view.findViewById<TextView>(R.id.item_vod_title_tv).text = vod.commercialName
            // The listener captures this entry, so a later bind replaces it. A Movie opens
            // MovieInfoActivity with a MovieSource, a Series opens SeriesInfoActivity with a
            // SeriesTarget, and any other subtype of T does nothing.
            view.setOnClickListener {
                fun openDetail(vod: T, adapter: VodAdapter<*>) {
                    val activityFake = adapter.activity
                    if (vod is Movie) {
                        val intent =
                            MovieInfoActivity.createIntent(
                                activityFake,
                                VideoSource.MovieSource(vod)
                            )

                        activityFake.startActivity(intent)
                    } else if (vod is Series) {
                        val intent =
                            SeriesInfoActivity.createIntent(
                                activityFake,
                                VodTarget.SeriesTarget(vod)
                            )
                        activityFake.startActivity(intent)
                    }
                }

                openDetail(vod, this@VodAdapter)
            }
        }
    }

}
