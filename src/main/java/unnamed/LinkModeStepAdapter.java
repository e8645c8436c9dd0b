/*
 * Turns a list of reset steps into pager pages. The constructor builds one
 * ResetDeviceSingleStepFragment per step up front, and getItem hands back those same instances by
 * position.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean;
import com.tuya.smart.deviceconfig.base.fragment.ResetDeviceSingleStepFragment;

import java.util.ArrayList;
import java.util.List;

public class LinkModeStepAdapter extends FragmentPagerAdapter {
    private List<ResetDeviceSingleStepFragment> fragments = new ArrayList<>();

    public LinkModeStepAdapter(FragmentManager fm, List<LinkModeStepBean> stepBeans, String videoUrl, int type) {
        super(fm);
        ResetDeviceSingleStepFragment fragment;
        // Each page gets its step plus first and last flags, so a single step is both first and
        // last. The video url and link mode are the same on every page. An empty step list gives a
        // pager with no pages.
        for (int i = 0; i < stepBeans.size(); i++) {
            LinkModeStepBean stepBean = stepBeans.get(i);
            fragment = new ResetDeviceSingleStepFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", stepBean);
            bundle.putBoolean("isFirst", i == 0);
            bundle.putBoolean("isLast", i == stepBeans.size() - 1);
            bundle.putString("video_url", videoUrl);
            bundle.putInt("link_mode", type);
            fragment.setArguments(bundle);
            fragments.add(i, fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
