// Stand-in for the login module's country list page: lists CountryUtils' countries; a tap returns RESULT_OK with PHONE_CODE, COUNTRY_KEY (abbreviation) and COUNTRY_NAME.
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.login.base.bean.CountryRespBean;
import com.tuya.smart.login.base.utils.CountryUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<CountryRespBean> countries = new ArrayList<>(CountryUtils.getCountryList(this));
        List<String> names = new ArrayList<>();
        for (CountryRespBean country : countries) {
            names.add(TyCommonUtil.isZh(this) ? country.getChinese() : country.getEnglish());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("PHONE_CODE", countries.get(position).getCode())
                    .putExtra("COUNTRY_KEY", countries.get(position).getAbbr())
                    .putExtra("COUNTRY_NAME", names.get(position)));
            finish();
        });
        setContentView(list);
    }
}
