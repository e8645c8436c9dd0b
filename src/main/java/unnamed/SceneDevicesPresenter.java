package unnamed;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * The presenter of the scene device pages; onDestroy drops its pending messages.
 */
public class SceneDevicesPresenter extends BasePresenter {
}
