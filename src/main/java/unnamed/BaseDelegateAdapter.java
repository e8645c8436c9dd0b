package unnamed;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import java.util.List;

/**
 * A RecyclerView adapter whose rows are drawn by the delegates added to its delegatesManager.
 */
public class BaseDelegateAdapter<T extends List<?>> extends ListDelegationAdapter<T> {
}
