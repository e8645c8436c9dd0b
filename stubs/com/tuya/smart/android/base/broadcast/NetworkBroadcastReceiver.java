// Stand-in for the SDK's network receiver: posts each connectivity change on the event bus.
package com.tuya.smart.android.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.sdk.TuyaSdk;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    private static NetworkBroadcastReceiver receiver;

    public static void registerReceiver(Context context) {
        if (receiver != null || context == null) return;
        receiver = new NetworkBroadcastReceiver();
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TuyaSdk.getEventBus().post(new NetWorkStatusEventModel(NetworkUtil.isNetworkAvailable(context)));
    }
}
