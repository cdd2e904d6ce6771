/*
 * Shows a list of SearchItem genres as search_genre rows and posts the tapped item to subject.
 * Unlike a replaceable list, items is set once at construction and has no refreshing setter.
 */
package net.brisator.tooliprime.search.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.search.ui.SearchItem

class GenreAdapter(val items: ArrayList<SearchItem>?) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){


    /**
     * Created on first access. Each tap posts the item at the row's position at the moment of the
     * tap.
     */
    val subject: SingleLiveEvent<SearchItem> by lazy { SingleLiveEvent<SearchItem>() }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.search_genre, parent, false)
        return GenreViewHolder(itemView)
    }

    override fun getItemCount() = items?.size?:0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GenreViewHolder
        // A null items list yields zero rows, so this line is only reached when items is set.
        val item = items!![position]
        viewHolder.bind(item)
    }

    inner class GenreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once per holder and reused across binds, since a recycled holder keeps the
         * same view.
         */
        private val genreName  = itemView.findViewById<TextView>(R.id.genre_name)

        init {
            itemView.setOnClickListener { subject.postValue(items!![absoluteAdapterPosition]) }
        }

        fun bind(item: SearchItem){
            // A string resource id and a plain text may both be set; the text wins.
            item.year?.let { genreName.setText(it) }
            item.description?.let { genreName.setText(it) }
        }
    }
}
