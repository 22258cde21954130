/*
 * Holds the home repository for the discover screen and exposes its home data as LiveData. The
 * repository is built once from the database's discover DAO and a web API client.
 */
package tech.minovan.stonemounds.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import tech.minovan.stonemounds.data.Discover
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.repository.HomeRepository
import tech.minovan.stonemounds.webservice.GuideWebApi
import tech.minovan.stonemounds.webservice.Result

class DiscoverViewModel(application: Application) : AndroidViewModel(application) {

    val repository: HomeRepository

    init {
        val homeDao = AppDatabase.getInstance(application).discoverDao
        val api = GuideWebApi.create()
        repository = HomeRepository(api, homeDao)
    }

    /**
     * Custom getter: each read calls getHome again rather than reusing a stored LiveData.
     */
    val home: LiveData<Result<Discover>> get() = repository.getHome()
}
