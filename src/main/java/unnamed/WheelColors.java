/*
 * Shared default colors for the wheel skins, parsed from hex strings once when the class loads.
 * HIGHLIGHT_COLOR is just another name for BLUE_ACCENT, so the two always hold the same value.
 */
package unnamed;

import android.graphics.Color;

public class WheelColors {
    /**
     * Common 皮肤的默认背景色
     */
    public static final int GRAY_LIGHT = Color.parseColor("#dddddd");
    /**
     * Holo 皮肤的默认分割线颜色
     */
    public static final int BLUE_ACCENT = Color.parseColor("#83cde6");
    /**
     * Common 皮肤选中区域的背景色
     */
    public static final int GRAY_SEPARATOR = Color.parseColor("#f0cfcfcf");
    /**
     * Common 皮肤选中区域的分割线颜色
     */
    public static final int GRAY_MEDIUM = Color.parseColor("#b5b5b5");
    /**
     * Common 皮肤左右边框的颜色
     */
    public static final int GRAY_DARK = Color.parseColor("#666666");
    /**
     * 高亮颜色
     */
    public static final int HIGHLIGHT_COLOR = BLUE_ACCENT;
}
