// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeImageAsset extends NativeAsset {
    /**
     * Prebid's IMAGE_TYPE also has CUSTOM; this stub keeps only ICON and MAIN.
     */
    public enum IMAGE_TYPE {
        ICON(1), MAIN(3);

        private final int id;

        IMAGE_TYPE(int id) {
            this.id = id;
        }
    }

    private final int width;
    private final int height;
    private final int minWidth;
    private final int minHeight;
    private IMAGE_TYPE imageType;

    public NativeImageAsset(int width, int height, int minWidth, int minHeight) {
        this.width = width;
        this.height = height;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public void setImageType(IMAGE_TYPE imageType) {
        this.imageType = imageType;
    }

    @Override
    public JSONObject getJsonObject() throws JSONException {
        JSONObject img = new JSONObject().put("w", width).put("h", height).put("wmin", minWidth).put("hmin", minHeight);
        if (imageType != null) {
            img.put("type", imageType.id);
        }
        return new JSONObject().put("required", required ? 1 : 0).put("img", img);
    }
}
