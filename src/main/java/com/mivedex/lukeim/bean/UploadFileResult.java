package com.mivedex.lukeim.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.mivedex.lukeim.volley.Result;

import java.util.List;

/**
 * Reply of the upload service (UploadService.uploadFile to UPLOAD_URL):
 * {"resultCode":1,"total":2,"success":2,"failure":0,"data":{"images":[{"oUrl":"http://..."},..]}}.
 * Callers count an upload as done only when success == total.
 */
public class UploadFileResult extends Result {
    /**
     * Serializes the image list as [{"oUrl":"..."}] for the appeal's appealEvidenceUrl.
     */
    public static final SimplePropertyPreFilter appealImgFilter = new SimplePropertyPreFilter(Sources.class, "oUrl");
    /**
     * Serializes the image list as [{"oUrl":"..."}] for the report's reportEvidenceUrl.
     */
    public static final SimplePropertyPreFilter reportImgFilter = new SimplePropertyPreFilter(Sources.class, "oUrl");
    /**
     * Serializes the image list as [{"oUrl":"..."}]; read back as ImageBean / by "oUrl".
     */
    public static final SimplePropertyPreFilter sImagesFilter = new SimplePropertyPreFilter(Sources.class, "oUrl");

    private int total;
    private int success;
    private Data data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<Sources> images;

        public List<Sources> getImages() {
            return images;
        }

        public void setImages(List<Sources> images) {
            this.images = images;
        }
    }

    /**
     * One uploaded file; the server calls its address "oUrl".
     */
    public static class Sources {
        private String originalUrl;

        @JSONField(name = "oUrl")
        public String getOriginalUrl() {
            return originalUrl;
        }

        @JSONField(name = "oUrl")
        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }
    }
}
