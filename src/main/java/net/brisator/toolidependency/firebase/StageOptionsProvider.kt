package net.brisator.toolidependency.firebase

import android.content.Context

import com.google.firebase.FirebaseOptions

import com.sacaps.toolitv.R

/**
 * Options for the stage environment, read from the stage_ string resources; Environment selects
 * this only for stage.
 */
class StageOptionsProvider : FirebaseOptionsProvider {
    override fun getFirebaseOptions(context: Context): FirebaseOptions =
        FirebaseOptions.Builder()
            .setApplicationId(context.getString(R.string.stage_application_id))
            .setApiKey(context.getString(R.string.stage_api_key))
            .setDatabaseUrl(context.getString(R.string.stage_database_url))
            .setGcmSenderId(context.getString(R.string.stage_gcm_sender))
            .setStorageBucket(context.getString(R.string.stage_storage_bucket))
            .setProjectId(context.getString(R.string.stage_project_id))
            .build()
}
