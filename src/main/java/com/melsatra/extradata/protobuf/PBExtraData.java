/*
 * Wire-style protobuf message with one optional field, tag 1, that holds a PBGyroData. Fields the
 * schema does not know are kept as unknownFields and written back on encode. Instances are
 * immutable: newBuilder copies the field and the unknown fields into a Builder, and build creates
 * a new message. ADAPTER handles binary encoding, decoding and redaction, and hands the nested
 * message to PBGyroData.ADAPTER.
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

public final class PBExtraData extends Message<PBExtraData, PBExtraData.Builder> {
  public static final ProtoAdapter<PBExtraData> ADAPTER = new ProtoAdapter_PBExtraData();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.melsatra.insta360.arutils.source.protobuf.PBGyroData#ADAPTER"
  )
  public final PBGyroData gyrodata;

  public PBExtraData(PBGyroData gyrodata) {
    this(gyrodata, ByteString.EMPTY);
  }

  public PBExtraData(PBGyroData gyrodata, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gyrodata = gyrodata;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.gyrodata = gyrodata;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PBExtraData)) return false;
    PBExtraData o = (PBExtraData) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(gyrodata, o.gyrodata);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field inherited from Message; 0 means not yet computed, so a value
    // whose real hash is 0 gets recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gyrodata != null ? gyrodata.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gyrodata != null) builder.append(", gyrodata=").append(gyrodata);
    // Each present field is appended with a leading ", ", then the first two characters are
    // replaced by the prefix; with no gyrodata the builder is empty and the result is
    // PBExtraData{}.
    return builder.replace(0, 2, "PBExtraData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PBExtraData, Builder> {
    public PBGyroData gyrodata;

    @Override
    public PBExtraData build() {
      return new PBExtraData(gyrodata, super.buildUnknownFields());
    }

    public Builder gyrodata(PBGyroData gyrodata) {
      this.gyrodata = gyrodata;
      return this;
    }
  }

  private static final class ProtoAdapter_PBExtraData extends ProtoAdapter<PBExtraData> {
    ProtoAdapter_PBExtraData() {
      super(FieldEncoding.LENGTH_DELIMITED, PBExtraData.class);
    }

    @Override
    public int encodedSize(PBExtraData value) {
      // The size is the tagged nested message, if any, plus the raw unknown bytes, which encode
      // writes verbatim after it.
      return (value.gyrodata != null ? PBGyroData.ADAPTER.encodedSizeWithTag(1, value.gyrodata) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PBExtraData value) throws IOException {
      if (value.gyrodata != null) PBGyroData.ADAPTER.encodeWithTag(writer, 1, value.gyrodata);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PBExtraData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until the message ends: tag 1 decodes the nested message, and a repeated tag 1
      // replaces the earlier value. Any other tag is decoded by its raw wire encoding and kept as
      // an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.gyrodata(PBGyroData.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PBExtraData redact(PBExtraData value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted and all unknown fields are dropped.
      if (builder.gyrodata != null) builder.gyrodata = PBGyroData.ADAPTER.redact(builder.gyrodata);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
