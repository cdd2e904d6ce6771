/*
 * Binds a list of CastUI entries into cast rows, each showing a name, an optional character name
 * and a profile image loaded through loadCast. The adapter edits the ArrayList it was given in
 * place, so replacePeople and resetPeople also change the caller's list before redrawing every
 * row. In each holder, a Glide RequestListener decides whether the skeleton view or the image is
 * shown once a load ends.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import kotlinx.android.synthetic.main.item_vod_info_actor.view.*
import net.brisator.tooliprime.activityutils.loadCast
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.cast.CastUI

class ActorAdapter(
    private val context: Context,
    private val people: ArrayList<CastUI>
) : RecyclerView.Adapter<ActorAdapter.ActorViewHolder>() {

    /**
     * Four entries built only from empty strings and 0.0; resetPeople copies them in, so the list
     * then has exactly four rows.
     */
    private val defaultPeople: List<CastUI> = arrayOf(
        CastUI("", "", "", "", "", 0.0),
        CastUI("", "", "", "", "", 0.0),
        CastUI("", "", "", "", "", 0.0),
        CastUI("", "", "", "", "", 0.0)
    ).asList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActorViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vod_info_actor, parent, false)
        return ActorViewHolder(view)
    }

    override fun getItemCount() = people.size

    /**
     * Swaps the contents but keeps the same list object; notifyDataSetChanged is needed because no
     * per-item change is reported.
     */
    fun replacePeople(newCast: ArrayList<CastUI>) {
        people.clear()
        people.addAll(newCast)
        notifyDataSetChanged()
    }

    fun resetPeople() {
        people.clear()
        people.addAll(defaultPeople)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ActorViewHolder, position: Int) {
        val people = this.people[position]
        holder.bind(people)
    }

    inner class ActorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(people: CastUI) {
            itemView.tvItemVodActorName.text = people.name
            // Each branch sets both the character view and name_space, because a recycled holder
            // may still carry the other branch's state.
            if (people.character == null) {
                itemView.tvItemVodCharacterName.setVisible(false)
                itemView.name_space.setVisible(true)
            } else {
                itemView.tvItemVodCharacterName.setVisible(true)
                itemView.name_space.setVisible(false)
                itemView.tvItemVodCharacterName.text = people.character
            }
            // A null profileURL becomes an empty string, which still goes through loadCast and
            // reaches the listener below.
            loadImage(people.profileURL ?: "")
        }

        private fun loadImage(url: String) {
            itemView.ivItemVodActorImage.loadCast(url, object : RequestListener<Drawable?> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the drawable into the target as usual; with
                    // an empty url the skeleton stays shown even though a resource arrived.
                    setSkeletonVisible(url.isEmpty())
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On a failed load the skeleton takes the image's place.
                    setSkeletonVisible(true)
                    return false
                }
            })
        }

        /**
         * The skeleton and the image always get opposite values.
         */
        private fun setSkeletonVisible(visible: Boolean) {
            itemView.itemVodSkeleton.setVisible(visible)
            itemView.ivItemVodActorImage.setVisible(!visible)
        }
    }
}
