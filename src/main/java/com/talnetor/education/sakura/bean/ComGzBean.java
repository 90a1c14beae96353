/*
 * Single zone item with the same fields as AllZone's ygz and wgz items plus a gz flag. It sorts in
 * ascending ID order and is Serializable, so it can go into Intent extras.
 */
package com.talnetor.education.sakura.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class ComGzBean implements Comparable<ComGzBean>, Serializable {
    /**
     * 专区编号
     */
    private int ID;
    /**
     * 名称
     */
    private String ZName;
    private String Img;
    private String ImgTitle;
    private boolean IsDel;
    private int Count;
    /**
     * An extra flag not found in AllZone's item beans; false until set.
     */
    private boolean gz;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getZName() {
        return ZName;
    }

    public void setZName(String ZName) {
        this.ZName = ZName;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getImgTitle() {
        return ImgTitle;
    }

    public void setImgTitle(String imgTitle) {
        ImgTitle = imgTitle;
    }

    /**
     * Named isDel and setDel here, unlike isIsDel and setIsDel in AllZone's beans, so code that
     * copies between them must use the different names.
     */
    public boolean isDel() {
        return IsDel;
    }

    public void setDel(boolean del) {
        IsDel = del;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public boolean isGz() {
        return gz;
    }

    public void setGz(boolean gz) {
        this.gz = gz;
    }

    @Override
    public int compareTo(@NonNull ComGzBean comGzBean) {
        // Subtraction gives ascending ID order: ID 3 compared with 7 gives -4, so 3 sorts first;
        // this holds only while the difference fits in an int.
        int i = this.getID()-comGzBean.getID();
        return i;
    }
}
