/*
 * Gets the ViewModel for a class scoped to a FragmentActivity, reusing the existing instance.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Activity 获取viewModel
 */
fun <T : ViewModel> FragmentActivity.obtainViewModel(viewModelClass: Class<T>): T {
    return ViewModelProvider(this).get(viewModelClass)
}

/**
 * Same lookup as obtainViewModel, written as a plain function that takes the activity.
 */
fun <T : ViewModel> obtainViewModelFromContext(context: FragmentActivity, viewModelClass: Class<T>): T {
    var viewModel: T = ViewModelProvider(context).get(viewModelClass)
    return viewModel

}
