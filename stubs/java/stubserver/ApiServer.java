// Stand-in for the ride-hailing API server the app talks to (the real server can't be had here):
// an in-memory HTTPS server on 127.0.0.1:8080, with the self-signed key in server/server.p12.
// Requests are form parameters (query, urlencoded body or multipart), replies are
// {"errCode", "message", "data"} JSON; routing is on the path only.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    private static ApiServer running;

    private final Store store = new Store();
    private final HttpServer server;
    private final ExecutorService executor;

    private ApiServer() throws IOException, GeneralSecurityException {
        // TLS sends a reply as several small records; without this Nagle's algorithm holds each back
        System.setProperty("sun.net.httpserver.nodelay", "true");
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        this.server = server;
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * TLS with the key that stubs/resources/server/server.p12 holds for the server's host names;
     * the JVM trusts that file (-Djavax.net.ssl.trustStore).
     */
    private static SSLContext tls() throws IOException, GeneralSecurityException {
        char[] password = "stubserver".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Binds 127.0.0.1:8080; a second call in the same JVM returns the running server.
     */
    public static synchronized ApiServer start() {
        if (running == null) {
            try {
                running = new ApiServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (ApiServer.class) {
            server.stop(0);
            executor.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    /**
     * Forgets sessions, passengers made at login, orders, events and held coupons; re-reads the
     * fixed data.
     */
    public void reset() {
        store.reset();
    }

    /**
     * The last verification code "sent" to the mobile, null when none.
     */
    public String lastCode(String mobile) {
        return store.lastCode(mobile);
    }

    public static void main(String[] args) {
        start();
        System.out.println("ApiServer listening on https://127.0.0.1:8080");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            path = path == null ? "" : path.trim();
            if (path.startsWith("/api/")) {
                api(exchange, path.substring(5).trim(), Params.read(exchange));
            } else {
                page(exchange, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=UTF-8", "Server Error".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String route, Params p) throws IOException {
        JSONObject reply = new JSONObject(true);
        try {
            String[] message = {"成功"};
            Object data = call(route, p, message);
            reply.put("errCode", 0);
            reply.put("message", message[0]);
            reply.put("data", data);
        } catch (Store.Refused e) {
            reply.put("errCode", e.code);
            reply.put("message", e.getMessage());
            reply.put("data", null);
        }
        byte[] body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json;charset=UTF-8", body);
    }

    /**
     * Runs one API call; message[0] may be set to the success message.
     */
    private Object call(String route, Params p, String[] message) {
        switch (route) {
            case "common/newIdentify":
                store.sendCode(p);
                message[0] = "验证码已发送";
                return null;
            case "common/login":
                message[0] = "登录成功";
                return store.login(p);
            case "common/logout":
                store.logout(p);
                message[0] = "已退出登录";
                return null;
            case "userinfo/getInfo":
                return store.getInfo(p);
            case "userinfo/setInfo":
                return store.setInfo(p);
            case "userinfo/avatar":
                return store.avatar(p);
            case "common/getAddress":
                return store.getAddress(p);
            case "common/getMessageSum":
                return store.messageSum(p);
            case "common/message":
                return store.message(p);
            case "common/activity":
                message[0] = Store.LOTTERY_URL;
                return store.lotteryOpen();
            case "common/version":
                return store.config("version");
            case "download/config/android":
                return store.config("myConfig");
            case "passenger/uploadCityName":
                store.uploadCityName(p);
                return null;
            case "driver/getMap":
                return store.freeDrivers(p);
            case "order/create":
                return store.createOrder(p);
            case "order/orderDetail":
                return store.orderDetail(p);
            case "order/getOrderStatus":
                return store.orderStatus(p);
            case "order/cancel":
                store.cancel(p);
                message[0] = "订单已取消";
                return null;
            case "order/list":
                return store.orderList(p);
            case "passenger/surcharge":
                return store.surcharge(p);
            case "passenger/littleWords":
                return store.littleWords(p);
            case "order/refreshOrder":
                return store.refreshOrder(p);
            case "order/setStatus":
                return store.setStatus(p);
            case "order/grabSingle":
                return store.grab(p);
            case "order/endOrder":
                store.endOrder(p);
                message[0] = "订单已关闭";
                return null;
            case "order/insFare":
                return store.insFare(p);
            case "pay/coupon":
                store.payByCoupon(p);
                message[0] = "支付成功";
                return null;
            case "pay/Balancepay/pay":
                store.payByBalance(p);
                message[0] = "支付成功";
                return null;
            case "pay/alipay/tradeUrl":
                return store.tradeOrder("alipay", p);
            case "pay/wx/tradeUrl":
                return store.tradeOrder("wx", p);
            case "pay/bestpay/tradeUrl":
                return store.tradeOrder("bestpay", p);
            case "pay/cmbpay/tradeUrl":
                return store.tradeOrder("cmb", p);
            case "passenger/cancelCoupon":
                store.cancelCoupon(p);
                return null;
            case "userinfo/getFillMoney":
                return store.recharge();
            case "pay/fillAlipay/tradeUrl":
                return store.tradeRecharge("alipay", p);
            case "pay/fillWx/tradeUrl":
                return store.tradeRecharge("wx", p);
            case "pay/fillBestpay/tradeUrl":
                return store.tradeRecharge("bestpay", p);
            case "passenger/getMyIcom":
                return store.balance(p);
            case "passenger/getCouponList":
                return store.couponList(p);
            case "passenger/getCouponUsingList":
                return store.couponUsingList(p);
            case "userinfo/feedback":
                store.feedback(p);
                message[0] = "感谢您的反馈";
                return null;
            case "userinfo/comment":
                store.comment(p);
                message[0] = "评价成功";
                return null;
            case "userinfo/getComplaintMsg":
                return store.config("complaintReasons");
            case "userinfo/complaint":
                store.complaint(p);
                message[0] = "投诉已提交";
                return null;
            case "lostArticle/list":
                return store.lostArticles(p);
            default:
                throw new Store.Refused(404, "接口不存在: " + route);
        }
    }

    private void page(HttpExchange exchange, String path) throws IOException {
        String title;
        String sentence;
        switch (path) {
            case "/passenger.htm":
                title = "乘客服务条款";
                sentence = "使用本约车服务即表示您同意遵守平台的乘车规则与隐私政策。";
                break;
            case "/parHelp.html":
                title = "乘客帮助";
                sentence = "输入起点和终点后点击叫车，司机接单后可在首页查看司机位置。";
                break;
            case "/lottery/index":
                title = "幸运抽奖";
                sentence = "每完成一单即可获得一次抽奖机会。";
                break;
            case "/cmb/pay":
                title = "一网通支付";
                sentence = "支付未完成，请返回应用重新选择支付方式。";
                break;
            default:
                if (path.startsWith("/upload/")) {
                    byte[] bytes = store.upload(path.substring("/upload/".length()));
                    if (bytes != null) {
                        send(exchange, 200, "image/jpeg", bytes);
                        return;
                    }
                } else if (path.startsWith("/pic/") && path.endsWith(".png")) {
                    // one plain picture for every pic URL of the fixed data
                    try (InputStream in = ApiServer.class.getResourceAsStream("/server/picture.png")) {
                        send(exchange, 200, "image/png", in.readAllBytes());
                    }
                    return;
                }
                send(exchange, 404, "text/plain;charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + sentence + "</p></body></html>";
        send(exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    /**
     * The form parameters of a request: query string, urlencoded body or multipart fields, and
     * the multipart files.
     */
    static class Params {
        private final Map<String, String> values = new HashMap<>();
        private final Map<String, byte[]> files = new HashMap<>();

        static Params read(HttpExchange exchange) throws IOException {
            Params p = new Params();
            p.parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            if (type.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?")
                        .matcher(exchange.getRequestHeaders().getFirst("Content-Type"));
                if (m.find()) {
                    p.parseMultipart(body, m.group(1));
                }
            } else if (body.length > 0) {
                p.parseForm(new String(body, StandardCharsets.UTF_8));
            }
            return p;
        }

        private void parseForm(String form) {
            if (form == null) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!key.isEmpty()) {
                    values.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int headerEnd = indexOf(body, blank, start);
                if (next < 0 || headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    if (headers.contains("filename=")) {
                        files.put(name.group(1), content);
                    } else if (!name.group(1).isEmpty()) {
                        values.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }

        boolean has(String name) {
            return values.containsKey(name);
        }

        /**
         * The value as sent, null when missing.
         */
        String raw(String name) {
            return values.get(name);
        }

        /**
         * The trimmed value, null when missing or blank.
         */
        String opt(String name) {
            String value = values.get(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        String req(String name) {
            String value = opt(name);
            if (value == null) {
                throw Store.refused("缺少参数" + name);
            }
            return value;
        }

        double num(String name) {
            try {
                return Double.parseDouble(req(name));
            } catch (NumberFormatException e) {
                throw Store.refused("参数错误: " + name);
            }
        }

        Double optDouble(String name) {
            return opt(name) == null ? null : num(name);
        }

        long longNum(String name) {
            try {
                return Long.parseLong(req(name));
            } catch (NumberFormatException e) {
                throw Store.refused("参数错误: " + name);
            }
        }

        int integer(String name) {
            try {
                return Integer.parseInt(req(name));
            } catch (NumberFormatException e) {
                throw Store.refused("参数错误: " + name);
            }
        }

        /**
         * nowPage, 1 when missing.
         */
        int page() {
            return opt("nowPage") == null ? 1 : Math.max(1, integer("nowPage"));
        }

        byte[] file(String name) {
            return files.get(name);
        }
    }
}
