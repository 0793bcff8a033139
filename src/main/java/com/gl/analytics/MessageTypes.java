/*
 * Defines six message classes in the protocol-buffer wire format that nest into one tree:
 * RootMessage holds arrays of NestedMessage and CompositeMessage, those hold WrapperMessage
 * values, and WrapperMessage holds a ListMessage and a DetailMessage (CompositeMessage also holds
 * a DetailMessage directly). Each class reads its fields tag by tag in parseFrom, writes them in
 * field-number order in writeTo, and sizes them in computeSerializedSize, which must cover exactly
 * the fields and null checks that writeTo does. Parsing merges into the current object rather than
 * replacing it, so a reused instance needs clear or reset first. A null boxed field or null array
 * element means absent and is neither written nor counted.
 */
package com.gl.analytics;

import java.io.IOException;

/**
 * Serves only as a container for the nested message classes; it declares no methods of its own.
 */
public interface MessageTypes
{

    /**
     * Top-level message: field 1 is an optional int32 (kind), field 2 a repeated NestedMessage
     * (groups) and field 3 a repeated CompositeMessage (entries).
     */
    public static final class RootMessage extends BaseMessage
    {

        /**
         * Created lazily by emptyArray; volatile so the double-checked creation there publishes
         * the array to other threads.
         */
        private static volatile RootMessage _emptyArray[];
        public Integer kind;
        public NestedMessage groups[];
        public CompositeMessage entries[];

        /**
         * Double-checked locking: the unlocked first check skips the lock once the array exists,
         * and the second check under ArrayUtil.LOCK stops two threads from each creating one. The
         * array has length zero, so one instance can be handed to every message.
         */
        public static RootMessage[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (ArrayUtil.LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new RootMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Equal when kind matches (null matches only null) and both arrays match per
         * ArrayUtil.arrayEquals; hashCode folds in the same three fields, which keeps equal
         * messages at equal hashes.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof RootMessage))
            {
                return false;
            }
            obj = (RootMessage)obj;
            if (kind == null)
            {
                if (((RootMessage) (obj)).kind != null)
                {
                    return false;
                }
            } else
            if (!kind.equals(((RootMessage) (obj)).kind))
            {
                return false;
            }
            if (!ArrayUtil.arrayEquals(groups, ((RootMessage) (obj)).groups))
            {
                return false;
            }
            return ArrayUtil.arrayEquals(entries, ((RootMessage) (obj)).entries);
        }

        @Override
        public int hashCode()
        {
            // The seed k + 527 is 17 * 31 plus the class-name hash; each field is then folded in
            // with * 31 in declaration order, a null kind adding 0 and a set kind its int value,
            // the same number Integer.hashCode gives.
            int k = getClass().getName().hashCode();
            int i;
            if (kind == null)
            {
                i = 0;
            } else
            {
                i = kind.intValue();
            }
            return (((k + 527) * 31 + i) * 31 + ArrayUtil.arrayHashCode(groups)) * 31 + ArrayUtil.arrayHashCode(entries);
        }

        /**
         * Reads tags until the input reports 0 and switches on the whole tag, which is field
         * number << 3 | wire type: 8 is field 1 as a varint (1 << 3 | 0), 18 and 26 are fields 2
         * and 3 length-delimited (2 << 3 | 2, 3 << 3 | 2). Values are merged into this object, so
         * kind is overwritten by the last one read and the arrays grow across calls.
         */
        public RootMessage parseFrom(CodedInput codedinput)
            throws IOException
        {
            do
            {
                int i = codedinput.readTag();
                switch (i)
                {
                // Unknown tag: skipField consumes it and the loop goes on; when skipField returns
                // false, control falls into case 0 and the message read so far is returned.
                default:
                    if (ParseUtil.skipField(codedinput, i))
                    {
                        continue;
                    }
                    // fall through

                case 0: // '\0'
                    return this;

                case 8: // '\b'
                    kind = Integer.valueOf(codedinput.readInt32());
                    break;

                case 18: // '\022'
                    // j counts the run of consecutive tag-18 elements, starting with the one whose
                    // tag was just read, so the whole run is read in this pass rather than one
                    // element per loop turn.
                    int j = ParseUtil.repeatedFieldArrayLength(codedinput, 18);
                    NestedMessage anestedmessage[];
                    if (groups == null)
                    {
                        i = 0;
                    } else
                    {
                        i = groups.length;
                    }
                    // The new array keeps the old elements and appends the j new ones. Example:
                    // groups already has 2 elements and j is 3, so the array has length 5, slots 2
                    // and 3 are filled in the loop and slot 4 after it.
                    anestedmessage = new NestedMessage[j + i];
                    NestedMessage anestedmessage1[] = anestedmessage;
                    if (i != 0)
                    {
                        System.arraycopy(groups, 0, anestedmessage, 0, i);
                        anestedmessage1 = anestedmessage;
                    }
                    // Every element but the last is followed by readTag to consume the next tag 18
                    // of the run; the last is read without it, so the outer loop's readTag sees
                    // the first tag after the run.
                    for (; i < anestedmessage1.length - 1; i++)
                    {
                        anestedmessage1[i] = new NestedMessage();
                        codedinput.readMessage(anestedmessage1[i]);
                        codedinput.readTag();
                    }

                    // The last slot is filled unconditionally, so the code relies on j being at
                    // least 1, the element whose tag was just read.
                    anestedmessage1[i] = new NestedMessage();
                    codedinput.readMessage(anestedmessage1[i]);
                    groups = anestedmessage1;
                    break;

                case 26: // '\032'
                    // Same run-length read as for groups, with tag 26 and CompositeMessage
                    // elements appended to entries.
                    int k = ParseUtil.repeatedFieldArrayLength(codedinput, 26);
                    CompositeMessage acompositemessage[];
                    if (entries == null)
                    {
                        i = 0;
                    } else
                    {
                        i = entries.length;
                    }
                    acompositemessage = new CompositeMessage[k + i];
                    CompositeMessage acompositemessage1[] = acompositemessage;
                    if (i != 0)
                    {
                        System.arraycopy(entries, 0, acompositemessage, 0, i);
                        acompositemessage1 = acompositemessage;
                    }
                    for (; i < acompositemessage1.length - 1; i++)
                    {
                        acompositemessage1[i] = new CompositeMessage();
                        codedinput.readMessage(acompositemessage1[i]);
                        codedinput.readTag();
                    }

                    acompositemessage1[i] = new CompositeMessage();
                    codedinput.readMessage(acompositemessage1[i]);
                    entries = acompositemessage1;
                    break;
                }
            } while (true);
        }

        @Override
        public void writeTo(CodedOutput codedoutput)
            throws IOException
        {
            // A null kind is left out of the output entirely rather than written as 0.
            if (kind != null)
            {
                codedoutput.writeInt32(1, kind.intValue());
            }
            // Each non-null element becomes its own field-2 message, in array order; null slots
            // are skipped here and in computeSerializedSize, so they do not survive a write and
            // parse round trip.
            if (groups != null && groups.length > 0)
            {
                for (int i = 0; i < groups.length; i++)
                {
                    NestedMessage nestedmessage = groups[i];
                    if (nestedmessage != null)
                    {
                        codedoutput.writeMessage(2, nestedmessage);
                    }
                }

            }
            if (entries != null && entries.length > 0)
            {
                for (int j = 0; j < entries.length; j++)
                {
                    CompositeMessage compositemessage = entries[j];
                    if (compositemessage != null)
                    {
                        codedoutput.writeMessage(3, compositemessage);
                    }
                }

            }
            super.writeTo(codedoutput);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Starts from the base class size so that whatever super.writeTo emits is counted,
            // then adds each field writeTo writes; i and j take turns as the running total and j
            // holds it at return. A change to writeTo needs the matching change here.
            int i = super.computeSerializedSize();
            int j = i;
            if (kind != null)
            {
                j = i + CodedOutput.computeInt32Size(1, kind.intValue());
            }
            i = j;
            if (groups != null)
            {
                i = j;
                if (groups.length > 0)
                {
                    // Adds computeMessageSize(2, element) for each non-null group; null slots add
                    // nothing, matching writeTo.
                    for (i = 0; i < groups.length;)
                    {
                        NestedMessage nestedmessage = groups[i];
                        int k = j;
                        if (nestedmessage != null)
                        {
                            k = j + CodedOutput.computeMessageSize(2, nestedmessage);
                        }
                        i++;
                        j = k;
                    }

                    i = j;
                }
            }
            j = i;
            if (entries != null)
            {
                j = i;
                if (entries.length > 0)
                {
                    // Same sum for entries under field 3; l walks the array while i and j carry
                    // the total, and the break leaves the final total in j.
                    int l = 0;
                    do
                    {
                        j = i;
                        if (l >= entries.length)
                        {
                            break;
                        }
                        CompositeMessage compositemessage = entries[l];
                        j = i;
                        if (compositemessage != null)
                        {
                            j = i + CodedOutput.computeMessageSize(3, compositemessage);
                        }
                        l++;
                        i = j;
                    } while (true);
                }
            }
            return j;
        }

        /**
         * Delegates to parseFrom, so merging and parsing are one operation: fields present in the
         * input overwrite scalars or append to arrays, and fields absent from it keep their
         * current values.
         */
        @Override
        public BaseMessage mergeFrom(CodedInput codedinput)
            throws IOException
        {
            return parseFrom(codedinput);
        }

        /**
         * Returns to the empty state: kind null, both arrays set to the shared zero-length arrays
         * so they are never null after clear, and the inherited cachedSize set to -1 together with
         * the fields.
         */
        public RootMessage clear()
        {
            kind = null;
            groups = NestedMessage.emptyArray();
            entries = CompositeMessage.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Construction goes through clear, so a new message starts with empty arrays rather than
         * null ones.
         */
        public RootMessage()
        {
            clear();
        }
    }


    /**
     * Field 1 is an int32 (level), 2 a string (title), 3 a repeated WrapperMessage (items), 4 a
     * bool (active) and 5 a single DetailMessage (detail).
     */
    public static final class CompositeMessage extends BaseMessage
    {

        private static volatile CompositeMessage _emptyArray[];
        public Integer level;
        public String title;
        public WrapperMessage items[];
        public Boolean active;
        public DetailMessage detail;

        /**
         * Same double-checked lazy creation as RootMessage.emptyArray, under the same
         * ArrayUtil.LOCK shared by every message class here.
         */
        public static CompositeMessage[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (ArrayUtil.LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new CompositeMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All five fields must match, null matching only null; detail is compared with
         * DetailMessage.equals, so the check recurses into the nested message.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof CompositeMessage))
            {
                return false;
            }
            obj = (CompositeMessage)obj;
            if (level == null)
            {
                if (((CompositeMessage) (obj)).level != null)
                {
                    return false;
                }
            } else
            if (!level.equals(((CompositeMessage) (obj)).level))
            {
                return false;
            }
            if (title == null)
            {
                if (((CompositeMessage) (obj)).title != null)
                {
                    return false;
                }
            } else
            if (!title.equals(((CompositeMessage) (obj)).title))
            {
                return false;
            }
            if (!ArrayUtil.arrayEquals(items, ((CompositeMessage) (obj)).items))
            {
                return false;
            }
            if (active == null)
            {
                if (((CompositeMessage) (obj)).active != null)
                {
                    return false;
                }
            } else
            if (!active.equals(((CompositeMessage) (obj)).active))
            {
                return false;
            }
            if (detail == null)
            {
                if (((CompositeMessage) (obj)).detail != null)
                {
                    return false;
                }
            } else
            if (!detail.equals(((CompositeMessage) (obj)).detail))
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            // Folding order is level, title, items, active, detail over the 17 * 31 + class-name
            // seed; level adds its int value, the other fields their own hashCode, and any null
            // adds 0.
            int l = getClass().getName().hashCode();
            int i;
            int j;
            int k;
            if (level == null)
            {
                i = 0;
            } else
            {
                i = level.intValue();
            }
            l = (l + 527) * 31 + i;
            if (title == null)
            {
                i = 0;
            } else
            {
                i = title.hashCode();
            }
            // The * 31 for the active step is already applied here, so k = j + i completes that
            // step before detail is folded in.
            i = ((l * 31 + i) * 31 + ArrayUtil.arrayHashCode(items)) * 31;
            if (active == null)
            {
                j = 0;
            } else
            {
                j = active.hashCode();
            }
            k = j + i;
            if (detail == null)
            {
                j = 0;
            } else
            {
                j = detail.hashCode();
            }
            return k * 31 + j;
        }

        /**
         * Tags: 8 is field 1 varint, 18 field 2 string, 26 field 3 message, 32 field 4 varint (4
         * << 3 | 0) and 42 field 5 message (5 << 3 | 2); scalars take the last value seen.
         */
        public CompositeMessage parseFrom(CodedInput codedinput)
            throws IOException
        {
            do
            {
                int i = codedinput.readTag();
                switch (i)
                {
                default:
                    if (ParseUtil.skipField(codedinput, i))
                    {
                        continue;
                    }
                    // fall through

                case 0: // '\0'
                    return this;

                case 8: // '\b'
                    level = Integer.valueOf(codedinput.readInt32());
                    break;

                case 18: // '\022'
                    title = codedinput.readString();
                    break;

                case 26: // '\032'
                    // Repeated items are read as a run and appended to the existing array, by the
                    // same scheme as RootMessage.parseFrom uses for groups.
                    int j = ParseUtil.repeatedFieldArrayLength(codedinput, 26);
                    WrapperMessage awrappermessage[];
                    if (items == null)
                    {
                        i = 0;
                    } else
                    {
                        i = items.length;
                    }
                    awrappermessage = new WrapperMessage[j + i];
                    WrapperMessage awrappermessage1[] = awrappermessage;
                    if (i != 0)
                    {
                        System.arraycopy(items, 0, awrappermessage, 0, i);
                        awrappermessage1 = awrappermessage;
                    }
                    for (; i < awrappermessage1.length - 1; i++)
                    {
                        awrappermessage1[i] = new WrapperMessage();
                        codedinput.readMessage(awrappermessage1[i]);
                        codedinput.readTag();
                    }

                    awrappermessage1[i] = new WrapperMessage();
                    codedinput.readMessage(awrappermessage1[i]);
                    items = awrappermessage1;
                    break;

                case 32: // ' '
                    active = Boolean.valueOf(codedinput.readBool());
                    break;

                case 42: // '*'
                    // An existing detail is reused and readMessage merges the new bytes into it;
                    // only when none exists is a fresh DetailMessage made. Two field-5 occurrences
                    // therefore combine rather than the second replacing the first.
                    if (detail == null)
                    {
                        detail = new DetailMessage();
                    }
                    codedinput.readMessage(detail);
                    break;
                }
            } while (true);
        }

        @Override
        public void writeTo(CodedOutput codedoutput)
            throws IOException
        {
            // Writes fields 1 to 5 in order, each only when non-null; items writes one field-3
            // message per non-null element.
            if (level != null)
            {
                codedoutput.writeInt32(1, level.intValue());
            }
            if (title != null)
            {
                codedoutput.writeString(2, title);
            }
            if (items != null && items.length > 0)
            {
                for (int i = 0; i < items.length; i++)
                {
                    WrapperMessage wrappermessage = items[i];
                    if (wrappermessage != null)
                    {
                        codedoutput.writeMessage(3, wrappermessage);
                    }
                }

            }
            if (active != null)
            {
                codedoutput.writeBool(4, active.booleanValue());
            }
            if (detail != null)
            {
                codedoutput.writeMessage(5, detail);
            }
            super.writeTo(codedoutput);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Mirrors writeTo field for field with the same null checks; i and j alternate as the
            // running total, which ends in j.
            int i = super.computeSerializedSize();
            int j = i;
            if (level != null)
            {
                j = i + CodedOutput.computeInt32Size(1, level.intValue());
            }
            i = j;
            if (title != null)
            {
                i = j + CodedOutput.computeStringSize(2, title);
            }
            j = i;
            if (items != null)
            {
                j = i;
                if (items.length > 0)
                {
                    // k walks items and null elements add nothing; the break leaves the total in
                    // j.
                    int k = 0;
                    do
                    {
                        j = i;
                        if (k >= items.length)
                        {
                            break;
                        }
                        WrapperMessage wrappermessage = items[k];
                        j = i;
                        if (wrappermessage != null)
                        {
                            j = i + CodedOutput.computeMessageSize(3, wrappermessage);
                        }
                        k++;
                        i = j;
                    } while (true);
                }
            }
            i = j;
            if (active != null)
            {
                i = j + CodedOutput.computeBoolSize(4, active.booleanValue());
            }
            j = i;
            if (detail != null)
            {
                j = i + CodedOutput.computeMessageSize(5, detail);
            }
            return j;
        }

        @Override
        public BaseMessage mergeFrom(CodedInput codedinput)
            throws IOException
        {
            return parseFrom(codedinput);
        }

        /**
         * Every field is reset, but items becomes the shared empty WrapperMessage array while
         * detail becomes null, so code reading a cleared message must check detail for null but
         * not items.
         */
        public CompositeMessage clear()
        {
            level = null;
            title = null;
            items = WrapperMessage.emptyArray();
            active = null;
            detail = null;
            cachedSize = -1;
            return this;
        }

        public CompositeMessage()
        {
            clear();
        }
    }


    /**
     * Field 1 is an int32 (index), 2 a string (text) and 3 a single WrapperMessage (child).
     */
    public static final class NestedMessage extends BaseMessage
    {

        private static volatile NestedMessage _emptyArray[];
        public Integer index;
        public String text;
        public WrapperMessage child;

        /**
         * Same lazy, locked creation of a shared zero-length array as the other message classes.
         */
        public static NestedMessage[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (ArrayUtil.LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new NestedMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Equal when index, text and child all match, null only with null; child equality recurses
         * into WrapperMessage.equals.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof NestedMessage))
            {
                return false;
            }
            obj = (NestedMessage)obj;
            if (index == null)
            {
                if (((NestedMessage) (obj)).index != null)
                {
                    return false;
                }
            } else
            if (!index.equals(((NestedMessage) (obj)).index))
            {
                return false;
            }
            if (text == null)
            {
                if (((NestedMessage) (obj)).text != null)
                {
                    return false;
                }
            } else
            if (!text.equals(((NestedMessage) (obj)).text))
            {
                return false;
            }
            if (child == null)
            {
                if (((NestedMessage) (obj)).child != null)
                {
                    return false;
                }
            } else
            if (!child.equals(((NestedMessage) (obj)).child))
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            // Folds index, text and child in that order over the 17 * 31 + class-name seed, each
            // null adding 0.
            int k = getClass().getName().hashCode();
            int i;
            int j;
            if (index == null)
            {
                i = 0;
            } else
            {
                i = index.intValue();
            }
            k = (k + 527) * 31 + i;
            if (text == null)
            {
                i = 0;
            } else
            {
                i = text.hashCode();
            }
            i = k * 31 + i;
            if (child == null)
            {
                j = 0;
            } else
            {
                j = child.hashCode();
            }
            return i * 31 + j;
        }

        /**
         * Tag 26 here is field 3 as one length-delimited message (3 << 3 | 2), not a repeated run
         * as in RootMessage and CompositeMessage.
         */
        public NestedMessage parseFrom(CodedInput codedinput)
            throws IOException
        {
            do
            {
                int i = codedinput.readTag();
                switch (i)
                {
                default:
                    if (ParseUtil.skipField(codedinput, i))
                    {
                        continue;
                    }
                    // fall through

                case 0: // '\0'
                    return this;

                case 8: // '\b'
                    index = Integer.valueOf(codedinput.readInt32());
                    break;

                case 18: // '\022'
                    text = codedinput.readString();
                    break;

                case 26: // '\032'
                    // An existing child is merged into rather than replaced, the same rule
                    // CompositeMessage applies to detail.
                    if (child == null)
                    {
                        child = new WrapperMessage();
                    }
                    codedinput.readMessage(child);
                    break;
                }
            } while (true);
        }

        /**
         * Each field is written only when non-null, in field-number order, before the base class
         * output.
         */
        @Override
        public void writeTo(CodedOutput codedoutput)
            throws IOException
        {
            if (index != null)
            {
                codedoutput.writeInt32(1, index.intValue());
            }
            if (text != null)
            {
                codedoutput.writeString(2, text);
            }
            if (child != null)
            {
                codedoutput.writeMessage(3, child);
            }
            super.writeTo(codedoutput);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Counts the same three fields under the same null checks as writeTo, so the size
            // matches the bytes written.
            int i = super.computeSerializedSize();
            int j = i;
            if (index != null)
            {
                j = i + CodedOutput.computeInt32Size(1, index.intValue());
            }
            i = j;
            if (text != null)
            {
                i = j + CodedOutput.computeStringSize(2, text);
            }
            j = i;
            if (child != null)
            {
                j = i + CodedOutput.computeMessageSize(3, child);
            }
            return j;
        }

        @Override
        public BaseMessage mergeFrom(CodedInput codedinput)
            throws IOException
        {
            return parseFrom(codedinput);
        }

        /**
         * All three fields become null; this class holds no array, so there is no shared empty
         * array to install.
         */
        public NestedMessage clear()
        {
            index = null;
            text = null;
            child = null;
            cachedSize = -1;
            return this;
        }

        public NestedMessage()
        {
            clear();
        }
    }


    /**
     * Field 1 is a ListMessage (nested), 2 a DetailMessage (detail), 3 a bool (active) and 4 a
     * string (name).
     */
    public static final class WrapperMessage extends BaseMessage
    {

        private static volatile WrapperMessage _emptyArray[];
        public ListMessage nested;
        public DetailMessage detail;
        public Boolean active;
        public String name;

        public static WrapperMessage[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (ArrayUtil.LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new WrapperMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Compares nested and detail through their own equals, then active and name; all four must
         * match, null only with null.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof WrapperMessage))
            {
                return false;
            }
            obj = (WrapperMessage)obj;
            if (nested == null)
            {
                if (((WrapperMessage) (obj)).nested != null)
                {
                    return false;
                }
            } else
            if (!nested.equals(((WrapperMessage) (obj)).nested))
            {
                return false;
            }
            if (detail == null)
            {
                if (((WrapperMessage) (obj)).detail != null)
                {
                    return false;
                }
            } else
            if (!detail.equals(((WrapperMessage) (obj)).detail))
            {
                return false;
            }
            if (active == null)
            {
                if (((WrapperMessage) (obj)).active != null)
                {
                    return false;
                }
            } else
            if (!active.equals(((WrapperMessage) (obj)).active))
            {
                return false;
            }
            if (name == null)
            {
                if (((WrapperMessage) (obj)).name != null)
                {
                    return false;
                }
            } else
            if (!name.equals(((WrapperMessage) (obj)).name))
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            // Folds nested, detail, active and name in that order; nested and detail add their
            // recursive hashCode values.
            int l = getClass().getName().hashCode();
            int i;
            int j;
            int k;
            if (nested == null)
            {
                i = 0;
            } else
            {
                i = nested.hashCode();
            }
            l = (l + 527) * 31 + i;
            if (detail == null)
            {
                j = 0;
            } else
            {
                j = detail.hashCode();
            }
            int i1 = l * 31 + j;
            if (active == null)
            {
                k = 0;
            } else
            {
                k = active.hashCode();
            }
            // The * 31 for the name step is applied while forming i, so i + j completes it.
            i = (i1 * 31 + k) * 31;
            if (name == null)
            {
                j = 0;
            } else
            {
                j = name.hashCode();
            }
            return i + j;
        }

        /**
         * Tags: 10 is field 1 message (1 << 3 | 2), 18 field 2 message, 24 field 3 varint (3 << 3
         * | 0) and 34 field 4 string (4 << 3 | 2).
         */
        public WrapperMessage parseFrom(CodedInput codedinput)
            throws IOException
        {
            do
            {
                int i = codedinput.readTag();
                switch (i)
                {
                default:
                    if (ParseUtil.skipField(codedinput, i))
                    {
                        continue;
                    }
                    // fall through

                case 0: // '\0'
                    return this;

                case 10: // '\n'
                    // nested and detail are created when first seen and merged into on later
                    // occurrences, so repeated fields 1 or 2 combine.
                    if (nested == null)
                    {
                        nested = new ListMessage();
                    }
                    codedinput.readMessage(nested);
                    break;

                case 18: // '\022'
                    if (detail == null)
                    {
                        detail = new DetailMessage();
                    }
                    codedinput.readMessage(detail);
                    break;

                case 24: // '\030'
                    active = Boolean.valueOf(codedinput.readBool());
                    break;

                case 34: // '"'
                    name = codedinput.readString();
                    break;
                }
            } while (true);
        }

        @Override
        public void writeTo(CodedOutput codedoutput)
            throws IOException
        {
            // Writes the two messages first (fields 1 and 2), then the bool and the string,
            // omitting nulls.
            if (nested != null)
            {
                codedoutput.writeMessage(1, nested);
            }
            if (detail != null)
            {
                codedoutput.writeMessage(2, detail);
            }
            if (active != null)
            {
                codedoutput.writeBool(3, active.booleanValue());
            }
            if (name != null)
            {
                codedoutput.writeString(4, name);
            }
            super.writeTo(codedoutput);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Adds the size of each non-null field writeTo emits, under the same field numbers;
            // the total ends in i.
            int i = super.computeSerializedSize();
            int j = i;
            if (nested != null)
            {
                j = i + CodedOutput.computeMessageSize(1, nested);
            }
            i = j;
            if (detail != null)
            {
                i = j + CodedOutput.computeMessageSize(2, detail);
            }
            j = i;
            if (active != null)
            {
                j = i + CodedOutput.computeBoolSize(3, active.booleanValue());
            }
            i = j;
            if (name != null)
            {
                i = j + CodedOutput.computeStringSize(4, name);
            }
            return i;
        }

        @Override
        public BaseMessage mergeFrom(CodedInput codedinput)
            throws IOException
        {
            return parseFrom(codedinput);
        }

        /**
         * Resets all four fields to null; a cleared wrapper writes no fields of its own.
         */
        public WrapperMessage clear()
        {
            nested = null;
            detail = null;
            active = null;
            name = null;
            cachedSize = -1;
            return this;
        }

        public WrapperMessage()
        {
            clear();
        }
    }


    /**
     * Field 1 is an int32 (code) kept only for values 0 to 4 on parse, 2 a bool (flag), and 3, 4
     * and 5 strings (label, description, note). No class here holds it in an array, so it has no
     * emptyArray, and reset takes the place of clear.
     */
    public static final class DetailMessage extends BaseMessage
    {

        public Integer code;
        public Boolean flag;
        public String label;
        public String description;
        public String note;

        /**
         * All five fields must match, null only with null; the same five feed hashCode.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof DetailMessage))
            {
                return false;
            }
            obj = (DetailMessage)obj;
            if (code == null)
            {
                if (((DetailMessage) (obj)).code != null)
                {
                    return false;
                }
            } else
            if (!code.equals(((DetailMessage) (obj)).code))
            {
                return false;
            }
            if (flag == null)
            {
                if (((DetailMessage) (obj)).flag != null)
                {
                    return false;
                }
            } else
            if (!flag.equals(((DetailMessage) (obj)).flag))
            {
                return false;
            }
            if (label == null)
            {
                if (((DetailMessage) (obj)).label != null)
                {
                    return false;
                }
            } else
            if (!label.equals(((DetailMessage) (obj)).label))
            {
                return false;
            }
            if (description == null)
            {
                if (((DetailMessage) (obj)).description != null)
                {
                    return false;
                }
            } else
            if (!description.equals(((DetailMessage) (obj)).description))
            {
                return false;
            }
            if (note == null)
            {
                if (((DetailMessage) (obj)).note != null)
                {
                    return false;
                }
            } else
            if (!note.equals(((DetailMessage) (obj)).note))
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            // Folds code, flag, label, description and note in that order; the lines written as j
            // + i * 31 and j + k * 31 are the same * 31 step with operands swapped.
            int l = getClass().getName().hashCode();
            int i;
            int j;
            int k;
            if (code == null)
            {
                i = 0;
            } else
            {
                i = code.intValue();
            }
            l = (l + 527) * 31 + i;
            if (flag == null)
            {
                i = 0;
            } else
            {
                i = flag.hashCode();
            }
            i = l * 31 + i;
            if (label == null)
            {
                j = 0;
            } else
            {
                j = label.hashCode();
            }
            k = j + i * 31;
            if (description == null)
            {
                j = 0;
            } else
            {
                j = description.hashCode();
            }
            k = j + k * 31;
            if (note == null)
            {
                j = 0;
            } else
            {
                j = note.hashCode();
            }
            return k * 31 + j;
        }

        /**
         * Tags: 8 is field 1 varint, 16 field 2 varint (2 << 3 | 0), and 26, 34 and 42 are fields
         * 3, 4 and 5 as strings.
         */
        public DetailMessage parseFrom(CodedInput codedinput)
            throws IOException
        {
            do
            {
                int i = codedinput.readTag();
                switch (i)
                {
                default:
                    if (ParseUtil.skipField(codedinput, i))
                    {
                        continue;
                    }
                    // fall through

                case 0: // '\0'
                    return this;

                case 8: // '\b'
                    // The varint is always consumed, so parsing stays aligned, but only 0 through
                    // 4 are stored; any other value leaves code as it was, so reading 7 into a
                    // fresh message keeps code null.
                    int j = codedinput.readInt32();
                    switch (j)
                    {
                    case 0: // '\0'
                    case 1: // '\001'
                    case 2: // '\002'
                    case 3: // '\003'
                    case 4: // '\004'
                        code = Integer.valueOf(j);
                        break;
                    }
                    break;

                case 16: // '\020'
                    flag = Boolean.valueOf(codedinput.readBool());
                    break;

                case 26: // '\032'
                    label = codedinput.readString();
                    break;

                case 34: // '"'
                    description = codedinput.readString();
                    break;

                case 42: // '*'
                    note = codedinput.readString();
                    break;
                }
            } while (true);
        }

        @Override
        public void writeTo(CodedOutput codedoutput)
            throws IOException
        {
            // code is written as-is with no range check; only parseFrom filters it to 0 through 4.
            if (code != null)
            {
                codedoutput.writeInt32(1, code.intValue());
            }
            if (flag != null)
            {
                codedoutput.writeBool(2, flag.booleanValue());
            }
            if (label != null)
            {
                codedoutput.writeString(3, label);
            }
            if (description != null)
            {
                codedoutput.writeString(4, description);
            }
            if (note != null)
            {
                codedoutput.writeString(5, note);
            }
            super.writeTo(codedoutput);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Adds the size of each non-null field under the numbers writeTo uses, alternating i
            // and j as the total.
            int i = super.computeSerializedSize();
            int j = i;
            if (code != null)
            {
                j = i + CodedOutput.computeInt32Size(1, code.intValue());
            }
            i = j;
            if (flag != null)
            {
                i = j + CodedOutput.computeBoolSize(2, flag.booleanValue());
            }
            j = i;
            if (label != null)
            {
                j = i + CodedOutput.computeStringSize(3, label);
            }
            i = j;
            if (description != null)
            {
                i = j + CodedOutput.computeStringSize(4, description);
            }
            j = i;
            if (note != null)
            {
                j = i + CodedOutput.computeStringSize(5, note);
            }
            return j;
        }

        @Override
        public BaseMessage mergeFrom(CodedInput codedinput)
            throws IOException
        {
            return parseFrom(codedinput);
        }

        /**
         * Clears all five fields and sets cachedSize to -1, the same reset clear does in the other
         * classes.
         */
        public DetailMessage reset()
        {
            code = null;
            flag = null;
            label = null;
            description = null;
            note = null;
            cachedSize = -1;
            return this;
        }

        public DetailMessage()
        {
            reset();
        }
    }


    /**
     * Field 1 is an int32 (type) kept only for values 0 to 6 on parse, 2 a string (title), 3 a
     * bool (enabled) and 4 a repeated string (tags).
     */
    public static final class ListMessage extends BaseMessage
    {

        public Integer type;
        public String title;
        public Boolean enabled;
        public String tags[];

        /**
         * Scalars must match, null only with null, and tags is compared through
         * ArrayUtil.arrayEquals.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof ListMessage))
            {
                return false;
            }
            obj = (ListMessage)obj;
            if (type == null)
            {
                if (((ListMessage) (obj)).type != null)
                {
                    return false;
                }
            } else
            if (!type.equals(((ListMessage) (obj)).type))
            {
                return false;
            }
            if (title == null)
            {
                if (((ListMessage) (obj)).title != null)
                {
                    return false;
                }
            } else
            if (!title.equals(((ListMessage) (obj)).title))
            {
                return false;
            }
            if (enabled == null)
            {
                if (((ListMessage) (obj)).enabled != null)
                {
                    return false;
                }
            } else
            if (!enabled.equals(((ListMessage) (obj)).enabled))
            {
                return false;
            }
            if (!ArrayUtil.arrayEquals(tags, ((ListMessage) (obj)).tags))
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            // Folds type, title, enabled and the tags array hash, in that order, over the 17 * 31
            // + class-name seed.
            int l = getClass().getName().hashCode();
            int i;
            int j;
            int k;
            if (type == null)
            {
                i = 0;
            } else
            {
                i = type.intValue();
            }
            l = (l + 527) * 31 + i;
            if (title == null)
            {
                i = 0;
            } else
            {
                i = title.hashCode();
            }
            i = l * 31 + i;
            if (enabled == null)
            {
                j = 0;
            } else
            {
                j = enabled.hashCode();
            }
            k = i * 31 + j;
            return k * 31 + ArrayUtil.arrayHashCode(tags);
        }

        /**
         * Tags: 8 is field 1 varint, 18 field 2 string, 24 field 3 varint and 34 field 4, one
         * repeated string per occurrence.
         */
        public ListMessage parseFrom(CodedInput codedinput)
            throws IOException
        {
            do
            {
                int i = codedinput.readTag();
                switch (i)
                {
                default:
                    if (ParseUtil.skipField(codedinput, i))
                    {
                        continue;
                    }
                    // fall through

                case 0: // '\0'
                    return this;

                case 8: // '\b'
                    // Values outside 0 to 6 are read and dropped, leaving type at its previous
                    // value; the range differs from DetailMessage.code, which stops at 4.
                    int j = codedinput.readInt32();
                    switch (j)
                    {
                    case 0: // '\0'
                    case 1: // '\001'
                    case 2: // '\002'
                    case 3: // '\003'
                    case 4: // '\004'
                    case 5: // '\005'
                    case 6: // '\006'
                        type = Integer.valueOf(j);
                        break;
                    }
                    break;

                case 18: // '\022'
                    title = codedinput.readString();
                    break;

                case 24: // '\030'
                    enabled = Boolean.valueOf(codedinput.readBool());
                    break;

                case 34: // '"'
                    // A run of tag-34 strings is appended to tags by the same run-length scheme as
                    // the message arrays, each element read with readString and every one but the
                    // last followed by readTag.
                    int k = ParseUtil.repeatedFieldArrayLength(codedinput, 34);
                    String as[];
                    if (tags == null)
                    {
                        i = 0;
                    } else
                    {
                        i = tags.length;
                    }
                    as = new String[k + i];
                    String as1[] = as;
                    if (i != 0)
                    {
                        System.arraycopy(tags, 0, as, 0, i);
                        as1 = as;
                    }
                    for (; i < as1.length - 1; i++)
                    {
                        as1[i] = codedinput.readString();
                        codedinput.readTag();
                    }

                    as1[i] = codedinput.readString();
                    tags = as1;
                    break;
                }
            } while (true);
        }

        @Override
        public void writeTo(CodedOutput codedoutput)
            throws IOException
        {
            if (type != null)
            {
                codedoutput.writeInt32(1, type.intValue());
            }
            if (title != null)
            {
                codedoutput.writeString(2, title);
            }
            if (enabled != null)
            {
                codedoutput.writeBool(3, enabled.booleanValue());
            }
            // One field-4 string per non-null tag, in array order; null entries are skipped here
            // and in computeSerializedSize alike.
            if (tags != null && tags.length > 0)
            {
                for (int i = 0; i < tags.length; i++)
                {
                    String s = tags[i];
                    if (s != null)
                    {
                        codedoutput.writeString(4, s);
                    }
                }

            }
            super.writeTo(codedoutput);
        }

        @Override
        protected int computeSerializedSize()
        {
            // Sums the fields writeTo emits; tags are sized differently from the other repeated
            // fields, as bodies first and tags after.
            int i = super.computeSerializedSize();
            int j = i;
            if (type != null)
            {
                j = i + CodedOutput.computeInt32Size(1, type.intValue());
            }
            i = j;
            if (title != null)
            {
                i = j + CodedOutput.computeStringSize(2, title);
            }
            j = i;
            if (enabled != null)
            {
                j = i + CodedOutput.computeBoolSize(3, enabled.booleanValue());
            }
            i = j;
            if (tags != null)
            {
                i = j;
                if (tags.length > 0)
                {
                    // k counts non-null tags and j sums their encoded length without the field
                    // tag; the tags are added after the loop at one byte each.
                    int k = 0;
                    int l = 0;
                    do
                    {
                        i = j;
                        if (l >= tags.length)
                        {
                            break;
                        }
                        String s = tags[l];
                        int i1 = j;
                        int j1 = k;
                        if (s != null)
                        {
                            j1 = k + 1;
                            i1 = j + CodedOutput.computeStringSizeNoTag(s);
                        }
                        l++;
                        k = j1;
                        j = i1;
                    } while (true);
                    // Tag 34 fits in one varint byte, hence k * 1. Example: tags {"a", null, "bc"}
                    // gives k = 2; if the no-tag sizes are 2 and 3 (length byte plus content), the
                    // loop adds 5 and this step 2, for 7 bytes.
                    i = j + k * 1;
                }
            }
            return i;
        }

        @Override
        public BaseMessage mergeFrom(CodedInput codedinput)
            throws IOException
        {
            return parseFrom(codedinput);
        }

        /**
         * tags becomes ParseUtil.EMPTY_STRINGS rather than null, so writeTo and
         * computeSerializedSize see a zero-length array after reset.
         */
        public ListMessage reset()
        {
            type = null;
            title = null;
            enabled = null;
            tags = ParseUtil.EMPTY_STRINGS;
            cachedSize = -1;
            return this;
        }

        public ListMessage()
        {
            reset();
        }
    }

}
