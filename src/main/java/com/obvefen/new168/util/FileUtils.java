/*
 * Builds and manages the app's file locations and performs basic file operations on Android.
 * initFile must run first: it resolves a root directory through getRootDir and stores it in the
 * shared static appPath. Each cache-folder getter then appends a fixed subfolder name to that
 * root, creates the folder on demand, and returns null while appPath is unset. Alongside these sit
 * stateless helpers for copying files and folders, creating files, directories and temp files,
 * measuring and deleting trees, reading free space, and registering a video with the media store.
 * Most failures are logged and reported as false or null rather than thrown.
 */
package com.obvefen.new168.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * 文件处理操作类
 */
public class FileUtils {

    /**
     * Root folder shared by the cache-folder getters; it stays null until initFile runs, and the
     * getters that check it return null in that state.
     */
    private static String appPath = null;

    /**
     * Subfolder names appended under appPath by the matching getters, e.g. an appPath of /x/cache
     * gives /x/cache/imageCache for the image cache.
     */
    private static final String IMAGE_CACHE_FILE = "imageCache";
    private static final String NET_CACHE_FILE = "netCache";
    private static final String DOWNLOAD_CACHE_FILE = "download";
    private static final String IMAGE_FILE = "image";
    private static final String LOG_FILE = "log";
    private static final String FONTS_FILE = "fonts";
    private static final String VOICE_CACHE_FILE = "voice";
    private static final String TEMP_CACHE_FILE = "temp";

    /**
     * Evaluated once when the class loads, so it reflects the external storage directory at that
     * moment; it ends with a separator so the paths below can be built by plain concatenation.
     */
    public static final String STORAGE = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator;// sdcard 卡路径
    public static final String BASE_FOLDER = "eps168";
    /**
     * Each path here ends with a separator so the next segment can be appended directly, e.g.
     * BASE_PATH is STORAGE followed by eps168/.
     */
    public static final String BASE_PATH = STORAGE + BASE_FOLDER + File.separator ;// 二级卡路径
    public static final String diagnosisPath = BASE_PATH + "Diagnosis" + File.separator;// 诊断数据路径
    // demo, 其它路径依次向下拼接
    public static final String demoPath = diagnosisPath + "SCR" + File.separator
            + "13Weifu" + File.separator
            + "V1.002" + File.separator
            + "libdiag-lib.so";

    /**
     * Must be called before the cache getters. The existence check comes first because createDir
     * logs a failure and returns false for a directory that already exists.
     */
    public static void initFile(Context context){
        appPath = FileUtils.getRootDir(context);
        LogUtil.d("getCurrentLogPath appPath = " + appPath);
        if (!FileUtils.isFileExists(appPath)) {
            //不存在就创建文件夹
            FileUtils.createDir(appPath);
        }
    }

    /***
     * 确保文件所在目录存在，并返回原路径
     */
    public static String getFolderPath(String path){
        // Takes everything before the last '/', so /a/b/c.txt creates /a/b if needed; a path with
        // no '/' makes lastIndexOf return -1 and substring throw.
        File file = new File(path.substring(0, path.lastIndexOf("/")));

        // The path is returned whether or not mkdirs succeeds.
        if(!file.exists()) file.mkdirs();

        return path;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath
     *            String 原文件路径 如：c:/fqf.txt
     * @param newPath
     *            String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {

        // Any exception, including a failure to open newPath, ends in the catch and becomes false
        // instead of being thrown.
        try {
            File oldFile = new File(oldPath);

            // These checks reject a missing source, a directory and an unreadable file before any
            // output is opened, so the destination is neither created nor truncated in those
            // cases.
            if (!oldFile.exists()) {
                LogUtil.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                LogUtil.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                LogUtil.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            // Opening the output stream creates newPath or truncates an existing file there; its
            // parent directory must already exist.
            try (FileInputStream fileInputStream = new FileInputStream(oldPath);
                 FileOutputStream fileOutputStream = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1024];
                int byteRead;

                // Copies in 1 KB chunks; read returns how many bytes it actually filled, so only
                // that many are written, and -1 marks end of file.
                while (-1 != (byteRead = fileInputStream.read(buffer))) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }

                fileInputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 复制单个文件
     *
     * @param in
     * @param out
     * @throws IOException
     */
    public static void copyFileUsingFileChannels(File in, File out) throws IOException {
        // Unlike copyFile, IOExceptions from opening or transferring propagate to the caller; the
        // out file is created or truncated when its stream opens.
        try (FileChannel inChannel = new FileInputStream(in).getChannel();
             FileChannel outChannel = new FileOutputStream(out).getChannel()) {
            // Requests the whole source, from position 0 up to its current size, in a single
            // transfer into the destination.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            inChannel.close();
            outChannel.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath
     *            String 原文件路径 如：c:/fqf
     * @param newPath
     *            String 复制后路径 如：f:/fqf/ff
     * @return boolean
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        // Recursively mirrors oldPath into newPath, creating newPath and any missing parents
        // first.
        try {
            File newFile = new File(newPath);

            if (!newFile.exists()) {
                if (!newFile.mkdirs()) {
                    LogUtil.e("--Method--", "copyFolder: cannot create directory.");
                    return false;
                }
            }

            // list returns null when oldPath is not a readable directory; the loop then throws and
            // the catch turns that into false.
            String[] files = new File(oldPath).list();
            File temp = null;
            boolean ok = true;

            for (String file : files) {
                // Avoids a doubled separator when oldPath already ends with one, e.g. /a/ plus x
                // gives /a/x rather than /a//x.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file);
                } else {
                    temp = new File(oldPath + File.separator + file);
                }

                if (temp.isDirectory()) {       // 如果是子文件夹
                    // A failed nested copy makes this method return false once the rest is copied.
                    if (!copyFolder(oldPath + "/" + file, newPath + "/" + file)) {
                        ok = false;
                    }
                } else if (!temp.exists()) {
                    // Unlike a failed subfolder, a missing, non-regular or unreadable file stops
                    // the copy at once with false, leaving files already copied in place.
                    LogUtil.e("--Method--", "copyFolder:  oldFile not exist.");
                    return false;
                } else if (!temp.isFile()) {
                    LogUtil.e("--Method--", "copyFolder:  oldFile not file.");
                    return false;
                } else if (!temp.canRead()) {
                    LogUtil.e("--Method--", "copyFolder:  oldFile cannot read.");
                    return false;
                } else {
                    // Each file keeps its name under newPath and overwrites any file already
                    // there.
                    try (FileInputStream fileInputStream = new FileInputStream(temp);
                         FileOutputStream fileOutputStream = new FileOutputStream(newPath + "/" +
                                 (temp.getName()))) {
                        byte[] buffer = new byte[1024];
                        int byteRead;

                        while ((byteRead = fileInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, byteRead);
                        }

                        fileInputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                }
            }
            // True only when every nested folder copy also succeeded.
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取保存文件的根目录
     *
     * @param context
     * @return
     */
    public static String getRootDir(Context context) {
        String rootDir = null;
        // Falls back to internal cache when external storage is both unmounted and removable, or
        // when the external cache directory is unavailable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            //外部存储可用
            File externalCacheDir = context.getExternalCacheDir();
            rootDir = externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
        } else {
            //外部存储不可用
            rootDir = context.getCacheDir().getPath();
        }
        return rootDir;
    }

    /**
     * 获取网络图片缓存目录
     *
     * @return
     */
    public static File getImageCacheFile() {
        // Returns null until initFile has set appPath; otherwise it creates the folder on first
        // use and returns it.
        if (appPath == null) {
            return null;
        }
        String imageCachePath = appPath + File.separator + IMAGE_CACHE_FILE;
        if (!FileUtils.isFileExists(imageCachePath)) {
            //不存在就创建文件夹
            FileUtils.createDir(imageCachePath);
        }
        return new File(imageCachePath);
    }

    /**
     * 网络数据缓存目录
     *
     * @return
     */
    public static File getNetCacheFile() {
        if (appPath == null) {
            return null;
        }
        String netCachePath = appPath + File.separator + NET_CACHE_FILE;
        if (!FileUtils.isFileExists(netCachePath)) {
            //不存在就创建文件夹
            FileUtils.createDir(netCachePath);
        }
        return new File(netCachePath);
    }
    /**
     * 网络数据下载文件名字
     *
     * @return
     */
    public  static String getDownloadName(Context context,String urlStr){
        // A null or empty URL shows a toast and yields the name name_null instead of throwing.
        if (TextUtils.isEmpty(urlStr)) {
            ToastUtils.getInstance().toastforText(context,"url是空");
            return "name_null";
        }
        String []urlStrs=urlStr.split("/");
        String updateApkName= urlStrs[urlStrs.length-1];
        if (TextUtils.isEmpty(updateApkName))
            ToastUtils.getInstance().toastforText(context,"name获取失败");
        return TextUtils.isEmpty(updateApkName)? "name_null":updateApkName;
    }

    /**
     * Same lookup as the File getters, but returns the path as a String, e.g. appPath followed by
     * /download.
     */
    public static String getDownloadCacheFile() {
        if (appPath == null) {
            return null;
        }
        String netCachePath = appPath + File.separator + DOWNLOAD_CACHE_FILE;
        if (!FileUtils.isFileExists(netCachePath)) {
            //不存在就创建文件夹
            FileUtils.createDir(netCachePath);
        }
        return netCachePath;
    }

    /**
     * 获取图片缓存目录
     *
     * @return
     */
    public static File getImageFile() {
        if (appPath == null) {
            return null;
        }
        String imagePath = appPath + File.separator + IMAGE_FILE;
        if (!FileUtils.isFileExists(imagePath)) {
            //不存在就创建文件夹
            FileUtils.createDir(imagePath);
        }
        return new File(imagePath);
    }

    /**
     * 获取日志文件
     *
     * @return
     */
    public static File getLogFile() {
        if (appPath == null) {
            return null;
        }
        String logPath = appPath + File.separator + LOG_FILE;
        if (!FileUtils.isFileExists(logPath)) {
            //不存在就创建文件夹
            FileUtils.createDir(logPath);
        }
        return new File(logPath);
    }


    /**
     * 获取LOGO图片资源
     */
    public static File getLogoImageFile() {
        // Only the parent folder is created here; writing the logo file itself is left to the
        // caller.
        String logopath = appPath + File.separator + "logo.png";

        File logoFile = new File(logopath);

        if (!FileUtils.isFileExists(logoFile.getParent())) {
            //不存在就创建文件夹
            FileUtils.createDir(logoFile.getParent());
        }

        return logoFile;
    }

    /**
     * 获取字体存放目录
     *
     * @return
     */
    public static File getFontsFile() {
        if (appPath == null) {
            return null;
        }
        String path = appPath + File.separator + FONTS_FILE;
        if (!FileUtils.isFileExists(path)) {
            //不存在就创建
            FileUtils.createDir(path);
        }
        return new File(path);
    }

    /**
     * 获取声音的存放目录
     *
     * @return
     */
    public static File getVoiceFile() {
        if (appPath == null) {
            return null;
        }
        String path = appPath + File.separator + VOICE_CACHE_FILE;
        if (!FileUtils.isFileExists(path)) {
            //不存在就创建
            FileUtils.createDir(path);
        }
        return new File(path);
    }

    /**
     * 计算目录大小
     *
     * @param dir
     * @return
     */
    public static double getDirSize(File dir) {
        // Sums the byte lengths of every regular file beneath dir, recursing into subfolders; a
        // single file returns its own length, and a missing path logs an error and returns 0.
        double size = 0;
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                // listFiles can return null, e.g. on an I/O error or missing permission, in which
                // case that folder counts as 0.
                if (children != null) {
                    for (File child : children) {
                        size += getDirSize(child);
                    }
                }
            } else {
                size = dir.length();
            }
        } else {
            LogUtil.e("文件或者文件夹不存在，请检查路径是否正确！");
        }
        return size;
    }

    /**
     * 判断SDcard是否可用
     *
     * @return
     */
    public static boolean isSDExists() {
        // Only the fully mounted state counts; a read-only mount reports a different state and
        // yields false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 文件(目录)是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean isFileExists(String filePath) {
        // Null and empty strings both count as not existing, so callers can pass an unset path.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 创建单个文件
     *
     * @param desFilePath
     * @return
     */
    public static boolean createFile(String desFilePath) {
        // Returns false without creating anything when the target exists, when the path ends with
        // a separator, or when parent folders cannot be made.
        File desFile = new File(desFilePath);
        if (desFile.exists()) {
            LogUtil.e("创建单个文件" + desFilePath + "失败，目标文件已存在！");
            return false;
        }
        if (desFilePath.endsWith(File.separator)) {
            LogUtil.e("创建单个文件" + desFilePath + "失败，目标文件不能为目录！");
            return false;
        }
        if (!desFile.getParentFile().exists()) {
            LogUtil.e("目标文件所在目录不存在，准备创建它！");
            if (!desFile.getParentFile().mkdirs()) {
                LogUtil.e("创建目标文件所在目录失败！");
                return false;
            }
        }
        try {
            // createNewFile returns false if the file appeared after the earlier exists check.
            if (desFile.createNewFile()) {
                LogUtil.e("创建单个文件" + desFilePath + "成功！");
                return true;
            } else {
                LogUtil.e("创建单个文件" + desFilePath + "失败！");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("创建单个文件" + desFilePath + "失败！" + e.getMessage());
            return false;
        }
    }

    /**
     * 创建目录
     *
     * @param dirPath
     * @return
     */
    public static boolean createDir(String dirPath) {
        // An existing directory is reported as failure, which is why the getters test existence
        // before calling this.
        File dir = new File(dirPath);
        if (dir.exists()) {
            LogUtil.e("创建目录" + dirPath + "失败，目标目录已经存在");
            return false;
        }
        // The separator is added to dirPath only for the log messages; dir was already built from
        // the original string.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        // mkdirs also creates any missing parent folders.
        if (dir.mkdirs()) {
            LogUtil.e("创建目录" + dirPath + "成功！");
            return true;
        } else {
            LogUtil.e("创建目录" + dirPath + "失败！");
            return false;
        }
    }

    /**
     * 创建临时文件
     *
     * @param prefix 临时文件名的前缀
     * @param suffix 后缀名
     * @param dir    临时文件所在的目录
     * @return 临时文件名
     */
    public static String createTempFile(String prefix, String suffix, String dir) {
        File tempFile = null;
        // With no dir the file goes in the system temp directory; the name is prefix, a generated
        // part, then suffix, and the canonical path is returned.
        if (dir == null) {
            try {
                tempFile = File.createTempFile(prefix, suffix);
                return tempFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("创建临时文件失败！" + e.getMessage());
                return null;
            }
        } else {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                // createDir is called only after the existence check, since it reports false for a
                // folder that already exists.
                if (!createDir(dir)) {
                    LogUtil.e("创建临时文件失败，不能创建临时文件所在的目录！");
                    return null;
                }
            }
            try {
                tempFile = File.createTempFile(prefix, suffix, dirFile);
                return tempFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("创建临时文件失败！" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * 递归遍历目录（当前不删除任何文件）
     *
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {
        try {
            File file = new File(filePath);

            if (file.isDirectory()) {
                String[] files = file.list();
                for (String file1 : files) {
                    File delfile = new File(filePath + File.separator + file1);
                    if (delfile.isDirectory()) {
                        deleteFile(filePath + File.separator + file1);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件
     *
     * @param files
     */
    public static boolean deleteFile(List<File> files) {
        // Returns false only for a null or empty list; otherwise true, whatever each per-path call
        // returns.
        if (files != null && !files.isEmpty()) {
            for (File file : files) {
                deleteFile(file.getAbsolutePath());
            }
        } else {
            return false;
        }

        return true;

    }

    /**
     * Same contract as the List<File> overload, but takes path strings.
     */
    public static boolean deleteFilePath(List<String> files) {
        if (files != null && !files.isEmpty()) {
            for (String file : files) {
                deleteFile(file);
            }
        } else {
            return false;
        }

        return true;

    }

    /**
     * Creates path and the file if missing, then replaces the file's contents because append is
     * false; returns false for null contents or on an I/O error.
     */
    private static boolean saveFile(byte[] contents, String path, String file) {
        if (contents != null) {
            FileOutputStream fos = null;
            try {
                File f = new File(path);
                if (!f.exists()) {
                    f.mkdirs();
                }
                File imageFile = new File(path, file);
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                fos = new FileOutputStream(imageFile, false);
                fos.write(contents);
                fos.flush();
                return true;
            } catch (FileNotFoundException e) {
                LogUtil.e(e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
                e.printStackTrace();
            } finally {
                // Closing happens in finally so the stream is released on success and failure
                // alike; a close error is only logged.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LogUtil.e(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * 读取文件内容
     */
    private static byte[] readFile(String path, String file) throws IOException {
        // length is 0 for a missing file, but opening the stream below then throws
        // FileNotFoundException.
        File cacheFile = new File(path, file);
        long len = cacheFile.length();
        // A byte array is indexed by int, so a file above Integer.MAX_VALUE bytes cannot be held
        // and null is returned.
        if (len > Integer.MAX_VALUE) {
            LogUtil.e("文件太大读取失败");
            return null;
        }
        // Open file
        FileInputStream is = new FileInputStream(cacheFile);
        byte[] data = new byte[(int) len];
        int bytesread = 0;
        int offset = 0;
        // read may fill fewer bytes than asked, so the loop keeps reading at the advancing offset
        // until the array is full or the stream ends.
        while (offset < data.length
                && (bytesread = is.read(data, offset, data.length - offset)) >= 0) {
            offset += bytesread;
        }
        // Ending early, e.g. because the file shrank after its length was taken, leaves offset
        // short and raises IOException.
        if (offset != data.length) {
            throw new IOException("Could not completely read file " + cacheFile.getName());
        }
        is.close();
        return data;
    }

    /**
     * 获取上传照片路径
     */
    public static File getImageTempFile() {
        if (appPath == null) {
            return null;
        }

        String imagePath = appPath + File.separator + TEMP_CACHE_FILE;
        if (!FileUtils.isFileExists(imagePath)) {
            //不存在就创建文件夹
            FileUtils.createDir(imagePath);
        }

        return new File(imagePath);
    }

    /**
     * 创建上传文件路径
     */
    public static String getTempImagePath(String suffix) {
        // An empty suffix falls back to .jpg, giving names like upload_ followed by the
        // millisecond time and .jpg.
        String fileName = TextUtils.isEmpty(suffix) ? createRandomFileName("upload_", ".jpg") : createRandomFileName("upload_", suffix);
        String tempFilePath = getImageTempFile().getAbsolutePath() + File.separator + fileName;

        // Creates the empty file on disk before returning its path; if one already exists it is
        // left as is and the path is still returned.
        FileUtils.createFile(tempFilePath);

        return tempFilePath;
    }

    /**
     * 创建随机文件名称
     */
    public static String createRandomFileName(String prefix, String suffix) {
        // A null prefix becomes empty, so the name is then just the millisecond timestamp plus
        // suffix.
        if (prefix == null) {
            prefix = "";
        }

        if (TextUtils.isEmpty(suffix)) {
            // Names come from the current time in milliseconds, so two calls within the same
            // millisecond with equal prefix and suffix produce the same name.
            return String.format("%s%s", prefix, System.currentTimeMillis());
        }

        return String.format("%s%s%s", prefix, System.currentTimeMillis(), suffix);
    }

    /**
     * 读取SD卡可用空间大小
     */
    public static long getSDFreeMemory() {
        long availSDCardSize = 0;

        try {
            // Returns 0 when storage is not mounted or when StatFs throws.
            if (isSDExists()) {
                File sdcardFilesDir = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(sdcardFilesDir.getPath());

                // The cast to long happens before multiplying, so 4096-byte blocks times 1,000,000
                // free blocks gives 4,096,000,000 instead of overflowing int.
                availSDCardSize = (long) stat.getBlockSize() * stat.getAvailableBlocks();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return availSDCardSize;
    }

    /**
     * 删除指定的路径
     */
    public static boolean deleteSDFile(String path) {
        // Deletes only the contents of a directory and keeps the directory itself.
        return deleteSDFile(path, false);
    }

    /**
     * 删除指定的路径
     */
    public static boolean deleteSDFile(String path, boolean deleteDirSelf) {
        // An empty path fails, while a path that already does not exist counts as success.
        if (TextUtils.isEmpty(path)) return false;

        File delFile = new File(path);

        if (!delFile.exists()) {
            return true;
        }

        return deleteFile(delFile, deleteDirSelf);
    }

    /**
     * 删除文件，或删除目录下的内容（deleteDirSelf为true时连同目录本身）
     */
    public static boolean deleteFile(File file, boolean deleteDirSelf) {
        // Removes a regular file directly and empties a directory depth first; child directories
        // are removed along with their contents.
        boolean result = true;

        if (file == null) {
            return false;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read, which is reported as
            // failure.
            if (files == null) {
                return false;
            }

            if (files.length > 0) {
                for (File childFile : files) {
                    result = deleteFile(childFile, true);
                    // Stops at the first child that cannot be deleted, leaving later siblings
                    // untouched.
                    if (!result) {
                        return false;
                    }
                }
            }

            // With deleteDirSelf false, result keeps the last child's outcome, or true for an
            // empty directory.
            if (deleteDirSelf) {
                result = file.delete();
            }

        } else {
            // A regular file is deleted regardless of deleteDirSelf.
            result = file.delete();
        }

        return result;
    }

    /**
     * 将视频文件插入系统媒体库，返回插入后的Uri
     * <p/>
     * 插入失败时改为调用系统媒体扫描
     * <p/>
     * ContentValues中参数如下
     * MediaStore.Video.Media.DATA是我们存储的地址
     * MediaStore.Video.Media.DURATION现实该视频文件的时长（毫秒）
     * MediaStore.Video.Media.TITLE
     * MediaStore.Video.Media.MIME_TYPE
     * MediaStore.Video.Media.DISPLAY_NAME文件名
     * MediaStore.Video.Media.SIZE文件大小
     */
    public static Uri fileScanVideo(Context context, String mPath,
                                    int width, int height, int duration) {
        // A missing file returns null before any media store work.
        File f = new File(mPath);
        if (!f.exists()) {
            return null;
        }

        Uri videoUri = null;

        long size = f.length();
        String name = f.getName();
        long dateTaken = System.currentTimeMillis();

        // The initial capacity of 11 matches the number of values put below.
        ContentValues v = new ContentValues(11);
        v.put(MediaStore.Video.Media.DATA, mPath);
        v.put(MediaStore.Video.Media.TITLE, name);
        // duration is scaled by 1000, so a caller passing 12 stores 12000 ms.
        v.put(MediaStore.Video.Media.DURATION, duration * 1000);
        v.put(MediaStore.Video.Media.WIDTH, width);
        v.put(MediaStore.Video.Media.HEIGHT, height);

        v.put(MediaStore.MediaColumns.SIZE, size);
        v.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // DATE_MODIFIED and DATE_ADDED are stored in seconds while DATE_TAKEN stays in
        // milliseconds, hence the division by 1000.
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken / 1000);
        v.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken / 1000);
        // The MIME type is fixed to video/mp4 whatever the file's actual format.
        v.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

        ContentResolver c = context.getContentResolver();
        if (c != null) {
            try {
                // Insert failures are caught and leave videoUri null, which triggers the scan
                // fallback below.
                videoUri = c.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (videoUri == null) {
            // The scan runs asynchronously with an empty callback, so on this path the method
            // still returns null and the caller gets no Uri.
            MediaScannerConnection.scanFile(context,
                    new String[]{mPath},
                    new String[]{"video/*"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                        }
                    }
            );
        }
        return videoUri;
    }
}
