package com.minovex.purchase_v3.db;

import java.util.List;

/**
 * The stored purchase events; PurchaseDao_Impl runs the SQL.
 */
public interface PurchaseDao {
    void save(EventEntity event);

    void delete(EventEntity event);

    List<EventEntity> queryUnUploadData();
}
