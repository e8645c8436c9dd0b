/*
 * Holds shared constants in a companion object, read as ResourceConstants.headerTag and the like.
 * There are two groups: float values named after their own number, and lowercase string tags such
 * as "header", "footer" and "empty". The tag values join words with underscores, except
 * thirdPartyControlTag, whose value "third-party_control" contains a hyphen, so it cannot be
 * rebuilt by joining words with underscores. A few tags and sizes are private and so are not
 * readable outside this class.
 */
package unnamed

class ResourceConstants {
    companion object {
        val headerTag = "header"

        /**
         * Each size's value equals the number in its name, with size26_9 and size23_9 holding
         * 26.9f and 23.9f. size21A and size21B both hold 21f.
         */
        val size66 = 66f;
        val size63 = 63f
        val size61 = 61f;
        val size60 = 60f;
        val size57 = 57f;
        val size54 = 54f;
        val size51 = 51f;
        val size48 = 48f;
        val size45 = 45f;
        val size42 = 42f;
        val size39 = 39f;
        val size36 = 36f;
        val size33 = 33f;
        val size32 = 32f;
        val size30 = 30f;
        val size27 = 27f;
        private val size26_9 = 26.9f;
        val size24 = 24f;
        private val size23_9 = 23.9f;
        val size21B = 21f;
        val size21A = 21f;
        val size18 = 18f;
        val size15 = 15f
        val size9 = 9f
        val size6 = 6f
        val size1 = 1f

        //信息，设备状态，设备配置部分的标题
        val deviceInfoTag = "device_info"

        //组对成员添加删除
        val groupEditDevicesTag = "group_edit_devices"

        //被连接设备列表迁移
        val subDeviceMigrateTag = "sub_device_migrate"

        //Scene And Automation
        val sceneAndAutomationTag = "scene_and_automation"

        //第三方控制
        val thirdPartyControlTag = "third-party_control"

        //离线提醒
        val offLineWarnTag = "off_line_warn"

        //设备来源
        val deviceFromTag = "device_from"

        //绑定多键控制
        val bindMultiControlLinkTag = "bind_multi_control_link"

        //同步控制
        val syncControlTag = "sync_control"

        //分享群组或者设备tag
        val panelShareGroupOrDeviceTag = "panel_share_group_or_device"


        //群组创建设备列表
        val groupCreateTag = "group_create"

        //连接更多
        val linkDeviceTag = "link_device"


        //检查设备网络
        val checkDeviceNetworkTag = "check_device_network"

        //检查固件更新
        val checkFirmwareUpdateTag = "check_firmware_update"

        //添加到主屏幕
        val addIconToHomeScreenTag = "add_icon_to_home_screen"

        // 帮助和反馈
        val helpAndFeedbackTag = "help_and_feedback"

        // section
        private val sectionTag = "section"

        // 离线提醒的section
        private val sectionOffLineWarnTag = "section_off_line_warn"

        // 其它的section
        val sectionOtherTag = "section_other"

        // footer
        val footerTag = "footer"

        //Empty
        val emptyTag = "empty"

        //got h5
        val gotH5Tag = "got_h5"
    }
}
