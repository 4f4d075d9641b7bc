package com.minovex.framework

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import java.io.File

/**
 * WebView 初始化器
 *
 * 负责 Android P+ 上 WebView 多进程的预设置:
 *   - 主进程: 清理残留锁文件
 *   - 非主进程: 按进程名设置独立数据目录后缀
 */
object WebViewInitializer {

    /**
     * 清理 WebView 的数据目录锁文件
     *
     * 在主进程中调用, 清除可能残留的 .lock 文件.
     */
    private fun deleteWebViewLock(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        try {
            // dataDir needs API 24. The P check above already covers that.
            val lockFile = File("${context.dataDir.absolutePath}/app_webview/webview_data.lock")
            if (lockFile.exists()) {
                lockFile.delete()
            }
        } catch (_: Exception) {
            // 锁文件清理失败时忽略, 不阻塞初始化
        }
    }

    /**
     * 获取当前进程名
     */
    private fun currentProcessName(app: Application): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28.
            return Application.getProcessName()
        }
        // 低版本通过 ActivityManager 获取进程名
        val pid = android.os.Process.myPid()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses may be null. In that case this returns null, and isMainProcess
        // treats the process as main.
        am.runningAppProcesses?.forEach { proc ->
            if (proc.pid == pid) return proc.processName
        }
        return null
    }

    /**
     * 为非主进程设置 WebView 数据目录后缀 (Android P+)
     *
     * 进程名包含 "recover" 或 "remote" 时不设置.
     */
    private fun setWebViewDataSuffix() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val processName = Application.getProcessName()
        if (!TextUtils.isEmpty(processName)
            && !processName.contains("recover")
            && !processName.contains("remote")
        ) {
            // From Android P, processes cannot share one WebView data directory, so each non-main
            // process gets its own suffix.
            WebView.setDataDirectorySuffix(processName)
        }
    }

    /**
     * 判断当前是否为主进程
     */
    private fun isMainProcess(app: Application): Boolean {
        // No ':' or a ':' at index 0 counts as main. "pkg:push" has ':' at index 3, so it is a
        // child process.
        val processName = currentProcessName(app) ?: return true
        // 主进程名不含 ":" 分隔的后缀, 子进程则有
        return processName.indexOf(':') <= 0
    }

    /**
     * 初始化分发入口
     *
     * 主进程: 清理锁文件; 非主进程: 设置数据目录后缀
     */
    fun init(app: Application) {
        if (isMainProcess(app)) {
            deleteWebViewLock(app)
        } else {
            setWebViewDataSuffix()
        }
    }
}
