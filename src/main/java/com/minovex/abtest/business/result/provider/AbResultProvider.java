/*
 * Holds one AbTotalConfig and turns it into an AbResult through the subclass's calculate. init
 * loads the config saved by the last remote change, or else parses the default asset. Group-id and
 * user-tag changes recompute from the held config, loading it first when none is held, and a
 * remote change replaces, saves and recomputes it. Every config loaded or received with a v6 part
 * also sets AbConfigVersionUtil's version code.
 */
package com.minovex.abtest.business.result.provider;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.AbTotalConfig;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterSharedUtil;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbConfigVersionUtil;
import com.minovex.abtest.util.AbTestLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Calculates one config version's result. The config is the last one the server sent, kept on
 * disk, or else the default config asset.
 */
public abstract class AbResultProvider {
    /**
     * Key under which AbCenterSharedUtil keeps the JSON of the last remote config.
     */
    private static final String KEY_REMOTE_CONFIG = "abtest-remote-config";

    protected final AbInitParams mAbInitParams;
    protected final AbCenterHelper mAbCenterHelper;
    /**
     * Null before init and when neither source gave a config; onGroupIdChange then tries init
     * again.
     */
    private AbTotalConfig mConfig;

    protected AbResultProvider(AbInitParams abInitParams, AbCenterHelper abCenterHelper) {
        mAbInitParams = abInitParams;
        mAbCenterHelper = abCenterHelper;
    }

    /**
     * Null when the config holds nothing for this version.
     */
    protected abstract AbResult calculate(AbTotalConfig config, AbUserTagData abUserTagData);

    public AbResult init(AbUserTagData abUserTagData) {
        mConfig = loadConfig();
        return calculate(mConfig, abUserTagData);
    }

    public AbResult onGroupIdChange(AbUserTagData abUserTagData) {
        return mConfig == null ? init(abUserTagData) : calculate(mConfig, abUserTagData);
    }

    public AbResult onUserTagChange(AbUserTagData abUserTagData) {
        return onGroupIdChange(abUserTagData);
    }

    public AbResult onRemoteConfigChange(AbTotalConfig abTotalConfig, AbUserTagData abUserTagData) {
        if (abTotalConfig == null) {
            // A null config keeps both the held and the saved config and yields no result.
            return null;
        }
        mConfig = abTotalConfig;
        // Saved before calculating, so the next init starts from this config rather than from the
        // asset.
        AbCenterSharedUtil.setStringValue(mAbInitParams.getContext(), KEY_REMOTE_CONFIG, abTotalConfig.getJson());
        if (abTotalConfig.getAbConfigV6() != null) {
            AbConfigVersionUtil.setAbVersionCode(abTotalConfig.getAbConfigV6().getVersionCode());
        }
        return calculate(abTotalConfig, abUserTagData);
    }

    private AbTotalConfig loadConfig() {
        Context context = mAbInitParams.getContext();
        String saved = AbCenterSharedUtil.getStringValue(context, KEY_REMOTE_CONFIG);
        // A saved string that fails to parse falls through to the asset instead of failing init.
        try {
            if (!TextUtils.isEmpty(saved)) {
                AbTotalConfig config = new AbTotalConfig(saved);
                if (config.getAbConfigV6() != null) {
                    AbConfigVersionUtil.setAbVersionCode(config.getAbConfigV6().getVersionCode());
                }
                return config;
            }
        } catch (Throwable t) {
            AbTestLog.log("saved config unreadable: " + t);
        }
        String fileName = mAbInitParams.getDefaultConfigFileName();
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the whole asset in 4096-byte chunks and decodes it as UTF-8.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            AbTotalConfig config = new AbTotalConfig(new String(out.toByteArray(), StandardCharsets.UTF_8));
            if (config.getAbConfigV6() != null) {
                AbConfigVersionUtil.setAbVersionCode(config.getAbConfigV6().getVersionCode());
            }
            return config;
        } catch (Throwable t) {
            // Logged only when AbTestLog is on; calculate then receives a null config.
            AbTestLog.log("default config unreadable: " + t);
            return null;
        }
    }
}
