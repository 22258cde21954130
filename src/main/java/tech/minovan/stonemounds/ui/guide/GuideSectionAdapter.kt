/*
 * Shows a guide as a vertical list: the first row is a header with the title, image, floor plan
 * button and download button, and each following row is one guide section with its own horizontal
 * list of items. Callers set the guide with load, or call reload to refresh the downloaded flag;
 * both redraw the whole list, and the list stays empty until load gets a non-null guide. Item
 * selection is handed to each section's GuideItemAdapter through selectionListener. The header and
 * see-all buttons report to actionListener with an action string, plus the section type and id for
 * see-all.
 */
package tech.minovan.stonemounds.ui.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.ContentListItem
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideSection
import tech.minovan.stonemounds.data.hasDownloadedAssets
import tech.minovan.stonemounds.manager.AppLocalisation

class GuideSectionAdapter(val context: Context,
            val guideImage: String,
            val selectionListener: (item: ContentListItem, name: String, sectionType: String) -> Unit,
            val actionListener: (action: String, sectionType: String?, sectionId: Int?) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While null, getItemCount returns 0, so nothing is drawn.
     */
    var guide: Guide? = null
    /**
     * onCreateViewHolder builds a header for any view type other than SECTION_TYPE.
     */
    val HEADER_TYPE = 1
    val SECTION_TYPE = 2

    /**
     * Cached from hasDownloadedAssets in load and reload rather than worked out on every bind.
     */
    var isGuideDownloaded: Boolean = false

    /**
     * guideImage is the fallback URL used when a guide has no picture of its own.
     */
    class GuideHeaderViewHolder(view: View, val guideImage: String) : RecyclerView.ViewHolder(view) {

        val titleTextView = view.findViewById<TextView>(R.id.guideTitleView)
        val guideImageView = view.findViewById<ImageView>(R.id.guideImageView)
        val floorPlanButton = view.findViewById<Button>(R.id.floorPlanButton)
        val keypadButton = view.findViewById<Button>(R.id.keyPadButton)

        /**
         * These are the default labels; bindData replaces the keypad label based on the download
         * state.
         */
        init {
            floorPlanButton.text = AppLocalisation.resources[R.string.floor_plan]
            keypadButton.text = AppLocalisation.resources[R.string.download]
        }

        fun bindData(guide: Guide,
                     isDownloaded: Boolean,
                     actionListener: (action: String, sectionType: String?, sectionId: Int?) -> Unit) {

            titleTextView.text = guide.name

            // Fall back to the default guide image when the guide has no picture
            var guideImageUrl = guide.picture ?: ""
            if (guideImageUrl.isNullOrEmpty()) {
                guideImageUrl = guideImage
            }

            // When both the guide picture and the fallback are empty, Picasso is not called and
            // the view keeps its current image.
            if (guideImageUrl.isNotEmpty()) {
                Picasso.get().load(guideImageUrl).into(guideImageView)
            }

            keypadButton.setOnClickListener { _ ->
                actionListener("download", null, null)
            }

            // The button is hidden when floorPlan is null or empty, but its click listener is
            // attached either way.
            val floorPlan = guide.floorPlan ?: ""
            if (floorPlan.isNotEmpty()) {
                floorPlanButton.visibility = View.VISIBLE
            } else {
                floorPlanButton.visibility = View.GONE
            }

            floorPlanButton.setOnClickListener { _ ->
                actionListener("floor_plan", null, null)
            }

            if (isDownloaded) {
                keypadButton.text = AppLocalisation.resources[R.string.downloaded]
            } else {
                keypadButton.text = AppLocalisation.resources[R.string.download]
            }
        }
    }

    class GuideSectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleTextView = view.findViewById<TextView>(R.id.guideSectionTitleView)
        val recyclerView = view.findViewById<RecyclerView>(R.id.guideSectionRecyclerView)
        val seeAllButton = view.findViewById<Button>(R.id.guideSectionSeeAllButton)

        fun bindData(
            guide: Guide,
            section: GuideSection,
            context: Context,
            selectionListener: (item: ContentListItem, name: String, sectionType: String) -> Unit,
            actionListener: (action: String, sectionType: String?, sectionId: Int?) -> Unit) {

            // Visibility is reset because a recycled holder may have been hidden by an earlier
            // "links" section.
            seeAllButton.visibility = View.VISIBLE

            // The count source depends on the type. "objects" counts every object in the guide.
            // "themes" counts only the guide's tours whose tourType is "theme", so 5 tours of
            // which 2 are themes shows 2. "tours" and "blog" count the section's own items. For
            // any other type the button keeps its previous text.
            if (section.sectionType == "objects") {
                val itemCount = guide.objects?.size ?: 0
                seeAllButton.text = String.format(AppLocalisation.resources[R.string.see_all_count], itemCount)
            } else if (section.sectionType == "themes") {
                val itemCount = guide.tours?.filter { it.tourType == "theme" }?.size ?: 0
                seeAllButton.text = String.format(AppLocalisation.resources[R.string.see_all_count], itemCount)
            } else if (section.sectionType == "tours") {
                val itemCount = section.items.size
                seeAllButton.text = String.format(AppLocalisation.resources[R.string.see_all_count], itemCount)
            } else if (section.sectionType == "blog") {
                val itemCount = section.items.size
                seeAllButton.text = String.format(AppLocalisation.resources[R.string.see_all_count], itemCount)
            } else if (section.sectionType == "links") {
                seeAllButton.visibility = View.GONE
            }

            titleTextView.text = section.name

            // A new layout manager and a new GuideItemAdapter are created on every bind, so a
            // recycled row never shows another section's items.
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = GuideItemAdapter(context, guide, section, selectionListener)

            seeAllButton.setOnClickListener { _ ->
                actionListener("see_all", section.sectionType, section.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (SECTION_TYPE == viewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.viewholder_guide_section_item,
                parent, false)

            return GuideSectionViewHolder(view)
        }

        val view = LayoutInflater.from(context).inflate(R.layout.viewholder_guide_header,
            parent, false)
        return GuideHeaderViewHolder(view, guideImage)
    }

    /**
     * The header row only exists once a guide is loaded. For example, 3 sections give 4 rows, and
     * a null sections list gives 1 row.
     */
    override fun getItemCount(): Int {
        var count = 0

        // One header row followed by one row per section
        if (guide != null) {
            count = (guide?.sections?.size ?: 0) + 1
        }

        return count
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return HEADER_TYPE
        }

        return SECTION_TYPE
    }

    /**
     * Row n (n ≥ 1) maps to sections[n - 1], so row 1 shows the first section. The holder type
     * checks skip binding when the holder doesn't match the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0 && holder is GuideHeaderViewHolder) {
            guide?.apply {
                holder.bindData(this, isGuideDownloaded, actionListener)
            }
        } else {
            guide?.apply {
                val section = this.sections?.get(position - 1)
                section?.let {
                    if (holder is GuideSectionViewHolder) {
                        holder.bindData(this, it, context, selectionListener, actionListener)
                    }
                }
            }
        }
    }

    /**
     * A null argument is ignored, so the previously loaded guide stays shown.
     */
    fun load(data: Guide?) {
        data?.let {
            guide = it
            isGuideDownloaded = it.hasDownloadedAssets()
            notifyDataSetChanged()
        }
    }

    /**
     * Rechecks the downloaded state of the current guide, for example after assets change, and
     * does nothing when no guide is loaded.
     */
    fun reload() {
        guide?.apply {
            isGuideDownloaded = this.hasDownloadedAssets()
            notifyDataSetChanged()
        }
    }
}
