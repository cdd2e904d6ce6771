/*
 * Shows the account's tariffs under one header row and reports the user's choice. Position 0 is
 * always the header, and positions 1..n map to tariffPlans[position - 1]; the item count, view
 * type and binding all depend on this offset. Clicking a product stores its adapter position in
 * selectedPosition, rebinds all rows so only that row is marked selected, and posts the tariff to
 * selectionEvents. Clicking the header posts null.
 */
package net.brisator.tooliprime.subscription.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.subscribe.data.model.AccountTariff
import net.brisator.tooliprime.activityutils.setVisible

class TariffPlanAdapter(
    private val tariffPlans: List<AccountTariff>,
    private val accountCategoryId: String,
    private val accountName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Observers receive the tapped tariff, or null when the header is tapped.
     */
    val selectionEvents = SingleLiveEvent<AccountTariff?>()
    /**
     * Adapter position of the selected product row, which is one more than its index in
     * tariffPlans. The value -1 matches no row, so nothing is selected at first.
     */
    private var selectedPosition: Int = -1

    // One extra row for the header at position 0
    override fun getItemCount(): Int = tariffPlans.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 comes from getItemViewType for position 0 only; any other type inflates a
        // product row.
        return if (viewType == 1) {
            HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_header, parent, false))
        } else {
            ProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_product, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Subtracting one skips the header, so position 1 binds tariffPlans[0].
        if (position == 0) (holder as HeaderViewHolder).bind() else (holder as ProductViewHolder).bind(
            tariffPlans[position - 1],
            holder,
        )
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0x1 else 0x2
    }

    inner class ProductViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(accountTariff: AccountTariff, holder: ProductViewHolder) {
            view.setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so a
                // recycled holder reports its current row. A holder no longer tied to a row gives
                // NO_POSITION, and the click is ignored.
                val position = holder.absoluteAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = position
                // A full refresh rebinds both the old and the new selected rows, so the isSelected
                // flag below moves to the new one. The position is then offset by one to pick the
                // tariff.
                notifyDataSetChanged()
                selectionEvents.value = tariffPlans[selectedPosition - 1]
            }
            view.findViewById<ConstraintLayout>(R.id.clSubscriptionProduct).isSelected =
                holder.layoutPosition == selectedPosition
            view.findViewById<TextView>(R.id.tvSubscriptionProductName).text = accountName + " " + accountTariff.accountCategoryName
            view.findViewById<TextView>(R.id.tvSubscriptionProductPrice).text = accountTariff.thirdPartyStorePrice.value.toString() +
                " " +
                accountTariff.thirdPartyStorePrice.currency
            // setVisible receives true only on the row whose category id equals the account's
            // current accountCategoryId.
            view.findViewById<TextView>(R.id.tvSubscriptionProductCurrentPlan).setVisible(accountCategoryId == accountTariff.accountCategoryId)
        }
    }

    inner class HeaderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            view.setOnClickListener {
                selectionEvents.value = null
            }
        }
    }

    companion object
}
