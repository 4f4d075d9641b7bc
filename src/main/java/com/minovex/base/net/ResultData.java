/*
 * Generic envelope around a response payload, with server time and a status that decides success.
 */
package com.minovex.base.net;

import com.minovex.base.Status;
import com.minovex.base.baseutils.Inflatable;

public class ResultData<T> implements Inflatable {
  private T data;
  private long server_time;
  private Status status;


  public T getData() {
    return data;
  }

  public long getServer_time() {
    return server_time;
  }

  public Status getStatus() {
    return status;
  }

  public void setData(T data) {
    this.data = data;
  }

  public void setServer_time(long server_time) {
    this.server_time = server_time;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public boolean success() {
    // A missing status counts as failure; only code 0 is success.
    return status != null && status.code == 0;
  }
}
