/*
 * Source positions with fixed integer ids 1 to 7; getId returns that id, not the ordinal.
 */
package com.melveto.android.constants;

/**
 * 跳转的来源位置
 */
public enum SourcePosition {
    MAIN(1),
    MEMBER(2),
    TASK(3),
    HOME(4),
    PRIVILEGE(5),
    SEARCH(6),
    FLASH_SALE(7);

    private final int id;

    SourcePosition(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
