package com.obvefen.app.utils;

import com.obvefen.app.LinyingConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Runs the 7-Zip style command lines the diag library passes to ComJni.executeCommand, for zip
 * archives:
 * <pre>
 * 7z x archive.zip -o/out/dir      unpack with folders
 * 7z e archive.zip -o/out/dir      unpack every file straight into the folder
 * 7z a archive.zip file|dir ...    add files (folders with their content) to the archive
 * </pre>
 * The program name is optional, arguments may be quoted with ' or ", other switches (-y, -aoa,
 * -r ...) are accepted and ignored. Returns 7-Zip's exit codes.
 */
public class P7ZipApi {

    public static final int EXIT_OK = 0;
    public static final int EXIT_FATAL = 2;
    public static final int EXIT_CMD_ERROR = 7;

    public static int executeCommand(String command) {
        List<String> args = split(command);
        if (!args.isEmpty() && args.get(0).toLowerCase().matches(".*7z[ar]?")) {
            args.remove(0);
        }
        String outDir = null;
        List<String> names = new ArrayList<>();
        for (String arg : args) {
            if (arg.startsWith("-o")) {
                outDir = arg.substring(2);
            } else if (!arg.startsWith("-")) {
                names.add(arg);
            }
        }
        if (names.size() < 2) {
            return EXIT_CMD_ERROR;
        }
        String cmd = names.get(0);
        String archive = names.get(1);
        try {
            if (cmd.equals("x") || cmd.equals("e")) {
                if (outDir == null) {
                    outDir = new File(archive).getAbsoluteFile().getParent();
                }
                ZipUtils.unZip(new FileInputStream(archive), outDir, cmd.equals("x"));
                return EXIT_OK;
            } else if (cmd.equals("a")) {
                if (names.size() < 3) {
                    return EXIT_CMD_ERROR;
                }
                add(new File(archive), names.subList(2, names.size()));
                return EXIT_OK;
            }
        } catch (Exception e) {
            // Also covers names that are not valid GBK (IllegalArgumentException).
            e.printStackTrace();
            return EXIT_FATAL;
        }
        return EXIT_CMD_ERROR;
    }

    /**
     * Splits at blanks outside quotes; the quotes themselves are dropped.
     */
    private static List<String> split(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.trim().toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArg = true;
            } else if (Character.isWhitespace(c)) {
                if (inArg) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArg = false;
                }
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) {
            args.add(current.toString());
        }
        return args;
    }

    /**
     * Writes a new archive holding the old entries (if the archive exists) plus the given files;
     * a file of the same name replaces the old entry. Folders are stored under their own name.
     */
    private static void add(File archive, List<String> files) throws IOException {
        Charset charset = Charset.forName(LinyingConfig.FILE_ECODING);
        List<String> entryNames = new ArrayList<>();
        List<File> entryFiles = new ArrayList<>();
        for (String name : files) {
            File file = new File(name);
            collect(file, file.getName(), entryNames, entryFiles);
        }
        File temp = new File(archive.getAbsolutePath() + ".tmp");
        if (archive.getAbsoluteFile().getParentFile() != null) {
            archive.getAbsoluteFile().getParentFile().mkdirs();
        }
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(temp), charset);
        byte[] buffer = new byte[8192];
        try {
            Set<String> added = new HashSet<>(entryNames);
            if (archive.exists()) {
                ZipFile old = new ZipFile(archive, charset);
                try {
                    Enumeration<? extends ZipEntry> entries = old.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        if (added.contains(entry.getName())) {
                            continue;
                        }
                        zos.putNextEntry(new ZipEntry(entry.getName()));
                        copy(old.getInputStream(entry), zos, buffer);
                        zos.closeEntry();
                    }
                } finally {
                    old.close();
                }
            }
            for (int i = 0; i < entryNames.size(); i++) {
                zos.putNextEntry(new ZipEntry(entryNames.get(i)));
                if (entryFiles.get(i).isFile()) {
                    copy(new FileInputStream(entryFiles.get(i)), zos, buffer);
                }
                zos.closeEntry();
            }
        } finally {
            zos.close();
        }
        if (archive.exists() && !archive.delete() || !temp.renameTo(archive)) {
            temp.delete();
            throw new IOException("cannot write " + archive);
        }
    }

    private static void collect(File file, String name, List<String> names, List<File> files) throws IOException {
        if (!file.exists()) {
            throw new IOException("no such file: " + file);
        }
        if (file.isDirectory()) {
            names.add(name + "/");
            files.add(file);
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child, name + "/" + child.getName(), names, files);
                }
            }
        } else {
            names.add(name);
            files.add(file);
        }
    }

    /**
     * Copies and closes in; out stays open.
     */
    private static void copy(InputStream in, ZipOutputStream out, byte[] buffer) throws IOException {
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }
}
