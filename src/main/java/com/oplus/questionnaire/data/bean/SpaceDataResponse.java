/*
 * Gson target for the space content response: code and msg, then Data holding the module id, a
 * timestamp, the per-service entries and the corner configuration. Each ServiceContentsInfo keeps
 * its content as a raw JSON string that needs its own parse. Only data has a setter; the other
 * fields are filled by Gson through reflection.
 */
package com.oplus.questionnaire.data.bean;

import java.util.List;

import androidx.annotation.Keep;

/**
 * Answer of the space content request: the module's services with their content JSON.
 */
@Keep
final public class SpaceDataResponse {

  private int code;
  private String msg;
  private Data data;

  public final int getCode() {
    return this.code;
  }

  public final String getMsg() {
    return this.msg;
  }

  public final Data getData() {
    return this.data;
  }

  public final void setData(Data data) {
    this.data = data;
  }

  @Keep
  public static final class Data {
    private String moduleId;
    private String timestamp;
    private List<ServiceContentsInfo> serviceContentsInfos;
    private FilletSizeConf filletSizeConf;

    public final String getModuleId() {
      return this.moduleId;
    }

    public final String getTimestamp() {
      return this.timestamp;
    }

    public final List<ServiceContentsInfo> getServiceContentsInfos() {
      return this.serviceContentsInfos;
    }

    public final FilletSizeConf getFilletSizeConf() {
      return this.filletSizeConf;
    }
  }

  @Keep
  public static final class ServiceContentsInfo {
    /**
     * serviceId and version are boxed, so a missing key reads as null rather than 0.
     */
    private Integer serviceId;
    private Integer version;
    private String content;

    public final Integer getServiceId() {
      return this.serviceId;
    }

    public final Integer getVersion() {
      return this.version;
    }

    public final String getContent() {
      return this.content;
    }
  }

  /**
   * Corner size in dp for the template types listed in needCutTemplateTypes.
   */
  @Keep
  public static final class FilletSizeConf {
    private List<Integer> needCutTemplateTypes;
    /**
     * Boxed, so it is null when the server sends no corner size.
     */
    private Float filletSize;

    public final List<Integer> getNeedCutTemplateTypes() {
      return this.needCutTemplateTypes;
    }

    public final Float getFilletSize() {
      return this.filletSize;
    }
  }

}
