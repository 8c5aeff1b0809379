/*
 * Page-change callback whose three overrides do nothing, for use where a ViewPager2 callback is
 * required but no reaction is wanted.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

public final class NoOpAdapter extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageScrollStateChanged(int state) {}
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public final void onPageSelected(int position) {}
}
