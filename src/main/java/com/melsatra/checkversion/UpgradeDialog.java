/*
 * Shows an app-upgrade prompt built from an UpgradeResultData, downloads the package, checks its
 * MD5 and launches the system installer. The caller must pass the data through
 * setUpgradeResultData before the fragment attaches, because initDialogView reads it at once.
 * Download callbacks become EventBus events, which the @Subscribe methods handle on the main
 * thread; the dialog registers in initDialogView and unregisters in onDismiss. isUpload switches
 * the confirm button from starting a download to installing, and isForced turns the cancel button
 * and the back key into System.exit(0).
 */
package com.melsatra.checkversion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsatra.checkversion.download.DownloadWatcher;
import com.melsatra.checkversion.download.Downloader;
import com.melsatra.checkversion.utils.MD5Util;
import com.melsatra.checkversion.utils.Utils;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeDialog extends InstaDialog implements View.OnClickListener {

    /**
     * Unregisters before the fragment goes away, so events from a download that is still running
     * are no longer delivered to this dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDismiss(dialog);
    }

    public interface UpgradeDialogListener {
        void onCcdConfirm();

        void onCCdCancel();
    }

    private UpgradeDialogListener upgradeDialogListener;
    private UpgradeResultData upgradeResultData;
    ImageView image;
    TextView titleTextView;
    View line;
    ProgressBar progressbarUpdate;
    TextView messageTextView;
    LinearLayout promptLayout;
    CheckBox notPromptCb;
    Button sureBtnUpdate, cancelBtnUpdate;
    /**
     * Whether the don't-prompt-again checkbox is shown; a forced upgrade hides it regardless.
     */
    private boolean isHasCheckbox;
    /**
     * Set only after an MD5 match. While false, the confirm button downloads; once true, it
     * installs.
     */
    private boolean isUpload = false;
    private Downloader downloader;
    private DownloadWatcher downloadWatcher;
    private boolean isForced = false;
    private float fileSize;
    private File file;
    /**
     * Last progress value posted as an event; it rises by at most one per progress callback.
     */
    private int downloadCount = 0;

    public void setUpgradeResultData(UpgradeResultData upgradeResultData, boolean isHasCheckbox) {
        this.upgradeResultData = upgradeResultData;
        this.isHasCheckbox = isHasCheckbox;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogLayoutId = R.layout.dialog_upgrade;
        setBurParam();
        super.onAttach(activity);
    }

    @Override
    protected void initDialogView(View view) {
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        image = (ImageView) view.findViewById(R.id.image);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        line = view.findViewById(R.id.line);
        progressbarUpdate = (ProgressBar) view.findViewById(R.id.progressbar_update);
        messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        notPromptCb = (CheckBox) view.findViewById(R.id.not_prompt_cb);
        promptLayout = (LinearLayout) view.findViewById(R.id.prompt_Layout);
        sureBtnUpdate = (Button) view.findViewById(R.id.sure_btn_update);
        sureBtnUpdate.setOnClickListener(this);
        cancelBtnUpdate = (Button) view.findViewById(R.id.cancel_btn_update);
        cancelBtnUpdate.setOnClickListener(this);

        String upgradeUrl = upgradeResultData.downloadUrl;
        isForced = upgradeResultData.forced;

        // The file name is the last '/'-separated segment of the URL, so a URL ending in app-2.apk
        // is saved as app-2.apk in the download folder.
        fileName = upgradeUrl.split("/")[upgradeUrl.split("/").length - 1];
        // file_size is divided by 1024 twice to give megabytes. For 3,500,000 this gives 3.3379,
        // which the next line turns into 3.34 via Math.round(333.79) / 100.
        fileSize = upgradeResultData.file_size / 1024f / 1024f;
        fileSize = Math.round(fileSize * 100) / 100f;//四舍五入保留两位小数
        setMessageTextView();
        image.setImageResource(R.mipmap.all_ic_problem);

        // The checkbox mirrors the stored APP_UPDATE_PROMPT flag and defaults to unchecked; every
        // toggle is written straight back.
        notPromptCb.setChecked(AppValue.getAsBoolean(getContext(), AppValue.KEY.APP_UPDATE_PROMPT));
        notPromptCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppValue.setAsBoolean(getContext(), AppValue.KEY.APP_UPDATE_PROMPT, isChecked);
            }
        });
        if (!isHasCheckbox) {
            notPromptCb.setVisibility(View.GONE);
        }
        sureBtnUpdate.setText(getString(R.string.upgrade_at_noce_down, fileSize));
        if (isForced) {
            cancelBtnUpdate.setText(R.string.upgrade_quit_app);
            notPromptCb.setVisibility(View.GONE);
        } else {
            cancelBtnUpdate.setText(R.string.upgrade_cancel);
        }
        // Must run after fileName is set, because it may look for an already downloaded file of
        // that name.
        downloaded();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back behaves like the cancel button: it exits the process when the upgrade is
                // forced and dismisses otherwise, but it does not stop a running download.
                // Returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isForced) {
                        System.exit(0);
                    } else {
                        dismiss();
                    }
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        return dialog;
    }

    private void setOnClickSure() {
        // Switches to the downloading state: progress 0 in the title, and the confirm button
        // hidden so only cancel remains. The message is hidden and the progress bar shown.
        titleTextView.setText(getString(R.string.upgrade_down_value, 0));
        sureBtnUpdate.setVisibility(View.INVISIBLE);
        if (isForced) {
            cancelBtnUpdate.setText(R.string.upgrade_cancel_quit);
        } else {
            cancelBtnUpdate.setText(R.string.upgrade_cancel);
        }

        line.setVisibility(View.GONE);
        messageTextView.setVisibility(View.GONE);
        progressbarUpdate.setVisibility(View.VISIBLE);
    }

    /**
     * Verified-download state. The confirm button becomes the install button, and isUpload makes
     * the next confirm click call update instead of downloading again.
     */
    public void downloadSucess() {
        progressbarUpdate.setVisibility(View.GONE);
        image.setImageResource(R.mipmap.all_ic_success);
        titleTextView.setText(R.string.upgrade_download_completed);
        line.setVisibility(View.GONE);
        sureBtnUpdate.setVisibility(View.VISIBLE);
        sureBtnUpdate.setText(R.string.upgrade_installation);
        if (isForced) {
            cancelBtnUpdate.setText(R.string.upgrade_quit_app);
        } else {
            cancelBtnUpdate.setText(R.string.upgrade_cancel);
        }
        isUpload = true;
    }

    /**
     * Failure state. isUpload stays false, so the retry label on the confirm button leads back
     * into the download branch of onClick.
     */
    public void downloadFail() {
        progressbarUpdate.setVisibility(View.GONE);
        image.setImageResource(R.mipmap.all_ic_error);
        titleTextView.setText(R.string.upgrade_download_fail);
        messageTextView.setVisibility(View.VISIBLE);
        messageTextView.setText(R.string.upgrade_app_down_fail);
        sureBtnUpdate.setVisibility(View.VISIBLE);
        sureBtnUpdate.setText(R.string.upgrade_retry);
    }


    private void setMessageTextView() {
        if (!isForced) {
            // Only the optional case shows the server's version, prefixed with 'v', and its
            // cNNote; a forced upgrade shows fixed strings.
            titleTextView.setText(getString(R.string.upgrade_find_app_version, "v" + upgradeResultData.version));
            messageTextView.setText(upgradeResultData.cNNote);
        } else {
            titleTextView.setText(R.string.upgrade_title);
            messageTextView.setText(R.string.upgrade_message);
        }
    }

    /**
     * Remembers the highest server version code seen, and looks for an earlier download only when
     * the server code is not newer. With 12 stored and 13 from the server, it stores 13 and
     * returns, so a fresh download is offered. With 13 stored and 13 from the server, it checks
     * the existing file's MD5 and jumps straight to the install or retry state.
     */
    private void downloaded() {
        // When no code is stored yet, the server's code is saved and no file is checked.
        if (AppValue.getAsInt(getContext(), AppValue.KEY.APP_SERVER_VERSION_CODE, null) == null) {
            Log.i("appupdate", "--------------------APP_SERVER_VERSION_CODE is null");
            AppValue.setAsInt(getContext(), AppValue.KEY.APP_SERVER_VERSION_CODE, upgradeResultData.version_code);
        } else {
            if (AppValue.getAsInt(getContext(), AppValue.KEY.APP_SERVER_VERSION_CODE, null) < upgradeResultData.version_code) {
                AppValue.setAsInt(getContext(), AppValue.KEY.APP_SERVER_VERSION_CODE, upgradeResultData.version_code);
            } else {
                String filePath = getDownloadPath(getContext()).getAbsolutePath() + "/" + fileName;
                if (!TextUtils.equals(filePath, "")) {
                    // With no file present, the dialog stays in its initial prompt state.
                    if (new File(filePath).exists()) {
                        checkMd5(new File(filePath));
                    }
                }
            }
        }

    }

    /**
     * Last computed checksum, or null after a read failure.
     */
    String md5Str;

    /**
     * Compares the file's MD5 with file_md5, ignoring case. A read error leaves md5Str null, which
     * counts as a mismatch and shows the failure state.
     */
    private void checkMd5(File file) {
        try {
            md5Str = MD5Util.getFileMD5String(file);
            Log.i("update", "---------------fileis " + file.getAbsolutePath());
            Log.i("update", "---------------file md5 is " + md5Str);
            Log.i("update", "------------appUpdateInfo.getFile_md5() is " + upgradeResultData.file_md5);
            Log.i("update", "-----------TextUtils.equals(md5Str,appUpdateInfo.getFile_md5()): " + TextUtils.equals(md5Str, upgradeResultData.file_md5));
        } catch (IOException e) {
            e.printStackTrace();
            md5Str = null;
        }
        if (md5Str != null && md5Str.equalsIgnoreCase(upgradeResultData.file_md5)) {
            Log.i("update", "---------------downloadSucess()");

            downloadSucess();
        } else {
            Log.i("update", "---------------downloadFail()");
            downloadFail();
        }
    }

    public void setUpgradeDialogListener(UpgradeDialogListener upgradeDialogListener) {
        this.upgradeDialogListener = upgradeDialogListener;
    }

    /**
     * Set from the URL's last segment in initDialogView; null until then.
     */
    private String fileName;

    @Override
    public void onClick(View v) {
        // Built from the download folder and the name taken from the URL; it is the same path that
        // downloaded() checks.
        String filePath = getDownloadPath(getContext()).getAbsolutePath() + "/" + fileName;
        Log.i("update", "---------------download path:" + getDownloadPath(getContext()).getAbsolutePath());

        Log.i("update", "---------------fileName:" + fileName);
        Log.i("update", "---------------filePath:" + filePath);
        int id = v.getId();
        if (id == R.id.sure_btn_update) {
            if (isUpload) {
                // file is assigned only here, so the install target is the path the download was
                // written to.
                if (file == null) {
                    file = new File(filePath);
                }
                update(getContext(), file);
            } else {
                image.setImageResource(R.mipmap.all_ic_problem);
                // fileSize is the rounded megabyte figure. When it exceeds
                // Utils.getPhoneStorageSize() plus 100, the dialog shows a low-storage warning and
                // starts nothing.
                if (fileSize > (Utils.getPhoneStorageSize() + 100)) {
                    titleTextView.setText(R.string.upgrade_phone_storage_few);
                    messageTextView.setText(R.string.upgrade_app_clear_phone);
                } else {
                    downloadWatcher = new DownloadWatcher() {
                        @Override
                        public void onDownloadProgress(long nFinishedSize, long nTotalSize) {
                            super.onDownloadProgress(nFinishedSize, nTotalSize);
                            // The first callback always posts 1, so the bar moves at once.
                            if (downloadCount == 0) {
                                downloadCount++;
                                Log.i("onDownloadProgress", "-----downloadCount:" + downloadCount);
                                EventBus.getDefault().post(new DownloadApkPrEvent(downloadCount));
                            } else {
                                // Later callbacks advance the count by one only while the
                                // percentage minus one exceeds it. With count 1 at 50% done, 49 >
                                // 1 posts 2, so the bar catches up one step per callback. An
                                // nTotalSize of zero makes this long division throw
                                // ArithmeticException.
                                if ((int) (nFinishedSize * 100 / nTotalSize) - 1 > downloadCount) {
                                    downloadCount++;
                                    Log.i("onDownloadProgress", "-----downloadCount:" + downloadCount);
                                    EventBus.getDefault().post(new DownloadApkPrEvent(downloadCount));
                                }
                            }
                        }

                        @Override
                        public void onDownloadSuccess(File file) {
                            super.onDownloadSuccess(file);
                            // The callbacks only post events; the MAIN-mode subscribers below
                            // touch the views, whichever thread the downloader calls from.
                            EventBus.getDefault().post(new DownloadApkSucessEvent(file));
                        }

                        @Override
                        public void onDownloadError(File file) {
                            super.onDownloadError(file);
                            EventBus.getDefault().post(new DownloadApkErrorEvent());
                        }
                    };
                    // The download goes straight to filePath, the same path that downloaded() and
                    // the install step use.
                    downloader = new Downloader(upgradeResultData.downloadUrl, new File(filePath), true);
                    downloader.start(downloadWatcher);
                    setOnClickSure();


                }
            }
        } else if (id == R.id.cancel_btn_update) {
            // A forced upgrade cannot be skipped, because cancel ends the process. Otherwise any
            // running download is stopped before the dialog closes.
            if (isForced) {
                System.exit(0);
            } else {
                if (downloadWatcher != null) {
                    downloadWatcher.stop();
                }
                dismiss();
            }
        }
    }

    /**
     * Builds the folder under external storage from the app_download_folder string resource and
     * creates it, with any parents, if absent. onClick and downloaded recompute it on every call.
     */
    public File getDownloadPath(Context context) {
        File downFile = null;
        File sdcard = Environment.getExternalStorageDirectory();
        //下载目录名从资源中读取
        downFile = new File(sdcard, context.getResources().getString(R.string.app_download_folder));
        if (!downFile.exists()) {
            downFile.mkdirs();
        }
        return downFile;
    }


    public class DownloadApkPrEvent {
        private int value;

        public DownloadApkPrEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public class DownloadApkSucessEvent {
        private File file;

        public DownloadApkSucessEvent(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }

    public class DownloadApkErrorEvent {
    }

    public static final int INSTALL_PACKAGES_REQUEST_CODE = 10000;

    //安装apk
    public void update(Context context, File apkFile) {
        // Picks how to hand the APK to the installer by API level. From O on, it uses a
        // FileProvider content URI with read permission if the app may request installs. Otherwise
        // it opens the unknown-sources settings screen for this package, and the user must grant
        // access and tap install again. From N up to O it uses a FileProvider URI, and before N a
        // plain file URI.
        Log.i("update", "---------------apkFile Path:" + apkFile.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus .versionProvider.
                // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                // with that authority is declared in the manifest and covers this path.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", apkFile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                uri = Uri.parse("package:" + context.getPackageName());
                intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Before N a file URI can be passed to another app directly, so no provider or read
            // grant is needed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread, so the title and the bar take the step value directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDownloadPr(DownloadApkPrEvent event) {
        titleTextView.setText(getString(R.string.upgrade_down_value, event.getValue()));
        progressbarUpdate.setProgress(event.getValue());
    }

    /**
     * A finished download is still verified by MD5 before the install state is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadSucess(DownloadApkSucessEvent event) {
        checkMd5(event.getFile());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadFail(DownloadApkErrorEvent errorEvent) {
        downloadFail();
    }

}
