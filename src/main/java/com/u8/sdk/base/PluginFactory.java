/*
 * Creates plugin objects by reflection from an assets config file and caches one object per class
 * name. getConfigValues parses the file once into key/value pairs and answers lookups by key.
 * initPlugin and initPlugins turn a numeric plugin type into its key and hand each class name to
 * doPluginInstance, which builds the object or returns the cached one. getInstance,
 * getConfigValues and doPluginInstance are synchronized, so the parse and the cache are filled
 * once even under concurrent calls.
 */
package com.u8.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件工厂：按 assets/u8_plugin_config.txt 中的 "类型号=类名" 创建插件，每个类只创建一次
 */
public class PluginFactory {
    public static final String CONFIG_FILE = "u8_plugin_config.txt";
    private static PluginFactory instance;

    /**
     * Parsed [key, value] pairs in file order. It is null until the first lookup and is never
     * reloaded afterwards.
     */
    private List<String[]> entries;
    /**
     * Cache from class name to created plugin. A failed creation is stored as null, so later
     * requests for that class return null without another attempt.
     */
    private final Map<String, Object> instances = new HashMap<String, Object>();

    private PluginFactory() {
    }

    public static synchronized PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 配置文件中某个键（插件类型号或 proxy）对应的全部类名
     */
    public synchronized List<String> getConfigValues(Context context, String key) {
        if (entries == null) {
            // The list is assigned before reading starts. If the asset is missing or unreadable,
            // the list stays empty and every later lookup returns an empty list without retrying.
            entries = new ArrayList<String[]>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    int index = line.indexOf('=');
                    // Comment lines are skipped. Lines with no '=' (index -1) or an empty key
                    // (index 0) are also skipped. For example, "2 = com.x.Pay" becomes key "2" and
                    // value "com.x.Pay".
                    if (line.startsWith("#") || index <= 0) {
                        continue;
                    }
                    entries.add(new String[]{line.substring(0, index).trim(), line.substring(index + 1).trim()});
                }
            } catch (Exception e) {
                LogUtil.e("read " + CONFIG_FILE + " failed", e);
            }
        }
        // Keeps every match in file order, so a key listed several times yields several class
        // names.
        List<String> values = new ArrayList<String>();
        for (String[] entry : entries) {
            if (entry[0].equals(key)) {
                values.add(entry[1]);
            }
        }
        return values;
    }

    /**
     * 创建该类型的第一个插件，没有配置时返回 null
     */
    public Object initPlugin(int type) {
        // The type is matched as its decimal text, so type 2 looks up key "2". Only the first
        // configured class is used.
        List<String> names = getConfigValues(U8SDK.getInstance().getApplication(), String.valueOf(type));
        return names.isEmpty() ? null : doPluginInstance(names.get(0));
    }

    /**
     * 创建该类型的全部插件，以类名为键；没有配置时返回 null
     */
    public Map<String, Object> initPlugins(int type) {
        Map<String, Object> plugins = new LinkedHashMap<String, Object>();
        for (String name : getConfigValues(U8SDK.getInstance().getApplication(), String.valueOf(type))) {
            Object plugin = doPluginInstance(name);
            if (plugin != null) {
                plugins.put(name, plugin);
            }
        }
        // Classes whose creation failed are left out. A type with no usable class gives null, not
        // an empty map.
        return plugins.isEmpty() ? null : plugins;
    }

    /**
     * 优先使用 (Activity) 构造函数，否则使用无参构造函数；失败返回 null
     */
    public synchronized Object doPluginInstance(String className) {
        if (instances.containsKey(className)) {
            return instances.get(className);
        }
        Object plugin = null;
        try {
            Class<?> clazz = Class.forName(className);
            try {
                // The Activity-argument constructor is tried first and receives U8SDK's current
                // context. Only a missing constructor of that shape falls back to the no-argument
                // one. Any other failure in either path is caught below and leaves plugin null.
                plugin = clazz.getDeclaredConstructor(Activity.class).newInstance(U8SDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                plugin = clazz.getDeclaredConstructor().newInstance();
            }
        } catch (Exception e) {
            LogUtil.e("create plugin failed: " + className, e);
        }
        instances.put(className, plugin);
        return plugin;
    }
}
