/*
 * Maps the RecyclerView view-type ids used by the tour list to header and item rows, and any id
 * other than the header's becomes an item row.
 */
package tech.minovan.stonemounds.ui.tours

enum class TourListViewType(val id: Int) {
    TOUR_LIST_HEADER(1),
    TOUR_LIST_ITEM(2);

    companion object {
        fun getType(viewType: Int) : TourListViewType {
            return when (viewType) {
                TOUR_LIST_HEADER.id -> TOUR_LIST_HEADER
                else -> TOUR_LIST_ITEM
            }
        }
    }
}
