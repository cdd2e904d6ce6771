/*
 * Shows wallet products as a list of buttons, one of which can be marked selected. Tapping a
 * normal row saves its position in selectedPosition and refreshes both the old and the new
 * selected rows, so getItemViewType moves them to the other layout. The tapped product is then
 * sent to observers through clickEvents. The selected row is bound by RechargeSelectedItemHolder,
 * which sets no click listener, so tapping it again sends nothing.
 */
package net.brisator.tooliprime.wallet.recharge.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.sacaps.toolitv.R

import net.brisator.tooliprime.wallet.recharge.presentation.view.holder.RechargeSelectedItemHolder
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.wallet.purchase.product.WalletProduct

class RechargeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = ArrayList<WalletProduct>()

    private val clickEvents = SingleLiveEvent<WalletProduct>()

    /**
     * -1 matches no position, so every row starts as view type 1 until the first tap.
     */
    private var selectedPosition = -1

    fun getClickEvents(): SingleLiveEvent<WalletProduct> {
        return clickEvents
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The 2 comes from getItemViewType, so only the row at selectedPosition gets the selected
        // layout and holder.
        val holder = if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_recharge_selected, parent, false)
            RechargeSelectedItemHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_recharge, parent, false)
            RechargeItemHolder(view)
        }
        return holder
    }

    // View type 2 marks the selected item, 1 all others.
    override fun getItemViewType(position: Int): Int {
        return if (selectedPosition == position) {
            2
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RechargeItemHolder) {
            holder.bind(items[position], holder)
        } else if (holder is RechargeSelectedItemHolder) {
            holder.bind(items[position])
        }
    }

    /**
     * Copies the products into the adapter's own list, so later changes to productList do not show
     * up. notifyDataSetChanged redraws every row.
     */
    fun setItems(productList: List<WalletProduct>) {
        this.items.clear()
        this.items.addAll(productList)
        this.notifyDataSetChanged()
    }

    inner class RechargeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: WalletProduct, holder: RechargeItemHolder) {
            val button = itemView.findViewById<AppCompatButton>(R.id.rechargeButton)
            button.text = item.title
            itemView.findViewById<AppCompatButton>(R.id.rechargeButton).setOnClickListener {
                // Refreshes the previous row first so it rebinds with the normal layout. The guard
                // skips this when nothing has been selected yet (-1).
                if (selectedPosition >= 0) {
                    notifyItemChanged(selectedPosition)
                }
                // The position is read when the click happens, not captured at bind time, so it is
                // still right if rows have moved since binding.
                selectedPosition = holder.absoluteAdapterPosition
                notifyItemChanged(selectedPosition)
                // Observers get the product only after both rows are queued to redraw.
                clickEvents.value = item
            }
        }
    }
}
