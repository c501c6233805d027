package com.dalrerix.fastlib.http;

/**
 * A business failure: the code and description that a request's handler reports.
 */
public class CommitException extends RuntimeException {

  private final String code;
  private final String desc;

  public CommitException(String code, String desc) {
    super(code + ":" + desc);
    this.code = code;
    this.desc = desc;
  }

  public String getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
