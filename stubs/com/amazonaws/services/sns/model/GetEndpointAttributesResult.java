// Stand-in for the AWS SNS SDK's GetEndpointAttributesResult (not served): the attributes of one
// push endpoint (e.g. "Token", "Enabled").
package com.amazonaws.services.sns.model;

import java.util.Map;

public class GetEndpointAttributesResult {
    private final Map<String, String> attributes;

    public GetEndpointAttributesResult(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
