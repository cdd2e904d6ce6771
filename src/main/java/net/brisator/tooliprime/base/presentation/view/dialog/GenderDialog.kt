/*
 * Bottom sheet asking the user to pick male or female; the pick goes to GenderListener and then
 * the sheet dismisses itself. The listener is the attaching context, so the host must implement
 * GenderListener. Unlike the chat and promo dialogs, it keeps the default show and sends no
 * callback when it is dismissed without a choice.
 */
package net.brisator.tooliprime.base.presentation.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R

class GenderDialog : BottomSheetDialogFragment() {

    interface GenderListener {
        fun onMaleSelected()
        fun onFemaleSelected()
    }

    private var listener: GenderListener? = null

    fun getListener(): GenderListener? {
        return listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bottom_sheet_gender, container, false)

        view.findViewById<TextView>(R.id.male).setOnClickListener { onMaleClicked(it) }
        view.findViewById<TextView>(R.id.female).setOnClickListener { onFemaleClicked(it) }

        return view
    }

    /**
     * Safe to force-unwrap once attached, because onAttach either sets the listener or throws.
     */
    private fun onMaleClicked(view: View) {
        getListener()!!.onMaleSelected()
        dismiss()
    }

    private fun onFemaleClicked(view: View) {
        getListener()!!.onFemaleSelected()
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement GenderListener fails here at attach time, not later
            // at the first click.
            listener = context as GenderListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement DialogListener")
        }
    }

}
