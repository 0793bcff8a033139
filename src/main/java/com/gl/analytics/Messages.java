/*
 * Defines the message classes of a tagged binary record format, nested so that an Envelope holds
 * Reports, a Report holds Batches, Metrics and Summaries, a Batch holds Samples and a Summary
 * holds two PackedLongs. Each class reads itself from a CodedInput in mergeFrom, looping over tags
 * and switching on the full tag value, which is the field number times 8 plus the wire type.
 * writeTo emits the fields that are set in ascending field number, and computeSize counts the same
 * fields the same way. Every constructor calls reset, which leaves boxed fields null and repeated
 * message fields at a shared empty array.
 */
package com.gl.analytics;

import java.io.IOException;

/**
 * The interface only groups the classes: member classes of an interface are implicitly public and
 * static, so callers name them as Messages.Report and so on.
 */
public interface Messages {

    // ── PackedLongs ─────────────────────────────────────────────────────
    final class PackedLongs extends BaseMessage {
        /**
         * mergeFrom appends to this array every time field 1 appears, in either the
         * one-value-per-tag or the length-prefixed layout, and reset points it back at
         * ParseUtil.EMPTY_LONGS.
         */
        public long[] samples;          // field # 1
        public long[] timestamps;       // field # 2

        /**
         * All fields get their starting values through reset rather than through initialisers, so
         * a new instance and a reset one start out identical.
         */
        public PackedLongs() { reset(); }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof PackedLongs)) return false;
            PackedLongs m = (PackedLongs) o;
            // equals checks both arrays through ArrayUtil.equals, and hashCode folds in
            // ArrayUtil.hashCode of the same two fields, so the two methods look at the same
            // state.
            if (!ArrayUtil.equals(samples, m.samples)) return false;
            if (!ArrayUtil.equals(timestamps, m.timestamps)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // 527 is 17 × 31, and mixing in the class name's hash keeps this type apart from other
            // message types. Each field is then folded in with a multiply-by-31 step, so with both
            // arrays empty the result depends only on the class name and the two empty-array
            // hashes.
            int result = 527 + getClass().getName().hashCode();
            result = 31 * result + ArrayUtil.hashCode(samples);
            result = 31 * result + ArrayUtil.hashCode(timestamps);
            return result;
        }

        /**
         * Returns this so it can be chained. mergeFrom adds to what is already held, so reusing an
         * instance without calling reset first keeps the earlier values in front of the new ones.
         */
        public PackedLongs reset() {
            samples = ParseUtil.EMPTY_LONGS;
            timestamps = ParseUtil.EMPTY_LONGS;
            // -1 can never be a byte count, so it marks the inherited cachedSize as not yet known
            // for the cleared fields.
            cachedSize = -1;
            return this;
        }

        /**
         * Reads tags until one is 0, which is taken as the end of this message. Field 1 arrives
         * either as one value per tag (tag 8, wire type 0) or as one length-prefixed run (tag 10,
         * wire type 2); field 2 uses tags 16 and 18 the same way. Every layout appends to the
         * array already held.
         */
        public PackedLongs mergeFrom(CodedInput in) throws IOException {
            for (;;) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: {
                        // The loop below reads n values but only n-1 further tags. It therefore
                        // takes the value under the tag just read plus the next n-1 same-tag
                        // entries in one pass, without going back through the switch for each one.
                        int n = ParseUtil.repeatedCount(in, 8);
                        int start = samples == null ? 0 : samples.length;
                        // For example, with 2 samples already held and n = 3, arr has length 5.
                        // Slots 2 and 3 are each followed by a readTag, and slot 4 is read last.
                        long[] arr = new long[start + n];
                        // Existing values are copied to the front, so new values always come after
                        // the ones parsed earlier.
                        if (start != 0) System.arraycopy(samples, 0, arr, 0, start);
                        int i = start;
                        // Stopping one short of the end leaves the tag after the last value
                        // unread, so the outer loop's readTag still sees it and dispatches it
                        // normally.
                        for (; i < arr.length - 1; i++) { arr[i] = in.readRawInt64(); in.readTag(); }
                        arr[i] = in.readRawInt64();
                        samples = arr;
                        break;
                    }
                    case 10: {
                        // In the length-prefixed layout, a byte count precedes the values.
                        // pushLimit bounds reading to those bytes, so the counting loop stops at
                        // the end of this run instead of running into later fields.
                        int payload = in.readRawVarint32();
                        int oldLimit = in.pushLimit(payload);
                        int n = 0;
                        // The run is read twice: first only to count its values, then again after
                        // rewinding to startPos, this time into an array of exactly the right
                        // size.
                        int startPos = in.getPosition();
                        while (in.bytesUntilLimit() > 0) { in.readRawInt64(); n++; }
                        in.rewindToPosition(startPos);
                        int start = samples == null ? 0 : samples.length;
                        // For example, start 0 and a run holding 4 values give n = 4 and an array
                        // of length 4, filled entirely in the second pass.
                        long[] arr = new long[start + n];
                        if (start != 0) System.arraycopy(samples, 0, arr, 0, start);
                        for (int i = start; i < arr.length; i++) arr[i] = in.readRawInt64();
                        samples = arr;
                        // popLimit restores the limit that was in force before this run, so the
                        // outer loop can continue with the following fields. It has to come after
                        // the second read.
                        in.popLimit(oldLimit);
                        break;
                    }
                    case 16: {
                        // These are the same steps as tag 8, applied to field 2 and the timestamps
                        // array.
                        int n = ParseUtil.repeatedCount(in, 16);
                        int start = timestamps == null ? 0 : timestamps.length;
                        long[] arr = new long[start + n];
                        if (start != 0) System.arraycopy(timestamps, 0, arr, 0, start);
                        int i = start;
                        for (; i < arr.length - 1; i++) { arr[i] = in.readRawInt64(); in.readTag(); }
                        arr[i] = in.readRawInt64();
                        timestamps = arr;
                        break;
                    }
                    case 18: {
                        // This is the same two-pass read as tag 10, applied to the timestamps
                        // array.
                        int payload = in.readRawVarint32();
                        int oldLimit = in.pushLimit(payload);
                        int n = 0;
                        int startPos = in.getPosition();
                        while (in.bytesUntilLimit() > 0) { in.readRawInt64(); n++; }
                        in.rewindToPosition(startPos);
                        int start = timestamps == null ? 0 : timestamps.length;
                        long[] arr = new long[start + n];
                        if (start != 0) System.arraycopy(timestamps, 0, arr, 0, start);
                        for (int i = start; i < arr.length; i++) arr[i] = in.readRawInt64();
                        timestamps = arr;
                        in.popLimit(oldLimit);
                        break;
                    }
                    // Any other tag goes to ParseUtil.skipField, including a known field number
                    // with an unexpected wire type, such as tag 9 for field 1. If skipField
                    // returns false, parsing stops and the message is returned as filled so far;
                    // otherwise the loop reads the next tag.
                    default: { if (!ParseUtil.skipField(in, tag)) return this; }
                }
            }
        }

        @Override
        public void writeTo(CodedOutput out) throws IOException {
            // Each value goes out through its own writeRepeatedInt64 call for field 1. computeSize
            // counts one tag byte per value to match this.
            if (samples != null && samples.length > 0) {
                for (int i = 0; i < samples.length; i++) {
                    out.writeRepeatedInt64(1, samples[i]);
                }
            }
            if (timestamps != null && timestamps.length > 0) {
                for (int i = 0; i < timestamps.length; i++) {
                    out.writeRepeatedInt64(2, timestamps[i]);
                }
            }
            // Whatever the base class writes comes after the declared fields; computeSize starts
            // from super.computeSize so that those bytes are counted too.
            super.writeTo(out);
        }

        @Override
        protected int computeSize() {
            int size = super.computeSize();
            if (samples != null && samples.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < samples.length; i++) {
                    dataSize += CodedOutput.computeInt64SizeNoTag(samples[i]);
                }
                // The 1 * length term counts tag bytes. Tags 8 and 16 are below 128, so each fits
                // in one byte. For example, samples {1, 2}, if each value encodes in one byte,
                // give dataSize 2 and add 2 + 2 = 4.
                size += dataSize + 1 * samples.length;
            }
            if (timestamps != null && timestamps.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < timestamps.length; i++) {
                    dataSize += CodedOutput.computeInt64SizeNoTag(timestamps[i]);
                }
                // This uses the same sum as for samples: the value bytes plus one tag byte per
                // timestamp.
                size += dataSize + 1 * timestamps.length;
            }
            return size;
        }

        @Override
        public BaseMessage mergeFrom2(CodedInput in) throws IOException {
            return this.mergeFrom(in);
        }
    }

    // ── Summary ─────────────────────────────────────────────────────
    final class Summary extends BaseMessage {
        /**
         * Boxed types let null stand for an absent field. writeTo and computeSize skip null
         * fields, and equals treats null as equal only to null.
         */
        public Integer count;          // field # 1
        /**
         * enabled is declared before fields 2 and 3, but writeTo and computeSize still handle it
         * last, by field number.
         */
        public Boolean enabled;        // field # 4
        /**
         * This nested message is created in mergeFrom the first time field 2 appears. Any later
         * field-2 entry is read into the same instance.
         */
        public PackedLongs primary;    // field # 2
        public PackedLongs secondary;  // field # 3

        /**
         * Starts every field at null, so a new Summary writes none of its own fields.
         */
        public Summary() { reset(); }

        /**
         * Builds one zero-length array lazily and returns the same instance to every caller. The
         * volatile emptyCache, together with the second null check inside the lock, means that
         * only one array is ever created even when threads race. The lock object, ArrayUtil.LOCK,
         * is shared by the emptyArray method of every class that has one here.
         */
        public static Summary[] emptyArray() {
            if (emptyCache == null) {
                synchronized (ArrayUtil.LOCK) {
                    // A second thread may have filled the cache while this one waited for the
                    // lock; this check keeps it from building another array.
                    if (emptyCache == null) { emptyCache = new Summary[0]; }
                }
            }
            return emptyCache;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Summary)) return false;
            Summary m = (Summary) o;
            // Each field is compared the same null-aware way: two nulls match, and a null never
            // matches a value.
            if (count == null) { if (m.count != null) return false; }
            else if (!count.equals(m.count)) return false;
            if (primary == null) { if (m.primary != null) return false; }
            else if (!primary.equals(m.primary)) return false;
            if (secondary == null) { if (m.secondary != null) return false; }
            else if (!secondary.equals(m.secondary)) return false;
            if (enabled == null) { if (m.enabled != null) return false; }
            else if (!enabled.equals(m.enabled)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = 527 + getClass().getName().hashCode();
            // Fields are folded in the same order that equals checks them, so equal Summaries
            // always hash alike.
            result = 31 * result + (count == null ? 0 : count.hashCode());
            result = 31 * result + (primary == null ? 0 : primary.hashCode());
            result = 31 * result + (secondary == null ? 0 : secondary.hashCode());
            result = 31 * result + (enabled == null ? 0 : enabled.hashCode());
            return result;
        }

        /**
         * Tag 8 is field 1 as a varint, 18 and 26 are fields 2 and 3 as length-prefixed nested
         * messages, and 32 is field 4 as a varint.
         */
        public Summary mergeFrom(CodedInput in) throws IOException {
            for (;;) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: {
                        // Each tag 8 overwrites count, so if the field appears more than once, the
                        // last value in the input is kept.
                        int value = in.readInt32();
                        count = Integer.valueOf(value);
                        break;
                    }
                    case 18: {
                        // The child is created only when absent, so a second field-2 entry is
                        // handed the existing PackedLongs rather than a new one.
                        if (primary == null) primary = new PackedLongs();
                        in.readMessage(primary);
                        break;
                    }
                    case 26: {
                        // This applies the same reuse rule as primary, for field 3.
                        if (secondary == null) secondary = new PackedLongs();
                        in.readMessage(secondary);
                        break;
                    }
                    case 32: {
                        boolean value = in.readBool();
                        enabled = Boolean.valueOf(value);
                        break;
                    }
                    // Unknown tags are skipped or end parsing, as decided by ParseUtil.skipField.
                    default: { if (!ParseUtil.skipField(in, tag)) return this; }
                }
            }
        }

        @Override
        public void writeTo(CodedOutput out) throws IOException {
            if (count != null) {
                out.writeInt32(1, count.intValue());
            }
            // Presence alone decides output: any non-null primary goes to writeMessage, even when
            // both of its arrays are empty.
            if (primary != null) {
                out.writeMessage(2, primary);
            }
            if (secondary != null) {
                out.writeMessage(3, secondary);
            }
            if (enabled != null) {
                out.writeBool(4, enabled.booleanValue());
            }
            super.writeTo(out);
        }

        @Override
        protected int computeSize() {
            // Each term mirrors one branch of writeTo. A field added to or removed from one method
            // has to change in the other as well, or the counted size will not match the bytes
            // written.
            int size = super.computeSize();
            if (count != null) {
                size += CodedOutput.computeInt32Size(1, count.intValue());
            }
            if (primary != null) {
                size += CodedOutput.computeMessageSize(2, primary);
            }
            if (secondary != null) {
                size += CodedOutput.computeMessageSize(3, secondary);
            }
            if (enabled != null) {
                size += CodedOutput.computeBoolSize(4, enabled.booleanValue());
            }
            return size;
        }

        @Override
        public BaseMessage mergeFrom2(CodedInput in) throws IOException {
            return this.mergeFrom(in);
        }

        /**
         * volatile is required by emptyArray's double-checked locking, so that other threads see
         * the array fully built.
         */
        private static volatile Summary[] emptyCache;

        /**
         * Clears all four fields to null. A reset Summary then contributes only what super.writeTo
         * emits.
         */
        public Summary reset() {
            count = null;
            primary = null;
            secondary = null;
            enabled = null;
            cachedSize = -1;
            return this;
        }
    }

    // ── Sample ─────────────────────────────────────────────────────
    final class Sample extends BaseMessage {
        /**
         * As in Summary, every field here is boxed or a String, and null means the field is not
         * set.
         */
        public String label;           // field # 1
        public String note;            // field # 2
        public Long stamp;             // field # 3
        public Float ratio;            // field # 4
        public Double score;           // field # 5

        /**
         * Starts all five fields at null.
         */
        public Sample() { reset(); }

        /**
         * Uses the same lazily built, shared zero-length array pattern as Summary.emptyArray.
         */
        public static Sample[] emptyArray() {
            if (emptyCache == null) {
                synchronized (ArrayUtil.LOCK) {
                    if (emptyCache == null) { emptyCache = new Sample[0]; }
                }
            }
            return emptyCache;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Sample)) return false;
            Sample m = (Sample) o;
            // Compares field by field, with null matching only null. Float and Double equality
            // follows their equals methods, not ==.
            if (label == null) { if (m.label != null) return false; }
            else if (!label.equals(m.label)) return false;
            if (note == null) { if (m.note != null) return false; }
            else if (!note.equals(m.note)) return false;
            if (stamp == null) { if (m.stamp != null) return false; }
            else if (!stamp.equals(m.stamp)) return false;
            if (ratio == null) { if (m.ratio != null) return false; }
            else if (!ratio.equals(m.ratio)) return false;
            if (score == null) { if (m.score != null) return false; }
            else if (!score.equals(m.score)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Fields are folded in the same order that equals checks them.
            int result = 527 + getClass().getName().hashCode();
            result = 31 * result + (label == null ? 0 : label.hashCode());
            result = 31 * result + (note == null ? 0 : note.hashCode());
            result = 31 * result + (stamp == null ? 0 : stamp.hashCode());
            result = 31 * result + (ratio == null ? 0 : ratio.hashCode());
            result = 31 * result + (score == null ? 0 : score.hashCode());
            return result;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2 as length-prefixed strings, and 24 is field 3 as a
         * varint. 37 = 4 × 8 + 5 and 41 = 5 × 8 + 1 are the fixed 32-bit and 64-bit forms, used
         * for the float and double fields.
         */
        public Sample mergeFrom(CodedInput in) throws IOException {
            for (;;) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        // A repeated field-1 entry replaces the earlier string rather than adding
                        // to it.
                        label = in.readString();
                        break;
                    }
                    case 18: {
                        note = in.readString();
                        break;
                    }
                    case 24: {
                        long value = in.readInt64();
                        stamp = Long.valueOf(value);
                        break;
                    }
                    case 37: {
                        // The float is boxed so that ratio can stay null when the field is absent.
                        float value = in.readFloat();
                        ratio = Float.valueOf(value);
                        break;
                    }
                    case 41: {
                        double value = in.readDouble();
                        score = Double.valueOf(value);
                        break;
                    }
                    // Unknown tags are skipped or end parsing, as decided by ParseUtil.skipField.
                    default: { if (!ParseUtil.skipField(in, tag)) return this; }
                }
            }
        }

        @Override
        public void writeTo(CodedOutput out) throws IOException {
            // Fields are written in field number order, 1 to 5, and only when they are non-null.
            if (label != null) {
                out.writeString(1, label);
            }
            if (note != null) {
                out.writeString(2, note);
            }
            if (stamp != null) {
                out.writeInt64(3, stamp.longValue());
            }
            if (ratio != null) {
                out.writeFloat(4, ratio.floatValue());
            }
            if (score != null) {
                out.writeDouble(5, score.doubleValue());
            }
            super.writeTo(out);
        }

        @Override
        protected int computeSize() {
            // Adds one term per non-null field, in the same order as writeTo, so the total matches
            // what writeTo emits.
            int size = super.computeSize();
            if (label != null) {
                size += CodedOutput.computeStringSize(1, label);
            }
            if (note != null) {
                size += CodedOutput.computeStringSize(2, note);
            }
            if (stamp != null) {
                size += CodedOutput.computeInt64Size(3, stamp.longValue());
            }
            if (ratio != null) {
                size += CodedOutput.computeFloatSize(4, ratio.floatValue());
            }
            if (score != null) {
                size += CodedOutput.computeDoubleSize(5, score.doubleValue());
            }
            return size;
        }

        @Override
        public BaseMessage mergeFrom2(CodedInput in) throws IOException {
            return this.mergeFrom(in);
        }

        /**
         * volatile is needed so that emptyArray's unlocked first read sees a fully built array.
         */
        private static volatile Sample[] emptyCache;

        /**
         * Sets every field to null, so a reset Sample writes none of its own fields.
         */
        public Sample reset() {
            label = null;
            note = null;
            stamp = null;
            ratio = null;
            score = null;
            cachedSize = -1;
            return this;
        }
    }

    // ── Batch ─────────────────────────────────────────────────────
    final class Batch extends BaseMessage {
        /**
         * Starts at Sample.emptyArray() rather than null. mergeFrom still checks for null because
         * the field is public and may be set to null from outside.
         */
        public Sample[] items;         // field # 1
        public String label;           // field # 2
        public Long startedAt;         // field # 3
        public Long total;             // field # 4
        /**
         * This field shares its name with the local variable in computeSize, which is why that
         * method refers to it as this.size.
         */
        public Integer size;           // field # 5

        /**
         * Starts with an empty items array and null scalars.
         */
        public Batch() { reset(); }

        /**
         * Uses the same lazily built, shared zero-length array pattern as Summary.emptyArray.
         */
        public static Batch[] emptyArray() {
            if (emptyCache == null) {
                synchronized (ArrayUtil.LOCK) {
                    if (emptyCache == null) { emptyCache = new Batch[0]; }
                }
            }
            return emptyCache;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Batch)) return false;
            Batch m = (Batch) o;
            // items is compared through ArrayUtil.equals, and hashCode uses ArrayUtil.hashCode for
            // the same field.
            if (!ArrayUtil.equals(items, m.items)) return false;
            if (label == null) { if (m.label != null) return false; }
            else if (!label.equals(m.label)) return false;
            if (startedAt == null) { if (m.startedAt != null) return false; }
            else if (!startedAt.equals(m.startedAt)) return false;
            if (total == null) { if (m.total != null) return false; }
            else if (!total.equals(m.total)) return false;
            if (size == null) { if (m.size != null) return false; }
            else if (!size.equals(m.size)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = 527 + getClass().getName().hashCode();
            // Fields are folded in the same order that equals checks them.
            result = 31 * result + ArrayUtil.hashCode(items);
            result = 31 * result + (label == null ? 0 : label.hashCode());
            result = 31 * result + (startedAt == null ? 0 : startedAt.hashCode());
            result = 31 * result + (total == null ? 0 : total.hashCode());
            result = 31 * result + (size == null ? 0 : size.hashCode());
            return result;
        }

        /**
         * Tag 10 is field 1, the repeated Sample messages. Tags 18, 24, 32 and 40 are fields 2 to
         * 5.
         */
        public Batch mergeFrom(CodedInput in) throws IOException {
            for (;;) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        // This is the same run-reading scheme as PackedLongs tag 8, except that
                        // each slot gets a new Sample filled by readMessage.
                        int n = ParseUtil.repeatedCount(in, 10);
                        // For example, 1 item already held and n = 2 give an array of 3, with new
                        // Samples in slots 1 and 2.
                        Sample[] arr = new Sample[n + (items == null ? 0 : items.length)];
                        if (items != null) System.arraycopy(items, 0, arr, 0, items.length);
                        int i = (items == null ? 0 : items.length);
                        // Each Sample except the last is followed by a readTag that consumes the
                        // next entry's tag. That tag is not checked here, because n already said
                        // how many entries follow.
                        for (; i < arr.length - 1; i++) { arr[i] = new Sample(); in.readMessage(arr[i]); in.readTag(); }
                        // The last element is read without consuming the tag after it, so the
                        // outer loop dispatches that tag.
                        arr[i] = new Sample(); in.readMessage(arr[i]);
                        items = arr;
                        break;
                    }
                    case 18: {
                        // A later tag 18 replaces the earlier label.
                        label = in.readString();
                        break;
                    }
                    case 24: {
                        long value = in.readInt64();
                        startedAt = Long.valueOf(value);
                        break;
                    }
                    case 32: {
                        long value = in.readInt64();
                        total = Long.valueOf(value);
                        break;
                    }
                    case 40: {
                        int value = in.readInt32();
                        size = Integer.valueOf(value);
                        break;
                    }
                    // Unknown tags are skipped or end parsing, as decided by ParseUtil.skipField.
                    default: { if (!ParseUtil.skipField(in, tag)) return this; }
                }
            }
        }

        @Override
        public void writeTo(CodedOutput out) throws IOException {
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Sample val = items[i];
                    // Null slots in items are skipped both here and in computeSize, so an array
                    // with gaps is written and sized consistently; reading it back yields only the
                    // non-null Samples.
                    if (val != null) {
                        out.writeMessage(1, val);
                    }
                }
            }
            if (label != null) {
                out.writeString(2, label);
            }
            if (startedAt != null) {
                out.writeInt64(3, startedAt.longValue());
            }
            if (total != null) {
                out.writeInt64(4, total.longValue());
            }
            if (size != null) {
                out.writeInt32(5, size.intValue());
            }
            super.writeTo(out);
        }

        @Override
        protected int computeSize() {
            // The local size shadows the field named size. The last branch therefore has to read
            // this.size, and a rename must keep the two apart.
            int size = super.computeSize();
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    Sample val = items[i];
                    if (val != null) {
                        size += CodedOutput.computeMessageSize(1, val);
                    }
                }
            }
            if (label != null) {
                size += CodedOutput.computeStringSize(2, label);
            }
            if (startedAt != null) {
                size += CodedOutput.computeInt64Size(3, startedAt.longValue());
            }
            if (total != null) {
                size += CodedOutput.computeInt64Size(4, total.longValue());
            }
            // this.size is the field 5 value, not the running total held in the local size.
            if (this.size != null) {
                size += CodedOutput.computeInt32Size(5, this.size.intValue());
            }
            return size;
        }

        @Override
        public BaseMessage mergeFrom2(CodedInput in) throws IOException {
            return this.mergeFrom(in);
        }

        /**
         * This is the cache behind emptyArray's double-checked locking.
         */
        private static volatile Batch[] emptyCache;

        public Batch reset() {
            // Every reset Batch points at the same zero-length array. Sharing it works because
            // mergeFrom always builds a new array before adding items and never writes into the
            // old one.
            items = Sample.emptyArray();
            label = null;
            startedAt = null;
            total = null;
            size = null;
            cachedSize = -1;
            return this;
        }
    }

    // ── Metric ─────────────────────────────────────────────────────
    final class Metric extends BaseMessage {
        /**
         * Each field is boxed or a String, with null meaning the field is absent.
         */
        public Long timestamp;         // field # 1
        public String name;            // field # 2
        public String unit;            // field # 3
        public Long upperBound;        // field # 4
        public Float average;          // field # 5
        public Double variance;        // field # 6

        /**
         * Starts all six fields at null.
         */
        public Metric() { reset(); }

        /**
         * Uses the same lazily built, shared zero-length array pattern as Summary.emptyArray.
         */
        public static Metric[] emptyArray() {
            if (emptyCache == null) {
                synchronized (ArrayUtil.LOCK) {
                    if (emptyCache == null) { emptyCache = new Metric[0]; }
                }
            }
            return emptyCache;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Metric)) return false;
            Metric m = (Metric) o;
            // Compares field by field, with null matching only null.
            if (timestamp == null) { if (m.timestamp != null) return false; }
            else if (!timestamp.equals(m.timestamp)) return false;
            if (name == null) { if (m.name != null) return false; }
            else if (!name.equals(m.name)) return false;
            if (unit == null) { if (m.unit != null) return false; }
            else if (!unit.equals(m.unit)) return false;
            if (upperBound == null) { if (m.upperBound != null) return false; }
            else if (!upperBound.equals(m.upperBound)) return false;
            if (average == null) { if (m.average != null) return false; }
            else if (!average.equals(m.average)) return false;
            if (variance == null) { if (m.variance != null) return false; }
            else if (!variance.equals(m.variance)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Fields are folded in the same order that equals checks them.
            int result = 527 + getClass().getName().hashCode();
            result = 31 * result + (timestamp == null ? 0 : timestamp.hashCode());
            result = 31 * result + (name == null ? 0 : name.hashCode());
            result = 31 * result + (unit == null ? 0 : unit.hashCode());
            result = 31 * result + (upperBound == null ? 0 : upperBound.hashCode());
            result = 31 * result + (average == null ? 0 : average.hashCode());
            result = 31 * result + (variance == null ? 0 : variance.hashCode());
            return result;
        }

        /**
         * Tags 8 and 32 are varint fields 1 and 4, and 18 and 26 are the string fields 2 and 3. 45
         * = 5 × 8 + 5 and 49 = 6 × 8 + 1 carry the float and double fields.
         */
        public Metric mergeFrom(CodedInput in) throws IOException {
            for (;;) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: {
                        // A repeated tag 8 overwrites timestamp, so the last value read is kept.
                        long value = in.readInt64();
                        timestamp = Long.valueOf(value);
                        break;
                    }
                    case 18: {
                        name = in.readString();
                        break;
                    }
                    case 26: {
                        unit = in.readString();
                        break;
                    }
                    case 32: {
                        long value = in.readInt64();
                        upperBound = Long.valueOf(value);
                        break;
                    }
                    case 45: {
                        // Only tag 45 fills average. The same field number with any other wire
                        // type goes to the default branch.
                        float value = in.readFloat();
                        average = Float.valueOf(value);
                        break;
                    }
                    case 49: {
                        double value = in.readDouble();
                        variance = Double.valueOf(value);
                        break;
                    }
                    // Unknown tags are skipped or end parsing, as decided by ParseUtil.skipField.
                    default: { if (!ParseUtil.skipField(in, tag)) return this; }
                }
            }
        }

        @Override
        public void writeTo(CodedOutput out) throws IOException {
            // Fields are written in field number order, 1 to 6, and only when they are non-null.
            if (timestamp != null) {
                out.writeInt64(1, timestamp.longValue());
            }
            if (name != null) {
                out.writeString(2, name);
            }
            if (unit != null) {
                out.writeString(3, unit);
            }
            if (upperBound != null) {
                out.writeInt64(4, upperBound.longValue());
            }
            if (average != null) {
                out.writeFloat(5, average.floatValue());
            }
            if (variance != null) {
                out.writeDouble(6, variance.doubleValue());
            }
            super.writeTo(out);
        }

        @Override
        protected int computeSize() {
            // Adds one term per non-null field, mirroring writeTo branch for branch.
            int size = super.computeSize();
            if (timestamp != null) {
                size += CodedOutput.computeInt64Size(1, timestamp.longValue());
            }
            if (name != null) {
                size += CodedOutput.computeStringSize(2, name);
            }
            if (unit != null) {
                size += CodedOutput.computeStringSize(3, unit);
            }
            if (upperBound != null) {
                size += CodedOutput.computeInt64Size(4, upperBound.longValue());
            }
            if (average != null) {
                size += CodedOutput.computeFloatSize(5, average.floatValue());
            }
            if (variance != null) {
                size += CodedOutput.computeDoubleSize(6, variance.doubleValue());
            }
            return size;
        }

        @Override
        public BaseMessage mergeFrom2(CodedInput in) throws IOException {
            return this.mergeFrom(in);
        }

        /**
         * This is the cache behind emptyArray's double-checked locking.
         */
        private static volatile Metric[] emptyCache;

        /**
         * Sets every field to null, so a reset Metric writes none of its own fields.
         */
        public Metric reset() {
            timestamp = null;
            name = null;
            unit = null;
            upperBound = null;
            average = null;
            variance = null;
            cachedSize = -1;
            return this;
        }
    }

    // ── Report ─────────────────────────────────────────────────────
    final class Report extends BaseMessage {
        /**
         * Scalar fields here are boxed, with null meaning absent. The three repeated message
         * fields start out as shared empty arrays.
         */
        public Integer kind;           // field # 1
        public Batch[] batches;        // field # 2
        public Metric[] metrics;       // field # 3
        public Long createdAt;         // field # 4
        public Long completedAt;       // field # 5
        public Long modifiedAt;        // field # 6
        public Long expiresAt;         // field # 7
        public String description;     // field # 8
        public String url;             // field # 9
        public String mimeType;        // field # 10
        public String path;            // field # 11
        public Integer status;         // field # 12
        public String source;          // field # 13
        public String format;          // field # 14
        /**
         * Field numbers skip 15 and 27. From field 16 upward the tag no longer fits below 128;
         * slug's tag, for instance, is 16 × 8 + 2 = 130.
         */
        public String slug;            // field # 16
        public Long sizeBytes;         // field # 17
        public Long updatedAt;         // field # 18
        public String category;        // field # 19
        public Boolean published;      // field # 20
        public String title;           // field # 21
        public Long sequence;          // field # 22
        public Integer version;       // field # 23
        public String owner;          // field # 24
        public String author;          // field # 25
        public Long elapsed;           // field # 26
        public Boolean archived;       // field # 28
        /**
         * Field 29 holds the repeated Summary messages. It is read, written and sized like batches
         * and metrics.
         */
        public Summary[] summaries;    // field # 29
        public String region;          // field # 30
        public Integer rank;           // field # 31
        public Integer priority;       // field # 32
        public Integer level;          // field # 33
        public String comment;         // field # 34
        public Long deadline;          // field # 35

        /**
         * Starts with null scalars and empty arrays for batches, metrics and summaries.
         */
        public Report() { reset(); }

        /**
         * Uses the same lazily built, shared zero-length array pattern as Summary.emptyArray.
         */
        public static Report[] emptyArray() {
            if (emptyCache == null) {
                synchronized (ArrayUtil.LOCK) {
                    if (emptyCache == null) { emptyCache = new Report[0]; }
                }
            }
            return emptyCache;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Report)) return false;
            Report m = (Report) o;
            // The checks run in a different order from the field numbers (elapsed, for instance,
            // comes right after modifiedAt). The order only changes how early a mismatch returns,
            // not the result.
            if (kind == null) { if (m.kind != null) return false; }
            else if (!kind.equals(m.kind)) return false;
            // The repeated fields batches, metrics and summaries are compared through
            // ArrayUtil.equals. The rest use the null-aware comparison.
            if (!ArrayUtil.equals(batches, m.batches)) return false;
            if (!ArrayUtil.equals(metrics, m.metrics)) return false;
            if (createdAt == null) { if (m.createdAt != null) return false; }
            else if (!createdAt.equals(m.createdAt)) return false;
            if (completedAt == null) { if (m.completedAt != null) return false; }
            else if (!completedAt.equals(m.completedAt)) return false;
            if (modifiedAt == null) { if (m.modifiedAt != null) return false; }
            else if (!modifiedAt.equals(m.modifiedAt)) return false;
            if (elapsed == null) { if (m.elapsed != null) return false; }
            else if (!elapsed.equals(m.elapsed)) return false;
            if (expiresAt == null) { if (m.expiresAt != null) return false; }
            else if (!expiresAt.equals(m.expiresAt)) return false;
            if (description == null) { if (m.description != null) return false; }
            else if (!description.equals(m.description)) return false;
            if (url == null) { if (m.url != null) return false; }
            else if (!url.equals(m.url)) return false;
            if (mimeType == null) { if (m.mimeType != null) return false; }
            else if (!mimeType.equals(m.mimeType)) return false;
            if (path == null) { if (m.path != null) return false; }
            else if (!path.equals(m.path)) return false;
            if (status == null) { if (m.status != null) return false; }
            else if (!status.equals(m.status)) return false;
            if (source == null) { if (m.source != null) return false; }
            else if (!source.equals(m.source)) return false;
            if (format == null) { if (m.format != null) return false; }
            else if (!format.equals(m.format)) return false;
            if (slug == null) { if (m.slug != null) return false; }
            else if (!slug.equals(m.slug)) return false;
            if (sizeBytes == null) { if (m.sizeBytes != null) return false; }
            else if (!sizeBytes.equals(m.sizeBytes)) return false;
            if (updatedAt == null) { if (m.updatedAt != null) return false; }
            else if (!updatedAt.equals(m.updatedAt)) return false;
            if (category == null) { if (m.category != null) return false; }
            else if (!category.equals(m.category)) return false;
            if (published == null) { if (m.published != null) return false; }
            else if (!published.equals(m.published)) return false;
            if (title == null) { if (m.title != null) return false; }
            else if (!title.equals(m.title)) return false;
            if (sequence == null) { if (m.sequence != null) return false; }
            else if (!sequence.equals(m.sequence)) return false;
            if (version == null) { if (m.version != null) return false; }
            else if (!version.equals(m.version)) return false;
            if (owner == null) { if (m.owner != null) return false; }
            else if (!owner.equals(m.owner)) return false;
            if (author == null) { if (m.author != null) return false; }
            else if (!author.equals(m.author)) return false;
            if (archived == null) { if (m.archived != null) return false; }
            else if (!archived.equals(m.archived)) return false;
            if (!ArrayUtil.equals(summaries, m.summaries)) return false;
            if (region == null) { if (m.region != null) return false; }
            else if (!region.equals(m.region)) return false;
            if (rank == null) { if (m.rank != null) return false; }
            else if (!rank.equals(m.rank)) return false;
            if (priority == null) { if (m.priority != null) return false; }
            else if (!priority.equals(m.priority)) return false;
            if (level == null) { if (m.level != null) return false; }
            else if (!level.equals(m.level)) return false;
            if (comment == null) { if (m.comment != null) return false; }
            else if (!comment.equals(m.comment)) return false;
            if (deadline == null) { if (m.deadline != null) return false; }
            else if (!deadline.equals(m.deadline)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = 527 + getClass().getName().hashCode();
            // Fields are folded in exactly the order that equals checks them. A field added to
            // equals has to be added here too, or equal Reports could hash differently.
            result = 31 * result + (kind == null ? 0 : kind.hashCode());
            result = 31 * result + ArrayUtil.hashCode(batches);
            result = 31 * result + ArrayUtil.hashCode(metrics);
            result = 31 * result + (createdAt == null ? 0 : createdAt.hashCode());
            result = 31 * result + (completedAt == null ? 0 : completedAt.hashCode());
            result = 31 * result + (modifiedAt == null ? 0 : modifiedAt.hashCode());
            result = 31 * result + (elapsed == null ? 0 : elapsed.hashCode());
            result = 31 * result + (expiresAt == null ? 0 : expiresAt.hashCode());
            result = 31 * result + (description == null ? 0 : description.hashCode());
            result = 31 * result + (url == null ? 0 : url.hashCode());
            result = 31 * result + (mimeType == null ? 0 : mimeType.hashCode());
            result = 31 * result + (path == null ? 0 : path.hashCode());
            result = 31 * result + (status == null ? 0 : status.hashCode());
            result = 31 * result + (source == null ? 0 : source.hashCode());
            result = 31 * result + (format == null ? 0 : format.hashCode());
            result = 31 * result + (slug == null ? 0 : slug.hashCode());
            result = 31 * result + (sizeBytes == null ? 0 : sizeBytes.hashCode());
            result = 31 * result + (updatedAt == null ? 0 : updatedAt.hashCode());
            result = 31 * result + (category == null ? 0 : category.hashCode());
            result = 31 * result + (published == null ? 0 : published.hashCode());
            result = 31 * result + (title == null ? 0 : title.hashCode());
            result = 31 * result + (sequence == null ? 0 : sequence.hashCode());
            result = 31 * result + (version == null ? 0 : version.hashCode());
            result = 31 * result + (owner == null ? 0 : owner.hashCode());
            result = 31 * result + (author == null ? 0 : author.hashCode());
            result = 31 * result + (archived == null ? 0 : archived.hashCode());
            result = 31 * result + ArrayUtil.hashCode(summaries);
            result = 31 * result + (region == null ? 0 : region.hashCode());
            result = 31 * result + (rank == null ? 0 : rank.hashCode());
            result = 31 * result + (priority == null ? 0 : priority.hashCode());
            result = 31 * result + (level == null ? 0 : level.hashCode());
            result = 31 * result + (comment == null ? 0 : comment.hashCode());
            result = 31 * result + (deadline == null ? 0 : deadline.hashCode());
            return result;
        }

        /**
         * Tags run from 8 up to 280 = 35 × 8 for deadline. Fields 15 and 27 have no case, so their
         * tags go to the default branch like any unknown tag.
         */
        public Report mergeFrom(CodedInput in) throws IOException {
            for (;;) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: {
                        // A repeated tag 8 overwrites kind, so the last value in the input is
                        // kept.
                        int value = in.readInt32();
                        kind = Integer.valueOf(value);
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2 as repeated Batch messages. They are read in runs as
                        // in Batch.mergeFrom: n slots appended after any batches already held.
                        int n = ParseUtil.repeatedCount(in, 18);
                        Batch[] arr = new Batch[n + (batches == null ? 0 : batches.length)];
                        if (batches != null) System.arraycopy(batches, 0, arr, 0, batches.length);
                        int i = (batches == null ? 0 : batches.length);
                        for (; i < arr.length - 1; i++) { arr[i] = new Batch(); in.readMessage(arr[i]); in.readTag(); }
                        arr[i] = new Batch(); in.readMessage(arr[i]);
                        batches = arr;
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3, the repeated Metric messages, using the same
                        // run-and-append steps as batches.
                        int n = ParseUtil.repeatedCount(in, 26);
                        Metric[] arr = new Metric[n + (metrics == null ? 0 : metrics.length)];
                        if (metrics != null) System.arraycopy(metrics, 0, arr, 0, metrics.length);
                        int i = (metrics == null ? 0 : metrics.length);
                        for (; i < arr.length - 1; i++) { arr[i] = new Metric(); in.readMessage(arr[i]); in.readTag(); }
                        arr[i] = new Metric(); in.readMessage(arr[i]);
                        metrics = arr;
                        break;
                    }
                    case 32: {
                        // Tag 32 = 4 × 8 is createdAt as a varint. Tags 40, 48 and 56 below follow
                        // the same pattern for fields 5 to 7.
                        long value = in.readInt64();
                        createdAt = Long.valueOf(value);
                        break;
                    }
                    case 40: {
                        long value = in.readInt64();
                        completedAt = Long.valueOf(value);
                        break;
                    }
                    case 48: {
                        long value = in.readInt64();
                        modifiedAt = Long.valueOf(value);
                        break;
                    }
                    case 56: {
                        long value = in.readInt64();
                        expiresAt = Long.valueOf(value);
                        break;
                    }
                    case 66: {
                        // Tag 66 = 8 × 8 + 2 is the length-prefixed string for field 8. Tags 74,
                        // 82 and 90 below do the same for fields 9 to 11.
                        description = in.readString();
                        break;
                    }
                    case 74: {
                        url = in.readString();
                        break;
                    }
                    case 82: {
                        mimeType = in.readString();
                        break;
                    }
                    case 90: {
                        path = in.readString();
                        break;
                    }
                    case 96: {
                        int value = in.readInt32();
                        status = Integer.valueOf(value);
                        break;
                    }
                    case 106: {
                        source = in.readString();
                        break;
                    }
                    case 114: {
                        format = in.readString();
                        break;
                    }
                    case 130: {
                        // Tag 130 = 16 × 8 + 2 is the first case here whose tag is 128 or more.
                        slug = in.readString();
                        break;
                    }
                    case 136: {
                        // Tag 136 = 17 × 8 is sizeBytes as a varint.
                        long value = in.readInt64();
                        sizeBytes = Long.valueOf(value);
                        break;
                    }
                    case 144: {
                        long value = in.readInt64();
                        updatedAt = Long.valueOf(value);
                        break;
                    }
                    case 154: {
                        category = in.readString();
                        break;
                    }
                    case 160: {
                        // Tag 160 = 20 × 8 carries published as a varint boolean.
                        boolean value = in.readBool();
                        published = Boolean.valueOf(value);
                        break;
                    }
                    case 170: {
                        title = in.readString();
                        break;
                    }
                    case 176: {
                        long value = in.readInt64();
                        sequence = Long.valueOf(value);
                        break;
                    }
                    case 184: {
                        int value = in.readInt32();
                        version = Integer.valueOf(value);
                        break;
                    }
                    case 194: {
                        owner = in.readString();
                        break;
                    }
                    case 202: {
                        author = in.readString();
                        break;
                    }
                    case 208: {
                        long value = in.readInt64();
                        // Tag 208 = 26 × 8 is elapsed.
                        elapsed = Long.valueOf(value);
                        break;
                    }
                    case 224: {
                        boolean value = in.readBool();
                        // Tag 224 = 28 × 8 is archived as a varint boolean.
                        archived = Boolean.valueOf(value);
                        break;
                    }
                    case 234: {
                        // Tag 234 = 29 × 8 + 2 is the repeated Summary field. New Summaries are
                        // appended after any already held.
                        int n = ParseUtil.repeatedCount(in, 234);
                        Summary[] arr = new Summary[n + (summaries == null ? 0 : summaries.length)];
                        if (summaries != null) System.arraycopy(summaries, 0, arr, 0, summaries.length);
                        int i = (summaries == null ? 0 : summaries.length);
                        for (; i < arr.length - 1; i++) { arr[i] = new Summary(); in.readMessage(arr[i]); in.readTag(); }
                        arr[i] = new Summary(); in.readMessage(arr[i]);
                        summaries = arr;
                        break;
                    }
                    case 242: {
                        region = in.readString();
                        break;
                    }
                    case 248: {
                        // Tags 248, 256 and 264 are fields 31 to 33, all read as 32-bit varints.
                        int value = in.readInt32();
                        rank = Integer.valueOf(value);
                        break;
                    }
                    case 256: {
                        int value = in.readInt32();
                        priority = Integer.valueOf(value);
                        break;
                    }
                    case 264: {
                        int value = in.readInt32();
                        level = Integer.valueOf(value);
                        break;
                    }
                    case 274: {
                        comment = in.readString();
                        break;
                    }
                    case 280: {
                        long value = in.readInt64();
                        // Tag 280 = 35 × 8 is deadline, the highest field handled here.
                        deadline = Long.valueOf(value);
                        break;
                    }
                    // Unknown tags, fields 15 and 27 among them, are skipped or end parsing, as
                    // decided by ParseUtil.skipField.
                    default: { if (!ParseUtil.skipField(in, tag)) return this; }
                }
            }
        }

        @Override
        public void writeTo(CodedOutput out) throws IOException {
            // Fields are written strictly by ascending field number, with the repeated messages
            // interleaved at their own numbers (2, 3 and 29), and only when non-null.
            if (kind != null) {
                out.writeInt32(1, kind.intValue());
            }
            // Null entries in batches are skipped here and in computeSize alike.
            if (batches != null && batches.length > 0) {
                for (int i = 0; i < batches.length; i++) {
                    Batch val = batches[i];
                    if (val != null) {
                        out.writeMessage(2, val);
                    }
                }
            }
            if (metrics != null && metrics.length > 0) {
                for (int i = 0; i < metrics.length; i++) {
                    Metric val = metrics[i];
                    if (val != null) {
                        out.writeMessage(3, val);
                    }
                }
            }
            if (createdAt != null) {
                out.writeInt64(4, createdAt.longValue());
            }
            if (completedAt != null) {
                out.writeInt64(5, completedAt.longValue());
            }
            if (modifiedAt != null) {
                out.writeInt64(6, modifiedAt.longValue());
            }
            if (expiresAt != null) {
                out.writeInt64(7, expiresAt.longValue());
            }
            if (description != null) {
                out.writeString(8, description);
            }
            if (url != null) {
                out.writeString(9, url);
            }
            if (mimeType != null) {
                out.writeString(10, mimeType);
            }
            if (path != null) {
                out.writeString(11, path);
            }
            if (status != null) {
                out.writeInt32(12, status.intValue());
            }
            if (source != null) {
                out.writeString(13, source);
            }
            if (format != null) {
                out.writeString(14, format);
            }
            if (slug != null) {
                // Field 16 follows field 14 directly, since no field 15 exists.
                out.writeString(16, slug);
            }
            if (sizeBytes != null) {
                out.writeInt64(17, sizeBytes.longValue());
            }
            if (updatedAt != null) {
                out.writeInt64(18, updatedAt.longValue());
            }
            if (category != null) {
                out.writeString(19, category);
            }
            if (published != null) {
                out.writeBool(20, published.booleanValue());
            }
            if (title != null) {
                out.writeString(21, title);
            }
            if (sequence != null) {
                out.writeInt64(22, sequence.longValue());
            }
            if (version != null) {
                out.writeInt32(23, version.intValue());
            }
            if (owner != null) {
                out.writeString(24, owner);
            }
            if (author != null) {
                out.writeString(25, author);
            }
            if (elapsed != null) {
                out.writeInt64(26, elapsed.longValue());
            }
            if (archived != null) {
                out.writeBool(28, archived.booleanValue());
            }
            // Summaries are written between archived (28) and region (30), keeping the field
            // number order, and null entries are skipped.
            if (summaries != null && summaries.length > 0) {
                for (int i = 0; i < summaries.length; i++) {
                    Summary val = summaries[i];
                    if (val != null) {
                        out.writeMessage(29, val);
                    }
                }
            }
            if (region != null) {
                out.writeString(30, region);
            }
            if (rank != null) {
                out.writeInt32(31, rank.intValue());
            }
            if (priority != null) {
                out.writeInt32(32, priority.intValue());
            }
            if (level != null) {
                out.writeInt32(33, level.intValue());
            }
            if (comment != null) {
                out.writeString(34, comment);
            }
            if (deadline != null) {
                out.writeInt64(35, deadline.longValue());
            }
            // The base class's output follows field 35.
            super.writeTo(out);
        }

        @Override
        protected int computeSize() {
            // Each term mirrors the writeTo branch for the same field and number. Changing one
            // method without the other would make the counted size differ from the bytes written.
            int size = super.computeSize();
            if (kind != null) {
                size += CodedOutput.computeInt32Size(1, kind.intValue());
            }
            if (batches != null && batches.length > 0) {
                for (int i = 0; i < batches.length; i++) {
                    Batch val = batches[i];
                    if (val != null) {
                        size += CodedOutput.computeMessageSize(2, val);
                    }
                }
            }
            if (metrics != null && metrics.length > 0) {
                for (int i = 0; i < metrics.length; i++) {
                    Metric val = metrics[i];
                    if (val != null) {
                        size += CodedOutput.computeMessageSize(3, val);
                    }
                }
            }
            if (createdAt != null) {
                size += CodedOutput.computeInt64Size(4, createdAt.longValue());
            }
            if (completedAt != null) {
                size += CodedOutput.computeInt64Size(5, completedAt.longValue());
            }
            if (modifiedAt != null) {
                size += CodedOutput.computeInt64Size(6, modifiedAt.longValue());
            }
            if (expiresAt != null) {
                size += CodedOutput.computeInt64Size(7, expiresAt.longValue());
            }
            if (description != null) {
                size += CodedOutput.computeStringSize(8, description);
            }
            if (url != null) {
                size += CodedOutput.computeStringSize(9, url);
            }
            if (mimeType != null) {
                size += CodedOutput.computeStringSize(10, mimeType);
            }
            if (path != null) {
                size += CodedOutput.computeStringSize(11, path);
            }
            if (status != null) {
                size += CodedOutput.computeInt32Size(12, status.intValue());
            }
            if (source != null) {
                size += CodedOutput.computeStringSize(13, source);
            }
            if (format != null) {
                size += CodedOutput.computeStringSize(14, format);
            }
            if (slug != null) {
                // Passing 16 lets computeStringSize account for the tag, which no longer fits in
                // one byte.
                size += CodedOutput.computeStringSize(16, slug);
            }
            if (sizeBytes != null) {
                size += CodedOutput.computeInt64Size(17, sizeBytes.longValue());
            }
            if (updatedAt != null) {
                size += CodedOutput.computeInt64Size(18, updatedAt.longValue());
            }
            if (category != null) {
                size += CodedOutput.computeStringSize(19, category);
            }
            if (published != null) {
                size += CodedOutput.computeBoolSize(20, published.booleanValue());
            }
            if (title != null) {
                size += CodedOutput.computeStringSize(21, title);
            }
            if (sequence != null) {
                size += CodedOutput.computeInt64Size(22, sequence.longValue());
            }
            if (version != null) {
                size += CodedOutput.computeInt32Size(23, version.intValue());
            }
            if (owner != null) {
                size += CodedOutput.computeStringSize(24, owner);
            }
            if (author != null) {
                size += CodedOutput.computeStringSize(25, author);
            }
            if (elapsed != null) {
                size += CodedOutput.computeInt64Size(26, elapsed.longValue());
            }
            if (archived != null) {
                size += CodedOutput.computeBoolSize(28, archived.booleanValue());
            }
            // Only non-null Summaries are counted, matching writeTo.
            if (summaries != null && summaries.length > 0) {
                for (int i = 0; i < summaries.length; i++) {
                    Summary val = summaries[i];
                    if (val != null) {
                        size += CodedOutput.computeMessageSize(29, val);
                    }
                }
            }
            if (region != null) {
                size += CodedOutput.computeStringSize(30, region);
            }
            if (rank != null) {
                size += CodedOutput.computeInt32Size(31, rank.intValue());
            }
            if (priority != null) {
                size += CodedOutput.computeInt32Size(32, priority.intValue());
            }
            if (level != null) {
                size += CodedOutput.computeInt32Size(33, level.intValue());
            }
            if (comment != null) {
                size += CodedOutput.computeStringSize(34, comment);
            }
            if (deadline != null) {
                size += CodedOutput.computeInt64Size(35, deadline.longValue());
            }
            return size;
        }

        @Override
        public BaseMessage mergeFrom2(CodedInput in) throws IOException {
            return this.mergeFrom(in);
        }

        /**
         * This is the cache behind emptyArray's double-checked locking.
         */
        private static volatile Report[] emptyCache;

        /**
         * Clears all 33 fields. The three repeated fields point at their classes' shared empty
         * arrays, which mergeFrom replaces rather than fills.
         */
        public Report reset() {
            kind = null;
            batches = Batch.emptyArray();
            metrics = Metric.emptyArray();
            createdAt = null;
            completedAt = null;
            modifiedAt = null;
            elapsed = null;
            expiresAt = null;
            description = null;
            url = null;
            mimeType = null;
            path = null;
            status = null;
            source = null;
            format = null;
            slug = null;
            sizeBytes = null;
            updatedAt = null;
            category = null;
            published = null;
            title = null;
            sequence = null;
            version = null;
            owner = null;
            author = null;
            archived = null;
            summaries = Summary.emptyArray();
            region = null;
            rank = null;
            priority = null;
            level = null;
            comment = null;
            deadline = null;
            cachedSize = -1;
            return this;
        }
    }

    // ── Envelope ─────────────────────────────────────────────────────
    final class Envelope extends BaseMessage {
        /**
         * Starts at Report.emptyArray(). mergeFrom appends parsed Reports after any held already.
         */
        public Report[] reports;       // field # 1

        /**
         * Starts with an empty reports array.
         */
        public Envelope() { reset(); }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Envelope)) return false;
            Envelope m = (Envelope) o;
            // reports is compared through ArrayUtil.equals, and hashCode uses ArrayUtil.hashCode
            // for the same field.
            if (!ArrayUtil.equals(reports, m.reports)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // With no reports set, the result depends only on the class name and the hash of the
            // empty array.
            int result = 527 + getClass().getName().hashCode();
            result = 31 * result + ArrayUtil.hashCode(reports);
            return result;
        }

        /**
         * Points reports at the shared empty Report array and marks the size as unknown.
         */
        public Envelope reset() {
            reports = Report.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Only tag 10, field 1 as length-prefixed Report messages, is handled. Every other nonzero
         * tag goes to the default branch.
         */
        public Envelope mergeFrom(CodedInput in) throws IOException {
            for (;;) {
                int tag = in.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        // For example, 2 reports held and n = 3 give an array of 5, with new
                        // Reports in slots 2 to 4.
                        int n = ParseUtil.repeatedCount(in, 10);
                        Report[] arr = new Report[n + (reports == null ? 0 : reports.length)];
                        if (reports != null) System.arraycopy(reports, 0, arr, 0, reports.length);
                        int i = (reports == null ? 0 : reports.length);
                        // Every Report except the last is followed by a readTag that consumes the
                        // next entry's tag. The last one leaves its following tag for the outer
                        // loop.
                        for (; i < arr.length - 1; i++) { arr[i] = new Report(); in.readMessage(arr[i]); in.readTag(); }
                        arr[i] = new Report(); in.readMessage(arr[i]);
                        reports = arr;
                        break;
                    }
                    // Unknown tags are skipped or end parsing, as decided by ParseUtil.skipField.
                    default: { if (!ParseUtil.skipField(in, tag)) return this; }
                }
            }
        }

        @Override
        public void writeTo(CodedOutput out) throws IOException {
            if (reports != null && reports.length > 0) {
                for (int i = 0; i < reports.length; i++) {
                    Report val = reports[i];
                    // Null slots in reports are skipped, so they are neither written nor counted
                    // in computeSize.
                    if (val != null) {
                        out.writeMessage(1, val);
                    }
                }
            }
            super.writeTo(out);
        }

        @Override
        protected int computeSize() {
            // Counts one field-1 message entry per non-null Report, plus the base class's bytes,
            // matching writeTo.
            int size = super.computeSize();
            if (reports != null && reports.length > 0) {
                for (int i = 0; i < reports.length; i++) {
                    Report val = reports[i];
                    if (val != null) {
                        size += CodedOutput.computeMessageSize(1, val);
                    }
                }
            }
            return size;
        }

        @Override
        public BaseMessage mergeFrom2(CodedInput in) throws IOException {
            return this.mergeFrom(in);
        }

    }

}
