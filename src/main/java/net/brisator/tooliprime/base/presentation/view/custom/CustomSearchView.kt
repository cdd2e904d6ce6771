/*
 * Configures an appcompat SearchView to start expanded, swaps its close icon, and registers itself
 * as its close, query and focus listener. Close and query events are forwarded to an optional
 * SearchEventListener, while focus changes toggle the query hint.
 */
package net.brisator.tooliprime.base.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import com.sacaps.toolitv.R

class CustomSearchView(context: Context, attrs: AttributeSet) : SearchView(context, attrs),
    View.OnFocusChangeListener, SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    interface SearchEventListener : SearchView.OnCloseListener, SearchView.OnQueryTextListener {
        override fun onClose(): Boolean

        override fun onQueryTextChange(newText: String): Boolean
    }

    private var searchListener: SearchEventListener? = null

    init {
        setupViews()
    }

    private fun setupViews() {
        setIconifiedByDefault(true)
        // Iconified by default but expanded at once; the listeners are attached after clearFocus,
        // so that call does not reach onFocusChange.
        isIconified = false
        clearFocus()
        this.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn).apply {
            isEnabled = true
            setImageResource(R.drawable.ic_vod_search_close)
        }
        setOnCloseListener(this)
        setOnQueryTextListener(this)
        setOnQueryTextFocusChangeListener(this)
    }

    fun setListener(listener: SearchEventListener?) {
        searchListener = listener
    }

    override fun onClose(): Boolean {
        // Without a listener, close returns true, which tells SearchView to skip its default
        // clearing and collapsing; the query callbacks fall back to false, keeping SearchView's
        // default handling.
        return searchListener?.onClose() ?: true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return searchListener?.onQueryTextSubmit(query) ?: false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        return searchListener?.onQueryTextChange(newText) ?: false
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        queryHint = if (hasFocus) "" else resources.getString(R.string.all_search_btn_title)
    }
}
