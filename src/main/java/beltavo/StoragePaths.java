/*
 * Resolves files and folders under the ColorFlow storage root of MainApplication.instance.
 * Per-project, topic, music, video and cache paths are built from a name or project id plus a
 * fixed suffix. The directory helpers go through StorageUtils, mostly via getOrCreateDirectory.
 * The File helpers only form paths and create no files themselves.
 */
package beltavo;

import androidx.annotation.Nullable;

import app.core.MainApplication;

import com.minovex.base.baseutils.StorageUtils;

import java.io.File;

public class StoragePaths {

    @Nullable
    public static File aldatixFile(String name) {
        File file = null;
        // Any exception while resolving the folder or building the File is printed and null is
        // returned, so callers must check for null; the other two nullable helpers below behave
        // the same way.
        try {
            file = new File(aldatixDir(), name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @Nullable
    public static File achievementShareFile(String name) {
        File file = null;
        try {
            // The suffix is appended with no separator, so name "badge" gives "badgeshare" inside
            // the achievement folder.
            file = new File(achievementDir(), name + "share");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @Nullable
    public static File cacheFile(String name) {
        File file = null;
        try {
            file = new File(cacheDir(), name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * For dir "spring" and name "a" this gives ColorFlow/topic/spring/a.zip.
     */
    public static File topicZip(String dir, String name) {
        return new File(topicDir(dir), name + ".zip");
    }

    public static File colorZip(String pid) {
        return new File(projectDir(pid), "color.zip");
    }

    /**
     * musicFile and musicFileInDir resolve the same ColorFlow/music path; musicFile goes through
     * getDirectory with a false flag, musicFileInDir through getOrCreateDirectory.
     */
    public static File musicFile(String name) {
        return new File(musicRootDir(), name);
    }

    public static File videoFile(String pid) {
        return new File(videoDir(), pid + "_video.mp4");
    }

    public static File musicFileInDir(String name) {
        return new File(musicDir(), name);
    }

    /**
     * The animation files use projectFolder, while thumbFile, colorZip and progressFile use
     * projectDir for the same ColorFlow/<pid> path.
     */
    public static File animThumb(String pid) {
        return new File(projectFolder(pid), pid + "thumb");
    }

    public static File animDir(String pid) {
        return new File(projectFolder(pid), pid + "anim");
    }

    public static File animShareFile(String pid) {
        return new File(projectFolder(pid), pid + "_anim_share.mp4");
    }

    public static File animShareImage(String pid) {
        // For pid "7" this is ColorFlow/7/7share.png.
        return new File(projectFolder(pid), pid + "share.png");
    }

    public static File thumbFile(String pid) {
        return new File(projectDir(pid), pid + "thumb");
    }

    public static File lightZip(String dir) {
        return new File(topicDir(dir), "light.zip");
    }

    public static File darkZip(String dir) {
        return new File(topicDir(dir), "dark.zip");
    }

    /**
     * Built through projectFile, so its name carries the id prefix, unlike reFile's fixed name re.
     */
    public static File originFile(String name) {
        return projectFile(name, "origin");
    }

    public static File reFile(String name) {
        return new File(projectDir(name), "re");
    }


    public static File executedMarker(String pid) {
        return new File(projectFolder(pid), pid + "executed");
    }


    public static File progressFile(String pid) {
        // The name "p" is fixed; the project id only selects the folder.
        return new File(projectDir(pid), "p");
    }


    /**
     * 容器目录
     */
    public static File colorFlowDir() {
        // Every other path here is built on this same ColorFlow name, though those helpers call
        // StorageUtils directly rather than this method.
        return StorageUtils.getOrCreateDirectory(MainApplication.instance, "ColorFlow");


    }

    public static File projectFolder(String pid) {
        return StorageUtils.getDirectory(MainApplication.instance, "ColorFlow" + File.separator +
                pid, false);
    }

    public static File projectDir(String pid) {
        return StorageUtils.getOrCreateDirectory(MainApplication.instance, "ColorFlow" + File.separator + pid);
    }

    public static File aldatixDir() {
        return StorageUtils.getOrCreateDirectory(MainApplication.instance, "ColorFlow" + File.separator + "aldatix");
    }

    public static File videoDir() {
        return StorageUtils.getOrCreateDirectory(MainApplication.instance, "ColorFlow" + File.separator + "video");
    }

    public static File cacheDir() {
        return StorageUtils.getOrCreateDirectory(MainApplication.instance, "ColorFlow" + File.separator + "cache");
    }

    public static File achievementDir() {
        return StorageUtils.getOrCreateDirectory(MainApplication.instance, "ColorFlow" + File.separator + "achievement");
    }

    public static File musicDir() {
        return StorageUtils.getOrCreateDirectory(MainApplication.instance, "ColorFlow" + File.separator + "music");
    }

    public static File musicRootDir() {
        return StorageUtils.getDirectory(MainApplication.instance, "ColorFlow" + File.separator + "music", false);
    }

    public static File skinDir() {
        return StorageUtils.getOrCreateDirectory(MainApplication.instance, "ColorFlow" + File.separator + "skin");
    }

    public static File topicDir(String path) {
        // The path argument may contain its own separators; it is joined after ColorFlow/topic
        // with no checking.
        return StorageUtils.getOrCreateDirectory(MainApplication.instance, "ColorFlow" + File.separator + "topic" + File.separator + path);
    }


    public static File projectFile(String pid, String file) {
        // For pid "7" and file "origin" this gives ColorFlow/7/7_origin; the underscore separates
        // id and name.
        return new File(StoragePaths.projectDir(pid), pid + "_" + file);
    }

    public static File shareTempDir() {
        return StorageUtils.getOrCreateDirectory(MainApplication.instance, "ColorFlow" + File.separator + "share.temp");
    }
}
