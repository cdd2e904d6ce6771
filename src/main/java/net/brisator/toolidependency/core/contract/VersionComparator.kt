package net.brisator.toolidependency.core.contract

interface VersionComparator {
    /**
     * Implementations get only the candidate version name and no current version to compare
     * against.
     */
    fun isNewer(versionName: String): Boolean
}
