/*
 * Closed set of screen load states: Success fills the base result, Failure fills the base error,
 * and the other two carry neither.
 */
package tech.minovan.stonemounds.ui.compose

sealed class ViewState (val result: Any?, val error: Error?) {

    data class Failure(val reason: Error): ViewState(null, reason)
    data class Loading(val message: String?=null): ViewState(null, null)
    data class Success(val data: Any): ViewState(data, null)
    data class Initial(val message: String?=null): ViewState(null, null)
}
