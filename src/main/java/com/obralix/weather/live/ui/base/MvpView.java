/*
 * Empty marker interface that the MVP view types extend.
 */
package com.obralix.weather.live.ui.base;

public interface MvpView {
}
