/*
 * Displays a PDF file in a WebView through the pdf.js viewer bundled in the app's assets. The
 * "name" extra is the file path and "name2" is the title. The viewer page is loaded once during
 * initView, and onDestroy tears the WebView down.
 */
package com.obvefen.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;

import java.io.File;

public class PdfShowActivity extends BaseActivity {
    @BindView(R.id.webview_pdf)
    WebView webview_pdf;
    private String name;
    private String name2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_info);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        name= getIntent().getExtras().getString("name");
        name2= getIntent().getExtras().getString("name2");
        setTitle(name2);
        // pdf.js fetches the PDF through a file URL, which is why file access from file pages is
        // enabled below.
        WebSettings webSettings = webview_pdf.getSettings();
        // 禁用后不能记住密码
        webSettings.setSavePassword(false);
        // 启动js功能
        webSettings.setJavaScriptEnabled(true);
        //允许file协议页面访问文件
        webSettings.setAllowFileAccessFromFileURLs(true);
        //不允许file协议页面访问任意来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);

        initData();
    }

    @Override
    public void onResume(){
        super.onResume();
        // hidePrevNextBt runs on every resume, so it is applied again whenever the screen returns
        // to the foreground.
        hidePrevNextBt();
    }

    @Override
    protected void onDestroy() {
        if ( webview_pdf != null) {
            // A blank page is loaded first to stop the current document. The view is then cleared,
            // taken out of its parent and destroyed, and the field is set to null so nothing
            // reaches it afterwards.
            webview_pdf.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview_pdf.clearHistory();
            ((ViewGroup) webview_pdf.getParent()).removeView(webview_pdf);
            webview_pdf.destroy();
            webview_pdf = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        File file = new File(name);
        // Uri.encode leaves "/" intact, so "/sdcard/a b.pdf" becomes "/sdcard/a%20b.pdf" in the
        // viewer's file parameter.
        webview_pdf.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(file.getPath(), "/"));
    }
}
