package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * A device screen with its own toolbar in its layout (R.id.toolbar_top_view); the device is the
 * extra "extra_camera_uuid".
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    protected String mDevId;
    protected Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing.
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
    }

    @Override
    public void initToolbar() {
        // Run this after setContentView, or the toolbar is null. This override also skips the base
        // showing of the action bar.
        mToolBar = findViewById(R.id.toolbar_top_view);
    }

    public void setDisplayHomeAsUpEnabled(int iconRes, View.OnClickListener listener) {
        // Needs initToolbar to have run first, or mToolBar is null.
        mToolBar.setNavigationIcon(iconRes);
        mToolBar.setNavigationOnClickListener(listener);
    }
}
