package unnamed;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The scene lists' common look: a divider between rows.
 */
public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    public static void setUp(RecyclerView recyclerView) {
        // Each call adds another divider, so call it once per list or the lines double.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }
}
