/*
 * Binds the search result screen's views, listeners and resources onto a SearchResultActivity, and
 * undoes that binding in unbind(). The constructor looks up each id in the source view and writes
 * the typed view into the activity's fields. It attaches listeners that forward to the activity's
 * handler methods, then loads the sort colors and drawables from the source's context. Every view
 * that gets a listener is also kept in a field of this object, so unbind() can detach the listener
 * after nulling the activity fields. unbind() may run once; a second call throws.
 */
package com.melveto.android.ui.search.result;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melveto.android.R;
import com.melveto.android.ui.widget.ContentStatusView;

/**
 * Implements ButterKnife's Unbinder so the owner can release the binding. Each View field below
 * holds a view whose listener must be removed in unbind(); views that are only assigned to
 * activity fields need no such field.
 */
public class SearchResultActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(). It is null afterwards, and that null is what marks
     * the binding as already cleared.
     */
    private SearchResultActivity target;

    private View sourceTaobaoView;

    private View sourceJindongView;

    private View keywordsView;

    private View sourcePinduoduoView;

    private View backView;

    private View clearView;

    private View sortSalesView;

    private View sortPriceView;

    private View sortCouponView;

    /**
     * Binds against the window's decor view, so the activity's content must already be set;
     * otherwise the first required lookup below finds nothing and throws.
     */
    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView or findRequiredViewAsType throws IllegalStateException naming the
     * field or method when its id is absent, and castView throws when the view has another class.
     * A layout change that drops or retypes a view therefore fails here, at bind time, rather than
     * later in the activity.
     */
    public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
        this.target = target;

        View view;
        // The description string only goes into the exception message when the id is missing. It
        // also shows that this one view serves as both a field and a listener target.
        view = Utils.findRequiredView(source, R.id.et_search_result_keywords, "field 'mEtSearchResultKeywords' and method 'onKeywordsAction'");
        target.mEtSearchResultKeywords = Utils.castView(view, R.id.et_search_result_keywords, "field 'mEtSearchResultKeywords'", EditText.class);
        // Kept in keywordsView so unbind() can remove the editor listener again.
        keywordsView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action id is passed on, including the IME search and enter actions,
                // and onKeywordsAction decides which ones matter.
                target.onKeywordsAction(actionId);
                // Returning true consumes the action in all cases, so the TextView never runs its
                // own default handling for it.
                return true;
            }
        });

        // The three source chips share onSourceClicked and pass the clicked view, so the handler
        // tells them apart only by the view it receives.
        view = Utils.findRequiredView(source, R.id.cp_search_source_taobao, "field 'mCpSearchSourceTaobao' and method 'onSourceClicked'");
        target.mCpSearchSourceTaobao = Utils.castView(view, R.id.cp_search_source_taobao, "field 'mCpSearchSourceTaobao'", TextView.class);
        sourceTaobaoView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // click's re-enable has been posted, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSourceClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cp_search_source_jindong, "field 'mCpSearchSourceJindong' and method 'onSourceClicked'");
        target.mCpSearchSourceJindong = Utils.castView(view, R.id.cp_search_source_jindong, "field 'mCpSearchSourceJindong'", TextView.class);
        sourceJindongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSourceClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cp_search_source_pinduoduo, "field 'mCpSearchSourcePinduoduo' and method 'onSourceClicked'");
        target.mCpSearchSourcePinduoduo = Utils.castView(view, R.id.cp_search_source_pinduoduo, "field 'mCpSearchSourcePinduoduo'", TextView.class);
        sourcePinduoduoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSourceClicked(v);
            }
        });


        // The sort labels and arrow images are only assigned to activity fields and get no
        // listener. unbind() just nulls them, and this binding keeps no reference of its own.
        target.mTvSearchResultSortSales = Utils.findRequiredViewAsType(source, R.id.tv_search_result_sort_sales, "field 'mTvSearchResultSortSales'", TextView.class);
        target.mIvSearchResultSalesUp = Utils.findRequiredViewAsType(source, R.id.iv_search_result_sales_up, "field 'mIvSearchResultSalesUp'", ImageView.class);
        target.mIvSearchResultSalesDown = Utils.findRequiredViewAsType(source, R.id.iv_search_result_sales_down, "field 'mIvSearchResultSalesDown'", ImageView.class);
        target.mTvSearchResultSortPrice = Utils.findRequiredViewAsType(source, R.id.tv_search_result_sort_price, "field 'mTvSearchResultSortPrice'", TextView.class);
        target.mIvSearchResultPriceUp = Utils.findRequiredViewAsType(source, R.id.iv_search_result_price_up, "field 'mIvSearchResultPriceUp'", ImageView.class);
        target.mIvSearchResultPriceDown = Utils.findRequiredViewAsType(source, R.id.iv_search_result_price_down, "field 'mIvSearchResultPriceDown'", ImageView.class);
        target.mTvSearchResultSortCoupon = Utils.findRequiredViewAsType(source, R.id.tv_search_result_sort_coupon, "field 'mTvSearchResultSortCoupon'", TextView.class);
        target.mIvSearchResultCouponUp = Utils.findRequiredViewAsType(source, R.id.iv_search_result_coupon_up, "field 'mIvSearchResultCouponUp'", ImageView.class);
        target.mIvSearchResultCouponDown = Utils.findRequiredViewAsType(source, R.id.iv_search_result_coupon_down, "field 'mIvSearchResultCouponDown'", ImageView.class);

        target.mSrlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'mSrlRefreshLayout'", SmartRefreshLayout.class);
        target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRvSearchResult'", RecyclerView.class);
        target.mCsvStatusView = Utils.findRequiredViewAsType(source, R.id.csv_status_view, "field 'mCsvStatusView'", ContentStatusView.class);

        // Views bound only for a method get no activity field and are held solely in a field of
        // this binding.
        view = Utils.findRequiredView(source, R.id.iv_search_result_back, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_result_clear, "method 'onClearClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClicked();
            }
        });
        // Sort clicks are taken on the cl_ ids rather than on the tv_ and iv_ sort views bound
        // above, which have no listener of their own.
        view = Utils.findRequiredView(source, R.id.cl_search_result_sort_sales, "method 'onSalesClicked'");
        sortSalesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSalesClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_search_result_sort_price, "method 'onPriceClicked'");
        sortPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPriceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_search_result_sort_coupon, "method 'onCouponClicked'");
        sortCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCouponClicked();
            }
        });

        // Colors and drawables are resolved once, at bind time, from the source view's context and
        // handed to the activity. Later changes to the resources are picked up only by a new
        // binding.
        Context context = source.getContext();
        target.mSortSelectedColor = ContextCompat.getColor(context, R.color.colorRed);
        target.mSortUnSelectedColor = ContextCompat.getColor(context, R.color.colorSortTextUnselected);

        // Each pair gives a selected and an unselected variant. ContextCompat chooses the
        // getDrawable or getColor call that suits the running API level.
        target.mBackgroundSourceSelected = ContextCompat.getDrawable(context, R.drawable.shape_background_text_view_search_result_source_selected);
        target.mBackgroundSourceUnselected = ContextCompat.getDrawable(context, R.drawable.shape_background_text_view_search_result_source_unselected);

        target.mSortUpSelected = ContextCompat.getDrawable(context, R.drawable.ic_search_result_sort_up_selected);
        target.mSortUpUnselected = ContextCompat.getDrawable(context, R.drawable.ic_search_result_sort_up_unselected);
        target.mSortDownSelected = ContextCompat.getDrawable(context, R.drawable.ic_search_result_sort_down_selected);
        target.mSortDownUnselected = ContextCompat.getDrawable(context, R.drawable.ic_search_result_sort_down_unselected);
    }

    @Override
    public void unbind() {
        // Copying target into a local and clearing the field first makes a repeated unbind() throw
        // IllegalStateException. Without that check, the second call would hit the already-nulled
        // view fields below with a NullPointerException.
        SearchResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even if the activity
        // instance outlives its layout.
        target.mEtSearchResultKeywords = null;
        target.mCpSearchSourceTaobao = null;
        target.mCpSearchSourceJindong = null;
        target.mCpSearchSourcePinduoduo = null;
        target.mTvSearchResultSortSales = null;
        target.mIvSearchResultSalesUp = null;
        target.mIvSearchResultSalesDown = null;
        target.mTvSearchResultSortPrice = null;
        target.mIvSearchResultPriceUp = null;
        target.mIvSearchResultPriceDown = null;
        target.mTvSearchResultSortCoupon = null;
        target.mIvSearchResultCouponUp = null;
        target.mIvSearchResultCouponDown = null;
        target.mSrlRefreshLayout = null;
        target.mRvSearchResult = null;
        target.mCsvStatusView = null;

        ((TextView) keywordsView).setOnEditorActionListener(null);
        keywordsView = null;
        sourceTaobaoView.setOnClickListener(null);
        sourceTaobaoView = null;
        sourceJindongView.setOnClickListener(null);
        sourceJindongView = null;
        sourcePinduoduoView.setOnClickListener(null);
        sourcePinduoduoView = null;
        backView.setOnClickListener(null);
        backView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        sortSalesView.setOnClickListener(null);
        sortSalesView = null;
        sortPriceView.setOnClickListener(null);
        sortPriceView = null;
        sortCouponView.setOnClickListener(null);
        sortCouponView = null;
    }
}
