/*
 * Shows a non-cancellable MaterialDialog announcing a referral reward, using a scrollable custom
 * layout on a transparent window. The body joins two string resources with a space. When a
 * remaining-time string is given, its integer part is formatted as a localized duration and placed
 * in the title. The OK button only calls the listener set through setListener and does not close
 * the dialog itself.
 */
package net.brisator.tooliprime.base.presentation.view.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.dateformat.DateFormatter.formatDuration
import java.util.Locale

class ReferralWinningDialog {

    interface ReferralListener {
        fun onOkClicked()
    }

    private var context: Context? = null
    private var dialog: MaterialDialog? = null
    private var promoId: String? = null
    private var listener: ReferralListener? = null

    /**
     * Each call builds and shows a fresh dialog and replaces the one held in the field.
     */
    fun show(context: Context, promoId: String, remaining: String?) {
        this.context = context
        this.promoId = promoId
        dialog = MaterialDialog(context).customView(R.layout.dialog_winning_promo_referral, scrollable = true)
        // A fully transparent color, so only the layout's own background shows.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog!!.show()

        dialog!!.findViewById<ImageView>(R.id.background).setBackgroundResource(R.drawable.bg_promo_winning_referral)

        val msg = dialog!!.findViewById<TextView>(R.id.body)
        msg.text = String.format(
            "%s %s",
            context.getString(R.string.winning_screen_msg),
            context.getString(R.string.winning_screen_lbl_registering_referral_program)
        )

        remaining?.let {
            var formatted: String?
            try {
                // Drops any fractional part before parsing: "86400.5" becomes "86400", and a
                // string without a dot is kept whole.
                formatted = it.substringBefore(".")
                // The unit words are passed as plural/singular pairs from largest to smallest.
                formatted = formatDuration(formatted.toLong(), Locale.getDefault(), "years", "year","months", "month", "weeks", "week", "days", "day", "hours", "hour", "minutes", "minute")
                dialog!!.findViewById<TextView>(R.id.title).text = context.getString(R.string.winning_screen_title_use_before, formatted)

            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

        bindButtons()

        // Back presses and taps outside are both ignored, leaving the OK button as the only
        // action.
        dialog!!.setCancelable(false)
        dialog!!.cancelOnTouchOutside(false)
    }

    private fun bindButtons() {
        dialog!!.findViewById<Button>(R.id.btn_ok).setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        // Throws if setListener was never called before the button is tapped.
        listener!!.onOkClicked()
    }

    fun setListener(listener: ReferralListener) {
        this.listener = listener
    }

}
