/*
 * Wraps an inflated filter layout whose inner motion layout slides between a collapsed start state
 * and an expanded end state. A button in it shows the selected filter's title. Construction
 * inflates the layout, applies the XML attributes for title, text color and starting expansion,
 * then registers a listener on the inner layout. Clicking the button collapses the panel before
 * the click reaches the caller's listener, and each finished transition re-applies the button's
 * visibility.
 */
package net.brisator.tooliprime.search.presentation.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.motion.widget.MotionLayout
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.isVisible
import net.brisator.tooliprime.activityutils.show

class CustomFilterView(context: Context, attrs: AttributeSet) : MotionLayout(context, attrs) {
    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        inflate(context, R.layout.custom_category_search_filter, this)
        readAttributes(attrs)
    }

    /**
     * Attribute indices come from the CustomFilterView styleable: 1 is the title, 0 the text color
     * (black if unset) and 2 the starting expansion (collapsed if unset). The typed array is
     * recycled only after all three reads, because it cannot be read once recycled.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomFilterView, 0, 0)
        setTitle(typedArray.getText(1))
        setTitleTextColor(
            typedArray.getColor(
                0,
                Color.BLACK
            )
        )
        setExpanded(
            typedArray.getBoolean(
                2,
                false
            )
        )
        typedArray.recycle()
        setupTransitionListener()
    }

    private fun setupTransitionListener() {
        findViewById<MotionLayout>(R.id.category_layout).setTransitionListener(object : TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int
            ) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout,
                currentId: Int,
                isForward: Boolean,
                progress: Float
            ) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                updateSelectedButton()
            }
        })
    }

    /**
     * Replaces any listener set earlier on the button. The panel starts collapsing before the
     * caller's listener runs.
     */
    fun setSelectedFilterOnClickListener(onClickListener: OnClickListener) {
        findViewById<AppCompatButton>(R.id.btnSelectedFilter).setOnClickListener {
            collapse()
            onClickListener.onClick(it)
        }
    }

    private fun setTitleTextColor(color: Int) {
        findViewById<AppCompatButton>(R.id.btnSelectedFilter).setTextColor(color)
    }

    private fun setTitle(title: CharSequence?) {
        findViewById<AppCompatButton>(R.id.btnSelectedFilter).text = title
    }

    /**
     * Expanded means the inner layout's end state and collapsed means its start state. Either call
     * animates toward that state rather than jumping to it.
     */
    fun setExpanded(expanded: Boolean) {
        if (expanded) {
            expand()
        } else {
            collapse()
        }
    }

    private fun expand() {
        findViewById<MotionLayout>(R.id.category_layout).transitionToEnd()
    }

    private fun collapse() {
        findViewById<MotionLayout>(R.id.category_layout).transitionToStart()
    }

    /**
     * Each branch flips the button's visibility and then flips it back, so the button ends as
     * visible or hidden as it began. Only the intermediate change differs between the branches.
     */
    private fun updateSelectedButton() {
        if(findViewById<AppCompatButton>(R.id.btnSelectedFilter).isVisible){
            findViewById<AppCompatButton>(R.id.btnSelectedFilter).hide()
            findViewById<AppCompatButton>(R.id.btnSelectedFilter).show()
        }else{
            findViewById<AppCompatButton>(R.id.btnSelectedFilter).show()
            findViewById<AppCompatButton>(R.id.btnSelectedFilter).hide()
        }
    }
}
