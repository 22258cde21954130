/*
 * Supplies a track screen with its data: a guide loaded from the local database, and single rooms,
 * objects, collections or chapters wrapped in AuraTrack results. When a guide is already in hand,
 * it is searched in memory on the calling thread. Without one, the repository is queried on an IO
 * coroutine and the outcome is posted back on the main thread. Each lookup method returns a fresh
 * MutableLiveData that the caller observes for its result. The repository built in init is shared
 * by every method.
 */
package tech.minovan.stonemounds.ui.track

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import tech.minovan.stonemounds.data.AuraTrack
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideChapter
import tech.minovan.stonemounds.data.GuideCollection
import tech.minovan.stonemounds.data.GuideObject
import tech.minovan.stonemounds.data.GuideRoom
import tech.minovan.stonemounds.database.AppDatabase
import tech.minovan.stonemounds.repository.GuideRepository
import tech.minovan.stonemounds.webservice.GuideWebApi
import tech.minovan.stonemounds.webservice.Result

class TrackViewModel (application: Application) : AndroidViewModel(application){
    /**
     * Built once in init from the web API and the database's guide DAO, and every lookup goes
     * through it.
     */
    var repository: GuideRepository
    /**
     * Stays empty until getGuide finishes, and may then hold null when the database has no guide
     * for the id.
     */
    val guide = MutableLiveData<Guide>()

    init{
        repository = GuideRepository(
            GuideWebApi.create(),
            AppDatabase.getInstance(application).guideDao)
    }

    fun getGuide(id:Int){
        // Runs in viewModelScope, so the load is cancelled if the view model is cleared, and the
        // value is set on that scope's main dispatcher.
        viewModelScope.launch{
            guide.value = fetchGuide(id)
        }
    }

    private suspend fun fetchGuide(id:Int):Guide?{
        return repository.getGuideFromDB(id)
    }

    /**
     * Always fetches from the web and pairs the item with the fetched object. The returned
     * LiveData stays empty until the request ends, then holds either success or the repository's
     * error, with its fromNetwork flag.
     */
    fun getObjectDetail(item:ContentListItem):MutableLiveData<Result<AuraTrack?>>{
        val result:MutableLiveData<Result<AuraTrack?>> = MutableLiveData()
        CoroutineScope(Dispatchers.IO).launch {
            val webResult:Result<AuraTrack?>
            val objResult = repository.getObjectFromWeb(item.id)
            if(objResult.status == Result.Status.SUCCESS) {
                webResult = Result.success(AuraTrack(item, objResult.data), objResult.fromNetwork)
            }
            else{
                webResult = Result.error(objResult.apiError, objResult.fromNetwork)
            }
            // A LiveData value may only be set on the main thread, so the finished result hops
            // back from IO before it is assigned.
            CoroutineScope(Dispatchers.Main).launch{
                result.value = webResult
            }
        }
        return result
    }

    fun getTrack(guide: Guide?, item:ContentListItem):MutableLiveData<Result<AuraTrack?>>{
        val result:MutableLiveData<Result<AuraTrack?>> = MutableLiveData()
        // Loading is set first. In the in-memory path it is replaced before this method returns,
        // so only the IO path leaves loading visible for a while.
        result.value = Result.loading(null, false)

        // With a guide, the lookup is synchronous and never touches the repository. A missing
        // match yields a 404 ServiceError with fromNetwork false.
        if(guide != null) {
            var rm: GuideRoom? = null
            var ob: GuideObject? = null
            var ch: GuideChapter? = null
            var co: GuideCollection? = null

            when (item.type) {
                "room" -> {
                    // Rooms are nested under buildings and floors. A null floor list or room list
                    // counts as empty, but null buildings leave rooms null, so the search fails
                    // with 404. For example, floors holding rooms [3,5] and [8] flatten to
                    // [3,5,8], so id 8 is found.
                    val rooms = guide.buildings?.flatMap { b ->
                        b.floors?.flatMap { f ->
                            f.rooms ?: listOf()
                        } ?: listOf()
                    }
                    rm = rooms?.find { it.id == item.id }
                    if(rm != null){
                        result.value = Result.success(data = AuraTrack(item = item, guideRoom = rm), fromNetwork = false)
                    }
                    else{
                        result.value = Result.error(
                            Result.ServiceError(404, "No room found"), false
                        )
                    }
                }
                "object" -> {
                    ob = guide.objects?.find { it.id == item.id }
                    if(ob!= null) {
                        result.value = Result.success(
                            data = AuraTrack(
                                item = item,
                                guideObject = ob
                            ), fromNetwork = false
                        )
                    } else{
                        result.value = Result.error(Result.ServiceError(404, "No object found"), false
                        )
                    }
                }
                "collection" -> {
                    co = guide.collections?.find { it.id == item.id }
                    if(co != null){
                        result.value = Result.success(
                            data = AuraTrack(item = item,
                                guideCollection = co), fromNetwork = false
                        )
                    }
                    else {
                        result.value = Result.error(Result.ServiceError(404, "No collection found"), false)
                    }
                }
                else -> {

                    // Any type other than room, object or collection is looked up as a chapter
                    // here.
                    ch = guide.chapters?.find { it.id == item.id }
                    if(ch != null){
                        result.value = Result.success(
                            data = AuraTrack(item = item,
                                guideChapter = ch), fromNetwork = false
                        )
                    }
                    else{
                        result.value = Result.error(Result.ServiceError(404, "No chapter found"), false)
                    }
                }
            }
        }
        else{
            // Without a guide, each kind is fetched through the repository, and its status, error
            // and fromNetwork flag are carried into the result unchanged.
            CoroutineScope(Dispatchers.IO).launch{
                val trackResult:Result<AuraTrack?>
                when(item.type){
                    "chapter"->{
                        val ch = repository.getChapter(item.id)
                        if(ch.status == Result.Status.SUCCESS){
                            trackResult = Result.success(data = AuraTrack(item,
                                guideChapter = ch.data), fromNetwork = ch.fromNetwork)
                        }
                        else{
                            trackResult = Result.error(apiError = ch.apiError, fromNetwork = ch.fromNetwork)
                        }
                    }
                    "room" ->{
                        val rm = repository.getRoom(item.id)
                        if(rm.status == Result.Status.SUCCESS){
                            trackResult = Result.success(data = AuraTrack(item = item,
                                guideRoom = rm.data), fromNetwork = rm.fromNetwork)
                        }
                        else{
                            trackResult = Result.error(apiError = rm.apiError, fromNetwork = rm.fromNetwork)
                        }
                    }
                    "collection" ->{
                        val co = repository.getCollection(item.id)
                        if(co.status == Result.Status.SUCCESS){
                            trackResult = Result.success(data = AuraTrack(item = item,
                                guideCollection = co.data), fromNetwork = co.fromNetwork)
                        }
                        else{
                            trackResult = Result.error(apiError = co.apiError , fromNetwork = co.fromNetwork)
                        }
                    }
                    else -> {
                        // In this branch the fallback is object, not chapter, so an unknown type
                        // is fetched as an object.
                        val ob = repository.getObject(item.id)
                        if(ob.status == Result.Status.SUCCESS){
                            trackResult = Result.success(data = AuraTrack(item = item, guideObject = ob.data), fromNetwork = ob.fromNetwork)
                        }
                        else{
                            trackResult = Result.error(apiError = ob.apiError, fromNetwork = ob.fromNetwork)
                        }
                    }
                }
                // The when statement only builds trackResult, so all four branches share this
                // single main-thread assignment.
                CoroutineScope(Dispatchers.Main).launch{
                    result.value = trackResult
                }
            }
        }
        return result
    }
}
