// Stand-in for the Giphy UI SDK's Giphy object (com.giphy.sdk:ui, which no registry here serves): configure keeps the
// API key for the SDK's views; no member beyond the ones the app calls.
package com.giphy.sdk.ui

import android.content.Context

object Giphy {
    var apiKey: String? = null
        private set

    fun configure(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}
