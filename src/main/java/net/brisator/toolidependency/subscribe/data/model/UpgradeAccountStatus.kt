package net.brisator.toolidependency.subscribe.data.model

/**
 * NONE_STATUS_KEY is "NoneStatus" and UPGRADED_STATUS_KEY is "UPGRADED". Renaming either class
 * changes the key, so values already stored stop matching.
 */
sealed class UpgradeAccountStatus {

    companion object {
        // Status keys are the simple names of the status classes
        val NONE_STATUS_KEY = NoneStatus::class.simpleName.toString()

        val UPGRADED_STATUS_KEY = UPGRADED::class.simpleName.toString()
    }

    class NoneStatus(private val key: String = NONE_STATUS_KEY) : UpgradeAccountStatus()
    class UPGRADED(private val key: String = UPGRADED_STATUS_KEY) : UpgradeAccountStatus()
}
