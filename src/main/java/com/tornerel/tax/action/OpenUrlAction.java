/*
 * Opens the "url" parameter from the action's map. A string containing "deeplink" is parsed as a
 * Uri and launched through DeepLinks, as an Intent when its scheme is "intent" and as a plain Uri
 * otherwise. Any other string goes to the browser controller. A missing url, or a parse or launch
 * failure, is reported with the OPEN error type.
 */
package com.tornerel.tax.action;

import android.content.Intent;
import android.net.Uri;

import com.tornerel.tax.common.util.DeepLinks;

import java.util.Map;

public class OpenUrlAction extends ColorNumberItem {
    public OpenUrlAction(Map<String, String> map, ActionContext actionContext) {
        super(map, actionContext);
    }

    @Override
    public boolean canHandle(ActionContext.Kind kind) {
        // Accepts every kind unconditionally, so this action is never filtered out by context.
        return true;
    }

    @Override
    public void execute() {
        String uri = getParam("url");
        if (uri == null) {
            actionContext.reportError(ActionError.Type.OPEN, "Url can not be null.");
            return;
        }
        if (uri.contains("deeplink")) {
            Uri deeplink = Uri.parse(uri);
            try {
                if ("intent".equalsIgnoreCase(deeplink.getScheme())) {
                    Intent intent = Intent.parseUri(deeplink.toString(), Intent.URI_INTENT_SCHEME);
                    // The parsed intent is forced browsable, its explicit component and selector
                    // are cleared, and all URI grant flags are masked off. It therefore resolves
                    // only by implicit matching and carries no URI permissions.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    DeepLinks.openIntent(actionContext.getContext(), intent);
                } else {
                    DeepLinks.openUri(actionContext.getContext(), deeplink);
                }
            } catch (Exception e) {
                // Parse or launch failures are reported through reportError.
                actionContext.reportError(ActionError.Type.OPEN, "Unable to open deep link.");
            }
        } else {
            actionContext.getBrowserController().openBrowser(uri);
        }
    }
}
