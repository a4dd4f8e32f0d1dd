/*
 * Stand-in for the backend's file side (used by StubServer): small PNG images made in code for the image
 * URLs the stand-in backend hands out, and a reader for multipart/form-data upload bodies.
 */
package com.dalreno.huanmeng.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

class Media {

    /**
     * A 64x64 picture whose colours follow the name: a tile with a lighter square for ordinary images,
     * a QR-like black and white module grid (three finder squares, random modules) for qrcode images.
     */
    static byte[] png(String name, boolean qrcode) throws Exception {
        Random rnd = new Random(name.hashCode());
        int modules = 21, scale = 4, size = qrcode ? (modules + 2) * scale : 64;
        boolean[][] grid = new boolean[modules][modules];
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                grid[y][x] = finder(x, y, modules, rnd.nextBoolean());
            }
        }
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Color.HSBtoRGB(rnd.nextFloat(), 0.55f, 0.85f));
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int rgb;
                if (qrcode) {
                    int mx = x / scale - 1, my = y / scale - 1;
                    rgb = mx < 0 || my < 0 || mx >= modules || my >= modules ? 0xFFFFFF
                            : grid[my][mx] ? 0x000000 : 0xFFFFFF;
                } else {
                    rgb = x > 16 && x < 48 && y > 16 && y < 48 ? c.brighter().getRGB() : c.getRGB();
                }
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static boolean finder(int x, int y, int n, boolean random) {
        for (int[] f : new int[][]{{0, 0}, {n - 7, 0}, {0, n - 7}}) {
            int dx = x - f[0], dy = y - f[1];
            if (dx >= 0 && dx < 7 && dy >= 0 && dy < 7) {
                int ring = Math.min(Math.min(dx, dy), Math.min(6 - dx, 6 - dy));
                return ring != 1;
            }
        }
        return random;
    }

    /** The parts of a multipart/form-data body, by field name (text fields as UTF-8 bytes). */
    static Map<String, byte[]> parts(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt < 0) {
            return parts;
        }
        String boundary = contentType.substring(boundaryAt + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int nameAt = head.indexOf("name=\"");
                if (nameAt >= 0) {
                    String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                    int from = headEnd + 4, to = Math.max(from, next - 2);
                    byte[] data = new byte[to - from];
                    System.arraycopy(body, from, data, 0, data.length);
                    parts.put(name, data);
                }
            }
            pos = next;
        }
        return parts;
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
}
