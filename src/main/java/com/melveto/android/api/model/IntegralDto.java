package com.melveto.android.api.model;

/**
 * 积分
 */
public class IntegralDto {
}
