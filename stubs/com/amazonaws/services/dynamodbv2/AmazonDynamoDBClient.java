// Stand-in for the AWS DynamoDB SDK's AmazonDynamoDBClient (not served). The tables live in local
// files (see DynamoDBMapper); region and configuration come from the served AmazonWebServiceClient.
package com.amazonaws.services.dynamodbv2;

import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;

public class AmazonDynamoDBClient extends AmazonWebServiceClient {
    public AmazonDynamoDBClient(AWSCredentialsProvider credentialsProvider, ClientConfiguration clientConfiguration) {
        super(clientConfiguration);
    }
}
