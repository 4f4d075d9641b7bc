/*
 * Keeps experiments sticky: when an experiment set to retain its hit is assigned a group, the
 * assignment is stored per source as a JSON list and reused later. addKeepHittingData records the
 * exp id, group tag and index. markKeepHittingDyeing flags as dyed a stored entry containing a
 * given group tag. calculateKeepHittingExp turns dyed entries into result data for the current
 * config. resetKeepHittingData first migrates the older stored format, then drops entries whose
 * experiment left the config. Every write replaces the whole list under the key chosen from the
 * source.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbExp;
import com.drarania.abcenter.model.v6.AbExpGroup;
import com.drarania.abcenter.model.v6.AbKeepHitExp;
import com.drarania.abcenter.model.v6.AbKeepHitExpOld;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterLogUtil;
import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KeepHitExpModule extends BaseCalculateModule {

    public KeepHitExpModule(Context context, boolean calculateEnable, AbCenterHelper.From from, ConfigChecker configChecker) {
        super(context, calculateEnable, from, configChecker);
    }

    /**
     * One-time conversion, for the ABTEST_SDK source only. The marker is written before the old
     * data is read, so the conversion is tried at most once even when the stored data is empty or
     * unreadable. Each old entry, holding a single tag and index, becomes a new entry with that
     * tag as its only hit group, and the result overwrites the key it was read from.
     */
    private void dataMigrate() {
        AbCenterHelper.From from = getFrom();
        if (from != AbCenterHelper.From.ABTEST_SDK) {
            return;
        }

        Context context = getContext();

        String dataMigrate = AbCenterSharedUtil.getStringValue(context, "abtest-keep-hitting-pm-exp-v6-data-migrate");
        if (!TextUtils.isEmpty(dataMigrate)) {
            return;
        }

        AbCenterSharedUtil.setStringValue(context, "abtest-keep-hitting-pm-exp-v6-data-migrate", "1");
        List<AbKeepHitExpOld> oldKeepHittingExpOldList = getOldKeepHittingExpData(context, from);
        if (CheckUtil.isListNullOrEmpty(oldKeepHittingExpOldList)) {
            return;
        }

        AbCenterLogUtil.log("v6 不出组跳组数据修复");
        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 旧不出组数据: " + AbCenterUtil.getGson().toJson(oldKeepHittingExpOldList));
        }

        List<AbKeepHitExp> newKeepHittingExpList = new ArrayList<>();
        for (AbKeepHitExpOld abKeepHitExpOld : oldKeepHittingExpOldList) {
            AbKeepHitExp abKeepHitExp = new AbKeepHitExp();
            abKeepHitExp.setId(abKeepHitExpOld.getId());
            abKeepHitExp.setDyeing(abKeepHitExpOld.isDyeing());
            abKeepHitExp.addHitGroupData(abKeepHitExpOld.getTag(), abKeepHitExpOld.getIndex());
            abKeepHitExp.setIndex(abKeepHitExpOld.getIndex());

            newKeepHittingExpList.add(abKeepHitExp);
        }

        String jsonData = AbCenterUtil.getGson().toJson(newKeepHittingExpList);

        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 新不出组数据: " + jsonData);
        }

        saveKeepHittingExpData(context, jsonData, from);
    }

    /**
     * Same split as elsewhere: AD_SDK is stored apart, and a null source and all other sources use
     * the default key.
     */
    private static String getKeepHittingDataKey(AbCenterHelper.From from) {
        if (from == null) {
            return "abtest-keep-hitting-pm-exp-v6";
        }

        String dataKey;
        switch (from) {
            case AD_SDK:
                dataKey = "abtest-keep-hitting-ad-exp-v6";
                break;
            default:
                dataKey = "abtest-keep-hitting-pm-exp-v6";
                break;
        }
        return dataKey;
    }

    /**
     * Read and parse failures become null, so callers treat a corrupt list the same as no list.
     */
    private static List<AbKeepHitExp> getKeepHittingExpData(Context context, AbCenterHelper.From from) {
        try {
            String oldKeepHittingExpList = AbCenterSharedUtil.getStringValue(context, getKeepHittingDataKey(from));
            return AbCenterUtil.getGson().fromJson(oldKeepHittingExpList, new TypeToken<List<AbKeepHitExp>>() {
            }.getType());
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Reads the same key as getKeepHittingExpData but with the older model; within this class only
     * dataMigrate uses it.
     */
    private static List<AbKeepHitExpOld> getOldKeepHittingExpData(Context context, AbCenterHelper.From from) {
        try {
            String oldKeepHittingExpList = AbCenterSharedUtil.getStringValue(context, getKeepHittingDataKey(from));
            return AbCenterUtil.getGson().fromJson(oldKeepHittingExpList, new TypeToken<List<AbKeepHitExpOld>>() {
            }.getType());
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Only the first stored entry that contains the tag and is not yet dyed is changed: it becomes
     * dyed, its index is switched to the index recorded for that tag, and the full list is saved.
     * If the tag is unknown or every entry with it is already dyed, storage is left unchanged.
     */
    public static void markKeepHittingDyeing(Context context, String abExpId, String abgroupTag, AbCenterHelper.From from) {
        if (TextUtils.isEmpty(abExpId)) {
            return;
        }

        if (TextUtils.isEmpty(abgroupTag)) {
            return;
        }

        List<AbKeepHitExp> abKeepHitExpList = getKeepHittingExpData(context, from);
        if (CheckUtil.isListNullOrEmpty(abKeepHitExpList)) {
            return;
        }

        for (AbKeepHitExp abKeepHitExp : abKeepHitExpList) {
            if (!abKeepHitExp.containsTag(abgroupTag)) {
                continue;
            }

            if (abKeepHitExp.isDyeing()) {
                continue;
            }

            abKeepHitExp.setDyeing(true);
            abKeepHitExp.setIndex(abKeepHitExp.getHitGroupIndex(abgroupTag));

            String jsonData = AbCenterUtil.getGson().toJson(abKeepHitExpList);
            if (AbCenterLogUtil.isShowLog()) {
                AbCenterLogUtil.log("v6 markKeepHittingDyeing: " + jsonData);
            }

            saveKeepHittingExpData(context, jsonData, from);
            break;
        }
    }

    private static void saveKeepHittingExpData(Context context, String jsonData, AbCenterHelper.From from) {
        AbCenterSharedUtil.setStringValue(context, getKeepHittingDataKey(from), jsonData);
    }

    /**
     * Records a group assignment only when exp and group pass the checker, including a non-empty
     * group data map and tag, and the experiment asks to retain its hit. The entry for the exp id
     * is reused if found or else appended, so this call never adds a second entry for an id; the
     * index is overwritten with the new group's index.
     */
    public void addKeepHittingData(AbExp abExp, AbExpGroup abExpGroup, AbCenterHelper.From from) {
        Context context = getContext();
        ConfigChecker configChecker = getConfigChecker();

        if (configChecker.checkNull(abExp) || configChecker.checkStringNullOrEmpty(abExp.getId())) {
            return;
        }

        if (configChecker.checkNull(abExpGroup) || configChecker.checkMapNullOrEmpty(abExpGroup.getGroupData()) || configChecker.checkStringNullOrEmpty(abExpGroup.getGroupTag())) {
            return;
        }

        boolean keepHitting = abExp.isRetainExperimentHit();
        if (!keepHitting) {
            return;
        }

        List<AbKeepHitExp> currentKeepHitExpList = getKeepHittingExpData(context, from);
        if (currentKeepHitExpList == null) {
            currentKeepHitExpList = new ArrayList<>();
        }

        AbKeepHitExp currentKeepHitExp = null;
        for (AbKeepHitExp abKeepHitExp : currentKeepHitExpList) {
            if (TextUtils.equals(abKeepHitExp.getId(), abExp.getId())) {
                currentKeepHitExp = abKeepHitExp;
                break;
            }
        }

        if (currentKeepHitExp == null) {
            currentKeepHitExp = new AbKeepHitExp();
            currentKeepHitExpList.add(currentKeepHitExp);
        }

        currentKeepHitExp.setId(abExp.getId());
        currentKeepHitExp.setIndex(abExpGroup.getGroupIndex());
        currentKeepHitExp.addHitGroupData(abExpGroup.getGroupTag(), abExpGroup.getGroupIndex());
        // The entry is flagged dyed here only when the inherited isDyeing() returns false;
        // otherwise its flag stays as stored and can be set through markKeepHittingDyeing.
        if (!isDyeing()) {
            currentKeepHitExp.setDyeing(true);
        }

        String jsonData = AbCenterUtil.getGson().toJson(currentKeepHitExpList);
        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 addKeepHittingData: " + jsonData);
        }

        saveKeepHittingExpData(context, jsonData, from);
    }

    /**
     * Returns null when nothing is stored. Otherwise the pair holds the ids of dyed entries whose
     * experiment still exists in the config, plus the result data for the group at each stored
     * index. An id is listed even when its group yields no result data.
     */
    public Pair<List<String>, List<AbResult.AbResultData>> calculateKeepHittingExp(AbConfigV6 config) {
        Context context = getContext();

        List<AbKeepHitExp> keepHitExpList = getKeepHittingExpData(context, getFrom());
        if (CheckUtil.isListNullOrEmpty(keepHitExpList)) {
            return null;
        }

        List<String> dyeingExpIdList = new ArrayList<>();
        List<AbResult.AbResultData> keepHittingAbResultList = new ArrayList<>();
        Pair<List<String>, List<AbResult.AbResultData>> result = new Pair<>(dyeingExpIdList, keepHittingAbResultList);

        for (AbKeepHitExp keepHitExp : keepHitExpList) {
            if (!keepHitExp.isDyeing()) {
                continue;
            }

            AbExp abExp = config.getExp(keepHitExp.getId());
            if (abExp == null) {
                continue;
            }

            dyeingExpIdList.add(abExp.getId());

            // The stored index, not a fresh calculation, selects the group here.
            List<AbResult.AbResultData> abResultData = ExpModule.getExpAbResult(abExp, abExp.getAbExpGroup(keepHitExp.getIndex()), getConfigChecker());
            if (CheckUtil.isListNullOrEmpty(abResultData)) {
                continue;
            }
            keepHittingAbResultList.addAll(abResultData);
        }
        return result;
    }

    /**
     * Migration runs first so the stored list is parsed in the new format. When the config has no
     * experiments at all, stored entries are kept rather than cleared.
     */
    public void resetKeepHittingData(AbConfigV6 config) {
        dataMigrate();

        Context context = getContext();
        Map<String, AbExp> expMap = config.getExpMap();
        if (CheckUtil.isMapNullOrEmpty(expMap)) {
            return;
        }
        AbCenterHelper.From from = getFrom();
        List<AbKeepHitExp> currentKeepHittingData = getKeepHittingExpData(context, from);

        if (CheckUtil.isListNullOrEmpty(currentKeepHittingData)) {
            return;
        }

        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 currentKeepHittingData: " + AbCenterUtil.toJsonString(currentKeepHittingData));
        }

        boolean keepHittingDataChanged = false;

        // Removing through the iterator avoids a ConcurrentModificationException while looping
        // over the list.
        Iterator<AbKeepHitExp> iterator = currentKeepHittingData.iterator();
        while (iterator.hasNext()) {
            AbKeepHitExp abKeepHitExp = iterator.next();
            if (!expMap.containsKey(abKeepHitExp.getId())) {
                iterator.remove();
                keepHittingDataChanged = true;

                if (AbCenterLogUtil.isShowLog()) {
                    AbCenterLogUtil.log("v6 removeKeepHittingData: " + abKeepHitExp.getId());
                }
            }
        }

        // Storage is rewritten only when at least one entry was removed.
        if (keepHittingDataChanged) {
            String newKeepHittingData = AbCenterUtil.getGson().toJson(currentKeepHittingData);

            if (AbCenterLogUtil.isShowLog()) {
                AbCenterLogUtil.log("v6 newKeepHittingData: " + newKeepHittingData);
            }

            saveKeepHittingExpData(context, newKeepHittingData, from);
        }
    }

}
