// Stand-in for the matisse library (not its code): a small working replacement with the members this app calls.
package com.zhihu.matisse.engine;

/**
 * The image loader handed to the picker. The stand-in uses the system's picker, which draws its
 * own thumbnails, so nothing is called on it.
 */
public interface ImageEngine {
}
