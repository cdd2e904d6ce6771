/*
 * Shows a user's bouquet addons in a RecyclerView, where each row is either a skeleton placeholder
 * or a loaded addon with its logo, name and a status line. onBindViewHolder picks between the two
 * from the model's isSkeleton flag. For loaded rows the view holder fills in the cover image,
 * name, divider and a date-based status text. Row taps go out through clickSubject as the tapped
 * model. The adapter reads the list it was given directly, so the caller must notify it after
 * changing that list.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.sacaps.toolitv.R

import io.rmiri.skeleton.SkeletonViewGroup

import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.text.reformatDate as formatByClockStyle
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.AddonStatus
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.tooliprime.activityutils.ImageLoadCallback
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.loadImageWithCallback
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.model.UserBouquetAddonUIModel

class UserBouquetAddonsAdapter(val results: ArrayList<UserBouquetAddonUIModel>) :
    RecyclerView.Adapter<UserBouquetAddonsAdapter.UserBouquetAddonViewHolder>() {

    /**
     * Created on first access; each row tap sets its value to that row's model.
     */
    val clickSubject: SingleLiveEvent<UserBouquetAddonUIModel> by lazy {
        SingleLiveEvent()
    }

    /**
     * When isSkeleton is null neither branch runs, so a recycled holder keeps whatever visibility
     * and content it showed before.
     */
    override fun onBindViewHolder(holder: UserBouquetAddonViewHolder, position: Int) {
        if (results[position].isSkeleton == true) {
            holder.showSkeleton(true)
        }
        if (results[position].isSkeleton == false) {
            holder.showSkeleton(false)
            // Position and size are passed so bind can hide the divider on the last row.
            holder.bind(results[position], position, results.size)
        }

        // The listener is attached to every row, skeleton rows included, so tapping a placeholder
        // also emits its model.
        holder.itemView.setOnClickListener {
            disableDoubleClick(it)
            clickSubject.value = results[position]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserBouquetAddonViewHolder {
        return UserBouquetAddonViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_bouquet_addon, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return results.size
    }

    /**
     * Returns the same list the adapter renders, not a copy.
     */
    fun getItems(): ArrayList<UserBouquetAddonUIModel> = results

    /**
     * A row with isSkeleton null counts as not loaded, and an empty list gives false.
     */
    fun hasLoadedItems(): Boolean {
        return results.any { it.isSkeleton == false }
    }

    class UserBouquetAddonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val skeletonLayout = itemView.findViewById<FrameLayout>(R.id.itemSkeleton)
        private val container = itemView.findViewById<ConstraintLayout>(R.id.clItemContainer)
        private val coverImage = itemView.findViewById<ImageView>(R.id.imgUserBouquetCover)
        private val nameText = itemView.findViewById<TextView>(R.id.tvUserBouquetName)
        private val stateText = itemView.findViewById<TextView>(R.id.tvUserBouquetState)
        private val divider = itemView.findViewById<ImageView>(R.id.viewDivider)

        private val coverSkeleton = itemView.findViewById<SkeletonViewGroup>(R.id.imgCoverSkeleton)

        /**
         * A null item leaves every view as it was.
         */
        fun bind(item: UserBouquetAddonUIModel?, position: Int, itemCount: Int) {
            item?.let {
                // The placeholder is shown and the image hidden before loading starts, so a
                // recycled row shows no earlier logo until the callback reports the outcome.
                coverSkeleton.visibility = View.VISIBLE
                coverImage.visibility = View.INVISIBLE
                coverImage.loadImageWithCallback(item.getLogoUrl(),  object : ImageLoadCallback {
                    // onLoadFailed keeps the placeholder; onLoaded reveals the image.
                    override fun onLoadFailed() {
                        coverSkeleton.visibility = View.VISIBLE
                        coverImage.visibility = View.INVISIBLE
                    }

                    override fun onLoaded() {
                        coverSkeleton.visibility = View.INVISIBLE
                        coverImage.visibility = View.VISIBLE
                    }
                })

                nameText.text = item.userBouquetAddon?.name

                // With itemCount 3, only position 2 hides its divider. Both branches set
                // visibility because holders are reused.
                if (position == itemCount - 1) {
                    divider.visibility = View.INVISIBLE
                } else {
                    divider.visibility = View.VISIBLE
                }

                val userBouquetAddon = item.userBouquetAddon
                // Auto-renewing addons show the renewal date when active and the start date when
                // scheduled; other statuses clear stateText.
                if (userBouquetAddon?.autoRenewMonthly == true) {
                    when (userBouquetAddon.status) {
                        AddonStatus.ACTIVE -> {
                            // Dates are reformatted from the ISO Zulu pattern to day-month-year
                            // and follow the localized label.
                            stateText.text = "${itemView.context.getString(R.string.all_auto_renew_lbl_title)} ${userBouquetAddon.endDate?.formatByClockStyle(itemView.context, DatePatterns.isoDateTimeMillisZulu, DatePatterns.dayMonthYear)}"
                        }

                        AddonStatus.SCHEDULED -> {
                            stateText.text = "${itemView.context.getString(R.string.all_starts_in_lbl_title)} ${userBouquetAddon.startDate?.formatByClockStyle(itemView.context, DatePatterns.isoDateTimeMillisZulu, DatePatterns.dayMonthYear)}"
                        }

                        else -> {
                            // Clearing is needed because a reused holder may still show an earlier
                            // row's text.
                            stateText.text = ""

                        }
                    }
                } else {
                    // Non-renewing addons show the expiry label with the end date, whatever their
                    // status.
                    stateText.text = "${itemView.context.getString(R.string.all_expires_in_lbl)} ${userBouquetAddon?.endDate?.formatByClockStyle(itemView.context, DatePatterns.isoDateTimeMillisZulu, DatePatterns.dayMonthYear)}"
                }

            }
        }

        /**
         * INVISIBLE rather than GONE keeps both layers in the layout, so a row keeps its size when
         * it switches between placeholder and content.
         */
        fun showSkeleton(showSkeleton: Boolean) {
            if (showSkeleton) {
                skeletonLayout.visibility = View.VISIBLE
                container.visibility = View.INVISIBLE
            } else {
                skeletonLayout.visibility = View.INVISIBLE
                container.visibility = View.VISIBLE
            }
        }
    }
}
