/*
 * Declares an empty type with no fields, methods or constructors beyond the default.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class MsgRedPointBean {
}
