// Stand-in for the SDK's common helpers: opening the app's page in the app market.
package com.tuya.smart.android.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class TyCommonUtil {

    private TyCommonUtil() {
    }

    /** Opens the market page of this app; false when no market app takes it. */
    public static boolean goToMarket(Context context) {
        if (context == null) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Whether the app shows Chinese. */
    public static boolean isZh(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage().equals("zh");
    }
}
