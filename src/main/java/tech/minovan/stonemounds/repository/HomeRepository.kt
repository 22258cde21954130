/*
 * Supplies the home screen's discover data from the first cached Room row and the `GuideWebApi`
 * discovery endpoint. `getHome` posts the cached value and then may post a network result. It
 * never writes to Room, so callers must pass fresh data to `save` for the cache to change.
 */
package tech.minovan.stonemounds.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.minovan.stonemounds.data.Discover
import tech.minovan.stonemounds.data.DiscoverDao
import tech.minovan.stonemounds.data.appData
import tech.minovan.stonemounds.data.roomData
import tech.minovan.stonemounds.webservice.GuideWebApi
import tech.minovan.stonemounds.webservice.ResponseHandler
import tech.minovan.stonemounds.webservice.Result

class HomeRepository(
    val service: GuideWebApi,
    val discoverDao: DiscoverDao,
) {

    // Emits the cached data first; the network result is only emitted when
    // there is no cache or the cached data is stale.
    fun getHome(): LiveData<Result<Discover>> {
        // Unlike `getGuide`, no initial value is set, so observers see nothing until the IO
        // coroutine posts.
        val data = MutableLiveData<Result<Discover>>()
        CoroutineScope(Dispatchers.IO).launch {
            val cached = discoverDao.getDiscover()?.firstOrNull()
            val appDiscover = cached?.appData()
            val lastFetchTime = cached?.discover?.lastFetchDate
            if (appDiscover == null) {
                CoroutineScope(Dispatchers.Main).launch {
                    // Loading is only emitted when there is no cache, so a cached screen never
                    // flashes a loading state.
                    data.value = Result.loading(null, true)
                }
                val result = getDiscovery()
                CoroutineScope(Dispatchers.Main).launch {
                    data.value = result
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    data.value = Result.success(appDiscover, false)
                }

                // The web call runs on every cache hit, even when its result will not be emitted.
                val result = getDiscovery()
                // A cached row with a null `lastFetchDate` is never replaced by the network
                // result.
                if (lastFetchTime != null && lastFetchTime.shouldFetchData()) {
                    CoroutineScope(Dispatchers.Main).launch {
                        data.value = result
                    }
                }
            }

        }

        return data
    }

    private suspend fun getDiscovery(): Result<Discover> {
        return try {
            val response = service.getDiscovery()
            ResponseHandler.handleSuccess(response)
        } catch (e: Exception) {
            ResponseHandler.handleException(e)
        }
    }

    /**
     * Runs on IO without signalling completion. It first deletes the previous discover row and all
     * museum rows, so items missing from the new data do not remain. It then inserts the new row
     * and each item one by one.
     */
    fun save(discover: Discover) {

        CoroutineScope(Dispatchers.IO).launch {
            val roomDiscover = discover.roomData(Date())
            val items = discover.items.map {
                it.roomData()
            }

            discoverDao.delete(roomDiscover)
            discoverDao.deleteMuseums()
            discoverDao.insert(roomDiscover)
            items.forEach {
                discoverDao.insertMuseum(it)
            }
        }
    }
}
