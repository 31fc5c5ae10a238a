package com.belvavik.clinic.entity;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

/**
 * 病情图片。An uploaded picture has url set, a picture just taken has file set.
 */
public class ConditionImageItem implements Serializable {

    private String id;  //本地生成的UUID
    private String url;  //已上传图片的imageid
    private File file;  //待上传的本地文件

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
