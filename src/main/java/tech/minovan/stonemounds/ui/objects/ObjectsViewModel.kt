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

/**
 * Builds a guide repository from the web API and the database DAO when it is created. getGuide
 * then loads a guide by id in viewModelScope and publishes the result through the guide LiveData
 * that the fragment observes.
 */
class ObjectsViewModel(application: Application) : AndroidViewModel(application) {

    val guide = MutableLiveData<Guide>()
    var repository: GuideRepository

    init {
        val api = GuideWebApi.create()
        val dao = AppDatabase.getInstance(application).guideDao
        repository = GuideRepository(api, dao)
    }

    fun getGuide(id: Int) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly; a missing
            // guide sets the value to null.
            guide.value = fetchGuide(id)
        }
    }

    private suspend fun fetchGuide(id: Int): Guide? {
        return repository.getGuideFromDB(id)
    }


}
