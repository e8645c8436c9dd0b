/*
 * Keeps the wheel's items in a list and serves them to the list view. Count, item and id come from
 * that list, and each row's view is made by the subclass's bindView.
 */
package com.tuya.smart.homearmed.alarm.protection.widget.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the wheel's adapters: holds the items, subclasses make each row in bindView.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> list = new ArrayList<>();

    public void setData(List<T> list) {
        // The list is held by reference, not copied, so later changes to it show after the next
        // notify.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public abstract View bindView(int position, View cachedView, ViewGroup parent);
}
