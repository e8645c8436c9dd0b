/*
 * Supplies wheel rows for any item type by putting each item's text into a WheelItemView, creating
 * a new view only when no cached one is passed in.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.homearmed.alarm.protection.widget.wheelview.adapter.BaseWheelAdapter;

public class GenericWheelAdapter<T> extends BaseWheelAdapter<T> {

    private Context context;

    public GenericWheelAdapter(Context context) {
        this.context = context;
    }

    /**
     * 创建或复用指定位置的Item视图
     */
    @Override
    public View bindView(int position, View cachedView, ViewGroup parent) {
        View view = null;
        if (cachedView == null) {
            view = new WheelItemView(context);
        } else {
            view = cachedView;
        }
        // A cached view must be a WheelItemView, or this cast throws.
        WheelItemView wiv = (WheelItemView) view;
        T t = getItem(position);
        // CharSequence items are set as they are, so styled text keeps its spans; anything else
        // goes through toString, so an Integer 7 shows as "7".
        if (t instanceof CharSequence) {
            wiv.setText((CharSequence) t);
        } else {
            wiv.setText(t.toString());
        }
        return view;
    }

}
