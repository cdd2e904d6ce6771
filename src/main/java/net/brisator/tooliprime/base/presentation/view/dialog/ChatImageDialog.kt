/*
 * Two-option dialog fragment that reports the tapped option to a ChatImageListener and then
 * dismisses itself. The listener is not taken from the host, so setListener must be called before
 * the dialog is shown, because every callback force-unwraps it. onDismissed fires on every
 * dismissal, so a tap yields its choice callback followed by onDismissed. show is overridden to
 * add the fragment with a commit that tolerates state loss and to log any exception instead of
 * throwing.
 */
package net.brisator.tooliprime.base.presentation.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sacaps.toolitv.R

class ChatImageDialog : DialogFragment() {

    interface ChatImageListener {
        fun onFirstChosen()
        fun onSecondChosen()
        fun onDismissed()
    }

    private var listener: ChatImageListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_bottom_sheet_choose_chat_image, container, false)

        view.findViewById<TextView>(R.id.first_option).setOnClickListener { onFirstOptionClicked(it) }
        view.findViewById<TextView>(R.id.second_option).setOnClickListener { onSecondOptionClicked(it) }

        return view
    }

    private fun onFirstOptionClicked(view: View) {
        listener!!.onFirstChosen()
        dismiss()
    }

    private fun onSecondOptionClicked(view: View) {
        listener!!.onSecondChosen()
        dismiss()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener!!.onDismissed()
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state;
     * such an add may be lost if the host is restored.
     */
    override fun show(manager: FragmentManager, s: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, s)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("DialogFragment", "Exception", e)
        }
    }

    /**
     * The listener lives in a plain field, so a fragment recreated by the system starts without
     * one.
     */
    fun setListener(listener: ChatImageListener) {
        this.listener = listener
    }

}
