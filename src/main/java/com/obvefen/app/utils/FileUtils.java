package com.obvefen.app.utils;

import com.obvefen.app.LinyingConfig;
import com.obvefen.app.entity.CheckDir;
import com.obvefen.app.entity.DieseData;
import com.obvefen.app.entity.Transfer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the Diagnosis tree (version folders, function lists, ECU report folders) and holds the
 * byte helpers used for device logging. Not the same class as new168.util.FileUtils.
 */
public class FileUtils {

    /**
     * Name of the function list inside a version folder.
     */
    public static final String MENU_FILE = "menu.txt";

    /**
     * Joins the arrays in order, e.g. {01} and {A5 A5} give {01 A5 A5}.
     */
    public static byte[] byteMergerAll(byte[]... values) {
        int length = 0;
        for (byte[] value : values) {
            length += value.length;
        }
        byte[] all = new byte[length];
        int index = 0;
        for (byte[] value : values) {
            System.arraycopy(value, 0, all, index, value.length);
            index += value.length;
        }
        return all;
    }

    /**
     * Upper-case hex, one space after each byte, e.g. {A5 01} gives "A5 01 ". ConnDevices logs
     * frames that may be null, which give "".
     */
    public static String bytesToHexStrings(byte[] src) {
        StringBuilder builder = new StringBuilder();
        if (src == null) {
            return builder.toString();
        }
        for (byte b : src) {
            String hex = Integer.toHexString(b & 0xFF).toUpperCase();
            if (hex.length() < 2) {
                builder.append('0');
            }
            builder.append(hex).append(' ');
        }
        return builder.toString();
    }

    /**
     * Deletes a folder with everything in it; a plain file is simply deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }

    /**
     * Deletes one file (a screenshot or recording); a folder is removed with its content.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        return deleteDir(file);
    }

    /**
     * Reads the function list of a version folder, folder/menu.txt in FILE_ECODING (GBK). One entry
     * per line: "level,name" or "level,name,command", for example
     * <pre>
     * 0,后处理系统
     * 1,读取故障码,0x1A
     * </pre>
     * Level 0 is the top of the tree; a row with a command is a leaf that opens the data screen.
     * Ids count from 1 in file order, which ModuleItemsActivity.handleData relies on. Lines whose
     * first field is not a number (blank lines, headers) are skipped. A missing file gives an
     * empty list.
     */
    public static List<DieseData> fileRead(String path) {
        List<DieseData> list = new ArrayList<>();
        File file = new File(path, MENU_FILE);
        if (!file.isFile()) {
            return list;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), LinyingConfig.FILE_ECODING));
            String line;
            int id = 0;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(",");
                if (parts.length < 2 || !parts[0].trim().matches("\\d+")) {
                    continue;
                }
                DieseData data = new DieseData();
                id++;
                data.setId(id);
                data.setCurGrade(Integer.parseInt(parts[0].trim()));
                data.setName(parts[1].trim());
                data.setCommend(parts.length > 2 ? parts[2].trim() : "");
                list.add(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Turns a version name into a number that compares in order: every character that is not a
     * digit or '.' is dropped, so "V1.002" gives 1.002 and "1.10" gives 1.1. A name without a
     * number (e.g. "Data") gives 0.
     */
    public static float formatVersionCode(String version) {
        if (version == null) {
            return 0f;
        }
        String code = version.replaceAll("[^0-9.]", "");
        try {
            return Float.parseFloat(code);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Creates the parent folder of a download target and returns the path unchanged, for example
     * ".../SCR/13Weifu/V1.002.zip" makes ".../SCR/13Weifu".
     */
    public static String getFolderPath(String path) {
        File folder = new File(path.substring(0, path.lastIndexOf("/")));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return path;
    }

    /**
     * Names of the version folders of a brand folder (its subfolders), sorted by name. A missing
     * folder gives an empty list.
     */
    public static List<String> readFolder(String path) {
        List<String> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                list.add(file.getName());
            }
        }
        Collections.sort(list);
        return list;
    }

    /**
     * One CheckDir per brand folder under a system folder (e.g. Diagnosis/168an/SCR): name and path
     * of the brand folder, and its highest local version, both as a number and as the folder name.
     * A brand without version folders gets -1, so any server version is newer.
     */
    public static List<CheckDir> readItemFolder(String path) {
        List<CheckDir> list = new ArrayList<>();
        File[] brands = new File(path).listFiles();
        if (brands == null) {
            return list;
        }
        for (File brand : brands) {
            if (!brand.isDirectory()) {
                continue;
            }
            CheckDir checkDir = new CheckDir();
            checkDir.setName(brand.getName());
            checkDir.setPath(brand.getPath());
            float max = -1f;
            String maxName = "";
            File[] versions = brand.listFiles();
            if (versions != null) {
                for (File version : versions) {
                    if (version.isDirectory() && formatVersionCode(version.getName()) > max) {
                        max = formatVersionCode(version.getName());
                        maxName = version.getName();
                    }
                }
            }
            checkDir.setVerName(max);
            checkDir.setStrVerName(maxName);
            list.add(checkDir);
        }
        return list;
    }

    /**
     * The saved reports of one command: each PDF in path (ecuReportPath/&lt;command&gt;) gives a
     * Transfer whose name is the file name without extension ("01".."05" for 01.pdf..05.pdf) and
     * whose folder is the command folder name, so SelectInfo opens ecuReportPath/folder/0N.pdf.
     */
    public static List<Transfer> readTranfer(String path, String folder) {
        List<Transfer> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            String name = file.getName();
            if (!file.isFile() || !name.toLowerCase().endsWith(".pdf")) {
                continue;
            }
            name = name.substring(0, name.length() - ".pdf".length());
            Transfer transfer = new Transfer();
            transfer.setName(name);
            transfer.setFoler(folder);
            list.add(transfer);
        }
        return list;
    }
}
