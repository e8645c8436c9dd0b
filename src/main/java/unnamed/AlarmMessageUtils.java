/*
 * Reduces a list of alarm messages to the latest one per alarm type and orders them for display,
 * then turns that list into title entries with one content row per device. sortAlarms files each
 * message under a type key through putLatestAlarm, which keeps only the newest message per key, so
 * the result holds at most ten entries. Smoke, CO and gas come first, newest first. Intrusion and
 * help types follow, newest first, then water leak and then the catch-all bucket.
 * buildAlarmTitleItems looks up device and room names for each device id and fills in empty
 * strings when a lookup finds nothing.
 */
package unnamed;

import android.text.format.DateFormat;

import com.tuya.security.base.adapter.entity.MultiItemEntity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homearmed.alarm.protection.bean.AlarmContentBean;
import com.tuya.smart.homearmed.alarm.protection.bean.AlarmTitleBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmMessageUtils {
    public static ArrayList<AlarmMessageBean> sortAlarms(List<AlarmMessageBean> list) {
        ArrayList<AlarmMessageBean> alarmMessageBeans = new ArrayList<>();
        Map<String, AlarmMessageBean> map = new HashMap<>(); // 缓存需要合并的警情信息
        for (int i = 0; i < list.size(); i++) {
            // Any type not listed shares the single "OTHER" key, so unknown types compete with
            // each other and only the newest survives; a "DOOR" message at 100 and a "TAMPER"
            // message at 200 leave only the "TAMPER" one.
            switch (list.get(i).getType()) {
                case "FIRE_SMOKE":
                    map = putLatestAlarm(map, "FIRE_SMOKE", list.get(i));
                    break;
                case "FIRE_CO":
                    map = putLatestAlarm(map, "FIRE_CO", list.get(i));
                    break;
                case "GAS":
                    map = putLatestAlarm(map, "GAS", list.get(i));
                    break;
                case "BURGLARY":
                    map = putLatestAlarm(map, "BURGLARY", list.get(i));
                    break;
                case "SOS":
                    map = putLatestAlarm(map, "SOS", list.get(i));
                    break;
                case "EMERGENCY":
                    map = putLatestAlarm(map, "EMERGENCY", list.get(i));
                    break;
                case "PANIC":
                    map = putLatestAlarm(map, "PANIC", list.get(i));
                    break;
                case "FIRE":
                    map = putLatestAlarm(map, "FIRE", list.get(i));
                    break;
                case "WATER_LEAK":
                    map = putLatestAlarm(map, "WATER_LEAK", list.get(i));
                    break;
                default:
                    map = putLatestAlarm(map, "OTHER", list.get(i));
                    break;
            }
        }

        // 消防相关：SMOKE、CO、GAS，按报警时间倒序
        List<AlarmMessageBean> firestatus = new ArrayList<>();
        if (map.containsKey("FIRE_SMOKE")) {
            firestatus.add(map.get("FIRE_SMOKE"));
        }
        if (map.containsKey("FIRE_CO")) {
            firestatus.add(map.get("FIRE_CO"));
        }
        if (map.containsKey("GAS")) {
            firestatus.add(map.get("GAS"));
        }
        // The comparator orders by descending getGmtCreate, so smoke at 300, CO at 500 and gas at
        // 400 become CO, gas, smoke.
        if (firestatus.size() > 1) {
            Collections.sort(firestatus, new Comparator<AlarmMessageBean>() {
                @Override
                public int compare(AlarmMessageBean u, AlarmMessageBean v) {
                    return (u.getGmtCreate() > v.getGmtCreate()) ? -1 : ((u.getGmtCreate() == v.getGmtCreate()) ? 0 : 1);
                }
            });
        }
        // Groups are appended whole, so group order wins over time: a smoke alarm at 100 still
        // comes before a burglary at 900.
        alarmMessageBeans.addAll(firestatus);

        // 入侵和求助相关：BURGLARY、EMERGENCY、FIRE、PANIC、SOS，按报警时间倒序
        List<AlarmMessageBean> status2 = new ArrayList<>();
        if (map.containsKey("BURGLARY")) {
            status2.add(map.get("BURGLARY"));
        }
        if (map.containsKey("EMERGENCY")) {
            status2.add(map.get("EMERGENCY"));
        }
        if (map.containsKey("FIRE")) {
            status2.add(map.get("FIRE"));
        }
        if (map.containsKey("PANIC")) {
            status2.add(map.get("PANIC"));
        }
        if (map.containsKey("SOS")) {
            status2.add(map.get("SOS"));
        }
        // Equal times compare as 0, and Collections.sort is stable, so tied entries keep the
        // insertion order BURGLARY, EMERGENCY, FIRE, PANIC, SOS.
        if (status2.size() > 1) {
            Collections.sort(status2, new Comparator<AlarmMessageBean>() {
                @Override
                public int compare(AlarmMessageBean u, AlarmMessageBean v) {
                    return (u.getGmtCreate() > v.getGmtCreate()) ? -1 : ((u.getGmtCreate() == v.getGmtCreate()) ? 0 : 1);
                }
            });
        }
        alarmMessageBeans.addAll(status2);

        // WATER_LEAK 和 其他放到最后，不排序
        if (map.containsKey("WATER_LEAK")) {
            alarmMessageBeans.add(map.get("WATER_LEAK"));
        }
        // When present, the catch-all entry always ends the list, after water leak.
        if (map.containsKey("OTHER")) {
            alarmMessageBeans.add(map.get("OTHER"));
        }
        return alarmMessageBeans;
    }

    /**
     * 将最晚的警报信息放到缓存MAP中，以type作为key值，对于同一类型，时间较晚的覆盖时间较早的
     *
     * @param map  返回的缓存MAP
     * @param type 警报类型
     * @param bean 警报信息
     * @return 缓存MAP
     */
    private static Map<String, AlarmMessageBean> putLatestAlarm(Map<String, AlarmMessageBean> map, String type, AlarmMessageBean bean) {
        // The map passed in is changed in place and then returned. An incoming message replaces
        // the stored one only when it is strictly newer, so on equal times the first one seen
        // stays: with 500 stored, an incoming 500 is dropped and an incoming 600 replaces it.
        if (map.containsKey(type)) {
            // 时间晚的覆盖时间早的
            if (map.get(type).getGmtCreate() < bean.getGmtCreate()) {
                map.put(type, bean);
            }
        } else {
            map.put(type, bean);
        }
        return map;
    }

    /**
     * Produces one title entry per input message, in input order, titled with the message's type
     * description. Each device id adds one content row. A message with a null or empty device list
     * still gets a single row with empty names, so every title has at least one child.
     */
    public static List<MultiItemEntity> buildAlarmTitleItems(List<AlarmMessageBean> alarmMessageBeans) {
        List<MultiItemEntity> itemEntities = new ArrayList<>();
        for (int i = 0; i < alarmMessageBeans.size(); i++) {
            AlarmTitleBean alarmTitleBean = new AlarmTitleBean();
            alarmTitleBean.setTitle(alarmMessageBeans.get(i).getTypeDesc());
            List<String> deviceIds = alarmMessageBeans.get(i).getDeviceIds();
            if (deviceIds != null && deviceIds.size() > 0) {
                for (int j = 0; j < deviceIds.size(); j++) {
                    String deviceId = deviceIds.get(j);
                    AlarmContentBean alarmContentBean = new AlarmContentBean();
                    alarmContentBean.setDeviceId(deviceId);
                    // Without a data instance, both names are set to empty strings and no lookup
                    // is made.
                    if (TuyaHomeSdk.getDataInstance() != null) {
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                        if (deviceBean != null) {
                            alarmContentBean.setDeviceName(deviceBean.getName());
                        } else {
                            alarmContentBean.setDeviceName("");
                        }
                        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(deviceId);
                        if (roomBean != null) {
                            alarmContentBean.setRoomName(roomBean.getName());
                            alarmContentBean.setRoomId(String.valueOf(roomBean.getRoomId()));
                        } else {
                            alarmContentBean.setRoomName("");
                        }
                    } else {
                        alarmContentBean.setDeviceName("");
                        alarmContentBean.setRoomName("");
                    }
                    // Each device row writes the same formatted creation time, since it depends
                    // only on the message; DateFormat renders it in the device's default time
                    // zone.
                    alarmTitleBean.setCreateDate(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(alarmMessageBeans.get(i).getGmtCreate())).toString());
                    alarmTitleBean.addSubItem(alarmContentBean);
                }
            } else {
                AlarmContentBean alarmContentBean = new AlarmContentBean();
                alarmContentBean.setRoomName("");
                alarmContentBean.setDeviceName("");
                alarmTitleBean.setCreateDate(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(alarmMessageBeans.get(i).getGmtCreate())).toString());
                alarmTitleBean.addSubItem(alarmContentBean);
            }
            itemEntities.add(alarmTitleBean);
        }
        return itemEntities;
    }
}
