/*
 * A single-line, centered text view that scrolls text too long to fit as a marquee without end;
 * isFocused always returns true, so the marquee runs without the view holding real focus.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {


    public ScrollTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setGravity(Gravity.CENTER);
        // A repeat limit of -1 makes the marquee repeat forever.
        setMarqueeRepeatLimit(-1);
        setSingleLine(true);
    }


    @Override
    public boolean isFocused() {
        return true;
    }
}
