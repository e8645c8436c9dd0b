/*
 * Picks the wheel background by skin. Common and Holo get their own drawables built with the row
 * geometry; any other skin gets the plain WheelDrawable, which ignores selectorHeight and
 * defHeight.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tuya.smart.homearmed.alarm.protection.widget.wheelview.widget.WheelView;

/**
 * Wheel drawable factory
 */
public class WheelDrawableFactory {

    /**
     * Create wheel drawable object
     *
     * @param theme theme type
     * @return wheel drawable
     */
    public static Drawable createDrawable(WheelView.Skin theme, int width, int height, WheelView.WheelViewStyle config,int selectorHeight,int defHeight) {
        // theme must not be null, because equals is called on it.
        if (theme.equals(WheelView.Skin.Common)) {
            return new CommonWheelDrawable(width, height,config,selectorHeight,defHeight);
        } else if (theme.equals(WheelView.Skin.Holo)) {
            // HoloWheelDrawable receives selectorHeight as its wheelItemHeight.
            return new HoloWheelDrawable(width, height,config,selectorHeight,defHeight);
        } else {
            return new WheelDrawable(width, height,config);
        }
    }

}
