package com.tuya.smart.msgcenter.bean;

import android.text.TextUtils;

import com.tuya.security.base.adapter.entity.MultiItemEntity;
import com.tuya.smart.optimus.security.base.api.bean.message.CenterMessageBean;

import java.io.Serializable;

/**
 * A message row: the message and its edit/selection state. Its type is 2 for a plain row, 3 with a
 * picture, and 4/5 for the same when collected.
 */
public class MsgDetailBean implements MultiItemEntity, Serializable {
    private CenterMessageBean centerMessageBean;
    private boolean checked;
    private boolean edit;

    public CenterMessageBean getCenterMessageBean() { return centerMessageBean; }
    public void setCenterMessageBean(CenterMessageBean centerMessageBean) { this.centerMessageBean = centerMessageBean; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isEdit() { return edit; }
    public void setEdit(boolean edit) { this.edit = edit; }

    @Override
    public int getItemType() {
        // Collected messages (favorite 1) start at 4, others at 2; a picture adds one. Favorite 1
        // with pictures gives 5, favorite 0 without gives 2. centerMessageBean must be set first.
        int type = centerMessageBean.getFavorite() == 1 ? 4 : 2;
        // A null or empty picture string counts as no picture.
        return TextUtils.isEmpty(centerMessageBean.getAttachPics()) ? type : type + 1;
    }
}
