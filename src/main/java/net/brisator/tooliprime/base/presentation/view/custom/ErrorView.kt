/*
 * A standalone error panel built from the view_error layout, driven by callers such as
 * ErrorLoadingView that set its title, message, icon and action button one at a time. It holds no
 * state of its own, and every setter looks up its child view afresh.
 */
package net.brisator.tooliprime.base.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.inflateInto

class ErrorView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflateInto(R.layout.view_error)
    }

    fun setErrorTitle(errorTitle: String) {
        findViewById<TextView>(R.id.tvErrorTitle).text = errorTitle
    }

    /**
     * A null message leaves the previous text in place.
     */
    fun setMessage(message: String?) {
        message?.let {
            findViewById<TextView>(R.id.tvErrorMessage).text = it
        }
    }

    fun setIcon(@DrawableRes icon: Int) {
        findViewById<ImageView>(R.id.ivErrorIcon).setImageResource(icon)
    }

    fun showButton(text: String, onClickListener: OnClickListener) {
        findViewById<AppCompatButton>(R.id.btnErrorAction).apply {
            // An empty label falls back to the retry string, so an empty text still produces a
            // labelled button.
            this.text = if(text.length > 0) text else context.getString(R.string.all_btn_title_retry)
        }
        findViewById<AppCompatButton>(R.id.btnErrorAction).visibility = View.VISIBLE
        // This replaces any listener set earlier.
        findViewById<AppCompatButton>(R.id.btnErrorAction).setOnClickListener(onClickListener)
    }

    fun hideButton() {
        findViewById<AppCompatButton>(R.id.btnErrorAction).visibility = View.GONE
    }
}
