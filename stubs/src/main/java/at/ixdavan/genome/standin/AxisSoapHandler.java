// Stand-in part (stubs): serves one service of an Axis 1.4 engine over the JDK's HTTP server, for the SOAP stand-ins.
package at.ixdavan.genome.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.server.AxisServer;

/**
 * Hands each posted SOAP message to the named service of the engine and answers with its response (a fault: 500).
 */
public class AxisSoapHandler implements HttpHandler {

    private final AxisServer engine;
    private final String service;

    public AxisSoapHandler(AxisServer engine, String service) {
        this.engine = engine;
        this.service = service;
    }

    public void handle(HttpExchange exchange) throws IOException {
        MessageContext context = new MessageContext(engine);
        Message response;
        int status = 200;
        try {
            context.setTargetService(service);
            context.setRequestMessage(new Message(exchange.getRequestBody(), false,
                    exchange.getRequestHeaders().getFirst("Content-Type"), null));
            engine.invoke(context);
            response = context.getResponseMessage();
        } catch (AxisFault fault) {
            response = new Message(fault);
            status = 500;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            response.writeTo(bytes);
            exchange.getResponseHeaders().add("Content-Type", response.getContentType(context.getSOAPConstants()));
        } catch (javax.xml.soap.SOAPException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(status, bytes.size());
        OutputStream out = exchange.getResponseBody();
        bytes.writeTo(out);
        out.close();
    }
}
