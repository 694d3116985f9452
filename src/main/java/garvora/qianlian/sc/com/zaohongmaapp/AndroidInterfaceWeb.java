/*
 * Lets JavaScript in a web page call native code. The page calls invoke_native with a method name
 * and a parameter string, and the matching action goes to the WebJsInterfaceCallback supplied when
 * this object is built. Both overloads dispatch the same way, keyed on the string constants in
 * Constant.Interaction. Empty or unrecognised names are ignored.
 */
package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;

/**
 * web交互控制器
 */
public class AndroidInterfaceWeb {
    private AgentWeb agent;
    private Activity activity;
    /**
     * May be null, in which case every recognised call is silently dropped.
     */
    private WebJsInterfaceCallback interfaceCallback;
    private String TAG="AndroidInterfaceWeb";
    public AndroidInterfaceWeb(AgentWeb agent, Activity activity, WebJsInterfaceCallback interfaceCallback){
        this.agent=agent;
        this.activity=activity;
        this.interfaceCallback=interfaceCallback;
    }

    /**
     * The JavascriptInterface annotation exposes this to page scripts, and Android runs such calls
     * on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void invoke_native(String method,String params,String callbackfunction){
        NToast.log("method=" + method + ";params=" + params);
        // Needed because a switch on a null String throws NullPointerException; empty names are
        // dropped the same way.
        if (TextUtils.isEmpty(method))
            return;
        switch (method){
            case Constant.Interaction.SHARE:
                if (interfaceCallback!=null)
                    interfaceCallback.doShare(params);
                break;
            // CARE expects params to be a decimal integer, e.g. "1" becomes 1; null or non-numeric
            // params make Integer.parseInt throw NumberFormatException out of the bridge call.
            case Constant.Interaction.CARE:
                if (interfaceCallback!=null)
                    interfaceCallback.doCare(Integer.parseInt(params));
                break;
            case Constant.Interaction.OPEN:
                if (interfaceCallback!=null)
                    interfaceCallback.doOpen(params);
                break;
            case Constant.Interaction.PAY:
                if (interfaceCallback!=null)
                    interfaceCallback.doPay(params);
                break;
            case Constant.Interaction.JOIN:
                if (interfaceCallback!=null)
                    interfaceCallback.doJoin();
                break;
        }
    }
    /**
     * Overload for pages that pass no callback function name; each case behaves exactly as in the
     * three-argument form.
     */
    @JavascriptInterface
    public void invoke_native(String method,String params){
        NToast.log("method=" + method + ";params=" + params);
        if (TextUtils.isEmpty(method))
            return;
        switch (method){
            case Constant.Interaction.SHARE:
                if (interfaceCallback!=null)
                    interfaceCallback.doShare(params);
                break;
            case Constant.Interaction.CARE:
                if (interfaceCallback!=null)
                    interfaceCallback.doCare(Integer.parseInt(params));
                break;
            case Constant.Interaction.OPEN:
                if (interfaceCallback!=null)
                    interfaceCallback.doOpen(params);
                break;
            case Constant.Interaction.PAY:
                if (interfaceCallback!=null)
                    interfaceCallback.doPay(params);
                break;
            case Constant.Interaction.JOIN:
                if (interfaceCallback!=null)
                    interfaceCallback.doJoin();
                break;
        }
    }

    /**
     * Implemented by the hosting screen: each method matches one Interaction name, and only doJoin
     * takes no parameter from the page.
     */
    public interface WebJsInterfaceCallback{
        void doShare(String content);
        void doCare(int isCare);
        void doOpen(String openPage);
        void doPay(String oredeInfo);
        void doJoin();
    }

}
