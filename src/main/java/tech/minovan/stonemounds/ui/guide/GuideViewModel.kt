/*
 * Gives the UI guide data through a GuideRepository, which is built from the web API client and
 * the app database's guide DAO. getGuide(guideId) returns the repository's LiveData result. The
 * no-argument overload returns the repository's current guide property, which may be null.
 */
package tech.minovan.stonemounds.ui.guide

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.repository.GuideRepository
import tech.minovan.stonemounds.webservice.GuideWebApi
import tech.minovan.stonemounds.webservice.Result

class GuideViewModel(application: Application) : AndroidViewModel(application) {

    var repository: GuideRepository

    init {
        val guideWebService = GuideWebApi.create()
        val guideDao = AppDatabase.getInstance(application).guideDao
        repository = GuideRepository(guideWebService, guideDao)
    }

    fun getGuide(guideId: Int): LiveData<Result<Guide>> {
        return repository.getGuide(guideId)
    }

    fun getGuide(): Guide? {
        return repository.guide
    }
}
