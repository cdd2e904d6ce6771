/*
 * Bottom sheet that lets the user apply or decline a promotion. The host must implement
 * PromoListener, which onAttach takes from the context. Apply and decline each notify the listener
 * and then dismiss. onDismiss sends onPromoDismissed on every dismissal, so a choice is followed
 * by onPromoDismissed, while closing the sheet any other way sends onPromoDismissed alone.
 */
package net.brisator.tooliprime.base.presentation.view.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R

class PromoDialog : BottomSheetDialogFragment() {

    interface PromoListener {
        fun onPromoApplied()
        fun onPromoDeclined()
        fun onPromoDismissed()
    }

    private var listener: PromoListener? = null

    fun getListener(): PromoListener? {
        return listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bottom_sheet_promo, container, false)

        view.findViewById<TextView>(R.id.apply).setOnClickListener { onApplyClicked(it) }
        view.findViewById<TextView>(R.id.decline).setOnClickListener { onDeclineClicked(it) }

        return view
    }

    private fun onApplyClicked(view: View) {
        getListener()!!.onPromoApplied()
        dismiss()
    }

    private fun onDeclineClicked(view: View) {
        getListener()!!.onPromoDeclined()
        dismiss()
    }

    /**
     * The superclass handles the dismissal first, and only then is the host told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener!!.onPromoDismissed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is rethrown with a message naming the host context.
            listener = context as PromoListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement DialogListener")
        }
    }

}
