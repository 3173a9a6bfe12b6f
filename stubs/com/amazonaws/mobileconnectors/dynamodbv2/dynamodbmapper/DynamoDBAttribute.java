// Stand-in for the AWS DynamoDB mapper's @DynamoDBAttribute (not served): marks a stored property of a model class.
// On a getter or a field; an empty attributeName means the property name.
package com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface DynamoDBAttribute {
    String attributeName() default "";
}
