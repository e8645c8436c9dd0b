/*
 * Represents a day header in the message list, holding that day's MsgDetailBean rows as expandable
 * children, with its own checked and edit flags. It reports item type 1 and level 0.
 */
package com.tuya.smart.msgcenter.bean;

import com.tuya.security.base.adapter.entity.AbstractExpandableItem;
import com.tuya.security.base.adapter.entity.MultiItemEntity;

/**
 * A day header (type 1) holding that day's message rows, with its edit/selection state.
 */
public class DateItemBean extends AbstractExpandableItem<MsgDetailBean> implements MultiItemEntity {
    private String date;
    private boolean checked;
    private boolean edit;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isEdit() { return edit; }
    public void setEdit(boolean edit) { this.edit = edit; }

    @Override
    public int getItemType() {
        // Type 1 marks a header. MsgDetailBean rows use types 2 to 5.
        return 1;
    }

    @Override
    public int getLevel() {
        // Level 0 places the header at the top of the expandable tree, with its rows beneath it.
        return 0;
    }
}
