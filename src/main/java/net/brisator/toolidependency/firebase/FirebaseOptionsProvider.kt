/*
 * Contract for building Firebase options from a context's resources, one implementation per
 * environment.
 */
package net.brisator.toolidependency.firebase

import android.content.Context

import com.google.firebase.FirebaseOptions

interface FirebaseOptionsProvider {
    fun getFirebaseOptions(context: Context): FirebaseOptions
}
