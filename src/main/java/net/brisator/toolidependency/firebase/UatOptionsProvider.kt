package net.brisator.toolidependency.firebase

import android.content.Context

import com.google.firebase.FirebaseOptions

import com.sacaps.toolitv.R

/**
 * Options for the uat environment, read from the uat_ string resources; Environment selects this
 * only for uat.
 */
class UatOptionsProvider : FirebaseOptionsProvider {
    override fun getFirebaseOptions(context: Context): FirebaseOptions =
        FirebaseOptions.Builder()
            .setApplicationId(context.getString(R.string.uat_application_id))
            .setApiKey(context.getString(R.string.uat_api_key))
            .setDatabaseUrl(context.getString(R.string.uat_database_url))
            .setGcmSenderId(context.getString(R.string.uat_gcm_sender))
            .setStorageBucket(context.getString(R.string.uat_storage_bucket))
            .setProjectId(context.getString(R.string.uat_project_id))
            .build()
}
