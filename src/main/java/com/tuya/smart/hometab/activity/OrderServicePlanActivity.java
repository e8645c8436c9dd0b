/*
 * Shows the service-plan ordering screen for the current home and keeps it in step with the server
 * until a usable plan exists. Refreshing first checks whether HostingManager holds channel and
 * dealer ids for the current home; if not, DealerBinder decides between fetching the plan and
 * routing to the dealer-binding page. A fetched plan overwrites level and configFlag, which the
 * subscribe button later reads, and some plan levels and states close the page. The family
 * observer, registered in initData and removed in onDestroy, refreshes the plan whenever the
 * current home changes.
 */
package com.tuya.smart.hometab.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.security.base.toolbar.FragmentToolBar;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tysecurity.bean.ServicePlanBean;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.DealerBinder;
import unnamed.ActivityStack;
import unnamed.HostingManager;
import unnamed.LoadingDialog;
import unnamed.LogoutHelper;
import unnamed.MicroServiceManager;
import unnamed.PlanResources;
import unnamed.PurchaseNavigator;
import unnamed.SecurityService;
import unnamed.ToastUtil2;
import unnamed.UrlRouter;

public class OrderServicePlanActivity extends BaseActivity implements View.OnClickListener {
    private FragmentToolBar toolBar;
    private TextView logoutTv;
    private TextView errorLogoutTv;
    private TextView subscribeTv;
    private AbsLoginEventService loginService;

    private AbsFamilyService familyService;
    private AbsFamilyBusinessService familyBusinessService;

    private AbsFamilyListService familyListService;

    private LoadingButton retryButton;
    private TextView refreshTv;
    private RelativeLayout normalLayout;
    private RelativeLayout errorLayout;
    private LinearLayout outOfServiceLayout;
    private HostingManager servicePlanManager;
    /**
     * Decides the first layout in initViews: true shows the normal layout and false the error
     * layout, so a true "error" extra means the normal plan page is shown.
     */
    private boolean errorFlag = false;

    /**
     * Commodity level from the intent, later replaced by the fetched plan; while it is negative
     * the subscribe button does nothing.
     */
    private int level = -1;
    /**
     * Below 1 the subscribe button only shows a toast asking for a service plan to be added; it
     * stays at -1 from the start of each refresh until a fetch succeeds.
     */
    private int configFlag = -1;
    /**
     * Holds only the intent's value; at start the out-of-service panel shows only when it equals
     * "expire".
     */
    private String state = "";
    private DealerBinder dealerBinder;

    /**
     * Passed unchanged to the purchase page; getStringExtra leaves it null when the intent has no
     * "code" extra.
     */
    private String code = "";

    /**
     * Set after the first onResume, so the resume that follows onCreate skips a refresh and only
     * later returns to the page reload the plan.
     */
    private boolean resumed = false;

    @Override
    public String getPageName() {
        return OrderServicePlanActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PlanResources.layout.activity_service_plan_order);
        // initData must come first: initViews reads errorFlag and familyService, and
        // bindClickListeners needs the views that initViews finds.
        initData();
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        toolBar = findViewById(PlanResources.id.service_plan_toolbar);
        subscribeTv = findViewById(PlanResources.id.service_plan_subscribe_tv);
        logoutTv = findViewById(PlanResources.id.service_plan_logout_tv);
        errorLogoutTv = findViewById(PlanResources.id.service_plan_error_logout_tv);
        retryButton = findViewById(PlanResources.id.service_plan_retry_tv);
        refreshTv = findViewById(PlanResources.id.service_plan_refresh_tv);
        normalLayout = findViewById(PlanResources.id.service_plan_normal_rl);
        errorLayout = findViewById(PlanResources.id.service_plan_error_rl);
        outOfServiceLayout = findViewById(PlanResources.id.service_plan_out_of_service_ll);

        toolBar.hiddenLeftAvater(true);
        toolBar.hiddenRightImage(true);
        showNormalLayout(errorFlag);
        if (familyService != null) {
            toolBar.setCenterRoomName(familyService.getCurrentHomeName());
        }
    }

    private void initData() {
        dealerBinder = new DealerBinder();
        errorFlag = getIntent().getBooleanExtra("error", false);
        level = getIntent().getIntExtra("level", -1);
        code = getIntent().getStringExtra("code");
        configFlag = getIntent().getIntExtra("config_flag", -1);
        state = getIntent().getStringExtra("state");
        // Each service is found by its class name through MicroServiceManager; registering
        // familyObserver below works because instance field initializers run before onCreate.
        familyListService = (AbsFamilyListService) MicroServiceManager.getInstance().findService(AbsFamilyListService.class.getName());
        loginService = (AbsLoginEventService) MicroServiceManager.getInstance().findService(AbsLoginEventService.class.getName());
        familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        familyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
        if (familyService != null) {
            familyService.registerFamilyChangeObserver(familyObserver);
        }

        servicePlanManager = HostingManager.getInstance();
    }

    private void bindClickListeners() {
        subscribeTv.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
        toolBar.setRoomOnClickListener(this);
        retryButton.setOnClickListener(this);
        refreshTv.setOnClickListener(this);
        errorLogoutTv.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Besides the first resume, a current home id of 0 also skips the refresh; a refresh from
        // here uses the loading dialog rather than the retry spinner.
        if (resumed && familyService != null && familyService.getCurrentHomeId() != 0L) {
            refreshServicePlan(false);
            toolBar.setCenterRoomName(familyService.getCurrentHomeName());
        }
        resumed = true;
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == PlanResources.id.service_plan_subscribe_tv) {
            // Example: with level 2 and configFlag 1 the purchase page opens with the channel and
            // dealer ids HostingManager holds for the current home; with configFlag -1, as after a
            // refresh that has not yet succeeded, only the toast appears.
            if (level < 0) {
                return;
            }
            if (configFlag < 1) {
                ToastUtil2.showToast(this, getString(PlanResources.string.hs_dealer_need_add_service_plan));
            } else {
                purchaseServicePlan(level, code,
                        servicePlanManager.newServiceInstance(familyService.getCurrentHomeId()).getServiceInfoChannelId(),
                        servicePlanManager.newServiceInstance(familyService.getCurrentHomeId()).getServiceInfoDealerId());
            }
        } else if (v.getId() == PlanResources.id.service_plan_logout_tv) {
            logout();
        } else if (v.getId() == PlanResources.id.service_plan_error_logout_tv) {
            logout();
        } else if (v.getId() == PlanResources.id.toolbar_room_name_tv) {
            // The toolbar's room-name view gets this listener in bindClickListeners, so its id is
            // handled here and opens the family list.
            familyListService.openFamilyList(this, this);
        } else if (v.getId() == PlanResources.id.service_plan_retry_tv) {
            // The retry button in the error layout refreshes with its own spinner (true); the
            // refresh text uses the loading dialog (false).
            refreshServicePlan(true);
        } else if (v.getId() == PlanResources.id.service_plan_refresh_tv) {
            refreshServicePlan(false);
        }
    }

    /**
     * With flag true the normal layout shows and the out-of-service panel appears only for an
     * intent state of "expire", so a null, empty or other state hides it; with flag false only the
     * error layout shows and the panel is left as it was.
     */
    private void showNormalLayout(boolean flag) {
        if (flag) {
            normalLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            if (state != null && !TextUtils.isEmpty(state)) {
                if ("expire".equals(state)) {
                    outOfServiceLayout.setVisibility(View.VISIBLE);
                } else {
                    outOfServiceLayout.setVisibility(View.GONE);
                }
            } else {
                outOfServiceLayout.setVisibility(View.GONE);
            }
        } else {
            normalLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success every activity in ActivityStack is finished and the session cleared; the login
     * service is told and preferences cleared only when loginService was found. On failure the
     * server message is toasted and the dialog closed, leaving the page open.
     */
    private void logout() {
        LoadingDialog.show(this);
        LogoutHelper.logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                LoadingDialog.dismiss();
                ActivityStack.getInstance().finishAll();
                LogoutHelper.clearSession(TuyaSdk.getApplication());
                if (loginService != null) {
                    loginService.onLogout(OrderServicePlanActivity.this, null);
                    PreferencesUtil.clear();
                }
            }

            @Override
            public void onError(String code, String error) {
                ToastUtil2.showToast(OrderServicePlanActivity.this, error);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * The flag picks the progress indicator and is passed on so fetchServicePlan can stop the
     * retry spinner. When the current home already has both channel and dealer ids the plan is
     * fetched at once; otherwise DealerBinder checks, by package name, whether a dealer is bound.
     * A true result fetches the plan, false closes the dialog and opens the bindDealer route, and
     * an error shows the error layout.
     */
    private void refreshServicePlan(final boolean flag) {
        if (flag) {
            retryButton.setLoading(true);
        } else {
            LoadingDialog.show(this);
        }
        String channelId = servicePlanManager.newServiceInstance(familyService.getCurrentHomeId()).getServiceInfoChannelId();
        String dealerId = servicePlanManager.newServiceInstance(familyService.getCurrentHomeId()).getServiceInfoDealerId();
        // 每次重新获取套餐前，将本地的线上配置状态重置为初始值
        configFlag = -1;
        if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(dealerId)) {
            fetchServicePlan(flag);
        } else {
            dealerBinder.checkDealerBound(getPackageName(), new ITuyaResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The untyped callback's result is unboxed as a Boolean.
                    if ((boolean) result) {
                        fetchServicePlan(flag);
                    } else {
                        LoadingDialog.dismiss();
                        UrlRouter.open(OrderServicePlanActivity.this, "smarthomesecurity://bindDealer");
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    showNormalLayout(false);
                    retryButton.setLoading(false);
                    LoadingDialog.dismiss();
                }
            });
        }

    }

    /**
     * Requests the current home's plan with an empty first argument; nothing is requested when
     * familyService is null.
     */
    private void fetchServicePlan(final boolean flag) {
        if (familyService != null) {
            SecurityService.getInstance(familyService.getCurrentHomeId()).getServicePlan("", new ITuyaResultCallback<ServicePlanBean>() {
                @Override
                public void onSuccess(ServicePlanBean result) {
                    LoadingDialog.dismiss();
                    showNormalLayout(true);
                    if (flag) {
                        retryButton.setLoading(false);
                    }
                    // These overwrite the intent values, so a later subscribe tap uses the
                    // server's level and config flag.
                    configFlag = result.getConfigFlag();
                    level = result.getCommodityLevel();
                    // Levels 1, 2 and 5 close the page once the plan state is "running"; level 3
                    // always closes it; any other level leaves the normal layout shown. Example:
                    // level 2 with state "expire" keeps the page open with the out-of-service
                    // panel visible, and subscribe then buys at level 2.
                    switch (result.getCommodityLevel()) {
                        case 1:
                        case 2:
                        case 5:
                            if ("running".equals(result.getState())) {
                                outOfServiceLayout.setVisibility(View.INVISIBLE);
                                finish();
                            } else if ("expire".equals(result.getState())) {
                                outOfServiceLayout.setVisibility(View.VISIBLE);
                            } else {
                                outOfServiceLayout.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 3:
                            finish();
                            break;
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    LoadingDialog.dismiss();
                    ToastUtil2.showToast(OrderServicePlanActivity.this, errorMessage);
                    showNormalLayout(false);
                    if (flag) {
                        retryButton.setLoading(false);
                    }
                }
            });
        }
    }

    /**
     * Only a home role of 2 may open the purchase page, with the home id, home name, level, code
     * and both ids; other roles get a denied toast, and when the home or its bean is missing
     * nothing happens.
     */
    private void purchaseServicePlan(int level, String code, String channelId, String dealerId) {
        if (familyService.getTuyaHome() != null && familyService.getTuyaHome().getHomeBean() != null) {
            if (familyService.getTuyaHome().getHomeBean().getRole() == 2) {
                PurchaseNavigator.openPurchase(this, familyService.getCurrentHomeId(), familyService.getCurrentHomeName(), level, code, channelId, dealerId);
            } else {
                ToastUtil2.showToast(this, getString(PlanResources.string.hs_purchase_denied));
            }
        }
    }

    /**
     * Removes the observer registered in initData so home changes stop reaching this page, and
     * calls onDestroy on the family-list service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (familyService != null) {
            familyService.unregisterFamilyChangeObserver(familyObserver);
        }
        if (familyListService != null) {
            familyListService.onDestroy();
        }
    }

    /**
     * A switch to a non-zero home renames the toolbar and refreshes with the loading dialog, a
     * rename only updates the toolbar, and losing every home routes to the no-family action. The
     * remaining callbacks are empty.
     */
    private OnFamilyChangeExObserver familyObserver = new OnFamilyChangeExObserver2() {
        @Override
        public void onCurrentFamilyChanged(long homeId, String name) {
            if (homeId != 0L) {
                toolBar.setCenterRoomName(name);
                refreshServicePlan(false);
            }
        }

        @Override
        public void onFamilyNameChanged(String name) {
            toolBar.setCenterRoomName(name);
        }

        @Override
        public void onNoFamily(boolean whether) {
            // Nothing happens when the no-family page is already on top; otherwise the route gets
            // whenFamilyRemove and action "no_family", and every stacked activity is finished.
            if (familyBusinessService != null && !familyBusinessService.noFamilyActivityInTop()) {
                Bundle args = new Bundle();
                args.putBoolean("whenFamilyRemove", whether);
                UrlRouter.execute(UrlRouter.makeBuilder(OrderServicePlanActivity.this, "familyAction").putExtras(args).putString("action", "no_family"));
                ActivityStack.getInstance().finishAll();
            }
        }

        @Override
        public void onFamilyListChanged(List<HomeBean> list, HomeBean homeBean) {

        }

        @Override
        public void onFamilyRefresh() {

        }

        @Override
        public void onFamilyShift(long l, String s, boolean b) {

        }
    };

    /**
     * Empty and without super, so the back key never leaves this page; it closes only through
     * finish after a fetch, logout or the no-family route.
     */
    @Override
    public void onBackPressed() {
    }
}
