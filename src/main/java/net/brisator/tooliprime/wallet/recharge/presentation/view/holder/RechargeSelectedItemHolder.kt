/*
 * Binds the selected row by writing the product title on its button. It sets no click listener, so
 * the selected row does not respond to taps, and it looks up the button again on every bind.
 */
package net.brisator.tooliprime.wallet.recharge.presentation.view.holder

import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.sacaps.toolitv.R
import net.brisator.toolidependency.wallet.purchase.product.WalletProduct

class RechargeSelectedItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: WalletProduct) {
        val button = itemView.findViewById<AppCompatButton>(R.id.rechargeButton)
        button.text = item.title
    }
}
