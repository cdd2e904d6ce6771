/*
 * Bottom sheet offering capture or gallery as an image source. Each option calls the matching
 * ChooseImageListener method and then dismisses the sheet. The listener is the context the
 * fragment attaches to, so the host must implement ChooseImageListener or attaching throws. show
 * adds the sheet with a commit that tolerates state loss.
 */
package net.brisator.tooliprime.base.presentation.view.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R

class ChooseImageDialog : BottomSheetDialogFragment() {

    interface ChooseImageListener {
        fun onCaptureChosen()
        fun onGalleryChosen()
    }

    private var listener: ChooseImageListener? = null

    fun getListener(): ChooseImageListener? {
        return listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bottom_sheet_choose_image, container, false)

        view.findViewById<TextView>(R.id.first_option).setOnClickListener { onCaptureClicked(it) }
        view.findViewById<TextView>(R.id.second_option).setOnClickListener { onGalleryClicked(it) }

        return view
    }

    private fun onCaptureClicked(view: View) {
        // onAttach always runs before onCreateView, so by the time a click arrives the listener
        // has been set.
        getListener()!!.onCaptureChosen()
        dismiss()
    }

    private fun onGalleryClicked(view: View) {
        getListener()!!.onGalleryChosen()
        dismiss()
    }

    override fun show(manager: FragmentManager, s: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, s)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.d("DialogFragment", "Exception", e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Taken again on every attach, so a sheet recreated after a configuration change gets
            // the new host as its listener.
            listener = context as ChooseImageListener
        } catch (e: ClassCastException) {
            // The rethrown exception carries only this message and does not keep the original as
            // its cause.
            throw ClassCastException(context.toString() + " must implement DialogListener")
        }
    }
}
