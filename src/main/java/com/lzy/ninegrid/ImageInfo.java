/*
 * A serializable value holder for one grid image, so a list of them can travel in an Intent extra
 * to the preview screen.
 */
package com.lzy.ninegrid;

import java.io.Serializable;

/**
 * 九宫格中的一张图：缩略图地址、大图地址和所属帖子的 id。
 */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;
    /**
     * Passed to the loader as decimal text for its postId argument.
     */
    private int id;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
