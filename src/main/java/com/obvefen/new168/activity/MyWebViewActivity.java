/*
 * Shows a web page in an AgentWeb view inside the bound layout, loading the intent's "url" extra
 * or a fixed default address. Page titles that contain Chinese text become the activity title.
 * Back navigation from the toolbar home button, the back key or a WebViewEvent first steps back
 * through the web history, and finishes the activity when no history is left. Files the page
 * offers for download are fetched on an RxJava IO thread into the configured download folder.
 * Progress and results are reported through a system notification and a toast, and the folder
 * location is shown in a dialog once per activity instance.
 */
package com.obvefen.new168.activity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.briravo.utils.ObjectUtils;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.new168.eventbus.WebViewEvent;
import com.obvefen.new168.util.AppHelper;
import com.obvefen.new168.util.DialogUtils;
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

public class MyWebViewActivity extends BaseActivity {

    /**
     * Created in onCreate; every back handler and the download listener setup go through it.
     */
    AgentWeb mAgentWeb;
    /**
     * Starts true and is cleared after the first successful download of this activity instance, so
     * the download-folder dialog appears only once; it is read and written on the IO thread that
     * runs the download.
     */
    boolean isTS=true;
    @BindView(R.id.mldz_chufanginfo_weblayout)
    LinearLayout mldzChufanginfoWeblayout;
    String url;
    /**
     * Each notification method fetches this lazily on first use and reuses it afterwards.
     */
    private NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        initScreenRecView();

        // When the intent carries no "url" extra, convertToStr supplies the fixed default page
        // instead.
        url = ObjectUtils.convertToStr(getIntent().getStringExtra("url"), "http://temp.vendor.example/self.php");
        // Builds the web view into the bound layout with width and height -1 (MATCH_PARENT), adds
        // a progress indicator and the title handler, and starts loading url right away through
        // go().
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mldzChufanginfoWeblayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Only titles containing Chinese text replace the activity title, so an
                        // English title leaves the previous one on screen.
                        if (title != null && AppHelper.isContainChinese(title)) {
                            MyWebViewActivity.this.setTitle(title);
                            LogUtil.d("title:" + title);
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        // These settings are applied after loading was requested; zoom controls with overview mode
        // let wide pages fit the screen and be pinch-zoomed, while SINGLE_COLUMN reflows content
        // into one column.
        mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        // File links on the page are handed to MyWebViewDownLoadListener, which fetches them
        // inside the app.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(new MyWebViewDownLoadListener());

    }

    /**
     * Reached only from setNotification on API 26 and above; it registers the channel on every
     * call and then posts through sendChatMsg.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance, String s,int notificationId) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.createNotificationChannel(channel);
        sendChatMsg(channelId, s,notificationId);
    }

    //接收网页回退的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewEvent(WebViewEvent event) {
        //回退
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();// 返回
        } else {
            // With no web history left, the event closes the activity the same way the back key
            // does.
            finish();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void sendChatMsg(String CHANNEL_ONE_ID,String ss, int nid) {
        // Reusing the same nid replaces the earlier notification, so the in-progress and finished
        // messages from setNotification (always id 1 here) share one entry.
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ONE_ID);
        builder.setSmallIcon(R.drawable.app168logo)
                .setContentTitle("下载通知提醒服务")
                .setContentText(ss)
                .setNumber(1);
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.notify(nid, builder.build());
    }

    /**
     * toolbar 返回键监听
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow steps back in web history first; the call still reaches super afterwards,
        // so the base class sees the item too.
        if ((item.getItemId() == android.R.id.home)) {
            if (!mAgentWeb.back())
                finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity finishes explicitly once AgentWeb
        // reports there is nothing to go back to.
        if (!mAgentWeb.back())
            finish();
    }

    /**
     * Each download call builds its own Observable, so several downloads can run at the same time.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            ToastUtils.getInstance().toastforText(MyWebViewActivity.this, "开始下载文件");

            // 从下载链接截取文件名

            String down = url.substring(url.lastIndexOf("/") + 1);
            // The name is the text after the last slash, URL-decoded and passed through
            // File.getName to drop any separators the decoding produced; for example
            // ".../files/report%202.pdf" gives "report 2.pdf".
            final String fileName = new File(URLDecoder.decode(down)).getName();
            // A file with the same name already in the download folder is overwritten by the copy
            // below.
            final String fileToute = LinyingConfig.DOWNLOADFOLDER + File.separator + fileName;

            // The body runs on an IO thread (subscribeOn), and each emitted message is delivered
            // on the main thread for the toast (observeOn).
            Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The in-progress notification goes up before the blocking copy starts.
                    setNotification("下载通知提醒服务", getString(R.string.act_help_download)
                            + fileName + getString(R.string.act_help_midd));
                    try {
                        final File file = new File(fileToute);
                        // Blocks until the copy finishes, with 15000 ms allowed to connect and
                        // 30000 ms per read; a timeout surfaces as an IOException and goes to the
                        // failure branch.
                        FileUtils.copyURLToFile(new URL(url), file, 15000, 30000);
                        String s = getString(R.string.act_help_download) + fileName + getString(R.string.act_help_suss);
                        // The success text goes both to the toast through onNext and to the
                        // notification, where it replaces the in-progress message.
                        subscriber.onNext(s);
                        setNotification("下载通知提醒服务", s);
                        //下载目录只提示一次
                        if(isTS) {
                            isTS=false;
                        // The dialog must be built on the UI thread, while this code runs on the
                        // IO thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.getInstance().configurationShowYi(MyWebViewActivity.this, "提示",
                                        getString(R.string.zdyb001) + "\n" +
                                                LinyingConfig.DOWNLOADFOLDER, null);
                            }
                        });
                        }
                    } catch (IOException e) {
                        // A failure is still reported through onNext rather than onError, so the
                        // toast path shows it; onCompleted is never called by this source.
                        e.printStackTrace();
                        String s = getString(R.string.act_help_download) + fileName + getString(R.string.act_help_faild);
                        setNotification("下载通知提醒服务", s);
                        subscriber.onNext(s);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            ToastUtils.getInstance().toastforText(MyWebViewActivity.this, s);
                        }
                    });
        }
    }


    //设置通知信息
    private void setNotification(String title, String text) {
        // API 26 and above need a notification channel, so posting goes through
        // createNotificationChannel with id 1; older versions build a compat notification under id
        // 10. Either way, repeated calls update a single notification.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel("MyWebViewActivity", "下载通知提醒服务", NotificationManager.IMPORTANCE_LOW, text,1);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.app168logo);
            builder.setContentTitle("下载通知提醒服务");
            //设置内容
            builder.setContentText(text);
            builder.setAutoCancel(true);
            //不用每次更新通知时都发出通知
            builder.setOnlyAlertOnce(true);
            //部分机型会提示震动
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            //系统优先级配置  当该值为HIGH  比如1 的时候，顶部通知栏会有浮动通知
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            //发出通知
            notificationManager.notify(10, builder.build());
        }


    }
}
