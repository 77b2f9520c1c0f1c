/*
 * Stand-in for the trade SDK (a sign-in and payment service that no registry serves), written from
 * the module's calls.
 */
package com.alibaba.baichuan.trade.biz.core.config;

import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcConfigService {
    private static final AlibcConfigService INSTANCE = new AlibcConfigService();
    private final AlibcTaokeParams taokeParams = new AlibcTaokeParams();

    public static AlibcConfigService getInstance() {
        return INSTANCE;
    }

    /** The one configured object, shared by every caller. */
    public AlibcTaokeParams getTaokeParams() {
        return taokeParams;
    }
}
