package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens a page with its title and data as extras; the page lays itself out, so the template names
 * are not used here.
 */
public final class MistPageLauncher {

    private MistPageLauncher() {
    }

    /**
     * Data entries are put after the title, so a "title" key in data replaces it.
     */
    public static void launch(Class<? extends Activity> page, Activity activity, String title, String template,
                              String templateUrl, Map<String, Object> data, boolean finishCaller, boolean showToolbar,
                              int requestCode, int animation) {
        Intent intent = new Intent(activity, page).putExtra("title", title);
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // Values must be Serializable; any other value throws ClassCastException here, before
            // the page opens.
            intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
        }
        ActivityLauncher.launch(activity, intent, requestCode, finishCaller);
    }
}
