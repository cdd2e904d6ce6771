/*
 * Extension helpers for views. They give a RecyclerView a vertical linear layout, dividers and
 * scroll-triggered loading. They show a custom toast at the bottom of the screen from an activity
 * or a fragment. They also adapt two call shapes onto ErrorLoadingView.showError.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.extensions

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.vod.watchlist.presentation.listener.EndlessScrollListener

/**
 * This does nothing unless the layout manager is already a LinearLayoutManager, so call
 * setLinearLayoutManager first. crossinline lets loadMore run inside the listener object, once per
 * onLoadMore call.
 */
inline fun RecyclerView.addInfiniteScroll(crossinline loadMore: () -> Unit) {
    (layoutManager as? LinearLayoutManager)?.let {
        addOnScrollListener(object : EndlessScrollListener(it) {
            override fun onLoadMore() {
                loadMore.invoke()
            }
        })
    }
}

fun RecyclerView.setLinearLayoutManager() {
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
}

fun RecyclerView.addDividerDecoration() {
    val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    // If the drawable can't be resolved, the return leaves the list without any divider at all.
    decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.watch_list_divider_decoration)
            ?: return)
    addItemDecoration(decoration)
}

fun Activity.showToast(toastTextResId: Int, duration: Int = Toast.LENGTH_LONG) {
    val toastText: String = getString(toastTextResId)
    val parent = findViewById<ViewGroup>(R.id.toast_layout_root)
    // The inflated layout supplies the view whose text is set, and that view becomes the toast's
    // content.
    val layout = layoutInflater.inflate(R.layout.layout_custom_toast, parent)
    layout.findViewById<TextView>(R.id.tvCustomToast).text = toastText

    val toast = Toast(applicationContext)
    // The toast sits at the bottom across the full width, lifted by the 8dp dimension converted to
    // pixels.
    toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, resources.getDimensionPixelSize(R.dimen.dimen_8dp))
    toast.duration = duration
    toast.view = layout
    toast.show()
}

/**
 * When the fragment has no activity, this returns null and shows nothing.
 */
fun Fragment.showFragmentToast(toastTextResId: Int, duration: Int = Toast.LENGTH_LONG) =
        activity?.showToast(toastTextResId, duration)

/**
 * showError of the error view in the form the movies watch list calls it: a title, the
 * background colour, and a retry button when [buttonMessage] and [listener] are given.
 */
fun ErrorLoadingView.showError(
    title: String,
    color: Int?,
    buttonMessage: String? = null,
    listener: View.OnClickListener? = null,
    details: String? = null
) = showError(errorTitle = title, backgroundColor = color, btnText = buttonMessage, listener = listener, message = details)

/**
 * The same, in the form the series watch list calls it.
 */
fun ErrorLoadingView.showError(
    title: String,
    backgroundColor: Int?,
    btnTitle: String? = null,
    description: String? = null,
    onClickListener: (() -> Unit)? = null
) = showError(
    errorTitle = title,
    backgroundColor = backgroundColor,
    btnText = btnTitle,
    listener = onClickListener?.let { action -> View.OnClickListener { action() } },
    message = description
)
