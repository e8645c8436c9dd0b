/*
 * Keeps an estimate of server time and forwards image-upload token and confirmation requests, all
 * through one lazily created instance. syncServerTime fetches the server's time and halves the
 * request's wall-clock round trip to estimate the transfer delay. It then stores the gap between
 * that server time and SystemClock.elapsedRealtime, and skips the fetch once a nonzero gap is
 * stored. getSyncedServerTime adds the offset to the current elapsed time, so it advances with the
 * device's uptime counter rather than its adjustable wall clock; before a sync it returns
 * System.currentTimeMillis. The callback form of syncServerTime only relays the server time and
 * leaves the offset alone.
 */
package unnamed;

import android.os.SystemClock;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.common.ImageTokenBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityBase;

public class TimeSyncManager implements ITuyaSecurityBase {
    /**
     * volatile so that an instance written under the lock is visible to threads that read it
     * later.
     */
    private static volatile TimeSyncManager instance;
    private static final String TAG = TimeSyncManager.class.getSimpleName();
    private SecurityHomeBusiness commonService;
    /**
     * 服务器时间与设备开机时长（elapsedRealtime）的差值，0 表示尚未同步
     */
    private long serverTimeOffset = 0L;

    private TimeSyncManager() {
        commonService = new SecurityHomeBusiness();
    }

    public static TimeSyncManager getInstance() {
        // The whole method runs under the class lock, so concurrent first calls create only one
        // instance.
        synchronized (TimeSyncManager.class) {
            if (instance == null) {
                synchronized (TimeSyncManager.class) {
                    if (instance == null) {
                        instance = new TimeSyncManager();
                    }
                }
            }

            return instance;
        }
    }

    @Override
    public void syncServerTime() {
        // Skips the request once an offset is stored. A failed request leaves the offset at 0, so
        // the next call tries again.
        if (isTimeNotSynced()) {
            long startTime = System.currentTimeMillis();
            final long startTimeMillis = startTime;

            commonService.getSystemTime(CallbackAdapter.wrap(new ITuyaResultCallback<Long>() {
                @Override
                public void onSuccess(Long time) {
                    // elapsedRealtime is read when the reply arrives. It is the same clock
                    // getSyncedServerTime reads later, which is what lets the offset be added to
                    // it.
                    long endElapsedTime = SystemClock.elapsedRealtime();
                    long endTime = System.currentTimeMillis();

                    // Measured with currentTimeMillis, from before the request to the reply.
                    long roundTripTime = endTime - startTimeMillis;

                    long serverTime = time;

                    // Example: with server time 1,000,000, a round trip of 200 and elapsed time
                    // 50,000, the offset is 1,000,000 - 100 - 50,000 = 949,900. At elapsed 60,000,
                    // getSyncedServerTime then gives 1,009,900.
                    serverTimeOffset = serverTime - (roundTripTime / 2) - endElapsedTime;
                }

                @Override
                public void onError(String s, String s1) {
                    // Only the message is logged; the offset is left unchanged and no caller is
                    // notified.
                    L.e(TAG, s1);
                }
            }));
        }
    }

    @Override
    public void syncServerTime(ITuyaResultCallback<Long> result) {
        // Hands the raw server time to the caller without updating serverTimeOffset.
        commonService.getSystemTime(CallbackAdapter.wrap(result));
    }

    @Override
    public long getSyncedServerTime() {
        if (isTimeNotSynced()) {
            return System.currentTimeMillis();
        }

        long nowElapsedTime = SystemClock.elapsedRealtime();
        return nowElapsedTime + serverTimeOffset;
    }

    @Override
    public long getDiffTimeClientAndServer() {
        // Positive when the estimated server time is ahead of the device clock. Before a sync both
        // terms are wall-clock reads, so the result is near 0.
        return getSyncedServerTime() - System.currentTimeMillis();
    }

    @Override
    public void getToken(ITuyaResultCallback<ImageTokenBean> callback) {
        commonService.getUploadToken(CallbackAdapter.wrap(callback));
    }

    @Override
    public void uploadConfirm(String imageRemotePath, String bizCode, ITuyaResultCallback<String> callback) {
        commonService.confirmUpload(imageRemotePath, bizCode, CallbackAdapter.wrap(callback));
    }

    private boolean isTimeNotSynced() {
        // 0 doubles as the unsynced marker, matching the field's initial value.
        return serverTimeOffset == 0L;
    }
}
