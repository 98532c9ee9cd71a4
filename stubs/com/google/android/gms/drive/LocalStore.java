// Part of the stand-in for Google Play services' Drive API: the one Drive folder, kept in the
// app's private storage outside filesDir and cacheDir (<dataDir>/app_drive_standin). Each file
// is <id>.data (contents) plus <id>.meta (title, mime, modified date, id); an open for writing
// goes to <id>.pending until the commit.
package com.google.android.gms.drive;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

final class LocalStore {
    private static final AtomicInteger counter = new AtomicInteger();
    private final File dir;

    LocalStore(Context context) {
        dir = context.getDir("drive_standin", Context.MODE_PRIVATE);
    }

    File data(String id) {
        return new File(dir, id + ".data");
    }

    File pending(String id) {
        return new File(dir, id + ".pending");
    }

    private File meta(String id) {
        return new File(dir, id + ".meta");
    }

    /** The metadata file's properties, or null if there is no such file. */
    Properties read(String id) {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(meta(id))) {
            props.load(in);
            return props;
        } catch (IOException e) {
            return null;
        }
    }

    private boolean write(String id, Properties props) {
        File tmp = new File(dir, id + ".meta.tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            props.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(meta(id));
    }

    private static void change(Properties props, v changes, Date date) {
        if (changes != null) {
            if (changes.title != null) props.setProperty("title", changes.title);
            if (changes.mime != null) props.setProperty("mime", changes.mime);
            if (changes.date != null) date = changes.date;
        }
        if (date != null) props.setProperty("modified", Long.toString(date.getTime()));
    }

    /** A new, empty file; returns its id, or null on failure. */
    String create(v changes) {
        String id = String.format("%013d-%06d", System.currentTimeMillis(), counter.incrementAndGet() % 1000000);
        try {
            if (!data(id).createNewFile()) return null;
        } catch (IOException e) {
            return null;
        }
        Properties props = new Properties();
        props.setProperty("id", id);
        change(props, changes, new Date());
        return write(id, props) ? id : null;
    }

    /** Applies the changes; date (if not null) is used when the changes set none. */
    boolean apply(String id, v changes, Date date) {
        Properties props = read(id);
        if (props == null) return false;
        change(props, changes, date);
        return write(id, props);
    }

    boolean delete(String id) {
        boolean deleted = meta(id).delete();
        data(id).delete();
        pending(id).delete();
        return deleted;
    }

    /** The metadata; for a missing file: no title, size 0, date 0. */
    s metadata(String id) {
        Properties props = read(id);
        if (props == null) return new s(new DriveId(id), null, new Date(0), 0);
        return new s(new DriveId(id), props.getProperty("title"),
                new Date(Long.parseLong(props.getProperty("modified", "0"))), data(id).length());
    }

    /**
     * The files in the folder whose filter field matches (all if filter is null), newest first
     * (the modified date is the only sort the stand-in has; ties go to the later-created file).
     */
    List<s> list(com.google.android.gms.drive.query.a filter) {
        List<s> found = new ArrayList<>();
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                if (!name.endsWith(".meta")) continue;
                String id = name.substring(0, name.length() - ".meta".length());
                Properties props = read(id);
                if (props != null && (filter == null || filter.value.equals(props.getProperty(filter.field)))) {
                    found.add(metadata(id));
                }
            }
        }
        found.sort(Comparator.comparing(s::a).thenComparing(m -> m.b().id).reversed());
        return found;
    }
}
