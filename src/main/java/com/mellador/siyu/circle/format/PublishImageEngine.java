package com.mellador.siyu.circle.format;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 发布页选图时交给图片选择器的图片加载器。
 */
public class PublishImageEngine implements ImageEngine {
}
