/*
 * Backs a four-tab pager of maintenance lists titled all, repairing, refused and completed. Each
 * page is a MaintenanceListFragment built from its tab position.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tuya.smart.homearmed.alarm.maintenance.ui.MaintenanceListFragment

class MaintenancePagerAdapter(context: Context, fmg: FragmentManager) :
    FragmentPagerAdapter(fmg, 1) {
    private val titles: Array<String> = arrayOf<String>(
        context.getString(ResourceIds.StringIds.hs_all_bill),
        context.getString(ResourceIds.StringIds.hs_repairing_bill),
        context.getString(ResourceIds.StringIds.hs_refuse_bill),
        context.getString(ResourceIds.StringIds.hs_complete_bill)
    )

    override fun getItem(position: Int): Fragment {
        // The position is passed unchanged, so tab order must match how the fragment interprets
        // it.
        return MaintenanceListFragment.newInstance(position)
    }

    override fun getCount(): Int {
        // The page count follows the titles array, so adding a tab needs a new title entry.
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
