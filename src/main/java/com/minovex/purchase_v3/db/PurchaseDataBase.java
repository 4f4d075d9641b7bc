package com.minovex.purchase_v3.db;

import android.content.Context;

import androidx.room.i_2;
import androidx.room.j_2;

public abstract class PurchaseDataBase extends j_2 {

    private static PurchaseDataBase dataBase;

    /**
     * Each call builds a new database and replaces the static reference with it.
     */
    public static PurchaseDataBase init(Context context){
        j_2.a builder = i_2.a(context, PurchaseDataBase.class, "purchase_db");
        builder.c();
        return dataBase = (PurchaseDataBase) builder.d();
    }

    /**
     * This returns the instance from the latest init, or null before any init.
     */
    public PurchaseDataBase getDataBase(){
        return dataBase;
    }

    public abstract PurchaseDao getDao();

}
