// Stand-in for ksoap2-android's SoapEnvelope (not served on Maven Central): the SOAP version
// constant the app passes, the outgoing body, and the two steps HttpTransportSE needs (write the
// request, read the answer).
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The whole request document, UTF-8 encoded. */
    public abstract byte[] createRequestData() throws IOException;

    /** Reads a response envelope; a soap:Fault is kept and thrown by getResponse(). */
    public abstract void parseResponse(InputStream in) throws IOException;

    /** True when the last parsed answer was a soap:Fault. */
    public abstract boolean hasFault();
}
