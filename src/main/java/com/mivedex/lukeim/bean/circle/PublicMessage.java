package com.mivedex.lukeim.bean.circle;

/**
 * A post of the friends' circle.
 */
public class PublicMessage {

    /** A picture of the post. */
    public static class Resource {
        private String originalUrl;

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }
    }
}
