/*
 * Holds the display texts, icon URLs and help links for a device type. They come in four groups
 * with the prefixes ez, qc, wc and ap, plus two shared help fields. Only the qc and wc groups
 * carry a second tip icon.
 */
package com.tuya.smart.homearmed.alarm.protection.bean

class DeviceTypeConfigBean {
    /**
     * Every field defaults to null, so callers must handle a missing text or URL before showing
     * it.
     */
    var ezTip: String? = null//配网说明
    var ezMemoText: String? = null
    var ezTipIconUrl: String? = null
    var ezHelpUrl: String? = null
    var ezHelpBtText: String? = null
    var ezAddBtText: String? = null
    var ezNextText: String? = null


    //快连说明
    var qcTip: String? = null
    var qcNextText: String? = null
    var qcHelpUrl: String? = null//帮助文案
    var qcTipIconUrl: String? = null//提示图标
    var qcTip2IconUrl: String? = null//提示图标2
    var qcMemoText: String? = null
    var qcHelpBtText: String? = null
    var qcAddBtText: String? = null


    var wcTip: String? = null//配网说明
    var wcMemoText: String? = null
    var wcTipIconUrl: String? = null//提示图标
    var wcHelpUrl: String? = null//帮助文案
    var wcHelpBtText: String? = null
    var wcTip2IconUrl: String? = null//提示图标2
    var wcAddBtText: String? = null
    var wcNextText: String? = null


    var apTip: String? = null
    var apNextText: String? = null
    var apHelpUrl: String? = null//帮助文案
    var apTipIconUrl: String? = null//提示图标
    var apMemoText: String? = null
    var apHelpBtText: String? = null
    var apAddBtText: String? = null

    /**
     * These two help fields sit outside the four prefixed groups.
     */
    var tipIconUrl: String? = null//帮助文案-图标
    var helpUrl: String? = null//帮助文案-详情
}
