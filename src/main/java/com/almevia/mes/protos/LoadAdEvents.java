package com.almevia.mes.protos;

public final class LoadAdEvents {
  private LoadAdEvents() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf type {@code LoadAdResult}
   */
  public static final class LoadAdResult extends
      com.google.protobuf.GeneratedMessageLite<
          LoadAdResult, LoadAdResult.Builder> implements
      LoadAdResultOrBuilder {
    private LoadAdResult() {
      loadAdEventId_ = "";
      placementId_ = "";
      seat_ = "";
      adNetworkId_ = "";
      errorMessage_ = "";
      org_ = "";
      app_ = "";
    }
    public static final int CLIENT_TS_MS_FIELD_NUMBER = 1;
    private long clientTsMs_;
    /**
     * <code>uint64 client_ts_ms = 1;</code>
     * @return The clientTsMs.
     */
    @java.lang.Override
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
    @java.lang.Override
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
    private java.lang.String loadAdEventId_;
    /**
     * <code>string load_ad_event_id = 3;</code>
     * @return The loadAdEventId.
     */
    @java.lang.Override
    public java.lang.String getLoadAdEventId() {
      return loadAdEventId_;
    }
    /**
     * <code>string load_ad_event_id = 3;</code>
     * @return The bytes for loadAdEventId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLoadAdEventIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(loadAdEventId_);
    }
    /**
     * <code>string load_ad_event_id = 3;</code>
     * @param value The loadAdEventId to set.
     */
    private void setLoadAdEventId(
        java.lang.String value) {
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

    public static final int FILL_FIELD_NUMBER = 4;
    private boolean fill_;
    /**
     * <code>bool fill = 4;</code>
     * @return The fill.
     */
    @java.lang.Override
    public boolean getFill() {
      return fill_;
    }
    /**
     * <code>bool fill = 4;</code>
     * @param value The fill to set.
     */
    private void setFill(boolean value) {
      
      fill_ = value;
    }
    /**
     * <code>bool fill = 4;</code>
     */
    private void clearFill() {
      
      fill_ = false;
    }

    public static final int IS_FROM_CACHE_FIELD_NUMBER = 5;
    private boolean isFromCache_;
    /**
     * <code>bool is_from_cache = 5;</code>
     * @return The isFromCache.
     */
    @java.lang.Override
    public boolean getIsFromCache() {
      return isFromCache_;
    }
    /**
     * <code>bool is_from_cache = 5;</code>
     * @param value The isFromCache to set.
     */
    private void setIsFromCache(boolean value) {
      
      isFromCache_ = value;
    }
    /**
     * <code>bool is_from_cache = 5;</code>
     */
    private void clearIsFromCache() {
      
      isFromCache_ = false;
    }

    public static final int PLACEMENT_ID_FIELD_NUMBER = 6;
    private java.lang.String placementId_;
    /**
     * <code>string placement_id = 6;</code>
     * @return The placementId.
     */
    @java.lang.Override
    public java.lang.String getPlacementId() {
      return placementId_;
    }
    /**
     * <code>string placement_id = 6;</code>
     * @return The bytes for placementId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPlacementIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(placementId_);
    }
    /**
     * <code>string placement_id = 6;</code>
     * @param value The placementId to set.
     */
    private void setPlacementId(
        java.lang.String value) {
      value.getClass();
  
      placementId_ = value;
    }
    /**
     * <code>string placement_id = 6;</code>
     */
    private void clearPlacementId() {
      
      placementId_ = getDefaultInstance().getPlacementId();
    }
    /**
     * <code>string placement_id = 6;</code>
     * @param value The bytes for placementId to set.
     */
    private void setPlacementIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      placementId_ = value.toStringUtf8();
      
    }

    public static final int SEAT_FIELD_NUMBER = 7;
    private java.lang.String seat_;
    /**
     * <code>string seat = 7;</code>
     * @return The seat.
     */
    @java.lang.Override
    public java.lang.String getSeat() {
      return seat_;
    }
    /**
     * <code>string seat = 7;</code>
     * @return The bytes for seat.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSeatBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(seat_);
    }
    /**
     * <code>string seat = 7;</code>
     * @param value The seat to set.
     */
    private void setSeat(
        java.lang.String value) {
      value.getClass();
  
      seat_ = value;
    }
    /**
     * <code>string seat = 7;</code>
     */
    private void clearSeat() {
      
      seat_ = getDefaultInstance().getSeat();
    }
    /**
     * <code>string seat = 7;</code>
     * @param value The bytes for seat to set.
     */
    private void setSeatBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      seat_ = value.toStringUtf8();
      
    }

    public static final int AD_NETWORK_ID_FIELD_NUMBER = 8;
    private java.lang.String adNetworkId_;
    /**
     * <code>string ad_network_id = 8;</code>
     * @return The adNetworkId.
     */
    @java.lang.Override
    public java.lang.String getAdNetworkId() {
      return adNetworkId_;
    }
    /**
     * <code>string ad_network_id = 8;</code>
     * @return The bytes for adNetworkId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAdNetworkIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(adNetworkId_);
    }
    /**
     * <code>string ad_network_id = 8;</code>
     * @param value The adNetworkId to set.
     */
    private void setAdNetworkId(
        java.lang.String value) {
      value.getClass();
  
      adNetworkId_ = value;
    }
    /**
     * <code>string ad_network_id = 8;</code>
     */
    private void clearAdNetworkId() {
      
      adNetworkId_ = getDefaultInstance().getAdNetworkId();
    }
    /**
     * <code>string ad_network_id = 8;</code>
     * @param value The bytes for adNetworkId to set.
     */
    private void setAdNetworkIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      adNetworkId_ = value.toStringUtf8();
      
    }

    public static final int ERROR_MESSAGE_FIELD_NUMBER = 9;
    private java.lang.String errorMessage_;
    /**
     * <code>string error_message = 9;</code>
     * @return The errorMessage.
     */
    @java.lang.Override
    public java.lang.String getErrorMessage() {
      return errorMessage_;
    }
    /**
     * <code>string error_message = 9;</code>
     * @return The bytes for errorMessage.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getErrorMessageBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(errorMessage_);
    }
    /**
     * <code>string error_message = 9;</code>
     * @param value The errorMessage to set.
     */
    private void setErrorMessage(
        java.lang.String value) {
      value.getClass();
  
      errorMessage_ = value;
    }
    /**
     * <code>string error_message = 9;</code>
     */
    private void clearErrorMessage() {
      
      errorMessage_ = getDefaultInstance().getErrorMessage();
    }
    /**
     * <code>string error_message = 9;</code>
     * @param value The bytes for errorMessage to set.
     */
    private void setErrorMessageBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      errorMessage_ = value.toStringUtf8();
      
    }

    public static final int OS_FIELD_NUMBER = 10;
    private int os_;
    /**
     * <code>OsType os = 10;</code>
     * @return The enum numeric value on the wire for os.
     */
    @java.lang.Override
    public int getOsValue() {
      return os_;
    }
    /**
     * <code>OsType os = 10;</code>
     * @param value The enum numeric value on the wire for os to set.
     */
    private void setOsValue(int value) {
      os_ = value;
    }
    /**
     * <code>OsType os = 10;</code>
     * @return The os.
     */
    @java.lang.Override
    public com.almevia.mes.protos.Common.OsType getOs() {
      com.almevia.mes.protos.Common.OsType result = com.almevia.mes.protos.Common.OsType.forNumber(os_);
      return result == null ? com.almevia.mes.protos.Common.OsType.UNRECOGNIZED : result;
    }
    /**
     * <code>OsType os = 10;</code>
     * @param value The os to set.
     */
    private void setOs(com.almevia.mes.protos.Common.OsType value) {
      os_ = value.getNumber();
      
    }
    /**
     * <code>OsType os = 10;</code>
     */
    private void clearOs() {
      
      os_ = 0;
    }

    public static final int ORG_FIELD_NUMBER = 11;
    private java.lang.String org_;
    /**
     * <pre>
     * Org name.
     * </pre>
     *
     * <code>string org = 11;</code>
     * @return The org.
     */
    @java.lang.Override
    public java.lang.String getOrg() {
      return org_;
    }
    /**
     * <pre>
     * Org name.
     * </pre>
     *
     * <code>string org = 11;</code>
     * @return The bytes for org.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOrgBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(org_);
    }
    /**
     * <pre>
     * Org name.
     * </pre>
     *
     * <code>string org = 11;</code>
     * @param value The org to set.
     */
    private void setOrg(
        java.lang.String value) {
      value.getClass();
  
      org_ = value;
    }
    /**
     * <pre>
     * Org name.
     * </pre>
     *
     * <code>string org = 11;</code>
     */
    private void clearOrg() {
      
      org_ = getDefaultInstance().getOrg();
    }
    /**
     * <pre>
     * Org name.
     * </pre>
     *
     * <code>string org = 11;</code>
     * @param value The bytes for org to set.
     */
    private void setOrgBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      org_ = value.toStringUtf8();
      
    }

    public static final int APP_FIELD_NUMBER = 12;
    private java.lang.String app_;
    /**
     * <pre>
     * App name.
     * </pre>
     *
     * <code>string app = 12;</code>
     * @return The app.
     */
    @java.lang.Override
    public java.lang.String getApp() {
      return app_;
    }
    /**
     * <pre>
     * App name.
     * </pre>
     *
     * <code>string app = 12;</code>
     * @return The bytes for app.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(app_);
    }
    /**
     * <pre>
     * App name.
     * </pre>
     *
     * <code>string app = 12;</code>
     * @param value The app to set.
     */
    private void setApp(
        java.lang.String value) {
      value.getClass();
  
      app_ = value;
    }
    /**
     * <pre>
     * App name.
     * </pre>
     *
     * <code>string app = 12;</code>
     */
    private void clearApp() {
      
      app_ = getDefaultInstance().getApp();
    }
    /**
     * <pre>
     * App name.
     * </pre>
     *
     * <code>string app = 12;</code>
     * @param value The bytes for app to set.
     */
    private void setAppBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      app_ = value.toStringUtf8();
      
    }

    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.almevia.mes.protos.LoadAdEvents.LoadAdResult prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code LoadAdResult}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.almevia.mes.protos.LoadAdEvents.LoadAdResult, Builder> implements
        com.almevia.mes.protos.LoadAdEvents.LoadAdResultOrBuilder {
      // Construct using com.almevia.mes.protos.LoadAdEvents.LoadAdResult.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>uint64 client_ts_ms = 1;</code>
       * @return The clientTsMs.
       */
      @java.lang.Override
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
      @java.lang.Override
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
      @java.lang.Override
      public java.lang.String getLoadAdEventId() {
        return instance.getLoadAdEventId();
      }
      /**
       * <code>string load_ad_event_id = 3;</code>
       * @return The bytes for loadAdEventId.
       */
      @java.lang.Override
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
          java.lang.String value) {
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
       * <code>bool fill = 4;</code>
       * @return The fill.
       */
      @java.lang.Override
      public boolean getFill() {
        return instance.getFill();
      }
      /**
       * <code>bool fill = 4;</code>
       * @param value The fill to set.
       * @return This builder for chaining.
       */
      public Builder setFill(boolean value) {
        copyOnWrite();
        instance.setFill(value);
        return this;
      }
      /**
       * <code>bool fill = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearFill() {
        copyOnWrite();
        instance.clearFill();
        return this;
      }

      /**
       * <code>bool is_from_cache = 5;</code>
       * @return The isFromCache.
       */
      @java.lang.Override
      public boolean getIsFromCache() {
        return instance.getIsFromCache();
      }
      /**
       * <code>bool is_from_cache = 5;</code>
       * @param value The isFromCache to set.
       * @return This builder for chaining.
       */
      public Builder setIsFromCache(boolean value) {
        copyOnWrite();
        instance.setIsFromCache(value);
        return this;
      }
      /**
       * <code>bool is_from_cache = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearIsFromCache() {
        copyOnWrite();
        instance.clearIsFromCache();
        return this;
      }

      /**
       * <code>string placement_id = 6;</code>
       * @return The placementId.
       */
      @java.lang.Override
      public java.lang.String getPlacementId() {
        return instance.getPlacementId();
      }
      /**
       * <code>string placement_id = 6;</code>
       * @return The bytes for placementId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getPlacementIdBytes() {
        return instance.getPlacementIdBytes();
      }
      /**
       * <code>string placement_id = 6;</code>
       * @param value The placementId to set.
       * @return This builder for chaining.
       */
      public Builder setPlacementId(
          java.lang.String value) {
        copyOnWrite();
        instance.setPlacementId(value);
        return this;
      }
      /**
       * <code>string placement_id = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearPlacementId() {
        copyOnWrite();
        instance.clearPlacementId();
        return this;
      }
      /**
       * <code>string placement_id = 6;</code>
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
       * <code>string seat = 7;</code>
       * @return The seat.
       */
      @java.lang.Override
      public java.lang.String getSeat() {
        return instance.getSeat();
      }
      /**
       * <code>string seat = 7;</code>
       * @return The bytes for seat.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSeatBytes() {
        return instance.getSeatBytes();
      }
      /**
       * <code>string seat = 7;</code>
       * @param value The seat to set.
       * @return This builder for chaining.
       */
      public Builder setSeat(
          java.lang.String value) {
        copyOnWrite();
        instance.setSeat(value);
        return this;
      }
      /**
       * <code>string seat = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearSeat() {
        copyOnWrite();
        instance.clearSeat();
        return this;
      }
      /**
       * <code>string seat = 7;</code>
       * @param value The bytes for seat to set.
       * @return This builder for chaining.
       */
      public Builder setSeatBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSeatBytes(value);
        return this;
      }

      /**
       * <code>string ad_network_id = 8;</code>
       * @return The adNetworkId.
       */
      @java.lang.Override
      public java.lang.String getAdNetworkId() {
        return instance.getAdNetworkId();
      }
      /**
       * <code>string ad_network_id = 8;</code>
       * @return The bytes for adNetworkId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAdNetworkIdBytes() {
        return instance.getAdNetworkIdBytes();
      }
      /**
       * <code>string ad_network_id = 8;</code>
       * @param value The adNetworkId to set.
       * @return This builder for chaining.
       */
      public Builder setAdNetworkId(
          java.lang.String value) {
        copyOnWrite();
        instance.setAdNetworkId(value);
        return this;
      }
      /**
       * <code>string ad_network_id = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearAdNetworkId() {
        copyOnWrite();
        instance.clearAdNetworkId();
        return this;
      }
      /**
       * <code>string ad_network_id = 8;</code>
       * @param value The bytes for adNetworkId to set.
       * @return This builder for chaining.
       */
      public Builder setAdNetworkIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAdNetworkIdBytes(value);
        return this;
      }

      /**
       * <code>string error_message = 9;</code>
       * @return The errorMessage.
       */
      @java.lang.Override
      public java.lang.String getErrorMessage() {
        return instance.getErrorMessage();
      }
      /**
       * <code>string error_message = 9;</code>
       * @return The bytes for errorMessage.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getErrorMessageBytes() {
        return instance.getErrorMessageBytes();
      }
      /**
       * <code>string error_message = 9;</code>
       * @param value The errorMessage to set.
       * @return This builder for chaining.
       */
      public Builder setErrorMessage(
          java.lang.String value) {
        copyOnWrite();
        instance.setErrorMessage(value);
        return this;
      }
      /**
       * <code>string error_message = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearErrorMessage() {
        copyOnWrite();
        instance.clearErrorMessage();
        return this;
      }
      /**
       * <code>string error_message = 9;</code>
       * @param value The bytes for errorMessage to set.
       * @return This builder for chaining.
       */
      public Builder setErrorMessageBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setErrorMessageBytes(value);
        return this;
      }

      /**
       * <code>OsType os = 10;</code>
       * @return The enum numeric value on the wire for os.
       */
      @java.lang.Override
      public int getOsValue() {
        return instance.getOsValue();
      }
      /**
       * <code>OsType os = 10;</code>
       * @param value The enum numeric value on the wire for os to set.
       * @return This builder for chaining.
       */
      public Builder setOsValue(int value) {
        copyOnWrite();
        instance.setOsValue(value);
        return this;
      }
      /**
       * <code>OsType os = 10;</code>
       * @return The os.
       */
      @java.lang.Override
      public com.almevia.mes.protos.Common.OsType getOs() {
        return instance.getOs();
      }
      /**
       * <code>OsType os = 10;</code>
       * @param value The os to set.
       * @return This builder for chaining.
       */
      public Builder setOs(com.almevia.mes.protos.Common.OsType value) {
        copyOnWrite();
        instance.setOs(value);
        return this;
      }
      /**
       * <code>OsType os = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearOs() {
        copyOnWrite();
        instance.clearOs();
        return this;
      }

      /**
       * <pre>
       * Org name.
       * </pre>
       *
       * <code>string org = 11;</code>
       * @return The org.
       */
      @java.lang.Override
      public java.lang.String getOrg() {
        return instance.getOrg();
      }
      /**
       * <pre>
       * Org name.
       * </pre>
       *
       * <code>string org = 11;</code>
       * @return The bytes for org.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getOrgBytes() {
        return instance.getOrgBytes();
      }
      /**
       * <pre>
       * Org name.
       * </pre>
       *
       * <code>string org = 11;</code>
       * @param value The org to set.
       * @return This builder for chaining.
       */
      public Builder setOrg(
          java.lang.String value) {
        copyOnWrite();
        instance.setOrg(value);
        return this;
      }
      /**
       * <pre>
       * Org name.
       * </pre>
       *
       * <code>string org = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearOrg() {
        copyOnWrite();
        instance.clearOrg();
        return this;
      }
      /**
       * <pre>
       * Org name.
       * </pre>
       *
       * <code>string org = 11;</code>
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
       * <pre>
       * App name.
       * </pre>
       *
       * <code>string app = 12;</code>
       * @return The app.
       */
      @java.lang.Override
      public java.lang.String getApp() {
        return instance.getApp();
      }
      /**
       * <pre>
       * App name.
       * </pre>
       *
       * <code>string app = 12;</code>
       * @return The bytes for app.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppBytes() {
        return instance.getAppBytes();
      }
      /**
       * <pre>
       * App name.
       * </pre>
       *
       * <code>string app = 12;</code>
       * @param value The app to set.
       * @return This builder for chaining.
       */
      public Builder setApp(
          java.lang.String value) {
        copyOnWrite();
        instance.setApp(value);
        return this;
      }
      /**
       * <pre>
       * App name.
       * </pre>
       *
       * <code>string app = 12;</code>
       * @return This builder for chaining.
       */
      public Builder clearApp() {
        copyOnWrite();
        instance.clearApp();
        return this;
      }
      /**
       * <pre>
       * App name.
       * </pre>
       *
       * <code>string app = 12;</code>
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
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.almevia.mes.protos.LoadAdEvents.LoadAdResult();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "clientTsMs_",
              "serverTsMs_",
              "loadAdEventId_",
              "fill_",
              "isFromCache_",
              "placementId_",
              "seat_",
              "adNetworkId_",
              "errorMessage_",
              "os_",
              "org_",
              "app_",
            };
            // Encoded field layout read by the protobuf runtime, in the order of the names above.
            java.lang.String info =
                "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\u0003\u0002\u0003\u0003\u0208" +
                "\u0004\u0007\u0005\u0007\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\f\u000b\u0208\f\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.almevia.mes.protos.LoadAdEvents.LoadAdResult> parser = PARSER;
          if (parser == null) {
            synchronized (com.almevia.mes.protos.LoadAdEvents.LoadAdResult.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.almevia.mes.protos.LoadAdEvents.LoadAdResult>(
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


    private static final com.almevia.mes.protos.LoadAdEvents.LoadAdResult DEFAULT_INSTANCE;
    static {
      LoadAdResult defaultInstance = new LoadAdResult();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LoadAdResult.class, defaultInstance);
    }

    public static com.almevia.mes.protos.LoadAdEvents.LoadAdResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<com.almevia.mes.protos.LoadAdEvents.LoadAdResult> PARSER;

    public static com.google.protobuf.Parser<com.almevia.mes.protos.LoadAdEvents.LoadAdResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LoadAdResultOrBuilder extends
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
    java.lang.String getLoadAdEventId();
    /**
     * <code>string load_ad_event_id = 3;</code>
     * @return The bytes for loadAdEventId.
     */
    com.google.protobuf.ByteString
        getLoadAdEventIdBytes();

    /**
     * <code>bool fill = 4;</code>
     * @return The fill.
     */
    boolean getFill();

    /**
     * <code>bool is_from_cache = 5;</code>
     * @return The isFromCache.
     */
    boolean getIsFromCache();

    /**
     * <code>string placement_id = 6;</code>
     * @return The placementId.
     */
    java.lang.String getPlacementId();
    /**
     * <code>string placement_id = 6;</code>
     * @return The bytes for placementId.
     */
    com.google.protobuf.ByteString
        getPlacementIdBytes();

    /**
     * <code>string seat = 7;</code>
     * @return The seat.
     */
    java.lang.String getSeat();
    /**
     * <code>string seat = 7;</code>
     * @return The bytes for seat.
     */
    com.google.protobuf.ByteString
        getSeatBytes();

    /**
     * <code>string ad_network_id = 8;</code>
     * @return The adNetworkId.
     */
    java.lang.String getAdNetworkId();
    /**
     * <code>string ad_network_id = 8;</code>
     * @return The bytes for adNetworkId.
     */
    com.google.protobuf.ByteString
        getAdNetworkIdBytes();

    /**
     * <code>string error_message = 9;</code>
     * @return The errorMessage.
     */
    java.lang.String getErrorMessage();
    /**
     * <code>string error_message = 9;</code>
     * @return The bytes for errorMessage.
     */
    com.google.protobuf.ByteString
        getErrorMessageBytes();

    /**
     * <code>OsType os = 10;</code>
     * @return The enum numeric value on the wire for os.
     */
    int getOsValue();
    /**
     * <code>OsType os = 10;</code>
     * @return The os.
     */
    com.almevia.mes.protos.Common.OsType getOs();

    /**
     * <pre>
     * Org name.
     * </pre>
     *
     * <code>string org = 11;</code>
     * @return The org.
     */
    java.lang.String getOrg();
    /**
     * <pre>
     * Org name.
     * </pre>
     *
     * <code>string org = 11;</code>
     * @return The bytes for org.
     */
    com.google.protobuf.ByteString
        getOrgBytes();

    /**
     * <pre>
     * App name.
     * </pre>
     *
     * <code>string app = 12;</code>
     * @return The app.
     */
    java.lang.String getApp();
    /**
     * <pre>
     * App name.
     * </pre>
     *
     * <code>string app = 12;</code>
     * @return The bytes for app.
     */
    com.google.protobuf.ByteString
        getAppBytes();
  }
}
