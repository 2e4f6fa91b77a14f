/*
 * A single process-wide LiveData holding the main screen's selected tab index; setting it from
 * anywhere notifies its observers.
 */
package com.melveto.android.ui.main;

import androidx.lifecycle.MutableLiveData;

/**
 * 主页面当前的标签下标，任何页面设置后主页面切换到该标签
 */
public class MainPageIndex extends MutableLiveData<Integer> {

    private MainPageIndex() {
    }

    /**
     * The holder class defers creating the instance until the first getInstance call.
     */
    private static class SingletonHolder {
        private static final MainPageIndex INSTANCE = new MainPageIndex();
    }

    public static MainPageIndex getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
