/*
 * Converts between the app's guide and museum models and the rows stored with Room, in both
 * directions: each roomData builds a row, often stamping a fetch date or the owning parent id, and
 * each appData rebuilds the app model and drops those parent ids. Buildings, floors and rooms are
 * stored as flat lists keyed by parent id, so RoomBuilding.appData and RoomFloor.appData regroup
 * them by filtering on buildingId and floorId. Museum languages pass through Gson as one JSON
 * string per entry. Missing values get fallbacks, such as an "en" language, an empty tour group
 * list or default beacon numbers.
 */
package tech.minovan.stonemounds.data

import com.google.gson.Gson
import java.util.Date

/**
 * Every call passes the constant 1 as the first constructor argument, so each stored discover row
 * gets that same value there; the date argument becomes lastFetchDate.
 */
fun Discover.roomData(date: Date) = RoomDiscover(
    1,
    lastFetchDate = date,
    searchPlaceHolder = searchPlaceHolder,
    searchTrends = searchTrends
)

/**
 * Items are sorted by order after conversion, so stored row order does not matter: orders 3, 1, 2
 * come back as 1, 2, 3, and equal orders keep their stored sequence because sortedBy is stable.
 */
fun RoomDiscoverWithMuseum.appData() = Discover(
    searchPlaceHolder = discover.searchPlaceHolder,
    searchTrends = discover.searchTrends,
    items = items.map { it.appData() }.sortedBy { it.order }
)

/**
 * beaconRegionId is stored under beaconId, and RoomGuideWithItems.appData maps it back.
 */
fun Guide.roomData(date: Date) = RoomGuide(
    id = id,
    lastFetchDate = date,
    name = name,
    picture = picture,
    hasBeacons = hasBeacons,
    beaconId = beaconRegionId,
    guideDescription = guideDescription,
    searchPlaceHolder = searchPlaceHolder,
    floorPlan = floorPlan,
    placeName = placeName
)


/**
 * Each language is serialized to its own JSON string, so the row holds a list of strings;
 * RoomMuseum.appData parses them back one by one. The constant 1 is passed positionally as the
 * second argument.
 */
fun MuseumItem.roomData(): RoomMuseum {
    val gson = Gson()
    val serializedLanguages = languages.map { gson.toJson(it) }
    return RoomMuseum(
        museumId = id, 1, order = order, name = name,
        picture = picture, type = type, onDisplay = onDisplay,
        toursCount = toursCount, objectsCount = objectsCount,
        coordinates = coordinates, hasBeacons = hasBeacons,
        languages = serializedLanguages
    )
}

fun RoomMuseum.appData(): MuseumItem {
    val gson = Gson()
    // A null language list stays null here and is replaced below by a single "en" entry whose
    // guideId is the museum id.
    val languages = languages?.map { gson.fromJson(it, MuseumLanguage::class.java) }
    return MuseumItem(
        id = museumId, order = order, name = name,
        picture = picture, type = type, onDisplay = onDisplay,
        toursCount = toursCount, objectsCount = objectsCount,
        coordinates = coordinates, hasBeacons = hasBeacons,
        languages = languages
            ?: listOf(MuseumLanguage(guideId = museumId, language = "en"))
    )
}

fun RoomCollection.appData() = GuideCollection(
    id = id,
    name = name,
    picture = picture,
    collectionDescription = collectionDescription,
    totalItemCount = totalItemCount,
    items = items,
    introduction = introduction
)


/**
 * The guideId is stored only on the row; RoomCollection.appData does not carry it back.
 */
fun GuideCollection.roomData(guideId: Int) = RoomCollection(
    id = id,
    guideId = guideId,
    name = name,
    picture = picture,
    collectionDescription = this.collectionDescription,
    totalItemCount = totalItemCount,
    items = items,
    introduction = introduction
)

fun RoomSection.appData() = GuideSection(
    id = id,
    order = order,
    name = name,
    picture = picture,
    sectionDescription = this.sectionDescription,
    sectionType = sectionType,
    searchTags = searchTags,
    searchPlaceHolder = searchPlaceHolder,
    items = items
)

fun GuideSection.roomData(guideId: Int) = RoomSection(
    id = id,
    guideId = guideId,
    order = order,
    name = name,
    picture = picture,
    sectionDescription = this.sectionDescription,
    sectionType = sectionType,
    searchTags = searchTags,
    searchPlaceHolder = searchPlaceHolder,
    items = items
)

/**
 * The floorId written here is what RoomFloor.appData filters on to put rooms back under their
 * floor.
 */
fun GuideRoom.roomData(floorId: Int) = DbRoom(
    id = id,
    floorId = floorId,
    order = order,
    name = name,
    picture = picture,
    roomDescription = this.roomDescription,
    introduction = introduction,
    mapImage = mapImage
)

/**
 * The buildingId written here is what RoomBuilding.appData filters on to regroup floors.
 */
fun GuideFloor.roomData(buildingId: Int) = RoomFloor(
    id = id,
    buildingId = buildingId,
    order = order,
    name = name
)

fun GuideBuilding.roomData(guideId: Int) = RoomBuilding(
    id = id,
    guideId = guideId,
    order = order,
    name = name,
    mapImage = mapImage
)

fun DbRoom.appData() = GuideRoom(
    id = id,
    order = order,
    name = name,
    picture = picture,
    roomDescription = roomDescription,
    introduction = introduction,
    mapImage = mapImage
)

fun GuideTour.roomData(guideId: Int) = RoomTour(
    id = id,
    guideId = guideId,
    name = name,
    picture = picture,
    tourDescription = this.tourDescription,
    items = items,
    introduction = introduction,
    tourType = tourType,
    groups = groups,
    coverPicture = coverPicture
)

/**
 * A null groups column becomes an empty list, so callers of GuideTour never see null groups from
 * storage.
 */
fun RoomTour.appData() = GuideTour(
    id = id,
    name = name,
    picture = picture,
    tourDescription = this.tourDescription,
    items = items,
    introduction = introduction,
    tourType = tourType,
    groups = groups ?: listOf(),
    coverPicture = coverPicture
)

fun GuideChapter.roomData(guideId: Int) = RoomChapter(
    id = id,
    guideId = guideId,
    name = name,
    picture = picture,
    chapterDescription = this.chapterDescription,
    introduction = introduction,
    relatedContent = relatedContent,
    mapImage = mapImage,
    galleryItems = galleryItems,
    model = model,
    listPicture = listPicture,
    alternatePicture = alternatePicture
)

fun RoomChapter.appData() = GuideChapter(
    id = id,
    name = name,
    picture = picture,
    chapterDescription = this.chapterDescription,
    introduction = introduction,
    relatedContent = relatedContent,
    mapImage = mapImage,
    model = model,
    galleryItems = galleryItems,
    listPicture = listPicture,
    alternatePicture = alternatePicture
)

/**
 * An object without a beacon is stored with major 1 and minor 1, and distanceToKnow is kept in
 * distanceToShow, which may be null.
 */
fun GuideObject.roomData(guideId: Int) = RoomObject(
    id = id,
    guideId = guideId,
    name = name,
    picture = picture,
    objectDescription = this.objectDescription,
    code = code,
    roomName = roomName,
    floorName = floorName,
    collection = collection,
    tags = tags,
    introduction = introduction,
    onDisplay = onDisplay,
    major = beacon?.major ?: 1,
    minor = beacon?.minor ?: 1,
    distanceToShow = beacon?.distanceToKnow,
    mapImage = mapImage,
    model = model,
    galleryItems = galleryItems
)

/**
 * A beacon is always rebuilt, even when none was stored: an object saved without one comes back as
 * Beacon(1, 1, -5000). The positional null fills the parameter between onDisplay and beacon.
 */
fun RoomObject.appData() = GuideObject(
    id = id,
    name = name,
    picture = picture,
    objectDescription = this.objectDescription,
    code = code,
    roomName = roomName,
    floorName = floorName,
    collection = collection,
    tags = tags,
    introduction = introduction,
    onDisplay = onDisplay,
    null,
    beacon = Beacon(major, minor, distanceToShow ?: -5000),
    mapImage = mapImage,
    model = model,
    galleryItems = galleryItems
)

fun GuideBlog.roomData(guideId: Int) = RoomBlog(
    id = id,
    guideId = guideId,
    title = title,
    content = content,
    picture = picture,
    teaser = teaser,
    order = order
)

fun RoomBlog.appData() = GuideBlog(
    id = id,
    title = title,
    content = content,
    picture = picture,
    teaser = teaser,
    order = order
)

fun GuideLink.roomData(guideId: Int) = RoomLink(
    id = id,
    guideId = guideId,
    url = url,
    picture = picture
)

fun RoomLink.appData() = GuideLink(
    id = id,
    url = url,
    picture = picture
)

/**
 * Floors of other buildings are filtered out, so the same full floor and room lists can be passed
 * for every building; a null floor list gives null floors.
 */
fun RoomBuilding.appData(floors: List<RoomFloor>?, rooms: List<DbRoom>?) = GuideBuilding(
    id = id,
    order = order,
    name = name,
    floors = floors?.filter { it.buildingId == id }?.map { it.appData(rooms) },
    mapImage = mapImage
)

/**
 * A null room list gives null rooms, while a floor with no matching rooms gets an empty list.
 */
fun RoomFloor.appData(rooms: List<DbRoom>?) = GuideFloor(
    id = id,
    order = order,
    name = name,
    rooms = rooms?.filter { it.floorId == id }?.map { it.appData() }
)

/**
 * Only sections are sorted by order; the other lists keep their stored order and stay null when
 * null. A null guide picture becomes an empty string, and the positional null fills the parameter
 * after placeName.
 */
fun RoomGuideWithItems.appData(): Guide {
    val sections = sections.map { it.appData() }.sortedBy { it.order }
    val objects = objects?.map { it.appData() }
    val chapters = chapters?.map { it.appData() }
    val collections = collections?.map { it.appData() }
    val tours = tours?.map { it.appData() }
    val blogs = blogs?.map { it.appData() }
    val links = links?.map { it.appData() }
    return Guide(
        id = guide.id,
        name = guide.name,
        picture = guide.picture ?: "",
        hasBeacons = guide.hasBeacons,
        beaconRegionId = guide.beaconId,
        guideDescription = guide.guideDescription,
        searchPlaceHolder = guide.searchPlaceHolder,
        floorPlan = guide.floorPlan,
        placeName = guide.placeName,
        null,
        collections = collections,
        sections = sections,
        tours = tours,
        objects = objects,
        chapters = chapters,
        blogs = blogs,
        links = links

    )
}
