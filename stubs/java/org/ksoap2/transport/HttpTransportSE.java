// Stand-in for ksoap2-android's HttpTransportSE (not served on Maven Central): POSTs the envelope
// to the service URL over java.net.HttpURLConnection with the SOAPAction, the given headers and
// the timeout, and hands the answer to the envelope. A status other than 200 is an IOException,
// unless the body is a soap:Fault, which getResponse() then throws.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** Sends the request; returns the response headers as HeaderProperty items. */
    public List call(String soapAction, SoapEnvelope envelope, List headers)
            throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequestData();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            if (headers != null) {
                for (Object header : headers) {
                    HeaderProperty property = (HeaderProperty) header;
                    connection.setRequestProperty(property.getKey(), property.getValue());
                }
            }
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            InputStream in = status == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream();
            if (status != HttpURLConnection.HTTP_OK) {
                try {
                    if (in != null) {
                        envelope.parseResponse(in);
                    }
                } catch (IOException notSoap) {
                    // not an envelope: the status is the error
                }
                if (in == null || !envelope.hasFault()) {
                    throw new IOException("HTTP request failed, HTTP status: " + status);
                }
            } else {
                try {
                    envelope.parseResponse(in);
                } finally {
                    in.close();
                }
            }

            List<HeaderProperty> responseHeaders = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        responseHeaders.add(new HeaderProperty(entry.getKey(), value));
                    }
                }
            }
            return responseHeaders;
        } finally {
            connection.disconnect();
        }
    }
}
