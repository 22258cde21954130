/*
 * Wraps an ExoPlayer for one audio item, loading it from a local file when AssetManager reports
 * one and otherwise streaming it from its URL. Player state changes, playing changes and errors
 * are forwarded through optional callback properties set by the caller. While playing, a timer
 * reports position once a second on the main looper. play and pause start and stop that timer.
 * stop releases the player, so reset must build a fresh one before audio can load again.
 */
package tech.minovan.stonemounds.manager

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Player.STATE_BUFFERING
import com.google.android.exoplayer2.Player.STATE_ENDED
import com.google.android.exoplayer2.Player.STATE_IDLE
import com.google.android.exoplayer2.Player.STATE_READY
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.EventLogger
import java.util.Timer
import java.util.TimerTask

class AuraAudioPlayer(val context: Context) {

    private var timer: Timer? = null
    var trackSelector: DefaultTrackSelector = DefaultTrackSelector(context)
    var player: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
    var mainHandler: Handler = Handler(context.mainLooper)
    var playerListener: Player.Listener
    /**
     * Receives the position and duration read at the moment the player reaches READY.
     */
    var playerReady: ((position: Long, duration: Long) -> Unit)? = null
    var playerFinished: (() -> Unit)? = null
    var playerLoading: (() -> Unit)? = null
    var playerIdle: (() -> Unit)? = null
    var playerError: ((error: String?) -> Unit)? = null
    var playerPlaying: ((isPlaying: Boolean) -> Unit)? = null
    var playerPositionChanged: ((position: Long, duration: Long, playing: Boolean) -> Unit)? = null

    val isPlaying: Boolean get() = player.isPlaying

    init {
        player.addAnalyticsListener(EventLogger(trackSelector))
        playerListener = createListener()
        player.addListener(playerListener)
    }

    private fun createListener(): Player.Listener {
        return object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    STATE_BUFFERING -> { playerLoading?.invoke() }
                    STATE_READY -> {  playerReady?.invoke(player.currentPosition, player.duration)  }
                    STATE_ENDED -> { playerFinished?.invoke() }
                    STATE_IDLE -> { playerIdle?.invoke() }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying){
                    playerPlaying?.invoke(true)
                } else {
                    playerPlaying?.invoke(false)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                playerError?.invoke(error.message)
            }
        }
    }

    fun loadRemote(url: String) {
        val audioUri = Uri.parse(url)
        // Loads only when no item is set, so a later call with another URL is ignored while one is
        // loaded.
        if (player.currentMediaItem == null) {
            val mediaItem = MediaItem.fromUri(audioUri)
            player.setMediaItem(mediaItem)
            player.prepare()
        }
    }

    fun loadLocal(url: String) {
        // Is null when AssetManager has no instance, and then nothing is loaded.
        var audioFile = AssetManager.getInstance()?.getAudioPath(url)
        if (player.currentMediaItem == null && audioFile != null) {
            val mediaItem = MediaItem.fromUri(Uri.parse(audioFile.absolutePath))
            player.setMediaItem(mediaItem)
            player.prepare()
        }
    }

    fun loadAudio(url: String) {
        // offlineAudioExists runs first and tries to create AssetManager, so loadLocal normally
        // finds an instance to ask for the path.
        if (offlineAudioExists(url)) {
            loadLocal(url)
        } else {
            loadRemote(url)
        }
    }

    fun offlineAudioExists(url: String): Boolean {
        if (AssetManager.getInstance() == null) {
            AssetManager.createAssetManager(context)
        }
        // Returns false if there is still no instance after the creation attempt.
        return AssetManager.getInstance()?.audioExists(url) ?: false
    }

    fun play() {
        // Stopping first keeps a single timer running even if play is called twice in a row.
        stopTimer()
        startTimer()
        player.playWhenReady = true
    }

    fun pause() {
        stopTimer()
        player.playWhenReady = false
    }

    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    fun seek(advance: Long) {
        // Relative seek from contentPosition, where a negative advance goes back: at 30000 ms, an
        // advance of -10000 seeks to 20000.
        val position = player.contentPosition + advance
        player.seekTo(position)
    }

    private fun startTimer() {
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the Timer's own thread, so the player is read and the
                // callback fired inside a post to the main looper.
                mainHandler.post {
                    val position = player.currentPosition
                    val duration = player.duration
                    playerPositionChanged?.invoke(position, duration, player.isPlaying)
                }
            }
        }
        // The first report comes after 10 ms, then one every 1000 ms.
        timer?.schedule(timerTask, 10, 1000)
    }

    private fun stopTimer() {
        timer?.apply {
            cancel()
            // purge drops the cancelled task from the timer's queue.
            purge()
        }
        timer = null
    }

    fun reset(){
        stop()
        // The released player cannot be reused, so a new one gets the same track selector and a
        // new listener. Callback properties carry over because the listener reads them when each
        // event arrives.
        player = SimpleExoPlayer.Builder(context).build()
        player.addAnalyticsListener(EventLogger(trackSelector))
        playerListener = createListener()
        player.addListener(playerListener)
    }

    fun stop(){
        stopTimer()
        // Tells the caller playback stopped before the listener is detached and the player torn
        // down.
        playerPlaying?.invoke(false)
        player.playWhenReady = false
        player.clearMediaItems()
        player.removeListener(playerListener)
        player.release()
    }

}
