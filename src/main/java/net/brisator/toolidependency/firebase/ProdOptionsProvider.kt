package net.brisator.toolidependency.firebase

import android.content.Context

import com.google.firebase.FirebaseOptions

import com.sacaps.toolitv.R

/**
 * Options for the prod environment, read from the prod_ string resources; Environment selects
 * this only for prod.
 */
class ProdOptionsProvider : FirebaseOptionsProvider {
    override fun getFirebaseOptions(context: Context): FirebaseOptions =
        FirebaseOptions.Builder()
            .setApplicationId(context.getString(R.string.prod_application_id))
            .setApiKey(context.getString(R.string.prod_api_key))
            .setDatabaseUrl(context.getString(R.string.prod_database_url))
            .setGcmSenderId(context.getString(R.string.prod_gcm_sender))
            .setStorageBucket(context.getString(R.string.prod_storage_bucket))
            .setProjectId(context.getString(R.string.prod_project_id))
            .build()
}
