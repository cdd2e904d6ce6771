/*
 * A RecyclerView adapter that shows a row for each genre item, either as a skeleton placeholder or
 * as a clickable category label. An item whose `selected` flag is true is drawn as a skeleton, and
 * addPlaceholderItems appends ten of them. A category row is highlighted when its genre id equals
 * selectedId. A click sets selectedId, redraws the old and new rows, and then publishes the
 * clicked item on channelClicks. The bind and click code both read and write selectedPosition and
 * selectedId.
 */
package net.brisator.tooliprime.livestream.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sacaps.toolitv.R

import java.util.ArrayList

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.livestream.channels.model.GenreItem
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.tooliprime.activityutils.disableDoubleClick

class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the row last bound or clicked as the highlighted one, so a click can redraw that
     * row. It starts at 0, so a click before any highlighted bind redraws row 0.
     */
    private var selectedPosition = 0

    /**
     * The adapter mutates this list in place; changes made through it from outside are not
     * notified by the adapter.
     */
    @JvmField var items:ArrayList<GenreItem.Genre> = ArrayList()
    fun getItems() = items

    private val channelClicks by lazy { ObservableResource<GenreItem.Genre>() }
    @JvmName("channelClicksOf")
    fun getChannelClicks() = channelClicks
    companion object {
        private const val PROGRESSING = 1
        private const val ITEM = 2
    }

    /**
     * Compared with each row's genre id; setSelectedId does not notify, so a new value shows only
     * when rows rebind.
     */
    private var selectedId = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == PROGRESSING) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_live_stream_category_skeleton, parent, false)
            SkeletonViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_live_stream_category, parent, false)
            CategoryViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A skeleton holder has nothing to bind.
        if (PROGRESSING == getItemViewType(position)) {
            (holder as SkeletonViewHolder)
        } else {
            (holder as CategoryViewHolder).bind(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The `selected` flag marks placeholder items, not the user's choice; the user's choice is
        // tracked by selectedId.
        return if (items[position].selected==true ) {
            PROGRESSING
        } else {
            ITEM
        }
    }
    fun setSelectedId(id: String) {
        selectedId = id
    }

    //region Loading Items
    fun addPlaceholderItems(){
        // Each insert is notified on its own; on an empty list this inserts positions 0 to 9.
        for (i in 1..10) {
            items.add(GenreItem.Genre(ChannelGenre("", "", ""), true))
            notifyItemInserted(items.size - 1)
        }
    }
    //endregion

    inner class SkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val label = itemView.findViewById<TextView>(R.id.btnCategoryName)

        fun bind(position: Int) {
            val data = items[position]
            label.text = data.displayName
            // Both branches set a background because recycled views keep their previous one.
            if (selectedId == data.genre.id) {
                label.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_rounded_16)
                selectedPosition = position
            } else {
                label.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_transparent_with_stroke_rounded_16)
            }

            // The listener captures the position as it was at bind time.
            label.setOnClickListener {
                onItemClick(position, it)
            }
        }

        private fun onItemClick(position: Int, view: View) {
            // Clicks on placeholder rows are ignored.
            if (PROGRESSING == getItemViewType(position)) {
                return
            }
            view.disableDoubleClick()
            selectedId = items[position].genre.id
            // The old row must be notified before selectedPosition is overwritten. For example,
            // with row 2 highlighted and row 5 clicked, both rebind and row 2 turns transparent
            // because selectedId now holds row 5's id.
            notifyItemChanged(selectedPosition)
            notifyItemChanged(position)
            selectedPosition = position
            channelClicks.value = items[position]
        }
    }
}
