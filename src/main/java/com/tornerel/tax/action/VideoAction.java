/*
 * Plays the "uri" parameter through the display controller, reporting a PLAY_VIDEO error instead
 * when it is null or empty.
 */
package com.tornerel.tax.action;

import java.util.Map;

public class VideoAction extends ColorNumberItem {
    public VideoAction(Map<String, String> map, ActionContext actionContext) {
        super(map, actionContext);
    }

    @Override
    public boolean canHandle(ActionContext.Kind kind) {
        // Branches on ordinal position: Kind's first constant is accepted, its second rejected,
        // and any later one defers to the superclass. Reordering Kind's constants changes this
        // result.
        switch (kind.ordinal()) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return super.canHandle(kind);
        }
    }

    @Override
    public void execute() {
        String uri = getParam("uri");
        if (uri == null || uri.equals(""))
            actionContext.reportError(ActionError.Type.PLAY_VIDEO, "Video can't be played with null or empty URL");
        else
            actionContext.getDisplayController().playVideo(uri);
    }
}
