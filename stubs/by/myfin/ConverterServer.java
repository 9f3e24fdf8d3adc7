// Stand-in for the currency converter page https://ru.myfin.by/converter?conv_usd=N that
// CurrencyRateTask.fetchRate reads (the site is not served here): a small local HTTP server that
// renders the page from a table of rates, one entry per currency the app offers (SettingsFragment),
// each holding N US dollars in that currency, in the shape fetchRate parses:
//   data-curse-name="EUR" data-curse-val="0.92"><label class="...
// Run: java -cp target/classes by.myfin.ConverterServer PORT, then set the app preference
// "currency_url" to "http://127.0.0.1:PORT/converter?conv_usd=" (the app appends the 1).
package by.myfin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ConverterServer {
    /**
     * These rates are fixed, unlike a live converter page, so every request for the same amount
     * returns the same values.
     */
    static final String[] CODES = {"USD", "RUB", "KZT", "UAH", "BYN", "EUR", "UZS", "BRL", "TRY", "GBP", "INR", "TJS", "AMD", "PLN", "KGS", "AZN", "CAD", "MDL"};
    // Units of each currency per US dollar
    static final double[] RATES = {1, 92.5, 470, 41.2, 3.27, 0.92, 12650, 5.45, 32.9, 0.79, 83.5, 10.7, 388, 3.98, 87.5, 1.7, 1.37, 17.7};

    /** Starts the server on the port (0: any free one, see getAddress().getPort()). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/converter", exchange -> {
            double usd = Double.parseDouble(exchange.getRequestURI().getQuery().replace("conv_usd=", ""));
            StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Конвертер валют</title></head><body>\n");
            for (int i = 0; i < CODES.length; i++) {
                page.append("<div class=\"converter-item\"><input type=\"text\" data-curse-name=\"").append(CODES[i])
                        .append("\" data-curse-val=\"").append(usd * RATES[i])
                        .append("\"><label class=\"converter-label\">").append(CODES[i]).append("</label></div>\n");
            }
            byte[] body = page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
