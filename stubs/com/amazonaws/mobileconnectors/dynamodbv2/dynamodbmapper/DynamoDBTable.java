// Stand-in for the AWS DynamoDB mapper's @DynamoDBTable (not served): marks the DynamoDB table a model class is stored in.
package com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DynamoDBTable {
    String tableName();
}
