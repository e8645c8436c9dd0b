// Stand-in for the UI kit's list: a view that shows a delegate-drawn list.
package com.tuya.smart.uispec.list.view;

public interface IListView {
}
