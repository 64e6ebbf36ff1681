// Stand-in for the SVGA player library (com.opensource.svgaplayer): a parsed animation. It reads
// the SVGA 2 format (a zlib-deflated protocol-buffer MovieEntity): the movie parameters (view box,
// fps, frames) and the images it carries.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class SVGAVideoEntity {
    float videoWidth;
    float videoHeight;
    int fps = 20;
    int frames;
    final Map<String, Bitmap> images = new LinkedHashMap<>();

    SVGAVideoEntity(byte[] data) throws IOException {
        // Only the zlib-deflated protocol-buffer form is read, and any other input fails here as
        // bad data. The SVGA player also loads the older zip-packed format.
        byte[] movie = inflate(data);
        Reader r = new Reader(movie, 0, movie.length);
        while (r.more()) {
            int tag = (int) r.varint();
            int field = tag >>> 3;
            if (field == 2 && (tag & 7) == 2) {
                readParams(r.message());
            } else if (field == 3 && (tag & 7) == 2) {
                readImage(r.message());
            } else {
                // Sprites and audio entries fall through to this skip, so only the movie
                // parameters and images are kept. The SVGA player keeps each sprite's per-frame
                // layout and plays the audio.
                r.skip(tag & 7);
            }
        }
        if (frames <= 0) {
            throw new IOException("not an SVGA movie");
        }
    }

    private void readParams(Reader r) throws IOException {
        while (r.more()) {
            int tag = (int) r.varint();
            switch (tag >>> 3) {
                case 1: videoWidth = r.float32(); break;
                case 2: videoHeight = r.float32(); break;
                case 3: fps = (int) r.varint(); break;
                case 4: frames = (int) r.varint(); break;
                default: r.skip(tag & 7);
            }
        }
    }

    private void readImage(Reader r) throws IOException {
        String key = null;
        Reader value = null;
        while (r.more()) {
            int tag = (int) r.varint();
            if (tag >>> 3 == 1) {
                Reader s = r.message();
                key = new String(s.buf, s.pos, s.end - s.pos, StandardCharsets.UTF_8);
            } else if (tag >>> 3 == 2) {
                value = r.message();
            } else {
                r.skip(tag & 7);
            }
        }
        if (key != null && value != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(value.buf, value.pos, value.end - value.pos);
            if (bitmap != null) {
                images.put(key, bitmap);
            }
        }
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("truncated SVGA data");
                }
                out.write(chunk, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /** Reads protocol-buffer wire data. */
    private static final class Reader {
        final byte[] buf;
        int pos;
        final int end;

        Reader(byte[] buf, int pos, int end) {
            this.buf = buf;
            this.pos = pos;
            this.end = end;
        }

        boolean more() {
            return pos < end;
        }

        long varint() throws IOException {
            long v = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) throw new IOException("bad SVGA data");
                byte b = buf[pos++];
                v |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) return v;
            }
            throw new IOException("bad SVGA data");
        }

        float float32() throws IOException {
            if (pos + 4 > end) throw new IOException("bad SVGA data");
            int bits = (buf[pos] & 0xff) | (buf[pos + 1] & 0xff) << 8 | (buf[pos + 2] & 0xff) << 16 | (buf[pos + 3] & 0xff) << 24;
            pos += 4;
            return Float.intBitsToFloat(bits);
        }

        Reader message() throws IOException {
            int len = (int) varint();
            if (len < 0 || pos + len > end) throw new IOException("bad SVGA data");
            Reader r = new Reader(buf, pos, pos + len);
            pos += len;
            return r;
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0: varint(); break;
                case 1: pos += 8; break;
                case 2: message(); break;
                case 5: pos += 4; break;
                default: throw new IOException("bad SVGA data");
            }
            if (pos > end) throw new IOException("bad SVGA data");
        }
    }
}
