/*
 * Stand-in for youth Banner 1.x's click listener: the position of the tapped page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
