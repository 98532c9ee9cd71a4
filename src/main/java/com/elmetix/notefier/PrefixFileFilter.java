/*
 * FileFilter that accepts a file when its bare name starts with prefix; accept never uses the
 * stored dbHelper. The match is case-sensitive, so prefix "att" accepts "att_1.png" but not
 * "Att_1.png".
 */
package com.elmetix.notefier;

import java.io.File;
import java.io.FileFilter;

class PrefixFileFilter implements FileFilter {
    final NoteDbHelper dbHelper;
    final String prefix;

    PrefixFileFilter(NoteDbHelper dbHelper, String prefix) {
        this.dbHelper = dbHelper;
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.getName().startsWith(prefix);
    }
}
