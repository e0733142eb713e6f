import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the licence (monthly subscription) server: an HTTP server on 127.0.0.1 that
 * refuses every request, in the form the MIDlet's checkServer reads. Run: LicenceServer PORT.
 */
public final class LicenceServer
{
    public static final String REFUSAL = "return=1;msg=尚未申請月租服務;";

    public static HttpServer start(int port) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = REFUSAL.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        start(Integer.parseInt(args[0]));
        System.out.println("licence stand-in refuses on http://127.0.0.1:" + args[0] + "/");
    }
}
