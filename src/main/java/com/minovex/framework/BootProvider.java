/*
 * Content provider whose only work is to log and raise a static flag when the system creates it.
 * Every data operation ignores its arguments and returns zero or null.
 */
package com.minovex.framework;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.AppLogger;

public class BootProvider extends ContentProvider {

    /**
     * Static and not synchronized. It stays false until the platform creates this provider, which
     * for a registered provider happens before Application.onCreate.
     */
    public static boolean booted = false;

    @Override
    public boolean onCreate() {
        AppLogger.debug("[boot]", "ContentProvider onCreate!!!!");
        booted = true;
        return false;
    }


    /**
     * None of the query and update methods below touch any storage: counts are 0 and results are
     * null.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


}
