// Stand-in for the AWS SNS SDK's AmazonSNSClient (not served), for the push endpoint calls. The
// endpoints are local files: <aws.local.dir>/sns/<endpoint ARN, URL-encoded>.properties holds the
// attributes of one endpoint (the folder is the system property "aws.local.dir", by default
// <java.io.tmpdir>/aws-local). Whoever creates an endpoint (the backend) writes its file; as in
// SNS, reading or writing an endpoint that has no file fails with error code "NotFound", and
// deleting one that is gone succeeds. Region and configuration come from the served
// AmazonWebServiceClient.
package com.amazonaws.services.sns;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.sns.model.DeleteEndpointRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesResult;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AmazonSNSClient extends AmazonWebServiceClient {
    public AmazonSNSClient(AWSCredentialsProvider credentialsProvider, ClientConfiguration clientConfiguration) {
        super(clientConfiguration);
    }

    public GetEndpointAttributesResult getEndpointAttributes(GetEndpointAttributesRequest request) {
        Properties props = read(request.getEndpointArn());
        Map<String, String> attributes = new HashMap<>();
        for (String name : props.stringPropertyNames()) {
            attributes.put(name, props.getProperty(name));
        }
        return new GetEndpointAttributesResult(attributes);
    }

    public synchronized void setEndpointAttributes(SetEndpointAttributesRequest request) {
        Properties props = read(request.getEndpointArn());
        props.putAll(request.getAttributes());
        try (OutputStream out = new FileOutputStream(file(request.getEndpointArn()))) {
            props.store(out, null);
        } catch (IOException e) {
            throw new AmazonClientException("Unable to write endpoint " + request.getEndpointArn(), e);
        }
    }

    public void deleteEndpoint(DeleteEndpointRequest request) {
        file(request.getEndpointArn()).delete();
    }

    private static File file(String endpointArn) {
        String dir = System.getProperty("aws.local.dir", new File(System.getProperty("java.io.tmpdir"), "aws-local").getPath());
        try {
            return new File(new File(dir, "sns"), URLEncoder.encode(endpointArn, "UTF-8") + ".properties");
        } catch (UnsupportedEncodingException e) {
            throw new AmazonClientException("UTF-8 missing", e);
        }
    }

    private static Properties read(String endpointArn) {
        File file = file(endpointArn);
        if (!file.exists()) {
            AmazonServiceException e = new AmazonServiceException("Endpoint does not exist: " + endpointArn);
            e.setErrorCode("NotFound");
            e.setStatusCode(404);
            e.setServiceName("AmazonSNS");
            throw e;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            throw new AmazonClientException("Unable to read endpoint " + endpointArn, e);
        }
        return props;
    }
}
