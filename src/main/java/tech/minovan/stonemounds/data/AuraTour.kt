/*
 * Wraps a guide tour together with its guide so screens can show its tracks, totals and
 * downloadable files. At construction, each tour group's items become AuraTrack objects linked to
 * the matching guide entity, and both groups and tracks are sorted by order. Duration, track count
 * and the asset list are recomputed from those groups on every read. AssetManager supplies the
 * local paths for the asset list that hasDownloadedAssets checks.
 */
package tech.minovan.stonemounds.data

import tech.minovan.stonemounds.manager.Asset
import tech.minovan.stonemounds.manager.AssetManager

class AuraTour(val tour: GuideTour, val guide: Guide) {
    /**
     * Filled only by init; a group whose items list is null adds no entry.
     */
    val groups = mutableListOf<TourGroup>()

    init {
        // Each item is matched to its guide entity by type; unknown types are treated as chapters.
        tour.groups?.forEach { group ->
            group.items?.map { content ->
                when (content.type) {
                    "room" -> {
                        // Flattens rooms across every building and floor, and this search is
                        // repeated for each room item.
                        val rooms = guide.buildings?.flatMap {
                            it.floors?.flatMap { floor -> floor.rooms ?: listOf() } ?: listOf()
                        }
                        // An id with no entity in the guide, or a null list, leaves the link null.
                        AuraTrack(content, guideRoom = rooms?.firstOrNull { it.id == content.id })
                    }

                    "object" -> AuraTrack(
                        content,
                        guideObject = guide.objects?.firstOrNull { it.id == content.id })

                    "collection" -> AuraTrack(
                        content,
                        guideCollection = guide.collections?.firstOrNull { it.id == content.id })

                    else -> {
                        AuraTrack(
                            content,
                            guideChapter = guide.chapters?.firstOrNull { it.id == content.id })
                    }
                }
            }?.let {
                // Tracks inside a group are sorted by their content order before the group is
                // stored.
                groups.add(
                    TourGroup(
                        group.id,
                        group.code,
                        group.name,
                        group.order, it.sortedBy { it.order }
                    )
                )
            }
            // Runs after each group is added, so the list stays sorted by group order as groups
            // arrive.
            if (groups.size > 1) groups.sortBy { it.order }
        }
    }

    val title: String?
        get() {
            return tour.name
        }

    val tourDescription: String
        get() {
            return tour.tourDescription ?: ""
        }

    val tourId: Int
        get() {
            return tour.id
        }

    val guideId: Int
        get() {
            return guide.id
        }

    val tourType: String
        get() {
            return tour.tourType ?: "tour"
        }

    val picture: String?
        get() {
            return tour.picture
        }

    /**
     * Total of all track durations in milliseconds, formatted as HH:MM:SS. For example, 3,723,000
     * gives 1 hour, then the remainder 123,000 gives 2 minutes, then the remainder 3,000 gives 3
     * seconds, printed as "01:02:03". Hours are not wrapped, so 100 hours or more print with three
     * digits.
     */
    val duration: String
        get() {
            val items = groups.flatMap {
                it.items ?: listOf()
            }
            val len = items.map {
                it.duration
            }.sum()

            val dur = len.toInt()
            val hours = (len / (60.0f * 60.0f * 1000.0f)).toInt()
            val minutes = ((dur % (60 * 60 * 1000)) / (60.0f * 1000.0f)).toInt()
            val seconds = (((dur % (60 * 1000)) / 1000.0f)).toInt()

            return String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }

    val tourLength: String
        get() {
            // Counts tracks across all groups, so groups of 4 and 3 tracks give "7 tracks".
            val trackCount = groups.flatMap {
                it.items ?: listOf()
            }.size
            return "$trackCount tracks"
        }

    val assetList: MutableList<Asset>
        get() {
            // Built fresh on each read; for each track, the audio asset is added first, then the
            // picture asset.
            val collection = mutableListOf<Asset>()
            groups.forEach { g ->
                g.items?.forEach { track ->
                    val audioUrl = track.audioUrl
                    val audioPath = AssetManager.getInstance()?.getAudioPath(audioUrl)
                    // An asset is added only when its URL exists and AssetManager resolves a local
                    // path for it; with no AssetManager instance the list stays empty.
                    if (audioUrl != null && audioPath != null) {
                        collection.add(
                            Asset(
                                audioUrl,
                                audioPath,
                                track.title,
                                requestId = 0,
                                progress = 0f
                            )
                        )
                    }
                    val picture = track.picture
                    val imagePath = AssetManager.getInstance()?.getImagePath(picture)
                    if (picture != null && imagePath != null) {
                        collection.add(
                            Asset(
                                picture,
                                imagePath,
                                track.title,
                                requestId = 0,
                                progress = 0f
                            )
                        )
                    }
                }
            }
            return collection
        }

    fun hasDownloadedAssets(): Boolean {
        // Read once so the list is not rebuilt for both sides of the comparison.
        val assets = assetList
        // True only when every asset's file exists. An asset with a null file counts as missing,
        // and an empty asset list yields true because 0 equals 0.
        return assets.size == assets.count {
            it.file?.exists() == true
        }
    }
}
