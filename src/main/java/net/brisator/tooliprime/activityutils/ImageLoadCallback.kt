/*
 * Callback interface reporting whether an image load failed or finished.
 */
package net.brisator.tooliprime.activityutils

interface ImageLoadCallback {

    fun onLoadFailed()
    fun onLoaded()
}
