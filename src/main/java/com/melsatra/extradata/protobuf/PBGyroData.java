/*
 * Defines a protobuf message holding one gyro record (a time offset, an apply flag, a count, a
 * PBGyroDataType and an opaque byte payload) along with its Builder and wire adapter. Any field
 * may be null: encode and encodedSize skip null fields, and decode fills a fresh Builder tag by
 * tag before build() creates the message. Tags the class does not declare are kept as unknown
 * fields, so a decode followed by an encode carries them through. newBuilder also copies them, and
 * redact drops them.
 */
package com.melsatra.extradata.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class PBGyroData extends Message<PBGyroData, PBGyroData.Builder> {
    /**
     * Shared codec passed to the Message base. encodedSize and encode must agree byte for byte, or
     * the length prefix written for this message will be wrong.
     */
    public static final ProtoAdapter<PBGyroData> ADAPTER = new ProtoAdapter_PBGyroData();

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants are not applied by the constructors or Builder here. A field missing
     * from the input stays null rather than taking these values.
     */
    public static final Long DEFAULT_TIMEOFFSET = 0L;

    public static final Boolean DEFAULT_ISAPPLY = false;

    public static final Integer DEFAULT_COUNT = 0;

    public static final PBGyroDataType DEFAULT_TYPE = PBGyroDataType.PBGyroDataType_nano;

    public static final ByteString DEFAULT_GYRODATA = ByteString.EMPTY;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long timeoffset;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean isApply;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    @WireField(
            tag = 4,
            adapter = "com.melsatra.insta360.arutils.source.protobuf.PBGyroDataType#ADAPTER"
    )
    public final PBGyroDataType type;

    /**
     * Tag 7, not 5: values arriving under tags 5 or 6 reach the default branch of decode and are
     * kept as unknown fields.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString gyroData;

    public PBGyroData(Long timeoffset, Boolean isApply, Integer count, PBGyroDataType type, ByteString gyroData) {
        this(timeoffset, isApply, count, type, gyroData, ByteString.EMPTY);
    }

    public PBGyroData(Long timeoffset, Boolean isApply, Integer count, PBGyroDataType type, ByteString gyroData, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.timeoffset = timeoffset;
        this.isApply = isApply;
        this.count = count;
        this.type = type;
        this.gyroData = gyroData;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PBGyroData)) return false;
        PBGyroData o = (PBGyroData) other;
        // Unknown fields count toward equality, so equal known values with different unrecognised
        // tags still compare unequal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(timeoffset, o.timeoffset)
                && Internal.equals(isApply, o.isApply)
                && Internal.equals(count, o.count)
                && Internal.equals(type, o.type)
                && Internal.equals(gyroData, o.gyroData);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message, and 0 means not yet computed. A
        // message whose hash actually works out to 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, using 0 for null, so
            // field order changes the result.
            result = result * 37 + (timeoffset != null ? timeoffset.hashCode() : 0);
            result = result * 37 + (isApply != null ? isApply.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (gyroData != null ? gyroData.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.timeoffset = timeoffset;
        builder.isApply = isApply;
        builder.count = count;
        builder.type = type;
        builder.gyroData = gyroData;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (timeoffset != null) builder.append(", timeoffset=").append(timeoffset);
        if (isApply != null) builder.append(", isApply=").append(isApply);
        if (count != null) builder.append(", count=").append(count);
        if (type != null) builder.append(", type=").append(type);
        if (gyroData != null) builder.append(", gyroData=").append(gyroData);
        // Every appended part begins with ", ", and replacing the first two characters swaps that
        // separator for the prefix. Example: with only timeoffset=5 set, ", timeoffset=5" becomes
        // "PBGyroData{timeoffset=5}". With nothing set, the empty buffer becomes "PBGyroData{}".
        return builder.replace(0, 2, "PBGyroData{").append('}').toString();
    }

    /**
     * Chainable holder used by decode and newBuilder. Its fields start null, and build() passes
     * them on unchanged, with no defaults and no required-field check.
     */
    public static final class Builder extends Message.Builder<PBGyroData, Builder> {
        public Long timeoffset;

        public Boolean isApply;

        public Integer count;

        public PBGyroDataType type;

        public ByteString gyroData;

        public Builder timeoffset(Long timeoffset) {
            this.timeoffset = timeoffset;
            return this;
        }

        public Builder isApply(Boolean isApply) {
            this.isApply = isApply;
            return this;
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder type(PBGyroDataType type) {
            this.type = type;
            return this;
        }

        public Builder gyroData(ByteString gyroData) {
            this.gyroData = gyroData;
            return this;
        }

        @Override
        public PBGyroData build() {
            return new PBGyroData(timeoffset, isApply, count, type, gyroData, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PBGyroData extends ProtoAdapter<PBGyroData> {
        ProtoAdapter_PBGyroData() {
            // LENGTH_DELIMITED because a nested message is written as a length prefix followed by
            // its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, PBGyroData.class);
        }

        @Override
        public int encodedSize(PBGyroData value) {
            // Mirrors encode field for field: each present field adds its tag plus value size, and
            // the unknown bytes add their raw length.
            return (value.timeoffset != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.timeoffset) : 0)
                    + (value.isApply != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.isApply) : 0)
                    + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.count) : 0)
                    + (value.type != null ? PBGyroDataType.ADAPTER.encodedSizeWithTag(4, value.type) : 0)
                    + (value.gyroData != null ? ProtoAdapter.BYTES.encodedSizeWithTag(7, value.gyroData) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PBGyroData value) throws IOException {
            if (value.timeoffset != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timeoffset);
            if (value.isApply != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isApply);
            if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.count);
            if (value.type != null) PBGyroDataType.ADAPTER.encodeWithTag(writer, 4, value.type);
            if (value.gyroData != null) ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.gyroData);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PBGyroData decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must go back to endMessage so the reader stops at this
            // message's length boundary.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of the message. A repeated tag overwrites the earlier
            // value, because each setter replaces the field.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.timeoffset(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.isApply(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 3:
                        builder.count(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        // An enum number outside 0 to 3 is not dropped. It is stored as an unknown
                        // varint under tag 4, so re-encoding writes it back, while type stays
                        // null.
                        try {
                            builder.type(PBGyroDataType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 7:
                        builder.gyroData(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Any other tag is read in its own wire encoding as a raw value and kept,
                        // so undeclared fields survive a round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PBGyroData redact(PBGyroData value) {
            // Keeps every known field, since none is marked redacted, and removes only the unknown
            // fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
