/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.alibaba.baichuan.trade.biz.context;

import java.util.ArrayList;
import java.util.List;

public class AlibcPayResult {
    public List<String> paySuccessOrders = new ArrayList<>();
    public List<String> payFailedOrders = new ArrayList<>();
}
