/*
 * Loads a guide from the local database through the repository, picks out the tour with the
 * matching id, and pairs the two into an AuraTour. All three are kept in Compose state, so readers
 * recompose when a value arrives. Nothing loads until getData is called, and guide, tour and
 * auraTour read null until its coroutine has set them.
 */
package tech.minovan.stonemounds.ui.tour

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tech.minovan.stonemounds.data.AuraTour
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideDao
import tech.minovan.stonemounds.data.GuideTour
import tech.minovan.stonemounds.repository.GuideRepository
import tech.minovan.stonemounds.webservice.GuideWebApi

class ComposeTourViewModel(
    val guideId: Int,
    val tourId: Int,
    private val guideDao: GuideDao
) : ViewModel()
{
    private val repository = GuideRepository(GuideWebApi.create(), guideDao)

    private val _guide: MutableState<Guide?> = mutableStateOf<Guide?>(null)
    val guide: Guide? get() = _guide.value

    private val _auraTour: MutableState<AuraTour?> = mutableStateOf<AuraTour?>(null)
    val auraTour: AuraTour? get() = _auraTour.value

    private val _tour: MutableState<GuideTour?> = mutableStateOf<GuideTour?>(null)
    val tour: GuideTour? get() = _tour.value

    fun getData() {
        viewModelScope.launch {
            _guide.value = fetchGuide(guideId)
            // This must run after _guide is set, because getGuideTour reads the guide property. A
            // null guide or an unmatched tourId leaves tour null, so no AuraTour is built.
            _tour.value = getGuideTour(tourId)

            tour?.let { tour ->
                guide?.let { guide ->
                    _auraTour.value = AuraTour(tour, guide)
                }
            }
        }
    }

    private suspend fun fetchGuide(id: Int): Guide? {
        return repository.getGuideFromDB(id)
    }

    private fun getGuideTour(tourId: Int): GuideTour? {
        return guide?.tours?.firstOrNull { it.id == tourId }
    }
}
