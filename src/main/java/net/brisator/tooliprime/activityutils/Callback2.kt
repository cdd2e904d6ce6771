package net.brisator.tooliprime.activityutils

/**
 * Both methods must be implemented, since neither has a default body.
 */
interface Callback2 {

    fun onConfirm()
    fun onCancel()
}
