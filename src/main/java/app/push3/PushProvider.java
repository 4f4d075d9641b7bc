/*
 * Contract for a push display: canHandle decides foreground interception and show returns whether
 * the payload was displayed.
 */
package app.push3;

import pushdata.LocalPushData;

public interface PushProvider {

    boolean canHandle(LocalPushData pushData);

    boolean show(LocalPushData pushData);
}
