package unnamed

/**
 * Drawables drawn in the primary colour, by use.
 */
enum class ColorResource(val resId: Int) {
    /**
     * resId names a drawable to tint, not a colour.
     */
    ADD_PRIMARY_COLOR(R.drawable.homearmed_ic_add)
}
