/*
 * Saves a family's address through a MapModel that replies on mHandler; code 1 becomes a success
 * callback and code 2 a failure carrying the Result's error text and code. openLocationSetting
 * routes to the location setting page with request code 10001 and a bundle flag that marks the
 * request as a family location.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IMapModel;
import com.tuya.smart.family.view.IMapView;

public class MapPresenter extends BasePresenter {
    private IMapModel model;
    private IMapView view;
    private Activity activity;

    public MapPresenter(Context context, IMapView mapView) {
        // The context is cast to Activity, so a non-activity context fails here.
        model = new MapModel(context, mHandler);
        view = mapView;
        activity = (Activity) context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.saveAddressSuc();
                break;
            case 2:
                Result result = (Result) msg.obj;
                String error = result.error;
                String errorCode = result.errorCode;
                view.saveAddressFail(error, errorCode);
                break;
        }
        return super.handleMessage(msg);
    }

    public void saveAddress(FamilyBean familyBean, String address, double lat, double lng) {
        model.saveAddress(familyBean, address, lat, lng);
    }

    public void openLocationSetting() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_family_location", true);
        // The bundle flag tells the routed page that it is setting a family location, and 10001 is
        // the request code given to the router.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_location_setting", bundle, 10001));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing it stops the presenter from keeping the destroyed activity.
        activity = null;
    }
}
