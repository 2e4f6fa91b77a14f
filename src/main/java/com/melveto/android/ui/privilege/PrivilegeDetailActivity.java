package com.melveto.android.ui.privilege;

import android.content.Context;
import android.content.Intent;

import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.constants.SourcePosition;
import java.util.List;

public class PrivilegeDetailActivity extends BaseActivity {

    public static void start(Context context, SourcePosition position, int bizType, int contentId, int bizId, List<Integer> privilegeListId, List<Integer> flashSaleId) {
        context.startActivity(new Intent(context, PrivilegeDetailActivity.class));
    }
}
