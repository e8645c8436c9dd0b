// Stand-in for the host app's fragment base: an AndroidX Fragment that names its page, shows toasts and closes its screen.
package com.tuyasmart.stencil.base.fragment;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract String getPageName();

    public void showToast(String message) {
        if (getContext() != null && message != null && !message.isEmpty()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
