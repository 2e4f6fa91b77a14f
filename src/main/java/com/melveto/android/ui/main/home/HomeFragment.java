/*
 * Home tab that, on its first resume, observes the home page id from PageInfoHolder. For each
 * positive id delivered, it fetches that page's marketing blocks. The response fills a vertical
 * RecyclerView with a MarketingBlockAdapter, whose clicks go to LinkDispatcher with the home
 * source position and this fragment's business type. The observer is bound to the view lifecycle,
 * so it stops when the view is destroyed.
 */
package com.melveto.android.ui.main.home;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melveto.android.App;
import com.melveto.android.R;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.request.MarketingBlockRequest;
import com.melveto.android.api.response.MarketingBlockResponse;
import com.melveto.android.config.PageInfoHolder;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.ui.base.BaseFragment;
import com.melveto.android.ui.main.home.marketing.MarketingBlockAdapter;
import com.melveto.android.ui.widget.ToastCompat;
import com.melveto.android.utils.LinkDispatcher;
import com.melveto.android.utils.RxUtils;

/**
 * 类描述：首页，显示首页的营销模块
 */
public class HomeFragment extends BaseFragment {
    private static final int BIZ_TYPE_MARKETING_BLOCK = 26;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        // An empty arguments bundle, since the fragment takes no parameters.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean onLazyLoad() {
        // getPageId may deliver several values; each positive one triggers a new request whose
        // result replaces the adapter.
        PageInfoHolder.getInstance().getPageId(PageInfoHolder.PAGE_HOME).observe(getViewLifecycleOwner(), pageId -> {
            // Ids of zero or below are ignored, so nothing loads until a real id arrives.
            if (pageId > 0) {
                loadMarketingBlocks(pageId);
            }
        });
        // Returning true marks loading as done; later id changes reach the observer on their own.
        return true;
    }

    private void loadMarketingBlocks(int pageId) {
        ApiHelper.getInstance().getSuperCardApi()
                .getMarketingBlock(new MarketingBlockRequest(pageId))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<MarketingBlockResponse>() {
                    @Override
                    public void onSuccess(MarketingBlockResponse response) {
                        // The response can arrive after the view is gone, and in that case the
                        // result is dropped.
                        if (getView() == null) {
                            return;
                        }
                        RecyclerView recyclerView = getView().findViewById(R.id.rv_home);
                        // A fresh layout manager and adapter are set on each response, replacing
                        // any earlier list.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        // The page id goes to the adapter so each holder binds with it; clicks
                        // pass the block and the tapped detail to LinkDispatcher.
                        recyclerView.setAdapter(new MarketingBlockAdapter(pageId, response.getMarketingBlockList(),
                                (block, detail) -> LinkDispatcher.dispatchMarketingBlock(getContext(),
                                        SourcePosition.HOME, BIZ_TYPE_MARKETING_BLOCK, block, detail)));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }
}
