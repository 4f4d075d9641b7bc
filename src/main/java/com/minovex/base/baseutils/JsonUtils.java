/*
 * Wraps one shared Gson for parsing and serializing, and reads UTF-8 text from assets. Every parse
 * method passes its result through notifyInflated, so objects implementing Inflatable get
 * onInflated called after Gson fills their fields. The variants differ in how the target type is
 * given and in whether parse errors throw or become null.
 */
package com.minovex.base.baseutils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JsonUtils {
  /**
   * Copies the asset into memory in 4096-byte chunks and decodes it as UTF-8; returns null on any
   * IOException.
   */
  public static String readAssetText(Context context, String assets) {
    InputStream is = null;
    int size = 0;
    try {
      is = context.getAssets().open(assets);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] sBuffer = new byte[4096];
      while ((size = is.read(sBuffer)) != -1) {
        out.write(sBuffer, 0, size);
      }
      is.close();
      return new String(out.toByteArray(), "UTF-8");
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * A null result is not an Inflatable, so it passes through without a callback.
   */
  private static <T> T notifyInflated(T t) {
    if (t instanceof Inflatable) ((Inflatable) t).onInflated();
    return t;
  }

  @Deprecated
  public static <T> T fromJson(String json, Class<T> clazz) {
    return notifyInflated(GsonHolder.INSTANCE.gson.fromJson(json, clazz));
  }

  @Deprecated
  public static <T> T fromJsonWithType(String data, Type typeOfT) {
    return notifyInflated(GsonHolder.INSTANCE.gson.fromJson(data, typeOfT));
  }

  public static <T extends Inflatable> T fromJsonInflatable(String json, Class<T> clazz) {
    return notifyInflated(GsonHolder.INSTANCE.gson.fromJson(json, clazz));
  }

  public static <T> T fromJsonToken(String json, TypeToken<T> token) {
    return notifyInflated(GsonHolder.INSTANCE.gson.fromJson(json, token.getType()));
  }

  public static Gson getGson() {
    return GsonHolder.INSTANCE.gson;
  }

  @Nullable
  public static <T extends Inflatable> T fromJsonSafe(@Nullable String json,
      @NotNull Class<T> clazz) {
    try {
      // Any parse failure, including malformed json, gives null instead of an exception.
      return notifyInflated(GsonHolder.INSTANCE.gson.fromJson(json, clazz));
    } catch (Throwable throwable) {
      return null;
    }
  }

  public static String toJson(Object o) {
    return GsonHolder.INSTANCE.gson.toJson(o);
  }

  /**
   * Returns null for null or empty input, for unparsable json and for an empty array, so callers
   * never get an empty list; "[\"a\"]" gives a one-element list.
   */
  public static List<String> parseStringList(String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    try {
      List<String> list = GsonHolder.INSTANCE.gson.fromJson(json, new TypeToken<List<String>>() {
      }.getType());
      if (list == null || list.isEmpty()) {
        return null;
      }
      return list;
    } catch (Throwable e) {
    }
    return null;
  }

  // lazy loading
  enum GsonHolder {
    /**
     * The single enum constant makes the JVM build the Gson once, on first use of GsonHolder, with
     * class initialization guarding concurrent first access.
     */
    INSTANCE;
    Gson gson = new Gson();
  }
}
