package tech.minovan.stonemounds

/**
 * Callbacks for changing the activity's toolbar, message overlay and loading indicator;
 * MainActivity implements them. showError's defaults let callers leave out the title and both
 * actions.
 */
interface NavigationStyleListener {
    fun changeNavigationBarStyle(style: NavigationBarStyle, titleVisible: Boolean)
    fun changeNavigationBarTitle(title: String)
    fun showError(
        type: Int,
        title: String = "Warning",
        message: String,
        doneAction: (() -> Unit)? = null,
        optionalAction: (()->Unit)? = null
    )
    fun showLoading(show: Boolean)
}
