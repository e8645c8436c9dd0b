/*
 * Returns the activity-scoped instance of the given ViewModel class, created through
 * ViewModelFactory3 when none exists yet.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

fun <VM : BaseViewModel2> getViewModel(
    activity: FragmentActivity,
    viewModelClass: Class<VM>
): VM {
    return ViewModelProviders
        .of(activity, ViewModelFactory2.getFactory())
        .get(viewModelClass)
}
