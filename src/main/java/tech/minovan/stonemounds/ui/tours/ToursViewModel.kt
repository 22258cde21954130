/*
 * Keeps the guide for the tours screen. init builds a GuideRepository from the web API and the
 * guide DAO of the app database. getGuide reads one guide from the database through the repository
 * and publishes it, possibly null, on guide. getTours wraps a guide's tour list in a new LiveData.
 */
package tech.minovan.stonemounds.ui.tours

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideTour
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.repository.GuideRepository
import tech.minovan.stonemounds.webservice.GuideWebApi

class ToursViewModel(application: Application) : AndroidViewModel(application) {

    var repository: GuideRepository

    val guide: MutableLiveData<Guide>

    init {
        val api = GuideWebApi.create()
        val db = AppDatabase.getInstance(application)
        repository = GuideRepository(api, db.guideDao)
        guide = MutableLiveData()
    }

    /**
     * Each call launches a new coroutine that is cancelled when the ViewModel is cleared;
     * viewModelScope runs on the main dispatcher, so setting value directly is allowed.
     */
    fun getGuide(id: Int) {
        viewModelScope.launch {
            guide.value = fetchGuide(id)
        }
    }

    private suspend fun fetchGuide(id: Int): Guide? {
        return repository.getGuideFromDB(id)
    }

    /**
     * Returns a new LiveData on each call; its value is set later on the main thread, in a scope
     * not tied to this ViewModel.
     */
    fun getTours(guide: Guide): LiveData<List<GuideTour>> {
        val tours = MutableLiveData<List<GuideTour>>()
        CoroutineScope(Dispatchers.Main).launch {
            tours.value = guide.tours
        }
        return tours
    }
}
