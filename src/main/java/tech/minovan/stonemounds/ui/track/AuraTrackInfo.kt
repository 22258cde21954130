/*
 * Holds playback position and duration in milliseconds with the playing state, and renders both as
 * mm:ss text.
 */
package tech.minovan.stonemounds.ui.track

data class AuraTrackInfo(
    var position: Long = 0L,
    var duration: Long = 0L,
    var isPlaying: Boolean
) {
    var lockedProgress: Boolean = false

    /**
     * For example, 125000 gives 02:05.
     */
    val positionText: String
        get() = "%02d:%02d".format(
            (position / 60000.0).toInt(),
            position % 60000 / 1000,
        )

    val durationText: String
        get() = "%02d:%02d".format(
            (duration / 60000.0).toInt(),
            duration % 60000 / 1000,
        )
}
