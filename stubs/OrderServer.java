// Stand-in for the order server (Api.BASE), which can't be had here: java stubs/OrderServer.java <port>
// POST /api/orders keeps the order in memory and answers its number, or 400 when it has no items.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class OrderServer {
    static final List<String> orders = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/orders", x -> {
            String body = new String(x.getRequestBody().readAllBytes(), "UTF-8"), resp = "pedido sem itens";
            int code = 400;
            if (body.matches("(?s).*\"items\":\\{\"\\d+\":[1-9].*")) synchronized (orders) {
                orders.add(body);
                code = 201;
                resp = "" + orders.size();
            }
            byte[] b = resp.getBytes("UTF-8");
            x.sendResponseHeaders(code, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        System.out.println("pronto");
    }
}
