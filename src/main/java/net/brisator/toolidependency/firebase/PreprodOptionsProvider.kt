/*
 * Builds Firebase options for the preprod project, reading each field from the preprod_ string
 * resources of the given context.
 */
package net.brisator.toolidependency.firebase

import android.content.Context

import com.google.firebase.FirebaseOptions

import com.sacaps.toolitv.R

/**
 * Environment maps both sandbox and preprod here, so sandbox shares the preprod Firebase project
 * values.
 */
class PreprodOptionsProvider : FirebaseOptionsProvider {
    /**
     * Reads six string resources on every call and builds a new options object from them, so the
     * caller's context decides which resource set applies.
     */
    override fun getFirebaseOptions(context: Context): FirebaseOptions =
        FirebaseOptions.Builder()
            .setApplicationId(context.getString(R.string.preprod_application_id))
            .setApiKey(context.getString(R.string.preprod_api_key))
            .setDatabaseUrl(context.getString(R.string.preprod_database_url))
            .setGcmSenderId(context.getString(R.string.preprod_gcm_sender))
            .setStorageBucket(context.getString(R.string.preprod_storage_bucket))
            .setProjectId(context.getString(R.string.preprod_project_id))
            .build()
}
