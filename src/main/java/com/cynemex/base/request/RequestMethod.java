/*
 * GET sends the form in the URL query, and POST sends it as the body.
 */
package com.cynemex.base.request;

public enum RequestMethod {
    GET, POST
}
