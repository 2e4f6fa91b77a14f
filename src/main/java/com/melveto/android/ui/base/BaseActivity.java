/*
 * Base activity that calls the overridable initStatusBar hook right after standard creation and
 * offers short-toast helpers for either a string resource or plain text.
 */
package com.melveto.android.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
    }

    /**
     * 设置状态栏，子类按需重写
     */
    public void initStatusBar() {
    }

    public void showShortToast(int resId) {
        // Resolves the resource to text, then uses the String overload.
        showShortToast(getString(resId));
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
