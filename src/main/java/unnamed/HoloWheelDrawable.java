/*
 * Paints the Holo skin behind the wheel picker: a background fill plus two horizontal lines around
 * the selected row. The background color, line width and line color come from the style, each
 * falling back to a default when the configured value is -1. The lines are drawn only when
 * defWheelSize is nonzero.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tuya.smart.homearmed.alarm.protection.widget.wheelview.widget.WheelView;

/**
 * Holo wheel drawable
 */
public class HoloWheelDrawable extends WheelDrawable {

    private Paint bgPaint;
    private Paint linePaint;
    private int wheelItemHeight;
    private int defWheelSize;

    public HoloWheelDrawable(int width, int height,WheelView.WheelViewStyle config,int wheelItemHeight,int defHeight) {
        super(width, height,config);
        this.wheelItemHeight = wheelItemHeight;
        this.defWheelSize = defHeight;
        init();
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setColor(config.backgroundColor != -1 ? config.backgroundColor : 0xffffffff);
        linePaint = new Paint();
        // The stroke width defaults to 3.0f pixels when the style leaves it at -1.
        linePaint.setStrokeWidth(config.holoBorderWidth != -1 ? config.holoBorderWidth : 3.0f);
        linePaint.setColor(config.holoBorderColor != -1 ? config.holoBorderColor : WheelColors.BLUE_ACCENT);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, bgPaint);
        if (defWheelSize != 0) {
            // With wheelItemHeight 5 and defWheelSize 40, integer division gives 5 / 2 = 2, so the
            // lines fall at y = 80 and y = 120.
            canvas.drawLine(0, defWheelSize *(wheelItemHeight / 2), width, defWheelSize *(wheelItemHeight / 2), linePaint);
            canvas.drawLine(0, defWheelSize *(wheelItemHeight / 2 + 1), width, defWheelSize *(wheelItemHeight / 2 + 1), linePaint);
        }
    }

}
