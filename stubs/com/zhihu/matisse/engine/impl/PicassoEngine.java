/*
 * Stand-in for Matisse's Picasso image engine; the system picker shows its own thumbnails.
 */
package com.zhihu.matisse.engine.impl;

public class PicassoEngine {
}
