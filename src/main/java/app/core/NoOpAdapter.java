package app.core;

public final class NoOpAdapter extends PageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int state) {}
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public final void onPageSelected(int position) {}
}
