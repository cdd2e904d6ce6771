/*
 * Binds wallet transactions to list rows on top of BaseListAdapter, whose inherited items and
 * dataItems lists hold the data. This class creates the row and footer views, fills each row, and
 * limits how many rows appear. setShowAll switches between the first ten rows and the whole list,
 * redrawing through notifyDataSetChanged.
 */
package net.brisator.tooliprime.wallet.presentation.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import com.sacaps.toolitv.R
import kotlinx.android.synthetic.main.item_wallet_transaction.view.*
import net.brisator.tooliprime.base.presentation.view.adapter.BaseListAdapter
import net.brisator.tooliprime.activityutils.createView
import net.brisator.toolidependency.core.datepattern.DatePatterns as DateUtils
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.core.text.reformatDate
import net.brisator.toolidependency.wallet.data.model.TransactionType
import net.brisator.toolidependency.wallet.data.model.WalletTransaction

class TransactionAdapter @Inject constructor() : BaseListAdapter<WalletTransaction>() {

    override fun createFooterView(parent: ViewGroup): View = parent.createView(R.layout.view_footer_progress_bar)

    override fun createItemView(parent: ViewGroup): View = parent.createView(R.layout.item_wallet_transaction)

    override fun createItemViewHolder(view: View): RecyclerView.ViewHolder = TransactionAdapter.TransactionViewHolder(view)

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Any holder not built by createItemViewHolder is left unbound.
        if (holder is TransactionAdapter.TransactionViewHolder) {
            holder.bind(dataItems[position])
        }
    }

    // At most 10 transactions are shown unless all of them were requested
    override fun getItemCount(): Int {
        // Example: 25 items with showAll false give 10, and 4 items give 4; with showAll true, 25
        // items give 25.
        var count = 10
        if (showAll) {
            count = items.size
        } else {
            if(items.size < count){
                count = items.size
            }
        }

        return count
    }

    fun setShowAll(showAll: Boolean) {
        // Writes this adapter's flag, which changes its row count, and then redraws it.
        this.showAll = showAll
        notifyDataSetChanged()
    }

    /**
     * Belongs to this TransactionAdapter instance, so each list starts with the ten-row limit.
     */
    private var showAll = false

    private class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: WalletTransaction): WalletTransaction {
            itemView.apply {
                walletTransactionTitle.text = item.title

                // A null description or createDate leaves that text null; the date is parsed with
                // the ISO millisecond Zulu pattern and rewritten as day, month and year.
                walletTransactionDescription.text = item.description?.localizeDigits(context)

                walletTransactionDate.text = item.createDate?.reformatDate(
                    context,
                    DateUtils.getIsoDateTimeMillisZulu(),
                    DateUtils.getDayMonthYear()
                )

                // Any type other than DEBIT gets the credit label, whereas the icon below treats
                // any type other than CREDIT as debit.
                val type = if (item.transactionType == TransactionType.DEBIT) {
                    context.getString(R.string.wallet_screen_lbl_transaction_debit)
                } else {
                    context.getString(R.string.wallet_screen_lbl_transaction_credit)
                }
                // The amount is converted with toInt before its digits are localized, giving text
                // shaped like label (amount coins-title).
                walletTransactionAmount.text = "${type} (${item.amount?.toInt().toString().localizeDigits(context)} ${context.getString(R.string.all_coins_title)})"

                walletTransactionType.setImageResource(
                    if (item.transactionType == TransactionType.CREDIT) {
                        R.drawable.ic_wallet_credit
                    } else {
                        R.drawable.ic_wallet_debit
                    }
                )

            }
            // The returned item is the one passed in, and bindItem ignores it.
            return item
        }
    }

    /**
     * Supplies the value 1 to BaseListAdapter's load-more logic.
     */
    override val loadMoreThreshold: Int get() {
        return 1
    }
}
