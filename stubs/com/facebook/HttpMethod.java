// Stand-in for the Facebook SDK's HttpMethod (see README, "Stand-ins").
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
