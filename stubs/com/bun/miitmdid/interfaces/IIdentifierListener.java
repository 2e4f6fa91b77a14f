package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA SDK's identifier callback.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
