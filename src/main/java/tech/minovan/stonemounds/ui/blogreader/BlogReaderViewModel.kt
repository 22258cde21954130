package tech.minovan.stonemounds.ui.blogreader

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideBlog
import tech.minovan.stonemounds.data.GuideDao
import tech.minovan.stonemounds.repository.GuideRepository
import tech.minovan.stonemounds.webservice.GuideWebApi

class BlogReaderViewModel(
    val guideId: Int,
    val blogId: Int,
    private val guideDao: GuideDao
)  : ViewModel() {

    /**
     * Each view model builds its own repository and web client.
     */
    private val repository: GuideRepository = GuideRepository(GuideWebApi.create(), guideDao)

    // State holding the guide
    private var _guide = mutableStateOf<Guide?>(null)
    /**
     * Reading this reads snapshot state, so composables using it recompose when it changes.
     */
    val guide: Guide?
        get() = _guide.value  // Accessor returns the current value of _guide

    // State holding the selected blog
    private var _blog = mutableStateOf<GuideBlog?>(null)
    val blog: GuideBlog?
        get() = _blog.value  // Accessor returns the current value of blog

    // Function to fetch the guide and pick the blog from it
    fun getBlog() {
        viewModelScope.launch {
            // The guide must be set first, because the blog is picked through the guide getter.
            _guide.value = fetchGuide(guideId)  // Update the guide state
            // Null when the guide is missing, has no blogs or none matches; with duplicate ids the
            // first wins.
            _blog.value = guide?.blogs?.firstOrNull { it.id == blogId }
        }
    }

    // Function to fetch the guide asynchronously
    private suspend fun fetchGuide(guideId: Int): Guide? {
        // Reads the local database only.
        return repository.getGuideFromDB(guideId)
    }

}
