/*
 * Walks protobuf wire data with CodedInputStream, reading known tags and skipping the rest, and
 * builds a multi-line report. decode reads the top-level record: a thread id, a nested signal
 * message it hands to describeSignal, an abort message, and repeated thread entries that it keeps
 * by id. It then prints the backtrace of the entry whose id matches, formatting each frame with
 * describeFrame. Every string read is cut to a fixed length, and malformed input surfaces as an
 * IOException from the stream.
 */
package com.talrera.compose.crash;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Decodes a protobuf-encoded native crash record into readable text.
 */
public final class NativeCrashTrace {
    /**
     * Single shared instance; the class has no other fields, and decode calls its helpers through
     * it.
     */
    @NotNull
    public static final NativeCrashTrace INSTANCE = new NativeCrashTrace();

    /**
     * Calls visitor with each tag and the stream positioned at that field's value. The visitor
     * must read or skip that value, or the next readTag will parse value bytes as a tag.
     */
    public final void forEachField(byte[] bytes, Function2<? super Integer, ? super CodedInputStream, Unit> visitor) throws IOException {
        CodedInputStream input = CodedInputStream.newInstance(bytes);

        while (true) {
            if (input.isAtEnd()) break;
            int tag = input.readTag();
            // readTag returns 0 only at end of input, so this check and isAtEnd both end the loop.
            if (tag == 0) break;

            visitor.invoke(tag, input);
        }
    }

    /**
     * Reads one frame message into one line; any field absent from the bytes keeps its zero or
     * empty default.
     */
    public final String describeFrame(byte[] bytes) throws IOException {
        String file = "";

        long offset = 0L;
        String build = "";
        long pc = 0L;
        String function = "";
        CodedInputStream input = CodedInputStream.newInstance(bytes);


        while (true) {
            if (input.isAtEnd()) break;
            int tag = input.readTag();
            if (tag == 0) break;

            // Tags are protobuf keys, field number shifted left 3 or'd with wire type: 8 and 40
            // are varint fields 1 and 5, while 34, 50 and 66 are length-delimited fields 4, 6 and
            // 8.
            switch (tag) {

                case 8: {
                    pc = input.readUInt64();
                    break;
                }

                case 34: {
                    // take caps the string at 1024 chars, so a longer value is cut, not rejected.
                    function = kotlin.text.StringsKt.take(input.readString(), 1024);
                    break;
                }

                case 40: {
                    offset = input.readUInt64();
                    break;
                }

                case 50: {
                    file = kotlin.text.StringsKt.take(input.readString(), 1024);
                    break;
                }

                case 66: {
                    build = kotlin.text.StringsKt.take(input.readString(), 256);
                    break;
                }

                // Unknown fields are skipped, so records carrying extra fields still decode.
                default: {
                    input.skipField(tag);
                    break;
                }
            }
        }
        return "pc " +
                kotlin.text.StringsKt.padStart(Long.toHexString(pc), 16, '0') +
                " " +
                file +
                " (" +
                function +
                "+" +
                offset +
                ") buildId=" +
                build;
    }

    /**
     * Formats a signal message as two lines, number and name then code and reason; absent fields
     * print as 0 and empty, e.g. "signal: 0 ()".
     */
    public final String describeSignal(byte[] bytes) throws IOException {
        int signo = 0;
        int code = 0;
        String signal = "";
        String reason = "";
        CodedInputStream input = CodedInputStream.newInstance(bytes);

        while (true) {
            if (input.isAtEnd()) break;
            int tag = input.readTag();
            if (tag == 0) break;

            // 8 and 24 are varint fields 1 and 3, read as int32; 18 and 34 are strings cut to 128
            // chars.
            switch (tag) {
                case 8:
                    signo = input.readInt32();
                    break;

                case 18:
                    signal = kotlin.text.StringsKt.take(input.readString(), 128);
                    break;

                case 24:
                    code = input.readInt32();
                    break;

                case 34:
                    reason = kotlin.text.StringsKt.take(input.readString(), 128);
                    break;

                default:
                    input.skipField(tag);
                    break;
            }
        }

        return "signal: " + signo + " (" + signal + ")\n" +
                "code: " + code + " (" + reason + ")";
    }

    @NotNull
    public final String decode(@NotNull byte[] bytes) throws IOException {
        // Throws NullPointerException on null input.
        bytes.getClass();
        int tid = 0;
        String signal = "";
        String abort = "";
        // Keyed by thread id; a later entry with the same id replaces an earlier one.
        Map<Integer, byte[]> frames = new LinkedHashMap<>();

        CodedInputStream input = CodedInputStream.newInstance(bytes);
        while (true) {
            if (input.isAtEnd()) break;
            int tag = input.readTag();
            if (tag == 0) break;

            switch (tag) {
                // Field 6, a varint. A record without it leaves tid at 0, which then matches a
                // thread entry whose id is 0 or absent.
                case 48:
                    tid = input.readUInt32();
                    break;


                case 82:
                    // Field 10 is a nested message decoded from its own bytes; if it repeats, the
                    // last one wins.
                    signal = INSTANCE.describeSignal(input.readByteArray());
                    break;

                case 114:
                    abort = kotlin.text.StringsKt.take(input.readString(), 4096);
                    break;

                // Field 16, length-delimited, is a thread entry with its id in field 1 and its
                // data in field 2; entries lacking field 2 are not stored.
                case 130: {
                    int threadTid = 0;
                    byte[] thread = null;
                    CodedInputStream threadInput = CodedInputStream.newInstance(input.readByteArray());

                    while (true) {
                        if (threadInput.isAtEnd()) break;
                        int threadTag = threadInput.readTag();
                        if (threadTag == 0) break;

                        switch (threadTag) {
                            case 8:
                                threadTid = threadInput.readUInt32();
                                break;

                            case 18:
                                thread = threadInput.readByteArray();
                                break;

                            default:
                                threadInput.skipField(threadTag);
                                break;
                        }

                    }
                    if (thread != null) {
                        frames.put(threadTid, thread);
                    }
                    break;
                }

                default:
                    input.skipField(tag);
                    break;
            }
        }


        StringBuilder out = new StringBuilder();

        out.append("native tid: " + tid);
        out.append('\n');
        // If no signal field was seen, this appends an empty line.
        out.append(signal);
        out.append('\n');
        if (!kotlin.text.StringsKt.isBlank(abort)) {
            out.append("abort: " + abort);
            out.append('\n');
        }

        // Only the entry whose id equals the record's tid is printed; other stored entries are
        // ignored.
        byte[] thread = frames.get(tid);
        if (thread != null) {
            int frameNo = 0;
            CodedInputStream threadInput = CodedInputStream.newInstance(thread);
            while (true) {
                if (threadInput.isAtEnd()) break;
                int tag = threadInput.readTag();
                if (tag == 0) break;


                switch (tag) {


                    // Inside the stored thread data, field 2 is the thread name, cut to 256 chars,
                    // and each field 4 is one frame.
                    case 18:
                        out.append("thread: " + kotlin.text.StringsKt.take(threadInput.readString(), 256));
                        out.append('\n');
                        break;

                    case 34: {
                        // Frame bytes are read even past the limit, so the stream stays aligned on
                        // the next tag.
                        byte[] frameBytes = threadInput.readByteArray();
                        // at most 128 frames are printed
                        if (frameNo < 128) {
                            // Labels have at least two digits: frame 7 prints as #07, frame 100 as
                            // #100.
                            String frameLabel = kotlin.text.StringsKt.padStart(String.valueOf(frameNo), 2, '0');

                            frameBytes.getClass();
                            out.append("#" + frameLabel + " " + INSTANCE.describeFrame(frameBytes));
                            out.append('\n');
                            frameNo++;
                        }
                        break;
                    }

                    default:
                        threadInput.skipField(tag);
                        break;
                }
            }
        } else {
            // Reached when no stored thread entry has the record's tid.
            out.append("native backtrace unavailable\n");
        }

        return CrashLogText.INSTANCE.sanitize(out.toString());
    }
}
