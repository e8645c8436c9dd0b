// Stand-in for the UI kit's list: a delegate that draws one kind of item of the list.
package com.tuya.smart.uispec.list.delegate;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public abstract class BaseUIDelegate extends AdapterDelegate<List<IUIItemBean>> {
}
