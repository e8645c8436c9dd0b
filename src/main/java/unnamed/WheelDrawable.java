/*
 * Base wheel background that fills its fixed width and height with the style's background color,
 * or opaque white when that color is -1. Subclasses reuse width, height and config and draw their
 * own extras on top. setAlpha and setColorFilter do nothing, and getOpacity returns 0.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.tuya.smart.homearmed.alarm.protection.widget.wheelview.widget.WheelView;

public class WheelDrawable extends Drawable {

    protected int width;
    protected int height;
    protected WheelView.WheelViewStyle config;
    private Paint paint;

    public WheelDrawable(int width, int height,WheelView.WheelViewStyle config) {
        this.width = width;
        this.height = height;
        this.config = config;
        // Because init is private, this call always runs this class's version, even though each
        // subclass declares a private init of its own.
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(config.backgroundColor != -1 ? config.backgroundColor : 0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
