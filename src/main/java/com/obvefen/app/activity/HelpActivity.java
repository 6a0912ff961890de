/*
 * Shows a web page whose address comes from the launching intent, with a progress bar and
 * page-title handling, and saves any file the page offers for download into
 * LinyingConfig.DOWNLOADFOLDER. initView sets up the chrome client and loads the page. initData,
 * which initView calls before loading, sets up the navigation client, the download listener and
 * the WebView settings. A download runs on an RxJava IO thread, posts status notifications through
 * createNotificationChannel and sendChatMsg, and reports its result as a toast on the main thread.
 * Back presses and WebViewEvent posts both step back through page history before closing.
 */
package com.obvefen.app.activity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravo.utils.ObjectUtils;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.new168.eventbus.WebViewEvent;
import com.obvefen.new168.util.AppHelper;
import com.obvefen.new168.util.LogUtil;
import com.obvefen.new168.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Fetched lazily by whichever notification method runs first, and then shared by both.
     */
    private NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        hidePrevNextBt();
        hideHelp();
        initData();
        // The target comes from the "url" intent extra, passed through ObjectUtils.convertToStr
        // with a fixed fallback address.
        webView.loadUrl(ObjectUtils.convertToStr(getIntent().getStringExtra("url"),"http://temp.example/self.php"));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The activity title is replaced only when the page title is non-null and
                // AppHelper.isContainChinese accepts it, so other page titles leave the current
                // title in place.
                if (title != null && AppHelper.isContainChinese(title)) {
                    setTitle(title);
                    LogUtil.d("title:"+title);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if it was hidden, so a
                // new page load brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {

                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance, String descript, int notificationId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(id, name, importance);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        notificationManager.createNotificationChannel(channel);

        sendChatMsg(id, descript, notificationId);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void sendChatMsg(String id, String content, int notificationId) {
        Notification.Builder builder = new Notification.Builder(HelpActivity.this, id);
        builder.setSmallIcon(R.drawable.app168logo)
                .setContentTitle("下载开始提醒")
                .setContentText(content)
                .setNumber(1);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.notify(notificationId, builder.build());
    }


    @Override
    public void initData() {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is loaded inside this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling drops the load of any page whose certificate check fails, instead of
                // proceeding.
                handler.cancel();
            }

        });
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        SetWebView();

    }


    public void SetWebView() {

        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_NEVER_ALLOW makes the WebView refuse HTTP resources on HTTPS pages.
            // The setting exists only from API 21, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setBlockNetworkImage(false);
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            ToastUtils.getInstance().toastforText(HelpActivity.this, "开始下载文件");

            // The file name is the URL-decoded text after the last '/'. For example, a URL ending
            // in /dir/a%20b.apk gives "a b.apk". A URL with no '/' gives lastIndexOf -1, so the
            // whole URL is used.
            String file = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));

            final String filename = LinyingConfig.DOWNLOADFOLDER + File.separator + file;

            // Subscribing on Schedulers.io keeps the network copy off the main thread, and
            // observeOn delivers the message back to the main thread for the toast.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {

                    // All three notifications in this flow use id 1, so the later success or
                    // failure message replaces this start message.
                    createNotificationChannel("MyWebViewActivity", "下载通知提醒服务", NotificationManager.IMPORTANCE_LOW,
                            getString(R.string.act_help_download) + file + getString(R.string.act_help_midd), 1);

                    try {
                        // The name must pass isPlainFileName before it is joined to the download
                        // folder. A rejected name goes to the catch branch as an IOException and
                        // is reported as a failure.
                        if (!isPlainFileName(file)) {
                            throw new IOException("Invalid file name: " + file);
                        }
                        File downloadFile = new File(filename);
                        // commons-io copies the URL into the file with a 15000 ms connection
                        // timeout and a 30000 ms read timeout, and throws IOException on failure.
                        FileUtils.copyURLToFile(new URL(url), downloadFile, 15000, 30000);
                        // This local filename shadows the outer path and holds the user-facing
                        // message text.
                        String filename = getString(R.string.act_help_download) + file + getString(R.string.act_help_suss);

                        subscriber.onNext(filename);

                        createNotificationChannel("MyWebViewActivity", "下载通知提醒服务", NotificationManager.IMPORTANCE_LOW,
                               filename, 1);

                    } catch (IOException e) {
                        e.printStackTrace();

                        // On failure the message goes out both as a notification and through
                        // onNext, so the user still sees a toast.
                        String filename = getString(R.string.act_help_download) + file + getString(R.string.act_help_faild);

                        createNotificationChannel("MyWebViewActivity", "下载通知提醒服务", NotificationManager.IMPORTANCE_LOW,
                                filename, 1);
                        subscriber.onNext(filename);
                    }
                }

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String str) {
                            ToastUtils.getInstance().toastforText(HelpActivity.this, str);

                        }
                    });

        }
    }

    /**
     * Rejects ".", "..", and any name containing '/', '\' or a NUL character. For example, "a.apk"
     * passes and "../a.apk" fails.
     */
    private static boolean isPlainFileName(String name) {
        return !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewEvent(WebViewEvent webViewEvent) {
        // If the page has history, back navigation steps back in the WebView. Otherwise the
        // activity closes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    public void destroyWebView() {

        // The null check and the final null assignment make a second call do nothing. The page is
        // blanked and the WebView paused before destroy() releases it.
        if (webView != null) {
            LogUtil.i("释放webView！！！！！！！！！！");
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.onPause();
            webView.destroy();
            webView = null;
        }

    }

}
