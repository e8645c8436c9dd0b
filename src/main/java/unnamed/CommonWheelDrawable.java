/*
 * Paints the Common skin behind the wheel picker: a background fill, a band marking the selected
 * row with a line on each edge, gradient shadows at the top and bottom, and side borders. The
 * constructor stores the row geometry before init builds the paints, and init uses the configured
 * background color unless that color is -1. When defWheelWidth is zero, draw paints only the
 * background.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.tuya.smart.homearmed.alarm.protection.widget.wheelview.widget.WheelView;

/**
 * Wheel drawable
 */
public class CommonWheelDrawable extends WheelDrawable {

    private Paint paint;
    private Paint borderPaint;
    private Paint paintLine;
    private Paint paintBg;
    private int selectorHeight;
    private int defWheelWidth;
    private GradientDrawable shadows = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA });
    private GradientDrawable shadowsBt = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA });

    public CommonWheelDrawable(int width, int height,WheelView.WheelViewStyle config,int selectorHeight,int defHeight) {
        super(width, height,config);
        this.selectorHeight = selectorHeight;
        this.defWheelWidth = defHeight;
        init();
    }

    private void init() {
        paintBg = new Paint();
        paintBg.setColor(config.backgroundColor != -1 ? config.backgroundColor : WheelColors.GRAY_LIGHT);
        paint = new Paint();
        paint.setColor(WheelColors.GRAY_SEPARATOR);
        paintLine = new Paint();
        paintLine.setColor(WheelColors.GRAY_MEDIUM);
        paintLine.setStrokeWidth(2);
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(6);
        borderPaint.setColor(WheelColors.GRAY_DARK);
    }
    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, paintBg);
        if (defWheelWidth != 0) {
            // Integer division sets the band position: selectorHeight 5 gives 5 / 2 = 2, so with
            // defWheelWidth 40 the band spans y = 80 to y = 120. An even selectorHeight of 4 also
            // gives 2.
            canvas.drawRect(0, defWheelWidth *(selectorHeight / 2), width,defWheelWidth *(selectorHeight / 2 + 1), paint);
            // The two lines lie exactly on the band's top and bottom edges, at y = 80 and y = 120
            // in the example above.
            canvas.drawLine(0, defWheelWidth *(selectorHeight / 2), width, defWheelWidth *(selectorHeight / 2), paintLine);
            canvas.drawLine(0, defWheelWidth *(selectorHeight / 2 + 1), width, defWheelWidth *(selectorHeight / 2 + 1), paintLine);
            // Each shadow is exactly defWheelWidth tall: the top one starts at 0, and the bottom
            // one ends at height.
            shadows.setBounds(0, 0, width,defWheelWidth);
            shadows.draw(canvas);
            shadowsBt.setBounds(0, height - defWheelWidth , width, height);
            shadowsBt.draw(canvas);

            // The borders lie on x = 0 and x = width, so with stroke width 6 half of each line
            // falls outside the drawable's bounds.
            canvas.drawLine(0, 0, 0, height, borderPaint);
            canvas.drawLine(width, 0, width, height, borderPaint);
        }
    }

}
