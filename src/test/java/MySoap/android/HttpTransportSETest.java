package MySoap.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.RobolectricTestRunner;

/** The transport's error paths: a SOAP Fault and an HTTP error both throw. */
@RunWith(RobolectricTestRunner.class)
public class HttpTransportSETest {

    private HttpServer server;
    private int status;
    private String body;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void call() throws Exception {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(new SoapObject("sync.example/SyncService", "getTripData").addProperty("macno", "A"));
        new HttpTransportSE("http://127.0.0.1:" + server.getAddress().getPort() + "/service.asmx", 5000)
                .call("sync.example/SyncService/getTripData", envelope);
    }

    @Test
    public void faultAndHttpErrorThrow() {
        status = 500;
        body = "<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>Server was unable to process request</faultstring></soap:Fault>"
                + "</soap:Body></soap:Envelope>";
        assertEquals("Server was unable to process request", assertThrows(IOException.class, this::call).getMessage());
        status = 404;
        body = "Not Found";
        assertEquals("HTTP request failed, HTTP status: 404", assertThrows(IOException.class, this::call).getMessage());
    }
}
