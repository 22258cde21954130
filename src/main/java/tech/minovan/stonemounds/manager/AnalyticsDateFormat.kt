package tech.minovan.stonemounds.manager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toAnalyticsFormat(): String {
    // Z gives a numeric offset without a colon, e.g. "+0100", in ASCII digits whatever the device
    // language. A new formatter is made per call because SimpleDateFormat is not thread-safe.
    val formatter = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ssZ",
        Locale.US
    )
    return formatter.format(this)
}
