// Stand-in for the AWS S3 SDK's ObjectMetadata (not served): the user metadata, encryption and
// length sent with an uploaded object.
package com.amazonaws.services.s3.model;

import java.util.HashMap;
import java.util.Map;

public class ObjectMetadata {
    public static final String AES_256_SERVER_SIDE_ENCRYPTION = "AES256";

    private Map<String, String> userMetadata = new HashMap<>();
    private String sseAlgorithm;
    private long contentLength = -1;

    public void setUserMetadata(Map<String, String> userMetadata) {
        this.userMetadata = userMetadata;
    }

    public Map<String, String> getUserMetadata() {
        return userMetadata;
    }

    public void setSSEAlgorithm(String algorithm) {
        this.sseAlgorithm = algorithm;
    }

    public String getSSEAlgorithm() {
        return sseAlgorithm;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getContentLength() {
        return contentLength;
    }
}
