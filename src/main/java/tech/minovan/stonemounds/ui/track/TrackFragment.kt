/*
 * Shows one audio track page for a content item passed in the arguments and plays its audio. The
 * view model supplies the guide, then the track, and for objects an extra detail record; each
 * result is loaded into TrackAdapter. Player callbacks write into one shared AuraTrackInfo and
 * push it to the adapter, while the adapter sends user actions back through the actionTriggered
 * callback. onCreateView must create the player and adapter before the observers run, and calls
 * getGuide last to start the chain. loadAudio opens an analytics chapter before playback, and
 * onStop stops the player and finishes that chapter.
 */
package tech.minovan.stonemounds.ui.track

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioAttributes
import com.squareup.picasso.Picasso

import tech.minovan.stonemounds.NavigationBarStyle
import tech.minovan.stonemounds.NavigationStyleListener
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.AuraTrack
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.data.GuideObject
import tech.minovan.stonemounds.manager.AppAnalytics
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.AuraAudioPlayer
import tech.minovan.stonemounds.manager.AuraPlayerAnalytics
import tech.minovan.stonemounds.manager.HistoryManager
import tech.minovan.stonemounds.webservice.Result

class TrackFragment : Fragment() {

    lateinit var adapter: TrackAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var beaconNotificationContainer: ConstraintLayout
    lateinit var beaconDismissButton: Button
    lateinit var beaconListenButton: Button
    lateinit var beaconImageView: ImageView
    lateinit var beaconTextView: TextView
    lateinit var beaconPopupBackground: FrameLayout
    var track: AuraTrack? = null
    var trackItem: ContentListItem? = null
    private lateinit var trackViewModel: TrackViewModel
    lateinit var player: AuraAudioPlayer
    /**
     * One mutable instance, created with zeros and false, is shared by every player callback; each
     * callback changes its fields and passes the same object to adapter.updateTrackInfo.
     */
    var trackInfo = AuraTrackInfo(0,0,false)
    var guideId: Int = 0
    var referer: String = ""
    var refererId: Int = 0
    var guideName: String = ""
    var objectName: String = ""
    lateinit var navigationStyle: NavigationBarStyle
    /**
     * The fragment is not attached while its properties are initialised, so context is null here
     * and this always starts as SpeakerPhone.
     */
    var speakerType: SpeakerType = currentSpeaker()

    /**
     * Picks SpeakerPhone when the system speakerphone is on and HeadPhone otherwise, falling back
     * to SpeakerPhone with no context; it never returns Earphone.
     */
    fun currentSpeaker(): SpeakerType {
        return context?.let { ctx ->
            val audioManager: AudioManager =
                ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if(audioManager.isSpeakerphoneOn) SpeakerType.SpeakerPhone else SpeakerType.HeadPhone

        } ?: SpeakerType.SpeakerPhone
    }

    fun changeAudioRoute(type: SpeakerType){
        if(type == SpeakerType.Earphone){
            // Earphone routing tags playback as speech for voice communication. Every other type
            // uses music for media. The true flag lets the player manage audio focus, which it
            // can only do for media, so voice communication passes false.
            player.player.audioComponent?.setAudioAttributes(AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_SPEECH).setUsage(C.USAGE_VOICE_COMMUNICATION).build(), false)
        } else {
            player.player.audioComponent?.setAudioAttributes(AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(), true)
        }

        // The stored type is pushed to the adapter and every row is rebound, so the route control
        // shows the new choice.
        speakerType = type

        adapter.speakerType = speakerType
        adapter.notifyDataSetChanged()
    }


    // Any attached object, room or chapter counts as having a floor plan
    val hasFloorPlan: Boolean
        get() = track?.guideObject != null || track?.guideRoom != null || track?.guideChapter != null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // From API 33 the typed getSerializable overload is used; older releases cast the result,
        // which gives null if the stored value is not a ContentListItem.
        trackItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getSerializable(
                "TrackItem",
                ContentListItem::class.java
            )
            else arguments?.getSerializable("TrackItem") as? ContentListItem
        // getInt already returns 0 for a missing key; the elvis default applies only when there
        // are no arguments at all.
        guideId = arguments?.getInt("guideId") ?: 0
        objectName = arguments?.getString("objectName") ?: ""
        referer = arguments?.getString("referer") ?: ""
        // refererId becomes the tour id in loadAudio when referer is "tour".
        refererId = arguments?.getInt("refererId") ?: 0

        trackViewModel = ViewModelProvider(this).get(TrackViewModel::class.java)
        // The bar starts LIGHT and the scroll listener below flips it between LIGHT and DARK.
        navigationStyle = NavigationBarStyle.LIGHT
        AppAnalytics.sendView(this, "Player")

        // Dispatches string actions raised by the adapter; data carries the action's argument as
        // text, and unknown actions are ignored.
        val actionTriggered: (action: String, data: String?) -> Unit = { action: String, data: String? ->
            when (action) {
                "playPause" -> {
                    // Toggles on the player's current state and reports the matching start or stop
                    // to the analytics singleton.
                    if (player.isPlaying) {
                        player.pause()
                        context?.let { ctx ->
                            val analytics =
                                AuraPlayerAnalytics.getInstance(ctx)
                            analytics.playerStoppedPlaying()
                        }
                    } else {
                        player.play()
                        context?.let { ctx ->
                            val analytics =
                                AuraPlayerAnalytics.getInstance(ctx)
                            analytics.playerStartedPlaying()
                        }
                    }
                }

                "rewind" -> {
                    activity?.runOnUiThread {
                        // Rewind passes -15000 and forward passes 15000 to seek, while absolute
                        // positions from the "seek" action go through seekTo.
                        player.seek(-15000)
                    }
                }

                "forward" -> {
                    activity?.runOnUiThread {
                        player.seek(15000)
                    }
                }

                "otherTrack" -> {
                    // data is a track id in text; null falls back to 0, which matches only an item
                    // with id 0, and non-numeric text makes toInt throw.
                    val trackId = data?.toInt() ?: 0
                    // Only chapters in the section of the adapter's current object are searched;
                    // if none matches, nothing happens.
                    val chapter = adapter.track?.guideObject?.section?.items?.find { it.id == trackId }
                    if (chapter != null) {
                        // Opens a fresh instance of this page for the chapter with referer "main",
                        // so loadAudio on that page passes a null tour id.
                        findNavController().navigate(R.id.action_track_to_track, bundleOf(
                            "TrackItem" to ContentListItem(
                                chapter.id,
                                "chapter",
                                0
                            ),
                            "objectName" to chapter.name,
                            "guideId" to guideId,
                            "referer" to "main",
                            "refererId" to guideId
                        ))
                    }

                }

                "map" -> {
                    // With no map image the map page receives an empty url.
                    val mapImageURL = track?.guideObject?.mapImage ?: ""
                    findNavController().navigate(R.id.mapImageFragment, bundleOf(
                        "url" to mapImageURL
                    ))

                }

                "seek" -> {
                    // data is an absolute position in text; a null value is ignored, and
                    // non-numeric text makes toLong throw.
                    data?.let { time ->
                        activity?.runOnUiThread {
                            player.seekTo(time.toLong())
                        }
                    }
                }

                "audioRoute" ->{
                    // Only "ear" selects Earphone; any other value, including null, selects
                    // SpeakerPhone.
                    changeAudioRoute(if(data == "ear") SpeakerType.Earphone else SpeakerType.SpeakerPhone)
                }
                else -> {}
            }
        }
        context?.let { ctx ->
            player = AuraAudioPlayer(ctx)
            // loadAudio assigns an identical playerPlaying handler again.
            player.playerPlaying = { playing ->
                trackInfo.isPlaying = playing
                adapter.updateTrackInfo(trackInfo)
            }
            // Once ready, the duration and start position go to the adapter, and the duration is
            // stored as a Float for the analytics totals.
            player.playerReady = { currentPosition, duration ->
                trackInfo.duration = duration
                trackInfo.position = currentPosition
                adapter.updateTrackInfo(trackInfo)
                context?.let { ctx ->
                    val analytics =
                        AuraPlayerAnalytics.getInstance(ctx)
                    analytics.totalDuration = duration.toDouble().toFloat()
                }
            }
            player.playerPositionChanged = { position, duration, playing ->
                trackInfo.position = position
                trackInfo.isPlaying = playing
                adapter.updateTrackInfo(trackInfo)
            }
            // At the end of playback the position returns to 0 and the player pauses, so the next
            // playPause plays from the start.
            player.playerFinished = {
                trackInfo.isPlaying = false
                trackInfo.position = 0
                player.seekTo(0)
                adapter.updateTrackInfo(trackInfo)
                player.pause()
            }
        }

        // Main
        val view = inflater.inflate(R.layout.fragment_track, container, false)
        context?.let {
            // The adapter begins with no track; adapter.load fills it when a result arrives.
            adapter = TrackAdapter(it, null, trackInfo, speakerType, false, actionTriggered)
        }

        recyclerView = view.findViewById(R.id.tagsRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Init popup
        beaconNotificationContainer = view.findViewById(R.id.beaconPopupContainer)
        beaconDismissButton = view.findViewById(R.id.beaconFoundDismissButton)
        beaconImageView = view.findViewById(R.id.beaconFoundImageView)
        beaconListenButton = view.findViewById(R.id.beaconFoundPlayButton)
        beaconTextView = view.findViewById(R.id.beaconFoundTextview)
        beaconPopupBackground = view.findViewById(R.id.beaconPopupBackground)

        // listener
        val navigationBarListener = activity as? NavigationStyleListener
        // The title comes from the objectName argument, before any track has loaded.
        navigationBarListener?.changeNavigationBarTitle(objectName)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                System.out.println(recyclerView.computeVerticalScrollOffset().toString())
                // With a threshold of 320, an offset of 400 while LIGHT switches to DARK and
                // passes true; scrolling back to 100 while DARK switches to LIGHT and passes
                // false. An offset of exactly 320 counts as below.
                val scrollThreshold = 320
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                navigationBarListener?.let { nav ->
                    if (scrollThreshold < verticalOffset) {
                        // The style is checked first, so the listener is notified once per
                        // crossing rather than on every scroll event.
                        if (navigationStyle == NavigationBarStyle.LIGHT) {
                            navigationStyle = NavigationBarStyle.DARK
                            nav.changeNavigationBarStyle(navigationStyle, true)
                        }
                    } else if (navigationStyle == NavigationBarStyle.DARK) {
                        navigationStyle = NavigationBarStyle.LIGHT
                        nav.changeNavigationBarStyle(navigationStyle, false)
                    }
                }
            }
        })

        //Observers
        trackViewModel.guide.observe(viewLifecycleOwner) {
            // A null guide leaves guideName and the adapter's guide unchanged, but the track
            // request below still runs with the value that was emitted.
            if (it != null) {
                guideName = it.name
                adapter.guide = it
            }

            // Each guide emission starts a new track request with its own observer.
            trackItem?.let { trackItem ->
                trackViewModel.getTrack(it, trackItem)
                    .observe(viewLifecycleOwner) { result ->
                        when (result.status) {
                            Result.Status.LOADING -> {
                                navigationBarListener?.showLoading(true)
                            }
                            Result.Status.SUCCESS -> {
                                navigationBarListener?.showLoading(false)

                                // For example, an "object" item whose guideObject is on display
                                // and has a guideObject set gets true for the floor-plan flag; a
                                // "chapter" item always gets false.
                                result.data?.let { data ->
                                    data.guideName = guideName
                                    track = data

                                    val isObject = this@TrackFragment.trackItem?.type == "object"
                                    val onDisplay = data.guideObject?.onDisplay ?: false

                                    // Every successful load records a history visit, using an
                                    // empty picture when the track has none.
                                    val history = HistoryManager(context)
                                    history.recordTrackVisit(
                                        data.item.id,
                                        data.title,
                                        data.picture ?: "",
                                        data.item.type,
                                        guideId
                                    )

                                    adapter.load(data, hasFloorPlan && isObject && onDisplay)
                                }
                                // Audio is loaded only when the result has an audioUrl; otherwise
                                // the page shows the content without playback.
                                result.data?.audioUrl?.let { audioUrl ->
                                    loadAudio(audioUrl)
                                }
                            }
                            Result.Status.ERROR -> {
                                navigationBarListener?.showLoading(false)
                            }
                        }
                    }

                // Objects also fetch a detail record; its result replaces track and reloads the
                // adapter, but does not load audio or record history. Which of the two results
                // arrives last is not fixed here.
                if (trackItem.type == "object") {
                    trackViewModel.getObjectDetail(trackItem).observe(viewLifecycleOwner) {
                        if (it.status == Result.Status.SUCCESS) {
                            it.data?.let { data ->
                                data.guideName = guideName
                                track = data

                                val onDisplay = data.guideObject?.onDisplay ?: false
                                val isObject = this@TrackFragment.trackItem?.type == "object"
                                adapter.load(data, hasFloorPlan && isObject && onDisplay)

                            }
                        }
                    }
                }
            }
        }
        // This is called after the observers are registered, so the guide result reaches them and
        // starts the track requests.
        trackViewModel.getGuide(guideId)
        return view
    }

    /**
     * Opens an analytics chapter before handing the url to the player, placing the item id in the
     * argument slot for its type.
     */
    fun loadAudio(url: String) {
        player.playerPlaying = { playing ->
            trackInfo.isPlaying = playing
            adapter.updateTrackInfo(trackInfo)
        }
        context?.let {
            // tourId is set only for tour referers. refererId and referer are passed for every
            // source.
            val tourId = if(referer == "tour") refererId else null
            // For example, referer "tour", refererId 7 and an object with id 42 give
            // startChapter(null, 7, 42, null, null, 7, "tour"); any type not listed starts no
            // chapter, but the audio still loads.
            when (trackItem?.type) {
                "chapter" -> {
                    val analytics = AuraPlayerAnalytics.getInstance(it)
                    analytics.startChapter(trackItem?.id, tourId, null, null, null, refererId, referer)
                }
                "room" -> {
                    val analytics = AuraPlayerAnalytics.getInstance(it)
                    analytics.startChapter(null, tourId, null, null, trackItem?.id, refererId, referer)
                }
                "object" -> {
                    val analytics = AuraPlayerAnalytics.getInstance(it)
                    analytics.startChapter(null, tourId, trackItem?.id, null, null, refererId, referer)
                }
                "collection" -> {
                    val analytics = AuraPlayerAnalytics.getInstance(it)
                    analytics.startChapter(null, tourId, null, trackItem?.id, null, refererId, referer)
                }
            }
        }
        player.loadAudio(url)
    }

    /**
     * Runs each time the fragment stops, so leaving the page ends playback and closes the
     * analytics chapter that loadAudio opened.
     */
    override fun onStop() {
        super.onStop()
        player.stop()
        context?.let {
            val analytics = AuraPlayerAnalytics.getInstance(it)
            analytics.finishChapter()
        }
    }

    /**
     * Fills and shows the nearby-object popup; both button listeners are replaced on each call.
     */
    fun showBeaconNotification(foundObject: GuideObject) {
        foundObject.picture?.let {
            // Without a picture the image view keeps whatever it showed before.
            Picasso.get().load(it).into(beaconImageView)
        }

        beaconTextView.text = foundObject.name + " " + AppLocalisation.resources.get(R.string.is_nearby)

        beaconListenButton.setOnClickListener {
            val item = ContentListItem(
                foundObject.id,
                "object",
                0
            )
            // Builds an object track from the beacon result alone, without a view model request.
            val track = AuraTrack(
                item = item,
                guideObject = foundObject
            )
            track.guideName = guideName

            this.track = track
            val onDisplay = track.guideObject?.onDisplay ?: false
            // The isObject check is left out because this item is always of type "object";
            // hasFloorPlan reads the track that was just assigned.
            adapter.load(track, hasFloorPlan && onDisplay)

            foundObject.introduction?.audio?.let {
                // The player is reset only when the object has introduction audio; otherwise the
                // current audio keeps its state while the page shows the new object.
                player.reset()
                loadAudio(it)
            }

            // Close popup
            beaconNotificationContainer.visibility = View.GONE
            beaconPopupBackground.visibility = View.GONE
        }

        // Dismissing hides both the popup and its background without changing the track.
        beaconDismissButton.setOnClickListener {
            beaconNotificationContainer.visibility = View.GONE
            beaconPopupBackground.visibility = View.GONE
        }

        // The container and its background are shown together and hidden together by both buttons.
        beaconNotificationContainer.visibility = View.VISIBLE
        beaconPopupBackground.visibility = View.VISIBLE
    }
}
