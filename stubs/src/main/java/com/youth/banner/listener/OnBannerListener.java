/* Stand-in for youth banner (com.youth.banner): the click listener of a banner page, written from
   this app's callers. */
package com.youth.banner.listener;

/** Told which page of the banner the user tapped (0-based, in the order of the images given). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
