/*
 * Wraps one tour content item with the guide entity it refers to and derives its display fields
 * from that entity. Each property checks the linked object, chapter, room and collection in a
 * fixed priority and stops at the first hit. A ?.let on the entity itself returns that entity's
 * field even when the field is null, while a ?.let on the field falls through to the next entity.
 * Durations are treated as milliseconds by the playtime arithmetic.
 */
package tech.minovan.stonemounds.data

class AuraTrack(
    val item: ContentListItem,
    val guideObject: GuideObject? = null,
    val guideChapter: GuideChapter? = null,
    val guideRoom: GuideRoom? = null,
    val guideCollection: GuideCollection? = null,
    var guideName: String? = null
) {
    /**
     * AuraTour sorts the tracks within each group by this value.
     */
    val order: Int
        get() {
            return item.order
        }

    val trackId: String
        get() {
            // For example, type "object" with id 12 gives "object_12".
            return "${item.type}_${item.id}"
        }

    val room: String?
        get() {
            guideObject?.roomName?.let { return it }
            guideRoom?.let { return it.name }
            // A chapter with related content ends the search here, even when that content has no
            // room name.
            guideChapter?.relatedContent?.let { return it.roomName }
            return null
        }

    val collection: String?
        get() {
            guideObject?.collection?.let {
                return it
            }
            guideCollection?.let { return it.name }
            guideChapter?.relatedContent?.let { return it.placeName }
            return null
        }

    val floor: String?
        get() {
            guideObject?.floorName?.let {
                return it
            }
            guideChapter?.relatedContent?.let { return it.floorName }
            return null
        }

    val exhibitTrackTitle: String?
        get() {
            // Unlike title, this never consults rooms or collections, so room and collection
            // tracks yield null.
            guideObject?.name?.let { return it }
            guideChapter?.let { return it.name }
            return null
        }

    val title: String
        get() {
            guideObject?.name?.let { return it }
            guideChapter?.let { return it.name }
            guideRoom?.name?.let { return it }
            guideCollection?.name?.let { return it }
            return ""
        }

    val picture: String?
        get() {
            guideObject?.picture?.let { return it }
            guideChapter?.picture?.let { return it }
            guideRoom?.picture?.let { return it }
            guideCollection?.picture?.let { return it }
            return null
        }

    val listPicture: String?
        get() {
            // Only chapters provide list and alternate pictures; every other track type gets null.
            guideChapter?.let { return it.listPicture }
            return null
        }

    val alternatePicture: String?
        get() {
            guideChapter?.let { return it.alternatePicture }
            return null
        }

    val mapImage: String?
        get() {
            // A chapter without a map image still stops here when the track also has an object,
            // because the object's map image is returned as is.
            guideChapter?.mapImage?.let { return it }
            guideObject?.let { return it.mapImage }
            return null
        }

    val model3d: String?
        get() {
            guideChapter?.model?.let { return it }
            guideObject?.let { return it.model }
            return null
        }

    val gallery: List<GuideGalleryItem>?
        get() {
            guideChapter?.galleryItems?.let { return it }
            guideObject?.let { return it.galleryItems }
            return null
        }

    val description: String?
        get() {
            guideObject?.objectDescription?.let { return it }
            guideChapter?.chapterDescription?.let { return it }
            guideRoom?.roomDescription?.let { return it }
            guideCollection?.collectionDescription?.let { return it }
            return null
        }

    val audioUrl: String?
        get() {
            guideObject?.introduction?.audio?.let { return it }
            // A chapter with an introduction returns its audio even when that audio is null, so
            // rooms and collections are skipped.
            guideChapter?.introduction?.let { return it.audio }
            guideRoom?.introduction?.audio?.let { return it }
            guideCollection?.let { return it.introduction?.audio }
            return null
        }

    val guideType: TrackType
        get() {
            // Uses the same type mapping as AuraTour's constructor, so unknown types become
            // chapter tracks.
            return when (item.type) {
                "room" -> TrackType.ROOM_TRACK
                "object" -> TrackType.OBJECT_TRACK
                "collection" -> TrackType.COLLECTION_TRACK
                else -> TrackType.CHAPTER_TRACK
            }
        }

    val duration: Float
        get() {
            guideObject?.introduction?.let { return it.duration.toFloat() }
            guideChapter?.introduction?.let { return it.duration.toFloat() }
            guideRoom?.introduction?.let { return it.duration.toFloat() }
            // The elvis makes a track with no introduction on any linked entity report 0.
            guideCollection?.introduction?.let { return it.duration.toFloat() } ?: return 0f
        }

    val playtime: String
        get() {
            // For example, 95,500 ms gives 1 minute and 35 seconds, printed as "01:35". Minutes
            // are not wrapped at 60, so 3,723,000 prints as "62:03".
            val dur = duration.toInt()
            val minutes = (dur / (60.0f * 1000.0f)).toInt()
            val seconds = (((dur % (60 * 1000)) / 1000.0f)).toInt()
            return String.format("%02d:%02d", minutes, seconds)
        }
}
