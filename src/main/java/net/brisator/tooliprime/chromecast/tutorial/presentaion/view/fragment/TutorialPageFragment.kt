/*
 * Displays one tutorial page made of an image and a description text. newInstance stores both
 * values in the arguments bundle, onCreate copies them into fields, and onViewCreated binds those
 * fields into the inflated layout. Because the values live in the arguments, they come back when
 * the fragment is recreated.
 */
package net.brisator.tooliprime.chromecast.tutorial.presentaion.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sacaps.toolitv.R

class TutorialPageFragment : Fragment() {
    /**
     * These stay at empty text and -1 when there are no arguments or the keys are absent.
     */
    private var description: String = ""
    private var imageResId = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { readArguments(it) }
    }

    private fun readArguments(args: Bundle) {
        description = args.getString(TUTORIAL_DESC, "")
        imageResId = args.getInt(TUTORIAL_IMG_RES_ID, -1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_view_pager_chrome_cast_tutorial,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private fun bindContent() {
        // The ?. lookups skip a view the layout lacks rather than throwing.
        view?.findViewById<TextView>(R.id.tutorialDescriptionText)?.text = description
        view?.findViewById<ImageView>(R.id.tutorialImage)?.setImageResource(imageResId)
    }

    companion object {
        private const val TUTORIAL_DESC = "TUTORIAL_DESC"
        private const val TUTORIAL_IMG_RES_ID = "TUTORIAL_IMG_RES_ID"

        /**
         * imageRes is a drawable resource id, and ChromeCastTutorialFragment passes one drawable
         * and one string per step.
         */
        fun newInstance(imageRes: Int, tutorialDesc: String): TutorialPageFragment {
            val fragment = TutorialPageFragment()
            val bundle = Bundle()
            bundle.putString(TUTORIAL_DESC, tutorialDesc)
            bundle.putInt(TUTORIAL_IMG_RES_ID, imageRes)
            fragment.arguments = bundle
            return fragment
        }
    }
}
