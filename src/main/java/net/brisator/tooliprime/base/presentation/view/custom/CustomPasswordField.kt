/*
 * Builds a password input from layout_password_field and adds an optional strength readout. The
 * constructor reads two boolean XML attributes, inflates the layout into itself, and installs a
 * text watcher. With strength display on, every edit is graded by the strong, medium and weak
 * checks, and the result goes through statusText into setPasswordStatus, which shows at most one
 * of three indicator views. Either watcher also reports to emptyStateListener whether the field is
 * empty. Callers read and write the text through passwordValue and clearPassword, whose edits pass
 * through the same watcher.
 */
package net.brisator.tooliprime.base.presentation.view.custom

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.text.isMediumPassword as validateMediumPassword
import net.brisator.toolidependency.core.text.isStrongPassword as validateStrongPassword
import net.brisator.toolidependency.core.text.isWeakPassword as validateWeakPassword

class CustomPasswordField(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Read at each text change, so a callback set after construction still gets every later
     * report; null means no one is told.
     */
    private var emptyStateListener: ((Boolean) -> Unit)? = null
    private var lastPassword: String = ""

    /**
     * Explain: Sets status text for the password field
     */
    var statusText: String
    get() = this.toString()
    set(value) {
        // Setting a status always makes the status container visible, even if showLabel hid it at
        // construction, and then syncs the indicator views with the new text.
        findViewById<TextView>(R.id.statusText).text = value
        findViewById<View>(R.id.statusContainer).visibility = View.VISIBLE
        setPasswordStatus(value)
    }

    /**
     * Explain: Sets hint text for the password field
     */
    var hint: String
        get() = this.toString()
        set(value) {
            findViewById<TextInputLayout>(R.id.passwordLayout).hint = value
        }

    /**
     * Explain: Sets & gets password for input field
     */
    var passwordValue: String
        get() = findViewById<TextInputEditText>(R.id.editTextPassword).text.toString()
        set(value) {
            lastPassword = value
            // setText also passes through the text watcher, so a programmatic value updates the
            // empty-state callback and the strength status.
            findViewById<TextInputEditText>(R.id.editTextPassword).setText(value)
        }

    /**
     * Explain: This will change the password strength image accordingly
     *
     * @param mStatus
     * */
    private fun setPasswordStatus(mStatus: String?) {
        // Matches against the localized titles, so the text must equal a resource string exactly.
        // A non-empty string that matches none of them leaves the indicators and text as they
        // were; only the empty string hides all three and clears the status text.
        when (mStatus) {
            context.getString(R.string.password_field_strength_weak_title) -> {
                findViewById<View>(R.id.weakIndicator).visibility = View.VISIBLE
                findViewById<View>(R.id.mediumIndicator).visibility = View.GONE
                findViewById<View>(R.id.strongIndicator).visibility = View.GONE
            }
            context.getString(R.string.password_field_strength_medium_title) -> {
                findViewById<View>(R.id.weakIndicator).visibility = View.GONE
                findViewById<View>(R.id.mediumIndicator).visibility = View.VISIBLE
                findViewById<View>(R.id.strongIndicator).visibility = View.GONE
            }
            context.getString(R.string.password_field_strength_strong_title) -> {
                findViewById<View>(R.id.weakIndicator).visibility = View.GONE
                findViewById<View>(R.id.mediumIndicator).visibility = View.GONE
                findViewById<View>(R.id.strongIndicator).visibility = View.VISIBLE
            }
            else -> if (mStatus == "") {
                findViewById<View>(R.id.weakIndicator).visibility = View.GONE
                findViewById<View>(R.id.mediumIndicator).visibility = View.GONE
                findViewById<View>(R.id.strongIndicator).visibility = View.GONE
                findViewById<TextView>(R.id.statusText).text = ""
            }
        }
    }

    /**
     * Explain: clears the password
     * */
    fun clearPassword() {
        lastPassword = ""
        // Clearing the editable fires the text watcher, so listeners and the strength readout
        // update just as for typed input.
        findViewById<TextInputEditText>(R.id.editTextPassword).text?.clear()
    }

    /**
     * Explain: registers a callback that is told whether the password input is empty
     *
     * @param callback
     * */
    fun setEmptyStateListener(callback: (Boolean) -> Unit) {
        emptyStateListener = callback
    }

    init {
        //Loads the XML attributes supplied for this Layout
        val passwordAttributes: TypedArray? = context?.obtainStyledAttributes(
            attrs,
            R.styleable.CustomPasswordField,
            0,
            0
        )
        // Indexes 0 and 1 are positions in the CustomPasswordField styleable array, read as
        // showLabel and showStrength with false as default; the array is recycled right after
        // since nothing else reads it.
        val showLabel: Boolean? = passwordAttributes?.getBoolean(0, false)
        val showStrength: Boolean? = passwordAttributes?.getBoolean(1, false)
        passwordAttributes?.recycle()

        //Inflates the layout
        val layout = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns this layout, so the focus listener is set on the
        // container and passes focus on to the inner edit text.
        layout.inflate(R.layout.layout_password_field, this, true)
            .onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                findViewById<TextInputEditText>(R.id.editTextPassword).also {
                    it.requestFocus()
                }
            }
        }

        //Sets status visibility
        findViewById<View>(R.id.statusContainer)
            .apply { visibility = if (!showLabel!!) View.GONE else View.VISIBLE }

        // Strength grading is wired only when requested; otherwise the field gets a lighter
        // watcher that only reports emptiness.
        if (showStrength!!) {
            val watcher: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    val password: String = editable.toString()
                    if (password.isNotEmpty()) {
                        emptyStateListener?.invoke(false)
                    } else {
                        emptyStateListener?.invoke(true)
                    }
                    // Strong is tested first, then medium, then weak, so a password passing
                    // several checks gets the highest label; one passing none gets an empty
                    // status, which hides all indicators.
                    val strengthText = if (password.isNotEmpty()) {
                        when {
                            password.validateStrongPassword() -> context!!.getString(R.string.password_field_strength_strong_title)
                            password.validateMediumPassword() -> context!!.getString(R.string.password_field_strength_medium_title)
                            password.validateWeakPassword() -> context!!.getString(R.string.password_field_strength_weak_title)
                            else -> ""
                        }
                    } else {
                        // An empty field takes its status from R.string.empty rather than from any
                        // check.
                        context!!.getString(R.string.empty)
                    }
                    //Sets status text
                    statusText = strengthText
                }
            }
            findViewById<TextInputEditText?>(R.id.editTextPassword)!!.addTextChangedListener(
                watcher
            )
        } else {
            findViewById<TextInputEditText>(R.id.editTextPassword).addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {}

                    override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        val password = editable!!.toString()
                        if (password.isNotEmpty()) {
                            emptyStateListener?.invoke(false)
                        } else {
                            emptyStateListener?.invoke(true)
                        }
                    }
                }
            )
        }
    }
}
