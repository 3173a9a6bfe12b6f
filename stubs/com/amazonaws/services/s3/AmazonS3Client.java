// Stand-in for the AWS S3 SDK's AmazonS3Client (not served). putObject writes the object to a local
// folder instead of S3: <aws.local.dir>/s3/<bucket>/<key>, with its metadata beside it in
// <key>.metadata (a properties file). The folder is the system property "aws.local.dir", by default
// <java.io.tmpdir>/aws-local. Region, time offset and configuration come from the served
// AmazonWebServiceClient.
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

public class AmazonS3Client extends AmazonWebServiceClient {
    public AmazonS3Client(AWSCredentialsProvider credentialsProvider, ClientConfiguration clientConfiguration) {
        // The credentials provider is dropped in this stub; the real client signs its requests
        // with it.
        super(clientConfiguration);
    }

    /**
     * Returns nothing here, unlike the SDK, whose putObject returns a PutObjectResult.
     */
    public void putObject(PutObjectRequest request) {
        String dir = System.getProperty("aws.local.dir", new File(System.getProperty("java.io.tmpdir"), "aws-local").getPath());
        ObjectMetadata meta = request.getMetadata();
        File file = new File(new File(new File(dir, "s3"), request.getBucketName()), request.getKey());
        File parent = file.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new AmazonClientException("Unable to create " + parent);
        }
        try (InputStream in = request.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            for (int n; (n = in.read(buffer)) != -1; total += n) {
                out.write(buffer, 0, n);
            }
            Properties props = new Properties();
            if (meta != null) {
                for (Map.Entry<String, String> e : meta.getUserMetadata().entrySet()) {
                    props.setProperty("x-amz-meta-" + e.getKey(), String.valueOf(e.getValue()));
                }
                if (meta.getSSEAlgorithm() != null) {
                    props.setProperty("x-amz-server-side-encryption", meta.getSSEAlgorithm());
                }
            }
            props.setProperty("Content-Length", String.valueOf(total));
            try (OutputStream metaOut = new FileOutputStream(new File(parent, file.getName() + ".metadata"))) {
                props.store(metaOut, null);
            }
        } catch (IOException e) {
            file.delete();
            throw new AmazonClientException("Unable to store " + request.getKey(), e);
        }
    }
}
