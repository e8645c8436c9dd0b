// Stand-in for the UI kit's list adapter: an item that holds sub-items shown below it when expanded.
package com.tuya.security.base.adapter.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
