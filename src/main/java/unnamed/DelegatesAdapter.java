/*
 * Adapter over a List of IUIItemBean that registers BaseUIDelegate instances with the inherited
 * delegatesManager and swaps in new item lists with a full refresh.
 */
package unnamed;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

public class DelegatesAdapter extends BaseDelegateAdapter<List<IUIItemBean>> {
    private List<BaseUIDelegate> delegates = new ArrayList<>();

    public void addDelegates(List<BaseUIDelegate> newDelegates){
        delegates.addAll(newDelegates);
        // The loop walks the whole accumulated list, so delegates from earlier calls are
        // registered again.
        for (BaseUIDelegate delegate : delegates) {
            delegatesManager.addDelegate(delegate);
        }
    }

    public void updateItems(List<IUIItemBean> newData){
        this.setItems(newData);
        notifyDataSetChanged();
    }
}
