/*
 * Each request is routed by its path in dispatch, which runs synchronized, as do the public
 * methods that read or change the records, so the in-memory customers, codes, tokens, orders and
 * uploads stay consistent. Login, third-party login and refresh hand out a fresh UUID token pair
 * through issueTokens, dropping the customer's old pair, and the info and bind paths find their
 * customer by access token. Catalogue answers are reread from the data files on each request,
 * while everything that requests write lives only in memory until the process ends.
 */
package com.melveto.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's own backend (the SuperCardApi paths), built on okhttp's MockWebServer and
 * started in the same JVM on 127.0.0.1. Every answer is computed from the request and the server's
 * state, which starts from the JSON data files beside this class. SMS "sending" is the server
 * logging the code it issued and keeping it for one check.
 */
public class SuperCardServer extends Dispatcher {
    private static final Logger LOG = Logger.getLogger("SuperCardServer");
    private static final int CODE_SUCCESS = 200;
    private static final int APK_SIZE = 256 * 1024;
    private static final int PAGE_SIZE = 10;
    private static SuperCardServer sInstance;

    private final SecureRandom mRandom = new SecureRandom();
    private MockWebServer mServer;
    private int mPort;
    private final List<JsonObject> mCustomers = new ArrayList<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, JsonObject> mAccessTokens = new HashMap<>();
    private final Map<String, JsonObject> mRefreshTokens = new HashMap<>();
    private final List<JsonObject> mTerminals = new ArrayList<>();
    private final List<JsonObject> mOrders = new ArrayList<>();
    private final Map<String, List<JsonArray>> mUploads = new HashMap<>();
    private long mNextCustomerId = 20001;
    private JsonObject mNewestVersion;

    private SuperCardServer() throws IOException {
        // A port of its own from the start, so that a restart may take it again at once
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            mPort = probe.getLocalPort();
        }
        start();
        for (JsonElement customer : read("customers.json").getAsJsonArray()) {
            mCustomers.add(customer.getAsJsonObject());
        }
    }

    /**
     * The one server of this process, started on first use.
     */
    public static synchronized SuperCardServer getInstance() throws IOException {
        if (sInstance == null) {
            sInstance = new SuperCardServer();
        }
        return sInstance;
    }

    public String getBaseUrl() {
        return mServer.url("/").toString();
    }

    /**
     * The SMS code last issued for this phone and type and not yet used, or null.
     */
    public synchronized String getIssuedCode(int type, String phone) {
        return mCodes.get(type + ":" + phone);
    }

    /**
     * The terminal infos that recommendProduct recorded, oldest first.
     */
    public synchronized List<JsonObject> getTerminals() {
        return new ArrayList<>(mTerminals);
    }

    /**
     * A refresh token for a customer of the data files, as if the customer had logged in before.
     */
    public synchronized String issueRefreshToken(long customerId) {
        JsonObject customer = findCustomer("customerId", String.valueOf(customerId));
        issueTokens(customer);
        return customer.get("refreshToken").getAsString();
    }

    /**
     * Publishes a new version record in place of the data file's, as a release would.
     */
    public synchronized void publishVersion(JsonObject version) {
        mNewestVersion = version;
    }

    private void start() throws IOException {
        mServer = new MockWebServer();
        mServer.setDispatcher(this);
        mServer.start(InetAddress.getByName("127.0.0.1"), mPort);
    }

    /**
     * While down, the server's port refuses every connection, as an unreachable backend's does; up
     * again, it listens on the same port.
     */
    public void setDown(boolean down) throws IOException {
        if (down) {
            mServer.shutdown();
        } else {
            start();
        }
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath().replaceFirst("^/", "");
        JsonObject body = request.getBodySize() > 0
                ? JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject() : new JsonObject();
        JsonObject reply;
        switch (path) {
            case "sp/customer/sendCode":
                reply = sendCode(body);
                break;
            case "sp/customer/login":
                reply = login(body);
                break;
            case "sp/customer/thirdPartyLogin":
                reply = thirdPartyLogin(body);
                break;
            case "sp/customer/refreshToken":
                reply = refreshToken(body);
                break;
            case "sp/customer/getCustomerInfo":
                reply = withCustomer(body, this::customerReply);
                break;
            case "sp/customer/bindPhone":
                reply = withCustomer(body, customer -> bindPhone(customer, body));
                break;
            case "sp/customer/bindThirdParty":
                reply = withCustomer(body, customer -> bindThirdParty(customer, body));
                break;
            case "sp/customer/bindCustomer":
                reply = bindCustomer(body);
                break;
            case "sp/pageInfo/list":
                reply = list("pageInfoList", "pages.json");
                break;
            case "sp/advert/getAllAdvertInfo":
                reply = list("advertList", "adverts.json");
                break;
            case "sp/marketingBlock/getMarketingBlockByPageId":
                reply = ok();
                reply.add("marketingBlockList", byKey("marketing_blocks.json", string(body, "pageId")));
                break;
            case "sp/privilege/v2/getPrivilegeListByPageId":
                reply = ok();
                reply.add("privilegeCategoryList", byKey("privileges.json", string(body, "pageId")));
                break;
            case "sp/materials/getNewestAppVersion":
                reply = ok();
                reply.add("appVersion", mNewestVersion == null ? read("version.json") : mNewestVersion);
                break;
            case "sp/materials/v2/materialSearch":
                reply = searchGoods(body);
                break;
            case "sp/materials/v2/getMaterialById":
                JsonObject goods = findGoods(body.get("materialsId").getAsInt());
                reply = goods == null ? error(1007, "商品不存在") : ok();
                reply.add("material", goods);
                break;
            case "sp/seckill/node/list":
                reply = list("nodeList", "seckill_nodes.json");
                break;
            case "sp/seckill/goods/list":
                reply = ok();
                reply.add("goodsList", byKey("seckill_goods.json", string(body, "nodeId")));
                break;
            case "sp/oil/getStationList":
                reply = list("stationList", "stations.json");
                break;
            case "sp/privilege/getPrivilegeByListId":
                reply = privileges("privilege_lists.json", body.getAsJsonArray("privilegeListId"));
                break;
            case "sp/privilege/getFlashSalePrivilege":
                reply = privileges("flash_sale_privileges.json", body.getAsJsonArray("flashSaleId"));
                break;
            case "sp/order/materials/createActivityCommissionOrder":
                reply = createOrder(body);
                break;
            case "sp/statistics/operateTracking":
            case "sp/statistics/commonTracking":
                mUploads.computeIfAbsent(path, key -> new ArrayList<>()).add(body.getAsJsonArray("statisticsList"));
                reply = ok();
                break;
            case "sp/product/recommendProduct":
                mTerminals.add(body.getAsJsonObject("terminalInfo"));
                reply = ok();
                break;
            default:
                if (path.startsWith("files/")) {
                    // An installation package: content of a fixed size
                    return new MockResponse().setBody(new Buffer().write(new byte[APK_SIZE]));
                }
                return path.startsWith("images/") ? image(path) : new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(reply.toString());
    }

    private JsonObject sendCode(JsonObject body) {
        String phone = string(body, "phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return error(1001, "手机号格式不正确");
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(body.get("requestType").getAsInt() + ":" + phone, code);
        LOG.info("SMS code for " + phone + " (type " + body.get("requestType").getAsInt() + "): " + code);
        return ok();
    }

    /**
     * Checks and uses up the code issued for this phone and type.
     */
    private boolean checkCode(int type, String phone, String code) {
        String issued = mCodes.get(type + ":" + phone);
        if (issued == null || !issued.equals(code)) {
            return false;
        }
        mCodes.remove(type + ":" + phone);
        return true;
    }

    private JsonObject login(JsonObject body) {
        String phone = string(body, "phone");
        if (!checkCode(2, phone, string(body, "code"))) {
            return error(1002, "验证码错误或已失效");
        }
        JsonObject customer = findCustomer("phone", phone);
        if (customer == null) {
            customer = newCustomer();
            customer.addProperty("phone", phone);
            customer.addProperty("bindPhone", true);
            customer.addProperty("nickname", "用户" + phone.substring(7));
        }
        issueTokens(customer);
        return customerReply(customer);
    }

    private JsonObject thirdPartyLogin(JsonObject body) {
        String key = "openId" + body.get("type").getAsInt();
        String openId = openId(body);
        if (openId.isEmpty()) {
            return error(1003, "授权信息无效");
        }
        JsonObject customer = findCustomer(key, openId);
        if (customer == null) {
            customer = newCustomer();
            customer.addProperty(key, openId);
            customer.addProperty("nickname", "用户" + customer.get("customerId").getAsLong());
        }
        issueTokens(customer);
        return customerReply(customer);
    }

    private JsonObject refreshToken(JsonObject body) {
        JsonObject customer = mRefreshTokens.remove(string(body, "refreshToken"));
        if (customer == null) {
            return error(105, "登录已过期，请重新登录");
        }
        issueTokens(customer);
        JsonObject reply = ok();
        reply.add("accessToken", customer.get("accessToken"));
        reply.add("refreshToken", customer.get("refreshToken"));
        return reply;
    }

    private JsonObject bindPhone(JsonObject customer, JsonObject body) {
        String phone = string(body, "phone");
        if (!checkCode(3, phone, string(body, "code"))) {
            return error(1002, "验证码错误或已失效");
        }
        if (findCustomer("phone", phone) != null) {
            return error(1004, "该手机号已绑定其他账户");
        }
        customer.addProperty("phone", phone);
        customer.addProperty("bindPhone", true);
        return customerReply(customer);
    }

    private JsonObject bindThirdParty(JsonObject customer, JsonObject body) {
        String key = "openId" + body.get("type").getAsInt();
        if (findCustomer(key, openId(body)) != null) {
            return error(1005, "该账号已绑定其他用户");
        }
        customer.addProperty(key, openId(body));
        return customerReply(customer);
    }

    private JsonObject bindCustomer(JsonObject body) {
        String phone = string(body, "phone");
        if (!checkCode(1, phone, string(body, "code"))) {
            return error(1002, "验证码错误或已失效");
        }
        JsonObject customer = findCustomer("phone", phone);
        if (customer == null) {
            return error(1006, "该手机号尚未注册");
        }
        customer.addProperty("name", string(body, "name"));
        customer.addProperty("idCard", string(body, "idCard"));
        return ok();
    }

    /**
     * The third-party open id. A WeChat (type 1) request carries an auth code, which holds the
     * WeChat user's openid before its dot as the WeChat stand-in issues it.
     */
    private static String openId(JsonObject body) {
        String openId = string(body, "openId");
        return body.get("type").getAsInt() == 1 ? openId.split("\\.")[0] : openId;
    }

    /**
     * Goods of the asked source whose titles hold the keyword, sorted and paged by ten.
     */
    private JsonObject searchGoods(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement goods : read("goods.json").getAsJsonArray()) {
            JsonObject item = goods.getAsJsonObject();
            if (item.get("source").getAsInt() == body.get("source").getAsInt()
                    && item.get("title").getAsString().contains(string(body, "keyword"))) {
                found.add(item);
            }
        }
        String[] sortFields = {null, "sales", "price", "coupon"};
        String field = sortFields[body.get("sortType").getAsInt()];
        if (field != null) {
            Comparator<JsonObject> order = Comparator.comparingDouble(item -> item.get(field).getAsDouble());
            found.sort(body.get("descending").getAsBoolean() ? order.reversed() : order);
        }
        int from = Math.min(found.size(), (body.get("page").getAsInt() - 1) * PAGE_SIZE);
        JsonArray page = new JsonArray();
        found.subList(from, Math.min(found.size(), from + PAGE_SIZE)).forEach(page::add);
        JsonObject reply = ok();
        reply.add("materialList", page);
        return reply;
    }

    /**
     * The privileges of each asked id, in the asked order.
     */
    private JsonObject privileges(String file, JsonArray ids) {
        JsonArray privileges = new JsonArray();
        for (JsonElement id : ids) {
            privileges.addAll(byKey(file, id.getAsString()).getAsJsonArray());
        }
        JsonObject reply = ok();
        reply.add("privilegeList", privileges);
        return reply;
    }

    /**
     * Records an activity order of goods that exist, for the customer in the terminal info, once
     * per customer and activity.
     */
    private JsonObject createOrder(JsonObject body) {
        if (findGoods(body.get("goodsId").getAsInt()) == null) {
            return error(1007, "商品不存在");
        }
        JsonElement customerId = body.getAsJsonObject("terminalInfo").get("customerId");
        if (customerId.getAsLong() == 0) {
            return error(1008, "请先登录后领取");
        }
        for (JsonObject claimed : mOrders) {
            if (claimed.get("customerId").equals(customerId) && claimed.get("activityId").equals(body.get("activityId"))) {
                return error(1009, "已领取");
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "A" + (100001 + mOrders.size()));
        order.add("goodsId", body.get("goodsId"));
        order.add("activityId", body.get("activityId"));
        order.add("customerId", customerId);
        mOrders.add(order);
        JsonObject reply = ok();
        reply.add("orderId", order.get("orderId"));
        return reply;
    }

    /**
     * The statistics lists uploaded to a tracking path, oldest first.
     */
    public synchronized List<JsonArray> getUploads(String path) {
        return new ArrayList<>(mUploads.getOrDefault(path, new ArrayList<>()));
    }

    /**
     * The activity orders created so far, oldest first.
     */
    public synchronized List<JsonObject> getOrders() {
        return new ArrayList<>(mOrders);
    }

    private JsonObject findGoods(int materialsId) {
        for (JsonElement goods : read("goods.json").getAsJsonArray()) {
            if (goods.getAsJsonObject().get("materialsId").getAsInt() == materialsId) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    private interface CustomerAction {
        JsonObject run(JsonObject customer);
    }

    /**
     * Runs the action for the customer of the request's access token, else answers 104.
     */
    private JsonObject withCustomer(JsonObject body, CustomerAction action) {
        JsonObject customer = mAccessTokens.get(string(body, "accessToken"));
        return customer == null ? error(104, "登录已失效，请重新登录") : action.run(customer);
    }

    private JsonObject newCustomer() {
        JsonObject customer = new JsonObject();
        customer.addProperty("customerId", mNextCustomerId++);
        customer.addProperty("userStatus", 602);
        customer.addProperty("levelType", 2);
        customer.addProperty("cardType", 3);
        customer.addProperty("coinNum", 0);
        mCustomers.add(customer);
        return customer;
    }

    private JsonObject findCustomer(String key, String value) {
        for (JsonObject customer : mCustomers) {
            if (customer.has(key) && customer.get(key).getAsString().equals(value)) {
                return customer;
            }
        }
        return null;
    }

    /**
     * New access and refresh tokens for the customer; the old ones stop working.
     */
    private void issueTokens(JsonObject customer) {
        mAccessTokens.values().remove(customer);
        mRefreshTokens.values().remove(customer);
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        customer.addProperty("accessToken", accessToken);
        customer.addProperty("refreshToken", refreshToken);
        mAccessTokens.put(accessToken, customer);
        mRefreshTokens.put(refreshToken, customer);
    }

    /**
     * The customer as LoginResponse reads it, with the binding flags worked out.
     */
    private JsonObject customerReply(JsonObject customer) {
        JsonObject reply = customer.deepCopy();
        reply.addProperty("bindWechat", customer.has("openId1"));
        reply.addProperty("bindTaoBao", customer.has("openId2"));
        reply.addProperty("code", CODE_SUCCESS);
        reply.addProperty("msg", "ok");
        return reply;
    }

    /**
     * A success reply holding the data file's list under the key.
     */
    private JsonObject list(String key, String file) {
        JsonObject reply = ok();
        reply.add(key, read(file));
        return reply;
    }

    /**
     * The list under the key in a data file that maps keys to lists, or an empty list.
     */
    private JsonElement byKey(String file, String key) {
        JsonElement list = read(file).getAsJsonObject().get(key);
        return list == null ? new JsonArray() : list;
    }

    private MockResponse image(String path) {
        try (InputStream in = SuperCardServer.class.getResourceAsStream(path)) {
            return in == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().readFrom(in));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject ok() {
        return error(CODE_SUCCESS, "ok");
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /**
     * A data file, with {BASE} standing for this server's address.
     */
    private JsonElement read(String name) {
        try (InputStream in = SuperCardServer.class.getResourceAsStream(name)) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(json.replace("{BASE}", getBaseUrl()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
