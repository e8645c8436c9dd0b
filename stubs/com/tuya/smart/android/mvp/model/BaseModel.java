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

    /** Sends the result to the presenter's handler as message `what`. */
    protected void resultSuccess(int what, Object obj) {
        if (mHandler != null) mHandler.sendMessage(mHandler.obtainMessage(what, new com.tuya.smart.android.mvp.bean.Result(obj)));
    }

    protected void resultError(int what, String errorCode, String error) {
        if (mHandler != null) mHandler.sendMessage(mHandler.obtainMessage(what, new com.tuya.smart.android.mvp.bean.Result(errorCode, error)));
    }
}
