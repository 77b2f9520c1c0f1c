/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPEPAY, TYPECART
}
