/*
 * Attaches a RecyclerView to a new DelegatesAdapter filled with the given delegates, optionally
 * sets a layout manager, and pushes later item lists into that adapter.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.view.IListView;

import java.util.List;

public class UIListView implements IListView {

    private RecyclerView recyclerView;
    private DelegatesAdapter adapter;

    public void bind(RecyclerView recyclerView, List<BaseUIDelegate> delegates) {
        this.recyclerView = recyclerView;
        this.adapter = new DelegatesAdapter();
        adapter.addDelegates(delegates);
        this.recyclerView.setAdapter(adapter);
    }

    public void bind(RecyclerView recyclerView, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager layoutManager) {
        // The layout manager is set after the adapter is attached.
        this.bind(recyclerView, delegates);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Needs a prior bind call, because the adapter is only created there; each bind replaces it,
     * so refreshes go to the latest one.
     */
    public void refreshItems(List<IUIItemBean> data){
        adapter.updateItems(data);
    }
}
