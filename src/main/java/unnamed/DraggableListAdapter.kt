/*
 * Base RecyclerView adapter over a list whose items can be dragged. onItemMove reorders the
 * backing list in place and notifies the adapter, and canMove allows every drag. Subclasses reach
 * the context and the items through protected getters.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homepage.device.management.widget.OnItemChangeListener
import java.util.Collections

abstract class DraggableListAdapter<T : RecyclerView.ViewHolder, V>(private val context: Context, private val items: List<V>?) : RecyclerView.Adapter<T>(), OnItemChangeListener {
    public override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Traced for from=1 and to=3: the swaps (1,2) and then (2,3) move the element at 1 to 3, and
     * the elements at 2 and 3 each shift up by one. When from equals to, nothing is swapped, but
     * the move is still notified.
     */
    override fun onItemMove(from: Int, to: Int) {
        // Swap neighbours one by one so the item ends up at its new position
        if (from < to) {
            var i = from
            while (i < to) {
                Collections.swap(items!!, i, i + 1)
                i++
            }
        } else if (from > to) {
            var i = from
            while (i > to) {
                Collections.swap(items!!, i, i - 1)
                i--
            }
        }
        notifyItemMoved(from, to)
    }

    override fun canMove(state: Int): Boolean {
        return true
    }

    public override fun onBindViewHolder(holder: T, position: Int) {

    }

    protected fun getContext(): Context {
        return context
    }

    protected fun getItems(): List<V>? {
        return items
    }
}
