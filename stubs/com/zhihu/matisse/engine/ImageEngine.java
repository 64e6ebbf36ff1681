// Stand-in for Matisse (com.zhihu.matisse): the image loader a picker may be given. The stand-in
// picker is the system's, which draws its own thumbnails, so it asks nothing of it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
