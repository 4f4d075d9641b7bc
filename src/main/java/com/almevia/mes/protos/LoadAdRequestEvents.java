package com.almevia.mes.protos;

public final class LoadAdRequestEvents {
  private LoadAdRequestEvents() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public interface LoadAdRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>uint64 client_ts_ms = 1;</code>
     * @return The clientTsMs.
     */
    long getClientTsMs();

    /**
     * <code>uint64 server_ts_ms = 2;</code>
     * @return The serverTsMs.
     */
    long getServerTsMs();

    /**
     * <code>string load_ad_event_id = 3;</code>
     * @return The loadAdEventId.
     */
    String getLoadAdEventId();
    /**
     * <code>string load_ad_event_id = 3;</code>
     * @return The bytes for loadAdEventId.
     */
    com.google.protobuf.ByteString
        getLoadAdEventIdBytes();

    /**
     * <code>string placement_id = 4;</code>
     * @return The placementId.
     */
    String getPlacementId();
    /**
     * <code>string placement_id = 4;</code>
     * @return The bytes for placementId.
     */
    com.google.protobuf.ByteString
        getPlacementIdBytes();

    /**
     * @return The enum numeric value on the wire for os.
     */
    int getOsValue();
    /**
     * @return The os.
     */
    Common.OsType getOs();

    /**
     * <code>string org = 6;</code>
     * @return The org.
     */
    String getOrg();
    /**
     * <code>string org = 6;</code>
     * @return The bytes for org.
     */
    com.google.protobuf.ByteString
        getOrgBytes();

    /**
     * <code>string app = 7;</code>
     * @return The app.
     */
    String getApp();
    /**
     * <code>string app = 7;</code>
     * @return The bytes for app.
     */
    com.google.protobuf.ByteString
        getAppBytes();
  }
  public  static final class LoadAdRequest extends
      com.google.protobuf.GeneratedMessageLite<
          LoadAdRequest, LoadAdRequest.Builder> implements
      LoadAdRequestOrBuilder {
    private LoadAdRequest() {
      loadAdEventId_ = "";
      placementId_ = "";
      org_ = "";
      app_ = "";
    }
    public static final int CLIENT_TS_MS_FIELD_NUMBER = 1;
    private long clientTsMs_;
    /**
     * <code>uint64 client_ts_ms = 1;</code>
     * @return The clientTsMs.
     */
    @Override
    public long getClientTsMs() {
      return clientTsMs_;
    }
    /**
     * <code>uint64 client_ts_ms = 1;</code>
     * @param value The clientTsMs to set.
     */
    private void setClientTsMs(long value) {
      
      clientTsMs_ = value;
    }
    /**
     * <code>uint64 client_ts_ms = 1;</code>
     */
    private void clearClientTsMs() {
      
      clientTsMs_ = 0L;
    }

    public static final int SERVER_TS_MS_FIELD_NUMBER = 2;
    private long serverTsMs_;
    /**
     * <code>uint64 server_ts_ms = 2;</code>
     * @return The serverTsMs.
     */
    @Override
    public long getServerTsMs() {
      return serverTsMs_;
    }
    /**
     * <code>uint64 server_ts_ms = 2;</code>
     * @param value The serverTsMs to set.
     */
    private void setServerTsMs(long value) {
      
      serverTsMs_ = value;
    }
    /**
     * <code>uint64 server_ts_ms = 2;</code>
     */
    private void clearServerTsMs() {
      
      serverTsMs_ = 0L;
    }

    public static final int LOAD_AD_EVENT_ID_FIELD_NUMBER = 3;
    private String loadAdEventId_;
    /**
     * <code>string load_ad_event_id = 3;</code>
     * @return The loadAdEventId.
     */
    @Override
    public String getLoadAdEventId() {
      return loadAdEventId_;
    }
    /**
     * <code>string load_ad_event_id = 3;</code>
     * @return The bytes for loadAdEventId.
     */
    @Override
    public com.google.protobuf.ByteString
        getLoadAdEventIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(loadAdEventId_);
    }
    /**
     * <code>string load_ad_event_id = 3;</code>
     * @param value The loadAdEventId to set.
     */
    private void setLoadAdEventId(
        String value) {
      value.getClass();
  
      loadAdEventId_ = value;
    }
    /**
     * <code>string load_ad_event_id = 3;</code>
     */
    private void clearLoadAdEventId() {

      loadAdEventId_ = getDefaultInstance().getLoadAdEventId();
    }
    /**
     * <code>string load_ad_event_id = 3;</code>
     * @param value The bytes for loadAdEventId to set.
     */
    private void setLoadAdEventIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      loadAdEventId_ = value.toStringUtf8();

    }

    public static final int PLACEMENT_ID_FIELD_NUMBER = 4;
    private String placementId_;
    /**
     * <code>string placement_id = 4;</code>
     * @return The placementId.
     */
    @Override
    public String getPlacementId() {
      return placementId_;
    }
    /**
     * <code>string placement_id = 4;</code>
     * @return The bytes for placementId.
     */
    @Override
    public com.google.protobuf.ByteString
        getPlacementIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(placementId_);
    }
    /**
     * <code>string placement_id = 4;</code>
     * @param value The placementId to set.
     */
    private void setPlacementId(
        String value) {
      value.getClass();
  
      placementId_ = value;
    }
    /**
     * <code>string placement_id = 4;</code>
     */
    private void clearPlacementId() {

      placementId_ = getDefaultInstance().getPlacementId();
    }
    /**
     * <code>string placement_id = 4;</code>
     * @param value The bytes for placementId to set.
     */
    private void setPlacementIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      placementId_ = value.toStringUtf8();

    }

    public static final int OS_FIELD_NUMBER = 5;
    private int os_;
    /**
     * @return The enum numeric value on the wire for os.
     */
    @Override
    public int getOsValue() {
      return os_;
    }
    /**
     * @return The os.
     */
    @Override
    public Common.OsType getOs() {
      Common.OsType result = Common.OsType.forNumber(os_);
      return result == null ? Common.OsType.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for os to set.
     */
    private void setOsValue(int value) {
        os_ = value;
    }
    /**
     * @param value The os to set.
     */
    private void setOs(Common.OsType value) {
      os_ = value.getNumber();
        
    }
    private void clearOs() {
      
      os_ = 0;
    }

    public static final int ORG_FIELD_NUMBER = 6;
    private String org_;
    /**
     * <code>string org = 6;</code>
     * @return The org.
     */
    @Override
    public String getOrg() {
      return org_;
    }
    /**
     * <code>string org = 6;</code>
     * @return The bytes for org.
     */
    @Override
    public com.google.protobuf.ByteString
        getOrgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(org_);
    }
    /**
     * <code>string org = 6;</code>
     * @param value The org to set.
     */
    private void setOrg(
        String value) {
      value.getClass();
  
      org_ = value;
    }
    /**
     * <code>string org = 6;</code>
     */
    private void clearOrg() {

      org_ = getDefaultInstance().getOrg();
    }
    /**
     * <code>string org = 6;</code>
     * @param value The bytes for org to set.
     */
    private void setOrgBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      org_ = value.toStringUtf8();

    }

    public static final int APP_FIELD_NUMBER = 7;
    private String app_;
    /**
     * <code>string app = 7;</code>
     * @return The app.
     */
    @Override
    public String getApp() {
      return app_;
    }
    /**
     * <code>string app = 7;</code>
     * @return The bytes for app.
     */
    @Override
    public com.google.protobuf.ByteString
        getAppBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(app_);
    }
    /**
     * <code>string app = 7;</code>
     * @param value The app to set.
     */
    private void setApp(
        String value) {
      value.getClass();
  
      app_ = value;
    }
    /**
     * <code>string app = 7;</code>
     */
    private void clearApp() {

      app_ = getDefaultInstance().getApp();
    }
    /**
     * <code>string app = 7;</code>
     * @param value The bytes for app to set.
     */
    private void setAppBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      app_ = value.toStringUtf8();

    }

    public static LoadAdRequest parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LoadAdRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoadAdRequest parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LoadAdRequest parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoadAdRequest parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LoadAdRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoadAdRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static LoadAdRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LoadAdRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LoadAdRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LoadAdRequest parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static LoadAdRequest parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LoadAdRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LoadAdRequest, Builder> implements
        LoadAdRequestOrBuilder {
      // Construct using LoadAdRequestEvents.LoadAdRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>uint64 client_ts_ms = 1;</code>
       * @return The clientTsMs.
       */
      @Override
      public long getClientTsMs() {
        return instance.getClientTsMs();
      }
      /**
       * <code>uint64 client_ts_ms = 1;</code>
       * @param value The clientTsMs to set.
       * @return This builder for chaining.
       */
      public Builder setClientTsMs(long value) {
        copyOnWrite();
        instance.setClientTsMs(value);
        return this;
      }
      /**
       * <code>uint64 client_ts_ms = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearClientTsMs() {
        copyOnWrite();
        instance.clearClientTsMs();
        return this;
      }

      /**
       * <code>uint64 server_ts_ms = 2;</code>
       * @return The serverTsMs.
       */
      @Override
      public long getServerTsMs() {
        return instance.getServerTsMs();
      }
      /**
       * <code>uint64 server_ts_ms = 2;</code>
       * @param value The serverTsMs to set.
       * @return This builder for chaining.
       */
      public Builder setServerTsMs(long value) {
        copyOnWrite();
        instance.setServerTsMs(value);
        return this;
      }
      /**
       * <code>uint64 server_ts_ms = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearServerTsMs() {
        copyOnWrite();
        instance.clearServerTsMs();
        return this;
      }

      /**
       * <code>string load_ad_event_id = 3;</code>
       * @return The loadAdEventId.
       */
      @Override
      public String getLoadAdEventId() {
        return instance.getLoadAdEventId();
      }
      /**
       * <code>string load_ad_event_id = 3;</code>
       * @return The bytes for loadAdEventId.
       */
      @Override
      public com.google.protobuf.ByteString
          getLoadAdEventIdBytes() {
        return instance.getLoadAdEventIdBytes();
      }
      /**
       * <code>string load_ad_event_id = 3;</code>
       * @param value The loadAdEventId to set.
       * @return This builder for chaining.
       */
      public Builder setLoadAdEventId(
          String value) {
        copyOnWrite();
        instance.setLoadAdEventId(value);
        return this;
      }
      /**
       * <code>string load_ad_event_id = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearLoadAdEventId() {
        copyOnWrite();
        instance.clearLoadAdEventId();
        return this;
      }
      /**
       * <code>string load_ad_event_id = 3;</code>
       * @param value The bytes for loadAdEventId to set.
       * @return This builder for chaining.
       */
      public Builder setLoadAdEventIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLoadAdEventIdBytes(value);
        return this;
      }

      /**
       * <code>string placement_id = 4;</code>
       * @return The placementId.
       */
      @Override
      public String getPlacementId() {
        return instance.getPlacementId();
      }
      /**
       * <code>string placement_id = 4;</code>
       * @return The bytes for placementId.
       */
      @Override
      public com.google.protobuf.ByteString
          getPlacementIdBytes() {
        return instance.getPlacementIdBytes();
      }
      /**
       * <code>string placement_id = 4;</code>
       * @param value The placementId to set.
       * @return This builder for chaining.
       */
      public Builder setPlacementId(
          String value) {
        copyOnWrite();
        instance.setPlacementId(value);
        return this;
      }
      /**
       * <code>string placement_id = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearPlacementId() {
        copyOnWrite();
        instance.clearPlacementId();
        return this;
      }
      /**
       * <code>string placement_id = 4;</code>
       * @param value The bytes for placementId to set.
       * @return This builder for chaining.
       */
      public Builder setPlacementIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPlacementIdBytes(value);
        return this;
      }

      /**
       * @return The enum numeric value on the wire for os.
       */
      @Override
      public int getOsValue() {
        return instance.getOsValue();
      }
      /**
       * @param value The enum numeric value on the wire for os to set.
       * @return This builder for chaining.
       */
      public Builder setOsValue(int value) {
        copyOnWrite();
        instance.setOsValue(value);
        return this;
      }
      /**
       * @return The os.
       */
      @Override
      public Common.OsType getOs() {
        return instance.getOs();
      }
      /**
       * @param value The os to set.
       * @return This builder for chaining.
       */
      public Builder setOs(Common.OsType value) {
        copyOnWrite();
        instance.setOs(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearOs() {
        copyOnWrite();
        instance.clearOs();
        return this;
      }

      /**
       * <code>string org = 6;</code>
       * @return The org.
       */
      @Override
      public String getOrg() {
        return instance.getOrg();
      }
      /**
       * <code>string org = 6;</code>
       * @return The bytes for org.
       */
      @Override
      public com.google.protobuf.ByteString
          getOrgBytes() {
        return instance.getOrgBytes();
      }
      /**
       * <code>string org = 6;</code>
       * @param value The org to set.
       * @return This builder for chaining.
       */
      public Builder setOrg(
          String value) {
        copyOnWrite();
        instance.setOrg(value);
        return this;
      }
      /**
       * <code>string org = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearOrg() {
        copyOnWrite();
        instance.clearOrg();
        return this;
      }
      /**
       * <code>string org = 6;</code>
       * @param value The bytes for org to set.
       * @return This builder for chaining.
       */
      public Builder setOrgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOrgBytes(value);
        return this;
      }

      /**
       * <code>string app = 7;</code>
       * @return The app.
       */
      @Override
      public String getApp() {
        return instance.getApp();
      }
      /**
       * <code>string app = 7;</code>
       * @return The bytes for app.
       */
      @Override
      public com.google.protobuf.ByteString
          getAppBytes() {
        return instance.getAppBytes();
      }
      /**
       * <code>string app = 7;</code>
       * @param value The app to set.
       * @return This builder for chaining.
       */
      public Builder setApp(
          String value) {
        copyOnWrite();
        instance.setApp(value);
        return this;
      }
      /**
       * <code>string app = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearApp() {
        copyOnWrite();
        instance.clearApp();
        return this;
      }
      /**
       * <code>string app = 7;</code>
       * @param value The bytes for app to set.
       * @return This builder for chaining.
       */
      public Builder setAppBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LoadAdRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "clientTsMs_",
            "serverTsMs_",
            "loadAdEventId_",
            "placementId_",
            "os_",
            "org_",
            "app_",
          };
          String info =
              "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0003\u0002\u0003" +
              "\u0003\u0208\u0004\u0208\u0005\u000c\u0006\u0208\u0007\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<LoadAdRequest> parser = PARSER;
          if (parser == null) {
            synchronized (LoadAdRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<LoadAdRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final LoadAdRequest DEFAULT_INSTANCE;
    static {
      LoadAdRequest defaultInstance = new LoadAdRequest();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LoadAdRequest.class, defaultInstance);
    }

    public static LoadAdRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LoadAdRequest> PARSER;

    public static com.google.protobuf.Parser<LoadAdRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
