/*
 * Request parameters built from a URI; other constructor arguments null.
 */
package com.jaltarix.http;

import org.xutils.http.RequestParams;

public class XRequestParams extends RequestParams {
    public XRequestParams(String uri) {
        super(uri, null, null, null);
    }
}
