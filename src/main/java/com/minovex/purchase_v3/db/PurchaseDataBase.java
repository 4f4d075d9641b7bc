/*
 * Room database holder whose init builds the purchase_db database, keeps it in a static field and
 * returns it; PurchaseDataBase_Impl supplies getDao.
 */
package com.minovex.purchase_v3.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class PurchaseDataBase extends RoomDatabase {

    private static PurchaseDataBase dataBase;

    public static PurchaseDataBase init(Context context){
        RoomDatabase.Builder<PurchaseDataBase> builder = Room.databaseBuilder(context, PurchaseDataBase.class, "purchase_db");
        builder.allowMainThreadQueries();
        // Each call builds a new instance and overwrites the stored one.
        return dataBase = builder.build();
    }

    public PurchaseDataBase getDataBase(){
        return dataBase;
    }

    public abstract PurchaseDao getDao();

}
