/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.alibaba.baichuan.trade.biz.context;

/** A trade outcome: payResult is set for TYPEPAY. */
public class AlibcTradeResult {
    public AlibcResultType resultType;
    public AlibcPayResult payResult;
}
