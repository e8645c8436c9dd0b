/*
 * Loads reference lists from JSON files in the app's assets (countries, regions, time zones, site
 * types and languages) and parses each into a list of beans with fastjson. Every getter reads its
 * whole file into one string through readAssetText and hands it to JSON.parseArray with the
 * matching bean class. Nothing is cached, so each call reads and parses the asset again.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.homearmed.alarm.protection.bean.CountryBean;
import com.tuya.smart.homearmed.alarm.protection.bean.LanguageBean;
import com.tuya.smart.homearmed.alarm.protection.bean.RegionsBean;
import com.tuya.smart.homearmed.alarm.protection.bean.SiteTypeBean;
import com.tuya.smart.homearmed.alarm.protection.bean.TimeZoneBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class JsonAssetLoader {
    public static List<CountryBean> getCountries(Context context) {
        String json = readAssetText(context, "countries.json");
        return JSON.parseArray(json, CountryBean.class);
    }

    public static List<RegionsBean> getRegions(Context context) {
        String json = readAssetText(context, "regions.json");
        return JSON.parseArray(json, RegionsBean.class);
    }

    public static List<TimeZoneBean> getTimeZones(Context context) {
        String json = readAssetText(context, "time_zones.json");
        return JSON.parseArray(json, TimeZoneBean.class);
    }

    public static List<SiteTypeBean> getSiteTypes(Context context) {
        String json = readAssetText(context, "site_types.json");
        return JSON.parseArray(json, SiteTypeBean.class);
    }

    public static List<LanguageBean> getLanguages(Context context) {
        String json = readAssetText(context, "language.json");
        return JSON.parseArray(json, LanguageBean.class);
    }

    private static String readAssetText(Context context, String filename) {
        StringBuilder json = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // InputStreamReader is built without a charset, so the bytes are decoded with the
            // platform default charset.
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(filename)));
            String line;
            // Lines are appended with their line breaks removed, so the whole file becomes one
            // line of text.
            while ((line = bf.readLine()) != null) {
                json.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
