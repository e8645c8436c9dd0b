/*
 * Backs a notification settings screen for a gateway. Each load or update method sends one request
 * through a message instance of TuyaSecurityBaseSdk, or through SecurityApiFacade for contacts,
 * and its callback publishes the outcome to a LiveData field of its own. initNotifySettings should
 * run before loadNotificationCategory, because the category callback rewrites the status of the
 * first item in notifySettingItems and skips that step when the list is unset or empty.
 * loadNotificationConfigs publishes the raw configs and then flattens them through buildPushItems
 * into the grouped pushItems list. Depending on the method, errors go to errorMessage,
 * notDisturbError or categoryUpdateError, and no method clears an earlier error.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.alarm.protection.bean.NotifySettingItemBean
import com.tuya.smart.homearmed.alarm.protection.bean.PushConfigExtBean
import com.tuya.smart.homearmed.alarm.protection.bean.PushSwitchExtBean
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import com.tuya.smart.tysecurity.bean.PushCategoryBean
import com.tuya.smart.optimus.security.base.api.bean.message.PushConfigBean
import com.tuya.smart.optimus.security.base.sdk.TuyaSecurityBaseSdk
import com.tuya.smart.sdk.TuyaSdk

/** 通知设置ViewModel
 * 管理通知设置页面的数据
 */
class PushSettingsViewModel : BaseViewModel2() {


    // 错误消息
    private val _errorMessage: BaseLiveData<String?> = BaseLiveData()
    /**
     * Only errorMessage is exposed as read-only LiveData; the other public fields are BaseLiveData
     * and can be written by callers.
     */
    val errorMessage: LiveData<String?>
        get() = _errorMessage

    private val _pushCategory = BaseLiveData<PushCategoryBean?>()
    val pushCategory: BaseLiveData<PushCategoryBean?>
        get() = _pushCategory

    private val _notifySettingItems = BaseLiveData<ArrayList<NotifySettingItemBean?>?>()
    val notifySettingItems: BaseLiveData<ArrayList<NotifySettingItemBean?>?>
        get() = _notifySettingItems

    private val _categoryUpdated = BaseLiveData<Boolean?>()
    val categoryUpdated: BaseLiveData<Boolean?>
        get() = _categoryUpdated

    private val _categoryUpdateError = BaseLiveData<String?>()
    val categoryUpdateError: BaseLiveData<String?>
        get() = _categoryUpdateError

    /** 推送项列表
     * 通知设置页面的数据列表
     */
    private val _pushItems: BaseLiveData<ArrayList<MultiItemEntity>?> = BaseLiveData()

    val pushItems: BaseLiveData<ArrayList<MultiItemEntity>?>
        get() = _pushItems
    // 配置更新状态
    private val _configUpdated: BaseLiveData<Boolean?> = BaseLiveData()
    val configUpdated: BaseLiveData<Boolean?>
        get() = _configUpdated

    // 推送配置列表
    private val _pushConfigs: BaseLiveData<ArrayList<PushConfigBean>?> = BaseLiveData()
    val pushConfigs: BaseLiveData<ArrayList<PushConfigBean>?>
        get() = _pushConfigs

    // 免打扰错误消息
    private val _notDisturbError: BaseLiveData<String?> = BaseLiveData()
    val notDisturbError: BaseLiveData<String?>
        get() = _notDisturbError

    // 免打扰更新状态
    val notDisturbUpdated: BaseLiveData<Boolean?>
        get() = _notDisturbUpdated

    /**
     * This is declared below its public getter, which works because the getter reads the field
     * only when accessed, after construction is done.
     */
    private val _notDisturbUpdated = BaseLiveData<Boolean?>()

    // 免打扰时间更新状态
    val notDisturbTimeUpdated: BaseLiveData<Boolean?>
        get() = _notDisturbTimeUpdated

    private val _notDisturbTimeUpdated = BaseLiveData<Boolean?>()

    // 免打扰配置列表
    private val _notDisturbConfigs: BaseLiveData<ArrayList<PushConfigBean>?> = BaseLiveData()
    val notDisturbConfigs: BaseLiveData<ArrayList<PushConfigBean>?>
        get() = _notDisturbConfigs

    /** 初始化通知设置数据
     */
    fun initNotifySettings() {
        // Builds a list with a single entry holding the push title, status 0 and the config title;
        // loadNotificationCategory later rewrites that entry's status.
        val settings = ArrayList<NotifySettingItemBean?>()
        // Titles are read from the application's resources, so they follow the device locale.
        val pushTitle: String = TuyaSdk.getApplication().resources.getString(R.string.hs_security_push)
        val pushConfigTitle: String = TuyaSdk.getApplication().resources.getString(R.string.hs_security_push_config)
        settings.add(
            NotifySettingItemBean(
                pushTitle,
                0, pushConfigTitle
            ) // status 初始为0
        )

        _notifySettingItems.setData(settings)
    }

    /** 加载通知分类列表
     * 从API获取推送分类数据
     * @param gwId  网关ID
     */
    fun loadNotificationCategory(gwId: Long) {
        // Each call creates a new message instance for the given gwId.
        TuyaSecurityBaseSdk.getInstance().newMessageInstance(gwId).getNotificationCategoryList(object : ITuyaResultCallback<PushCategoryBean?> {
            fun handleCategory(result: PushCategoryBean?) {
                // The category is published even when the settings list is absent, so pushCategory
                // is updated either way.
                _pushCategory.setData(result)

                // 更新通知设置项的状态
                val currentItems = _notifySettingItems.getData()
                if (currentItems != null && !currentItems.isEmpty()) {
                    // 更新第一个设置项
                    val item = currentItems.get(0)
                    // Status becomes 1 only when the server reports push as 1 and the system
                    // allows notifications for the app; for example, push 1 with notifications
                    // turned off in system settings gives 0, and so does a null result.
                    if (result != null && result.getPush() == 1 && NotificationHelper.isNotificationEnabled(TuyaSdk.getApplication())) {
                        // The first entry must be non-null for this to succeed, which the entry
                        // added by initNotifySettings provides.
                        item!!.status = 1
                    } else {
                        item!!.status = 0
                    }
                    // The same list, with its item changed in place, is set again so that
                    // observers receive the new status.
                    _notifySettingItems.setData(currentItems)
                }
            }

            override fun onSuccess(result: PushCategoryBean?) {
                handleCategory(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // On failure pushCategory and the settings items keep their previous values.
                _errorMessage.setData(errorMessage)
            }
        })
    }

    /** 更新通知分类(新API)
     * 更新推送分类设置
     * @param gwId   网关ID
     * @param bizId  业务ID
     * @param status 状态
     */
    fun updateNotificationCategory2(gwId: Long, bizId: String, status: Int) {
        TuyaSecurityBaseSdk.getInstance().newMessageInstance(gwId).updateNotificationCategory(bizId, status, object : ITuyaResultCallback<Boolean?> {
            fun handleCategoryUpdated(result: Boolean?) {
                // The result is passed through as reported, so a success carrying false or null
                // reaches categoryUpdated rather than categoryUpdateError.
                _categoryUpdated.setData(result)
            }

            override fun onSuccess(result: Boolean?) {
                handleCategoryUpdated(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _categoryUpdateError.setData(errorMessage)
            }
        })
    }

    /** 加载通知配置列表
     * 从API获取推送配置数据并构建推送项列表
     * @param gwId   网关ID
     * @param bizId  业务ID
     * @param bizKey 业务Key
     */
    fun loadNotificationConfigs(gwId: Long, bizId: String, bizKey: String) {
        TuyaSecurityBaseSdk.getInstance().newMessageInstance(gwId).getNotificationConfigList(bizId, bizKey, object : ITuyaResultCallback<ArrayList<PushConfigBean>> {
            fun handleConfigs(result: ArrayList<PushConfigBean>) {
                // The raw configs are set before the derived push items are built, so pushConfigs
                // is updated first.
                _pushConfigs.setData(result)
                buildPushItems(result)
            }

            override fun onSuccess(result: ArrayList<PushConfigBean>) {
                handleConfigs(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _errorMessage.setData(errorMessage)
            }
        })
    }

    /** 加载免打扰配置列表
     * 从API获取免打扰配置数据
     * @param gwId   网关ID
     * @param bizId  业务ID
     * @param bizKey 业务Key
     */
    fun loadNotDisturbConfigs(gwId: Long, bizId: String, bizKey: String) {
        TuyaSecurityBaseSdk.getInstance().newMessageInstance(gwId).getNotDisturbConfigList(bizId, bizKey, object : ITuyaResultCallback<ArrayList<PushConfigBean>?> {
            override fun onSuccess(result: ArrayList<PushConfigBean>?) {
                handleNotDisturbConfigs(result)
            }

            fun handleNotDisturbConfigs(result: ArrayList<PushConfigBean>?) {
                // A null result is set as is, replacing any earlier list.
                _notDisturbConfigs.setData(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _notDisturbError.setData(errorMessage)
            }
        })
    }

    /** 更新通知配置(新API)
     * 更新推送配置设置
     * @param gwId        网关ID
     * @param bizId       业务ID
     * @param pushType    推送类型
     * @param configValue 配置值
     */
    fun updateNotificationConfig2(
        gwId: Long, bizId: String, pushType: Int,
        configValue: Int
    ) {
        TuyaSecurityBaseSdk.getInstance().newMessageInstance(gwId).updateNotificationConfig(bizId, pushType, configValue, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                handleConfigUpdated(result)
            }

            fun handleConfigUpdated(result: Boolean) {
                _configUpdated.setData(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Failures are reported on notDisturbError, the same field loadNotDisturbConfigs
                // uses, so one observer sees both.
                _notDisturbError.setData(errorMessage)
            }
        })
    }

    /** 重置通知配置为默认值
     * 重置为默认配置设置
     * @param gwId   网关ID
     * @param bizId  业务ID
     * @param bizKey 业务Key
     */
    fun resetNotificationConfigDefault(gwId: Long, bizId: String, bizKey: String) {
        TuyaSecurityBaseSdk.getInstance().newMessageInstance(gwId).restNotificationConfigDefault(bizId, bizKey, object : ITuyaResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                handleNotDisturbUpdated(result)
            }

            fun handleNotDisturbUpdated(result: Boolean?) {
                // The outcome of the reset is published on notDisturbUpdated, while failures go to
                // errorMessage.
                _notDisturbUpdated.setData(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _errorMessage.setData(errorMessage)
            }
        })
    }

    /** 更新免打扰时间
     */
    fun updateNotDisturbTime2(
        gwId: Long, enabled: Long,
        startTime: String, endTime: String, bizId: String
    ) {
        // The enabled flag, both time strings and bizId are passed to the SDK unchanged, with no
        // checks here on their format or order.
        TuyaSecurityBaseSdk.getInstance().newMessageInstance(gwId)
            .updateNotDisturbTime(enabled, startTime, endTime, bizId, object : ITuyaResultCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    handleTimeUpdated(result)
                }

                fun handleTimeUpdated(result: Boolean?) {
                    _notDisturbTimeUpdated.setData(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    _errorMessage.setData(errorMessage)
                }
            })
    }

    /**
     * Replaces the list as a whole; no request is sent.
     */
    fun setNotifySettingItems(items: ArrayList<NotifySettingItemBean?>) {
        _notifySettingItems.setData(items)
    }

    /**
     * Replaces the list as a whole, and a later buildPushItems call will overwrite it.
     */
    fun setPushItems(items: ArrayList<MultiItemEntity>) {
        _pushItems.setData(items)
    }

    /**
     * Each config becomes one PushConfigExtBean group with one PushSwitchExtBean child per switch,
     * in server order; for example, two configs with three and two switches give a list of two
     * groups holding five children in all, and an empty configs list sets an empty list.
     */
    private fun buildPushItems(configs: ArrayList<PushConfigBean>) {
        val items = ArrayList<MultiItemEntity>()
        for (config in configs) {
            val configExt = PushConfigExtBean(
                config.getBizKey(),
                config.isIsDefault(),
                config.getName()
            )
            for (switchBean in config.getSwitchList()) {
                configExt.addSubItem(
                    PushSwitchExtBean(
                        switchBean.getName(),
                        switchBean.getSortOrder(),
                        switchBean.getType(),
                        switchBean.getValue()
                    )
                )
            }
            items.add(configExt)
        }
        // The list is always replaced, never merged with items set earlier.
        _pushItems.setData(items)
    }

    // 联系人列表
    private val _emergencyContacts: BaseLiveData<ArrayList<EmergencyContactBean>> = BaseLiveData()
    val emergencyContacts: BaseLiveData<ArrayList<EmergencyContactBean>>
        get() = _emergencyContacts

    /** 加载通知联系人列表
     * 从API获取通知联系人数据
     * @param gwId 网关ID
     */
    fun loadEmergencyContacts(gwId: Long) {
        // Unlike the message methods, this callback publishes with postData rather than setData.
        SecurityApiFacade.instance.getEmergencyContacts(gwId, object : ITuyaResultCallback<ArrayList<EmergencyContactBean>> {
            override fun onSuccess(result: ArrayList<EmergencyContactBean>) {
                handleEmergencyContacts(result)
            }

            fun handleEmergencyContacts(result: ArrayList<EmergencyContactBean>) {
                _emergencyContacts.postData(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                _errorMessage.postData(errorMessage)
            }
        })
    }

    /** 获取通道名称
     * 根据通道类型返回对应的名称字符串
     * @param type 通道类型
     * @return 通道名称
     */
    fun getChannelName(type: Int): String {
        // Maps channel type codes 0 to 3 to fixed identifiers that are not localized; any other
        // value returns an empty name.
        when (type) {
            0 -> return "push"
            1 -> return "email"
            2 -> return "sms"
            3 -> return "voicecall"
            else -> return ""
        }
    }
}
