package net.brisator.toolidependency.core.store.provider

/**
 * Local storage for the app's version name.
 */
interface LocalDataSource {
    /**
     * Returns true when the version name was written successfully.
     */
    fun saveVersionName(versionNum: String): Boolean
}
