/*
 * Shows a list of image URI strings in a RecyclerView and reports a tap on any image to one
 * optional listener, passing the image string and its position. Binding loads the URI into the
 * holder's image view and stores a Pair of (image, position) in the view's tag. The click handler,
 * attached once per holder, reads that tag back, so a click reports whatever was last bound to
 * that recycled holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent

class ImageListAdapter(
    private val images: List<String>,
) : RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>() {

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null; the
     * holder is inner, so it reads this field at click time.
     */
    private var onItemClickListener: ((String, Int) -> Unit)? = null

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(images[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.service_message_recycle_item_image, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    fun setOnItemClickListener(listener: (String, Int) -> Unit) {
        onItemClickListener = listener
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: SimpleDraweeView = itemView.findViewById(R.id.task_image)

        init {
            imageView.setOnClickListener { v ->
                ViewTrackerAgent.onClick(v)
                // The tag is absent until bind runs, so a tap before binding does nothing; after
                // bind("a.jpg", 2) it yields Pair("a.jpg", 2).
                val data = (v.tag as? Pair<*, *>)
                if (data != null) {
                    onItemClickListener?.invoke(data.first as String, data.second as Int)
                }
            }
        }

        fun bind(image: String, pos: Int) {
            imageView.setImageURI(image)
            // Holders are reused across positions, so the tag is refreshed on every bind rather
            // than being captured once in init.
            imageView.tag = Pair(image, pos)
        }
    }

}
