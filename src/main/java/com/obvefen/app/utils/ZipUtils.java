package com.obvefen.app.utils;

import com.obvefen.app.LinyingConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Unpacks downloaded module zips.
 */
public class ZipUtils {

    /**
     * Unpacks zipPath into outFolder on an io thread and reports true/false to action1 on the main
     * thread. Entry names without the UTF-8 flag are read as FILE_ECODING (GBK), as packed on a
     * Chinese Windows PC.
     */
    public static void exactFiles(final String zipPath, final String outFolder, Action1<Boolean> action1) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean success;
                try {
                    unZip(new FileInputStream(zipPath), outFolder, true);
                    success = true;
                } catch (Exception e) {
                    // Also covers names that are not valid GBK (IllegalArgumentException).
                    e.printStackTrace();
                    success = false;
                }
                subscriber.onNext(success);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1);
    }

    /**
     * Writes every entry of the stream under outFolder, creating folders as needed, and closes the
     * stream. Without keepPaths every file goes straight into outFolder (7-Zip's "e"). An entry
     * that would land outside outFolder ("../x") fails the whole unpack.
     */
    static void unZip(InputStream inputStream, String outFolder, boolean keepPaths) throws IOException {
        File out = new File(outFolder);
        String outPath = out.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(inputStream, Charset.forName(LinyingConfig.FILE_ECODING));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!keepPaths && entry.isDirectory()) {
                    continue;
                }
                File file = keepPaths ? new File(out, entry.getName()) : new File(out, new File(entry.getName()).getName());
                if (!file.getCanonicalPath().startsWith(outPath)) {
                    throw new IOException("zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(file);
                try {
                    int len;
                    while ((len = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
