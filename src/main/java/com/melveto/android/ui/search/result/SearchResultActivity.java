/*
 * Searches products by keyword, source and sort, 10 per page. search(true) loads page 1 and
 * replaces the list; search(false) appends page mPage + 1. Any change of keyword, source or sort
 * calls search(true). Each call takes a new mSearchCount value, and callbacks whose value is no
 * longer the latest are dropped, so only the newest request updates the list, status view or
 * refresh layout. Tapping a row opens the product through LinkDispatcher with the SEARCH position.
 */
package com.melveto.android.ui.search.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melveto.android.R;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.model.MaterialDto;
import com.melveto.android.api.request.MaterialSearchRequest;
import com.melveto.android.api.response.MaterialSearchResponse;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.widget.ContentStatusView;
import com.melveto.android.ui.widget.SimpleRowAdapter;
import com.melveto.android.utils.LinkDispatcher;
import com.melveto.android.utils.RxUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 搜索结果：按来源搜索商品，可按销量、价格、优惠券排序，下拉刷新、上拉加载下一页
 */
public class SearchResultActivity extends BaseActivity {
    private static final String EXTRA_KEYWORDS = "keywords";

    EditText mEtSearchResultKeywords;
    TextView mCpSearchSourceTaobao;
    TextView mCpSearchSourceJindong;
    TextView mCpSearchSourcePinduoduo;
    TextView mTvSearchResultSortSales;
    ImageView mIvSearchResultSalesUp;
    ImageView mIvSearchResultSalesDown;
    TextView mTvSearchResultSortPrice;
    ImageView mIvSearchResultPriceUp;
    ImageView mIvSearchResultPriceDown;
    TextView mTvSearchResultSortCoupon;
    ImageView mIvSearchResultCouponUp;
    ImageView mIvSearchResultCouponDown;
    SmartRefreshLayout mSrlRefreshLayout;
    RecyclerView mRvSearchResult;
    ContentStatusView mCsvStatusView;
    int mSortSelectedColor;
    int mSortUnSelectedColor;
    Drawable mBackgroundSourceSelected;
    Drawable mBackgroundSourceUnselected;
    Drawable mSortUpSelected;
    Drawable mSortUpUnselected;
    Drawable mSortDownSelected;
    Drawable mSortDownUnselected;

    private static final int PAGE_SIZE = 10;
    private static final int BIZ_TYPE_SEARCH = 24;

    private String mKeywords;
    /**
     * Starts on the first source, the default sort and ascending order, with no page loaded yet
     * (mPage 0).
     */
    private int mSource = MaterialDto.SOURCE_TAOBAO;
    private int mSortType = MaterialSearchRequest.SORT_DEFAULT;
    private boolean mDescending;
    /**
     * Last page shown successfully. It is set only in onSuccess, so a failed load-more asks for
     * the same page next time.
     */
    private int mPage;
    //只显示最后一次搜索的结果
    private int mSearchCount;
    /**
     * Rows show title, price line and image; a null image passes a null URL instead of failing. A
     * tap opens the product with the fixed business type and 0 for the other two ids.
     */
    private final SimpleRowAdapter<MaterialDto> mAdapter = new SimpleRowAdapter<>((holder, material) ->
            holder.show(material.getTitle(), getString(R.string.material_price, material.getPrice(), material.getCoupon(), material.getSales()),
                    material.getImage() == null ? null : material.getImage().getUrl()),
            material -> LinkDispatcher.dispatchMaterial(this, SourcePosition.SEARCH, BIZ_TYPE_SEARCH, 0, 0, material));

    public static void start(Context context, String keywords) {
        context.startActivity(new Intent(context, SearchResultActivity.class).putExtra(EXTRA_KEYWORDS, keywords));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        // If the intent has no keywords, this stays null and is sent as is in the first request.
        mKeywords = getIntent().getStringExtra(EXTRA_KEYWORDS);
        mEtSearchResultKeywords.setText(mKeywords);
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchResult.setAdapter(mAdapter);
        mSrlRefreshLayout.setOnRefreshListener(layout -> search(true));
        mSrlRefreshLayout.setOnLoadMoreListener(layout -> search(false));
        // Draws the selection state before the first search so the source and sort controls match
        // the starting fields.
        showSource();
        showSort();
        search(true);
    }

    /**
     * 搜索第一页，或加载下一页
     */
    private void search(boolean refresh) {
        // Example: after pages 1 and 2 have loaded, mPage is 2, so load-more asks for page 3 and
        // refresh asks for page 1.
        int page = refresh ? 1 : mPage + 1;
        // Incremented before the request so the callbacks can compare their captured value with
        // the latest one.
        int searchCount = ++mSearchCount;
        if (refresh) {
            // Only a refresh shows the full loading state; load-more relies on the refresh
            // layout's footer.
            mCsvStatusView.setStatus(ContentStatusView.Status.LOADING);
        }
        ApiHelper.getInstance().getSuperCardApi()
                .getMaterialSearchResult(new MaterialSearchRequest(mKeywords, mSource, mSortType, mDescending, page))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<MaterialSearchResponse>() {
                    @Override
                    public void onSuccess(MaterialSearchResponse response) {
                        // Example: a refresh takes count 5, then a tap on price sort takes count
                        // 6; when response 5 arrives, 5 != 6, so it is ignored.
                        if (searchCount != mSearchCount) {
                            return;
                        }
                        List<MaterialDto> materials = response.getMaterialList();
                        mPage = page;
                        if (refresh) {
                            mAdapter.setItems(materials);
                            // An empty first page shows the empty state; an empty later page only
                            // ends load-more.
                            mCsvStatusView.setStatus(materials.isEmpty() ? ContentStatusView.Status.EMPTY : ContentStatusView.Status.CONTENT);
                            mSrlRefreshLayout.finishRefresh();
                        } else {
                            mAdapter.addItems(materials);
                            mSrlRefreshLayout.finishLoadMore();
                        }
                        // Example: 7 items turn load-more off; exactly 10 keep it on, even if the
                        // next page then comes back empty.
                        mSrlRefreshLayout.setNoMoreData(materials.size() < PAGE_SIZE);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        if (searchCount != mSearchCount) {
                            return;
                        }
                        if (refresh) {
                            mCsvStatusView.setStatus(ContentStatusView.Status.ERROR);
                            // false marks the refresh as failed; the list keeps its old items
                            // under the error status.
                            mSrlRefreshLayout.finishRefresh(false);
                        } else {
                            mSrlRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    private void showSource() {
        mCpSearchSourceTaobao.setBackground(mSource == MaterialDto.SOURCE_TAOBAO ? mBackgroundSourceSelected : mBackgroundSourceUnselected);
        mCpSearchSourceJindong.setBackground(mSource == MaterialDto.SOURCE_JD ? mBackgroundSourceSelected : mBackgroundSourceUnselected);
        mCpSearchSourcePinduoduo.setBackground(mSource == MaterialDto.SOURCE_PINDUODUO ? mBackgroundSourceSelected : mBackgroundSourceUnselected);
    }

    private void showSort() {
        showSort(MaterialSearchRequest.SORT_SALES, mTvSearchResultSortSales, mIvSearchResultSalesUp, mIvSearchResultSalesDown);
        showSort(MaterialSearchRequest.SORT_PRICE, mTvSearchResultSortPrice, mIvSearchResultPriceUp, mIvSearchResultPriceDown);
        showSort(MaterialSearchRequest.SORT_COUPON, mTvSearchResultSortCoupon, mIvSearchResultCouponUp, mIvSearchResultCouponDown);
    }

    private void showSort(int sortType, TextView label, ImageView up, ImageView down) {
        boolean selected = mSortType == sortType;
        label.setTextColor(selected ? mSortSelectedColor : mSortUnSelectedColor);
        // The up arrow is highlighted only for the selected sort in ascending order, and the down
        // arrow only in descending order; unselected sorts show both arrows plain.
        up.setImageDrawable(selected && !mDescending ? mSortUpSelected : mSortUpUnselected);
        down.setImageDrawable(selected && mDescending ? mSortDownSelected : mSortDownUnselected);
    }

    /**
     * 同一排序再点一次切换升降序，换排序时先降序
     */
    private void sortBy(int sortType) {
        // Example: from the default sort, tapping price sets descending to true, tapping price
        // again sets it to false, and then tapping sales sets it back to true.
        mDescending = mSortType != sortType || !mDescending;
        mSortType = sortType;
        showSort();
        search(true);
    }

    void onKeywordsAction(int actionId) {
        // Trimming makes whitespace-only input count as empty, so it is ignored; actions other
        // than search are ignored too.
        String keywords = mEtSearchResultKeywords.getText().toString().trim();
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !keywords.isEmpty()) {
            mKeywords = keywords;
            search(true);
        }
    }

    void onSourceClicked(View v) {
        // Any view other than the first two source chips selects the third source.
        mSource = v == mCpSearchSourceTaobao ? MaterialDto.SOURCE_TAOBAO
                : v == mCpSearchSourceJindong ? MaterialDto.SOURCE_JD : MaterialDto.SOURCE_PINDUODUO;
        showSource();
        search(true);
    }

    void onBackClicked() {
        finish();
    }

    void onClearClicked() {
        // Clears only the text; mKeywords and the results stay until the next search action.
        mEtSearchResultKeywords.setText("");
    }

    void onSalesClicked() {
        sortBy(MaterialSearchRequest.SORT_SALES);
    }

    void onPriceClicked() {
        sortBy(MaterialSearchRequest.SORT_PRICE);
    }

    void onCouponClicked() {
        sortBy(MaterialSearchRequest.SORT_COUPON);
    }
}
