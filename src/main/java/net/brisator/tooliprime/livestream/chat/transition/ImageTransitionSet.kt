/*
 * Animates a shared image's bounds, transform and image matrix over 700 ms.
 */
package net.brisator.tooliprime.livestream.chat.transition

import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionSet

class ImageTransitionSet : TransitionSet() {

    init {
        duration = 700
        // ORDERING_TOGETHER runs all three transitions at once instead of one after another.
        ordering = TransitionSet.ORDERING_TOGETHER
        addTransition(ChangeBounds())
            .addTransition(ChangeTransform())
            .addTransition(ChangeImageTransform())
    }
}
