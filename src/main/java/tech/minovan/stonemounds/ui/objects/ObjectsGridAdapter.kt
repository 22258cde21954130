/*
 * Backs the objects grid with two lists: the objects passed in and a current list that the grid
 * displays. search filters the passed-in objects by text, while searchTag filters every object in
 * the guide by tag. Both replace list and refresh the whole grid. The view holder binds each
 * object's name, on-display label and image, and forwards taps to the selection listener.
 */
package tech.minovan.stonemounds.ui.objects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.Guide
import tech.minovan.stonemounds.data.GuideObject
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.AssetManager

class ObjectsGridAdapter(val context: Context, val objects: List<GuideObject>?, val guide: Guide?, val selectionListener: (GuideObject) -> Unit) : RecyclerView.Adapter<ObjectsGridAdapter.ObjectViewHolder>() {

    /**
     * objects is never changed, so it remains the source each search starts from; a null objects
     * becomes an empty list.
     */
    var list: List<GuideObject> = objects ?: emptyList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectViewHolder {
        val inflater = LayoutInflater.from(context)
        return ObjectViewHolder(
            inflater.inflate(
                R.layout.viewholder_grid_object,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ObjectViewHolder, position: Int) {
        holder.bindData(context, list[position], selectionListener)
    }

    /**
     * A null text restores all objects. Otherwise an object is kept when its name, room, floor,
     * collection or description contains the text case-insensitively, for example "bronze" matches
     * "Bronze Age Hoard", or when its tags contain the text (this check has no ignoreCase).
     */
    fun search(text: String?) {
        list = text?.let { objects?.filter { article ->
            (article.name?.contains(it, ignoreCase = true) == true  ||
            article.roomName?.contains(it, ignoreCase = true) == true  ||
            article.floorName?.contains(it, ignoreCase = true) == true  ||
            article.collection?.contains(it, ignoreCase = true) == true  ||
            article.tags?.contains(it) == true  ||
            article.objectDescription?.contains(it, ignoreCase = true) == true )
        } ?: emptyList() } ?: objects ?: emptyList()
        // The whole dataset is reported as changed, so every visible cell is rebound.
        notifyDataSetChanged()
    }

    fun searchTag(tag: String) {
        // This filters guide.objects, not the section's objects, so the result can include objects
        // from other sections.
        list = guide?.objects?.filter { it.tags?.contains(tag) == true } ?: emptyList()
        notifyDataSetChanged()
    }

    class ObjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val objectTextView: TextView = view.findViewById<TextView>(R.id.gridObjectTextView)
        val objectImageView: ImageView = view.findViewById<ImageView>(R.id.gridObjectImageView)
        val floorTextView: TextView = view.findViewById<TextView>(R.id.gridFloorTextView)

        fun bindData(context: Context, item: GuideObject, selectionListener: (GuideObject) -> Unit) {
            objectTextView.text = item.name
            if (item.onDisplay) {
                floorTextView.visibility = View.VISIBLE
                floorTextView.text = AppLocalisation.resources.get(R.string.on_museum)
            } else {
                // INVISIBLE keeps the label's space, so cells stay the same height whether or not
                // the label is shown.
                floorTextView.visibility = View.INVISIBLE
                floorTextView.text = ""
            }
            AssetManager.loadImage(context, item.picture, objectImageView, true, 8f)
            // The listener is set again on each bind, so a recycled view reports the item it
            // currently shows.
            itemView.setOnClickListener { selectionListener(item) }
        }

    }

}
