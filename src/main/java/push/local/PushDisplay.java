/*
 * Implemented per channel to show a push and to handle the foreground case.
 */
package push.local;

import android.content.Context;

/**
 * 显示本地推送
 */
public interface PushDisplay {

    boolean show(Context context, FullScreenRequest request);

    boolean interceptForeground(FullScreenRequest request);

}
