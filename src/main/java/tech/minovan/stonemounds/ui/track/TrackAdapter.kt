/*
 * Drives a RecyclerView screen for one audio track: a header with title and picture, a player row,
 * an optional description row and, when the track's section has items, a section title followed by
 * one row per item. getItemViewType maps positions to row kinds from isTranscriptVisible, and
 * getItemCount and findTrack use the same offsets. onCreateViewHolder and onBindViewHolder then
 * build and fill the matching holder. User actions leave through actionListener as a string
 * command with an optional argument, and load and updateTrackInfo replace the shown data and
 * redraw every row.
 */
package tech.minovan.stonemounds.ui.track

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.AuraTrack
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideChapter
import tech.minovan.stonemounds.data.GuideFloor
import tech.minovan.stonemounds.data.ObjectSection
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.AssetManager

/**
 * The listener receives an action name and an optional value, such as ("seek", "1500") or
 * ("audioRoute", "ear"); the player and other-track rows share it.
 */
class TrackAdapter(
    val context: Context,
    var track: AuraTrack?,
    var trackInfo: AuraTrackInfo,
    var speakerType: SpeakerType,
    var isDescriptionExpanded: Boolean = false,
    val actionListener: (String, String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shows playback state and turns its buttons and seek bar into listener commands; every
     * listener is set again on each bind, so a reused holder never keeps an old one.
     */
    class TrackPlayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progressTextView: TextView = view.findViewById(R.id.progressTextView)
        val durationTextView: TextView = view.findViewById(R.id.durationTextView)
        val progressSeekbar: SeekBar = view.findViewById(R.id.trackProgressSeekBar)
        val playPauseButton: ImageButton = view.findViewById(R.id.playButton)
        val rewindButton: ImageButton = view.findViewById(R.id.rewindButton)
        val transcriptButton: ImageButton = view.findViewById(R.id.transcriptButton)
        val forwardButton: ImageButton = view.findViewById(R.id.forwardButton)
        val earButton: ImageButton = view.findViewById(R.id.earButton)

        fun bindData(
            adapter: TrackAdapter,
            trackInfo: AuraTrackInfo,
            speakerType: SpeakerType,
            actionListener: (String, String?) -> Unit
        ) {
            playPauseButton.setOnClickListener {
                actionListener.invoke("playPause", null)
            }
            rewindButton.setOnClickListener {
                actionListener.invoke("rewind", null)
            }
            forwardButton.setOnClickListener {
                actionListener.invoke("forward", null)
            }
            earButton.setOnClickListener {
                // Only SpeakerPhone and Earphone switch route, each asking for the opposite of the
                // current route; any other speaker type does nothing on tap.
                if (speakerType == SpeakerType.SpeakerPhone) {
                    actionListener.invoke("audioRoute", "ear")
                } else if (speakerType == SpeakerType.Earphone) {
                    actionListener.invoke("audioRoute", "speaker")
                }
            }
            earButton.setImageResource(speakerType.resId)
            transcriptButton.setOnClickListener {
                // Flipping this flag adds or removes the description row at position 2, so the
                // whole list is notified because every later position shifts by one.
                adapter.isTranscriptVisible = !adapter.isTranscriptVisible
                adapter.notifyDataSetChanged()
            }

            playPauseButton.setImageResource(if (trackInfo.isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
            progressTextView.text = trackInfo.positionText
            durationTextView.text = trackInfo.durationText
            // Duration and position are both cut to Int, so the seek bar's max and progress share
            // whatever unit trackInfo holds.
            progressSeekbar.max = trackInfo.duration.toInt()
            // While the user drags the thumb, lockedProgress stays true and rebinding from
            // playback updates leaves the thumb where the finger put it.
            if (!trackInfo.lockedProgress) {
                progressSeekbar.progress = trackInfo.position.toInt()
            }

            progressSeekbar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, byUser: Boolean) {
                    // Progress set by bindData arrives with byUser false, so only drags send a
                    // seek command, with the new progress as a decimal string.
                    if (byUser) {
                        actionListener.invoke("seek", progress.toString())
                    }
                }
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // The lock is set on the trackInfo captured at this bind and cleared on it
                    // again when the touch ends.
                    trackInfo.lockedProgress = true
                }
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    trackInfo.lockedProgress = false
                }
            })
        }
    }

    /**
     * Shows the description either clipped to a fixed height or wrapped to its full text, with the
     * more button's selected state recording which one is on screen.
     */
    class TrackDescriptionViewHolder(view: View, val context: Context): RecyclerView.ViewHolder(view) {
        val descTextView: TextView = view.findViewById(R.id.trackDescTextView)
        val moreButton: Button = view.findViewById(R.id.moreButton)
        val transcriptLabel: TextView = view.findViewById(R.id.transcriptLabel)

        init {
            // The label does not depend on the track, so it is set once when the holder is created
            // rather than on every bind.
            transcriptLabel.text = AppLocalisation.resources.get(R.string.transcript)
        }

        fun bindData(track: AuraTrack, adapter: TrackAdapter) {
            descTextView.text = track.description
            // The expanded flag lives on the adapter so it survives rebinding, while the holder
            // toggles its own views to match.
            moreButton.setOnClickListener {
                adapter.isDescriptionExpanded = !adapter.isDescriptionExpanded
                expandView()
            }
            // The expanded state is applied here; a reused holder still expanded is collapsed
            // by expandView.
            if (adapter.isDescriptionExpanded) {
                val layoutParams = descTextView.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                moreButton.isSelected = true
                moreButton.text = AppLocalisation.resources.get(R.string.less)

                descTextView.layoutParams = layoutParams
            } else if (moreButton.isSelected) {
                expandView()
            }
        }

        /**
         * Toggles between the two states, using moreButton.isSelected as the current state rather
         * than the adapter flag, so the two must be kept in step.
         */
        fun expandView() {
            if (moreButton.isSelected) {
                moreButton.isSelected = false
                moreButton.text = AppLocalisation.resources.get(R.string.more)
                val layoutParams = descTextView.layoutParams
                // Collapsed height is 60 dp turned into pixels, for example 120 px at density 2.0.
                layoutParams.height = (60 * context.resources.displayMetrics.density).toInt()
                descTextView.layoutParams =layoutParams
            } else {
                moreButton.isSelected = true
                moreButton.text = AppLocalisation.resources.get(R.string.less)
                val layoutParams = descTextView.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                descTextView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Fills the title, subtitle and picture from the given track.
     */
    class TrackHeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.trackTitleView)
        val trackImageView: ImageView = view.findViewById(R.id.trackImageView)
        val subTitleTextView: TextView = view.findViewById(R.id.trackSubtitleView)

        fun bindData(track: AuraTrack, context: Context) {
            titleTextView.text = track.title
            subTitleTextView.text = track.exhibitTrackTitle
            AssetManager.loadImage(context, track.picture, trackImageView, false)
        }
    }

    class TrackSectionViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.trackSectionTitleTextView)

        fun bindData(keyword: String) {
            titleTextView.text = keyword
        }
    }

    /**
     * Shows one item of the track's section; a null item leaves the row's text, image and click
     * listener as earlier binds left them.
     */
    class OtherTrackViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.otherTrackTitleView)
        val imageView: ImageView = view.findViewById(R.id.otherTrackImageView)
        val exhibitTextView: TextView = view.findViewById(R.id.otherTrackSubTitleView)
        fun bindData(context: Context,  item: GuideChapter?, selectionListener: (String, String?) -> Unit) {
            if (item != null) {
                titleTextView.text = item.name
                Picasso.get().load(item.picture).into(imageView, object : Callback{
                    override fun onSuccess() {
                        // The cast expects Picasso to have placed a BitmapDrawable; that bitmap is
                        // then wrapped again so it draws rounded.
                        val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                        val roundDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                        roundDrawable.isCircular = true
                        roundDrawable.cornerRadius = 6.0f
                        imageView.setImageDrawable(roundDrawable)
                    }

                    override fun onError(e: Exception?) {
                    }
                })

                // Tapping sends otherTrack with the item's id as a string.
                itemView.setOnClickListener { selectionListener("otherTrack", item.id.toString()) }
            }
        }
    }

    /**
     * Decides whether the description row exists, which changes the row count and every position
     * after the player.
     */
    var isTranscriptVisible: Boolean = false
    /**
     * Set from outside; here only findFloor reads it.
     */
    var guide: Guide? = null
    /**
     * Stored by load together with the track.
     */
    var hasFloorPlan: Boolean = false
    /**
     * Holds the section title row plus one per section item, or 0 when there are none; for
     * example, 3 items give 4.
     */
    var otherTracksCount = 0

    /**
     * Scans every building and floor without stopping early, so the last floor holding a room
     * whose id equals the track's room id wins; returns null when guide is null or nothing
     * matches.
     */
    fun findFloor(): GuideFloor? {
        val roomId = track?.guideRoom?.id
        var foundFloor: GuideFloor? = null
        guide?.buildings?.forEach { building ->
            building.floors?.forEach { floor ->
                floor.rooms?.find { it.id == roomId }?.let {
                    foundFloor = floor
                }
            }
        }
        return foundFloor
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type that none of the listed branches matches, TRACK_PLAYER included, falls through
        // to the player layout.
        return when(TrackViewType.getType(viewType)) {
            TrackViewType.TRACK_HEADER -> TrackHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.viewholder_track_header, parent, false))
            TrackViewType.TRACK_DESC -> TrackDescriptionViewHolder(LayoutInflater.from(context).inflate(R.layout.viewholder_track_desc, parent, false), context)
            TrackViewType.TRACK_SECTION -> TrackSectionViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.viewholder_track_section,
                    parent,
                    false
                )
            )
            TrackViewType.TRACK_OTHER -> OtherTrackViewHolder(LayoutInflater.from(context).inflate(R.layout.viewholder_track_other, parent, false))
            else -> TrackPlayerViewHolder(LayoutInflater.from(context).inflate(R.layout.viewholder_track_player, parent, false))
        }
    }

    override fun getItemCount(): Int {
        // Two fixed rows for header and player, one more for the description when visible, then
        // the section rows; with the transcript visible and 3 items this gives 3 + 4 = 7.
        return (if (isTranscriptVisible) 3 else 2) + otherTracksCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is TrackPlayerViewHolder -> {
                holder.bindData(this, trackInfo, speakerType, actionListener)
            }
            is TrackDescriptionViewHolder -> {
                // Header, description, section and other-track rows stay unbound while track is
                // null, keeping whatever a reused holder last showed.
                track?.let { holder.bindData(it, this) }
            }
            is TrackHeaderViewHolder -> {
                track?.let { holder.bindData(it, context) }
            }
            is OtherTrackViewHolder -> {
                track?.let {
                    // The adapter position is turned into a section item index by findTrack.
                    holder.bindData(context, findTrack(it.guideObject?.section, position), actionListener)
                }
            }
            is TrackSectionViewHolder -> {
                track?.let {
                    val guideObject = it.guideObject
                    // An empty title is shown when the section or its name is missing.
                    holder.bindData(if (guideObject != null && guideObject.section != null && guideObject.section!!.name != null) guideObject.section!!.name!!  else "")
                }
            }
        }

    }

    fun findTrack(section: ObjectSection?, position: Int): GuideChapter? {
        // This offset is subtracted from the adapter position to index section items. With the
        // transcript visible, position 4 maps to item 0. The position must be at least the offset
        // and inside the item list, or get throws.
        val firstOtherTrackPosition = if (isTranscriptVisible) {
            2 + 2
        } else {
            1 + 2
        }
        return section?.items?.get(position - firstOtherTrackPosition)
    }

    /**
     * Position 2 is the description only while the transcript is visible. The first position past
     * the fixed rows is the section title, and every later one is another track.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TrackViewType.TRACK_HEADER.id
        } else if (position == 1) {
            return TrackViewType.TRACK_PLAYER.id
        } else if (position == 2 && isTranscriptVisible) {
            return TrackViewType.TRACK_DESC.id
        } else if (position > (if (isTranscriptVisible) 3 else 2)) {
            return TrackViewType.TRACK_OTHER.id
        }
        return TrackViewType.TRACK_SECTION.id
    }

    /**
     * Replaces the track and recomputes how many section rows follow the fixed ones before
     * redrawing; getItemCount depends on that count, so the track should change only through here.
     */
    fun load(track: AuraTrack, hasFloorPlan: Boolean) {
        this.track = track
        this.hasFloorPlan = hasFloorPlan
        // A track without a section has no other-track rows.
        otherTracksCount = 0
        this.track?.guideObject?.section?.let {
            otherTracksCount = it.items?.size ?: 0
            if (otherTracksCount > 0) {
                // The extra one is the section title row that comes before the items.
                otherTracksCount+=1
            }
        }
        notifyDataSetChanged()
    }

    fun updateTrackInfo(info: AuraTrackInfo) {
        // Every row is redrawn, so the player row picks up the new playing state, position and
        // duration.
        this.trackInfo = info
        notifyDataSetChanged()
    }
}
