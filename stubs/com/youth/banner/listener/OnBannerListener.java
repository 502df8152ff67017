// Stand-in for banner 1.4 (com.youth.banner, served by no registry reachable here): a tap on an image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
