// Stand-in for ksoap2-android's SoapSerializationEnvelope (not served on Maven Central): writes a
// SOAP 1.1 request from the SoapObject set as output and reads the answer, so that getResponse()
// gives the first child of the <MethodResponse> element (a SoapPrimitive for a text element, a
// SoapObject for a complex one, null when there is none) or throws the SoapFault that came back.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET (ASMX) style: the properties are written in the method's namespace. */
    public boolean dotNet;

    private Object response;
    private SoapFault fault;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public Object getResponse() throws SoapFault {
        if (fault != null) {
            throw fault;
        }
        return response;
    }

    @Override
    public boolean hasFault() {
        return fault != null;
    }

    @Override
    public byte[] createRequestData() {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"").append(XSI)
                .append("\" xmlns:xsd=\"").append(XSD)
                .append("\" xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject method = (SoapObject) bodyOut;
            if (dotNet) {
                xml.append('<').append(method.getName()).append(" xmlns=\"")
                        .append(escape(method.getNamespace())).append("\">");
                writeProperties(xml, method);
                xml.append("</").append(method.getName()).append('>');
            } else {
                xml.append("<n0:").append(method.getName()).append(" xmlns:n0=\"")
                        .append(escape(method.getNamespace())).append("\">");
                writeProperties(xml, method);
                xml.append("</n0:").append(method.getName()).append('>');
            }
        }
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void writeProperties(StringBuilder xml, SoapObject object) {
        for (int i = 0; i < object.propertyNames.size(); i++) {
            String name = object.propertyNames.get(i);
            Object value = object.propertyValues.get(i);
            if (value == null) {
                xml.append('<').append(name).append(" xsi:nil=\"true\" />");
                continue;
            }
            // Each value is written without an xsi:type attribute, which ksoap2-android's
            // serializer adds unless implicitTypes is set.
            xml.append('<').append(name).append('>');
            if (value instanceof SoapObject) {
                writeProperties(xml, (SoapObject) value);
            } else {
                xml.append(escape(value.toString()));
            }
            xml.append("</").append(name).append('>');
        }
    }

    static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public void parseResponse(InputStream in) throws IOException {
        response = null;
        fault = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
            // skip a soap:Header, stop at soap:Body
            while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
                read(parser);
            }
            parser.require(XmlPullParser.START_TAG, ENV, "Body");
            if (parser.nextTag() != XmlPullParser.START_TAG) {
                return;
            }
            boolean isFault = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
            Object first = read(parser);
            SoapObject element = first instanceof SoapObject ? (SoapObject) first : null;
            if (isFault) {
                fault = new SoapFault(text(element, "faultcode"), text(element, "faultstring"));
            } else if (element != null) {
                // Only the first child is kept, while ksoap2-android's getResponse gives a Vector
                // of all children when the answer element has more than one.
                response = element.propertyValues.get(0);
            }
        } catch (XmlPullParserException e) {
            throw new IOException("Not a SOAP answer: " + e.getMessage(), e);
        }
    }

    private static String text(SoapObject object, String name) {
        if (object != null) {
            int i = object.propertyNames.indexOf(name);
            if (i >= 0 && object.propertyValues.get(i) != null) {
                return object.propertyValues.get(i).toString();
            }
        }
        return "";
    }

    /** Reads the element at the parser's start tag: SoapObject with children, else SoapPrimitive. */
    private static Object read(XmlPullParser parser) throws XmlPullParserException, IOException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        StringBuilder text = new StringBuilder();
        SoapObject object = null;
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            } else if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, read(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (object != null) {
            return object;
        }
        return nil ? null : new SoapPrimitive(namespace, name, text.toString());
    }
}
