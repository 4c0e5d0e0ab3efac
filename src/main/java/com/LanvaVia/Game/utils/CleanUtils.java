/*
 * Empties four folders under the app's data directory, found as the parent of getFilesDir, while
 * keeping the folders themselves.
 */
package com.LanvaVia.Game.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's own data: files, cache, databases and shared preferences.
 */
public class CleanUtils {
    public static boolean cleanAppUserData(Context context) {
        File dataDir = context.getFilesDir().getParentFile();
        boolean cleaned = true;
        for (String name : new String[]{"files", "cache", "databases", "shared_prefs"}) {
            cleaned &= deleteContents(new File(dataDir, name));
        }
        return cleaned;
    }

    private static boolean deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing path or a path that is not a directory, and that
        // counts as success.
        if (files == null) {
            return true;
        }
        boolean deleted = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory. Failures
                // are ANDed into the result and the loop continues.
                deleted &= deleteContents(file);
            }
            deleted &= file.delete();
        }
        return deleted;
    }
}
