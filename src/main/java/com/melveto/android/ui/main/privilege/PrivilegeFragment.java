/*
 * Privilege tab. On first resume it attaches the privilege list adapter, then fetches the
 * categories and their privileges for each positive privilege page id from PageInfoHolder. A
 * non-empty response builds the title column and selects the first category. Selecting a category,
 * either there or from a title tap, moves the title highlight, stores the category id and replaces
 * the list's items. Binding a privilege row logs it to the Tracker. Tapping a row logs a click and
 * hands its link to LinkDispatcher along with the selected category id.
 */
package com.melveto.android.ui.main.privilege;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melveto.android.App;
import com.melveto.android.R;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.model.PrivilegeCategoryDto;
import com.melveto.android.api.model.PrivilegeDto;
import com.melveto.android.api.request.PrivilegeListRequest;
import com.melveto.android.api.response.PrivilegeListResponse;
import com.melveto.android.config.PageInfoHolder;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.track.Tracker;
import com.melveto.android.ui.base.BaseFragment;
import com.melveto.android.ui.widget.SimpleRowAdapter;
import com.melveto.android.ui.widget.ToastCompat;
import com.melveto.android.utils.LinkDispatcher;
import com.melveto.android.utils.RxUtils;

import java.util.List;

/**
 * 类描述：特权，左侧分类标题，右侧所选分类的特权
 */
public class PrivilegeFragment extends BaseFragment {
    private static final int BIZ_TYPE_PRIVILEGE = 25;

    private List<PrivilegeCategoryDto> mCategories;
    private PrivilegeCategoryTitleAdapter mTitleAdapter;
    private int mCategoryId;
    /**
     * Each bind shows the title, the description and the image URL, or null when there is no
     * image, and logs a Tracker event with the privilege id; a row that is rebound is logged
     * again.
     */
    private final SimpleRowAdapter<PrivilegeDto> mPrivilegeAdapter = new SimpleRowAdapter<>((holder, privilege) -> {
        holder.show(privilege.getTitle(), privilege.getDescription(), privilege.getImage() == null ? null : privilege.getImage().getUrl());
        Tracker.getInstance().logPrivilege(0, 0, 0, 1, privilege.getPrivilegeId());
    }, this::onPrivilegeClicked);

    public static PrivilegeFragment newInstance() {
        PrivilegeFragment fragment = new PrivilegeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_privilege;
    }

    @Override
    protected boolean onLazyLoad() {
        // The view exists here, because onLazyLoad runs from onResume after onCreateView has
        // inflated it.
        RecyclerView privileges = getView().findViewById(R.id.rv_privilege_list);
        privileges.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is a field created with the fragment, so selectCategory can fill it whenever
        // data arrives.
        privileges.setAdapter(mPrivilegeAdapter);
        PageInfoHolder.getInstance().getPageId(PageInfoHolder.PAGE_PRIVILEGE).observe(getViewLifecycleOwner(), pageId -> {
            if (pageId > 0) {
                loadPrivileges(pageId);
            }
        });
        return true;
    }

    private void loadPrivileges(int pageId) {
        ApiHelper.getInstance().getSuperCardApi()
                .getPrivilegeListByPageId(new PrivilegeListRequest(pageId))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<PrivilegeListResponse>() {
                    @Override
                    public void onSuccess(PrivilegeListResponse response) {
                        // An empty category list leaves the screen unchanged and never reaches the
                        // get(0) below.
                        if (getView() == null || response.getPrivilegeCategoryList().isEmpty()) {
                            return;
                        }
                        mCategories = response.getPrivilegeCategoryList();
                        // A new title adapter is built for each response; its selection starts at
                        // 0, matching the first category selected below.
                        mTitleAdapter = new PrivilegeCategoryTitleAdapter(mCategories, PrivilegeFragment.this::selectCategory);
                        RecyclerView titles = getView().findViewById(R.id.rv_privilege_category);
                        titles.setLayoutManager(new LinearLayoutManager(getContext()));
                        titles.setAdapter(mTitleAdapter);
                        // Selecting the first category fills the privilege list immediately.
                        selectCategory(mCategories.get(0).getPrivilegeCategoryId());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Finds the category by a linear search on id; an id that is not in the list changes nothing.
     */
    private void selectCategory(int categoryId) {
        for (int i = 0; i < mCategories.size(); i++) {
            if (mCategories.get(i).getPrivilegeCategoryId() == categoryId) {
                // Stored so the click handler can pass it to LinkDispatcher.
                mCategoryId = categoryId;
                mTitleAdapter.setSelectedPosition(i);
                mPrivilegeAdapter.setItems(mCategories.get(i).getPrivilegeList());
                return;
            }
        }
    }

    private void onPrivilegeClicked(PrivilegeDto privilege) {
        // Logs the click with the privilege id, then follows the privilege's link type and
        // content.
        Tracker.getInstance().logPrivilege(0, 0, 1, 0, privilege.getPrivilegeId());
        LinkDispatcher.dispatchPrivilege(getContext(), SourcePosition.PRIVILEGE, BIZ_TYPE_PRIVILEGE, mCategoryId,
                privilege.getPrivilegeId(), privilege.getLinkType(), privilege.getLinkContent());
    }
}
