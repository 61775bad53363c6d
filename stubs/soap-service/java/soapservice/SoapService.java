// Stand-in for the app's SOAP (.asmx) web service, which can't be had: a small working server on
// 127.0.0.1 that answers every method the app calls from service-data.txt, keeps what the puts
// send, prints each call with its reply, and serves the QR and barcode images.
package soapservice;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapService {

    private static final Pattern TIME = Pattern.compile("@(-?\\d+)T(\\d{2})(\\d{2})(\\d{2})?");

    /** The app's current versionName; CheckVer answers "F|url" to any other. */
    public String currentVersion;
    /** Wi-Fi MAC to driver id. */
    public final Map<String, String> machines = new LinkedHashMap<String, String>();
    public final List<String[]> trips = new ArrayList<String[]>();
    public final List<String[]> orders = new ArrayList<String[]>();
    public final List<String[]> instructions = new ArrayList<String[]>();
    public final List<String[]> lookups = new ArrayList<String[]>();
    public final List<String[]> questions = new ArrayList<String[]>();
    public final List<String[]> weights = new ArrayList<String[]>();
    /** Every image asked for, in order. */
    public final List<java.net.URI> images = Collections.synchronizedList(new ArrayList<java.net.URI>());
    /** Every call received: the method name with its parameters, in order. */
    public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final List<String> instructionsSent = new ArrayList<String>();
    private final HttpServer server;

    public SoapService(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        SoapService service = new SoapService(Integer.parseInt(args[0]));
        service.start();
        System.out.println("SOAP stand-in on http://127.0.0.1:" + service.port() + "/mobileservice/service.asmx");
    }

    public SoapService start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The calls received for one method, each as its parameters. */
    public List<Map<String, String>> received(String method) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (calls) {
            for (Map<String, String> call : calls) {
                if (method.equals(call.get("method"))) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    private void load() throws IOException {
        try (InputStream in = SoapService.class.getResourceAsStream("/service-data.txt");
             Scanner lines = new Scanner(in, "UTF-8")) {
            while (lines.hasNextLine()) {
                String line = lines.nextLine();
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\\|", -1);
                String[] record = new String[fields.length - 1];
                for (int i = 1; i < fields.length; i++) {
                    record[i - 1] = time(fields[i]);
                }
                switch (fields[0]) {
                    case "version": currentVersion = record[0]; break;
                    case "machine": machines.put(record[0], record[1]); break;
                    case "trip": trips.add(record); break;
                    case "order": orders.add(record); break;
                    case "inst": instructions.add(record); break;
                    case "lookup": lookups.add(record); break;
                    case "question": questions.add(record); break;
                    case "weight": weights.add(record); break;
                    default: throw new IOException("unknown record: " + line);
                }
            }
        }
    }

    private static String time(String field) {
        Matcher m = TIME.matcher(field);
        if (!m.matches()) {
            return field;
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
        day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
        day.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
        day.set(Calendar.SECOND, m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
        return new SimpleDateFormat(m.group(4) == null ? "yyyyMMddHHmm" : "yyyyMMddHHmmss").format(day.getTime());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/qr.aspx") || path.endsWith("/code.aspx")) {
                images.add(exchange.getRequestURI());
                String id = query(exchange, "id");
                byte[] png = path.endsWith("/qr.aspx")
                        ? image(new QRCodeWriter(), BarcodeFormat.QR_CODE, id, 300, 300)
                        : image(new Code128Writer(), BarcodeFormat.CODE_128, id, 600, 200);
                System.out.println("GET " + exchange.getRequestURI() + " -> PNG " + png.length + " bytes");
                reply(exchange, 200, "image/png", png);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                soap(exchange);
            } else {
                // Any other GET, a ?WSDL request included, gets 404, whereas an ASP.NET .asmx
                // service answers GET ?WSDL with its service description.
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // A failure answers 500 with the exception as plain text, whereas an ASP.NET .asmx
            // service answers a failing SOAP call with status 500 and a SOAP Fault envelope.
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static byte[] image(Writer writer, BarcodeFormat format, String text, int width, int height)
            throws WriterException, IOException {
        BitMatrix matrix = writer.encode(text.isEmpty() ? "-" : text, format, width, height);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * The method is taken from the first element inside the Body, and the SOAPAction header is
     * never read, whereas an ASP.NET .asmx service by default picks the method from the SOAPAction
     * header.
     */
    private void soap(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        Element body = (Element) request.getDocumentElement()
                .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
        Element method = firstElement(body.getFirstChild());
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", method.getLocalName());
        for (Element e = firstElement(method.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
            params.put(e.getLocalName(), e.getTextContent());
        }
        calls.add(params);
        String result = answer(params);
        String log = params.get("buf") == null ? params.toString() : params.get("method") + " " + params.get("tripNo");
        System.out.println("SOAP " + log + " -> " + result.replace("\n", "\\n"));
        String namespace = method.getNamespaceURI();
        String name = method.getLocalName();
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + name + "Response xmlns=\"" + namespace + "\"><" + name + "Result>" + escape(result)
                + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
        reply(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply text of one call: "S" lines or "F". */
    synchronized String answer(Map<String, String> params) {
        String method = params.get("method");
        String driver = machines.get(params.get("macno"));
        if (driver == null) {
            return "F\nIncorrect machine";
        }
        StringBuilder out = new StringBuilder("S");
        switch (method) {
            case "CheckVer":
                return currentVersion.equals(params.get("data")) ? "S|" + driver
                        : "F|http://127.0.0.1:" + port() + "/mobileservice/app.apk";
            case "getTripData":
                for (String[] trip : trips) {
                    if (driver.equals(trip[9]) || driver.equals(trip[11])) {
                        out.append('\n').append(String.join("|", trip));
                    }
                }
                return out.toString();
            case "getOrderData":
                for (String[] order : orders) {
                    if (trip(order[0], driver) != null) {
                        out.append('\n').append(String.join("|", order));
                    }
                }
                return out.toString();
            case "getInstData":
                for (String[] inst : instructions) {
                    String key = params.get("macno") + "|" + inst[2];
                    if (trip(inst[0], driver) != null && !instructionsSent.contains(key)) {
                        instructionsSent.add(key);
                        out.append('\n').append(String.join("|", inst));
                    }
                }
                return out.toString();
            case "getLookupData":
                for (String[] lookup : lookups) {
                    out.append('\n').append(String.join("|", lookup));
                }
                return out.toString();
            case "getQuestion":
                for (String[] question : questions) {
                    out.append('\n').append(String.join("|", question));
                }
                return out.toString();
            case "getOutweight":
            case "getInweight":
                for (String[] weight : weights) {
                    if (weight[0].equals(params.get("tripNo"))) {
                        return method.equals("getOutweight") ? "S\n" + weight[1] + "|" + weight[2] + "|" + weight[3]
                                : "S\n" + weight[4];
                    }
                }
                return "F";
            case "putTripData":
                // tripID|mileIn|mileOut|actualIn|actualOut|...: a trip with its in time is closed.
                for (String line : lines(params)) {
                    String[] f = line.split("\\|", -1);
                    String[] trip = trip(f[0], driver);
                    if (trip != null && f.length > 3 && !f[3].isEmpty()) {
                        trip[21] = "X";
                    }
                }
                return "S";
            case "putOrderData":
                // tripID|orderNo|actualIn|amount|before|after|remark|status(N delivered, C cancelled)|...
                for (String line : lines(params)) {
                    String[] f = line.split("\\|", -1);
                    for (String[] order : orders) {
                        if (f.length > 7 && order[0].equals(f[0]) && order[1].equals(f[1]) && f[7].equals("C")) {
                            order[16] = "C";
                        }
                    }
                }
                return "S";
            case "putInstData":
            case "putProblemData":
            case "putDriveAuditData":
            case "putAnswer":
                return "S";
            case "putProblemImage":
            case "putSignImage":
                // buf is a Base64 PNG; anything else is refused.
                byte[] png = Base64.getMimeDecoder().decode(String.valueOf(params.get("buf")));
                return png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G' ? "S" : "F";
            default:
                return "F\nUnknown method " + method;
        }
    }

    private String[] trip(String tripID, String driver) {
        for (String[] trip : trips) {
            if (trip[0].equals(tripID) && (driver.equals(trip[9]) || driver.equals(trip[11]))) {
                return trip;
            }
        }
        return null;
    }

    private static List<String> lines(Map<String, String> params) {
        List<String> lines = new ArrayList<String>();
        for (String line : String.valueOf(params.get("data")).split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
