// Stand-in for the vendor MVP base model: holds the context and the presenter's handler.
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Handler;

public abstract class BaseModel {

    protected Context mContext;
    protected Handler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public abstract void onDestroy();
}
