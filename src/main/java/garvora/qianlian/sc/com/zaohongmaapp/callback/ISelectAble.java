/*
 * Lets an item appear in a selection list by name, along with an id and an extra argument object.
 */
package garvora.qianlian.sc.com.zaohongmaapp.callback;

public interface ISelectAble {
    Object getArg(); //用于特殊存储的:参数

    String getName(); //要显示的名字

    int getId();
}
