/*
 * Declares an empty class with no fields, constructors or methods, so its instances carry no
 * state.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class AliYunAuthToken {
}
