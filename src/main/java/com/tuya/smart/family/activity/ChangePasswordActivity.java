/*
 * Screen for setting or changing a four-digit voice password through the security SDK. onCreate
 * loads the views, then asks the SDK whether a password exists and labels the button Save or
 * Change from the answer. The input callbacks enable the button only once four digits are typed,
 * and a click submits them; on success a toast shows and the screen closes. The target home is the
 * location_id extra, or the current home when that extra is 0 or absent, and a non-empty
 * gateway_id extra is released in onDestroy.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.login.base.utils.VerificationCodeView;
import com.tuya.smart.optimus.security.base.api.ITuyaSecurityBaseSdk;
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk;

import unnamed.BaseActivity;
import unnamed.FamilyResourceIds;
import unnamed.GatewayHelper;
import unnamed.MicroServiceManager;

/** 说明: 这个activity有2种模式:
 * 设置和更改密码。。密码位数固定四位
 * 而用户的每个家庭均有唯一的密码
 * 这里更改密码规则：重新设置四位密码。
 **/
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener,
                                                                    VerificationCodeView.InputCompleteListener {

    private VerificationCodeView verificationCodeView;
    private TextView saveOrChangeTv;
    /**
     * Passed in the slot that later receives the typed length, so the first background update
     * matches zero typed digits.
     */
    private int mode = 0;
    /**
     * 0 means no location extra was given; every SDK call then uses
     * familyService.getCurrentHomeId() instead.
     */
    private long locationId = 0;
    private ITuyaSecurityBaseSdk securitySdk;
    /**
     * Set from the gateway_id extra, which may leave it null; onDestroy checks for that.
     */
    private String gatewayId = "";
    private AbsFamilyService familyService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FamilyResourceIds.layout.family_activity_change_security_password);
        // Looked up before loadPasswordState, which may need it for the current home id.
        familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        initToolbar();
        initViews();
        // Runs after initViews because its callback writes to saveOrChangeTv.
        loadPasswordState();
        bindListeners();
    }

    private void bindListeners() {
        saveOrChangeTv.setOnClickListener(this);
        verificationCodeView.setInputCompleteListener(this);
    }

    private void loadPasswordState() {
        securitySdk = TuyaSecurityBaseSdk.getInstance();
        gatewayId = getIntent().getStringExtra("gateway_id");
        locationId = getIntent().getLongExtra("location_id", 0L);
        securitySdk.newArmedInstance(locationId == 0 ? familyService.getCurrentHomeId() : locationId)
                   .getGatewayVoicePasswordStateWithHomeId(2, new ITuyaResultCallback() {
                       @Override
                       public void onSuccess(Object o) {
                           // The result is cast to String; a null or empty value means no password
                           // is stored, so the button reads Save, otherwise Change.
                           String code = (String) o;
                           updateButtonText(code);
                       }

                       // A failed query leaves the button text as the layout set it.
                       @Override
                       public void onError(String code, String error) {

                       }

                       public void updateButtonText(String code) {
                           if (TextUtils.isEmpty(code)) {
                               saveOrChangeTv.setText(getString(FamilyResourceIds.string.save));
                           } else {
                               saveOrChangeTv.setText(getString(FamilyResourceIds.string.hs_security_change));
                           }
                       }
                   });
    }

    private void initViews() {
        setTitle(getString(FamilyResourceIds.string.hs_security_security_passCode));
        setDisplayHomeAsUpEnabled();
        verificationCodeView = (VerificationCodeView) findViewById(FamilyResourceIds.id.verification_code);
        saveOrChangeTv = (TextView) findViewById(FamilyResourceIds.id.security_save_or_change_tv);
        // Starts disabled until four digits are entered; see onInputChanged.
        saveOrChangeTv.setEnabled(false);
        verificationCodeView.setPwdMode(true);
        verificationCodeView.updateInputBackground(mode, FamilyResourceIds.drawable.family_shape_icv_et_bg_normal);
    }

    @Override
    public void onInputChanged() {
        // Fewer than four digits disables the button and shows the unable frame; for example,
        // input "123" keeps it off and "1234" turns it on.
        if (verificationCodeView.getInputContent().length() < 4) {
            saveOrChangeTv.setBackgroundResource(FamilyResourceIds.drawable.family_shape_blue_unable_frame);
            saveOrChangeTv.setEnabled(false);
        } else {
            saveOrChangeTv.setBackgroundResource(FamilyResourceIds.drawable.family_shape_blue_frame);
            saveOrChangeTv.setEnabled(true);
        }
        // Redraws the input boxes with the current length so their backgrounds track how many
        // digits are filled.
        verificationCodeView.updateInputBackground(verificationCodeView.getInputContent().length(), FamilyResourceIds.drawable.family_shape_icv_et_bg_normal);

    }

    @Override
    public void onInputComplete() {
        // Same rule as onInputChanged, applied again when the view reports the input as complete.
        if (verificationCodeView.getInputContent().length() < 4) {
            saveOrChangeTv.setBackgroundResource(FamilyResourceIds.drawable.family_shape_blue_unable_frame);
            saveOrChangeTv.setEnabled(false);
        } else {
            saveOrChangeTv.setBackgroundResource(FamilyResourceIds.drawable.family_shape_blue_frame);
            saveOrChangeTv.setEnabled(true);
        }
        verificationCodeView.updateInputBackground(verificationCodeView.getInputContent().length(), FamilyResourceIds.drawable.family_shape_icv_et_bg_normal);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Submits only on an exact length of four; a click at any other length does nothing.
        if (v.getId() == FamilyResourceIds.id.security_save_or_change_tv &&
            verificationCodeView.getInputContent().length() == 4) {
            securitySdk.newArmedInstance(locationId == 0 ? familyService.getCurrentHomeId() : locationId)
                       .setGatewayVoicePasswordWithHomeId(2, verificationCodeView.getInputContent(), new ITuyaResultCallback() {
                           @Override
                           public void onSuccess(Object o) {
                               // The SDK result is cast to Boolean; a false result leaves the
                               // screen open without a message.
                               Boolean setSuccess = (Boolean) o;
                               handleSetResult(setSuccess);
                           }

                           @Override
                           public void onError(String code, String error) {
                               // Shows the SDK error text; the screen stays open.
                               showToast(error);
                           }

                           public void handleSetResult(Boolean setSuccess) {
                               if (setSuccess) {
                                   showToast(FamilyResourceIds.string.home_security_set_password_success);
                                   finish();
                               }
                           }
                       });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the gateway before super.onDestroy(); skipped when no gateway_id extra was
        // supplied.
        if (gatewayId != null && !TextUtils.isEmpty(gatewayId)) {
            GatewayHelper.release(gatewayId);
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "ChangePasswordActivity";
    }
}
