/*
 * Drives the link-account screen by extending RightSettingPresenter and supplying a
 * LinkAccountModel as that class's model, so the room and scene authorization replies and the
 * linking replies share one handler. The constructor fills in the view's country from the device's
 * country data. openCountryList and onCountryResult replace that country through a picker.
 * linkAccount checks the country before handing the request to the model.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.model.ILinkAccountModel;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.family.view.ILinkAccountView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;

import java.util.List;

public class LinkAccountPresenter extends RightSettingPresenter {
    private ILinkAccountView view2;
    private ILinkAccountModel model;
    private Context context;
    private String countryName;
    private String countryCode;

    public LinkAccountPresenter(Context context, ILinkAccountView view) {
        super(context, view);
        view2 = view;
        this.context = context;
        // The model is assigned after super() returns, so the base constructor must not call
        // getModel, which would return null at that point.
        model = new LinkAccountModel(context, mHandler);
        initCountry();
    }

    private void initCountry() {
        CountryData countryData = CountryUtils.getCountryData(context);
        countryName = countryData.getCountryName();
        countryCode = countryData.getCountryCode();
        // The true flag marks this as the initial default country; onCountryResult passes false
        // for a country the user picked.
        view2.setCountry(countryName, countryCode, true);
    }

    @Override
    protected IRightSettingModel getModel() {
        return model;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 0 to 2 are linking outcomes; the authorization codes fall through to
        // RightSettingPresenter via super.
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                view2.linkAccountSuc((String) result.obj);
                break;
            case 0:
                Result resultFailue = (Result) msg.obj;
                view2.linkAccountFail(resultFailue.error, resultFailue.errorCode);
                break;
            case 2:
                Result resultHomeName = (Result) msg.obj;
                view2.onGetFamilyName((String) resultHomeName.obj);
                break;
        }
        return super.handleMessage(msg);
    }

    public void openCountryList() {
        EventTracker.getInstance().trackEvent("login_country");
        Intent intent = new Intent(context, CountryListActivity.class);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    public void linkAccount(Long familyId, long roomId, String account, String countryCode, int country, List<RoomAuthBean> roomAuthBeanList, List<String> seletedRooms) {
        // The request is rejected only when the numeric country is -1 and the code is also empty,
        // so either value alone lets it through; for example, country -1 with code "86" proceeds.
        if (country == -1 && TextUtils.isEmpty(countryCode)) {
            view2.linkAccountFail(context.getString(R.string.family_custom_member_account_empty), "");
            return;
        }
        model.linkAccount(familyId, roomId, account, countryCode, country, roomAuthBeanList, seletedRooms);
    }

    public void loadFamilyName(long roomId) {
        model.loadFamilyName(roomId);
    }

    public void onCountryResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or one with another request code leaves the current country as it
        // was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            countryName = data.getStringExtra("COUNTRY_NAME");
            countryCode = data.getStringExtra("PHONE_CODE");
            view2.setCountry(countryName, countryCode, false);
        }
    }
}
