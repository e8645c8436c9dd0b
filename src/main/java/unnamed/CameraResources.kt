/*
 * Gives the camera pages short handles on a few layout, drawable and id values of R, grouped like
 * R's own classes.
 */
package unnamed

/**
 * Thin names for the camera pages' values of R.
 */
object CameraResources {
    object layout {
        @JvmField
        val layout_item = R.layout.layout_item
    }
    object drawable {
        @JvmField
        val camera_nvr_item_focused = R.drawable.camera_nvr_item_focused
        @JvmField
        val camera_nvr_item_unfocused = R.drawable.camera_nvr_item_unfocused
    }
    object id {
        @JvmField
        val ty_camera_monitor = R.id.ty_camera_monitor
        @JvmField
        val camera_rgv_single_speaking = R.id.camera_rgv_single_speaking
        @JvmField
        val camera_record_ly = R.id.camera_record_ly
    }
}
