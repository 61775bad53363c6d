// Stand-in for the ksoap2 library (not served by any registry): the SOAP 1.1 envelope, only as far
// as this app uses it. It writes the request body and reads the reply with Android's XML pull API.
package org.ksoap2;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The request written into the Body. */
    public Object bodyOut;
    /** The first element of the reply's Body. */
    public SoapObject bodyIn;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void write(XmlSerializer xml) throws IOException {
        xml.startDocument("UTF-8", null);
        xml.setPrefix("soap", ENV);
        xml.startTag(ENV, "Envelope");
        xml.startTag(ENV, "Body");
        SoapObject request = (SoapObject) bodyOut;
        xml.setPrefix("", request.getNamespace());
        xml.startTag(request.getNamespace(), request.getName());
        for (int i = 0; i < request.getPropertyCount(); i++) {
            xml.startTag(request.getNamespace(), request.getPropertyName(i));
            Object value = request.getProperty(i);
            if (value != null) {
                xml.text(value.toString());
            }
            xml.endTag(request.getNamespace(), request.getPropertyName(i));
        }
        xml.endTag(request.getNamespace(), request.getName());
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
        xml.endDocument();
    }

    /** Reads the reply; a Fault in the Body throws a SoapFault with its faultstring. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (!(parser.next() == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("SOAP reply without a Body");
            }
        }
        parser.nextTag();
        bodyIn = SoapObject.read(parser);
        if ("Fault".equals(bodyIn.getName())) {
            Object text = bodyIn.getPropertySafely("faultstring");
            throw new SoapFault(text == null ? "SOAP Fault" : text.toString());
        }
    }
}
