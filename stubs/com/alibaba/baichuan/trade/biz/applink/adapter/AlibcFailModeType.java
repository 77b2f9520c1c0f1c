/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.alibaba.baichuan.trade.biz.applink.adapter;

/** What happens when a page cannot open natively. */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5, AlibcNativeFailModeJumpDOWNLOAD, AlibcNativeFailModeNONE
}
