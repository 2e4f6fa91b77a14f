/*
 * Holds one materials source number, read through its getter.
 */
package com.melveto.android.api.model;

/**
 * 素材来源的授权状态
 */
public class MaterialsAuth {
    private int materialsSource;

    public int getMaterialsSource() {
        return materialsSource;
    }
}
