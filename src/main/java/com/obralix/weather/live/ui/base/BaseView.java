/*
 * MVP view contract that adds access to a Context.
 */
package com.obralix.weather.live.ui.base;

import android.content.Context;

public interface BaseView extends MvpView {
    Context getContext();
}
