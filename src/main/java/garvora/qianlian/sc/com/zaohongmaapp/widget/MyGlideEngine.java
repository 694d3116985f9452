package garvora.qianlian.sc.com.zaohongmaapp.widget;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the matisse picker (the picker in use draws its own thumbnails).
 */
public class MyGlideEngine implements ImageEngine {
}
