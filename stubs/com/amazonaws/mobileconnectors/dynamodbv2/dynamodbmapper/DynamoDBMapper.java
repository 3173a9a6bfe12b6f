// Stand-in for the AWS DynamoDB mapper's DynamoDBMapper (not served). Tables are local JSON files:
// <aws.local.dir>/dynamodb/<tableName>.json holds an array of items, each an object of attribute
// name to value, e.g. [{"application":"alert","key":"LOCATION_TIMEOUT","value":"30"}]. The folder is
// the system property "aws.local.dir", by default <java.io.tmpdir>/aws-local; a missing file is an
// empty table. Only properties marked @DynamoDBHashKey, @DynamoDBRangeKey or @DynamoDBAttribute
// (on a field, or on a getter with a matching setter) are mapped.
package com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DynamoDBMapper {
    private final Gson gson = new Gson();

    public static Builder builder() {
        return new Builder();
    }

    /** The items of clazz's table whose hash key equals that of the expression, in file order. */
    public <T> List<T> query(Class<T> clazz, DynamoDBQueryExpression<T> expression) {
        DynamoDBTable table = clazz.getAnnotation(DynamoDBTable.class);
        if (table == null) {
            throw new AmazonClientException(clazz.getName() + " is not annotated with @DynamoDBTable");
        }
        List<Property> properties = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            addIfMapped(properties, f, f.getName(), f.getGenericType(), null);
        }
        for (Method m : clazz.getMethods()) {
            if (m.getName().startsWith("get") && m.getName().length() > 3 && m.getParameterCount() == 0) {
                String name = m.getName().substring(3);
                Method setter = null;
                try {
                    setter = clazz.getMethod("set" + name, m.getReturnType());
                } catch (NoSuchMethodException ignored) {
                }
                addIfMapped(properties, m, Character.toLowerCase(name.charAt(0)) + name.substring(1), m.getGenericReturnType(), setter);
            }
        }
        Property hashKey = null;
        for (Property p : properties) {
            hashKey = p.member.isAnnotationPresent(DynamoDBHashKey.class) ? p : hashKey;
        }
        if (hashKey == null) {
            throw new AmazonClientException(clazz.getName() + " has no @DynamoDBHashKey");
        }
        String dir = System.getProperty("aws.local.dir", new File(System.getProperty("java.io.tmpdir"), "aws-local").getPath());
        File file = new File(new File(dir, "dynamodb"), table.tableName() + ".json");
        List<T> items = new ArrayList<>();
        // A missing table file gives an empty list here, whereas DynamoDB fails a query on a table
        // that does not exist with a resource-not-found error.
        if (!file.exists()) {
            return items;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object hashValue = hashKey.get(expression.getHashKeyValues());
            // Matches come back in file order, unlike DynamoDB, which returns a query's items
            // sorted by range key.
            for (JsonElement row : new JsonParser().parse(reader).getAsJsonArray()) {
                JsonObject item = row.getAsJsonObject();
                JsonElement hash = item.get(hashKey.attribute);
                if (hash == null || !gson.fromJson(hash, hashKey.type).equals(hashValue)) {
                    continue;
                }
                T object = clazz.getDeclaredConstructor().newInstance();
                for (Property p : properties) {
                    if (item.has(p.attribute)) {
                        p.set(object, gson.fromJson(item.get(p.attribute), p.type));
                    }
                }
                items.add(object);
            }
        } catch (Exception e) {
            throw new AmazonClientException("Unable to query table " + table.tableName(), e);
        }
        return items;
    }

    private static void addIfMapped(List<Property> properties, AccessibleObject member, String name, Type type, Method setter) {
        String attribute = null;
        if (member.isAnnotationPresent(DynamoDBAttribute.class)) {
            attribute = member.getAnnotation(DynamoDBAttribute.class).attributeName();
        } else if (member.isAnnotationPresent(DynamoDBHashKey.class)) {
            attribute = member.getAnnotation(DynamoDBHashKey.class).attributeName();
        } else if (member.isAnnotationPresent(DynamoDBRangeKey.class)) {
            attribute = member.getAnnotation(DynamoDBRangeKey.class).attributeName();
        }
        if (attribute != null) {
            member.setAccessible(true);
            properties.add(new Property(attribute.isEmpty() ? name : attribute, type, member, setter));
        }
    }

    /** A mapped property: a field, or a getter and its setter. */
    private static class Property {
        final String attribute;
        final Type type;
        final AccessibleObject member;
        final Method setter;

        Property(String attribute, Type type, AccessibleObject member, Method setter) {
            this.attribute = attribute;
            this.type = type;
            this.member = member;
            this.setter = setter;
        }

        Object get(Object object) throws ReflectiveOperationException {
            return member instanceof Field ? ((Field) member).get(object) : ((Method) member).invoke(object);
        }

        void set(Object object, Object value) throws ReflectiveOperationException {
            if (member instanceof Field) {
                ((Field) member).set(object, value);
            } else if (setter != null) {
                setter.invoke(object, value);
            }
        }
    }

    public static class Builder {
        /**
         * The client is ignored in this stub; the real builder sends the mapper's requests to
         * DynamoDB through it.
         */
        public Builder dynamoDBClient(AmazonDynamoDBClient client) {
            return this;
        }

        public DynamoDBMapper build() {
            return new DynamoDBMapper();
        }
    }
}
