/*
 * Shows a bottom sheet with the player's current subtitle, audio, quality and scale settings, and
 * passes taps on the audio, quality, subtitle and more rows to a PlayerOptionsCallback. create
 * puts the starting values and the callback on a new instance. The host may call the public
 * setters before or after the view exists: each setter stores its value and writes it to the
 * screen only if the view is found. The disable setters work the same way and remember a flag when
 * there is no view yet. populateViews then applies the stored values and flags in
 * onActivityCreated.
 */
package net.brisator.tooliprime.livestream.options.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.common.ScaleType

class PlayerSettingsDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * The values are assigned straight to the fields of the new instance before it is shown,
         * so they are in place when populateViews reads them.
         */
        fun create(playerOptionsCallback: PlayerOptionsCallback, selectedAudio: String, selectedQuality: String, selectedSubtitle: String, actualQuality: String, selectedRatio: ScaleType): PlayerSettingsDialog {
            val playerSettingsDialog = PlayerSettingsDialog()
            playerSettingsDialog.selectedAudio = selectedAudio
            playerSettingsDialog.selectedQuality = selectedQuality
            playerSettingsDialog.selectedSubtitle = selectedSubtitle
            playerSettingsDialog.actualQuality = actualQuality
            playerSettingsDialog.scaleMode = selectedRatio
            playerSettingsDialog.playerOptionsCallback = playerOptionsCallback
            return playerSettingsDialog
        }
    }

    /**
     * Each click handler checks isInitialized first, so an instance built without create ignores
     * taps instead of throwing UninitializedPropertyAccessException.
     */
    private lateinit var playerOptionsCallback: PlayerOptionsCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, so it goes in onCreate to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * Binding and populating happen here because the inflated view exists by now; every lookup
     * uses !!, so a layout missing any of these ids throws a NullPointerException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bindClickListeners()
        populateViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // DialogFragment builds its dialog before onCreateView, so the show listener can be
        // attached here, before the sheet appears.
        bindShowListener()
        return inflater.inflate(R.layout.dialog_bottom_sheet_livestreem_settings, container, false)
    }

    /**
     * Commits the add transaction directly and logs an IllegalStateException, for example when the
     * commit comes after state was saved, instead of letting it crash the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            Log.d("DialogFragment", "Exception", e)
        }
    }

    private fun bindShowListener() {
        dialog?.setOnShowListener { expandBottomSheet(it) }
    }

    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        // design_bottom_sheet is the container view inside a Material BottomSheetDialog; the !!
        // throws if it is absent.
        val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
        // Opening expanded with skipCollapsed set makes the sheet appear at full height, and a
        // drag down hides it rather than stopping at the peek height.
        BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(bottomSheetInternal).skipCollapsed = true
    }

    private fun populateViews() {
        view?.findViewById<TextView>(R.id.settingsSubtitleText)!!.text = selectedSubtitle
        view?.findViewById<TextView>(R.id.settingsAudioText)!!.text = selectedAudio

        // If the quality equals the localized auto title, that title is shown and the HD badge is
        // hidden. Otherwise a number gets a "p" suffix, so "1080" becomes "(1080p)". An empty
        // quality clears the text and leaves the badge unchanged, because toIntOrNull returns
        // null.
        if (selectedQuality == getString(R.string.all_auto_btn_title)) {
            view?.findViewById<TextView>(R.id.settingsQualityText)!!.text = getString(R.string.all_auto_btn_title)
            view?.findViewById<TextView>(R.id.settingsHdBadge)!!.visibility = View.GONE
        } else {
            if (selectedQuality.isNotEmpty()) {
                val text = String.format("%s%s", selectedQuality, "p")
                view?.findViewById<TextView>(R.id.settingsQualityText)!!.text = "($text)"
            }
            else {
                view?.findViewById<TextView>(R.id.settingsQualityText)!!.text = ""
            }

            updateHdBadge(selectedQuality)
        }

        updateScaleText()

        // Flags recorded while the view was missing are replayed here; only true flags are
        // replayed, since a false flag was never applied to the view.
        if (optionOneDisabled)
            setOptionOneDisabled(optionOneDisabled)

        if (optionTwoDisabled)
            setOptionTwoDisabled(optionTwoDisabled)

        if (optionThreeDisabled)
            setOptionThreeDisabled(optionThreeDisabled)
    }

    private fun updateHdBadge(quality: String) {
        // Text that is not a number leaves the badge as it was; "480" hides it and "720" shows it.
        quality.toIntOrNull()?.let {
            // The HD badge is shown from 720p upwards
            if (it >= 720)
                view?.findViewById<TextView>(R.id.settingsHdBadge)!!.visibility = View.VISIBLE
            else
                view?.findViewById<TextView>(R.id.settingsHdBadge)!!.visibility = View.GONE
        }
    }

    private fun bindClickListeners() {
        view?.findViewById<LinearLayout>(R.id.settingsAudioLayout)!!.setOnClickListener { onAudioClicked(it) }
        view?.findViewById<LinearLayout>(R.id.settingsQualityLayout)!!.setOnClickListener { onQualityClicked(it) }
        view?.findViewById<LinearLayout>(R.id.settingsSubtitleLayout)!!.setOnClickListener { onSubtitleClicked(it) }
        view?.findViewById<LinearLayout>(R.id.settingsMoreLayout)!!.setOnClickListener { onMoreClicked(it) }
    }

    private fun onAudioClicked(view: View) {
        if (::playerOptionsCallback.isInitialized) playerOptionsCallback.onAudioSelected()
    }

    private fun onQualityClicked(view: View) {
        if (::playerOptionsCallback.isInitialized) playerOptionsCallback.onQualitySelected()
    }

    private fun onSubtitleClicked(view: View) {
        if (::playerOptionsCallback.isInitialized) playerOptionsCallback.onSubtitleSelected()
    }

    private fun onMoreClicked(view: View) {
        if (::playerOptionsCallback.isInitialized) playerOptionsCallback.onMoreSettingsSelected()
    }

    private var selectedQuality: String = ""
    private var selectedAudio: String = ""
    private var selectedSubtitle: String = ""
    private var actualQuality: String = ""
    private var scaleMode: ScaleType = ScaleType.FILL

    /**
     * These are set only by setOption*Disabled calls made before the view existed.
     */
    private var optionOneDisabled = false
    private var optionTwoDisabled = false
    private var optionThreeDisabled = false

    /**
     * Option one is the subtitle row, option two the quality row and option three the audio row. A
     * disabled row has isEnabled set to false and is dimmed to alpha 0.4. With no view yet, only
     * the flag is stored.
     */
    fun setOptionOneDisabled(isDisabled: Boolean) {
        if (view?.findViewById<LinearLayout>(R.id.settingsSubtitleLayout) == null) {
            optionOneDisabled = isDisabled
            return
        }
        view?.findViewById<LinearLayout>(R.id.settingsSubtitleLayout)!!.isEnabled = !isDisabled
        if (isDisabled) {
            view?.findViewById<LinearLayout>(R.id.settingsSubtitleLayout)!!.alpha = 0.4f
        } else {
            view?.findViewById<LinearLayout>(R.id.settingsSubtitleLayout)!!.alpha = 1.0f
        }
    }

    fun setOptionTwoDisabled(isDisabled: Boolean) {
        if (view?.findViewById<LinearLayout>(R.id.settingsQualityLayout) == null) {
            optionTwoDisabled = isDisabled
            return
        }
        view?.findViewById<LinearLayout>(R.id.settingsQualityLayout)!!.isEnabled = !isDisabled
        if (isDisabled) {
            view?.findViewById<LinearLayout>(R.id.settingsQualityLayout)!!.alpha = 0.4f
        } else {
            view?.findViewById<LinearLayout>(R.id.settingsQualityLayout)!!.alpha = 1.0f
        }
    }

    fun setOptionThreeDisabled(isDisabled: Boolean) {
        if (view?.findViewById<LinearLayout>(R.id.settingsAudioLayout) == null) {
            optionThreeDisabled = isDisabled
            return
        }
        view?.findViewById<LinearLayout>(R.id.settingsAudioLayout)!!.isEnabled = !isDisabled
        if (isDisabled) {
            view?.findViewById<LinearLayout>(R.id.settingsAudioLayout)!!.alpha = 0.4f
        } else {
            view?.findViewById<LinearLayout>(R.id.settingsAudioLayout)!!.alpha = 1.0f
        }
    }

    /**
     * Stores the value, then writes " (value) " only when the view exists and the value is
     * non-empty; an empty value leaves the earlier text on screen.
     */
    fun setSelectedAudioText(audio: String) {
        selectedAudio = audio

        if (view?.findViewById<TextView>(R.id.settingsAudioText) != null && selectedAudio.isNotEmpty())
            view?.findViewById<TextView>(R.id.settingsAudioText)!!.text = " ($selectedAudio) "
    }

    /**
     * Unlike the audio and subtitle setters, an empty value clears the text. This setter does not
     * update the HD badge.
     */
    fun setQualityText(quality: String) {
        selectedQuality = quality

        if (view?.findViewById<TextView>(R.id.settingsQualityText) != null) {
            if (selectedQuality.isNotEmpty())
                view?.findViewById<TextView>(R.id.settingsQualityText)!!.text = " (" + selectedQuality + "p) "
            else
                view?.findViewById<TextView>(R.id.settingsQualityText)!!.text = ""
        }
    }

    fun setSubtitleText(subtitle: String) {
        selectedSubtitle = subtitle

        if (view?.findViewById<TextView>(R.id.settingsSubtitleText) != null && selectedSubtitle.isNotEmpty())
            view?.findViewById<TextView>(R.id.settingsSubtitleText)!!.text = " ($selectedSubtitle) "
    }

    /**
     * Writes to the same quality text view as setQualityText, so whichever of the two is called
     * last decides what is shown.
     */
    fun setActualQualityText(quality: String) {
        actualQuality = quality

        if (view?.findViewById<TextView>(R.id.settingsQualityText) != null && actualQuality.isNotEmpty())
            view?.findViewById<TextView>(R.id.settingsQualityText)!!.text = " (" + actualQuality + "p) "
    }

    /**
     * With no view yet, only the stored mode changes; populateViews shows it later.
     */
    fun setScaleModeText(ratio: ScaleType) {
        scaleMode = ratio

        if (view?.findViewById<TextView>(R.id.settingsScaleText) != null)
        updateScaleText()
    }

    private fun updateScaleText() {
        // FILL maps to the scale-to-fill title, FIT_WIDTH to the aspect-fill title and FIT to the
        // aspect-fit title.
        when (scaleMode) {
            ScaleType.FILL -> view?.findViewById<TextView>(R.id.settingsScaleText)!!.text = getString(R.string.stream_settings_screen_title_scale_to_fill)
            ScaleType.FIT_WIDTH -> view?.findViewById<TextView>(R.id.settingsScaleText)!!.text = getString(R.string.stream_settings_screen_title_scale_aspect_fill)
            ScaleType.FIT -> view?.findViewById<TextView>(R.id.settingsScaleText)!!.text = getString(R.string.stream_settings_screen_title_scale_aspect_fit)
        }
    }

    /**
     * Each method is called with no arguments when its row is tapped; the dialog stays open, and
     * the host decides what happens next.
     */
    interface PlayerOptionsCallback {
        fun onAudioSelected()

        fun onSubtitleSelected()

        fun onQualitySelected()

        fun onMoreSettingsSelected()
    }
}
