/*
 * Loads the server's page list and exposes each page's id by its string code as LiveData.
 * initPageInfo fetches the list, builds a code-to-id map and publishes it through mPageIds;
 * getPageId maps that shared LiveData, so its observers receive nothing until a load succeeds and
 * then 0 for unknown codes. A failed load is only logged, and the map stays unset.
 */
package com.melveto.android.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.request.PageInfoListRequest;
import com.melveto.android.api.response.PageInfoListResponse;
import com.melveto.android.log.Logger;
import com.melveto.android.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存各页面的页面ID
 */
public class PageInfoHolder {
    private static final String TAG = "PageInfoHolder";

    public static final String PAGE_HOME = "home";
    public static final String PAGE_PRIVILEGE = "privilege";

    /**
     * Has no value until initPageInfo succeeds; each success replaces the whole map.
     */
    private final MutableLiveData<Map<String, Integer>> mPageIds = new MutableLiveData<>();

    private PageInfoHolder() {
    }

    /**
     * The instance is created only when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static final PageInfoHolder INSTANCE = new PageInfoHolder();
    }

    public static PageInfoHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void initPageInfo() {
        ApiHelper.getInstance().getSuperCardApi()
                .getPageInfoList(new PageInfoListRequest())
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<PageInfoListResponse>() {
                    @Override
                    public void onSuccess(PageInfoListResponse response) {
                        // If two pages share a pageCode, the later id overwrites the earlier one.
                        Map<String, Integer> pageIds = new HashMap<>();
                        for (PageInfoListResponse.PageInfo pageInfo : response.getPageInfoList()) {
                            pageIds.put(pageInfo.getPageCode(), pageInfo.getPageId());
                        }
                        // setValue must be called on the main thread.
                        mPageIds.setValue(pageIds);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        Logger.e(TAG, e.getMessage());
                    }
                });
    }

    /**
     * 页面信息加载后给出该页面的ID，没有该页面时为0
     */
    public LiveData<Integer> getPageId(String pageCode) {
        // E.g. with map {home=3}, getPageId("home") emits 3 and getPageId("privilege") emits 0.
        return Transformations.map(mPageIds, pageIds -> pageIds.containsKey(pageCode) ? pageIds.get(pageCode) : 0);
    }
}
