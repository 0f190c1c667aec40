/*
 * Defines a protocol-buffer message with one required flag and fourteen optional or repeated
 * cartesian-product settings, together with its Builder and the schema descriptor that backs
 * reflection. Callers fill a Builder through setters or by merging bytes or another message, then
 * call build, which fails unless isPartitioned is set; every parseFrom and parseDelimitedFrom
 * helper runs that same merge-then-build path over serialized input. A built message is read
 * through has/get accessors and written by writeTo, whose output length getSerializedSize computes
 * once and caches. Message and Builder each track presence in a bit mask with different layouts,
 * which buildPartial translates. The outer static block builds the descriptor and accessor table
 * that both classes return.
 */
package com.aliyun.fuxi.runtime.cartesianproduct;

/**
 * Holder class with a private constructor, so it is never instantiated; it only scopes the message
 * type, its builder and the static descriptor state below.
 */
public final class CartesianProductUserPayload {
  private CartesianProductUserPayload() {}
  /**
   * Leaves the registry unchanged, since the body is empty, so callers may pass any registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the immutable message and its Builder, so code that only reads
   * settings can accept either. Each singular field has a has method reporting presence and a
   * getter that returns the type default (false, 0, empty) when absent. Each repeated field has
   * list, count and indexed getters.
   */
  public interface CartesianProductConfigProtoOrBuilder
      extends com.google.protobuf.MessageOrBuilder {

    // required bool isPartitioned = 1;
    boolean hasIsPartitioned();
    boolean getIsPartitioned();

    // repeated string sources = 2;
    java.util.List<String> getSourcesList();
    /**
     * Counts equal the list sizes; an indexed getter throws IndexOutOfBoundsException for an index
     * outside 0 to count minus one.
     */
    int getSourcesCount();
    String getSources(int index);

    // repeated int32 numPartitions = 3;
    java.util.List<Integer> getNumPartitionsList();
    int getNumPartitionsCount();
    int getNumPartitions(int index);

    // optional string filterClassName = 4;
    boolean hasFilterClassName();
    /**
     * Returns the empty string when the field is absent, so use hasFilterClassName to tell an
     * unset name from an explicitly empty one.
     */
    String getFilterClassName();

    // optional bytes filterUserPayload = 5;
    boolean hasFilterUserPayload();
    com.google.protobuf.ByteString getFilterUserPayload();

    // optional float minFraction = 6;
    boolean hasMinFraction();
    float getMinFraction();

    // optional float maxFraction = 7;
    boolean hasMaxFraction();
    float getMaxFraction();

    // optional int32 maxParallelism = 8;
    boolean hasMaxParallelism();
    int getMaxParallelism();

    // optional int64 minOpsPerWorker = 9;
    boolean hasMinOpsPerWorker();
    long getMinOpsPerWorker();

    // repeated int32 numChunks = 10;
    java.util.List<Integer> getNumChunksList();
    int getNumChunksCount();
    int getNumChunks(int index);

    // repeated int32 numTaskPerVertexInGroup = 11;
    java.util.List<Integer> getNumTaskPerVertexInGroupList();
    int getNumTaskPerVertexInGroupCount();
    int getNumTaskPerVertexInGroup(int index);

    // optional int32 positionInGroup = 12;
    boolean hasPositionInGroup();
    int getPositionInGroup();

    // optional int32 numPartitionsForFairCase = 13;
    boolean hasNumPartitionsForFairCase();
    int getNumPartitionsForFairCase();

    // optional bool enableGrouping = 14;
    boolean hasEnableGrouping();
    boolean getEnableGrouping();

    // optional float groupingFraction = 15;
    boolean hasGroupingFraction();
    float getGroupingFraction();
  }
  /**
   * Immutable message: field values are written only by Builder.buildPartial, or by initFields for
   * the default instance, and are then only read. Because values never change after construction,
   * the required-field check and the serialized size can be cached on first use.
   */
  public static final class CartesianProductConfigProto extends
      com.google.protobuf.GeneratedMessage
      implements CartesianProductConfigProtoOrBuilder {
    // Use CartesianProductConfigProto.newBuilder() to construct.
    private CartesianProductConfigProto(Builder builder) {
      // Hands the builder to the superclass; the field values themselves are copied in by
      // buildPartial after this constructor returns.
      super(builder);
    }
    /**
     * Used only for the default instance: fields stay at Java defaults until the static block
     * calls initFields, and no builder is consulted.
     */
    private CartesianProductConfigProto(boolean noInit) {}

    /**
     * Shared instance whose bitField0_ stays 0, so every has method returns false and every getter
     * returns its initFields value.
     */
    private static final CartesianProductConfigProto defaultInstance;
    public static CartesianProductConfigProto getDefaultInstance() {
      return defaultInstance;
    }

    public CartesianProductConfigProto getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Resolves to the descriptor that the outer static block fills, so it is available once the
      // outer class has loaded.
      return com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.internal_static_CartesianProductConfigProto_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.internal_static_CartesianProductConfigProto_fieldAccessorTable;
    }

    /**
     * Presence bits for the eleven singular fields only, in field order: 0x1 isPartitioned, 0x2
     * filterClassName, 0x4 filterUserPayload, 0x8 minFraction, and on up to 0x400
     * groupingFraction. Repeated fields carry no bit; for them, presence means a non-empty list.
     * This layout differs from the Builder's, and buildPartial maps one to the other.
     */
    private int bitField0_;
    // required bool isPartitioned = 1;
    public static final int ISPARTITIONED_FIELD_NUMBER = 1;
    private boolean isPartitioned_;
    public boolean hasIsPartitioned() {
      // Presence is tracked apart from the value, so an explicit false and an unset field are told
      // apart even though getIsPartitioned returns false for both.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public boolean getIsPartitioned() {
      return isPartitioned_;
    }

    // repeated string sources = 2;
    public static final int SOURCES_FIELD_NUMBER = 2;
    /**
     * Holds each source either as a String or as undecoded bytes, so values read off the wire
     * become Strings only when getSources asks for them, and writeTo can emit the bytes without
     * re-encoding.
     */
    private com.google.protobuf.LazyStringList sources_;
    public java.util.List<String>
        getSourcesList() {
      // Returns the stored list itself rather than a copy; lists coming from a builder were
      // wrapped unmodifiable by buildPartial before being stored here.
      return sources_;
    }
    public int getSourcesCount() {
      return sources_.size();
    }
    public String getSources(int index) {
      return sources_.get(index);
    }

    // repeated int32 numPartitions = 3;
    public static final int NUMPARTITIONS_FIELD_NUMBER = 3;
    private java.util.List<Integer> numPartitions_;
    public java.util.List<Integer>
        getNumPartitionsList() {
      return numPartitions_;
    }
    /**
     * Count and indexed get read the same stored list; indexes outside 0 to count minus one throw
     * from List.get.
     */
    public int getNumPartitionsCount() {
      return numPartitions_.size();
    }
    public int getNumPartitions(int index) {
      return numPartitions_.get(index);
    }

    // optional string filterClassName = 4;
    public static final int FILTERCLASSNAME_FIELD_NUMBER = 4;
    /**
     * Holds either a String or a ByteString: parsing stores raw bytes, and the two accessors below
     * swap in whichever form they last produced, so repeated calls skip the conversion.
     */
    private Object filterClassName_;
    public boolean hasFilterClassName() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getFilterClassName() {
      Object ref = filterClassName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        // The decoded String replaces the stored bytes only when those bytes are valid UTF-8.
        // Otherwise the bytes stay, so writeTo still emits the exact input, while this call
        // returns a string with malformed sequences replaced.
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          filterClassName_ = s;
        }
        return s;
      }
    }
    /**
     * Used by writeTo and getSerializedSize. It caches the UTF-8 encoding so that sizing and
     * writing encode the string only once: a name held as "Foo" becomes a three-byte ByteString
     * here and stays that way until getFilterClassName converts it back.
     */
    private com.google.protobuf.ByteString getFilterClassNameBytes() {
      Object ref = filterClassName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        filterClassName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional bytes filterUserPayload = 5;
    public static final int FILTERUSERPAYLOAD_FIELD_NUMBER = 5;
    /**
     * An absent payload reads as ByteString.EMPTY rather than null, because the defaults and the
     * builder setter never store null.
     */
    private com.google.protobuf.ByteString filterUserPayload_;
    public boolean hasFilterUserPayload() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public com.google.protobuf.ByteString getFilterUserPayload() {
      return filterUserPayload_;
    }

    // optional float minFraction = 6;
    public static final int MINFRACTION_FIELD_NUMBER = 6;
    private float minFraction_;
    public boolean hasMinFraction() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * No range is enforced on the fractions: any float, including negatives or NaN, is stored and
     * written as given.
     */
    public float getMinFraction() {
      return minFraction_;
    }

    // optional float maxFraction = 7;
    public static final int MAXFRACTION_FIELD_NUMBER = 7;
    private float maxFraction_;
    public boolean hasMaxFraction() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public float getMaxFraction() {
      return maxFraction_;
    }

    // optional int32 maxParallelism = 8;
    public static final int MAXPARALLELISM_FIELD_NUMBER = 8;
    private int maxParallelism_;
    public boolean hasMaxParallelism() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getMaxParallelism() {
      return maxParallelism_;
    }

    // optional int64 minOpsPerWorker = 9;
    public static final int MINOPSPERWORKER_FIELD_NUMBER = 9;
    /**
     * Stored as a 64-bit long and written as a varint, so a negative value takes ten bytes on the
     * wire.
     */
    private long minOpsPerWorker_;
    public boolean hasMinOpsPerWorker() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public long getMinOpsPerWorker() {
      return minOpsPerWorker_;
    }

    // repeated int32 numChunks = 10;
    public static final int NUMCHUNKS_FIELD_NUMBER = 10;
    /**
     * numChunks follows the numPartitions pattern: written unpacked, one tag per element, and
     * accepted packed or unpacked when parsed.
     */
    private java.util.List<Integer> numChunks_;
    public java.util.List<Integer>
        getNumChunksList() {
      return numChunks_;
    }
    public int getNumChunksCount() {
      return numChunks_.size();
    }
    public int getNumChunks(int index) {
      return numChunks_.get(index);
    }

    // repeated int32 numTaskPerVertexInGroup = 11;
    public static final int NUMTASKPERVERTEXINGROUP_FIELD_NUMBER = 11;
    /**
     * Same pattern as numChunks, under field number 11.
     */
    private java.util.List<Integer> numTaskPerVertexInGroup_;
    public java.util.List<Integer>
        getNumTaskPerVertexInGroupList() {
      return numTaskPerVertexInGroup_;
    }
    public int getNumTaskPerVertexInGroupCount() {
      return numTaskPerVertexInGroup_.size();
    }
    public int getNumTaskPerVertexInGroup(int index) {
      return numTaskPerVertexInGroup_.get(index);
    }

    // optional int32 positionInGroup = 12;
    public static final int POSITIONINGROUP_FIELD_NUMBER = 12;
    /**
     * Absent reads as 0, so check hasPositionInGroup to tell position 0 from no position.
     */
    private int positionInGroup_;
    public boolean hasPositionInGroup() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public int getPositionInGroup() {
      return positionInGroup_;
    }

    // optional int32 numPartitionsForFairCase = 13;
    public static final int NUMPARTITIONSFORFAIRCASE_FIELD_NUMBER = 13;
    private int numPartitionsForFairCase_;
    public boolean hasNumPartitionsForFairCase() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public int getNumPartitionsForFairCase() {
      return numPartitionsForFairCase_;
    }

    // optional bool enableGrouping = 14;
    public static final int ENABLEGROUPING_FIELD_NUMBER = 14;
    private boolean enableGrouping_;
    public boolean hasEnableGrouping() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public boolean getEnableGrouping() {
      return enableGrouping_;
    }

    // optional float groupingFraction = 15;
    public static final int GROUPINGFRACTION_FIELD_NUMBER = 15;
    private float groupingFraction_;
    public boolean hasGroupingFraction() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public float getGroupingFraction() {
      return groupingFraction_;
    }

    /**
     * Sets every field to its schema default. It is called only from the static block on the
     * default instance, since a built message receives all of its values from buildPartial.
     */
    private void initFields() {
      isPartitioned_ = false;
      sources_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      numPartitions_ = java.util.Collections.emptyList();
      filterClassName_ = "";
      filterUserPayload_ = com.google.protobuf.ByteString.EMPTY;
      minFraction_ = 0F;
      maxFraction_ = 0F;
      maxParallelism_ = 0;
      minOpsPerWorker_ = 0L;
      numChunks_ = java.util.Collections.emptyList();
      numTaskPerVertexInGroup_ = java.util.Collections.emptyList();
      positionInGroup_ = 0;
      numPartitionsForFairCase_ = 0;
      enableGrouping_ = false;
      groupingFraction_ = 0F;
    }
    /**
     * Cache with three states: -1 not yet checked, 0 required field missing, 1 complete. Caching
     * holds because the fields cannot change after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      // After the first call, returns the cached answer without checking again.
      if (isInitialized != -1) return isInitialized == 1;

      // isPartitioned is the only required field, so a message with every other field set but no
      // isPartitioned still reports false.
      if (!hasIsPartitioned()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Emits fields in ascending field number, each only when present (a set bit or a non-empty
     * list). Unknown fields kept from parsing come last, so a parse-then-write round trip does not
     * drop them.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fills memoizedSerializedSize before any bytes are written; the returned value is not used
      // here.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBool(1, isPartitioned_);
      }
      // Each source gets its own tag (field 2, length-delimited) and is written from its stored
      // bytes, so a source that was never decoded is copied out unchanged.
      for (int i = 0; i < sources_.size(); i++) {
        output.writeBytes(2, sources_.getByteString(i));
      }
      // Repeated integers are written unpacked, one tag per element: partitions 4 and 7 become tag
      // 24, 4, tag 24, 7. The parser accepts this form and the packed one.
      for (int i = 0; i < numPartitions_.size(); i++) {
        output.writeInt32(3, numPartitions_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(4, getFilterClassNameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(5, filterUserPayload_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeFloat(6, minFraction_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeFloat(7, maxFraction_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt32(8, maxParallelism_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeInt64(9, minOpsPerWorker_);
      }
      for (int i = 0; i < numChunks_.size(); i++) {
        output.writeInt32(10, numChunks_.get(i));
      }
      for (int i = 0; i < numTaskPerVertexInGroup_.size(); i++) {
        output.writeInt32(11, numTaskPerVertexInGroup_.get(i));
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt32(12, positionInGroup_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeInt32(13, numPartitionsForFairCase_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBool(14, enableGrouping_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeFloat(15, groupingFraction_);
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 marks a size not yet computed; any real size is at least 0.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // For isPartitioned this adds 2: one tag byte plus one byte for the bool.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(1, isPartitioned_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < sources_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeBytesSizeNoTag(sources_.getByteString(i));
        }
        size += dataSize;
        // Adds one tag byte per element, since field numbers up to 15 fit in a one-byte tag. For
        // sources ["ab"], the data size is 1 length byte plus 2 bytes, and adding 1 tag byte gives
        // 4; with isPartitioned also set, the message totals 6.
        size += 1 * getSourcesList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < numPartitions_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(numPartitions_.get(i));
        }
        size += dataSize;
        // Negative int32 values take 10 bytes each as varints, so numPartitions [-1] costs 11
        // bytes including its tag.
        size += 1 * getNumPartitionsList().size();
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getFilterClassNameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, filterUserPayload_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(6, minFraction_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(7, maxFraction_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(8, maxParallelism_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(9, minOpsPerWorker_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < numChunks_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(numChunks_.get(i));
        }
        size += dataSize;
        size += 1 * getNumChunksList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < numTaskPerVertexInGroup_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(numTaskPerVertexInGroup_.get(i));
        }
        size += dataSize;
        size += 1 * getNumTaskPerVertexInGroupList().size();
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(12, positionInGroup_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(13, numPartitionsForFairCase_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(14, enableGrouping_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(15, groupingFraction_);
      }
      // Unknown fields count toward the size because writeTo emits them too.
      size += getUnknownFields().getSerializedSize();
      // Cached so later calls, including the one at the start of writeTo, return without
      // recounting.
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    /**
     * Defers to the superclass writeReplace, so Java serialization writes whatever replacement
     * object it supplies instead of these fields.
     */
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Every parseFrom overload merges the input into a fresh builder and then calls buildParsed,
     * so input without isPartitioned fails with InvalidProtocolBufferException instead of
     * returning a partial message. Later occurrences of a singular field overwrite earlier ones,
     * and repeated fields accumulate.
     */
    public static CartesianProductConfigProto parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static CartesianProductConfigProto parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static CartesianProductConfigProto parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static CartesianProductConfigProto parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads the stream to its end, so it cannot pull one message out of several on the same
     * stream; parseDelimitedFrom handles that case.
     */
    public static CartesianProductConfigProto parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static CartesianProductConfigProto parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Expects a varint length prefix before the message bytes, so several messages can follow one
     * another on one stream.
     */
    public static CartesianProductConfigProto parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        // Null means the stream was already at its end before any prefix was read, which lets a
        // caller loop until null.
        return null;
      }
    }
    public static CartesianProductConfigProto parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static CartesianProductConfigProto parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static CartesianProductConfigProto parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a builder holding all of prototype's present fields and unknown fields; repeated
     * lists are shared until the builder first changes them.
     */
    public static Builder newBuilder(CartesianProductConfigProto prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Passes the parent to the superclass, which onChanged uses to report edits made through this
     * builder.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart used to assemble a message. Setters and add methods record values and
     * presence bits, the mergeFrom overloads fold in another message or wire data, and build or
     * buildPartial snapshot the state into a new message. List fields are copied on write, so the
     * builder can keep being edited after build without altering messages it already produced. The
     * builder has no locking.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProtoOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.internal_static_CartesianProductConfigProto_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.internal_static_CartesianProductConfigProto_fieldAccessorTable;
      }

      // Construct using com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The branch is empty, so calling this has no effect whatever the flag's value; the message
       * has no message-typed fields.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its bit. For list fields that bit is the
       * ownership flag, so the next add copies into a fresh list instead of writing into the
       * shared empty one. super.clear resets the unknown fields.
       */
      public Builder clear() {
        super.clear();
        isPartitioned_ = false;
        bitField0_ = (bitField0_ & ~0x00000001);
        sources_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        numPartitions_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        filterClassName_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        filterUserPayload_ = com.google.protobuf.ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000010);
        minFraction_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000020);
        maxFraction_ = 0F;
        bitField0_ = (bitField0_ & ~0x00000040);
        maxParallelism_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        minOpsPerWorker_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000100);
        numChunks_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000200);
        numTaskPerVertexInGroup_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000400);
        positionInGroup_ = 0;
        bitField0_ = (bitField0_ & ~0x00000800);
        numPartitionsForFairCase_ = 0;
        bitField0_ = (bitField0_ & ~0x00001000);
        enableGrouping_ = false;
        bitField0_ = (bitField0_ & ~0x00002000);
        groupingFraction_ = 0F;
        bitField0_ = (bitField0_ & ~0x00004000);
        return this;
      }

      /**
       * Goes through buildPartial, which also seals this builder's lists, so the clone and this
       * builder share list storage until either one's next edit copies it. Works even when
       * isPartitioned is missing, since buildPartial skips the required-field check.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto.getDescriptor();
      }

      public com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto getDefaultInstanceForType() {
        return com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException when isPartitioned was never set; buildPartial
       * returns the message regardless.
       */
      public com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto build() {
        com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Same check as build, but reports the failure as InvalidProtocolBufferException, the
       * checked type that the parse methods declare.
       */
      private com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      /**
       * Snapshots the builder without checking required fields. Singular values are copied and
       * their presence bits moved to the message layout. List fields are handed over by reference
       * after being wrapped unmodifiable, and their ownership bits are cleared so the builder
       * copies before its next write. For example, builder bits 0x1 and 0x8 (isPartitioned and
       * filterClassName) become message bits 0x1 and 0x2.
       */
      public com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto buildPartial() {
        com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto result = new com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto(this);
        // Singular presence is read from this saved copy, because the list steps below clear bits
        // in bitField0_ itself as they go.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.isPartitioned_ = isPartitioned_;
        // Bit 0x2 here is the builder's ownership flag for sources_, not a presence bit: it is set
        // only after the builder made its own mutable copy, which is now sealed and shared with
        // the result.
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          sources_ = new com.google.protobuf.UnmodifiableLazyStringList(
              sources_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        // When the flag was clear, the list is already shared or empty and is passed on as is.
        result.sources_ = sources_;
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          numPartitions_ = java.util.Collections.unmodifiableList(numPartitions_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.numPartitions_ = numPartitions_;
        // Builder bit 0x8 for filterClassName maps to message bit 0x2; each later singular field
        // shifts the same way, because the message reserves no bits for lists.
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000002;
        }
        result.filterClassName_ = filterClassName_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000004;
        }
        result.filterUserPayload_ = filterUserPayload_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000008;
        }
        result.minFraction_ = minFraction_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000010;
        }
        result.maxFraction_ = maxFraction_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000020;
        }
        result.maxParallelism_ = maxParallelism_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000040;
        }
        result.minOpsPerWorker_ = minOpsPerWorker_;
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
          numChunks_ = java.util.Collections.unmodifiableList(numChunks_);
          bitField0_ = (bitField0_ & ~0x00000200);
        }
        result.numChunks_ = numChunks_;
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
          numTaskPerVertexInGroup_ = java.util.Collections.unmodifiableList(numTaskPerVertexInGroup_);
          bitField0_ = (bitField0_ & ~0x00000400);
        }
        result.numTaskPerVertexInGroup_ = numTaskPerVertexInGroup_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000080;
        }
        result.positionInGroup_ = positionInGroup_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00000100;
        }
        result.numPartitionsForFairCase_ = numPartitionsForFairCase_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00000200;
        }
        result.enableGrouping_ = enableGrouping_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00000400;
        }
        result.groupingFraction_ = groupingFraction_;
        // Message bits for the four repeated fields are never set; their presence is judged by
        // whether the list is empty.
        result.bitField0_ = to_bitField0_;
        // Tells the base builder that a message has been produced from the current state.
        onBuilt();
        return result;
      }

      /**
       * Dispatches to the typed merge when other is this message type; any other message goes
       * through the superclass's descriptor-based merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto) {
          return mergeFrom((com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merges field by field: singular fields present in other overwrite this builder's values,
       * lists are appended after existing entries, and unknown fields are combined. Fields absent
       * from other leave this builder unchanged.
       */
      public Builder mergeFrom(com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto other) {
        // Identity check against the shared default instance, which has nothing to merge, so the
        // call returns at once.
        if (other == com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto.getDefaultInstance()) return this;
        if (other.hasIsPartitioned()) {
          setIsPartitioned(other.getIsPartitioned());
        }
        if (!other.sources_.isEmpty()) {
          // When this list is empty, other's list is adopted by reference instead of copied.
          // Clearing the ownership bit makes the next add or set copy it first, so other is never
          // modified. Otherwise entries are appended: [a] merged with [b, c] gives [a, b, c].
          if (sources_.isEmpty()) {
            sources_ = other.sources_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureSourcesIsMutable();
            sources_.addAll(other.sources_);
          }
          onChanged();
        }
        if (!other.numPartitions_.isEmpty()) {
          if (numPartitions_.isEmpty()) {
            numPartitions_ = other.numPartitions_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureNumPartitionsIsMutable();
            numPartitions_.addAll(other.numPartitions_);
          }
          onChanged();
        }
        if (other.hasFilterClassName()) {
          setFilterClassName(other.getFilterClassName());
        }
        if (other.hasFilterUserPayload()) {
          setFilterUserPayload(other.getFilterUserPayload());
        }
        if (other.hasMinFraction()) {
          setMinFraction(other.getMinFraction());
        }
        if (other.hasMaxFraction()) {
          setMaxFraction(other.getMaxFraction());
        }
        if (other.hasMaxParallelism()) {
          setMaxParallelism(other.getMaxParallelism());
        }
        if (other.hasMinOpsPerWorker()) {
          setMinOpsPerWorker(other.getMinOpsPerWorker());
        }
        if (!other.numChunks_.isEmpty()) {
          if (numChunks_.isEmpty()) {
            numChunks_ = other.numChunks_;
            bitField0_ = (bitField0_ & ~0x00000200);
          } else {
            ensureNumChunksIsMutable();
            numChunks_.addAll(other.numChunks_);
          }
          onChanged();
        }
        if (!other.numTaskPerVertexInGroup_.isEmpty()) {
          if (numTaskPerVertexInGroup_.isEmpty()) {
            numTaskPerVertexInGroup_ = other.numTaskPerVertexInGroup_;
            bitField0_ = (bitField0_ & ~0x00000400);
          } else {
            ensureNumTaskPerVertexInGroupIsMutable();
            numTaskPerVertexInGroup_.addAll(other.numTaskPerVertexInGroup_);
          }
          onChanged();
        }
        if (other.hasPositionInGroup()) {
          setPositionInGroup(other.getPositionInGroup());
        }
        if (other.hasNumPartitionsForFairCase()) {
          setNumPartitionsForFairCase(other.getNumPartitionsForFairCase());
        }
        if (other.hasEnableGrouping()) {
          setEnableGrouping(other.getEnableGrouping());
        }
        if (other.hasGroupingFraction()) {
          setGroupingFraction(other.getGroupingFraction());
        }
        // Unknown fields from both sides are kept; field numbers found in both are combined by the
        // unknown-field set.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Mirrors the message check but without caching, since the builder can change between calls.
       */
      public final boolean isInitialized() {
        if (!hasIsPartitioned()) {
          
          return false;
        }
        return true;
      }

      /**
       * Reads tag after tag until the input ends or an end-group tag appears, storing most fields
       * directly rather than through the setters. Each tag is the field number times 8 plus the
       * wire type; case 53, for example, is field 6 with wire type 5 (fixed 32-bit), the float
       * minFraction.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts from the builder's existing unknown fields, so merging several inputs keeps all
        // of them.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at end of input; the unknown fields gathered so far are saved
            // before returning.
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              // Unrecognized tags are kept in unknownFields. A false return means an end-group tag
              // was read, which ends this message when it is embedded as a group.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // Singular field: a repeated occurrence on the wire overwrites the earlier one, so the
            // last value wins.
            case 8: {
              bitField0_ |= 0x00000001;
              isPartitioned_ = input.readBool();
              break;
            }
            // Keeps the raw bytes; UTF-8 decoding is deferred until the entry is read as a String.
            case 18: {
              ensureSourcesIsMutable();
              sources_.add(input.readBytes());
              break;
            }
            // Unpacked form: one element per tag (3 times 8 plus wire type 0).
            case 24: {
              ensureNumPartitionsIsMutable();
              numPartitions_.add(input.readInt32());
              break;
            }
            // Packed form, tag 26 (3 times 8 plus wire type 2): a length prefix followed by
            // back-to-back varints. pushLimit confines reading to that length, so the loop stops
            // at the end of the block; a length of 2 holding 4 and 7 adds two entries.
            case 26: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addNumPartitions(input.readInt32());
              }
              // Restores the outer limit so reading continues with the next tag.
              input.popLimit(limit);
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              filterClassName_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              filterUserPayload_ = input.readBytes();
              break;
            }
            // Tag 53 is field 6 with wire type 5; the float is read from four little-endian bytes.
            case 53: {
              bitField0_ |= 0x00000020;
              minFraction_ = input.readFloat();
              break;
            }
            case 61: {
              bitField0_ |= 0x00000040;
              maxFraction_ = input.readFloat();
              break;
            }
            case 64: {
              bitField0_ |= 0x00000080;
              maxParallelism_ = input.readInt32();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000100;
              minOpsPerWorker_ = input.readInt64();
              break;
            }
            case 80: {
              ensureNumChunksIsMutable();
              numChunks_.add(input.readInt32());
              break;
            }
            case 82: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addNumChunks(input.readInt32());
              }
              input.popLimit(limit);
              break;
            }
            case 88: {
              ensureNumTaskPerVertexInGroupIsMutable();
              numTaskPerVertexInGroup_.add(input.readInt32());
              break;
            }
            case 90: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              while (input.getBytesUntilLimit() > 0) {
                addNumTaskPerVertexInGroup(input.readInt32());
              }
              input.popLimit(limit);
              break;
            }
            case 96: {
              bitField0_ |= 0x00000800;
              positionInGroup_ = input.readInt32();
              break;
            }
            case 104: {
              bitField0_ |= 0x00001000;
              numPartitionsForFairCase_ = input.readInt32();
              break;
            }
            case 112: {
              bitField0_ |= 0x00002000;
              enableGrouping_ = input.readBool();
              break;
            }
            // Tag 125 is field 15 with wire type 5, the largest field number whose tag still fits
            // in one byte.
            case 125: {
              bitField0_ |= 0x00004000;
              groupingFraction_ = input.readFloat();
              break;
            }
          }
        }
      }

      /**
       * Builder presence bits, one per field in field order, from 0x1 isPartitioned to 0x4000
       * groupingFraction. For the four repeated fields (0x2, 0x4, 0x200, 0x400), the bit means the
       * builder owns a private mutable list, not that the field is present.
       */
      private int bitField0_;

      // required bool isPartitioned = 1;
      private boolean isPartitioned_ ;
      public boolean hasIsPartitioned() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public boolean getIsPartitioned() {
        return isPartitioned_;
      }
      /**
       * Each setter sets the presence bit and calls onChanged, which reports the edit to a parent
       * builder if there is one.
       */
      public Builder setIsPartitioned(boolean value) {
        bitField0_ |= 0x00000001;
        isPartitioned_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores the default and drops presence, so build fails the required check until
       * setIsPartitioned is called again.
       */
      public Builder clearIsPartitioned() {
        bitField0_ = (bitField0_ & ~0x00000001);
        isPartitioned_ = false;
        onChanged();
        return this;
      }

      // repeated string sources = 2;
      private com.google.protobuf.LazyStringList sources_ = com.google.protobuf.LazyStringArrayList.EMPTY;
      /**
       * Copy-on-write guard. The first mutation after construction, buildPartial, clear or an
       * adopting merge copies the current list into a fresh LazyStringArrayList and sets the
       * ownership bit; later mutations reuse that copy.
       */
      private void ensureSourcesIsMutable() {
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
          sources_ = new com.google.protobuf.LazyStringArrayList(sources_);
          bitField0_ |= 0x00000002;
         }
      }
      public java.util.List<String>
          getSourcesList() {
        // Unlike the message getter, this wraps the live list read-only. The view reflects later
        // edits to this builder until buildPartial or ensureSourcesIsMutable swaps the field to
        // another list.
        return java.util.Collections.unmodifiableList(sources_);
      }
      public int getSourcesCount() {
        return sources_.size();
      }
      public String getSources(int index) {
        return sources_.get(index);
      }
      public Builder setSources(
          int index, String value) {
        // A null value is rejected with NullPointerException before the list is touched; an index
        // outside the list throws from List.set.
        if (value == null) {
    throw new NullPointerException();
  }
  ensureSourcesIsMutable();
        sources_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addSources(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureSourcesIsMutable();
        sources_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllSources(
          Iterable<String> values) {
        ensureSourcesIsMutable();
        // Copies values into the now-owned list through the base builder's helper.
        super.addAll(values, sources_);
        onChanged();
        return this;
      }
      /**
       * Points back at the shared empty list and drops ownership, so the next add makes a new copy
       * rather than writing into the shared constant.
       */
      public Builder clearSources() {
        sources_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
        return this;
      }
      /**
       * Package-private byte form: stores the bytes as given, and they are decoded to a String
       * only when read.
       */
      void addSources(com.google.protobuf.ByteString value) {
        ensureSourcesIsMutable();
        sources_.add(value);
        onChanged();
      }

      // repeated int32 numPartitions = 3;
      private java.util.List<Integer> numPartitions_ = java.util.Collections.emptyList();
      /**
       * Same copy-on-write rule as sources, using a plain ArrayList of boxed Integers.
       */
      private void ensureNumPartitionsIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          numPartitions_ = new java.util.ArrayList<Integer>(numPartitions_);
          bitField0_ |= 0x00000004;
         }
      }
      public java.util.List<Integer>
          getNumPartitionsList() {
        return java.util.Collections.unmodifiableList(numPartitions_);
      }
      public int getNumPartitionsCount() {
        return numPartitions_.size();
      }
      public int getNumPartitions(int index) {
        return numPartitions_.get(index);
      }
      public Builder setNumPartitions(
          int index, int value) {
        ensureNumPartitionsIsMutable();
        numPartitions_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addNumPartitions(int value) {
        ensureNumPartitionsIsMutable();
        numPartitions_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllNumPartitions(
          Iterable<? extends Integer> values) {
        ensureNumPartitionsIsMutable();
        super.addAll(values, numPartitions_);
        onChanged();
        return this;
      }
      public Builder clearNumPartitions() {
        numPartitions_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
        return this;
      }

      // optional string filterClassName = 4;
      private Object filterClassName_ = "";
      public boolean hasFilterClassName() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * Unlike the message version, this caches the decoded String even when the bytes were not
       * valid UTF-8, so a later build writes the re-encoded string rather than the original bytes.
       */
      public String getFilterClassName() {
        Object ref = filterClassName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          filterClassName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setFilterClassName(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        filterClassName_ = value;
        onChanged();
        return this;
      }
      public Builder clearFilterClassName() {
        bitField0_ = (bitField0_ & ~0x00000008);
        // Resets to the default instance's value, the empty string.
        filterClassName_ = getDefaultInstance().getFilterClassName();
        onChanged();
        return this;
      }
      /**
       * Stores bytes without decoding and marks the field present, just as the parser does for tag
       * 34.
       */
      void setFilterClassName(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000008;
        filterClassName_ = value;
        onChanged();
      }

      // optional bytes filterUserPayload = 5;
      private com.google.protobuf.ByteString filterUserPayload_ = com.google.protobuf.ByteString.EMPTY;
      public boolean hasFilterUserPayload() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public com.google.protobuf.ByteString getFilterUserPayload() {
        return filterUserPayload_;
      }
      public Builder setFilterUserPayload(com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        filterUserPayload_ = value;
        onChanged();
        return this;
      }
      public Builder clearFilterUserPayload() {
        bitField0_ = (bitField0_ & ~0x00000010);
        // Resets to ByteString.EMPTY, the default instance's value.
        filterUserPayload_ = getDefaultInstance().getFilterUserPayload();
        onChanged();
        return this;
      }

      // optional float minFraction = 6;
      private float minFraction_ ;
      public boolean hasMinFraction() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public float getMinFraction() {
        return minFraction_;
      }
      /**
       * Any float is accepted; nothing here ties minFraction to maxFraction or to a range.
       */
      public Builder setMinFraction(float value) {
        bitField0_ |= 0x00000020;
        minFraction_ = value;
        onChanged();
        return this;
      }
      public Builder clearMinFraction() {
        bitField0_ = (bitField0_ & ~0x00000020);
        minFraction_ = 0F;
        onChanged();
        return this;
      }

      // optional float maxFraction = 7;
      private float maxFraction_ ;
      public boolean hasMaxFraction() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public float getMaxFraction() {
        return maxFraction_;
      }
      public Builder setMaxFraction(float value) {
        bitField0_ |= 0x00000040;
        maxFraction_ = value;
        onChanged();
        return this;
      }
      public Builder clearMaxFraction() {
        bitField0_ = (bitField0_ & ~0x00000040);
        maxFraction_ = 0F;
        onChanged();
        return this;
      }

      // optional int32 maxParallelism = 8;
      private int maxParallelism_ ;
      public boolean hasMaxParallelism() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public int getMaxParallelism() {
        return maxParallelism_;
      }
      /**
       * Any int is accepted, including 0 and negatives; the value is only stored and marked
       * present.
       */
      public Builder setMaxParallelism(int value) {
        bitField0_ |= 0x00000080;
        maxParallelism_ = value;
        onChanged();
        return this;
      }
      public Builder clearMaxParallelism() {
        bitField0_ = (bitField0_ & ~0x00000080);
        maxParallelism_ = 0;
        onChanged();
        return this;
      }

      // optional int64 minOpsPerWorker = 9;
      private long minOpsPerWorker_ ;
      public boolean hasMinOpsPerWorker() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public long getMinOpsPerWorker() {
        return minOpsPerWorker_;
      }
      public Builder setMinOpsPerWorker(long value) {
        bitField0_ |= 0x00000100;
        minOpsPerWorker_ = value;
        onChanged();
        return this;
      }
      public Builder clearMinOpsPerWorker() {
        bitField0_ = (bitField0_ & ~0x00000100);
        minOpsPerWorker_ = 0L;
        onChanged();
        return this;
      }

      // repeated int32 numChunks = 10;
      private java.util.List<Integer> numChunks_ = java.util.Collections.emptyList();
      /**
       * Same copy-on-write rule as numPartitions, under ownership bit 0x200.
       */
      private void ensureNumChunksIsMutable() {
        if (!((bitField0_ & 0x00000200) == 0x00000200)) {
          numChunks_ = new java.util.ArrayList<Integer>(numChunks_);
          bitField0_ |= 0x00000200;
         }
      }
      public java.util.List<Integer>
          getNumChunksList() {
        return java.util.Collections.unmodifiableList(numChunks_);
      }
      public int getNumChunksCount() {
        return numChunks_.size();
      }
      public int getNumChunks(int index) {
        return numChunks_.get(index);
      }
      public Builder setNumChunks(
          int index, int value) {
        ensureNumChunksIsMutable();
        numChunks_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addNumChunks(int value) {
        ensureNumChunksIsMutable();
        numChunks_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllNumChunks(
          Iterable<? extends Integer> values) {
        ensureNumChunksIsMutable();
        super.addAll(values, numChunks_);
        onChanged();
        return this;
      }
      /**
       * Drops ownership along with the entries, so a later add starts a new list.
       */
      public Builder clearNumChunks() {
        numChunks_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000200);
        onChanged();
        return this;
      }

      // repeated int32 numTaskPerVertexInGroup = 11;
      private java.util.List<Integer> numTaskPerVertexInGroup_ = java.util.Collections.emptyList();
      /**
       * Same copy-on-write rule, under ownership bit 0x400.
       */
      private void ensureNumTaskPerVertexInGroupIsMutable() {
        if (!((bitField0_ & 0x00000400) == 0x00000400)) {
          numTaskPerVertexInGroup_ = new java.util.ArrayList<Integer>(numTaskPerVertexInGroup_);
          bitField0_ |= 0x00000400;
         }
      }
      public java.util.List<Integer>
          getNumTaskPerVertexInGroupList() {
        return java.util.Collections.unmodifiableList(numTaskPerVertexInGroup_);
      }
      public int getNumTaskPerVertexInGroupCount() {
        return numTaskPerVertexInGroup_.size();
      }
      public int getNumTaskPerVertexInGroup(int index) {
        return numTaskPerVertexInGroup_.get(index);
      }
      public Builder setNumTaskPerVertexInGroup(
          int index, int value) {
        ensureNumTaskPerVertexInGroupIsMutable();
        numTaskPerVertexInGroup_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addNumTaskPerVertexInGroup(int value) {
        ensureNumTaskPerVertexInGroupIsMutable();
        numTaskPerVertexInGroup_.add(value);
        onChanged();
        return this;
      }
      public Builder addAllNumTaskPerVertexInGroup(
          Iterable<? extends Integer> values) {
        ensureNumTaskPerVertexInGroupIsMutable();
        super.addAll(values, numTaskPerVertexInGroup_);
        onChanged();
        return this;
      }
      public Builder clearNumTaskPerVertexInGroup() {
        numTaskPerVertexInGroup_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000400);
        onChanged();
        return this;
      }

      // optional int32 positionInGroup = 12;
      private int positionInGroup_ ;
      public boolean hasPositionInGroup() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public int getPositionInGroup() {
        return positionInGroup_;
      }
      /**
       * Builder bit 0x800 here becomes message bit 0x80 in buildPartial.
       */
      public Builder setPositionInGroup(int value) {
        bitField0_ |= 0x00000800;
        positionInGroup_ = value;
        onChanged();
        return this;
      }
      public Builder clearPositionInGroup() {
        bitField0_ = (bitField0_ & ~0x00000800);
        positionInGroup_ = 0;
        onChanged();
        return this;
      }

      // optional int32 numPartitionsForFairCase = 13;
      private int numPartitionsForFairCase_ ;
      public boolean hasNumPartitionsForFairCase() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public int getNumPartitionsForFairCase() {
        return numPartitionsForFairCase_;
      }
      /**
       * Builder bit 0x1000 here becomes message bit 0x100 in buildPartial.
       */
      public Builder setNumPartitionsForFairCase(int value) {
        bitField0_ |= 0x00001000;
        numPartitionsForFairCase_ = value;
        onChanged();
        return this;
      }
      public Builder clearNumPartitionsForFairCase() {
        bitField0_ = (bitField0_ & ~0x00001000);
        numPartitionsForFairCase_ = 0;
        onChanged();
        return this;
      }

      // optional bool enableGrouping = 14;
      private boolean enableGrouping_ ;
      public boolean hasEnableGrouping() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public boolean getEnableGrouping() {
        return enableGrouping_;
      }
      /**
       * Builder bit 0x2000 here becomes message bit 0x200 in buildPartial.
       */
      public Builder setEnableGrouping(boolean value) {
        bitField0_ |= 0x00002000;
        enableGrouping_ = value;
        onChanged();
        return this;
      }
      public Builder clearEnableGrouping() {
        bitField0_ = (bitField0_ & ~0x00002000);
        enableGrouping_ = false;
        onChanged();
        return this;
      }

      // optional float groupingFraction = 15;
      private float groupingFraction_ ;
      public boolean hasGroupingFraction() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      public float getGroupingFraction() {
        return groupingFraction_;
      }
      /**
       * Builder bit 0x4000 here becomes message bit 0x400 in buildPartial.
       */
      public Builder setGroupingFraction(float value) {
        bitField0_ |= 0x00004000;
        groupingFraction_ = value;
        onChanged();
        return this;
      }
      public Builder clearGroupingFraction() {
        bitField0_ = (bitField0_ & ~0x00004000);
        groupingFraction_ = 0F;
        onChanged();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:CartesianProductConfigProto)
    }

    static {
      // Builds the shared default instance when the class loads; initFields sets the schema
      // defaults, and bitField0_ stays 0.
      defaultInstance = new CartesianProductConfigProto(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:CartesianProductConfigProto)
  }

  /**
   * Filled by the assigner in the static block below, and read through the getDescriptor and
   * internalGetFieldAccessorTable methods of the message and its builder.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_CartesianProductConfigProto_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_CartesianProductConfigProto_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema descriptor, split into string constants and handed unchanged to the
    // descriptor builder below.
    java.lang.String[] descriptorData = {
      "\n\035CartesianProductPayload.proto\"\214\003\n\033Carte" +
      "sianProductConfigProto\022\025\n\risPartitioned\030" +
      "\001 \002(\010\022\017\n\007sources\030\002 \003(\t\022\025\n\rnumPartitions" +
      "\030\003 \003(\005\022\027\n\017filterClassName\030\004 \001(\t\022\031\n\021filte" +
      "rUserPayload\030\005 \001(\014\022\023\n\013minFraction\030\006 \001(\002\022" +
      "\023\n\013maxFraction\030\007 \001(\002\022\026\n\016maxParallelism\030" +
      "\010 \001(\005\022\027\n\017minOpsPerWorker\030\t \001(\003\022\021\n\tnumCh" +
      "unks\030\n \003(\005\022\037\n\027numTaskPerVertexInGroup\030\013 " +
      "\003(\005\022\027\n\017positionInGroup\030\014 \001(\005\022 \n\030numParti" +
      "tionsForFairCase\030\r \001(\005\022\026\n\016enableGrouping",
      "\030\016 \001(\010\022\030\n\020groupingFraction\030\017 \001(\002BG\n(com." +
      "aliyun.fuxi.runtime.cartesianproductB\033Ca" +
      "rtesianProductUserPayload"
    };
    // Callback run once the descriptor is built: it records the root, takes its message type and
    // builds the reflection accessor table.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // Takes the first message type in the file descriptor as this message's descriptor.
          internal_static_CartesianProductConfigProto_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names here map, in field-number order, to the accessor stems (hasX, getX, setX)
          // that reflection calls on the message and Builder classes; renaming an accessor without
          // updating this list breaks reflective access.
          internal_static_CartesianProductConfigProto_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_CartesianProductConfigProto_descriptor,
              new java.lang.String[] { "IsPartitioned", "Sources", "NumPartitions", "FilterClassName", "FilterUserPayload", "MinFraction", "MaxFraction", "MaxParallelism", "MinOpsPerWorker", "NumChunks", "NumTaskPerVertexInGroup", "PositionInGroup", "NumPartitionsForFairCase", "EnableGrouping", "GroupingFraction", },
              com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto.class,
              com.aliyun.fuxi.runtime.cartesianproduct.CartesianProductUserPayload.CartesianProductConfigProto.Builder.class);
          // Returning null supplies no extension registry to the descriptor building.
          return null;
        }
      };
    // Builds the file descriptor from the data with no dependencies and then runs the assigner,
    // all while the outer class initializes.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }

  // @@protoc_insertion_point(outer_class_scope)
}
