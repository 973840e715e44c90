// Stand-in for the SDK maker's server (sign-in, accounts, SMS, orders): answers on loopback from what it was sent, keeping state in memory.
package sdkserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galravex.gamesdk.network.bean.ResponseBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class SdkServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /** The paths whose "code" must be the SMS code last sent to their "phone". */
    private static final Set<String> CODE_PATHS = Set.of("/api/user/codeLogin", "/api/user/codeRegister",
            "/api/user/changePhone", "/api/user/verification", "/api/user/bindQuestion");

    private static class Account {
        String uid, userName, password, mobile = "", question, answer;
    }

    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final List<String> paths = new ArrayList<>();

    private SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static SdkServer start() {
        try {
            SdkServer sdk = new SdkServer();
            startDaemon(sdk.server);
            return sdk;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Started from a daemon thread, so the server's own thread is a daemon too. */
    static void startDaemon(HttpServer server) {
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    public synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    public synchronized String smsCode(String number) {
        return smsCodes.get(number);
    }

    /** What the payment provider's notification would do: the order is paid. */
    public synchronized void notifyPaid(String order) {
        orders.replace(order, "success");
    }

    public synchronized List<String> orders() {
        return new ArrayList<>(orders.keySet());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        if (path.startsWith("/agreement/")) {
            String name = path.substring("/agreement/".length());
            write(exchange, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h1>" + name + "</h1><p>协议内容（测试服务器）。</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> p = params(exchange);
        lastParams.put(path, p);
        Account a = tokens.get(exchange.getRequestHeaders().getFirst("X-Token"));
        Map<String, Object> answer = CODE_PATHS.contains(path) && !codeOk(p) ? error(1005, "验证码错误") : switch (path) {
            case "/api/sdk/privacy" -> ok(Map.of("protocol", url() + "/agreement/protocol",
                    "share_list", url() + "/agreement/share_list", "register_agree", url() + "/agreement/register_agree",
                    "children_privacy", url() + "/agreement/children_privacy", "privacy_agree", url() + "/agreement/privacy_agree"));
            case "/api/user/touristAccount" -> {
                a = newAccount("guest" + (accounts.size() + 1), Integer.toString(100000 + random.nextInt(900000)));
                yield ok(Map.of("account", a.userName, "password", a.password));
            }
            case "/api/user/register" -> empty(p.get("username")) || empty(p.get("password")) ? error(1001, "账号或密码不能为空")
                    : accounts.containsKey(p.get("username")) ? error(1002, "账号已存在")
                    : ok(login(newAccount(p.get("username"), p.get("password"))));
            case "/api/user/login" -> (a = accounts.get(p.get("username"))) == null ? error(1003, "账号不存在")
                    : !a.password.equals(p.get("password")) ? error(1004, "密码错误") : ok(login(a));
            case "/api/user/codeLogin" -> (a = byPhone(p.get("phone"))) == null ? error(1006, "该手机号未注册") : ok(login(a));
            case "/api/user/codeRegister" -> {
                if (byPhone(p.get("phone")) != null || accounts.containsKey(p.get("phone"))) {
                    yield error(1007, "该手机号已注册");
                }
                a = newAccount(p.get("phone"), UUID.randomUUID().toString());
                a.mobile = p.get("phone");
                yield ok(login(a));
            }
            case "/api/user/checkToken" -> a == null ? error(1008, "token无效") : ok(loginBean(a, exchange.getRequestHeaders().getFirst("X-Token")));
            case "/api/user/changePhone" -> {
                if (a == null && (a = byUid(p.get("uid"))) == null) {
                    yield error(1008, "token无效");
                }
                a.mobile = p.get("phone");
                yield ok(null);
            }
            case "/api/user/bindQuestion" -> {
                if ((a = accounts.get(p.get("username"))) == null) {
                    yield error(1003, "账号不存在");
                }
                a.question = p.get("question");
                a.answer = p.get("answer");
                yield ok(null);
            }
            case "/api/sms/send", "/api/sms/sendPhone" -> {
                String number = empty(p.get("phone")) ? p.get("uid") : p.get("phone");
                if (empty(number)) {
                    yield error(1009, "手机号不能为空");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(number, code);
                System.out.println("SMS code for " + number + ": " + code);
                yield ok(null);
            }
            case "/api/pay/order" -> {
                if (a == null) {
                    yield error(1008, "token无效");
                }
                String order = "SO" + System.currentTimeMillis() + String.format("%04d", orders.size() + 1);
                orders.put(order, "wait");
                yield ok(Map.of("order", order, "status", "wait"));
            }
            case "/api/pay/status" -> orders.containsKey(p.get("order_no"))
                    ? ok(Map.of("order", p.get("order_no"), "status", orders.get(p.get("order_no")))) : error(1010, "订单不存在");
            case "/api/sdk/qqKey" -> ok(Map.of("groupKey", "stand-in-group-key"));
            case "/api/collect/collect" -> error(ResponseBean.SUCCESS, "ok");
            case "/api/user/checkSecurity" -> ok(Map.of("safe", true));
            case "/v1/Identify/findAntiText" -> ok(Map.of("text", "根据国家相关规定，游戏用户需进行实名认证，未成年人游戏时间受到限制。"));
            case "/api/user/verification", "/api/log/report" -> ok(null);
            default -> error(1404, "接口不存在");
        };
        write(exchange, "application/json; charset=utf-8", MAPPER.writeValueAsBytes(answer));
    }

    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new LinkedHashMap<>(form(exchange.getRequestURI().getRawQuery()));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("application/json") && !body.isBlank()) {
            ((Map<?, ?>) MAPPER.readValue(body, Map.class)).forEach((k, v) -> p.put(String.valueOf(k), v == null ? null : String.valueOf(v)));
        } else {
            p.putAll(form(body));
        }
        return p;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> p = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                p.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    static void write(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, Object> ok(Object data) {
        return error(ResponseBean.SUCCESS, "成功", data);
    }

    private static Map<String, Object> error(int code, String msg, Object... data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data.length > 0 ? data[0] : null);
        return answer;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private boolean codeOk(Map<String, String> p) {
        String code = smsCodes.get(p.get("phone"));
        return code != null && code.equals(p.get("code"));
    }

    private Account newAccount(String userName, String password) {
        Account a = new Account();
        a.uid = Integer.toString(10001 + accounts.size());
        a.userName = userName;
        a.password = password;
        accounts.put(userName, a);
        return a;
    }

    private Account byPhone(String phone) {
        return empty(phone) ? null : accounts.values().stream().filter(a -> phone.equals(a.mobile)).findFirst().orElse(null);
    }

    private Account byUid(String uid) {
        return accounts.values().stream().filter(a -> a.uid.equals(uid)).findFirst().orElse(null);
    }

    private Map<String, Object> login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return loginBean(a, token);
    }

    private static Map<String, Object> loginBean(Account a, String token) {
        return Map.of("uid", a.uid, "token", token, "userName", a.userName, "mobile", a.mobile, "ageStatus", 0,
                "open_chat_service", 0, "chat_service", "", "is_first_login", false);
    }
}
