// Stand-in for the ksoap2 library: the error thrown when the reply's Body holds a SOAP Fault.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
