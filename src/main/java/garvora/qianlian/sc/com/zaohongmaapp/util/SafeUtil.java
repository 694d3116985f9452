package garvora.qianlian.sc.com.zaohongmaapp.util;

/**
 * The app's name for com.hyphenate.easeui.utils.SafeUtil (one implementation, isStrSafe).
 */
public class SafeUtil extends com.hyphenate.easeui.utils.SafeUtil {
}
