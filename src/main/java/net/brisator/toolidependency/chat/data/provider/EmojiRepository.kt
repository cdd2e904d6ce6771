/*
 * Syncs the sticker list with the server and stores it, along with a recent list, as
 * comma-separated strings in StickersPreference. loadStickers sends the last sync time when one is
 * stored. A successful reply saves the new time and then applies the update and remove lists.
 * Removals also drop each sticker from the recent list, and the getters split the stored strings
 * back into lists.
 */
package net.brisator.toolidependency.chat.data.provider

import javax.inject.Inject
import android.util.Log
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.chat.base.contract.ChatRepository
import net.brisator.toolidependency.chat.base.data.socket.createJsonHeaders as buildCommonChatHeaders
import net.brisator.toolidependency.chat.base.data.source.remote.model.ChatUser
import net.brisator.toolidependency.chat.emoji.model.ChatRoomsResponse
import net.brisator.toolidependency.chat.emoji.model.EmojiChanges
import net.brisator.toolidependency.chat.emoji.model.EmojiItem
import net.brisator.toolidependency.chat.emoji.prefs.StickersPreference
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.text.formatDateInZone
import java.util.Date
import java.util.HashMap

/**
 * Stickers are kept in the preferences as comma-separated "name.extension" entries. An entry is
 * looked up with a comma in front of it and of the list, so "ab.png," is not found in "cab.png,".
 */
class EmojiRepository @Inject constructor(
    private val chatRepository: ChatRepository,
    private val stickersPreference: StickersPreference
) {
    /**
     * Saves the sync time before applying the changes; a reply with success false becomes an
     * UNEXPECTED TooliException and nothing is stored.
     */
    private fun handleStickerResponse(dateString: String, response: ChatRoomsResponse):

            Observable<Boolean> {
        return if (response.success) {
            stickersPreference.setUpdatedTimeSinceForStickers(dateString)
            cacheStickers(response.emojis)
        } else {
            Observable.error(TooliException(TooliException.Kind.UNEXPECTED))
        }
    }

    fun loadStickers(chatUser: ChatUser): Observable<Boolean> {
        val parameters = HashMap<String, String>()
        val updatedSince = stickersPreference.getUpdatedTimeSinceForStickers()
        // With no stored sync time, updatedSince is left out of the request.
        if (updatedSince.isNotEmpty()) {
            parameters["updatedSince"] = updatedSince
        }
        // Taken before the request, so the saved time is when the request was built, not when the
        // reply came.
        val dateString = formatDateInZone(Date())
        Log.d("TESTT", "dateString $dateString")
        // Subscribed on Schedulers.io(), so the request starts off the caller's thread.
        return chatRepository.fetchStickers(
            buildCommonChatHeaders(
                chatUser.token,
                chatUser.id
            ), parameters
        )
            .flatMap { response: ChatRoomsResponse ->
                handleStickerResponse(
                    dateString,
                    response
                )
            }
            .doOnError { it.asTooliException() }
            .subscribeOn(Schedulers.io())

    }

    /**
     * Runs only when subscribed. Updates go before removes, so an item in both lists ends up
     * removed, and null lists still emit true.
     */
    private fun cacheStickers(emojis: EmojiChanges?): Observable<Boolean> {
        return Observable.fromCallable {
            if (emojis != null) {
                val updates = emojis.update
                if (updates != null && updates.isNotEmpty()) {
                    saveStickersIntoPrefs(updates)
                }
            }
            if (emojis != null) {
                val removes = emojis.remove
                if (removes != null && removes.isNotEmpty()) {
                    removeStickersFromPrefs(removes)
                }
            }
            return@fromCallable true
        }
    }

    fun getStickers(): List<String> {
        val res: MutableList<String> = ArrayList()
        val stickers = stickersPreference.stickers
        // Entries end in a comma, so split leaves an empty last piece that is dropped:
        // a.png,b.gif, gives [a.png, b.gif].
        for (name in stickers.split(",").toTypedArray()) {
            if (!name.isEmpty()) {
                res.add(name)
            }
        }
        return res
    }

    /**
     * Stores the given list as the recent stickers.
     */
    fun setStickers(stickersList: List<String>) {
        var stickers = ""
        for (name in stickersList) {
            // [a.png, b.gif] is saved as a.png,b.gif, and an empty list is saved as an empty
            // string.
            stickers += "$name,"
        }
        stickersPreference.recentStickers = stickers
    }

    fun getRecentStickers(): List<String> {
        val res: MutableList<String> = ArrayList()
        val recentStickers = stickersPreference.recentStickers
        for (name in recentStickers.split(",").toTypedArray()) {
            if (!name.isEmpty()) {
                res.add(name)
            }
        }
        return res
    }

    private fun saveStickersIntoPrefs(list: List<EmojiItem>) {
        var stickers = stickersPreference.stickers
        for (emoji in list) {
            val nameWithExtension = emoji.name + "." + emoji.extension + ","
            // Checks the running string, so a name repeated in the list is added only once.
            if (!",$stickers".contains(",$nameWithExtension")) {
                stickers = (stickers + nameWithExtension)
            }
        }
        stickersPreference.stickers = stickers
    }

    private fun removeStickersFromPrefs(list: List<EmojiItem>) {
        var stickers = stickersPreference.stickers
        for (emoji in list) {
            val nameWithExtension = emoji.name + "." + emoji.extension + ","
            // replace removes every copy and substring(1) drops the added comma: a.png,b.gif,
            // minus a.png gives ,b.gif, and then b.gif,.
            stickers = ",$stickers".replace(",$nameWithExtension", ",", false).substring(1)
            removeFromRecent(nameWithExtension)
        }
        stickersPreference.stickers = stickers
    }

    private fun removeFromRecent(nameWithExtension: String) {
        var recentStickers = stickersPreference.recentStickers
        // Same comma-prefixed removal as for the main list; an entry that is not present leaves
        // the string unchanged.
        recentStickers = ",$recentStickers".replace(",$nameWithExtension", ",", false).substring(1)
        stickersPreference.recentStickers = recentStickers
    }

}
