/*
 * Shows a web page in a WebView, reading the link_url, webview_title and zoom_control_able extras
 * from the launching Intent, with a progress bar that both the chrome client's progress callback
 * and the page start/finish callbacks drive. It also answers HTML file inputs. The chrome client
 * keeps the page's callback in one of two fields: a single Uri for the legacy openFileChooser
 * path, or a Uri array for onShowFileChooser. It then launches a chooser offering the gallery
 * plus, when a camera app resolves, a capture into a temp file. onActivityResult hands the picked
 * or captured Uri back and clears the stored callback. The back key walks the WebView's history
 * before it reaches the activity.
 */
package com.tormemex.sharepower.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.save_and_load.sd_card.MySDUtil2;
import com.tormemex.sharepower.R;

import java.io.File;

/*
 * 网页加载页
 * */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Target URL taken from the link_url extra; loadData calls finish when it is absent.
     */
    private String urlStr;
    private String title;
    /**
     * Set from zoom_control_able, which defaults to true when the caller did not put it, and
     * applied in initWebViewSettings.
     */
    private boolean zoomControlAble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // loadData must run before initView, because initView reads urlStr, title and
        // zoomControlAble.
        loadData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loads a blank page and detaches both anonymous clients, which refer to this activity's
        // progress bar, before the WebView is destroyed.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each missing layer (Intent, extras, link_url) logs, calls finish and returns before title
     * and zoom are read.
     */
    private void loadData() {
        Intent intent = getIntent();
        if (intent == null) {
            Li.i("Intent获取异常");
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            Li.i("Bundle获取异常");
            finish();
            return;
        }
        urlStr = extras.getString("link_url");
        if (urlStr == null) {
            Li.i("用户信息传输异常");
            finish();
            return;
        }
        title = extras.getString("webview_title");
        zoomControlAble = extras.getBoolean("zoom_control_able", true);
    }

    private void initView() {
        this.webView = (WebView) findViewById(R.id.wv_webview_activity);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_webview_activity);
        setSharePowerTitle(title);
        initWebViewSettings();
        this.webView.setWebChromeClient(webChromeClient);
        this.webView.setWebViewClient(webViewClient);
        this.webView.loadUrl(urlStr);
    }

    /**
     * JavaScript, DOM storage, database and app cache are turned on for script-driven pages,
     * LOAD_DEFAULT follows normal HTTP caching, and pages loaded from file URLs get no access to
     * other file or universal origins.
     */
    private void initWebViewSettings() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);//设置WebView是否可以加载通过文件API。
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setBuiltInZoomControls(zoomControlAble);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Built from MyWebChromeClient, so this one instance handles both progress updates and the
     * file-chooser requests.
     */
    private WebChromeClient webChromeClient = new MyWebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // 100 means loading is done and hides the bar; any lower value reshows a hidden bar
            // and sets its level, e.g. 40 leaves the bar visible at 40.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar as soon as a page starts, before the first progress callback arrives.
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar on finish regardless of the last progress value reported.
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has a previous page, Back navigates inside it; only when canGoBack is
        // false does the key go to the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uri callback from the legacy openFileChooser path; set before the chooser starts and nulled
     * once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Path of the camera output file set by createImageFile, used as the result when the capture
     * returns no Intent.
     */
    private String mCameraPhotoPath;
    /**
     * The two request codes tell onActivityResult which stored callback to answer.
     */
    private final static int REQUEST_FILECHOOSER = 1;
    private ValueCallback<Uri[]> mFilePathCallback;
    private final static int REQUEST_SHOWFILECHOOSER = 2;

    private File createImageFile() {
        // Every call passes the same directory and file name, and the path is recorded for the
        // result methods.
        File imageFile = MySDUtil2.getFile(MySDUtil2.getSDPath("sharePower/Image"), "tmp.png");
        mCameraPhotoPath = imageFile.getPath();
        return imageFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each callback is answered once and then nulled; a null callback returns at once, and a
        // cancelled pick still delivers null to the page.
        switch (requestCode) {
            case REQUEST_FILECHOOSER:
                if (mUploadMessage == null)
                    return;
                Uri result = resultCode == Activity.RESULT_OK ? getResultUri(intent) : null;
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;
            case REQUEST_SHOWFILECHOOSER:
                if (mFilePathCallback == null)
                    return;
                Uri[] results = getResultUris(resultCode, intent);
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
                break;
            default:
                break;
        }
    }

    /**
     * Without a returned Intent the camera path is used; otherwise the Intent's data string, such
     * as a gallery content Uri, is parsed, and a null string yields null.
     */
    private Uri getResultUri(Intent intent) {
        Uri result = null;
        if (intent == null) {
            Li.i("mCameraPhotoPath:" + mCameraPhotoPath);
            // The legacy path is passed with a "file:" scheme, like getResultUris.
            if (mCameraPhotoPath != null)
                result = Uri.parse("file:" + mCameraPhotoPath);
        } else {
            String dataString = intent.getDataString();
            Li.i("dataString:" + dataString);
            if (dataString != null)
                result = Uri.parse(dataString);
        }
        return result;
    }

    /**
     * Same choice as getResultUri but wrapped in a one-element array, and it checks resultCode
     * itself, returning null for any result other than RESULT_OK.
     */
    private Uri[] getResultUris(int resultCode, Intent intent) {
        Uri[] result = null;
        if (resultCode != Activity.RESULT_OK)
            return result;
        if (intent == null) {
            Li.i("mCameraPhotoPath:" + mCameraPhotoPath);
            if (mCameraPhotoPath != null)
                result = new Uri[]{Uri.parse("file:" + mCameraPhotoPath)};
        } else {
            String dataString = intent.getDataString();
            Li.i("dataString:" + dataString);
            if (dataString != null)
                result = new Uri[]{Uri.parse(dataString)};
        }
        return result;
    }


    private class MyWebChromeClient extends WebChromeClient {

        /*
         * Android 5.0+
         * webview 文件上传必须重写此方法，否则无法上传文件
         * */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Li.i("onShowFileChooser");
            mFilePathCallback = filePathCallback;
            pickFile5();
            // Returning true tells the WebView this client took the request and will call
            // filePathCallback later, here from onActivityResult.
            return true;
        }

        /*
         * 旧版本WebView的文件选择回调
         * */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Li.i("openFileChooser2");
            Li.i("AcceptType:" + acceptType);
            Li.i("capture:" + capture);
            this.openFileChooser(uploadMsg);

        }

        /*
         * 旧版本WebView的文件选择回调
         * */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            Li.i("openFileChooser1");
            Li.i("AcceptType:" + acceptType);
            this.openFileChooser(uploadMsg);
        }

        /*
         * 旧版本WebView的文件选择回调
         * */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Li.i("openFileChooser0");
            mUploadMessage = uploadMsg;
            pickFile();
        }

    }

    /**
     * pickFile and pickFile5 differ only in request code, which decides the callback that receives
     * the result.
     */
    public void pickFile() {
        startActivityForResult(getSelectImageIntent(), REQUEST_FILECHOOSER);
    }

    public void pickFile5() {
        startActivityForResult(getSelectImageIntent(), REQUEST_SHOWFILECHOOSER);
    }

    /**
     * The chooser's main target is any app returning an openable image; the camera capture is
     * added as an initial entry only when a camera app resolves and creating the output file does
     * not throw.
     */
    private Intent getSelectImageIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent intent2;
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // Create an image file name
                File photoFile = createImageFile();
                Li.i("mCameraPhotoPath:" + mCameraPhotoPath);
                // Continue only if the File was successfully created
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } catch (Exception ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                // A null intent makes the chooser below pass an empty initial-intents array, so
                // only the gallery route is offered.
                intent = null;
            }
        }

        // Filesystem.
        intent2 = new Intent(Intent.ACTION_GET_CONTENT);
        intent2.addCategory(Intent.CATEGORY_OPENABLE);
        intent2.setType("image/*");

        // Chooser of image capture and filesystem.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent2);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intent !=
                null ? new Intent[]{intent} : new Intent[0]);
        return chooserIntent;
    }

}
