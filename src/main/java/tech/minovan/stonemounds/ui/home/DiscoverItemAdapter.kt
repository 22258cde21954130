/*
 * Renders museum items as cards in a RecyclerView. The list starts empty and load replaces it as a
 * whole. Each bind sets the title, the spotlight label and card height, grayscale and coming-soon
 * marks for items not on display, and the beacon indicator. Every one of these is set in both
 * branches because holders are reused. Images come from a local file when AssetManager has one,
 * and otherwise from the picture URL through Picasso. A successful load gets rounded corners and
 * its bitmap is saved through AssetManager on a background coroutine. Clicks go to the callback
 * passed in by the creator.
 */
package tech.minovan.stonemounds.ui.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.minovan.stonemounds.R
import tech.minovan.stonemounds.data.MuseumItem
import tech.minovan.stonemounds.manager.AppLocalisation
import tech.minovan.stonemounds.manager.AssetManager

class DiscoverItemAdapter(val context: Context, var items: List<MuseumItem>?, val itemClickListener: (museumItem: MuseumItem) -> Unit) : RecyclerView.Adapter<DiscoverItemAdapter.HomeItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.viewholder_home_item, parent, false)
        return HomeItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are drawn before the first load.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: HomeItemViewHolder, position: Int) {
        items?.get(position)?.let { item ->
            holder.bindData(item, context, itemClickListener)
        }
    }

    fun load(items: List<MuseumItem>) {
        this.items = items
        // Notifying the whole data set rebinds every visible row, since no difference between the
        // old and new lists is worked out.
        notifyDataSetChanged()
    }

    class HomeItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.itemTitleView)
        val imageView: ImageView = view.findViewById(R.id.guideImageView)
        val spotlightTextView: TextView = view.findViewById(R.id.itemSpotlightView)
        val beaconIndicatorView: ImageView = view.findViewById(R.id.beaconIndicator)
        val comingSoonCircular: ImageView = view.findViewById(R.id.circularDot)
        val comingSoonText: TextView = view.findViewById(R.id.comingSoonText)

        init {
            // The label text does not depend on the item, so it is set once when the holder is
            // created rather than on every bind.
            spotlightTextView.text = AppLocalisation.resources.get(R.string.spotlight)
        }

        fun bindData(item: MuseumItem, context: Context, listener: (item: MuseumItem) -> Unit) {
            titleTextView.text = item.name
            val spotlight = isSpotlight(item)

            spotlightTextView.visibility = if (spotlight) View.VISIBLE else View.GONE

            val cb = object : Callback {
                override fun onSuccess() {
                    // Picasso has just placed the loaded bitmap in the view; it is read back here
                    // to build a rounded copy.
                    val drawable = imageView.drawable as BitmapDrawable
                    val bitmap: Bitmap = drawable.bitmap
                    val roundDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                    // The corner radius is in pixels, not dp, so the visible rounding changes with
                    // screen density.
                    roundDrawable.cornerRadius = 40.0f
                    imageView.setImageDrawable(roundDrawable)
                    // Cache the downloaded image locally in the background
                    CoroutineScope(Dispatchers.Default).launch {
                        // Saving is skipped when AssetManager has no instance or returns no path
                        // for the picture URL.
                        AssetManager.instance?.getImagePath(item.picture)?.let { AssetManager.saveContent(it, bitmap) }
                    }
                }

                override fun onError(e: Exception?) {
                    imageView.setImageResource(R.drawable.imageplaceholder)
                }
            }

            // A non-null file lets Picasso load from local storage; otherwise the picture URL is
            // requested.
            val file = AssetManager.getImageFileForUrl(item.picture)
            if (file != null) Picasso.get().load(file).into(imageView, cb)
            else Picasso.get().load(item.picture).into(imageView, cb)

            itemView.setOnClickListener {
                listener(item)
            }

            val layoutParams = itemView.layoutParams
            val density = context.resources.displayMetrics.density
            // Heights are in dp scaled by density; e.g. at density 2.0 spotlight cards are 620 px
            // tall and other cards 480 px.
            layoutParams.height = ((if (spotlight) 310 else 240) * density).toInt()
            itemView.layoutParams = layoutParams

            if (!item.onDisplay) {
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)  // 0 = grayscale
                imageView.colorFilter = ColorMatrixColorFilter(matrix)
                comingSoonCircular.visibility = View.VISIBLE
                comingSoonText.visibility = View.VISIBLE
            }
            else {
                // Cleared explicitly so a reused holder that last showed a greyed item does not
                // keep the filter.
                imageView.colorFilter = null
                // INVISIBLE rather than GONE keeps the space of the coming-soon markers, so the
                // card layout is the same in both states.
                comingSoonCircular.visibility = View.INVISIBLE
                comingSoonText.visibility = View.INVISIBLE
            }

            if (item.hasBeacons) {
                beaconIndicatorView.visibility = View.VISIBLE
            }
            else {
                beaconIndicatorView.visibility = View.GONE
            }
        }

        /**
         * An exact, case-sensitive match on type; any other value, including one in a different
         * case, gets a normal card.
         */
        fun isSpotlight(item: MuseumItem): Boolean = item.type == "spotlight"
    }
}
