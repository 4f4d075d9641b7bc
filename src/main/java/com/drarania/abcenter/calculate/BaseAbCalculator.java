/*
 * Base for calculators that turn a v6 config and a tag snapshot into an AbResult. The context, the
 * config's source and whether dyeing is on are fixed at construction. Subclasses supply the
 * calculation and the marking of a kept hit as dyed.
 */
package com.drarania.abcenter.calculate;

import android.content.Context;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbResult;

public abstract class BaseAbCalculator {
    private final Context mContext;
    private final AbCenterHelper.From mFrom;
    private final boolean mDyeing;

    public BaseAbCalculator(Context context, AbCenterHelper.From from, boolean isDyeing) {
        mContext = context;
        mFrom = from;
        mDyeing = isDyeing;
    }

    public Context getContext() {
        return mContext;
    }

    public AbCenterHelper.From getFrom() {
        return mFrom;
    }

    public boolean isDyeing() {
        return mDyeing;
    }

    public abstract void markKeepHittingDyeing(String expTagId, String tagKey);

    public abstract AbResult calculateAbResult(AbConfigV6 abConfigV6, AbUserTagData abUserTagData);
}
