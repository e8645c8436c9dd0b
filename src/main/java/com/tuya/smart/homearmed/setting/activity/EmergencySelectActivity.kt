/*
 * Shows and manages a home's emergency contacts in two lists: the contacts already chosen, on top,
 * and the contacts that can still be chosen, below. Each onResume asks the view model for the
 * chosen contacts. A successful result fills the top adapter, sets the add-button limit and only
 * then requests the candidate list. The candidate handler reads the top adapter's data and the
 * `limited` flag, so it depends on that order. Any contactResult emission restarts the cycle.
 * Header rows use item type 0 and contact rows use type 1.
 */
package com.tuya.smart.homearmed.setting.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.setting.bean.EmergencyBean
import com.tuya.smart.homearmed.setting.viewmodel.EmergencyViewModel
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import kotlinx.android.synthetic.main.homearmed_activity_emergency_select.*
import unnamed.BusinessBaseActivity
import unnamed.EmergencyContactAdapter3
import unnamed.FamilyRoleManager
import unnamed.HomeDeviceRepository
import unnamed.LoadingDialog
import unnamed.R
import unnamed.MicroServiceManager
import unnamed.UrlRouter
import unnamed.getViewModel

class EmergencySelectActivity : BusinessBaseActivity(), View.OnClickListener {
    /**
     * Created lazily on first use, which is the observeData call in onCreate.
     */
    private val mEmergencyViewModel by lazy {
        getViewModel(this, EmergencyViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homearmed_activity_emergency_select)
        initViews()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made in the add, edit or order screens show up when
        // the user returns.
        loadContacts()
    }

    private fun loadContacts() {
        mEmergencyViewModel.loadSecondaryContacts()
    }

    /**
     * Written only by the chosen-contacts success handler and copied into each candidate row, so
     * candidate rows reflect the most recent chosen-list load.
     */
    private var limited = false

    private fun observeData() {
        mEmergencyViewModel.secondaryContactList.observe(this, Observer<Resource<ArrayList<EmergencyContactBean>>> {
            it.executeResponse(onStart = {
                LoadingDialog.show(this@EmergencySelectActivity)
            }, onError = { errorCode, errorMsg ->
                LoadingDialog.dismiss()
                showToast(errorMsg)
            }, onSuccess = {
                LoadingDialog.dismiss()
                mEmergencyViewModel.loadContacts()
                limited = !(HomeDeviceRepository.isHomeAdmin(FamilyRoleManager.getHomeId())) || !(it != null && it.size < 5)
                if (limited) {
                    tv_add_contact.visibility = View.GONE
                } else {
                    tv_add_contact.visibility = View.VISIBLE
                }

                mEmergencyAdapter.setNewData((it?.map {

                    // Unlike the candidate mapping, the display name is first plus last name, each
                    // treated as empty when null.
                    EmergencyBean(1).also { emergencyBean ->
                        emergencyBean.id = it.id
                        emergencyBean.phone = it.phone
                        emergencyBean.name = "${it.firstName ?: ""}${it.lastName ?: ""}"
                        emergencyBean.email = it.email
                        emergencyBean.areaCode = it.areaCode
                        emergencyBean.firstName = it.firstName
                        emergencyBean.lastName = it.lastName
                        emergencyBean.setOrder(it.sequence)
                        // Marks the row as the signed-in user when the emails are equal or the
                        // user's mobile string contains the contact's phone.
                        emergencyBean.isCurrentUser = (it.email == TuyaHomeSdk.getUserInstance().user?.email) ||
                                (TuyaHomeSdk.getUserInstance().user?.mobile?.contains(it.phone) ?: false)
                    }
                } as MutableList<EmergencyBean>).apply {
                    // A type-0 header row is inserted ahead of the mapped contacts, so contacts
                    // start at index 1.
                    add(0, EmergencyBean(0))
                })
            })
        })

        mEmergencyViewModel.contactList.observe(this, androidx.lifecycle.Observer<Resource<ArrayList<EmergencyContactBean>>> {
            it.executeResponse (onStart = {
                LoadingDialog.show(this@EmergencySelectActivity)
            }, onError = { errorCode, errorMsg ->
                LoadingDialog.dismiss()
                showToast(errorMsg)
            }, onSuccess = {
                LoadingDialog.dismiss()
                val allData = mEmergencyAdapter.data
                for (bean in allData) {
                    // A chosen row counts as a family member if any candidate shares its email or
                    // its phone.
                    val searchData = it?.find { search -> search.email == bean.email || search.phone == bean.phone }
                    bean.isFamilyMember = searchData != null
                }
                mEmergencyAdapter.notifyDataSetChanged()
                mUnSelectEmergencyAdapter.setNewData((it?.map {
                    EmergencyBean(1).also { emergencyBean ->
                        emergencyBean.id = it.id
                        emergencyBean.phone = it.phone
                        emergencyBean.email = it.email
                        emergencyBean.name = it.name
                        emergencyBean.areaCode = it.areaCode
                        emergencyBean.firstName = it.firstName
                        emergencyBean.lastName = it.lastName
                        emergencyBean.setOrder(it.sequence)
                        // Copies the limit from the last chosen-list load. It does not recompute
                        // the limit from this list.
                        emergencyBean.isLimitted = limited
                        // A candidate is marked as added when a chosen row has the same email or
                        // the same phone. Only non-blank values on the chosen side are compared,
                        // so two rows with blank fields do not match each other.
                        emergencyBean.isAdded = mEmergencyAdapter.data.find { emergencyAdd ->
                            /*当前用于没有email时的处理
                            * 主次联系人都没有email且同一个手机号
                            * */
                            (!emergencyAdd.email.isNullOrBlank() && emergencyBean.email == emergencyAdd.email) || (!emergencyAdd.phone.isNullOrBlank() && emergencyBean.phone == emergencyAdd.phone)
                        } != null
                    }
                } as MutableList<EmergencyBean>).apply {
                    // Same header convention as the top list: index 0 is a type-0 row.
                    add(0, EmergencyBean(0))
                })
            })
        })
        // The observer ignores the resource state, so start, error and success emissions all
        // trigger a reload of the chosen list.
        mEmergencyViewModel.contactResult.observe(this, androidx.lifecycle.Observer<Resource<EmergencyContactBean>> {
             mEmergencyViewModel.loadSecondaryContacts()
        })
    }

    /**
     * Both adapters are assigned in initViews, which onCreate runs before observeData registers
     * the observers that use them.
     */
    lateinit var mEmergencyAdapter: EmergencyContactAdapter3
    lateinit var mUnSelectEmergencyAdapter: EmergencyContactAdapter3

    private fun isAdminRole(): Boolean {
        val familyService = MicroServiceManager.getInstance().findService(AbsFamilyService::class.java.getName()) as AbsFamilyService?
        var isAdmin = false
        // With no family service, home or home bean, the result is false. Roles 1 and 2 give true,
        // and any other role falls through to false.
        if (familyService == null || familyService.getTuyaHome() == null || familyService.getTuyaHome().getHomeBean() == null) {
            isAdmin = false
        } else if (familyService.getTuyaHome().getHomeBean().role == 1) {
            isAdmin = true
        } else if (familyService.getTuyaHome().getHomeBean().role == 2) {
            isAdmin = true
        }
        return isAdmin
    }

    private fun initViews() {
        toolbar_setting.setCenterTitle(getString(R.string.home_security_emergent_connect))
        toolbar_setting.setLeftImageOnClickListener(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        })
        // The ordering icon and its click route are set up only once, in onCreate. A role change
        // while this screen is open is not reflected.
        if (isAdminRole()) {
            toolbar_setting.setRightImageRes(R.drawable.homearmed_emergency_order)
            toolbar_setting.setRightImageOnClickListener(View.OnClickListener {
                ViewTrackerAgent.onClick(it)
                val bundle = Bundle()
                bundle.putBoolean("EMERGENVY_FROM_LOCAL", false)
                UrlRouter.execute(UrlRouter.makeBuilder(this@EmergencySelectActivity, "emergencyOrder", bundle))
            })
        }
        // The top list is built with 0 as the adapter's second argument. The bottom list passes 1.
        mEmergencyAdapter = EmergencyContactAdapter3(mutableListOf<EmergencyBean>().apply {  }, 0)
            .apply {
                setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.cl_content -> {
                            val intent = Intent(this@EmergencySelectActivity, EmergencyEditActivity::class.java)
                            // Tapping a chosen row opens the edit screen with that row's bean.
                            intent.putExtra("emergencyBean", adapter.data[position] as EmergencyBean)
                            // Counts only type-1 rows, so the header is excluded. A header plus 3
                            // contacts sends 3.
                            intent.putExtra("size", mEmergencyAdapter.data.count { it.itemType == 1 })
                            startActivity(intent)
                        }
                        R.id.tv_title -> {
                            // The title row opens the notification screen with no extras.
                            startActivity(Intent(this@EmergencySelectActivity, EmergencyNotificationActivity::class.java))
                        }
                    }
                }
            }

        mUnSelectEmergencyAdapter = EmergencyContactAdapter3(mutableListOf<EmergencyBean>().apply {  }, 1)
                .apply {
                    setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                        if (view.id == R.id.view_add) {
                            val intent = Intent(this@EmergencySelectActivity, EmergencyAddActivity::class.java)
                            intent.putExtra("emergencyBean", adapter.data[position] as EmergencyBean)
                            startActivity(intent)
                        }

                    })
                }

        // tv_add_contact is shown or hidden by the `limited` check in the chosen-list handler.
        tv_add_contact.setOnClickListener(this)

        rv_contact_select.layoutManager = LinearLayoutManager(this)
        rv_contact_select.adapter = mEmergencyAdapter

        rv_contact_unselect.layoutManager = LinearLayoutManager(this)
        rv_contact_unselect.adapter = mUnSelectEmergencyAdapter
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            R.id.tv_add_contact -> {
                // Opens the add screen with no bean, unlike the candidate row's add action, which
                // passes the chosen candidate.
                val intent = Intent(this, EmergencyAddActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun getPageName(): String {
        // A fixed literal, so renaming the class leaves the reported page name unchanged.
        return "EmergencySelectActivity"
    }
}
