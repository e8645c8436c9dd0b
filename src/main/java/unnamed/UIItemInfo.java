/*
 * List item bean holding spanX and spanY as ints, both zero until set.
 */
package unnamed;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

public class UIItemInfo implements IUIItemBean {
    private int spanX;
    private int spanY;

    public int getSpanX() {
        return spanX;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }
}
