/*
 * Page shown while the user has no home. While it is in the foreground, it tells the family
 * business service that it is on top, and it clears that flag on pause. The presenter is built
 * with this view, and the invitation dialog shows a home it supplies. Joining makes that home
 * current through the family service. Choosing later hands control back to the presenter with
 * true.
 */
package com.tuya.smart.family.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.INoFamilyView;

import unnamed.BaseActivity;
import unnamed.MicroServiceManager;
import unnamed.NoFamilyPresenter;
import unnamed.R;

/**
 * Shown while the user has no home: offers each pending invitation; joining one makes it the current home.
 */
public class NoFamilyActivity extends BaseActivity implements INoFamilyView {
    private NoFamilyPresenter presenter;

    @Override
    public String getPageName() {
        return "NoFamilyActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_no_family);
        presenter = new NoFamilyPresenter(this, this);
    }

    /**
     * Looks the service up by class name on every call and casts the result; nothing is cached.
     */
    private AbsFamilyBusinessService businessService() {
        return (AbsFamilyBusinessService) MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume and cleared on pause, so the flag holds only while this page is in front.
        businessService().setNoFamilyActivityInTop(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        businessService().setNoFamilyActivityInTop(false);
    }

    @Override
    public void showInvitationDialog(FamilyBean family) {
        // The join button uses the home's id and name from the given bean. The later button calls
        // the presenter with true and does not set a home.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.family_invitation, family.getFamilyName()))
                .setPositiveButton(R.string.family_join, (d, which) -> ((AbsFamilyService) MicroServiceManager.getInstance()
                        .findService(AbsFamilyService.class.getName())).setCurrentHome(family.getHomeId(), family.getFamilyName()))
                .setNegativeButton(R.string.family_later, (d, which) -> presenter.showInvitationDialog(true))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
