/*
 * Shows the drawer rows in a RecyclerView. Each row shows an item's title, coloured by its enabled
 * flag, and hands the tapped item to the listener given at construction. itemList can be replaced,
 * after which the caller must notify the adapter, as changeMenuForLanguage does.
 */
package tech.minovan.stonemounds

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class MenuListAdapter(
    val context: Context,
    var itemList: List<MenuNavigationItem>,
    val selectionListener: (MenuNavigationItem)->Unit
) : RecyclerView.Adapter<MenuListAdapter.MenuNavigationViewHolder>() {

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuNavigationViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.viewholder_menu_navigation_item
            , parent, false)
        return MenuNavigationViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuNavigationViewHolder, position: Int) {
        holder.bindData(context, itemList[position], selectionListener)
    }

    class MenuNavigationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once when the holder is created and reused on every bind.
         */
        val titleTextView = view.findViewById<TextView>(R.id.menuItemTextView)

        fun bindData(
            context: Context,
            item: MenuNavigationItem,
            selectionListener: (MenuNavigationItem)->Unit
            ) {
            titleTextView.text = item.title
            // enabled only picks the text colour; the click listener is attached either way.
            if( item.enabled ) {
                titleTextView.setTextColor(context.resources.getColor(R.color.colorText))
            } else {
                titleTextView.setTextColor(context.resources.getColor(R.color.disabledTextColor))
            }
            // Replaced on each bind, so a recycled row reports the item it currently shows.
            itemView.setOnClickListener { selectionListener(item) }
        }
    }
}
