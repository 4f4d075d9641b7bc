/*
 * Finds an on-device H.264 encoder and a YUV 4:2:0 color format it accepts, probing once and
 * caching the outcome. isSupported runs probeSupport, which calls findEncoder and then
 * findColorFormat. The static codecInfo and colorFormat are set only when both steps succeed, so
 * callers should check isSupported before reading them.
 */
package com.minovex.paintcolor.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import app.logging.Logger2;

/** Codec support and configs */
public final class CodecSupport {
  private static final String VIDEO_MIME = "video/avc"; // H.264 Advanced Video

  /**
   * Null until a probe succeeds; read directly by other classes in this package.
   */
  static MediaCodecInfo codecInfo;
  /**
   * Zero until a probe succeeds.
   */
  static int colorFormat;
  private static String mimeType;
  /**
   * A boxed Boolean, so null means not yet probed; after the first probe, even a failed one, the
   * cached answer is returned.
   */
  private static Boolean supported;

  /**
    * Probes once and caches the result.
    *
    * @return whether an AVC encoder with a usable color format was found
    */
  public static boolean isSupported() {
    if (supported == null) {
      supported = probeSupport();
    }
    return supported;
  }

  private static MediaCodecInfo findEncoder(String mimeType) {
    int numCodecs = MediaCodecList.getCodecCount();
    for (int i = 0; i < numCodecs; i++) {
      MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

      // Decoders are skipped, since only an encoder can produce the video.
      if (!codecInfo.isEncoder()) continue;

      String[] types = codecInfo.getSupportedTypes();
      for (int j = 0; j < types.length; j++) {
        // The first encoder in codec-list order with a case-insensitive MIME match is returned.
        if (types[j].equalsIgnoreCase(mimeType)) return codecInfo;
      }
    }
    return null;
  }

  private static int findColorFormat(MediaCodecInfo codecInfo, String mimeType) {
    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
    for (int i = 0; i < capabilities.colorFormats.length; i++) {
      int format = capabilities.colorFormats[i];

      // The codec's own listing order decides, so its first accepted format wins.
      if (isSupportedColorFormat(format)) return format;
    }
    return 0; // not found
  }

  private static boolean probeSupport() {
    mimeType = VIDEO_MIME;
    MediaCodecInfo info = findEncoder(VIDEO_MIME);
    if (info == null) {
      Logger2.debug("VideoSupport", "codec not support");
      return false;
    }
    Logger2.debug("VideoSupport", "select codec: " + info.getName());

    int format = findColorFormat(info, mimeType);
    // Zero is the not-found result from findColorFormat.
    if (format == 0) {
      Logger2.error("VideoSupport", "colorFormat not found!");
      return false;
    }
    Logger2.debug("VideoSupport", "select format: " + format);

    // only published once both codec and color format are known
    codecInfo = info;
    colorFormat = format;
    return true;
  }

  private static boolean isSupportedColorFormat(int colorFormat) {
    switch (colorFormat) {
      // software support
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
        // chip vendor support
      case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
        return true;
      default:
        return false;
    }
  }
}
