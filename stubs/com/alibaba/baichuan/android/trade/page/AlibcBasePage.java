/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.alibaba.baichuan.android.trade.page;

/** A trade page, named by the item or shop id it shows. */
public abstract class AlibcBasePage {
    public final String id;

    protected AlibcBasePage(String id) {
        this.id = id;
    }
}
