/*
 * Renders the items of one GuideSection as picture cards in a RecyclerView. The section's
 * sectionType string picks the card layout. Each ContentListItem is matched by id to a tour,
 * object, blog or link in the Guide, and that entity is handed to the matching holder's bindData.
 * Every holder loads its picture through AssetManager.loadImage with an 8f radius and reports taps
 * through selectionListener. The section property can be reassigned, and item count, layout choice
 * and binding all read its current value.
 */
package tech.minovan.stonemounds.ui.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideBlog
import tech.minovan.stonemounds.data.GuideLink
import tech.minovan.stonemounds.data.GuideObject
import tech.minovan.stonemounds.data.GuideSection
import tech.minovan.stonemounds.data.GuideTour
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.AssetManager

/**
 * selectionListener gets the tapped item, a display name and a section type string; the name falls
 * back to "" when the matched entity has none.
 */
class GuideItemAdapter(
    val context: Context,
    val guide: Guide,
    var section: GuideSection?,
    val selectionListener: (
        item: ContentListItem,
        name: String,
        sectionType: String
    ) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class GuideTourViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView
        val imageView: ImageView
        val exhibitTextView: TextView

        init {
            titleTextView = view.findViewById(R.id.guideTourTitleview)
            imageView = view.findViewById(R.id.guideTourImageView)
            exhibitTextView = view.findViewById(R.id.guideExhibitTextView)
        }

        fun bindData(
            context: Context,
            item: ContentListItem,
            sectionType: String?,
            tour: GuideTour?,
            selectionListener: (ContentListItem, String, String) -> Unit
        ) {
            titleTextView.text = tour?.name
            // The title text is still set, but both text views are hidden here, so a tour card
            // shows only its image.
            titleTextView.visibility = View.GONE
            exhibitTextView.visibility = View.GONE

            val picture = tour?.picture
            AssetManager.loadImage(context, picture, imageView, radius = 8f)
            // The count is the size of tour.items, so a tour with 12 items puts 12 into the
            // resource's placeholder.
            val exhibitsLabel = String.format(AppLocalisation.resources.get(R.string.exhibits_count), tour?.items?.size)
            exhibitTextView.text = exhibitsLabel

            itemView.setOnClickListener {
                // A null section type is reported as "tours".
                selectionListener(item, tour?.name ?: "", sectionType ?: "tours")
            }
        }
    }

    class GuideObjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val codeTextView: TextView
        val imageView: ImageView

        init {
            codeTextView = view.findViewById(R.id.guideItemCodeTextView)
            imageView = view.findViewById(R.id.guideItemImageView)
        }

        fun bindData(
            context: Context,
            item: ContentListItem,
            guideObject: GuideObject?,
            selectionListener: (ContentListItem, String, String) -> Unit
        ) {
            // The label only appears when onDisplay is true. false hides the view but keeps its
            // space, and null shows it with empty text.
            val onMuseum = if (guideObject?.onDisplay == true) AppLocalisation.resources.get(R.string.on_museum) else ""
            codeTextView.text = onMuseum
            if (guideObject?.onDisplay == false) {
                codeTextView.visibility = View.INVISIBLE
            } else {
                codeTextView.visibility = View.VISIBLE
            }

            val picture = guideObject?.picture
            AssetManager.loadImage(context, picture, imageView, radius = 8f)

            itemView.setOnClickListener {
                // The section type is always reported as "objects" here, whatever the section's
                // own sectionType is.
                selectionListener(item, guideObject?.name ?: "", "objects")
            }
        }
    }

    class GuideBlogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView
        val imageView: ImageView

        init {
            titleTextView = view.findViewById(R.id.guideBlogTitleview)
            imageView = view.findViewById(R.id.guideBlogImageView)
        }

        fun bindData(
            context: Context,
            item: ContentListItem,
            sectionType: String?,
            guideBlog: GuideBlog?,
            selectionListener: (ContentListItem, String, String) -> Unit
        ) {
            titleTextView.text = guideBlog?.title

            val picture = guideBlog?.picture
            AssetManager.loadImage(context, picture, imageView, radius = 8f)

            itemView.setOnClickListener {
                // The blog title doubles as the reported name; a null title becomes "".
                selectionListener(item, guideBlog?.title ?: "", sectionType ?: "tours")
            }
        }
    }

    class GuideLinkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView

        init {
            imageView = view.findViewById(R.id.guideLinkImageView)
        }

        fun bindData(
            context: Context,
            item: ContentListItem,
            sectionType: String?,
            guideLink: GuideLink?,
            selectionListener: (ContentListItem, String, String) -> Unit
        ) {
            val picture = guideLink?.picture
            AssetManager.loadImage(context, picture, imageView, radius = 8f)

            itemView.setOnClickListener {
                // Links always report an empty name.
                selectionListener(item, "", sectionType ?: "tours")
            }
        }
    }


    /**
     * viewType is ignored, so every row in a section gets the same layout. A null sectionType
     * becomes "tour", and any value other than "blog", "links" or "objects" (for example "tours")
     * falls through to the tour layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val sectionType = section?.sectionType ?: "tour"
        when (sectionType) {
            "blog" -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.viewholder_guide_blog_item, parent, false)
                return GuideBlogViewHolder(view)
            }
            "links" -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.viewholder_guide_link_item, parent, false)
                return GuideLinkViewHolder(view)
            }
            "objects" -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.viewholder_guide_object_item, parent, false)
                return GuideObjectViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.viewholder_guide_tour_item, parent, false)
                return GuideTourViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null section or null items list gives 0 rows, so onBindViewHolder is not called.
        return section?.items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position is below the size reported by getItemCount, so get(position) stays in range for
        // the same list.
        val item = section?.items?.get(position)
        if (item != null) {
            // The branch follows the holder class fixed in onCreateViewHolder, not the section
            // type read at bind time.
            when (holder) {
                is GuideTourViewHolder -> {
                    // This scans guide.tours linearly, and the first entry with a matching id
                    // wins. If no tour matches, bindData is skipped and the recycled holder keeps
                    // its previous text, image and click listener.
                    val tour = guide.tours?.firstOrNull { it.id == item.id }
                    if (tour != null) {
                        holder.bindData(context, item, section?.sectionType, tour, selectionListener)
                    }
                }
                is GuideObjectViewHolder -> {
                    val guideObject = guide.objects?.firstOrNull { it.id == item.id }
                    // Unlike the other branches, this binds even when no object matches. A null
                    // guideObject leaves the label visible with empty text and passes a null
                    // picture to loadImage.
                    holder.bindData(context, item, guideObject, selectionListener)
                }
                is GuideBlogViewHolder -> {
                    // Blogs are matched the same way, by the first id match in guide.blogs.
                    val guideBlog = guide.blogs?.firstOrNull { it.id == item.id }
                    if (guideBlog != null) {
                        holder.bindData(context, item, section?.sectionType, guideBlog, selectionListener)
                    }
                }
                is GuideLinkViewHolder -> {
                    // Links are matched by the first id match in guide.links, and a miss skips
                    // binding.
                    val guideLink = guide.links?.firstOrNull { it.id == item.id }
                    if (guideLink != null) {
                        holder.bindData(context, item, section?.sectionType, guideLink, selectionListener)
                    }
                }
            }
        }
    }
}
