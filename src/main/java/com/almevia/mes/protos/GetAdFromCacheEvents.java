package com.almevia.mes.protos;

public final class GetAdFromCacheEvents {
  private GetAdFromCacheEvents() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static final class GetAdFromCacheEvent extends
      com.google.protobuf.GeneratedMessageLite<
          GetAdFromCacheEvent, GetAdFromCacheEvent.Builder> implements
      GetAdFromCacheEventOrBuilder {
    private GetAdFromCacheEvent() {
      cacheKey_ = "";
      placementId_ = "";
      seat_ = "";
      adNetworkId_ = "";
      org_ = "";
      app_ = "";
    }
    public static final int CLIENT_TS_MS_FIELD_NUMBER = 1;
    private long clientTsMs_;
    public long getClientTsMs() {
      return clientTsMs_;
    }
    private void setClientTsMs(long value) {
      
      clientTsMs_ = value;
    }
    private void clearClientTsMs() {
      
      clientTsMs_ = 0L;
    }

    public static final int SERVER_TS_MS_FIELD_NUMBER = 2;
    private long serverTsMs_;
    public long getServerTsMs() {
      return serverTsMs_;
    }
    private void setServerTsMs(long value) {
      
      serverTsMs_ = value;
    }
    private void clearServerTsMs() {
      
      serverTsMs_ = 0L;
    }

    public static final int CACHE_KEY_FIELD_NUMBER = 3;
    private java.lang.String cacheKey_;
    public java.lang.String getCacheKey() {
      return cacheKey_;
    }
    public com.google.protobuf.ByteString
        getCacheKeyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(cacheKey_);
    }
    private void setCacheKey(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      cacheKey_ = value;
    }
    private void clearCacheKey() {
      
      cacheKey_ = getDefaultInstance().getCacheKey();
    }
    private void setCacheKeyBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      cacheKey_ = value.toStringUtf8();
    }

    public static final int FILL_FIELD_NUMBER = 4;
    private boolean fill_;
    public boolean getFill() {
      return fill_;
    }
    private void setFill(boolean value) {
      
      fill_ = value;
    }
    private void clearFill() {
      
      fill_ = false;
    }

    public static final int PLACEMENT_ID_FIELD_NUMBER = 5;
    private java.lang.String placementId_;
    public java.lang.String getPlacementId() {
      return placementId_;
    }
    public com.google.protobuf.ByteString
        getPlacementIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(placementId_);
    }
    private void setPlacementId(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      placementId_ = value;
    }
    private void clearPlacementId() {
      
      placementId_ = getDefaultInstance().getPlacementId();
    }
    private void setPlacementIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      placementId_ = value.toStringUtf8();
    }

    public static final int SEAT_FIELD_NUMBER = 6;
    private java.lang.String seat_;
    public java.lang.String getSeat() {
      return seat_;
    }
    public com.google.protobuf.ByteString
        getSeatBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(seat_);
    }
    private void setSeat(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      seat_ = value;
    }
    private void clearSeat() {
      
      seat_ = getDefaultInstance().getSeat();
    }
    private void setSeatBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      seat_ = value.toStringUtf8();
    }

    public static final int AD_NETWORK_ID_FIELD_NUMBER = 7;
    private java.lang.String adNetworkId_;
    public java.lang.String getAdNetworkId() {
      return adNetworkId_;
    }
    public com.google.protobuf.ByteString
        getAdNetworkIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(adNetworkId_);
    }
    private void setAdNetworkId(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      adNetworkId_ = value;
    }
    private void clearAdNetworkId() {
      
      adNetworkId_ = getDefaultInstance().getAdNetworkId();
    }
    private void setAdNetworkIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      adNetworkId_ = value.toStringUtf8();
    }

    public static final int OS_FIELD_NUMBER = 8;
    private int os_;
    public int getOsValue() {
      return os_;
    }
    public Common.OsType getOs() {
      Common.OsType result = Common.OsType.forNumber(os_);
      return result == null ? Common.OsType.UNRECOGNIZED : result;
    }
    private void setOsValue(int value) {
        os_ = value;
    }
    private void setOs(Common.OsType value) {
      os_ = value.getNumber();
    }
    private void clearOs() {
      
      os_ = 0;
    }

    public static final int ORG_FIELD_NUMBER = 9;
    private java.lang.String org_;
    public java.lang.String getOrg() {
      return org_;
    }
    public com.google.protobuf.ByteString
        getOrgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(org_);
    }
    private void setOrg(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      org_ = value;
    }
    private void clearOrg() {
      
      org_ = getDefaultInstance().getOrg();
    }
    private void setOrgBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      org_ = value.toStringUtf8();
    }

    public static final int APP_FIELD_NUMBER = 10;
    private java.lang.String app_;
    public java.lang.String getApp() {
      return app_;
    }
    public com.google.protobuf.ByteString
        getAppBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(app_);
    }
    private void setApp(
        java.lang.String value) {
      java.lang.Class<?> valueClass = value.getClass();
  
      app_ = value;
    }
    private void clearApp() {
      
      app_ = getDefaultInstance().getApp();
    }
    private void setAppBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      app_ = value.toStringUtf8();
    }

    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent, Builder>
        implements
        com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEventOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>uint64 client_ts_ms = 1;</code>
       */
      @java.lang.Override
      public long getClientTsMs() {
        return instance.getClientTsMs();
      }
      /**
       * <code>uint64 client_ts_ms = 1;</code>
       */
      public Builder setClientTsMs(long value) {
        copyOnWrite();
        instance.setClientTsMs(value);
        return this;
      }
      /**
       * <code>uint64 client_ts_ms = 1;</code>
       */
      public Builder clearClientTsMs() {
        copyOnWrite();
        instance.clearClientTsMs();
        return this;
      }

      /**
       * <code>uint64 server_ts_ms = 2;</code>
       */
      @java.lang.Override
      public long getServerTsMs() {
        return instance.getServerTsMs();
      }
      /**
       * <code>uint64 server_ts_ms = 2;</code>
       */
      public Builder setServerTsMs(long value) {
        copyOnWrite();
        instance.setServerTsMs(value);
        return this;
      }
      /**
       * <code>uint64 server_ts_ms = 2;</code>
       */
      public Builder clearServerTsMs() {
        copyOnWrite();
        instance.clearServerTsMs();
        return this;
      }

      /**
       * <code>string cache_key = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getCacheKey() {
        return instance.getCacheKey();
      }
      /**
       * <code>string cache_key = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCacheKeyBytes() {
        return instance.getCacheKeyBytes();
      }
      /**
       * <code>string cache_key = 3;</code>
       */
      public Builder setCacheKey(
          java.lang.String value) {
        copyOnWrite();
        instance.setCacheKey(value);
        return this;
      }
      /**
       * <code>string cache_key = 3;</code>
       */
      public Builder clearCacheKey() {
        copyOnWrite();
        instance.clearCacheKey();
        return this;
      }
      /**
       * <code>string cache_key = 3;</code>
       */
      public Builder setCacheKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCacheKeyBytes(value);
        return this;
      }

      /**
       * <code>bool fill = 4;</code>
       */
      @java.lang.Override
      public boolean getFill() {
        return instance.getFill();
      }
      /**
       * <code>bool fill = 4;</code>
       */
      public Builder setFill(boolean value) {
        copyOnWrite();
        instance.setFill(value);
        return this;
      }
      /**
       * <code>bool fill = 4;</code>
       */
      public Builder clearFill() {
        copyOnWrite();
        instance.clearFill();
        return this;
      }

      /**
       * <code>string placement_id = 5;</code>
       */
      @java.lang.Override
      public java.lang.String getPlacementId() {
        return instance.getPlacementId();
      }
      /**
       * <code>string placement_id = 5;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getPlacementIdBytes() {
        return instance.getPlacementIdBytes();
      }
      /**
       * <code>string placement_id = 5;</code>
       */
      public Builder setPlacementId(
          java.lang.String value) {
        copyOnWrite();
        instance.setPlacementId(value);
        return this;
      }
      /**
       * <code>string placement_id = 5;</code>
       */
      public Builder clearPlacementId() {
        copyOnWrite();
        instance.clearPlacementId();
        return this;
      }
      /**
       * <code>string placement_id = 5;</code>
       */
      public Builder setPlacementIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPlacementIdBytes(value);
        return this;
      }

      /**
       * <code>string seat = 6;</code>
       */
      @java.lang.Override
      public java.lang.String getSeat() {
        return instance.getSeat();
      }
      /**
       * <code>string seat = 6;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSeatBytes() {
        return instance.getSeatBytes();
      }
      /**
       * <code>string seat = 6;</code>
       */
      public Builder setSeat(
          java.lang.String value) {
        copyOnWrite();
        instance.setSeat(value);
        return this;
      }
      /**
       * <code>string seat = 6;</code>
       */
      public Builder clearSeat() {
        copyOnWrite();
        instance.clearSeat();
        return this;
      }
      /**
       * <code>string seat = 6;</code>
       */
      public Builder setSeatBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSeatBytes(value);
        return this;
      }

      /**
       * <code>string ad_network_id = 7;</code>
       */
      @java.lang.Override
      public java.lang.String getAdNetworkId() {
        return instance.getAdNetworkId();
      }
      /**
       * <code>string ad_network_id = 7;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAdNetworkIdBytes() {
        return instance.getAdNetworkIdBytes();
      }
      /**
       * <code>string ad_network_id = 7;</code>
       */
      public Builder setAdNetworkId(
          java.lang.String value) {
        copyOnWrite();
        instance.setAdNetworkId(value);
        return this;
      }
      /**
       * <code>string ad_network_id = 7;</code>
       */
      public Builder clearAdNetworkId() {
        copyOnWrite();
        instance.clearAdNetworkId();
        return this;
      }
      /**
       * <code>string ad_network_id = 7;</code>
       */
      public Builder setAdNetworkIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAdNetworkIdBytes(value);
        return this;
      }

      /**
       * <code>OsType os = 8;</code>
       */
      @java.lang.Override
      public int getOsValue() {
        return instance.getOsValue();
      }
      /**
       * <code>OsType os = 8;</code>
       */
      public Builder setOsValue(int value) {
        copyOnWrite();
        instance.setOsValue(value);
        return this;
      }
      /**
       * <code>OsType os = 8;</code>
       */
      @java.lang.Override
      public Common.OsType getOs() {
        return instance.getOs();
      }
      /**
       * <code>OsType os = 8;</code>
       */
      public Builder setOs(Common.OsType value) {
        copyOnWrite();
        instance.setOs(value);
        return this;
      }
      /**
       * <code>OsType os = 8;</code>
       */
      public Builder clearOs() {
        copyOnWrite();
        instance.clearOs();
        return this;
      }

      /**
       * <code>string org = 9;</code>
       */
      @java.lang.Override
      public java.lang.String getOrg() {
        return instance.getOrg();
      }
      /**
       * <code>string org = 9;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getOrgBytes() {
        return instance.getOrgBytes();
      }
      /**
       * <code>string org = 9;</code>
       */
      public Builder setOrg(
          java.lang.String value) {
        copyOnWrite();
        instance.setOrg(value);
        return this;
      }
      /**
       * <code>string org = 9;</code>
       */
      public Builder clearOrg() {
        copyOnWrite();
        instance.clearOrg();
        return this;
      }
      /**
       * <code>string org = 9;</code>
       */
      public Builder setOrgBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOrgBytes(value);
        return this;
      }

      /**
       * <code>string app = 10;</code>
       */
      @java.lang.Override
      public java.lang.String getApp() {
        return instance.getApp();
      }
      /**
       * <code>string app = 10;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppBytes() {
        return instance.getAppBytes();
      }
      /**
       * <code>string app = 10;</code>
       */
      public Builder setApp(
          java.lang.String value) {
        copyOnWrite();
        instance.setApp(value);
        return this;
      }
      /**
       * <code>string app = 10;</code>
       */
      public Builder clearApp() {
        copyOnWrite();
        instance.clearApp();
        return this;
      }
      /**
       * <code>string app = 10;</code>
       */
      public Builder setAppBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppBytes(value);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
            "clientTsMs_",
            "serverTsMs_",
            "cacheKey_",
            "fill_",
            "placementId_",
            "seat_",
            "adNetworkId_",
            "os_",
            "org_",
            "app_",
          };
          java.lang.String info =
              "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u0003\u0002\u0003\u0003\u0208" +
              "\u0004\u0007\u0005\u0208\u0006\u0208\u0007\u0208\b\f\t\u0208\n\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent> parser = PARSER;
          if (parser == null) {
            synchronized (com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent>(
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


    private static final com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent DEFAULT_INSTANCE;
    static {
      GetAdFromCacheEvent defaultInstance = new GetAdFromCacheEvent();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        GetAdFromCacheEvent.class, defaultInstance);
    }

    public static com.almevia.mes.protos.GetAdFromCacheEvents.GetAdFromCacheEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GetAdFromCacheEvent> PARSER;

    public static com.google.protobuf.Parser<GetAdFromCacheEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GetAdFromCacheEventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>uint64 client_ts_ms = 1;</code>
     */
    long getClientTsMs();

    /**
     * <code>uint64 server_ts_ms = 2;</code>
     */
    long getServerTsMs();

    /**
     * <code>string cache_key = 3;</code>
     */
    java.lang.String getCacheKey();
    /**
     * <code>string cache_key = 3;</code>
     */
    com.google.protobuf.ByteString
        getCacheKeyBytes();

    /**
     * <code>bool fill = 4;</code>
     */
    boolean getFill();

    /**
     * <code>string placement_id = 5;</code>
     */
    java.lang.String getPlacementId();
    /**
     * <code>string placement_id = 5;</code>
     */
    com.google.protobuf.ByteString
        getPlacementIdBytes();

    /**
     * <code>string seat = 6;</code>
     */
    java.lang.String getSeat();
    /**
     * <code>string seat = 6;</code>
     */
    com.google.protobuf.ByteString
        getSeatBytes();

    /**
     * <code>string ad_network_id = 7;</code>
     */
    java.lang.String getAdNetworkId();
    /**
     * <code>string ad_network_id = 7;</code>
     */
    com.google.protobuf.ByteString
        getAdNetworkIdBytes();

    /**
     * <code>OsType os = 8;</code>
     */
    int getOsValue();
    /**
     * <code>OsType os = 8;</code>
     */
    Common.OsType getOs();

    /**
     * <code>string org = 9;</code>
     */
    java.lang.String getOrg();
    /**
     * <code>string org = 9;</code>
     */
    com.google.protobuf.ByteString
        getOrgBytes();

    /**
     * <code>string app = 10;</code>
     */
    java.lang.String getApp();
    /**
     * <code>string app = 10;</code>
     */
    com.google.protobuf.ByteString
        getAppBytes();
  }
}
