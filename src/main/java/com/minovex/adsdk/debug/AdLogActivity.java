/*
 * Shows the current debug log text and exports it to a text file. The log is read once in onCreate
 * into logContent; exportLog writes that snapshot on an IO thread through writeLogFile and reports
 * the file path or the error on the main thread, with the exporting flag blocking a second export
 * until one finishes.
 */
package com.minovex.adsdk.debug;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.minovex.adsdk.LayoutIds;
import com.minovex.adsdk.ResIds;
import com.minovex.adsdk.common.util.DebugLogs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 查看 log file 的界面
 */
public class AdLogActivity extends AppCompatActivity {

    private String logContent;
    private TextView statusText;
    private boolean exporting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.logActivity);

        statusText = findViewById(ResIds.logStatusText);
        // Snapshot taken once: logs added after the screen opens are neither shown nor exported.
        logContent = DebugLogs.getLogs();
        findViewById(ResIds.backButton).setOnClickListener(this::onBackClick);
        TextView tv = findViewById(ResIds.logContentText);
        tv.setText(logContent);

        findViewById(ResIds.exportButton).setOnClickListener(this::onExportClick);
    }

    @SuppressLint("CheckResult")
    private void exportLog() {
        // With no log text nothing is written and no message is shown.
        if (TextUtils.isEmpty(logContent)) {
            return;
        }
        // exporting is set before subscribing and cleared in both onExportSuccess and
        // onExportError, so taps during a write only show a toast.
        if (exporting) {
            Toast.makeText(this, "下载中，请稍后. . .", Toast.LENGTH_SHORT).show();
            return;
        }

        exporting = true;
        // The file is written on the Schedulers.io() thread. Results come back on the main thread
        // because the callbacks update views and show Toasts.
        Observable.create(this::writeLogFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onExportSuccess, this::onExportError);
    }

    private void writeLogFile(ObservableEmitter<File> emitter) throws Exception {
        // Fixed file name in the app's external files directory; FileOutputStream without append
        // truncates, so each export replaces the previous file.
        File logFile = new File(getExternalFilesDir("").getPath() + "/minovex_ad_log.txt");
        BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(logFile));
        try {
            buffer.write(logContent.getBytes());
            buffer.flush();
        } finally {
            // close runs even if the write fails; the exception then leaves writeLogFile,
            // Observable.create hands it to onExportError, and onNext is never reached.
            buffer.close();
        }
        emitter.onNext(logFile);
        emitter.onComplete();
    }

    private void onExportSuccess(File logFile) throws Exception {
        exporting = false;
        statusText.setText("已下载，文件位置为：" + logFile.getAbsolutePath());
    }

    private void onExportError(Throwable throwable) throws Exception {
        Toast.makeText(this, "下载失败：" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        exporting = false;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onExportClick(View view) {
        exportLog();
    }
}
