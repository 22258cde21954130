package tech.minovan.stonemounds.repository

import java.util.Date

/**
 * True once an hour (3,600,000 ms) has passed; a future date gives false.
 */
internal fun Date.shouldFetchData(): Boolean {
    return Date().time - this.time >= 1 * 3_600_000L
}
