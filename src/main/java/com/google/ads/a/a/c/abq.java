/*
 * Hashes bytes with a shared MessageDigest that abp sets up on a background thread, and packs
 * messages into 256-byte blocks or chunked encodings before a final adb.a step. a(byte[]) starts
 * the lookup through a() and waits on latch b, and lock d keeps threads from using the single
 * digest at the same time. a(aey, String) picks between an adb.a.a path and a chunked path built
 * from b(byte[]) and the private block encoder. a(String, String) packs two strings into an afa
 * message.
 */
package com.google.ads.a.a.c;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class abq {
    private static final Object e = new Object();
    private static final Object d = new Object();
    static final CountDownLatch b = new CountDownLatch(1);
    static boolean a;
    static MessageDigest c;

    public static byte[] a(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest messageDigest;
        synchronized (d) {
            a();
            messageDigest = null;
            try {
                // Waits at most 2 seconds; a timeout, an interrupt or a failed lookup ends in
                // NoSuchAlgorithmException. While flag a stays set no new lookup starts, so after
                // a failure every later call throws as soon as it checks the latch.
                if (b.await(2, TimeUnit.SECONDS)) {
                    messageDigest = c;
                }
            } catch (InterruptedException interrupted) {
                // treated like a timeout
            }
            if (messageDigest == null) {
                throw new NoSuchAlgorithmException("Cannot compute hash");
            }
            messageDigest.reset();
            messageDigest.update(data);
            return c.digest();
        }
    }

    // Starts the digest lookup on a background thread once
    static void a() {
        synchronized (e) {
            // Flag a, guarded by lock e, lets only the first caller start a lookup thread.
            if (!a) {
                a = true;
                new Thread(new abp(null)).start();
            }
        }
    }

    static aey a(aer code) {
        aem keyBuilder = aey.a();
        keyBuilder.m(code.a());
        return (aey) keyBuilder.d();
    }

    // Builds a length-prefixed block padded with random bytes, optionally led by its hash,
    // and runs it through the block transforms
    private static byte[] a(byte[] data, String sampleId, boolean useChecksum) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        int dataLimit;
        byte[] data2;
        boolean isTrue = true;
        // Without a checksum the block is a length byte plus 255 data bytes, 256 in all. With a
        // checksum it is 1 plus 239, 240 in all, so the hash put in front of it must be at most 16
        // bytes or ByteBuffer.put throws BufferOverflowException.
        if (true == useChecksum) {
            isTrue = false;
        }
        if (isTrue) {
            dataLimit = 255;
        } else {
            dataLimit = 239;
        }
        if (data.length > dataLimit) {
            // Input that is too large is replaced by the encoded PSN_ENCODE_SIZE_FAIL message, not
            // truncated.
            data = a(aer.PSN_ENCODE_SIZE_FAIL).j();
        }
        if (data.length < dataLimit) {
            byte[] padding = new byte[(dataLimit - data.length)];
            // For example, 100 data bytes with no checksum give 1 + 100 + 155 random padding bytes
            // = 256; the length byte keeps only the low 8 bits.
            new SecureRandom().nextBytes(padding);
            data2 = ByteBuffer.allocate(dataLimit + 1).put((byte) data.length).put(data).put(padding).array();
        } else {
            data2 = ByteBuffer.allocate(dataLimit + 1).put((byte) data.length).put(data).array();
        }
        if (useChecksum) {
            byte[] checksum = a(data2);
            data2 = ByteBuffer.allocate(256).put(checksum).put(data2).array();
        }
        byte[] out = new byte[256];
        acf cipher = new acf();
        abr[] transforms = cipher.cN;
        // Each of the 12 transforms from acf.cN is given data2 as input and out as output.
        for (int round = 0; round < 12; round++) {
            transforms[round].a(data2, out);
        }
        if (sampleId != null && sampleId.length() > 0) {
            // The sample id is cut to 32 characters before its UTF-8 bytes go into a new tg, which
            // is then applied to out.
            if (sampleId.length() > 32) {
                sampleId = sampleId.substring(0, 32);
            }
            new tg(sampleId.getBytes("UTF-8")).a(out);
        }
        return out;
    }

    // Splits data into chunks of at most 255 bytes
    static Vector<byte[]> b(byte[] data) {
        int chunkCount = 0;
        if (data == null || data.length <= 0) {
            return null;
        }
        // Rounds up: 600 bytes give (254 + 600) / 255 = 3 chunks of 255, 255 and 90 bytes.
        int numChunks = (254 + data.length) / 255;
        Vector<byte[]> chunkBuffer = new Vector<>();
        while (chunkCount < numChunks) {
            try {
                chunkBuffer.add(Arrays.copyOfRange(data, 255 * chunkCount, (data.length - (255 * chunkCount) > 255 ? (chunkCount + 1) * 255 : data.length)));
                chunkCount++;
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return chunkBuffer;
    }

    static String a(aey message, String sampleId) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] messageBytes = message.j();
        byte[] payload;
        // On this path adb.a must be set or GeneralSecurityException is thrown, and a null sample
        // id becomes an empty byte array; other ids use the default charset.
        if (!ak.n.b().booleanValue()) {
            if (adb.a == null) {
                throw new GeneralSecurityException();
            }
            byte[] sampleBytes = sampleId != null ? sampleId.getBytes() : new byte[0];
            byte[] encrypted = adb.a.a(messageBytes, sampleBytes);
            h builder = i.a();
            builder.a(tw.a(encrypted));
            builder.a(b_2.TINK_HYBRID);
            payload = ((i) builder.d()).j();
        } else {
            Vector<byte[]> chunks = b(messageBytes);
            // chunks is null only for an empty message, which falls back to the size-fail block
            // with a checksum; otherwise each chunk is encoded without a checksum and the hash of
            // the whole message is added last.
            if (chunks != null && chunks.size() != 0) {
                h builder = i.a();
                int size = chunks.size();
                for (int index = 0; index < size; index++) {
                    builder.a(tw.a(a(chunks.get(index), sampleId, false)));
                }
                builder.b(tw.a(a(messageBytes)));
                payload = ((i) builder.d()).j();
            } else {
                payload = a(a(aer.PSN_ENCODE_SIZE_FAIL).j(), sampleId, true);
            }
        }
        return adb.a(payload, true);
    }

    static byte[] a(String purpose, String sampleId) {
        aez params = afa.a();
        try {
            byte[] purposeBytes;
            // Strings under 3 characters are used as raw ISO-8859-1 bytes and longer ones go
            // through adb.a; both arguments must be non-null, and null is returned only if the
            // charset is unavailable.
            if (purpose.length() < 3) {
                purposeBytes = purpose.getBytes("ISO-8859-1");
            } else {
                purposeBytes = adb.a(purpose, true);
            }
            params.b(tw.a(purposeBytes));
            byte[] sampleBytes;
            if (sampleId.length() < 3) {
                sampleBytes = sampleId.getBytes("ISO-8859-1");
            } else {
                sampleBytes = adb.a(sampleId, true);
            }
            params.a(tw.a(sampleBytes));
            return ((afa) params.d()).j();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
