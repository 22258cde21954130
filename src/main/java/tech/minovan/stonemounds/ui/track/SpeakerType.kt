/*
 * Lists audio output routes, each mapped to a drawable icon.
 */
package tech.minovan.stonemounds.ui.track

import tech.minovan.stonemounds.R

enum class SpeakerType {
    Earphone,
    SpeakerPhone,
    HeadPhone;

    val resId: Int
        get() {
            // This when covers every constant, so a new constant won't compile until it gets an
            // icon here.
            return when (this) {
                Earphone -> R.drawable.ic_hearing_24px
                SpeakerPhone -> R.drawable.ic_speaker
                HeadPhone -> R.drawable.ic_headset_24px
            }
        }
}
