// Stand-in for the UI kit's swipe list: builds the swipe menus of a row of the given view type.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
