package net.brisator.toolidependency.marketplace.bouquets.data.repository

import android.content.SharedPreferences
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.MarketPlaceNewFeatureHintRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/**
 * Tracks two one-shot hints. Each is keyed by whether its own preference key exists, not by the
 * stored value.
 */
class BouquetTooltipPreferences(
    private val userPreference: UserPreferences
) : MarketPlaceNewFeatureHintRepository {

    override fun markHintSeen() {
        // After this write the key exists, so isHintSeen returns false from then on.
        userPreference.getSharedPreferences().put("isFirstTimeToViewBouquetsInMenu", false)
    }

    // Returns true only while the key is absent, storing it on that first call.
    override fun isHintSeen(): Boolean {
        return if (!userPreference.getSharedPreferences().contains("isFirstTimeToViewBouquetsInMenu")) {
            // The boolean stored here is never read. Only the key's presence matters, so later
            // calls return false.
            userPreference.getSharedPreferences().put("isFirstTimeToViewBouquetsInMenu", true)
            true
        } else {
            false
        }
    }

    override fun resetHint() {
        // Writing any value creates the key, so shouldShowHint returns false after this.
        userPreference.getSharedPreferences().put("isFirstTimeToViewMyBouquetsBtn", false)
    }

    // Returns true only while the key is absent, storing it on that first call.
    override fun shouldShowHint(): Boolean {
        return if (!userPreference.getSharedPreferences().contains("isFirstTimeToViewMyBouquetsBtn")) {
            userPreference.getSharedPreferences().put("isFirstTimeToViewMyBouquetsBtn", true)
            true
        } else {
            false
        }
    }

    // Writes the value with the editor method matching its type and commits synchronously.
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> SharedPreferences.put(key: String, value: T) {
        val editor = edit()
        when {
            T::class == Boolean::class -> editor.putBoolean(key, value as Boolean)
            T::class == Float::class -> editor.putFloat(key, value as Float)
            T::class == Int::class -> editor.putInt(key, value as Int)
            T::class == Long::class -> editor.putLong(key, value as Long)
            T::class == String::class -> editor.putString(key, value as String)
            // Sets are matched on the value rather than T. A type with no branch adds nothing, but
            // the empty edit is still committed.
            value is Set<*> -> editor.putStringSet(key, value as Set<String>)
        }
        // commit() finishes before returning, so the next contains() check already sees the key.
        editor.commit()
    }
}
