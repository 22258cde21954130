/*
 * Maps adapter view-type ids to the kinds of rows shown on a track screen, and back from an id to
 * its kind.
 */
package tech.minovan.stonemounds.ui.track

/**
 * Ids are not in row order: the other tracks have 3, and the player has 4.
 */
enum class TrackViewType(val id:Int) {
    TRACK_HEADER(1),TRACK_DESC(2), TRACK_OTHER(3), TRACK_SECTION(5),
    TRACK_PLAYER(4);
    companion object{
        /**
         * Matches header, description, section and other by id. Every other value, whether 4 or an
         * unknown id, yields TRACK_PLAYER.
         */
        fun getType(viewType:Int): TrackViewType {
            return when(viewType){
                TRACK_HEADER.id -> {
                    TRACK_HEADER
                }
                TRACK_DESC.id -> {
                    TRACK_DESC
                }
                TRACK_SECTION.id -> {
                    TRACK_SECTION
                }
                TRACK_OTHER.id -> {
                    TRACK_OTHER
                }
                else -> TRACK_PLAYER
            }
        }
    }

}
