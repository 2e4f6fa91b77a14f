package com.melveto.android.ui.search.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melveto.android.R;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.widget.ContentStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 搜索结果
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

    public static void start(Context context, String keywords) {
        context.startActivity(new Intent(context, SearchResultActivity.class).putExtra(EXTRA_KEYWORDS, keywords));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        mEtSearchResultKeywords.setText(getIntent().getStringExtra(EXTRA_KEYWORDS));
    }

    void onKeywordsAction(int actionId) {
    }

    void onSourceClicked(View v) {
    }

    void onBackClicked() {
        finish();
    }

    void onClearClicked() {
        mEtSearchResultKeywords.setText("");
    }

    void onSalesClicked() {
    }

    void onPriceClicked() {
    }

    void onCouponClicked() {
    }
}
