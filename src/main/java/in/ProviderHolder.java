/*
 * Singleton that passes context, platform name and readiness queries to a settable
 * PushSdk.Companion, returning null, "Android" or false while none is set.
 */
package in;

import android.content.Context;

public class ProviderHolder {

    private PushSdk.Companion provider;

    public Context getContext(){
        return provider == null ? null : provider.getContext();
    }

    public String getPlatformName(){
        return provider == null ? "Android" : provider.getPlatformName();
    }

    public boolean isReady(){
        return provider == null ? false : provider.isReady();
    }

    public static ProviderHolder getInstance() {
        return Holder.instance;
    }

    public void setProvider(PushSdk.Companion provider){
        this.provider = provider;
    }

    /**
     * JVM class initialization creates the instance once, on the first getInstance call.
     */
    private static class Holder{
        private static final ProviderHolder instance = new ProviderHolder();
    }
}
