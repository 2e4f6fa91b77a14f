package com.melveto.android.api.model;

/**
 * 转增凭证
 */
public class Ticket {
}
