/*
 * Mutable record of one download: its id, detail entity, an untyped image entity, and separate
 * failed and succeeded flags. The two flags are independent, so both stay false while a download
 * is pending.
 */
package com.minovex.bussiness.color.download;

import com.minovex.base.baseutils.Inflatable;
import com.minovex.bussiness.color.entity.ImgDetailEntity;

public class DownloadInfo implements Inflatable{

  public DownloadInfo(String id, ImgDetailEntity imgDetailEntity) {
    this.id = id;
    this.imgDetailEntity = imgDetailEntity;
  }

  private String id;
  private ImgDetailEntity imgDetailEntity;
  /**
   * Typed as Object, so readers must cast to whatever was stored.
   */
  private Object imgEntity;
  private boolean isLoadFailed = false;
  private boolean isSuccessed;

  public String getId() {
    return id;
  }

  public ImgDetailEntity getImgDetailEntity() {
    return imgDetailEntity;
  }

  public Object getImgEntity() {
    return imgEntity;
  }

  public boolean isLoadFailed() {
    return isLoadFailed;
  }

  public boolean isLoadSuccess() {
    return isSuccessed;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImgDetailEntity(ImgDetailEntity imgDetailEntity) {
    this.imgDetailEntity = imgDetailEntity;
  }

  public void setImgEntity(Object imgEntity) {
    this.imgEntity = imgEntity;
  }

  /**
   * Returns this, so the failure flag can be set inside a chained call.
   */
  public DownloadInfo setLoadFailed(boolean loadFailed) {
    isLoadFailed = loadFailed;
    return this;
  }

  /**
   * This is the flag that isLoadSuccess reports.
   */
  public void setSuccessed(boolean successed) {
    isSuccessed = successed;
  }
}
