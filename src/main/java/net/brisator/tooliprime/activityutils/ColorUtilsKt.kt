/*
 * Builds an ARGB colour string by putting a two-digit hex alpha in front of the colour's
 * characters, skipping any '#', then parses it. Percentages outside 0..100 parse the string
 * unchanged.
 */
package net.brisator.tooliprime.activityutils

import android.graphics.Color

// Parses the colour with an alpha channel given as a percentage (0..100)
fun String.parseColorWithAlpha(alphaPercentage:Int): Int {
    return if (alphaPercentage < 0 || alphaPercentage > 100) Color.parseColor(this) else {
        // Integer division rounds down, so 50 gives 127 (hex 7f) and 100 gives 255 (ff).
        val alpha = alphaPercentage*255/100
        val alphaHex = Integer.toHexString(alpha)
        val hexAlpha = if(alphaHex.length == 1) "0${alphaHex}" else alphaHex
        var linkedHex = "#$hexAlpha"
        for(char in this) {
            if(char != '#')linkedHex = "$linkedHex$char"
        }
        Color.parseColor(linkedHex)
    }
}
