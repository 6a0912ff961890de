package com.obvefen.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's media provider, as far as the platform asks it here: for an app targeting below
 * API 30, Android turns a file:// camera target into a content URI through MediaStore.scanFile
 * ("scan_file"), and the camera app writes the photo through that URI. AppHost installs it.
 */
public class MediaProviderHost extends ContentProvider {

    private int scanned;

    /**
     * Gives the file a content URI. What is written to that URI lands in the file (through
     * Robolectric's stream registry: its ParcelFileDescriptor streams cannot be closed on this JVM).
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        final File file = new File(arg);
        Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), ++scanned);
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(uri, new Supplier<OutputStream>() {
            @Override
            public OutputStream get() {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
