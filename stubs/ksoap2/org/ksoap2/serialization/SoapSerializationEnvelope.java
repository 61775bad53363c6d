// Stand-in for the ksoap2 library: the envelope that this app creates for every call.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Set by every caller for the .asmx service; the request is written the same way either way. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The single result element of the reply, as a SoapPrimitive of its text. */
    public Object getResponse() throws SoapFault {
        if (bodyIn == null || bodyIn.getPropertyCount() == 0) {
            return null;
        }
        return bodyIn.getProperty(0);
    }
}
