// Stand-in for the UI kit's swipe list: told which swipe-menu button of which row was tapped.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import unnamed.SwipeMenuBridge;

public interface SwipeMenuItemClickListener {
    void onMenuItemClick(SwipeMenuBridge menuBridge);
}
