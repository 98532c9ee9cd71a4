/*
 * Reads and writes zip archives of flat file lists. listEntries names the entries. The three
 * extract methods copy into an output directory every entry, only those whose name equals a listed
 * file's base name, or those renamed through a parallel target list. createZip writes each
 * existing file as one entry named by its base name. Data moves through 1024-byte arrays, and
 * extractAll and extractMatching place entries through resolveEntry.
 */
package com.elmetix.notefier;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Returns File objects built from the entry names, not files on disk, so "a/b.txt" keeps its
     * folder part. A missing archive gives an empty list.
     */
    public static ArrayList listEntries(File f) throws IOException {
        ArrayList ls = new ArrayList();
        if (f.exists()) {
            ZipInputStream zipin = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(f), 1024));
            ZipEntry ze = null;
            try {
                while ((ze = zipin.getNextEntry()) != null) {
                    ls.add(new File(ze.getName()));
                }
            } finally {
                zipin.close();
            }
        }
        return ls;
    }

    public static void extractAll(File in, File out) throws IOException {
        // mkdirs returns false when the folder already exists, so the check below tests existence
        // instead. If the folder can't be made, nothing is read and the method returns quietly.
        out.mkdirs();
        if (out.exists()) {
            ZipInputStream zipin = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(in), 1024));
            ZipEntry ze = null;
            try {
                byte buffer[] = new byte[1024];
                while ((ze = zipin.getNextEntry()) != null) {
                    // No parent folders are created, so an entry inside a subfolder needs that
                    // subfolder to exist already. Otherwise FileOutputStream throws and the whole
                    // extraction stops.
                    File outf = resolveEntry(out, ze.getName());
                    BufferedOutputStream bfos = new BufferedOutputStream(
                            new FileOutputStream(outf), 1024);
                    try {
                        int read;
                        while ((read = zipin.read(buffer)) != -1) {
                            bfos.write(buffer, 0, read);
                        }
                        zipin.closeEntry();
                    } finally {
                        bfos.close();
                    }
                }
            } finally {
                zipin.close();
            }
        }
    }

    public static void extractMatching(File in, File out, ArrayList files) throws IOException {
        out.mkdirs();
        if (out.exists()) {
            ZipInputStream zipin = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(in), 1024));
            try {
                ZipEntry ze = null;
                while ((ze = zipin.getNextEntry()) != null) {
                    boolean match = false;
                    Iterator it = files.iterator();
                    while (it.hasNext()) {
                        File f = (File) it.next();
                        // The listed file's base name is compared with the full entry name, so
                        // only entries at the archive root can match. Entry "docs/a.txt" matches
                        // neither File("a.txt") nor File("docs/a.txt"), whose getName is "a.txt".
                        if (f.getName().contentEquals(ze.getName())) {
                            match = true;
                            break;
                        }
                    }
                    // Unmatched entries are skipped, and the next getNextEntry moves past their
                    // data.
                    if (match) {
                        byte buffer[] = new byte[1024];
                        File outf = resolveEntry(out, ze.getName());
                        BufferedOutputStream bfos = new BufferedOutputStream(
                                new FileOutputStream(outf), 1024);
                        try {
                            int read;
                            while ((read = zipin.read(buffer)) != -1) {
                                bfos.write(buffer, 0, read);
                            }
                            zipin.closeEntry();
                        } finally {
                            bfos.close();
                        }
                    }
                }
            } finally {
                zipin.close();
            }
        }
    }

    public static void extractMapped(File in, File out, ArrayList<File> files, ArrayList<File> target) throws IOException {
        out.mkdirs();
        if (out.exists()) {
            ZipInputStream zipin = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(in), 1024));
            try {
                ZipEntry ze = null;
                while ((ze = zipin.getNextEntry()) != null) {
                    int index = 0;
                    boolean match = false;
                    Iterator it = files.iterator();
                    while (it.hasNext()) {
                        File f = (File) it.next();
                        if (f.getName().contentEquals(ze.getName())) {
                            match = true;
                            break;
                        }
                        index++;
                    }
                    if (match) {
                        byte buffer[] = new byte[1024];
                        // target needs an element at every matching position, or get throws. Only
                        // its base name is used, so with files [x, y] and target [p, q] an entry
                        // "y" is written as out/q.
                        File outf = new File(out, target.get(index).getName());
                        BufferedOutputStream bfos = new BufferedOutputStream(
                                new FileOutputStream(outf), 1024);
                        try {
                            int read;
                            while ((read = zipin.read(buffer)) != -1) {
                                bfos.write(buffer, 0, read);
                            }
                            zipin.closeEntry();
                        } finally {
                            bfos.close();
                        }
                    }
                }
            } finally {
                zipin.close();
            }
        }
    }

    // returns true if there was a missing attachment that couldnt be zipped.
    public static boolean createZip(ArrayList files, File f) {
        try {
            boolean missing = false;
            FileOutputStream fout = new FileOutputStream(f);
            ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(fout));
            BufferedInputStream bfin = null;
            byte buffer[] = new byte[1024];
            Iterator it = files.iterator();
            try {
                while (it.hasNext()) {
                    File entry = (File) it.next();
                    // A missing file is skipped and recorded instead of stopping the run, so the
                    // archive holds every file that exists.
                    if (!entry.exists()) {
                        missing = true;
                        continue;
                    }
                    bfin = new BufferedInputStream(new FileInputStream(entry), 1024);
                    try {
                        // Entries take only the base name, so two same-named files from different
                        // folders give a duplicate entry, and putNextEntry throws a ZipException
                        // for it.
                        ZipEntry ze = new ZipEntry(entry.getName());
                        zipout.putNextEntry(ze);
                        int read;
                        while ((read = bfin.read(buffer)) != -1) {
                            zipout.write(buffer, 0, read);
                        }
                    } finally {
                        bfin.close();
                    }
                }
                zipout.close();
            } finally {
                // after an error the file is let go unfinished, so it never reads as a whole archive
                fout.close();
            }
            return missing;
        } catch (java.io.IOException source) {
            // The same IOException object escapes without wrapping, even though the method
            // declares no checked exception. A caller that wants to catch it must catch Exception
            // or Throwable.
            throw rethrowUnchecked(source);
        }
    }

    // resolves an entry name below the output directory
    private static File resolveEntry(File out, String name) throws IOException {
        File base = out.getCanonicalFile();
        File outf = new File(base, name).getCanonicalFile();
        // Canonical paths resolve ".." and symbolic links before the prefix check. With out
        // "/data/x", the name "../y" becomes "/data/y" and is refused. The added separator also
        // refuses the sibling "/data/xy" and any name that resolves to the folder itself.
        if (!outf.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Entry is outside of the target directory: " + name);
        }
        return outf;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so this just throws the argument. T is inferred as RuntimeException
        // at the call site, and the return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
