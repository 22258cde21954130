/*
 * Lets Room store lists and nested objects in single text columns as Gson JSON, and Dates as epoch
 * milliseconds. Each pair of converters is the inverse of the other, and every nullable converter
 * maps null to null in both directions. Gson maps fields by name through reflection, so renaming a
 * field in these classes changes the stored JSON keys unless an annotation fixes them, and rows
 * written before the rename no longer fill that field. A new Gson is created on each call.
 */
package tech.minovan.stonemounds.data

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Date

import tech.minovan.stonemounds.manager.Asset

class AppTypeConverters {

    @TypeConverter
    fun fromListToString(list: List<String>?): String? {
        list?.let {
            val gson = Gson()
            return gson.toJson(list)
        }
        return null
    }

    @TypeConverter
    fun fromStringToList(value: String?): List<String>? {
        value?.let{
            // The anonymous TypeToken subclass keeps the element type, which erasure would
            // otherwise lose.
            val type = object : TypeToken<List<String>>() {}.type
            // Malformed text throws JsonSyntaxException, and the text "null" gives back null.
            return Gson().fromJson(value, type)
        }
        return null
    }

    @TypeConverter
    fun fromCoordinatesToString(coordinates: Coordinates?): String? {
        coordinates?.let {
            val gson = Gson()
            return gson.toJson(coordinates)
        }
        return null
    }

    @TypeConverter
    fun fromStringToCoordinates(value: String?): Coordinates? {
        value?.let {
            // For a non-generic class this token is equivalent to Coordinates::class.java.
            val type = object : TypeToken<Coordinates>() {}.type
            return Gson().fromJson(value, type)
        }
        return null
    }

    @TypeConverter
    fun fromAudioToString(audio: GuideAudio?): String? {
        audio?.let {
            val gson = Gson()
            return gson.toJson(audio)
        }
        return null
    }

    @TypeConverter
    fun fromStringToAudio(value: String?): GuideAudio? {
        value?.let {
            val type = object : TypeToken<GuideAudio>() {}.type
            return Gson().fromJson(value, type)
        }
        return null
    }

    @TypeConverter
    fun fromContentListToString(contentList: List<ContentListItem>?): String? {
        contentList?.let{
            val gson = Gson()
            return gson.toJson(contentList)
        }
        return null
    }

    @TypeConverter
    fun fromStringToContentList(value: String?): List<ContentListItem>? {
        value?.let{
            // Without the element type here, Gson would build LinkedTreeMap elements instead of
            // ContentListItem objects.
            val type = object : TypeToken<List<ContentListItem>>() {}.type
            return Gson().fromJson(value, type)
        }
        return null
    }

    @TypeConverter
    fun fromGalleryItemsToString(contentList: List<GuideGalleryItem>?): String? {
        contentList?.let{
            val gson = Gson()
            return gson.toJson(contentList)
        }
        return null
    }

    @TypeConverter
    fun fromStringToGalleryItems(value: String?): List<GuideGalleryItem>? {
        value?.let{
            val type = object : TypeToken<List<GuideGalleryItem>>() {}.type
            return Gson().fromJson(value, type)
        }
        return null
    }

    @TypeConverter
    fun fromGuideTourGroupToString(contentList: List<GuideTourGroup>?): String? {
        contentList?.let{
            val gson = Gson()
            return gson.toJson(contentList)
        }
        return null
    }

    @TypeConverter
    fun fromStringToGuideTourGroup(value: String?): List<GuideTourGroup>? {
        value?.let{
            val type = object : TypeToken<List<GuideTourGroup>>() {}.type
            return Gson().fromJson(value, type)
        }
        return null
    }

    @TypeConverter
    fun fromStorytellerToString(teller: Storyteller?): String? {
        teller?.let {
            val gson = Gson()
            return gson.toJson(teller)
        }
        return null
    }

    @TypeConverter
    fun fromStringToStoryteller(value: String?): Storyteller? {
        value?.let {
            val type = object : TypeToken<Storyteller>() {}.type
            return Gson().fromJson(value, type)
        }
        return null
    }

    @TypeConverter
    fun fromRelatedContentToString(content: RelatedContent?): String? {
        content?.let {
            val gson = Gson()
            return gson.toJson(content)
        }
        return null
    }

    @TypeConverter
    fun fromStringToRelatedContent(value: String?): RelatedContent? {
        value?.let {
            val type = object : TypeToken<RelatedContent>() {}.type
            return Gson().fromJson(value, type)
        }
        return null
    }

    @TypeConverter
    fun fromDateToLong(date: Date): Long {
        return date.time
    }

    @TypeConverter
    fun fromLongToDate(value: Long): Date {
        // The value is read as milliseconds since 1970-01-01 UTC, so 0 gives back the epoch
        // itself.
        return Date(value)
    }

    @TypeConverter
    fun fromAssetListToString(contentList: List<Asset>?): String? {
        contentList?.let{
            val gson = Gson()
            return gson.toJson(contentList)
        }
        return null
    }

    @TypeConverter
    fun fromStringToAssetList(value: String?): List<Asset>? {
        value?.let{
            val type = object : TypeToken<List<Asset>>() {}.type
            return Gson().fromJson(value, type)
        }
        return null
    }
}
