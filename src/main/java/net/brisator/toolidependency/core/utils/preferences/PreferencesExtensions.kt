/*
 * Stores a string set as one comma-joined preference value and reads it back as a list.
 */
package net.brisator.toolidependency.core.utils.preferences

import android.content.SharedPreferences
import java.util.ArrayList
import java.util.HashSet

/**
 * Commas inside elements are not escaped, so such elements come back as separate entries.
 */
fun SharedPreferences.Editor.putCommaSeparated(key: String, value: HashSet<String>): SharedPreferences.Editor {
    return putString(key, value.joinToString(",") { it })
}

fun SharedPreferences.getCommaSeparated(key: String): ArrayList<String> {
    return getString(key, "")
        ?.splitCommaSeparated()
        ?: arrayListOf()
}

fun String.splitCommaSeparated(): ArrayList<String> {
    // An empty string gives an empty list, not one empty entry, so an empty set or a missing key
    // reads back as an empty list.
    return if (length > 0) arrayListOf(*split(',').toTypedArray()) else arrayListOf()
}
