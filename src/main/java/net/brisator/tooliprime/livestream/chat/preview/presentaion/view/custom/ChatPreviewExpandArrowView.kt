package net.brisator.tooliprime.livestream.chat.preview.presentaion.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatPreviewState

/**
 * The arrow above the chat preview that expands and collapses it. It points down while the preview
 * is expanded and up while it is collapsed, and is hidden while the preview is disabled.
 */
class ChatPreviewExpandArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var state = ChatPreviewState.COLLAPSED

    init {
        applyState()
    }

    fun setState(state: ChatPreviewState) {
        this.state = state
        applyState()
    }

    fun isExpanded(): Boolean = state == ChatPreviewState.EXPANDED

    /**
     * Switches between expanded and collapsed; a disabled arrow stays disabled.
     */
    fun toggle() {
        when (state) {
            ChatPreviewState.EXPANDED -> setState(ChatPreviewState.COLLAPSED)
            ChatPreviewState.COLLAPSED -> setState(ChatPreviewState.EXPANDED)
            ChatPreviewState.DISABLED -> {}
        }
    }

    /**
     * Shows the arrow again for its current state; a disabled arrow comes back collapsed.
     */
    fun reset() {
        if (state == ChatPreviewState.DISABLED) {
            state = ChatPreviewState.COLLAPSED
        }
        applyState()
    }

    private fun applyState() {
        when (state) {
            ChatPreviewState.EXPANDED -> {
                setImageResource(R.drawable.ic_arrow_down)
                visibility = View.VISIBLE
            }
            ChatPreviewState.COLLAPSED -> {
                setImageResource(R.drawable.ic_arrow_up)
                visibility = View.VISIBLE
            }
            ChatPreviewState.DISABLED -> visibility = View.GONE
        }
    }
}
