// Stand-in for the AWS DynamoDB mapper's DynamoDBQueryExpression (not served): a query by hash key,
// given as a model object whose hash key property is set.
package com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper;

public class DynamoDBQueryExpression<T> {
    private T hashKeyValues;

    public DynamoDBQueryExpression<T> withHashKeyValues(T hashKeyValues) {
        this.hashKeyValues = hashKeyValues;
        return this;
    }

    public T getHashKeyValues() {
        return hashKeyValues;
    }
}
