/*
 * Holds a skeleton row view and adds nothing to the base holder.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BouquetSkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
