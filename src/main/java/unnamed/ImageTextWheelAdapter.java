/*
 * Builds wheel rows that show both an icon and a label, taking each row's image resource and name
 * from the WheelData at that position and reusing a cached view when one is passed in.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.homearmed.alarm.protection.widget.wheelview.adapter.BaseWheelAdapter;

public class ImageTextWheelAdapter extends BaseWheelAdapter<WheelData> {

    private Context context;

    public ImageTextWheelAdapter(Context context) {
        this.context = context;
    }

    /**
     * 重写获取各个Item的View的方法
     */
    @Override
    public View bindView(int position, View cachedView, ViewGroup parent) {
        View view = null;
        if (cachedView == null) {
            view = new WheelItemView(context);
        } else {
            view = cachedView;
        }
        WheelItemView wiv = (WheelItemView) view;
        // getItemId is used as an image resource id. setImage also makes the icon visible, and
        // nothing hides it again, so a reused view keeps its icon showing.
        wiv.setImage(list.get(position).getItemId());
        wiv.setText(list.get(position).getItemName());
        return view;
    }

}
