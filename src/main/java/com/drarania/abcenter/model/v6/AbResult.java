/*
 * Collects the outcome of one calculation in mutable containers that start empty. Each setter
 * replaces a null argument with an empty container, so the getters never return null. Setters keep
 * the object passed in rather than a copy, so later changes by the caller show through here.
 * Parameter values are keyed by parameter key, empty-running tags sit in a sorted set, and each
 * flow-domain tree adds one ordered path.
 */
package com.drarania.abcenter.model.v6;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The outcome of one calculation: parameter values by key, the tags of empty-running groups hit,
 * and the flow-domain path of each tree.
 */
public class AbResult {
    private int versionCode;
    /**
     * Holds one entry per parameter key; a second value put under the same key replaces the first.
     */
    private Map<String, AbResultData> allDataMap = new HashMap<>();
    /**
     * A TreeSet keeps tags sorted and free of repeats, and with natural ordering it throws on a
     * null tag.
     */
    private Set<String> emptyExpTagSet = new TreeSet<>();
    private List<AbFlowDomainResult> flowDomainResultList = new ArrayList<>();

    public enum AbResultType {
        EXP,
        STRATEGY
    }

    public enum AbGroupStatus {
        VALID,
        INVALID,
        UNKNOWN
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public Map<String, AbResultData> getAllDataMap() {
        return allDataMap;
    }

    public void setAllDataMap(Map<String, AbResultData> allDataMap) {
        this.allDataMap = allDataMap == null ? new HashMap<>() : allDataMap;
    }

    public Set<String> getEmptyExpTagSet() {
        return emptyExpTagSet;
    }

    public void setEmptyExpTagSet(Set<String> emptyExpTagSet) {
        this.emptyExpTagSet = emptyExpTagSet == null ? new TreeSet<>() : emptyExpTagSet;
    }

    public List<AbFlowDomainResult> getFlowDomainResultList() {
        return flowDomainResultList;
    }

    public void setFlowDomainResultList(List<AbFlowDomainResult> flowDomainResultList) {
        this.flowDomainResultList = flowDomainResultList == null ? new ArrayList<>() : flowDomainResultList;
    }

    /**
     * The list is serialised with Gson; if that throws, the list's own String.valueOf form is
     * returned instead.
     */
    public String getFlowDomainResultListString() {
        return AbCenterUtil.toJsonString(flowDomainResultList);
    }

    /**
     * One parameter value together with its source type, group status, tag and dyeing time, each
     * filled through its setter.
     */
    public static class AbResultData {
        private String key;
        private Object value;
        private AbResultType type;
        private AbGroupStatus groupStatus;
        private String tag;
        private String dyeingTime;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public AbResultType getType() {
            return type;
        }

        public void setType(AbResultType type) {
            this.type = type;
        }

        public AbGroupStatus getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(AbGroupStatus groupStatus) {
            this.groupStatus = groupStatus;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDyeingTime() {
            return dyeingTime;
        }

        public void setDyeingTime(String dyeingTime) {
            this.dyeingTime = dyeingTime;
        }
    }

    public static class AbFlowDomainResult {
        /**
         * Levels are kept in the order they were added, and the first one is read as the tree's
         * root.
         */
        private List<AbFlowDomainData> abFlowDomainDataList = new ArrayList<>();

        public List<AbFlowDomainData> getAbFlowDomainDataList() {
            return abFlowDomainDataList;
        }

        public void addAbFlowDomainData(AbFlowDomainData data) {
            abFlowDomainDataList.add(data);
        }

        public boolean isEmpty() {
            // getRootAbFlowDomainTag relies on this check to return null for an empty path instead
            // of failing on get(0).
            return abFlowDomainDataList == null || abFlowDomainDataList.isEmpty();
        }

        /**
         * The tag of the tree's top level, which names the saved path.
         */
        public String getRootAbFlowDomainTag() {
            return isEmpty() ? null : abFlowDomainDataList.get(0).getDomainTag();
        }

        /**
         * One level of a path: the tree id and tag at that level, and the value chosen there.
         */
        public static class AbFlowDomainData {
            private String id;
            private String domainTag;
            private String domainValue;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDomainTag() {
                return domainTag;
            }

            public void setDomainTag(String domainTag) {
                this.domainTag = domainTag;
            }

            public String getDomainValue() {
                return domainValue;
            }

            public void setDomainValue(String domainValue) {
                this.domainValue = domainValue;
            }
        }
    }
}
