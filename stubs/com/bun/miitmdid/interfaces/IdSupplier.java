package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA SDK's identifier holder.
 */
public interface IdSupplier {
    String getOAID();
}
