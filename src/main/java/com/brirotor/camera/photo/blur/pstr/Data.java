package com.brirotor.camera.photo.blur.pstr;

/**
 * One app link: the drawable shown in the grid and the address it opens.
 */
public class Data {
    public int imageId;
    String txt;

    public Data(int imageId, String txt) {
        this.imageId = imageId;
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }
}
