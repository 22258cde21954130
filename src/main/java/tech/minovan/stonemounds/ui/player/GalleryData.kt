/*
 * Wraps a list of gallery items so it can travel in a Bundle.
 */
package tech.minovan.stonemounds.ui.player

import java.io.Serializable

import tech.minovan.stonemounds.data.GuideGalleryItem

data class GalleryData(val list: List<GuideGalleryItem>): Serializable
