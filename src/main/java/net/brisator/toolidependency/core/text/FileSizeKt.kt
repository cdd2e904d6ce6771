/*
 * Returns the length of the file at the receiver path, either as raw bytes or truncated to whole
 * megabytes, logging it verbosely.
 */
package net.brisator.toolidependency.core.text

import android.util.Log
import java.io.File

fun String.getSizeInMb(): Long {
    val length = File(this).length()
    // Integer division truncates, so 1,572,864 bytes gives 1.
    val sizeInMb = length / 1024 / 1024
    Log.v("TAG", "image size $length")
    return sizeInMb
}

fun String.getSizeInBytes(): Long {
    val sizeInBytes = File(this).length()
    Log.v("TAG", "image size $sizeInBytes")
    return sizeInBytes
}
