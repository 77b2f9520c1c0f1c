/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native
}
