/*
 * Loads a guide from the local database through the repository, then picks out the tour, its
 * starting group and the track named by the passed content item, and holds each as Compose state.
 * getData must run before the other methods give useful answers, because tour, group and
 * currentTrack stay null until it does. After loading, the group methods move through the tour's
 * groups by id and find tracks in the current group by trackId.
 */
package tech.minovan.stonemounds.ui.player

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tech.minovan.stonemounds.data.AuraTour
import tech.minovan.stonemounds.data.AuraTrack
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideDao
import tech.minovan.stonemounds.data.GuideTour
import tech.minovan.stonemounds.data.TourGroup
import tech.minovan.stonemounds.repository.GuideRepository
import tech.minovan.stonemounds.webservice.GuideWebApi

class PlayerViewModel(
    val guideId: Int,
    val tourId: Int,
    val groupId: Int,
    val content: ContentListItem?,
    private val guideDao: GuideDao
) : ViewModel() {

    private val repository = GuideRepository(GuideWebApi.create(), guideDao)

    private var _tour = mutableStateOf<AuraTour?>(null)
    val tour: AuraTour? get() = _tour.value

    val _currentTrack = mutableStateOf<AuraTrack?>(null)
    val currentTrack: AuraTrack? get() = _currentTrack.value

    val _group = mutableStateOf<TourGroup?>(null)
    val group: TourGroup? get() = _group.value


    fun getData() {
        viewModelScope.launch {
            // Leaves the coroutine without touching any state when the guide is not stored, so
            // tour, group and currentTrack all stay null.
            val guide = fetchGuide(guideId) ?: return@launch

            // A null content leaves currentTrack unset. Types other than "object" and "chapter"
            // are ignored, and so is an id with no match.
            guide.let { content?.also { content ->
                when(content.type) {
                    "object" -> {
                        guide.objects?.firstOrNull { it.id == content.id }?.let { guideObject ->
                            _currentTrack.value = AuraTrack(content, guideObject)
                        }
                    }
                    "chapter" -> {
                        guide.chapters?.firstOrNull { it.id == content.id }?.let { chapter ->
                            _currentTrack.value = AuraTrack(content, guideChapter = chapter)
                        }
                    }
                }
            }}

            getGuideTour(guide, tourId)?.let { tour ->
                val auraTour = AuraTour(tour, guide)
                _tour.value = auraTour
                // Set only when no group is chosen yet, so a group reached through nextGroup
                // survives a repeated getData call. If groupId matches no group, group stays null.
                if (group == null) _group.value = auraTour.groups.firstOrNull { it.id == groupId }
            }
        }
    }

    private suspend fun fetchGuide(guideId: Int): Guide? {
        return repository.getGuideFromDB(guideId)
    }

    // An unknown current group yields the first group of the tour
    fun getHasNextGroup(): TourGroup? {
        val index = tour?.groups?.indexOfFirst { it.id == group?.id } ?: -1

        // For example, with three groups and the current one at index 1, 1 < 2 gives groups[2],
        // while index 2 gives null. An unmatched group gives index -1 and so the first group. With
        // no tour, -1 < -1 is false and the result is null.
        return if (index < (tour?.groups?.size ?: 0) - 1) tour?.groups?.get(index + 1) else null
    }

    fun getCurrentIndex() : Int {
        // Gives 0 when there is no group or the current track is not among its items.
        return group?.items?.indexOfFirst { it.trackId == currentTrack?.trackId }?.takeIf { it != -1 } ?: 0
    }

    /**
     * Gives 1, not 0, when there is no group or it has no items.
     */
    fun getSelectGroupCount() : Int = group?.items?.count() ?: 1


    fun isLastTrack(track: AuraTrack): Boolean {
        // With no items loaded, every track counts as both first and last.
        if (group?.items == null) return true

        val lastItem = group?.items?.lastOrNull()

        return lastItem?.trackId == track.trackId
    }

    fun isFirstTrack(track: AuraTrack): Boolean {
        if (group?.items == null) return true

        val firstItem = group?.items?.firstOrNull()

        return firstItem?.trackId == track.trackId
    }

    fun nextGroup() {
        // Stays on the last group. If the current group is not found, this moves to the first
        // group.
        getHasNextGroup()?.let { _group.value = it }
    }

    private fun getGuideTour(guide: Guide, tourId: Int): GuideTour?
        = guide.tours?.firstOrNull { tour -> tour.id == tourId }
}
