/*
 * A pager adapter whose pages and titles are two parallel lists. setData swaps both lists and then
 * tells the pager to rebuild. A null FragmentManager throws at construction because of the !!
 * operator.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The message tab's pages, one list fragment a message type, titled by type.
 */
class MsgCenterViewPagerAdapter(
    fragmentManager: FragmentManager?,
    private var fragments: List<Fragment>,
    private var titles: List<String>
) : FragmentPagerAdapter(fragmentManager!!, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * Both lists are replaced before notifyDataSetChanged, so the pager never sees new fragments
     * with old titles.
     */
    fun setData(fragments: List<Fragment>, titles: List<String>) {
        this.fragments = fragments
        this.titles = titles
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * The page count comes from fragments alone, so titles may be shorter.
     */
    override fun getCount(): Int = fragments.size

    /**
     * getOrNull returns a null title instead of throwing. For example, three fragments with two
     * titles leave page 2 untitled.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
