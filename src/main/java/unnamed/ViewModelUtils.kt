/*
 * Provides top-level helpers, visible to Java as ViewModelUtils, that get a ViewModel scoped to an
 * activity or fragment through ViewModelProviders with the default factory. Repeated calls for the
 * same owner and class therefore return the same instance.
 */
@file:JvmName("ViewModelUtils")

package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

fun <VM : ViewModel> getViewModel(
    activity: FragmentActivity,
    viewModelClass: Class<VM>
): VM {
    return ViewModelProviders.of(activity).get(viewModelClass)
}

fun <VM : ViewModel> getViewModel(
    fragment: Fragment,
    viewModelClass: Class<VM>
): VM {
    return ViewModelProviders.of(fragment).get(viewModelClass)
}
