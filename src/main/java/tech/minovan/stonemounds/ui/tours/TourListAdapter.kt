/*
 * Fills a RecyclerView with one header row that shows the section's name and picture, then one row
 * for each of the guide's tours whose type matches the section. Each item row shows the tour name,
 * a localised count of exhibits summed over its groups, and its picture. A tap on a row passes
 * that tour to selectionListener.
 */
package tech.minovan.stonemounds.ui.tours

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideSection
import tech.minovan.stonemounds.data.GuideTour
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.AssetManager

class TourListAdapter(
    val context: Context,
    val section: GuideSection,
    val guide: Guide,
    val selectionListener: (GuideTour) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * A section of type "themes" lists tours of type "theme", and any other section type lists
     * tours of type "tour". This is null when the guide has no tours, which leaves only the header
     * row.
     */
    var sectionItems: List<GuideTour>? = if (section.sectionType == "themes")
    {
        guide.tours?.filter { it.tourType == "theme" }
    }
    else
    {
        guide.tours?.filter { it.tourType == "tour" }
    }

    class TourListHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        val titleTextView: TextView = view.findViewById(R.id.sectionTitleView)
        val sectionImageView: ImageView = view.findViewById(R.id.sectionImageView)

        fun bindData(section: GuideSection) {
            titleTextView.text = section.name
            Picasso.get().load(section.picture).into(sectionImageView)
        }
    }

    class TourListItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        val listItemTitleTextView: TextView = view.findViewById(R.id.tourItemTitleTextView)
        val listItemImageView: ImageView = view.findViewById(R.id.tourItemImageView)
        val listItemSubtitleTextView: TextView = view.findViewById(R.id.tourItemSubtitleTextView)

        fun bindData(
            context: Context,
            item: GuideTour,
            selectionListener: (GuideTour) -> Unit
        ) {

            listItemTitleTextView.text = item.name

            // Totals the items across all groups and counts a group with null items as zero. For
            // example, groups of 3, null and 2 items give 5.
            var exhibitCount = 0
            item.groups.forEach {
                exhibitCount += it.items?.size ?: 0
            }

            // The localised exhibits_count string is used as a format pattern, with the count as
            // its only argument.
            val exhibitsString = String.format(AppLocalisation.resources.get(R.string.exhibits_count), exhibitCount)
            listItemSubtitleTextView.text = exhibitsString

            AssetManager.loadImage(context, item.picture, listItemImageView, true, 8F)

            Picasso.get().load(item.picture).into(listItemImageView)

            // The listener is set again on each bind, so a recycled row reports the tour it now
            // shows.
            this.itemView.setOnClickListener { selectionListener(item) }
        }
    }

    /**
     * Only position 0 is the header, and every other position is an item row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TourListViewType.TOUR_LIST_HEADER.id
        }

        return TourListViewType.TOUR_LIST_ITEM.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewType = TourListViewType.getType(viewType)

        return if (viewType == TourListViewType.TOUR_LIST_HEADER)
        {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.viewholder_tour_list_header, parent, false)
            TourListHeaderViewHolder(view)
        }
        else
        {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.viewholder_tour_list_item, parent, false)
            TourListItemViewHolder(view)
        }
    }

    // One extra row for the section header
    override fun getItemCount(): Int {
        return (sectionItems?.size ?: 0) + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TourListHeaderViewHolder) {
            holder.bindData(section)
        }
        else if (holder is TourListItemViewHolder) {
            sectionItems?.let {
                // Steps back past the header row, so position 1 reads the first tour.
                val tour = it[position - 1]
                holder.bindData(context, tour, selectionListener)
            }
        }     }
}
