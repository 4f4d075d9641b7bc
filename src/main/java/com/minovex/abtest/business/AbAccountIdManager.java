/*
 * Keeps the A/B account id in memory and in the A/B center's shared storage under one key: init
 * loads it, setAccountId writes both.
 */
package com.minovex.abtest.business;

import android.content.Context;

import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.minovex.abtest.model.AbInitParams;

/**
 * The account id the A/B results belong to, kept across launches.
 */
public class AbAccountIdManager {
    private static final String KEY_ACCOUNT_ID = "abtest-account-id";
    private String mAccountId;

    /**
     * Holder idiom: the instance is made when get() first runs, thread-safely through class
     * initialization.
     */
    private static class Holder {
        private static final AbAccountIdManager INSTANCE = new AbAccountIdManager();
    }

    public static AbAccountIdManager get() {
        return Holder.INSTANCE;
    }

    public void init(AbInitParams params) {
        mAccountId = AbCenterSharedUtil.getStringValue(params.getContext(), KEY_ACCOUNT_ID);
    }

    /**
     * Null until init or setAccountId has run.
     */
    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(Context context, String accountId) {
        mAccountId = accountId;
        AbCenterSharedUtil.setStringValue(context, KEY_ACCOUNT_ID, accountId);
    }
}
