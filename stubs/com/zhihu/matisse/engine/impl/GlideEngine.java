// Stand-in for Matisse's GlideEngine: names the image loader for the picker's builder chain; the
// system picker this stand-in starts draws its own thumbnails, so it holds nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
