// Part of the stand-in for the ride-hailing API server (the real server can't be had here):
// its in-memory data (fixed data from /server/*.json plus what callers make) and its rules.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Store {

    static final String BASE = "https://www.ridehail.example:8080";
    static final String LOTTERY_URL = BASE + "/lottery/index";
    static final String SIGN_KEY = "passenger-app-sign-key";
    static final long CALL_MS = 5 * 60 * 1000L;
    static final int PAGE_SIZE = 10;

    /**
     * A refused request: errCode and the message the app shows.
     */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Passenger {
        String id, mobile, nickName, name, sex, userPic, url, cityName;
        double balance;
        boolean frozen;
        JSONArray addresses = new JSONArray();
        final Set<String> noticesSent = new HashSet<>();
        final List<JSONObject> events = new ArrayList<>();

        JSONObject toJson(String token) {
            JSONObject json = new JSONObject(true);
            json.put("id", id);
            json.put("mobile", mobile);
            json.put("nickName", nickName);
            json.put("name", name);
            json.put("sex", sex);
            json.put("userPic", userPic);
            json.put("userToken", token);
            json.put("url", url == null ? "" : url);
            json.put("cityName", cityName);
            return json;
        }
    }

    static class Coupon {
        int id;
        String owner, name, type, money, astrict, status, endTime, heldFor;

        JSONObject toJson() {
            JSONObject json = new JSONObject(true);
            json.put("id", id);
            json.put("name", name);
            json.put("type", type);
            json.put("money", money);
            json.put("astrict", astrict);
            json.put("status", status);
            json.put("endTime", endTime);
            return json;
        }
    }

    static class Order {
        String id, passengerId, status, type, origin, dest, price, driPhone, driverId, cancelReason;
        String surcharge = "0";
        String remarks = "";
        double originLat, originLng, destLat, destLng;
        Double driverLat, driverLng;
        long departTime, callEnd, createTime;
        int pushes;
        String paidBy;
        JSONObject comment;
        final List<String> complaints = new ArrayList<>();

        int intStatus() {
            return Integer.parseInt(status);
        }
    }

    private final Random random = new Random();
    private final Map<String, Passenger> passengers = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private JSONArray drivers, couponOffers, notices, recharge, lost;
    private JSONObject config;
    private int nextPassengerId, nextOrderId, nextCouponId, nextUploadId, nextTradeId;

    Store() {
        reset();
    }

    synchronized void reset() {
        passengers.clear();
        sessions.clear();
        codes.clear();
        orders.clear();
        coupons.clear();
        uploads.clear();
        feedback.clear();
        nextPassengerId = 100;
        nextOrderId = 10001;
        nextCouponId = 1;
        nextUploadId = 1;
        nextTradeId = 1;
        drivers = (JSONArray) read("drivers.json");
        couponOffers = (JSONArray) read("coupons.json");
        notices = (JSONArray) read("notices.json");
        recharge = (JSONArray) read("recharge.json");
        lost = (JSONArray) read("lost.json");
        config = (JSONObject) read("config.json");
        // notices newest first
        Collections.sort(notices, (a, b) -> ((JSONObject) b).getString("createTime")
                .compareTo(((JSONObject) a).getString("createTime")));
        JSONArray seeded = (JSONArray) read("passengers.json");
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject json = seeded.getJSONObject(i);
            Passenger p = new Passenger();
            p.id = json.getString("id");
            p.mobile = json.getString("mobile");
            p.nickName = json.getString("nickName");
            p.name = json.getString("name");
            p.sex = json.getString("sex");
            p.userPic = json.getString("userPic");
            p.url = json.getString("url");
            p.balance = json.getDoubleValue("balance");
            p.frozen = json.getBooleanValue("frozen");
            p.addresses = json.getJSONArray("addresses");
            passengers.put(p.id, p);
            giveCoupons(p);
        }
    }

    private static Object read(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource /server/" + name);
            }
            return JSON.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- login and the passenger ----

    synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    synchronized void sendCode(ApiServer.Params p) {
        String mobile = p.opt("mobile");
        String noncestr = p.opt("noncestr");
        String sign = p.opt("sign");
        if (mobile == null || noncestr == null || sign == null
                || !sign.equals(Billing.md5("mobile=" + mobile + "&noncestr=" + noncestr + "&key=" + SIGN_KEY))) {
            throw refused("签名错误");
        }
        if (!isMobile(mobile)) {
            throw refused("手机号码不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        // No SMS goes out: the code is only printed and kept for lastCode, where the real server
        // would text it to the mobile.
        System.out.println("SMS to " + mobile + ": " + code);
    }

    synchronized JSONObject login(ApiServer.Params p) {
        String mobile = p.req("mobile");
        String code = p.opt("identifyCode");
        if (code == null || !code.equals(codes.get(mobile))) {
            throw refused("验证码错误");
        }
        Passenger me = byMobile(mobile);
        if (me != null && me.frozen) {
            throw new Refused(2001, "账号已被冻结，请联系客服");
        }
        for (int i = 0; i < drivers.size(); i++) {
            if (mobile.equals(drivers.getJSONObject(i).getString("mobile"))) {
                throw new Refused(2004, "该手机号已注册为司机，请联系客服");
            }
        }
        if (me == null) {
            me = new Passenger();
            me.id = String.valueOf(nextPassengerId++);
            me.mobile = mobile;
            me.nickName = "";
            me.name = "";
            me.sex = "1";
            me.userPic = "";
            me.url = "";
            passengers.put(me.id, me);
            giveCoupons(me);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, me.id);
        return me.toJson(token);
    }

    synchronized void logout(ApiServer.Params p) {
        me(p);
        sessions.remove(p.opt("token"));
    }

    synchronized JSONObject getInfo(ApiServer.Params p) {
        return me(p).toJson(p.opt("token"));
    }

    synchronized JSONObject setInfo(ApiServer.Params p) {
        Passenger me = me(p);
        String sex = p.opt("sex");
        if (sex != null && !"0".equals(sex) && !"1".equals(sex)) {
            throw refused("性别错误");
        }
        if (p.has("nickName")) {
            me.nickName = p.raw("nickName").trim();
        }
        if (p.has("name")) {
            me.name = p.raw("name").trim();
        }
        if (sex != null) {
            me.sex = sex;
        }
        return me.toJson(p.opt("token"));
    }

    synchronized JSONObject avatar(ApiServer.Params p) {
        Passenger me = me(p);
        byte[] bytes = p.file("avatar");
        if (bytes == null || bytes.length == 0) {
            throw refused("请选择头像");
        }
        String name = (nextUploadId++) + ".jpg";
        uploads.put(name, bytes);
        me.userPic = BASE + "/upload/" + name;
        return me.toJson(p.opt("token"));
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    synchronized JSONArray getAddress(ApiServer.Params p) {
        return (JSONArray) me(p).addresses.clone();
    }

    synchronized void uploadCityName(ApiServer.Params p) {
        me(p).cityName = p.req("cityName");
    }

    synchronized JSONObject balance(ApiServer.Params p) {
        JSONObject data = new JSONObject(true);
        data.put("balance", amount(me(p).balance));
        return data;
    }

    synchronized void feedback(ApiServer.Params p) {
        Passenger me = me(p);
        String content = p.opt("content");
        if (content == null) {
            throw refused("请输入反馈内容");
        }
        feedback.add(me.id + ": " + content);
    }

    // ---- notices, config ----

    synchronized int messageSum(ApiServer.Params p) {
        Passenger me = me(p);
        int count = 0;
        for (int i = 0; i < notices.size(); i++) {
            if (!me.noticesSent.contains(notices.getJSONObject(i).getString("id"))) {
                count++;
            }
        }
        return count;
    }

    synchronized Object message(ApiServer.Params p) {
        Passenger me = me(p);
        String type = p.opt("msgType");
        if ("1".equals(type)) {
            JSONArray events = new JSONArray(new ArrayList<Object>(me.events));
            me.events.clear();
            return events;
        }
        if (type != null && !"0".equals(type)) {
            throw refused("消息类型错误");
        }
        List<Object> page = page(notices, p.page());
        for (Object notice : page) {
            me.noticesSent.add(((JSONObject) notice).getString("id"));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(page));
        data.put("count", notices.size());
        return data;
    }

    synchronized String lotteryOpen() {
        return config.getIntValue("lottery") == 1 ? "1" : "0";
    }

    synchronized Object config(String key) {
        Object value = config.get(key);
        return value instanceof JSONObject ? ((JSONObject) value).clone()
                : value instanceof JSONArray ? ((JSONArray) value).clone() : value;
    }

    synchronized JSONArray recharge() {
        return (JSONArray) recharge.clone();
    }

    synchronized JSONArray lostArticles(ApiServer.Params p) {
        return new JSONArray(page(lost, p.page()));
    }

    // ---- drivers and orders ----

    synchronized JSONArray freeDrivers(ApiServer.Params p) {
        Double lat = p.optDouble("lat");
        Double lng = p.optDouble("lng");
        JSONArray data = new JSONArray();
        for (int i = 0; i < drivers.size(); i++) {
            JSONObject d = drivers.getJSONObject(i);
            if (busy(d.getString("id"))) {
                continue;
            }
            if (lat != null && lng != null && PlaceTable.distance(new LatLng(lat, lng),
                    new LatLng(d.getDoubleValue("lat"), d.getDoubleValue("lng"))) > 5000) {
                continue;
            }
            JSONObject car = new JSONObject(true);
            car.put("id", Long.parseLong(d.getString("id")));
            car.put("lat", d.getDoubleValue("lat"));
            car.put("lng", d.getDoubleValue("lng"));
            data.add(car);
        }
        return data;
    }

    synchronized JSONObject createOrder(ApiServer.Params p) {
        Passenger me = me(p);
        if (unfinished(me) != null) {
            throw refused("您有未完成的订单");
        }
        String type = p.opt("type") == null ? "0" : p.opt("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw refused("订单类型错误");
        }
        Order o = new Order();
        o.origin = p.req("origin");
        o.originLat = p.num("originLat");
        o.originLng = p.num("originLng");
        o.dest = p.req("dest");
        o.destLat = p.num("destLat");
        o.destLng = p.num("destLng");
        long now = System.currentTimeMillis();
        long departTime = p.opt("departTime") == null ? 0 : p.longNum("departTime");
        if ("1".equals(type) && departTime <= now) {
            throw refused("预约时间须晚于当前时间");
        }
        o.id = String.valueOf(nextOrderId++);
        o.passengerId = me.id;
        o.status = "1";
        o.type = type;
        o.departTime = "1".equals(type) ? departTime : now;
        o.createTime = now;
        o.callEnd = now + CALL_MS;
        orders.put(o.id, o);
        return orderInfo(o);
    }

    synchronized JSONObject orderDetail(ApiServer.Params p) {
        return orderInfo(myOrder(me(p), p.req("orderId")));
    }

    synchronized JSONObject orderStatus(ApiServer.Params p) {
        Order o = unfinished(me(p));
        return o == null ? null : orderInfo(o);
    }

    synchronized void cancel(ApiServer.Params p) {
        Order o = myOrder(me(p), p.req("orderId"));
        if (o.intStatus() > 3) {
            throw refused("当前订单无法取消");
        }
        o.status = "8";
        o.cancelReason = p.opt("reason");
    }

    synchronized JSONArray orderList(ApiServer.Params p) {
        Passenger me = me(p);
        List<Object> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.passengerId.equals(me.id)) {
                mine.add(0, o);
            }
        }
        JSONArray data = new JSONArray();
        for (Object o : page(mine, p.page())) {
            data.add(orderInfo((Order) o));
        }
        return data;
    }

    synchronized JSONObject surcharge(ApiServer.Params p) {
        Order o = callingOrder(p);
        int surcharge = p.integer("surcharge");
        if (surcharge < 0) {
            throw refused("调度费错误");
        }
        o.surcharge = String.valueOf(surcharge);
        return orderInfo(o);
    }

    synchronized JSONObject littleWords(ApiServer.Params p) {
        Order o = callingOrder(p);
        o.remarks = p.has("remarks") ? p.raw("remarks").trim() : "";
        return orderInfo(o);
    }

    synchronized JSONObject refreshOrder(ApiServer.Params p) {
        Order o = callingOrder(p);
        o.pushes++;
        return orderInfo(o);
    }

    synchronized JSONObject setStatus(ApiServer.Params p) {
        String status = p.req("status");
        String driverId = p.opt("driverId");
        if (driverId == null) {
            Order o = myOrder(me(p), p.req("orderId"));
            if (!"1".equals(status)) {
                throw refused("无法设置该订单状态");
            }
            if (!"1".equals(o.status)) {
                throw refused("订单已被接单，无法重新呼叫");
            }
            o.callEnd = System.currentTimeMillis() + CALL_MS;
            return orderInfo(o);
        }
        Order o = order(p.req("orderId"));
        if (!driverId.equals(o.driverId)) {
            throw refused("该订单不属于该司机");
        }
        String before = "3".equals(status) ? "2" : "4".equals(status) ? "3" : "5".equals(status) ? "4" : null;
        if (before == null) {
            throw refused("无法设置该订单状态");
        }
        if (!before.equals(o.status)) {
            throw refused("订单状态错误");
        }
        o.status = status;
        JSONObject event = new JSONObject(true);
        if ("3".equals(status)) {
            moveDriver(o, o.originLat, o.originLng);
            JSONObject arrive = new JSONObject(true);
            arrive.put("orderId", o.id);
            arrive.put("lat", o.originLat);
            arrive.put("lng", o.originLng);
            event.put("type", "4");
            event.put("arriveInfo", arrive);
        } else if ("4".equals(status)) {
            event.put("type", "11");
            event.put("orderId", o.id);
        } else {
            moveDriver(o, o.destLat, o.destLng);
            event = null;
        }
        if (event != null) {
            passengers.get(o.passengerId).events.add(event);
        }
        return orderInfo(o);
    }

    synchronized JSONObject grab(ApiServer.Params p) {
        Order o = order(p.req("orderId"));
        JSONObject d = driver(p.req("driverId"));
        if (!"1".equals(o.status)) {
            throw refused("订单已被抢或已结束");
        }
        if (System.currentTimeMillis() > o.callEnd) {
            throw refused("订单呼叫已超时");
        }
        if (busy(d.getString("id"))) {
            throw refused("司机正在服务中");
        }
        o.status = "2";
        o.driverId = d.getString("id");
        o.driPhone = d.getString("mobile");
        o.driverLat = d.getDoubleValue("lat");
        o.driverLng = d.getDoubleValue("lng");
        JSONObject event = new JSONObject(true);
        event.put("type", "3");
        event.put("orderInfo", orderInfo(o));
        passengers.get(o.passengerId).events.add(event);
        return orderInfo(o);
    }

    synchronized void endOrder(ApiServer.Params p) {
        Order o = order(p.req("orderId"));
        if (o.intStatus() > 6) {
            throw refused("订单已结束");
        }
        String phone = p.opt("companyPhone");
        if (phone == null) {
            phone = o.driverId == null ? "" : driver(o.driverId).getString("companyPhone");
        }
        o.status = "9";
        releaseHeld(o, null);
        JSONObject closed = new JSONObject(true);
        closed.put("orderId", o.id);
        closed.put("companyPhone", phone);
        JSONObject event = new JSONObject(true);
        event.put("type", "12");
        event.put("closedInfo", closed);
        passengers.get(o.passengerId).events.add(event);
    }

    synchronized JSONObject insFare(ApiServer.Params p) {
        Order o = order(p.req("orderId"));
        String driverId = p.opt("driverId");
        if (driverId != null && !driverId.equals(o.driverId)) {
            throw refused("该订单不属于该司机");
        }
        if (!"4".equals(o.status) && !"5".equals(o.status)) {
            throw refused("当前订单状态不能录入车费");
        }
        double fare = p.num("fare");
        if (!(fare > 0)) {
            throw refused("车费须大于0");
        }
        o.price = text(fare);
        o.status = "6";
        return orderPrice(o);
    }

    private JSONObject orderPrice(Order o) {
        JSONObject data = new JSONObject(true);
        data.put("orderId", o.id);
        data.put("price", o.price);
        data.put("surcharge", o.surcharge);
        // the best usable coupon that fits the fare is offered at once
        Coupon best = null;
        double bestOff = 0;
        for (Coupon c : coupons) {
            if (c.owner.equals(o.passengerId) && "1".equals(c.status)
                    && !("0".equals(c.type) && total(o) < Double.parseDouble(c.astrict))
                    && discount(c, total(o)) > bestOff) {
                best = c;
                bestOff = discount(c, total(o));
            }
        }
        if (best != null) {
            data.put("couponId", best.id);
            data.put("money", text(bestOff));
        }
        data.put("available", passengers.get(o.passengerId).balance >= total(o) - bestOff);
        String cashBack = config.getString("cashBack");
        data.put("newCashBack", cashBack == null ? "" : cashBack);
        return data;
    }

    // ---- paying ----

    synchronized void payByCoupon(ApiServer.Params p) {
        Passenger me = me(p);
        Order o = payable(me, p.req("orderId"));
        Coupon c = couponFor(me, o, p.opt("couponId"));
        String type = p.req("type");
        if ("4".equals(type)) {
            if (c == null) {
                throw refused("请选择优惠券");
            }
            if (discount(c, total(o)) < total(o)) {
                throw refused("优惠券不足以抵扣全部车费");
            }
        } else if (!"0".equals(type)) {
            throw refused("支付方式错误");
        }
        paid(o, c, "4".equals(type) ? "coupon" : "cash");
    }

    synchronized void payByBalance(ApiServer.Params p) {
        Passenger me = me(p);
        Order o = payable(me, p.req("orderId"));
        Coupon c = couponFor(me, o, p.opt("couponId"));
        double due = round(total(o) - discount(c, total(o)));
        if (me.balance < due) {
            throw refused("余额不足");
        }
        me.balance = round(me.balance - due);
        paid(o, c, "balance");
    }

    /**
     * Pay parameters of one billing service (alipay, wx, bestpay, cmb) for an order; the coupon is
     * held, the order stays unpaid.
     */
    synchronized Object tradeOrder(String service, ApiServer.Params p) {
        Passenger me = me(p);
        Order o = payable(me, p.req("orderId"));
        Coupon c = couponFor(me, o, p.opt("couponId"));
        double due = round(total(o) - discount(c, total(o)));
        if (due <= 0) {
            throw refused("优惠券已抵扣全部车费，请直接使用优惠券支付");
        }
        releaseHeld(o, c);
        if (c != null) {
            c.status = "3";
            c.heldFor = o.id;
        }
        return trade(service, o.id + "-" + (nextTradeId++), due, "车费-订单" + o.id, me, p);
    }

    /**
     * Pay parameters of one billing service for a recharge offer (setId), for the passenger or the
     * given mobile; nothing is paid.
     */
    synchronized Object tradeRecharge(String service, ApiServer.Params p) {
        Passenger me = me(p);
        String setId = p.req("setId");
        JSONObject offer = null;
        for (int i = 0; i < recharge.size(); i++) {
            if (setId.equals(recharge.getJSONObject(i).getString("id"))) {
                offer = recharge.getJSONObject(i);
            }
        }
        if (offer == null) {
            throw refused("充值套餐不存在");
        }
        String mobile = p.opt("mobile");
        if (mobile != null && !isMobile(mobile)) {
            throw refused("手机号码不正确");
        }
        String target = mobile == null ? me.mobile : mobile;
        return trade(service, "R" + (nextTradeId++), offer.getDoubleValue("fillingMoney"), "余额充值-" + target, me, p);
    }

    private Object trade(String service, String tradeNo, double due, String subject, Passenger me,
                         ApiServer.Params p) {
        String amount = String.format("%.2f", due);
        switch (service) {
            case "alipay":
                return Billing.alipay(tradeNo, amount, subject);
            case "wx":
                return Billing.wx(tradeNo, amount, p.opt("spbillCreateIp"));
            case "bestpay":
                return Billing.bestpay(tradeNo, amount, me.mobile, subject);
            default:
                return Billing.cmb(tradeNo, amount, p.opt("clientIP"));
        }
    }

    synchronized void cancelCoupon(ApiServer.Params p) {
        Coupon c = myCoupon(me(p), p.req("couponId"));
        if (!"3".equals(c.status)) {
            throw refused("优惠券未被占用");
        }
        c.status = "1";
        c.heldFor = null;
    }

    synchronized JSONObject couponList(ApiServer.Params p) {
        Passenger me = me(p);
        int page = p.page();
        List<Object> using = new ArrayList<>();
        List<Object> used = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.owner.equals(me.id)) {
                ("1".equals(c.status) || "3".equals(c.status) ? using : used).add(c.toJson());
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("usingList", page == 1 ? new JSONArray(using) : new JSONArray());
        data.put("usedList", new JSONArray(page(used, page)));
        return data;
    }

    synchronized JSONObject couponUsingList(ApiServer.Params p) {
        Passenger me = me(p);
        List<Object> using = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.owner.equals(me.id) && "1".equals(c.status)) {
                using.add(c.toJson());
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("usingList", new JSONArray(page(using, p.page())));
        data.put("usedList", new JSONArray());
        return data;
    }

    // ---- after the trip ----

    synchronized void comment(ApiServer.Params p) {
        Order o = myOrder(me(p), p.req("orderId"));
        if (!"7".equals(o.status)) {
            throw refused("订单未支付，暂不能评价");
        }
        if (o.comment != null) {
            throw refused("该订单已评价");
        }
        int score = p.integer("score");
        if (score < 1 || score > 5) {
            throw refused("评分须为1到5星");
        }
        o.comment = new JSONObject(true);
        o.comment.put("score", score);
        o.comment.put("tags", p.opt("tags"));
        o.comment.put("content", p.opt("content"));
    }

    synchronized void complaint(ApiServer.Params p) {
        Order o = myOrder(me(p), p.req("orderId"));
        String reason = p.opt("reason");
        if (reason == null) {
            throw refused("请选择投诉原因");
        }
        o.complaints.add(reason);
    }

    // ---- helpers ----

    private Passenger me(ApiServer.Params p) {
        String token = p.opt("token");
        String id = token == null ? null : sessions.get(token);
        if (id == null) {
            throw new Refused(1001, "请先登录");
        }
        return passengers.get(id);
    }

    private Passenger byMobile(String mobile) {
        for (Passenger p : passengers.values()) {
            if (p.mobile.equals(mobile)) {
                return p;
            }
        }
        return null;
    }

    private void giveCoupons(Passenger p) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int i = 0; i < couponOffers.size(); i++) {
            JSONObject offer = couponOffers.getJSONObject(i);
            Coupon c = new Coupon();
            c.id = nextCouponId++;
            c.owner = p.id;
            c.name = offer.getString("name");
            c.type = offer.getString("type");
            c.money = offer.getString("money");
            c.astrict = offer.getString("astrict");
            c.endTime = offer.getString("endTime");
            c.status = c.endTime.compareTo(today) < 0 ? "4" : "1";
            coupons.add(c);
        }
    }

    private JSONObject driver(String id) {
        for (int i = 0; i < drivers.size(); i++) {
            if (drivers.getJSONObject(i).getString("id").equals(id)) {
                return drivers.getJSONObject(i);
            }
        }
        throw refused("司机不存在");
    }

    private boolean busy(String driverId) {
        for (Order o : orders.values()) {
            if (driverId.equals(o.driverId) && o.intStatus() >= 2 && o.intStatus() <= 5) {
                return true;
            }
        }
        return false;
    }

    private void moveDriver(Order o, double lat, double lng) {
        o.driverLat = lat;
        o.driverLng = lng;
        JSONObject d = driver(o.driverId);
        d.put("lat", lat);
        d.put("lng", lng);
    }

    private Order order(String id) {
        Order o = orders.get(id);
        if (o == null) {
            throw refused("订单不存在");
        }
        return o;
    }

    private Order myOrder(Passenger me, String id) {
        Order o = orders.get(id);
        if (o == null || !o.passengerId.equals(me.id)) {
            throw refused("订单不存在");
        }
        return o;
    }

    private Order callingOrder(ApiServer.Params p) {
        Order o = myOrder(me(p), p.req("orderId"));
        if (!"1".equals(o.status)) {
            throw refused("订单已被接单或已结束");
        }
        return o;
    }

    private Order unfinished(Passenger me) {
        for (Order o : orders.values()) {
            if (o.passengerId.equals(me.id) && o.intStatus() >= 1 && o.intStatus() <= 6) {
                return o;
            }
        }
        return null;
    }

    private JSONObject orderInfo(Order o) {
        long now = System.currentTimeMillis();
        long countdown = 0;
        if ("1".equals(o.status)) {
            countdown = Math.max(0, o.callEnd - now);
        } else if (o.driverId != null && "1".equals(o.type)) {
            countdown = Math.max(0, o.departTime - now);
        }
        JSONObject json = new JSONObject(true);
        json.put("id", o.id);
        json.put("status", o.status);
        json.put("type", o.type);
        json.put("origin", o.origin);
        json.put("originLat", o.originLat);
        json.put("originLng", o.originLng);
        json.put("dest", o.dest);
        json.put("destLat", o.destLat);
        json.put("destLng", o.destLng);
        json.put("departTime", o.departTime);
        json.put("countdown", countdown);
        json.put("surcharge", o.surcharge);
        json.put("remarks", o.remarks);
        json.put("price", o.price);
        json.put("driPhone", o.driPhone);
        json.put("driverLat", o.driverLat);
        json.put("driverLng", o.driverLng);
        json.put("driver", o.driverId == null ? null : driver(o.driverId).clone());
        json.put("orderPrice", "6".equals(o.status) ? orderPrice(o) : null);
        json.put("pushes", o.pushes);
        return json;
    }

    private Order payable(Passenger me, String orderId) {
        Order o = myOrder(me, orderId);
        if ("7".equals(o.status)) {
            throw refused("订单已支付");
        }
        if (!"6".equals(o.status)) {
            throw refused("当前订单不能支付");
        }
        return o;
    }

    private Coupon myCoupon(Passenger me, String couponId) {
        for (Coupon c : coupons) {
            if (String.valueOf(c.id).equals(couponId) && c.owner.equals(me.id)) {
                return c;
            }
        }
        throw refused("优惠券不存在");
    }

    /**
     * The coupon chosen for paying the order, null when none; it must be usable (or held for this
     * order) and fit the fare.
     */
    private Coupon couponFor(Passenger me, Order o, String couponId) {
        if (couponId == null || "0".equals(couponId)) {
            return null;
        }
        Coupon c = myCoupon(me, couponId);
        if (!"1".equals(c.status) && !("3".equals(c.status) && o.id.equals(c.heldFor))) {
            throw refused("优惠券不可用");
        }
        if ("0".equals(c.type) && total(o) < Double.parseDouble(c.astrict)) {
            throw refused("未满足优惠券使用条件");
        }
        return c;
    }

    private static double discount(Coupon c, double total) {
        if (c == null) {
            return 0;
        }
        double money = Double.parseDouble(c.money);
        double off = "0".equals(c.type) ? money
                : Math.min((1 - money / 10) * total, Double.parseDouble(c.astrict));
        return round(Math.min(off, total));
    }

    private void paid(Order o, Coupon c, String way) {
        o.status = "7";
        o.paidBy = way;
        releaseHeld(o, c);
        if (c != null) {
            c.status = "2";
            c.heldFor = null;
        }
    }

    /**
     * Coupons held for the order, other than keep, are usable again.
     */
    private void releaseHeld(Order o, Coupon keep) {
        for (Coupon c : coupons) {
            if (c != keep && "3".equals(c.status) && o.id.equals(c.heldFor)) {
                c.status = "1";
                c.heldFor = null;
            }
        }
    }

    private static double total(Order o) {
        return round(Double.parseDouble(o.price) + Double.parseDouble(o.surcharge));
    }

    private static List<Object> page(List<Object> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    static Refused refused(String message) {
        return new Refused(1, message);
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal amount(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    private static String text(double value) {
        return amount(value).stripTrailingZeros().toPlainString();
    }
}
