/*
 * Binds guide blogs to grid cells that show each blog's title and picture, and reports a tapped
 * blog through selectionListener. The fragment supplies the already-filtered list and the
 * listener. The adapter inflates a cell per holder, and each bind fills that cell from the blog at
 * the bound position.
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
import tech.minovan.stonemounds.data.GuideBlog
import tech.minovan.stonemounds.manager.AssetManager

class BlogsGridAdapter(val context: Context, val blogs : List<GuideBlog>?, val guide: Guide?, val selectionListener: (item: GuideBlog) -> Unit): RecyclerView.Adapter<BlogsGridAdapter.BlogViewHolder>() {

    /**
     * A null blog list becomes empty, so the grid shows no cells instead of failing on size or
     * indexing.
     */
    var list = blogs ?: listOf()

    // this method is returning the view for each item in the list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogViewHolder {
        val viewItem = LayoutInflater.from(context).inflate(R.layout.viewholder_grid_blog, parent, false)
        return BlogViewHolder(viewItem)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BlogViewHolder, position: Int) {
        // setting data to our views of recycler view item.
        val blog: GuideBlog = list[position]
        holder.bindData(context, blog, selectionListener)
    }

    class BlogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val blogTextView: TextView
        val blogImageView: ImageView

        init {
            blogTextView = view.findViewById(R.id.gridBlogTextView)
            blogImageView = view.findViewById(R.id.gridBlogImageView)
        }

        /**
         * The click listener is set again on every bind. Holders are recycled, so the closure must
         * capture the blog now shown, not the first one this holder displayed.
         */
        fun bindData(context: Context, item: GuideBlog, selectionListener: (item: GuideBlog) -> Unit) {
            blogTextView.text = item.title
            AssetManager.loadImage(context, item.picture, blogImageView, true, 8F)
            itemView.setOnClickListener {
                selectionListener(item)
            }
        }
    }
}
