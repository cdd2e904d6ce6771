package net.brisator.toolidependency.drm.license

import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/**
 * Fetches a title's DRM licenses over HTTP from the license URL of its DRM info. Properties set
 * with setKeyRequestProperty (the license token) go with every key request.
 */
class DrmLicenseCallback private constructor(
    private val httpCallback: HttpMediaDrmCallback
) : MediaDrmCallback by httpCallback {

    constructor(licenseUrl: String) : this(HttpMediaDrmCallback(licenseUrl, DefaultHttpDataSource.Factory()))

    fun setKeyRequestProperty(name: String, value: String) {
        httpCallback.setKeyRequestProperty(name, value)
    }
}
