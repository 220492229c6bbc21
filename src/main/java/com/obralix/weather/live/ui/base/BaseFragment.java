/*
 * Support-library fragment base that makes subclasses supply initViews and exposes the hosting
 * activity, which is null while the fragment is detached.
 */
package com.obralix.weather.live.ui.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {

    protected abstract void initViews(View view);

    public Activity getParentActivity() {
        return getActivity();
    }
}
