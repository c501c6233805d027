package com.dalrerix.fastlib.http;

/**
 * Envelope of every API answer: code "200" is success, description tells why otherwise, data is
 * the payload.
 */
public class BaseResponse<T> {

  private String code;
  private String description;
  private T data;

  public String getCode() {
    return code;
  }

  public String getDescription() {
    return description;
  }

  public T getData() {
    return data;
  }
}
