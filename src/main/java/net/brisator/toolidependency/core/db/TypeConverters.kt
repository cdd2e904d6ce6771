/*
 * Converts column text to and from the lists and enums that entities use, so Room can keep them in
 * single text columns. String lists, notification action lists and the Gender, RegistrationWay and
 * UserStatus enums go through Gson as JSON, while ScheduleStatus and EntitlementSource are stored
 * by enum name. Each method builds its own Gson instance, so the converters share no state and
 * need no call order. Null handling differs by group: list and name converters keep null as null,
 * while the Gson enum converters write null as an empty string and read empty or null back as
 * null.
 */
package net.brisator.toolidependency.core.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.brisator.toolidependency.livestream.channels.data.source.types.EntitlementSource
import net.brisator.toolidependency.livestream.channels.data.source.types.ScheduleStatus
import net.brisator.toolidependency.notifications.data.source.local.entity.ActionEntity
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.Gender
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.RegistrationWay
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.UserStatus

class TypeConverters {
    /**
     * Each TypeToken subclass keeps its generic argument at runtime, which Gson needs to know the
     * element type after erasure. The read and write tokens of a pair carry the same type.
     */
    class StringListReadToken : TypeToken<List<String>>()
    class StringListWriteToken : TypeToken<List<String>>()

    class NotificationListReadToken : TypeToken<List<ActionEntity>>()
    class NotificationListWriteToken : TypeToken<List<ActionEntity>>()

    class UserInfoReadToken : TypeToken<Gender>()
    class UserInfoWriteToken : TypeToken<Gender>()

    class ProfileReadToken : TypeToken<RegistrationWay>()
    class ProfileWriteToken : TypeToken<RegistrationWay>()

    class PreferencesReadToken : TypeToken<UserStatus>()
    class PreferencesWriteToken : TypeToken<UserStatus>()


    /**
     * String List converters
     */
    @androidx.room.TypeConverter
    fun stringToStringList(value: String?): List<String>? {
        /**
         * A null column gives null without calling Gson; otherwise JSON array text such as
         * ["a","b"] is parsed into a list.
         */
        return value?.let {
            val type = StringListReadToken().type
            Gson().fromJson(value, type)
        }
    }

    @androidx.room.TypeConverter
    fun stringListToString(list: List<String>?): String? {
        return list?.let {
            val type = StringListWriteToken().type
            Gson().toJson(list, type)
        }
    }


    /**
     * Notification List converters
     */
    @androidx.room.TypeConverter
    fun stringToNotificationList(value: String?): List<ActionEntity>? {
        return value?.let {
            val type = NotificationListReadToken().type
            Gson().fromJson(value, type)
        }
    }

    @androidx.room.TypeConverter
    fun notificationListToString(list: List<ActionEntity>?): String? {
        return list?.let {
            val type = NotificationListWriteToken().type
            Gson().toJson(list, type)
        }
    }


    /**
     * User info converters
     */
    @androidx.room.TypeConverter
    fun stringToUserInfo(value: String?): Gender? {
        // Empty text counts as absent just like null. This matches userInfoToString, which writes
        // null as "" and so never returns a null column value.
        return if (value.isNullOrEmpty()) null
        else value.let {
            val type = UserInfoReadToken().type
            Gson().fromJson(it, type)
        }
    }

    @androidx.room.TypeConverter
    fun userInfoToString(gender: Gender?): String {
        // By default Gson encodes the enum as a quoted JSON string, so the stored text includes
        // quotation marks, unlike the name-only form written by channelTypeToString.
        return if (gender == null) ""
        else gender.let {
            val type = UserInfoWriteToken().type
            Gson().toJson(it, type)
        }
    }


    /**
     * PROFILE converters
     */
    @androidx.room.TypeConverter
    fun stringToProfile(value: String?): RegistrationWay? {
        return if (value.isNullOrEmpty()) null
        else value.let {
            val type = ProfileReadToken().type
            Gson().fromJson(it, type)
        }
    }

    @androidx.room.TypeConverter
    fun profileToString(profile: RegistrationWay?): String {
        return if (profile == null) ""
        else profile.let {
            val type = ProfileWriteToken().type
            Gson().toJson(it, type)
        }
    }



    /**
     * PREFERENCES converters
     */
    @androidx.room.TypeConverter
    fun stringToPreferences(value: String?): UserStatus? {
        return if (value.isNullOrEmpty()) null
        else value.let {
            val type = PreferencesReadToken().type
            Gson().fromJson(it, type)
        }
    }

    @androidx.room.TypeConverter
    fun preferencesToString(preferences: UserStatus?): String {
        return if (preferences == null) ""
        else preferences.let {
            val type = PreferencesWriteToken().type
            Gson().toJson(it, type)
        }
    }

    @androidx.room.TypeConverter
    fun stringToChannelType(value: String?): ScheduleStatus? {
        // valueOf throws for an unknown or differently cased name, and the catch turns that into
        // null, so an unrecognized stored value reads as null instead of failing the row.
        return try {
            value?.let { ScheduleStatus.valueOf(it) }
        } catch (e: Exception) { null }
    }

    @androidx.room.TypeConverter
    fun channelTypeToString(channelType: ScheduleStatus?): String? {
        return channelType?.name
    }

    @androidx.room.TypeConverter
    fun stringToChannelSort(value: String?): EntitlementSource? {
        return try {
            value?.let { EntitlementSource.valueOf(it) }
        } catch (e: Exception) { null }
    }

    @androidx.room.TypeConverter
    fun channelSortToString(channelSort: EntitlementSource?): String? {
        return channelSort?.name
    }
}
