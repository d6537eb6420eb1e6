/*
 * Hosts a WebView page whose address is read from AppPrefs and links that page to the host
 * activity. When initData runs, the page is loaded with a JavaScript bridge named "android". The
 * bridge's JSHook methods forward page events to the NativeCallback captured in onAttach. In the
 * other direction, outside code can ask the fragment to call the page's setClientParams and
 * androidButtonBack functions. The static isShow flag holds the page's last reported enter or
 * leave state, and links the page opens in new windows go to CommonWebViewActivity while ordinary
 * navigation stays in this view.
 */
package com.jallarel.wangxin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.webview.CommonWebViewActivity;
import com.jallarel.wangxin.base.BaseFragment;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.widget.webview.FileChooserChromeClient;
import com.jallarel.wangxin.base.widget.webview.X5WebView;
import com.jallarel.wangxin.callback.NativeCallback;
import com.jallarel.wangxin.jshook.MyJShook;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.StatusBarUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LoansFragment extends BaseFragment {


    /**
     * Static, so it is shared by all instances; it starts true and only JSHook.pageLeave_enter
     * overwrites it, from the page's "is_enter" value.
     */
    public static boolean isShow = true;

    Unbinder unbinder;
    @BindView(R.id.webview)
    X5WebView mX5WebView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.fl_title)
    View flTitle;
    /**
     * Set only when the attaching context implements NativeCallback; otherwise it stays null and
     * the JSHook methods that need it do nothing.
     */
    private NativeCallback hostListener;

    public LoansFragment() {
    }

    public static LoansFragment newInstance() {
        return new LoansFragment();
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NativeCallback) {
            hostListener = (NativeCallback) context;
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns null if inflation or binding throws; the error is only logged.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_blank, container, false);
            unbinder = ButterKnife.bind(this, view);
        } catch (Exception e) {
            LogUtil.e("LoansFragment", e);
        }
        return view;
    }

    @Override
    protected void initData() {
        // Posted so it runs after the title view has been laid out and has layout params.
        flTitle.post(() -> adjustTitleHeight());
        // The cache, including disk files as the true argument asks, is cleared before the load,
        // so the page is fetched fresh.
        mX5WebView.clearCache(true);
        // Registered before loadUrl so the page's scripts can reach window.android as soon as they
        // run.
        mX5WebView.addJavascriptInterface(new JSHook(hostListener), "android");
        mX5WebView.setWebChromeClient(new FileChooserChromeClient(getActivity(),this) {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (progressBar != null) {
                    // The bar is hidden only at exactly 100; any lower value, such as a new load
                    // starting, shows it again.
                    if (newProgress == 100)
                        progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    else {
                        progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                }

            }
            @Override
            public boolean onCreateWindow(WebView webView, boolean dialog, boolean userGesture, android.os.Message resultMsg) {
                // A throwaway WebView is handed back to the engine for the new window. Its first
                // navigation is caught below and opened in CommonWebViewActivity instead, so no
                // second view is shown inside this fragment.
                WebView newWebView = new WebView(webView.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        CommonWebViewActivity.actionStart(LoansFragment.this.getActivity(), false, "", url);
                        return true; }
                });
                // The transport comes in resultMsg.obj; setting the view and sending the message
                // completes the window request, and returning true tells the engine a window was
                // created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

        });
        mX5WebView.setWebViewClient(createWebViewClient());
        String url = AppPrefs.getInstance().getLoadMarketUrl();
        LogUtil.i("LoansFragment", "loadMarketUrl:-->" + url);

        // With an empty or null saved URL nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url))
            mX5WebView.loadUrl(url);

    }

    private void adjustTitleHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flTitle.getLayoutParams();
        // The title strip is made as tall as the status bar so page content sits below it; the
        // cast requires the strip's parent to be a RelativeLayout.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
        flTitle.setLayoutParams(layoutParams);
    }


    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.i("LoansFragment", "onPageFinished url:" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("LoansFragment", "shouldOverrideUrlLoading url:" + url);
                // Every URL is loaded in this same view and true is returned, so plain navigation
                // never leaves the fragment.
                view.loadUrl(url);
                return true;
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks matter because onDestroyView unbinds the views and sets this field to
        // null.
        if (mX5WebView != null)
            mX5WebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mX5WebView != null)
            mX5WebView.onPause();
    }

    /**
     * Forwards the result to the chrome client installed in initData, cast back to
     * FileChooserChromeClient, so a file chosen for the page reaches it; this relies on initData
     * having already run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((FileChooserChromeClient) mX5WebView.getWebChromeClient()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mX5WebView, progressBar and flTitle to null, so callbacks that arrive
        // afterwards must check for null.
        unbinder.unbind();
    }

    public void sendClientParams() {
        if (mX5WebView == null) return;
        // The text from MyJShook.buildLoginStatusParams is placed inside single quotes as a
        // JavaScript string argument to the page's setClientParams; whatever the function returns
        // is only logged.
        mX5WebView.evaluateJavascript("javascript:setClientParams('" + MyJShook.buildLoginStatusParams() + "')", LoansFragment::logLoginStatus);

    }

    private static void logLoginStatus(String value) {
        LogUtil.d("LoansFragment", "loginStatus onReceiveValue  value: " + value);
    }

    /**
     * When the view is already unbound nothing runs and listener is never called.
     */
    public void requestButtonBack(ButtonBackListener listener) {
        if (mX5WebView != null)
        mX5WebView.evaluateJavascript("javascript:androidButtonBack()", value -> handleButtonBackResult(listener, value));
    }

    private static void handleButtonBackResult(ButtonBackListener listener, String s) {
        LogUtil.d("LoansFragment", "androidButtonBack onReceiveValue  s: " + s);
        // The callback value arrives JSON-encoded, so only a script result that is the string
        // "true" matches "\"true\""; a boolean true, null or any other value gives back(false).
        listener.back(TextUtils.equals("\"true\"", s));
    }

    /**
     * Receives whether the page answered the back request with "true".
     */
    public interface ButtonBackListener {
        void back(boolean response);
    }

    /**
     * Static, so it holds no reference to the fragment; it keeps the host callback as it was when
     * initData ran, and later changes to the fragment's field are not seen here.
     */
    private static class JSHook {
        private NativeCallback hostListener;

        private JSHook(NativeCallback hostListener) {
            this.hostListener = hostListener;
        }

        /**
         * 在JS中调用window.android.pageLeave_enter(json);会调用到这里
         *
         * @param json 参数
         */
        @JavascriptInterface
        @Keep
        public void pageLeave_enter(String json) {
            LogUtil.i("LoansFragment", "pageLeave_enter show:" + json);
            if (hostListener != null) {
                // If the JSON fails to parse or lacks "is_enter", the error goes to Bugly and the
                // log, isShow keeps its previous value, and the host is still told that value. For
                // example, {"is_enter":"true"} gives true, while {"is_enter":"false"} or
                // {"is_enter":"1"} gives false.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    LogUtil.d("LoansFragment", "jsonObject.getString(\"is_enter\") :" + jsonObject.getString("is_enter"));
                    isShow = "true".equals(jsonObject.getString("is_enter"));
                    LogUtil.d("LoansFragment", "isShow:" + isShow);
                } catch (JSONException e) {
                    CrashReport.postCatchedException(e);
                    LogUtil.e("LoansFragment", e);
                }

                hostListener.pageLeave_enter(isShow);
            }
        }

        @JavascriptInterface
        @Keep
        public void NativeShare(String json) {
            if (hostListener != null)
                hostListener.NativeShare(json);
        }

        @JavascriptInterface
        @Keep
        public void NativeLogin() {
            if (hostListener != null)
                hostListener.NativeLogin();
        }

        @JavascriptInterface
        @Keep
        public String sendClientPramas() {
            String params = "";
            try {
                JSONObject jsonObject = new JSONObject();
                // loginStatus is 1 when a token is saved and 0 when it is empty or null; client
                // and version are fixed strings.
                jsonObject.put("loginStatus", TextUtils.isEmpty(AppPrefs.getInstance().getToken()) ? 0 : 1);
                jsonObject.put("client", "android");
                jsonObject.put("version", "1.0.0");
                params = jsonObject.toString();
            } catch (JSONException e) {
                LogUtil.e("LoansFragment", e);
            }
            LogUtil.i("LoansFragment", "params: " + params);
            // Returns an empty string if building the JSON fails.
            return params;
        }

    }
}
