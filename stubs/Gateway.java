/*
 * Stand-in for the payment gateway (a billing service, not rebuilt), started by `mvn test`: HTTPS on 127.0.0.1:443
 * with stubs/gateway.p12, made for the two hosts that stubs/hosts points here. It refuses an order without
 * mer_order_no, else answers what the product needs, made for that order. It never reports a payment.
 */

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Gateway {

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/gateway.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/gateway/", Gateway::answer);
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        JSONObject order = JSONObject.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String merOrderNo = order.getString("mer_order_no");
        String key = exchange.getRequestURI().getPath().endsWith("/quick") ? "quick_url"
                : switch (String.valueOf(order.getString("product_code"))) {
                    case "02010005", "02010007" -> "token_id";
                    case "02030001" -> "trade_no";
                    case "02040001" -> "sand_tn";
                    case "02000002" -> "trade_url";
                    case "02020004", "02020006" -> "pay_url";
                    case "04010001", "04010003", "04010004", "00000001" -> "cashier_url";
                    default -> null;
                };
        JSONObject answer = new JSONObject();
        if (merOrderNo == null || merOrderNo.isEmpty()) {
            answer.put("code", "1001");
            answer.put("msg", "缺少参数[mer_order_no]");
        } else if (key == null) {
            answer.put("code", "1002");
            answer.put("msg", "不支持的产品[" + order.getString("product_code") + "]");
        } else {
            String id = UUID.randomUUID().toString().replace("-", "");
            answer.put("code", "0000");
            answer.put("msg", "成功");
            answer.put(key, !key.endsWith("_url") ? id : "https://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/" + key.replace("_url", "") + "?mer_order_no=" + URLEncoder.encode(merOrderNo, StandardCharsets.UTF_8)
                    + "&order_amt=" + order.getString("order_amt") + "&token=" + id);
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
