/*
 * Gives one MMKV store per MMKVType, opened lazily under the type's name and cached in a
 * process-wide singleton. MMKVProvider wraps a store with typed get and put overloads, keeping
 * string lists as JSON arrays through JsonUtils. MMKV has to be initialized before the first
 * getMMKV call.
 */
package com.melveto.android.utils.mmkv;

import com.melveto.android.utils.JsonUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 按分类提供MMKV存储
 */
public class MMKVHelper {
    /**
     * Filled only inside the synchronized getMMKV, so each type opens its store once.
     */
    private final Map<MMKVType, MMKVProvider> mProviders = new EnumMap<>(MMKVType.class);

    private MMKVHelper() {
    }

    private static class SingletonHolder {
        private static final MMKVHelper INSTANCE = new MMKVHelper();
    }

    public static MMKVHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized MMKVProvider getMMKV(MMKVType type) {
        MMKVProvider provider = mProviders.get(type);
        if (provider == null) {
            // The enum constant's name is the MMKV ID, so renaming a constant points it at a
            // different, empty store.
            provider = new MMKVProvider(MMKV.mmkvWithID(type.name()));
            mProviders.put(type, provider);
        }
        return provider;
    }

    public static class MMKVProvider {
        private final MMKV mMMKV;

        MMKVProvider(MMKV mmkv) {
            mMMKV = mmkv;
        }

        public String get(String key, String defaultValue) {
            return mMMKV.decodeString(key, defaultValue);
        }

        public boolean get(String key, boolean defaultValue) {
            return mMMKV.decodeBool(key, defaultValue);
        }

        /**
         * 列表以JSON保存，返回的列表可以修改
         */
        public List<String> get(String key, List<String> defaultValue) {
            // A missing key returns defaultValue itself, not a copy.
            String json = mMMKV.decodeString(key, null);
            if (json == null) {
                return defaultValue;
            }
            // e.g. a stored ["a","b"] becomes a new mutable list of a and b; a stored value that
            // is not a JSON string array makes Gson throw.
            return new ArrayList<>(Arrays.asList(JsonUtils.fromJson(json, String[].class)));
        }

        public void put(String key, String value) {
            mMMKV.encode(key, value);
        }

        public void put(String key, boolean value) {
            mMMKV.encode(key, value);
        }

        public void put(String key, int value) {
            mMMKV.encode(key, value);
        }

        public void put(String key, List<String> value) {
            // Saved as a JSON string under the key, so reading it with the String getter returns
            // the raw JSON.
            mMMKV.encode(key, JsonUtils.toJson(value));
        }

        public void remove(String key) {
            mMMKV.removeValueForKey(key);
        }

        public void sync() {
            // Forces pending data to be written to the backing file.
            mMMKV.sync();
        }

        public boolean containsKey(String key) {
            return mMMKV.containsKey(key);
        }

        public String[] allKeys() {
            return mMMKV.allKeys();
        }
    }
}
