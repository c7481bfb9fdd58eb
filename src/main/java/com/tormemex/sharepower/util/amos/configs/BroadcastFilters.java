/*
 * Re-exports the common module's token-expired broadcast action under this package's configs.
 */
package com.tormemex.sharepower.util.amos.configs;

import com.peldetra.modulecommon.configs.CommonConstant;

public class BroadcastFilters {

    public static final String ACTION_TOKEN_EXPIRED = CommonConstant.ACTION_TOKEN_EXPIRED;

}
