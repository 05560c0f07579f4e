/*
 * Event carrying the support-library fragment that is now shown; the reference is fixed at
 * construction.
 */
package com.ng.foundation.event;

import android.support.v4.app.Fragment;

/**
 * 当前显示的页签改变
 */
public class FragmentChangeEvent extends NgEvent {

    private Fragment currentFragment;

    public FragmentChangeEvent(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
