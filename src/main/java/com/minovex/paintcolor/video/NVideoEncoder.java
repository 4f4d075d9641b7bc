package com.minovex.paintcolor.video;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import app.logging.Logger2;

/**
 * Native video encoder backed by the [libovideo] native library.
 *
 * <p>Create an instance, call {@link #initProgram()}, prepare the encoder and a drawer, push
 * frames, then {@link #release()} the native program.
 */
public class NVideoEncoder {
  static {
    // This runs when the class is initialized, before any native method below can be bound. If the
    // library cannot be loaded, the class fails to load.
    System.loadLibrary("ovideo");
  }

  public static native String nVersion();

  private static native long nNewProgram();

  private static native int nEncodeOneFrame(long handle, Bitmap bmp /* can be null */);

  private static native int nPrepareColoredDrawer(
    long gl_program,
    Bitmap bgBitmap,
    Bitmap colorMap,
    Bitmap fillMap,
    int width,
    int height,
    int[] xys,
    @Nullable Bitmap tapBitmap,
    @Nullable int[] tapXys,
    @Nullable Bitmap logo,
    boolean luminanceOutline);

  private static native int nPrepareNormalDrawer(
    long gl_program,
    Bitmap bgmap,
    Bitmap clrmap,
    int width,
    int height,
    int[] xys,
    @Nullable Bitmap tapMap,
    @Nullable int[] tapXys,
    @Nullable Bitmap logo,
    boolean luminanceOutline);

  private static native int nRelease(long gl_program);

  private static native int nPrepareEncoder(
    long handle, String codecName, int colorFormat, int width, int height, String savePath);

  private static native int nPrepareSvgDrawer(
    long gl_program,
    int svgwidth,
    int svgheight,
    int[] xys,
    @Nullable Bitmap tapMap,
    @Nullable int[] tapXys,
    @Nullable Bitmap logo,
    boolean luminanceOutline);

  /**
   * Zero means no native program is held. initProgram sets it and release clears it.
   */
  private long programHandle;

  private NVideoEncoder() {
  }

  public static NVideoEncoder create() {
    return new NVideoEncoder();
  }

  public boolean isVideoSupported() {
    return CodecSupport.isSupported();
  }

  public void initProgram() {
    // A second init would overwrite and lose the first handle, so it is rejected while a handle is
    // held.
    if (programHandle != 0) throw new RuntimeException("duplicate init");
    programHandle = nNewProgram();
    Logger2.debug("[genvideo]", "created instance=" + programHandle + "  version=" + nVersion());
    // The result is ignored. The call runs the one-time codec probe that fills
    // CodecSupport.codecInfo and colorFormat, which prepareEncoder reads.
    isVideoSupported();
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    // This is a fallback for an instance dropped without release. Because release zeroes the
    // handle, a released program is not freed again here.
    if (programHandle != 0) {
      Logger2.error("[genvideo]", "destroy not called !!!!!!!!!");
      nRelease(programHandle);
    }
  }

  /** release native program instance. */
  public void release() {
    nRelease(programHandle);
    // Zeroing the handle tells finalize that the program was already released.
    programHandle = 0;
  }

  /** Prepares the native encoder with the selected codec and color format; true on success. */
  public boolean prepareEncoder(final int[] winSize, final String toPath) {
    // Only call this after isVideoSupported returned true; otherwise codecInfo is null and this
    // throws. winSize[0] is the width and winSize[1] the height.
    int code =
      nPrepareEncoder(
        programHandle,
        CodecSupport.codecInfo.getName(),
        CodecSupport.colorFormat,
        winSize[0],
        winSize[1],
        toPath);

    if (code != 0) Logger2.error("[genvideo]", "prepareEncoder ERR " + code);
    else Logger2.debug("[genvideo]", "prepareEncoder done", winSize, toPath);

    // A native code of 0 means success; any other value is an error code that was logged above.
    return code == 0;
  }

  /**
   * Prepares the normal drawer. A logo whose size differs from the window size is scaled to it,
   * except in debug mode where it throws.
   *
   * @return a value &lt;= 0 on error
   */
  public int prepareNormalDrawer(
    Bitmap bgBitmap,
    Bitmap colorMap,
    int[] winSize,
    int[] xys,
    @Nullable Bitmap tapMap,
    @Nullable int[] tapXys,
    @Nullable Bitmap logo,
    boolean luminanceOutline) {
    // As in every prepare method, winSize must hold the width at index 0 and the height at index
    // 1.
    if (logo != null && (logo.getWidth() != winSize[0] || logo.getHeight() != winSize[1])) {
      if (com.minovex.App.isDebugBuild()) throw new RuntimeException("logo bmp size not match");
      logo = Bitmap.createScaledBitmap(logo, winSize[0], winSize[1], true);
    }
    int code =
      nPrepareNormalDrawer(
        programHandle,
        bgBitmap,
        colorMap,
        winSize[0],
        winSize[1],
        xys,
        tapMap,
        tapXys,
        logo,
        luminanceOutline);

    // Positive codes mean success. Zero or negative codes are errors and are returned unchanged.
    if (code <= 0) Logger2.error("[genvideo]", "prepareNormalDrawer ERR");
    else Logger2.debug("[genvideo]", "prepareNormalDrawer done");

    return code;
  }

  /** @return a value &lt;= 0 on error */
  public int prepareColoredDrawer(
    Bitmap bgBitmap,
    Bitmap colorMap,
    Bitmap fillMap,
    int[] winSize,
    int[] xys,
    @Nullable Bitmap tapMap,
    @Nullable int[] tapXys,
    @Nullable Bitmap logo,
    boolean luminanceOutline) {
    int code =
      nPrepareColoredDrawer(
        programHandle,
        bgBitmap,
        colorMap,
        fillMap,
        winSize[0],
        winSize[1],
        xys,
        tapMap,
        tapXys,
        logo,
        luminanceOutline);

    if (code <= 0) Logger2.error("[genvideo]", "prepareColoredDrawer ERR");
    else Logger2.debug("[genvideo]", "prepareColoredDrawer done");

    return code;
  }

  /** @return a value &lt;= 0 on error */
  public int prepareSvgDrawer(
    int[] winSize,
    int[] xys,
    @Nullable Bitmap tapMap,
    @Nullable int[] tapXys,
    @Nullable Bitmap logo,
    boolean luminanceOutline) {
    int code =
      nPrepareSvgDrawer(
        programHandle,
        winSize[0],
        winSize[1],
        xys,
        tapMap,
        tapXys,
        logo,
        luminanceOutline);

    if (code <= 0) Logger2.error("[genvideo]", "prepareColoredDrawer ERR");
    else Logger2.debug("[genvideo]", "prepareColoredDrawer done");

    return code;
  }

  /** @return -1 for a null or recycled bitmap, a negative value on error */
  public int encodeFrame(Bitmap bmp) {
    // A null or recycled bitmap is rejected here, so the native call only ever receives a live
    // bitmap.
    if (bmp == null || bmp.isRecycled()) {
      return -1;
    }
    int code = nEncodeOneFrame(programHandle, bmp);

    // Zero and positive results count as success.
    if (code < 0) Logger2.error("[genvideo]", "encodeOneFrame ERR " + code);
    else Logger2.debug("[genvideo]", "encodeOneFrame done " + code);

    return code;
  }

  /** Encodes a frame without a bitmap. @return a negative value on error */
  public int encodeEmptyFrame() {
    // Null is passed on purpose; the native signature accepts a null bitmap.
    int code = nEncodeOneFrame(programHandle, null);

    if (code < 0) Logger2.error("[genvideo]", "encodeOneFrame ERR " + code);
    else Logger2.debug("[genvideo]", "encodeOneFrame done " + code);

    return code;
  }
}
