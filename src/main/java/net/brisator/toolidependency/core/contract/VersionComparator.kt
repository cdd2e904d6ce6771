package net.brisator.toolidependency.core.contract

interface VersionComparator {
    /**
     * Stores the given version name; true when the write succeeded.
     */
    fun saveVersionName(versionName: String): Boolean
}
