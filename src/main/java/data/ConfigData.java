package data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The config values in memory: those set on the device (local) and those fetched (remote), each
 * as plain strings and as string lists.
 */
public class ConfigData {
    private final Values localValues = new Values();
    private final Values remoteValues = new Values();

    public Values getLocalValues() {
        return localValues;
    }

    public Values getRemoteValues() {
        return remoteValues;
    }

    public static class Values {
        private final Map<String, String> strings = new HashMap<>();
        private final Map<String, List<String>> lists = new HashMap<>();

        public Map<String, String> getStrings() {
            return strings;
        }

        public Map<String, List<String>> getLists() {
            return lists;
        }
    }
}
