/*
 * Resolves the channel for server-sent pushes. The sound URL's file name picks a file under the
 * app's files directory, and a download is requested when that file is missing. The file is then
 * exposed through a FileProvider URI that becomes the channel sound, and the id combines the
 * prefix, a per-file sequence and the vibrate flag.
 */
package notification;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.minovex.push.data.NotificationBean;

import java.io.File;
import java.net.URL;

import app.sound.SoundDownloader;

public class RemoteChannelProvider extends AbstractChannelProvider<NotificationBean>{

    public static String extractFileName(String url) {
        try {
            if (TextUtils.isEmpty(url)) return null;

            String path = new URL(url).getPath();

            String newId;
            int lastSlash = path.lastIndexOf('/');
            if (lastSlash != -1) {
                newId = path.substring(lastSlash + 1);
            } else {
                newId = path;
            }

            int dotIndex = newId.lastIndexOf('.');
            if (dotIndex > 0) {
                newId = newId.substring(0, dotIndex);
            }

            return newId;
        } catch (Throwable thr) {
            thr.printStackTrace();
        }

        return null;
    }

    @Override
    public ChannelResult resolve(NotificationBean bean, Context context, NotificationManagerCompat manager, String channelTypePrefix, String channelName) {
        String url = bean.getSoundUrl();
        String fileName = extractFileName(url);
        Uri fileUri = null;
        if (!TextUtils.isEmpty(fileName)) {
            String filePath = getLocalSoundPath(context, fileName);
            File file = new File(filePath);
            if (!file.exists()) {
                SoundDownloader.getInstance().downloadSound(url, filePath);
            }
             // Checked right after the download request, so if the file is still absent the URI is
             // null and the channel gets neither a sound nor a sequence part.
             fileUri = getFileUri(file, context);
        }
        String channelId = channelTypePrefix;
        if (fileUri != null) {
            channelId = buildChannelId(channelId, fileName);
        }
        channelId += "-v" + (bean.isVibrate() ? "1" : "0");

        createChannel(manager, channelId, channelName, fileUri, bean.isVibrate());

        return new ChannelResult(channelId, fileUri);
    }

    @Nullable
    Uri getFileUri(File soundFile, Context context) {
        if (soundFile == null || !soundFile.exists()) return null;

        try {
            // The authority must match a FileProvider declared as package name plus
            // ".pushfileprovider"; otherwise getUriForFile throws and null is returned.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".pushfileprovider", soundFile);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    String getLocalSoundPath(Context context, String fileName) {
        return context.getFilesDir() + "/hms/sound/" + fileName;
    }

}
