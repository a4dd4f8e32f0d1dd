/*
 * Stand-in for the app's backend data store (used by StubServer): the classes stubs/server/seed.json is
 * read into, plus the parameter history generated at load time from each parameter's "history" rule.
 */
package com.dalreno.huanmeng.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class Seed {

    List<User> users = new ArrayList<>();
    Map<String, String> sessions = new HashMap<>();
    List<Area> areas = new ArrayList<>();
    List<Factory> factories = new ArrayList<>();
    List<Param> params = new ArrayList<>();
    List<Camera> cameras = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Node> nodes = new ArrayList<>();
    List<Line> lines = new ArrayList<>();
    Map<String, String> aboutUs = new HashMap<>();
    Map<String, String> wechat = new HashMap<>();
    Version version;

    static class User {
        String id, phonenumber, password, gzOpenId, gzNickname, pushcode;
        int type;
        Integer devicetype;
        boolean isinit, closepwd, alertKey = true, notifyKey = true;
        List<String> favorites = new ArrayList<>();
        /** Factories this user may see; null means all. */
        List<String> factoryIds;
    }

    static class Area {
        String id, parentId, name, url;
        int type;
    }

    static class Factory {
        String id, areaId, name, address, tel;
        double latitude, longitude;
        boolean online;
        int factoryType;
    }

    static class Param {
        String id, factoryId, name, unit, value, lastValue;
        int type;
        boolean control;
        Rule history;
        transient long lastTime;
        transient List<Rec> records = new ArrayList<>();
    }

    /** kind: wave (base + amp * daily sine + noise), count (base + amp * random per step), state (mostly 0,
     *  sometimes another label index), toggle (0/1 alternating, recorded as commands). every: minutes. */
    static class Rule {
        String kind = "wave";
        int every = 60, days = 60;
        double base, amp;
    }

    static class Rec {
        long time;
        String value;
        int valid;
        boolean cmd;

        Rec(long time, String value, int valid, boolean cmd) {
            this.time = time;
            this.value = value;
            this.valid = valid;
            this.cmd = cmd;
        }
    }

    static class Camera {
        String id, factoryId, name, serial;
        boolean online;
    }

    static class Message {
        String id, messageId, userId, kind, sn, content, factoryId, paramId;
        double hoursAgo;
        boolean readable;
        transient long time;
    }

    static class Node {
        String id, factoryName, address;
        double latitude, longitude;
        int factoryType;
        List<NodeParam> params = new ArrayList<>();
    }

    /** Either a live parameter (paramId) or a fixed label (type 7, name). */
    static class NodeParam {
        String paramId, name;
        int type;
    }

    static class Line {
        List<double[]> coordinate;
        float width;
        String color;
    }

    static class Version {
        String versionCode, versionName, content;
        long size;
    }

    static Seed load() throws Exception {
        String path = System.getProperty("huanmeng.seed", "stubs/server/seed.json");
        Seed seed;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        }
        long now = System.currentTimeMillis();
        for (Param p : seed.params) {
            p.records = new ArrayList<>();
            p.lastTime = now;
            generate(p, now);
        }
        for (Message m : seed.messages) {
            m.time = now - (long) (m.hoursAgo * 3600000L);
        }
        return seed;
    }

    private static void generate(Param p, long now) {
        Rule r = p.history;
        if (r == null) {
            return;
        }
        long step = r.every * 60000L;
        long end = now / step * step;
        Random rnd = new Random(p.id.hashCode());
        int labels = p.value == null ? 2 : p.value.split(",").length;
        int k = 0;
        for (long t = end - r.days * 86400000L + step; t <= end; t += step, k++) {
            String v;
            if ("count".equals(r.kind)) {
                v = num(r.base + r.amp * rnd.nextDouble());
            } else if ("state".equals(r.kind)) {
                v = rnd.nextInt(8) == 0 ? String.valueOf(1 + rnd.nextInt(Math.max(1, labels - 1))) : "0";
            } else if ("toggle".equals(r.kind)) {
                v = String.valueOf(k % 2);
            } else {
                v = num(r.base + r.amp * Math.sin(2 * Math.PI * t / 86400000.0) + r.amp * 0.2 * (rnd.nextDouble() * 2 - 1));
            }
            p.records.add(new Rec(t, v, k % 97 == 50 ? 0 : 1, "toggle".equals(r.kind)));
        }
        if (!p.records.isEmpty()) {
            Rec last = p.records.get(p.records.size() - 1);
            p.lastValue = last.value;
            p.lastTime = last.time;
        }
    }

    static String num(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}
