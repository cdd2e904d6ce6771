/*
 * Base for dialog fragments whose window look is set by subclasses. onCreateDialog builds a
 * titleless Dialog around an empty full-size RelativeLayout and configures its window through hook
 * methods; onCreateView separately inflates the subclass layout with the inflateLayout extension.
 * Subclasses must supply the layout and background drawable, while gravity, window animations and
 * size are optional hooks that keep the platform defaults when they return null.
 */
package net.brisator.tooliprime.base.presentation.view.dialog

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import net.brisator.tooliprime.activityutils.inflateLayout as inflate2

abstract class BaseDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate2(getLayoutResId(), container)
    }

    private fun createDialog(): Dialog {

        val layout = RelativeLayout( activity ).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Needs the fragment to be attached; called detached, the force-unwrap throws.
        val dialog = Dialog(activity!!).apply {

            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(layout)
        }

        dialog.window!!.setBackgroundDrawable(getBackgroundDrawable())
        // Size is applied only when a width is given, and the height is then force-unwrapped, so a
        // subclass that returns a width must also return a height.
        getDialogWidth()?.let { dialog.window!!.setLayout(getDialogWidth()!!, getDialogHeight()!!) }
        getGravity()?.let { dialog.window!!.setGravity(it) }
        // Sets the window's enter and exit animation style only when the subclass names one.
        getWindowAnimations()?.let { dialog.window!!.attributes.windowAnimations = getWindowAnimations()!! }

        return dialog
    }

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    protected abstract fun getBackgroundDrawable(): Drawable

    protected open fun getGravity(): Int? {
        return null
    }

    @StyleRes
    protected open fun getWindowAnimations(): Int? {
        return null
    }

    /**
     * Values are passed straight to Window.setLayout, so pixel sizes or LayoutParams constants
     * such as MATCH_PARENT work.
     */
    protected open fun getDialogWidth(): Int? {
        return null
    }

    protected open fun getDialogHeight(): Int? {
        return null
    }

}
