/*
 * Loads a guide by id from the local database through the repository and publishes it in guide.
 * getGuide starts the read in viewModelScope, so the read is cancelled when the view model is
 * cleared. The value is set on the main thread, and a null result is published as null.
 */
package tech.minovan.stonemounds.ui.objects

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.repository.GuideRepository
import tech.minovan.stonemounds.webservice.GuideWebApi

class BlogsViewModel (application: Application) : AndroidViewModel(application) {
    var repository: GuideRepository = GuideRepository(GuideWebApi.create(), AppDatabase.getInstance(application).guideDao)

    val guide = MutableLiveData<Guide>()
    fun getGuide(guideId : Int) {

        viewModelScope.launch {
            guide.value = fetchGuide(guideId)
        }
    }

    private suspend fun fetchGuide(guideId : Int): Guide? {
        return repository.getGuideFromDB(guideId)
    }
}
