// Stand-in for xUtils 2.x RequestParams (not served): the query parameters and headers of one
// request, which ResourceUtils reads back when it makes the call.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> queryStringParams = new ArrayList<String[]>();
    private final List<String[]> headers = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /** name/value pairs of the headers, in the order they were added; a null value is left out */
    public List<String[]> getHeaders() {
        List<String[]> result = new ArrayList<String[]>();
        for (String[] header : headers) {
            if (header[1] != null) {
                result.add(header);
            }
        }
        return result;
    }

    /** the parameters as an UTF-8 form-encoded string ("a=1&b=2"); a null value is left out */
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] param : queryStringParams) {
                if (param[1] == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(param[0], "UTF-8")).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
