/*
 * Shows a bottom sheet describing a new app version and, when confirmed, downloads the APK to
 * external storage on a background thread. The worker reports through a Handler with message
 * codes: 0 at start, 1 per chunk, 2 when done, 3 on failure. After downloading, it opens the
 * package installer and kills the app's process. setData must run after init, because it fills the
 * views, and before a button or the back key is used, because both read mModel. A forced update
 * hides the cancel button and blocks outside touches and the back key.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ng.foundation.R;
import com.ng.foundation.business.model.ApiVerionDataModel;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.widget.base.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateInfoDialog extends BaseDialog {
    private TextView tvTitle;
    private TextView tvContent;
    private RelativeLayout sureBtn;
    private RelativeLayout cancleBtn;
    private ProgressBar progressBar;

    private int downLoadFileSize;
    private String filename;
    private int fileSize;
    private ApiVerionDataModel mModel;

    public UpdateInfoDialog(Context context) {
        super(context);
    }

    public UpdateInfoDialog(Context context, int theme) {
        super(context, theme);
    }

    protected UpdateInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getResourceId() {
        return R.layout.business_dialog_update_info;
    }

    @Override
    public void init() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style); // 添加动画
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 350 dp converted to pixels for this screen's density.
        wl.height = DisplayUtil.dip2px(context, 350);
        window.setAttributes(wl);

        tvTitle = (TextView) findViewById(R.id.business_dialog_update_info_title);
        tvContent = (TextView) findViewById(R.id.business_dialog_update_info_content);
        sureBtn = (RelativeLayout) findViewById(R.id.business_dialog_update_info_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the dialog while downloading: both buttons are disabled and the force flag
                // is set so the back key is ignored; a code 3 message undoes all of this.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);

                cancleBtn.setEnabled(false);
                sureBtn.setEnabled(false);

                setCanceledOnTouchOutside(false);
                mModel.setIsForceUpdate(true);

                //存放的路径
                final File dirFile = Environment.getExternalStorageDirectory();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //下载apk
                            down_file(mModel.getUpgradeUrl(), dirFile.getAbsolutePath() + File.separator);

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // filename was set by down_file from the URL's last path segment.
                            intent.setDataAndType(Uri.fromFile(new File(dirFile, filename)), "application/vnd.android.package-archive");
                            getContext().startActivity(intent);

                            // Ends the app once the installer has been started.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Any IOException from the download or setup sends code 3, which
                            // restores the buttons and hides the progress bar.
                            sendMsg(3);
                        }
                    }
                }).start();
            }
        });

        cancleBtn = (RelativeLayout) findViewById(R.id.business_dialog_update_info_cancle_btn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.business_dialog_update_info_progressbar);
    }

    public void down_file(String url, String path) throws IOException {
        //下载函数,url:下载地址,path:文件保存的路径
        //获取文件名
        filename = url.substring(url.lastIndexOf("/") + 1);
        URL myURL = new URL(url);
        URLConnection conn = myURL.openConnection();
        conn.connect();
        InputStream is = conn.getInputStream();
        this.fileSize = conn.getContentLength();//根据响应获取文件大小
        // A missing content length (-1) aborts, because the progress bar's maximum is set from it.
        if (this.fileSize <= 0) {
            throw new IOException("无法获知文件大小 ");
        }
        if (is == null) {
            throw new IOException("stream is null");
        }
        // path already ends with a separator, so concatenating the name gives the full file path.
        FileOutputStream fos = new FileOutputStream(path + filename);
        //把数据存入路径+文件名
        byte buf[] = new byte[1024];
        downLoadFileSize = 0;
        sendMsg(0);

        // Reads up to 1024 bytes at a time and sends a progress message after each chunk; end of
        // stream sends code 2.
        while (true) {
            int numread = is.read(buf);
            if (numread == -1) {
                sendMsg(2);
                break;
            }
            fos.write(buf, 0, numread);
            downLoadFileSize += numread;
            sendMsg(1);//更新进度条
        }

        // Errors while closing the input stream are ignored.
        try {
            is.close();
        } catch (Exception ex) {

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so the
     * worker thread's messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        // The maximum is the byte count, so progress is simply bytes read so far.
                        progressBar.setMax(fileSize);
                        progressBar.setProgress(downLoadFileSize);
                        break;
                    case 1:
                        progressBar.setProgress(downLoadFileSize);
                        break;
                    case 2:
                        Toast.makeText(getContext(), "文件下载完成", Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        String error = msg.getData().getString("error");
                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                        break;
                    // Reverses everything the sure button set, letting the user retry or dismiss.
                    case 3:
                        Toast.makeText(getContext(), "更新失败", Toast.LENGTH_SHORT).show();

                        progressBar.setVisibility(View.GONE);

                        setCanceledOnTouchOutside(true);
                        mModel.setIsForceUpdate(false);

                        cancleBtn.setEnabled(true);
                        sureBtn.setEnabled(true);
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only the code is sent; the handler reads fileSize and downLoadFileSize from the dialog's
     * fields.
     */
    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    public void setData(ApiVerionDataModel model) {
        this.mModel = model;
        tvTitle.setText("中国水暖城 " + model.getVersionName());
        // The description is rendered as HTML.
        tvContent.setText(Html.fromHtml(model.getDesc()));

        // A forced update offers no cancel button and can't be dismissed by an outside touch.
        cancleBtn.setVisibility(model.isForceUpdate() ? View.GONE : View.VISIBLE);
        setCanceledOnTouchOutside(!model.isForceUpdate());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mModel must already be set by setData, or this check cannot be made.
            if (mModel.isForceUpdate()) { //强制升级时屏蔽返回键
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
