package net.brisator.tooliprime.base.utility

/**
 * A callback that carries no data, such as a tap on a view (see setOnTapListener).
 */
interface ActionCallback {
    fun onAction()
}
