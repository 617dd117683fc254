/*
 * Checks whether a path names an existing file or directory, returning false for null, blank or
 * failing paths instead of throwing.
 */
package com.bravatro.widget.photo.utils;

import java.io.File;

/**
 * file utils
 */

public class FileUtils {

    public static boolean fileExists(String filePath) {
        if (filePath == null || filePath.trim().length() <= 0) return false;
        try {
            if (!new File(filePath).exists()) return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
